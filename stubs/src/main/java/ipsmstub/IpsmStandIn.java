/*
 * Stand-in for the Irdeto IP Scramble Manager the Irdeto CA agents announce scrambled channels to
 * (IPSMTCPSession over a socket: scbmanip/scbmanport of irdetocaparams in 001-schema.sql,
 * 127.0.0.1:8105). It reads the SDP frames IPSMPackage builds (the action "announce", the frame
 * number, a two-byte big-endian length of payload + checksum, the payload lines, the checksum: the
 * complement of the sum of the bytes before it), checks them and keeps each announcement's lines by
 * its group (the channel), the latest one per group. It answers "chk" to a bad checksum, "mal" to
 * another action or a line without "=", "wrn" 0x06 to an announcement without session name,
 * 0x03 to one without media line, otherwise "ack", each with the frame number. Started with the EPG
 * (WEB-INF/spring/standins.xml), or with new IpsmStandIn(0) from tests.
 */
package ipsmstub;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IpsmStandIn implements Runnable {
    /** group -> the lines of its latest announcement: "s", "c", "m" and the attributes ("product" ...). */
    public final Map<String, Map<String, String>> announcements =
        Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());

    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<Socket>());

    private final ServerSocket server;

    /** Listens on 127.0.0.1:port (0 picks a free port). */
    public IpsmStandIn(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this, "IPSM stand-in");
        t.setDaemon(true);
        t.start();
    }

    private IpsmStandIn() {
        this.server = null;
    }

    /**
     * Starts the stand-in with the EPG; when the port is taken, by the stand-in another EPG on this machine
     * started, that one is used and the answer owns nothing.
     */
    public static IpsmStandIn startWithEpg(int port) throws IOException {
        try {
            return new IpsmStandIn(port);
        } catch (BindException e) {
            System.err.println("IPSM stand-in: 127.0.0.1:" + port + " is taken, the stand-in there is used");
            return new IpsmStandIn();
        }
    }

    public int getPort() {
        return null == server ? -1 : server.getLocalPort();
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                clients.add(s);
                Thread t = new Thread("IPSM stand-in session") {
                    public void run() {
                        serve(s);
                    }
                };
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // the stand-in stopped
            }
        }
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] head = new byte[11];
                in.readFully(head);
                int length = ((head[9] & 0xff) << 8) | (head[10] & 0xff);
                byte[] frame = new byte[11 + length];
                System.arraycopy(head, 0, frame, 0, 11);
                in.readFully(frame, 11, length);
                out.write(answer(frame));
                out.flush();
            }
        } catch (IOException e) {
            // the session closed it or the stand-in stopped
        }
    }

    private byte[] answer(byte[] frame) throws IOException {
        byte number = frame[8];
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        if ((byte) (255 - sum) != frame[frame.length - 1]) {
            return reply("chk", number);
        }
        if (!"announce".equals(new String(frame, 0, 8, "ISO-8859-1"))) {
            return reply("mal", number);
        }
        Map<String, String> lines = new LinkedHashMap<String, String>();
        for (String line : new String(frame, 11, frame.length - 12, "ISO-8859-1").split("\r\n")) {
            int eq = line.indexOf('=');
            if (eq < 0) {
                return reply("mal", number);
            }
            String name = line.substring(0, eq);
            String value = line.substring(eq + 1);
            int colon = value.indexOf(": ");
            if ("a".equals(name) && colon > 0) {
                name = value.substring(0, colon);
                value = value.substring(colon + 2);
            }
            lines.put(name, value);
        }
        if (lines.get("s") == null || lines.get("s").length() == 0) {
            return reply("wrn", number, (byte) 0x06);
        }
        if (lines.get("m") == null || lines.get("m").length() == 0) {
            return reply("wrn", number, (byte) 0x03);
        }
        announcements.put(lines.get("group"), lines);
        return reply("ack", number);
    }

    private static byte[] reply(String type, byte number, byte... warning) throws IOException {
        byte[] r = new byte[5 + warning.length];
        System.arraycopy(type.getBytes("ISO-8859-1"), 0, r, 0, 3);
        r[3] = number;
        System.arraycopy(warning, 0, r, 4, warning.length);
        return r;
    }

    public void stop() throws IOException {
        if (null != server) {
            server.close();
        }
        synchronized (clients) {
            for (Socket s : clients) {
                s.close();
            }
        }
    }
}
