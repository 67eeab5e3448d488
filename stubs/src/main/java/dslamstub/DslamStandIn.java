/*
 * Stand-in for the DSLAM manager the DSLAM agent provisions users on (dslamIP/dslamPort of dslaminfo
 * in 001-schema.sql, 127.0.0.1:8097). It reads the frames the agent sends (three big-endian ints -
 * total length, stream number, FEP node - then the "|" separated command), keeps the commands and,
 * unless it is made silent, answers in the same framing with "0|ok". Started with the EPG
 * (WEB-INF/spring/standins.xml), or with new DslamStandIn(0, answer) from tests.
 */
package dslamstub;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DslamStandIn implements Runnable {
    public final List<String> commands = Collections.synchronizedList(new ArrayList<String>());

    private final ServerSocket server;

    private final boolean answer;

    /** Listens on 127.0.0.1:port (0 picks a free port); a silent one never answers. */
    public DslamStandIn(int port, boolean answer) throws IOException {
        this.answer = answer;
        server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this, "DSLAM stand-in");
        t.setDaemon(true);
        t.start();
    }

    private DslamStandIn() {
        this.answer = false;
        this.server = null;
    }

    /**
     * Starts an answering stand-in with the EPG; when the port is taken, by the stand-in another EPG on this
     * machine started, that one is used and the answer owns nothing.
     */
    public static DslamStandIn startWithEpg(int port) throws IOException {
        try {
            return new DslamStandIn(port, true);
        } catch (BindException e) {
            System.err.println("DSLAM stand-in: 127.0.0.1:" + port + " is taken, the stand-in there is used");
            return new DslamStandIn();
        }
    }

    public int getPort() {
        return null == server ? -1 : server.getLocalPort();
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                DataInputStream in = new DataInputStream(s.getInputStream());
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                while (true) {
                    int len = in.readInt();
                    int stream = in.readInt();
                    int node = in.readInt();
                    byte[] body = new byte[len - 12];
                    in.readFully(body);
                    commands.add(new String(body, "ISO-8859-1"));
                    if (answer) {
                        byte[] reply = "0|ok".getBytes("ISO-8859-1");
                        out.writeInt(12 + reply.length);
                        out.writeInt(stream);
                        out.writeInt(node);
                        out.write(reply);
                        out.flush();
                    }
                }
            } catch (IOException e) {
                // connection closed by the agent or the stand-in stopped
            }
        }
    }

    public void stop() throws IOException {
        if (null != server) {
            server.close();
        }
    }
}
