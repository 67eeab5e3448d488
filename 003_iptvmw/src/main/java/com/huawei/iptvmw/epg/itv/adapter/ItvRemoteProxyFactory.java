/*
 * Supplies the DatarelayService remote proxy used to call the data relay platform over Spring HTTP
 * invoker. The static getDatarelayService delegates to a single default factory created when the
 * class is loaded, and that factory builds the proxy once and caches it. The service URL is
 * derived from the "MEM4EPGSoapAddr1" configuration value, and the request timeout comes from
 * "ItvTimeOut".
 */
package com.huawei.iptvmw.epg.itv.adapter;

import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.xtvmw.commons.rmi.interceptor.OvertimableHttpInvokerRequestExecutor;
import com.huawei.xtvmw.datarelay.DatarelayService;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * 
 * EPG向一点通MW平台请求服务的Factory
 * 
 */
public abstract class ItvRemoteProxyFactory {

    private static final ItvRemoteProxyFactory DEFAULT = new ItvDefaultRemoteProxyFactory();

    private static ItvRemoteProxyFactory defaultProxyFactory = DEFAULT;
    
    public static DatarelayService getDatarelayService() {
        return defaultProxyFactory.getDatarelayProxy();
    }
    
    public abstract DatarelayService getDatarelayProxy();
    
    private static class ItvDefaultRemoteProxyFactory extends ItvRemoteProxyFactory{

        private static final int DEFAULT_TIMEOUT = 10 * 1000;

        private DatarelayService dsProxy;
        
        public ItvDefaultRemoteProxyFactory() {
            // The constructor tries to build the proxy once at class load; if that fails, dsProxy
            // stays null and each later getDatarelayProxy call tries again.
            dsProxy = getDatarelayProxy();
        }
        
        @Override
        public DatarelayService getDatarelayProxy() {
            if (dsProxy != null) {
                return dsProxy;
            }
            
            try {
                HttpInvokerProxyFactoryBean factoryBean = new HttpInvokerProxyFactoryBean();
                factoryBean.setServiceUrl(getDataRelayUrl(EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1")));
                factoryBean.setServiceInterface(DatarelayService.class);
                operatorTimeOut(factoryBean);
                // afterPropertiesSet must run after the URL, interface and executor are set, since
                // it creates the proxy that getObject then returns.
                factoryBean.afterPropertiesSet();
                dsProxy = (DatarelayService) factoryBean.getObject();
            } catch (Throwable e) {
                // Any failure, including a badly formed URL, is caught, printed and turned into a
                // null return, so callers must handle null.
                dsProxy = null;
                e.printStackTrace();
            }
            return dsProxy;
        }

        public String getDataRelayUrl(String sanpingUrl) {
            int indexOf = sanpingUrl.indexOf("/", 8);
            String substring = sanpingUrl.substring(0, indexOf);
            return substring + "/drs/DatarelayService";
        }
        
        private void operatorTimeOut(
                HttpInvokerProxyFactoryBean factoryBean) {
            OvertimableHttpInvokerRequestExecutor httpInvokerRequestExecutor = new OvertimableHttpInvokerRequestExecutor();

            // Without an "ItvTimeOut" entry, the default of 10 * 1000 = 10000 is passed to the
            // executor.
            int timeOutCinfig = EPGConfig.getInstance().getInt("ItvTimeOut",
                    DEFAULT_TIMEOUT);
            httpInvokerRequestExecutor.setTimeout(timeOutCinfig);
            factoryBean.setHttpInvokerRequestExecutor(httpInvokerRequestExecutor);
        }
    }
}
