/*
 * Builds one shared DatarelayService proxy. The static getDatarelayService hands the request to
 * the default factory, which creates a Spring HTTP invoker proxy on first use and keeps it for
 * later calls. The service URL comes from the configured MEM address, and the request timeout
 * comes from configuration.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter;

import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.xtvmw.commons.rmi.interceptor.OvertimableHttpInvokerRequestExecutor;
import com.huawei.xtvmw.datarelay.DatarelayService;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * Factory of the proxy through which the EPG pushes multiscreen notifications to the datarelay
 * service of the MEM (http://&lt;host of MEM4EPGSoapAddr1&gt;/drs/DatarelayService).
 */
public abstract class RemoteProxyFactory
{
    private static final RemoteProxyFactory DEFAULT = new DefaultRemoteProxyFactory();

    private static RemoteProxyFactory defaultProxyFactory = DEFAULT;

    public static DatarelayService getDatarelayService()
    {
        return defaultProxyFactory.getDatarelayProxy();
    }

    public abstract DatarelayService getDatarelayProxy();

    private static class DefaultRemoteProxyFactory extends RemoteProxyFactory
    {
        /**
         * Timeout given to the request executor when ItvTimeOut is not configured.
         */
        private static final int DEFAULT_TIMEOUT = 10 * 1000;

        /**
         * Read and written only inside the synchronized getDatarelayProxy, so concurrent first
         * calls take turns building the proxy instead of building in parallel.
         */
        private DatarelayService dsProxy;

        @Override
        public synchronized DatarelayService getDatarelayProxy()
        {
            // Only a proxy that could be built is kept; after a failure the next call tries again.
            if (dsProxy != null)
            {
                return dsProxy;
            }
            try
            {
                HttpInvokerProxyFactoryBean factoryBean = new HttpInvokerProxyFactoryBean();
                factoryBean.setServiceUrl(getDataRelayUrl(EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1")));
                factoryBean.setServiceInterface(DatarelayService.class);
                OvertimableHttpInvokerRequestExecutor executor = new OvertimableHttpInvokerRequestExecutor();
                executor.setTimeout(EPGConfig.getInstance().getInt("ItvTimeOut", DEFAULT_TIMEOUT));
                factoryBean.setHttpInvokerRequestExecutor(executor);
                // afterPropertiesSet creates the proxy from the URL, interface and executor set
                // above, so it must run before getObject.
                factoryBean.afterPropertiesSet();
                dsProxy = (DatarelayService) factoryBean.getObject();
            }
            catch (Throwable e)
            {
                // Any failure ends here, including the exception getDataRelayUrl throws for an
                // address with no slash after the host, and the method then returns null.
                dsProxy = null;
                e.printStackTrace();
            }
            return dsProxy;
        }

        private String getDataRelayUrl(String memUrl)
        {
            int indexOf = memUrl.indexOf("/", 8);
            return memUrl.substring(0, indexOf) + "/drs/DatarelayService";
        }
    }
}
