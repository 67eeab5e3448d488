/*
 * The HTTP side the SOAP stand-ins share (SRM, MTV, weather, CMS, points BSS): Axis's own small HTTP
 * server answering the services of a WSDD deployment on a bound socket. Not a stand-in itself.
 */
package axisstub;

import java.net.ServerSocket;

import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.http.SimpleAxisServer;

public final class AxisHttpServer
{
    private AxisHttpServer()
    {
    }

    /**
     * Serves the deployment wsdd on socket and answers the running server (stop() ends it).
     * SimpleAxisServer keeps one engine for all its instances: each server made here has its own.
     */
    public static SimpleAxisServer serve(String wsdd, ServerSocket socket) throws Exception
    {
        final AxisServer engine = new AxisServer(new XMLStringProvider(wsdd));
        SimpleAxisServer http = new SimpleAxisServer()
        {
            public synchronized AxisServer getAxisServer()
            {
                return engine;
            }
        };
        http.setServerSocket(socket);
        http.start(true);
        return http;
    }
}
