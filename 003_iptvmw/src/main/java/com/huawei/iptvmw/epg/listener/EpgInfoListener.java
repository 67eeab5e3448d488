/*
 * Finds the repository Epg record that describes this node and applies it. refresh loads every
 * Epg, takes the first whose management address, service address or IPv6 service address matches
 * the local address and HTTP port, then stores its id, starts or stops the cyclic distribution
 * handler for its management address, clears the URL cache when its group differs, and pushes its
 * maximum concurrent-request and online-user counts into the flow controllers. Address and port
 * are resolved lazily on first match, and setAddress or setPort call refresh once both are
 * non-blank.
 */
package com.huawei.iptvmw.epg.listener;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.EqualsHelper;
import com.huawei.xtvmw.dataaccess.repository.CyclicDistributeFactory;
import com.huawei.xtvmw.dataaccess.repository.CyclicDistributeHandler;
import com.huawei.xtvmw.dataaccess.repository.EdgeEpgurlprovider;
import com.huawei.xtvmw.flowcontrol.DataFetcher;
import com.huawei.xtvmw.flowcontrol.FlowController;
import com.huawei.xtvmw.flowcontrol.controller.StatisticFlowController;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

public class EpgInfoListener extends AbstractListeren
{
    /**
     * Compared with each Epg's status to decide whether its distribution handler runs, and also
     * returned as the fixed data value of the default online controller.
     */
    private static final int ACTIVE = 1;

    private static EpgInfoListener instance = new EpgInfoListener();

    private String topic = "epg";

    private FlowController concurrentController;

    /**
     * Default online-user controller, replaceable through setOnlineController; its fetcher always
     * returns ACTIVE.
     */
    private FlowController onlineController = new StatisticFlowController(8000, 80, 70, new DataFetcher()
    {
        @Override
        public Comparable getData()
            {
                return ACTIVE;
            }
    });

    /**
     * Empty until isMatchIPort resolves it from the local EPG IP or setAddress stores a value; the
     * same holds for port below.
     */
    private String address = "";

    private String port = "";

    /**
     * 单例方法。
     * @return EpgInfoListener
     */
    public static EpgInfoListener getInstance()
        {
            return instance;
        }

    public String getTopic()
        {
            return topic;
        }

    @Override
    public void onSave(Collection<? extends Entity> entityList)
        {
            refresh();
        }

    /**
     * Checks three pairings in order and returns on the first hit: management address and port,
     * service address and port, then the IPv6 service address with the service port.
     */
    private boolean isMatchIPort(Epg epg)
        {
            // If getHttpIp still yields "", address stays blank and the lookup is retried on the
            // next call.
            if (StringUtils.isBlank(address))
            {
                address = getHttpIp();
            }

            if (StringUtils.isBlank(port))
            {
                port = getHttpPort("HTTP/1.1", "http");
            }

            // Ports are compared as strings, so a management port of 8080 matches only the port
            // text "8080".
            if (address.equals(epg.getManageAddr()) && port.equals(String.valueOf(epg.getManagePort())))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Match manageAddr and managePort");
                }

