/*
 * Stand-in for the message services of the ACS/MEM server that the EPG reaches over HttpInvoker:
 * TVMS (/ACS/TvmsService, messages shown on the set-top box) and the short-message gateway
 * (/ACS/ShortMessageService). No TV or phone is reached from this machine: each message is kept,
 * newest last, and reported as posted (0, TvmsService.POST_SUCCESS).
 */
package acsstub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageSink implements InvocationHandler
{
    private final List<String> messages = new ArrayList<String>();

    /**
     * The service interface answered by this sink.
     */
    public Object proxy(Class<?> serviceInterface)
    {
        return Proxy.newProxyInstance(serviceInterface.getClassLoader(), new Class<?>[] {serviceInterface}, this);
    }

    public Object invoke(Object proxy, Method method, Object[] args)
    {
        if (method.getDeclaringClass() == Object.class)
        {
            return "toString".equals(method.getName()) ? "MessageSink" : "equals".equals(method.getName())
                ? Boolean.valueOf(proxy == args[0]) : Integer.valueOf(System.identityHashCode(proxy));
        }
        synchronized (messages)
        {
            messages.add(method.getName() + (null == args ? "[]" : Arrays.toString(args)));
        }
        Class<?> type = method.getReturnType();
        if (type == int.class || type == Integer.class)
        {
            return Integer.valueOf(0);
        }
        if (type == boolean.class || type == Boolean.class)
        {
            return Boolean.TRUE;
        }
        return null;
    }

    /** The messages posted so far, as "method[arguments]". */
    public List<String> getMessages()
    {
        synchronized (messages)
        {
            return new ArrayList<String>(messages);
        }
    }
}
