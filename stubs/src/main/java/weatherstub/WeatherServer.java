/*
 * Stand-in for the weather service's SOAP server: Axis's own HTTP server on 127.0.0.1 serving
 * WeatherServiceSoap (rpc/encoded, the QNames of the EPG's WeatherServiceSoapStub) answered by
 * WeatherService. Not the real service.
 *
 * Start: with the EPG (WEB-INF/spring/standins.xml: startWithEpg on 8099), WeatherServer.start(0)
 * (0 picks a free port) from a test, or java weatherstub.WeatherServer [port] beside the EPG; the
 * EPG setting WeatherAddr then points at getUrl().
 */
package weatherstub;

import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.axis.transport.http.SimpleAxisServer;

import axisstub.AxisHttpServer;

import com.huawei.iptvmw.epg.adapter.weather.soap.WeatherServiceSoapStub;

public final class WeatherServer
{
    private final SimpleAxisServer server;

    private final int port;

    private WeatherServer(SimpleAxisServer server, int port)
    {
        this.server = server;
        this.port = port;
    }

    /**
     * Starts the server on 127.0.0.1:port (0 = a free port) and returns it running.
     */
    public static WeatherServer start(int port) throws Exception
    {
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        String w = "<deployment xmlns='http://xml.apache.org/axis/wsdd/'"
            + " xmlns:java='http://xml.apache.org/axis/wsdd/providers/java'>"
            + "<transport name='http'><requestFlow>"
            + "<handler type='java:org.apache.axis.handlers.http.URLMapper'/>"
            + "</requestFlow></transport>"
            + "<service name='WeatherServiceSoap' provider='java:RPC' style='rpc' use='encoded'>"
            + "<parameter name='className' value='" + WeatherService.class.getName() + "'/>"
            + "<parameter name='allowedMethods' value='getCityWeather'/>"
            + "<parameter name='scope' value='Application'/>"
            + "<namespace>" + WeatherServiceSoapStub.SERVICE_NAMESPACE + "</namespace>"
            + "</service></deployment>";
        SimpleAxisServer http = AxisHttpServer.serve(w, socket);
        return new WeatherServer(http, socket.getLocalPort());
    }

    /**
     * Starts the stand-in with the EPG. When the port is taken already, by the stand-in another
     * EPG on this machine started, that one serves this EPG too and the answer is a handle that
     * owns nothing.
     */
    public static WeatherServer startWithEpg(int port) throws Exception
    {
        try
        {
            return start(port);
        }
        catch (BindException e)
        {
            System.err.println("weather stand-in: 127.0.0.1:" + port + " is taken, the stand-in there is used");
            return new WeatherServer(null, port);
        }
    }

    /** The URL to set as the EPG's WeatherAddr. */
    public String getUrl()
    {
        return "http://127.0.0.1:" + port + "/weather/services/WeatherServiceSoap";
    }

    public void stop()
    {
        if (null != server)
        {
            server.stop();
        }
    }

    public static void main(String[] args) throws Exception
    {
        WeatherServer weather = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("weather stand-in at " + weather.getUrl());
        // the server's thread is a daemon: the JVM stays up until it is stopped
        Thread.currentThread().join();
    }
}
