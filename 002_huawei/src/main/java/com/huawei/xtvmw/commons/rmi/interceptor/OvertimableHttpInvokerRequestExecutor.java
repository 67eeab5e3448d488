package com.huawei.xtvmw.commons.rmi.interceptor;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.springframework.remoting.httpinvoker.SimpleHttpInvokerRequestExecutor;

/**
 * An HTTP invoker request executor that gives up when the server does not connect or answer
 * within the timeout.
 */
public class OvertimableHttpInvokerRequestExecutor extends SimpleHttpInvokerRequestExecutor
{
    private int timeout;

    public OvertimableHttpInvokerRequestExecutor()
    {
    }

    /**
     * @param timeout milliseconds
     */
    public OvertimableHttpInvokerRequestExecutor(int timeout)
    {
        this.timeout = timeout;
    }

    /**
     * @param timeout milliseconds for connecting and for reading the answer; 0 waits without end
     */
    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    public int getTimeout()
    {
        return timeout;
    }

    @Override
    protected void prepareConnection(HttpURLConnection connection, int contentLength) throws IOException
    {
        super.prepareConnection(connection, contentLength);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
    }
}
