/*
 * Wraps a ResultSet in a dynamic proxy built by ProxyFactory. The proxy forwards every call to the
 * wrapped set and changes only getString results: null becomes "" and other values are trimmed.
 */
package com.huawei.iptvmw.dbengine;

import com.huawei.iptvmw.util.ProxyFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;

/**
 * 处理ResultSet中的String字段. 去掉两边的空格，null转换为空串.
 * <p>Wrapper Pattern
 */
public class StringTrimmedResultSet implements InvocationHandler {

    private static final ProxyFactory factory = ProxyFactory.instance();

    private final ResultSet rs;

    public StringTrimmedResultSet(ResultSet rs) {
        this.rs = rs;
    }

    public static ResultSet wrap(ResultSet rs) {
        return factory.createResultSet(new StringTrimmedResultSet(rs));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        Object result;
        try {
            result = method.invoke(rs, args);
        } catch (InvocationTargetException e) {
            // Unwrapping rethrows the wrapped set's own exception, such as an SQLException, rather
            // than the reflection wrapper.
            throw e.getTargetException();
        }
        // The match is on the method name only, so both getString(int) and getString(String) are
        // post-processed.
        if (method.getName().equals("getString")) {
            if (result == null) {
                result = "";
            } else {
                result = ((String) result).trim();
            }
        }
        return result;
    }
}