                return true;
            }

            if (address.equals(epg.getServiceAddr()) && port.equals(String.valueOf(epg.getServicePort())))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Match serviceAddr and servicePort");
                }

                return true;
            }

            // Both sides pass through addressIPv6Format before comparing, so this branch applies
            // only when the local address is IPv6.
            if (EPGUtil.isIPv6(address)
                    && EPGUtil.addressIPv6Format(address).equals(EPGUtil.addressIPv6Format(epg.getServiceAddrIPv6()))
                    && port.equals(String.valueOf(epg.getServicePort())))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Match epgV6IP and Port");
                }
                return true;
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("this epg doesn't match any ip(manageip/serviceip/v6ip)");
            }
            return false;
        }

    @SuppressWarnings("PMD.DataflowAnomalyAnalysis")
    @Override
    public void refresh()
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("begin refresh flow controller max value.");
            }

            List<Epg> list = CommonImplHelp.getInstance().getEPGList();

            // Returning here also skips steps 6 to 8 at the end, so an empty repository list
            // leaves the stored EPG id, local IP and business domain unrefreshed.
            if (CollectionUtils.isEmpty(list))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("no epginfo found in repository.");
                }
                return;
            }

            Epg epgInfo = null;

            // Null entries are skipped and the loop stops at the first match, so if several
            // records match, only the earliest in the list is applied.
            for (Epg epg : list)
            {
                if (null == epg)
                {
                    continue;
                }

                if (this.isMatchIPort(epg))
                {
                    epgInfo = epg;

                    break;
                }
            }

            // With no matching record, steps 1 to 5 are skipped and the controllers keep their
            // previous maximums.
            if (null != epgInfo)
            {
                // 1.存储EPGID
                EdgeEpgurlprovider.setEpgId(epgInfo.getEntityId());

                // 2.切换分发器状态
                this.switchCyclicStatus(epgInfo);

                // 3.比较epggroupid，不同则清理地址缓存
                if (epgInfo.getGroupid() != EPGUtil.getEpgGroupId())
                {
                    EPGUtil.clearUrlMap();
                }

                // 4.设置并发流控最大值
                if (null != concurrentController)
                {
                    // concurrentController starts null and is only set through
                    // setConcurrentController, so until then this step is skipped.
                    concurrentController.setMaxValue(epgInfo.getMaxConcurrentRequestCount());

                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("set concurrent max value[" + epgInfo.getMaxConcurrentRequestCount() + "].");
                    }
                }

                // 5.设置在线用户流控最大值
                if (null != onlineController)
                {
                    onlineController.setMaxValue(epgInfo.getMaxOnlineUserCount());

                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("set online user max value[" + epgInfo.getMaxOnlineUserCount() + "].");
                    }
                }
            }

            // Steps 6 to 8 below run whether or not a matching record was found, as long as the
            // list was not empty.
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("end refresh flow controller max value.");
            }

            // 6.刷新epg ID到内存
            ServiceHelp.refreshEpgId();

            // 7.刷新本地EPG IP
            EPGUtil.setLocalEpgIp();

            // 8.设置业务域名称（自动分组）
            EPGUtil.setBizDomain();
        }

    /**
     * Looks up the handler by the key "host:port" built from the management address and port, the
     * same pair isMatchIPort checks first.
     */
    private void switchCyclicStatus(Epg epgInfo)
        {
            // 获取对应的分发线程
            CyclicDistributeHandler handler = CyclicDistributeFactory
                    .getHandler(epgInfo.getManageAddr() + ":" + epgInfo.getManagePort());

            // 该地址可能没有对应的分发线程
            if (null != handler)
            {
                // Any status other than 1 stops the handler, not just an explicitly inactive one.
                if (ACTIVE == epgInfo.getEpgStatus())
                {
                    handler.setRunning(true);
                }
                else
                {
                    handler.setRunning(false);
                }
            }
        }

    public void setConcurrentController(FlowController concurrentController)
        {
            this.concurrentController = concurrentController;
        }

    public FlowController getConcurrentController()
        {
            return concurrentController;
        }

    public void setOnlineController(FlowController onlineController)
        {
            this.onlineController = onlineController;
        }

    public FlowController getOnlineController()
        {
            return onlineController;
        }

    /**
     * Setting the current value again does nothing; a changed value triggers refresh only when
     * both address and port are non-blank, so the first of the two setters to be called never
     * refreshes.
     */
    public void setAddress(String address)
        {
            // 地址不同时才赋值
            if (!EqualsHelper.equals(this.address, address))
            {
                this.address = address;

                // 刷新 EPG信息
                if (!StringUtils.isBlank(this.address) && !StringUtils.isBlank(this.port))
                {
                    this.refresh();
                }
            }
        }

    public String getAddress()
        {
            return address;
        }

    public void setPort(String port)
        {
            // 端口不同时才赋值
            if (!EqualsHelper.equals(this.port, port))
            {
                this.port = port;

                // 刷新 EPG信息
                if (!StringUtils.isBlank(this.address) && !StringUtils.isBlank(this.port))
                {
                    this.refresh();
                }
            }
        }

    public String getPort()
        {
            return port;
        }

    /**
     * 根据协议和类型查询对应的端口值
     * 
     * @param protocol
     * @param scheme
     * @return String
     */
    public String getHttpPort(String protocol, String scheme)
        {
            // The port number from EPGUtil is returned as text, so 80 becomes "80".
            int HttpPot = EPGUtil.queryHttpPort(protocol, scheme);

            return String.valueOf(HttpPot);
        }

    /**
     * If no local EPG IP is held yet, asks EPGUtil to resolve it once and reads it again; a blank
     * result comes back as "", never as a blank or null string.
     */
    public String getHttpIp()
        {
            String httpIp = EPGUtil.getLocalEpgIp();

            if (StringUtils.isBlank(httpIp))
            {
                EPGUtil.setLocalEpgIp();

                httpIp = EPGUtil.getLocalEpgIp();
            }

            return StringUtils.isBlank(httpIp) ? "" : httpIp;
        }
}
