package com.huawei.iptvmw.adapter.agent.dslam;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test stand-in of the DSLAM manager on 127.0.0.1: reads the frames the DSLAM agent sends (three
 * big-endian ints - total length, stream number, FEP node - then the "|" separated command) and,
 * unless it is made silent, answers in the same framing with "0|ok".
 */
public class DslamStandIn implements Runnable {
    public final List<String> commands = Collections.synchronizedList(new ArrayList<String>());

    private final ServerSocket server;

    private final boolean answer;

    public DslamStandIn(boolean answer) throws IOException {
        this.answer = answer;
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this, "DSLAM stand-in");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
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
        server.close();
    }
}
