/*
 * Creates client sockets that apply one timeout, in milliseconds, both to connecting and to each
 * blocking read; server sockets are created without any timeout. The value is fixed when the
 * factory is built.
 */
package com.huawei.iptvmw.mwtools.ftp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

/**
 * This class creates sockets with a time out.<br>
 * 
 */

public class SocketFactoryTimeOut extends SocketFactory
{

    /**
     * Timeout in milliseconds used for both connect and reads; zero means wait without limit, as
     * the Socket API defines.
     */
    private int __timeout;

    public SocketFactoryTimeOut(int timeout)
    {
        __timeout = timeout;
    }

    public Socket createSocket(String host, int port) throws UnknownHostException, IOException
    {
        Socket socket = new Socket();
        socket.setSoTimeout(__timeout);
        // Connecting through an unconnected Socket lets the timeout bound the connect, which then
        // throws SocketTimeoutException if no connection is made in time.
        socket.connect(new InetSocketAddress(host, port), __timeout);
        return socket;
    }

    public Socket createSocket(InetAddress address, int port) throws IOException
    {
        Socket socket = new Socket();
        socket.setSoTimeout(__timeout);
        socket.connect(new InetSocketAddress(address, port), __timeout);
        return socket;
    }

    public Socket createSocket(String host, int port, InetAddress localAddr, int localPort)
        throws UnknownHostException, IOException
    {

        // The local address and port are not bound; the call falls through to the two-argument
        // form.
        return createSocket(host, port);
    }

    public Socket createSocket(InetAddress address, int port, InetAddress localAddr, int localPort)
        throws IOException
    {

        return createSocket(address, port);
    }

    public ServerSocket createServerSocket(int port) throws IOException
    {
        return new ServerSocket(port);
    }

    public ServerSocket createServerSocket(int port, int backlog) throws IOException
    {
        return new ServerSocket(port, backlog);
    }

    public ServerSocket createServerSocket(int port, int backlog, InetAddress bindAddr) throws IOException
    {
        return new ServerSocket(port, backlog, bindAddr);
    }
}
