/*
 * Copies flow-control thresholds from the repository's EPG parameter record into up to three
 * controllers: alarm and cancel-alarm percentages into the concurrent-request and online-user
 * controllers, and the maximum authentication count into the authentication controller. The
 * controllers are supplied from outside through setters, and refresh skips any that is still null;
 * only the online controller has a default. Deletes only log, so the last values set stay in
 * force.
 */
package com.huawei.iptvmw.epg.listener;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.flowcontrol.DataFetcher;
import com.huawei.xtvmw.flowcontrol.FlowController;
import com.huawei.xtvmw.flowcontrol.controller.StatisticFlowController;

import java.util.Collection;

/************************************************************
 *
 * <b>Description：</b><br>
 * 监控EpgParam资源库<br>
 ************************************************************/
public final class EpgParamListener extends AbstractListeren
{
    /**
     * Eager singleton; the private constructor below keeps other code from creating a second
     * listener.
     */
    private static EpgParamListener instance = new EpgParamListener();

    private String topic = "epgparam";

    /**
     * Default online-user controller with a fetcher that always returns 1; setOnlineController
     * replaces it.
     */
    private FlowController onlineController = new StatisticFlowController(100000, 80, 70, new DataFetcher()
    {
        @Override
        public Comparable getData()
            {
                return 1;
            }
    });

    /**
     * Null until setConcurrentController is called, and refresh skips it until then; the same
     * applies to authConcurrentController.
     */
    private FlowController concurrentController;

    private FlowController authConcurrentController;

    private EpgParamListener()
    {
        // no-op
    }

    public FlowController getAuthConcurrentController()
        {
            return authConcurrentController;
        }

    public static EpgParamListener getInstance()
        {
            return instance;
        }

    public void setAuthConcurrentController(FlowController controller)
    {
        this.authConcurrentController = controller;
    }

    public String getTopic()
        {
            return topic;
        }

    public void setOnlineController(FlowController onlineController)
        {
            this.onlineController = onlineController;
        }

    public FlowController getOnlineController()
        {
            return onlineController;
        }

    @Override
    public void refresh()
        {
            // A null parameter record leaves every controller unchanged, and only the begin and
            // end debug lines are written.
            EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("begin refresh flow controller ratio.");
            }

            if (null != epgParam)
            {
                if (null != concurrentController)
                {
                    // Values are passed through unchecked; a record with alarm ratio 90 and cancel
                    // ratio 80 sets those two percentages on the concurrent controller in that
                    // order.
                    int concurrentAlarmRatio = epgParam.getEpgConcurrentRequestCountAlarmRatio();
                    int concurrentCancelAlarmRatio = epgParam.getEpgConcurrentRequestCountCancelAlarmRatio();

                    concurrentController.setAlarmPercent(concurrentAlarmRatio);

                    concurrentController.setCancelAlarmPercent(concurrentCancelAlarmRatio);

                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("set epg concurrent alarm percent[" + concurrentAlarmRatio + "].");
                        EPGSysLogger.debug(
                                "set epg concurrent cancel alarm percent[" + concurrentCancelAlarmRatio + "].");
                    }
                }

                if (null != onlineController)
                {
                    // The online-user ratios are read separately from the concurrent ones, so each
                    // controller can alarm at a different level.
                    int onlineUserAlarmRatio = epgParam.getEpgOnlineUserCountAlarmRatio();
                    int onlineUserCancelAlarmRatio = epgParam.getEpgOnlineUserCountCancelAlarmRatio();

                    onlineController.setAlarmPercent(onlineUserAlarmRatio);

                    onlineController.setCancelAlarmPercent(onlineUserCancelAlarmRatio);

                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("set epg online user alarm percent[" + onlineUserAlarmRatio + "].");
                        EPGSysLogger.debug(
                                "set epg online user cancel alarm percent[" + onlineUserCancelAlarmRatio + "].");
                    }
                }
                // 设置鉴权最大并发数到流控中
                if (null != authConcurrentController)
                {
                    // Unlike the other two controllers, the authentication controller gets a
                    // maximum value here, not percentages.
                    int maxAuthenticateNum = epgParam.getMaxAuthenticateNum();
                    authConcurrentController.setMaxValue(maxAuthenticateNum);

                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("set Authenticate Concurrent max value[" + maxAuthenticateNum + "].");
                    }
                }
            }

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("end refresh flow controller ratio.");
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

    /**
     * 删除时只记录日志。
     */
    @Override
    public void onDelete(Collection<String> entityList)
        {
            // Nothing is reset on delete; the controllers keep the thresholds from the last
            // refresh.
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("running in onDelete(Collection<String> entityList)");
            }
        }

    /**
     * 删除时只记录日志。
     */
    @Override
    public void onDelete(String entityId)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("running in onDelete(String entityId)");
            }
        }
}
