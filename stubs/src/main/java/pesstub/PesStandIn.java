/*
 * Stand-in for the Irdeto PES (the packaging and scrambling server the Irdeto CA agents reach by
 * PESClient over a socket: pesip/pesport of irdetocaparams in 001-schema.sql, 127.0.0.1:8103). It
 * greets a client with the PES server session, then answers each command element it reads with a
 * Result element: newAsset keeps the asset (name, type, URL, status NEW); changeAsset sets its
 * status, scrambleAsset scrambles it (status SCRAMBLED) and answers its PESLocation
 * (ftp://host/scrambled/<file of the asset's URL>); listAssets answers an Asset, getToDolist a
 * ToDolistitem (AssetName, Status) for each asset kept. An asset not sent by newAsset is refused
 * (code 1); other commands (getVersion ...) answer code 0. Started with the EPG
 * (WEB-INF/spring/standins.xml), or with new PesStandIn(0) from tests.
 */
package pesstub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PesStandIn implements Runnable {
    private static final String SERVER_SESSION = "<?xml version=\"1.0\"?>" + "\n"
        + "<!DOCTYPE PESSession SYSTEM \"PESSession.dtd\">" + "\n" + "<PESSession Version=\"1.3\">" + "\n"
        + "  <PESServerSession>\n";

    private static final Pattern COMMAND = Pattern.compile("<(\\w+)\\s[^>]*?/>|<(\\w+)/>");

    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** The assets of newAsset by name: their attributes as sent, with the Status. */
    private final Map<String, Map<String, String>> assets = new LinkedHashMap<String, Map<String, String>>();

    private final ServerSocket server;

    /** Listens on 127.0.0.1:port (0 picks a free port). */
    public PesStandIn(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this, "PES stand-in");
        t.setDaemon(true);
        t.start();
    }

    private PesStandIn(ServerSocket server) {
        this.server = server;
    }

    /**
     * Starts the stand-in with the EPG; when the port is taken, by the stand-in another EPG on this machine
     * started, that one is used and the answer owns nothing.
     */
    public static PesStandIn startWithEpg(int port) throws IOException {
        try {
            return new PesStandIn(port);
        } catch (BindException e) {
            System.err.println("PES stand-in: 127.0.0.1:" + port + " is taken, the stand-in there is used");
            return new PesStandIn((ServerSocket) null);
        }
    }

    public int getPort() {
        return null == server ? -1 : server.getLocalPort();
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                out.write(SERVER_SESSION.getBytes("UTF-8"));
                out.flush();
                StringBuilder buf = new StringBuilder();
                byte[] b = new byte[1024];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.append(new String(b, 0, n, "UTF-8"));
                    Matcher m = COMMAND.matcher(buf);
                    int end = 0;
                    while (m.find()) {
                        String command = m.group(1) != null ? m.group(1) : m.group(2);
                        out.write(answer(command, m.group()).getBytes("UTF-8"));
                        out.flush();
                        end = m.end();
                    }
                    buf.delete(0, end);
                }
            } catch (IOException e) {
                // the client went away or the stand-in stopped
            }
        }
    }

    private String answer(String command, String element) {
        Map<String, String> sent = new LinkedHashMap<String, String>();
        for (Matcher a = ATTRIBUTE.matcher(element); a.find();) {
            sent.put(a.group(1), a.group(2));
        }
        Map<String, String> asset = assets.get(sent.get("Name"));
        StringBuilder body = new StringBuilder();
        if ("newAsset".equals(command)) {
            sent.put("Status", "NEW");
            assets.put(sent.get("Name"), sent);
        } else if ("changeAsset".equals(command) || "scrambleAsset".equals(command)) {
            if (null == asset) {
                return "<Result Command=\"" + command + "\" Code=\"1\">no asset " + sent.get("Name") + "</Result>";
            }
            if ("changeAsset".equals(command)) {
                asset.put("Status", sent.get("NewStatus"));
            } else {
                asset.put("Status", "SCRAMBLED");
                String url = asset.get("URL");
                body.append("<PESLocation URL=\"ftp://").append(server.getInetAddress().getHostAddress())
                    .append("/scrambled/").append(url.substring(url.lastIndexOf('/') + 1)).append("\" />");
            }
        } else if ("listAssets".equals(command) || "getToDolist".equals(command)) {
            for (Map<String, String> a : assets.values()) {
                body.append("listAssets".equals(command) ? "<Asset Name=\"" : "<ToDolistitem AssetName=\"")
                    .append(a.get("Name")).append("\" ");
                if ("listAssets".equals(command)) {
                    body.append("Type=\"").append(a.get("Type")).append("\" ");
                }
                body.append("Status=\"").append(a.get("Status")).append("\" />");
            }
        }
        return "<Result Command=\"" + command + "\" Code=\"0\">" + body + "</Result>";
    }

    public void stop() throws IOException {
        if (null != server) {
            server.close();
        }
    }
}
