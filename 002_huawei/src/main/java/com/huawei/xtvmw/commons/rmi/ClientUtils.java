package com.huawei.xtvmw.commons.rmi;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

import com.huawei.xtvmw.commons.rmi.interceptor.OvertimableHttpInvokerRequestExecutor;

/**
 * Clients of remote services over Spring's HTTP invoker.
 */
public final class ClientUtils
{
    private ClientUtils()
    {
    }

    /**
     * @param url the service address
     * @param serviceInterface the interface the service offers
     * @param timeoutSeconds seconds to wait for connecting and for each answer
     * @return a proxy that calls the service
     */
    public static Object getClient(String url, Class<?> serviceInterface, int timeoutSeconds)
    {
        HttpInvokerProxyFactoryBean factory = new HttpInvokerProxyFactoryBean();
        factory.setServiceUrl(url);
        factory.setServiceInterface(serviceInterface);
        factory.setHttpInvokerRequestExecutor(new OvertimableHttpInvokerRequestExecutor(timeoutSeconds * 1000));
        factory.afterPropertiesSet();
        return factory.getObject();
    }
}
