package com.huawei.xtvmw.commons.logger;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Builds "Enter Func [method] name1 = value1, name2 = value2" from the argument values of a
 * method, taking the names from the method's {@link ParamIdentity}. Without one the arguments are
 * named arg0, arg1, ...
 */
public class MethodParamLogBuilder
{
    private final Class<?> klass;

    MethodParamLogBuilder(Class<?> klass)
    {
        this.klass = klass;
    }

    /**
     * @param method the method name, bare or in brackets ("[isRefuseState]")
     * @param args the argument values in order
     */
    public String buildMethodLog(String method, Object... args)
    {
        String name = method.trim();
        if (name.startsWith("[") && name.endsWith("]"))
        {
            name = name.substring(1, name.length() - 1).trim();
        }
        Object[] values = null == args ? new Object[0] : args;
        String[] names = findNames(name, values.length);
        StringBuilder text = new StringBuilder("Enter Func [").append(klass.getSimpleName()).append('.').append(name).append("]");
        for (int i = 0; i < values.length; i++)
        {
            text.append(i == 0 ? " " : ", ");
            text.append(null != names && i < names.length ? names[i] : "arg" + i).append(" = ");
            Object value = values[i];
            text.append(value instanceof Object[] ? Arrays.deepToString((Object[]) value) : String.valueOf(value));
        }
        return text.toString();
    }

    private String[] findNames(String method, int count)
    {
        for (Class<?> c = klass; null != c; c = c.getSuperclass())
        {
            for (Method candidate : c.getDeclaredMethods())
            {
                ParamIdentity identity = candidate.getAnnotation(ParamIdentity.class);
                if (null != identity && candidate.getName().equals(method) && candidate.getParameterTypes().length == count)
                {
                    return identity.value();
                }
            }
        }
        return null;
    }
}
