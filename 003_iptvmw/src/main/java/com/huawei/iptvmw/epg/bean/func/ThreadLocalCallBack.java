/*
 * Computes extra channel variables for a page and hands them back through a ThreadLocal supplied
 * by the caller. generateAppendProperties reads the channel ID and broadcast type from the basic
 * properties, loads the channel, and picks either a multicast igmp URL or a unicast URL. It then
 * asks LockImplHelp whether the channel is locked or uncontrolled, and derives purchase and
 * preview flags from the channel's order state. The ThreadLocal is set only when both keys are
 * present. getChannelIndex separately returns a channel's index for a business domain.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.LockImplHelp;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * 功能:处理特定模板才需要的变量值存放类<br/>
 * 
 */
public class ThreadLocalCallBack {
    /**
     * ThreadLocalCallBack 对象
     */
    private static ThreadLocalCallBack instance = new ThreadLocalCallBack();
    
    private ThreadLocalCallBack() {
        
    }
    
    /**
     * 取ThreadLocalCallBack 的实例
     * <br/>
     * @return ThreadLocalCallBack 的实例
     */
    public static ThreadLocalCallBack getInstance() {
        // The instance holds no state, so one shared object serves all requests.
        return instance;
    }
    
    /**
     * 生成默认的模板变量值
     * <br/>
     * @param basicProperties 基础模板变量
     * @param request
     * @param threadLocal 存放生成变量值的线程变量
     */
    public void generateAppendProperties(HashMap basicProperties, HttpServletRequest request,
            ThreadLocal<Map> threadLocal){
    	// ConcurrentHashMap rejects null values, so every value put below must be non-null.
    	Map props = new ConcurrentHashMap();
        if (!basicProperties.containsKey("ChannelID")
                || !basicProperties.containsKey("broadcastTypeHWCTC")) {
            // 如果缺少以下2个参数则无法查询到频道对象，只能跳过此特殊处理。
            if (EPGSysLogger.isInfo()) {
                // When info logging is on, the current stack trace is printed to standard error.
                // The threadLocal is left untouched either way, so it keeps whatever it held
                // before.
                new Exception().printStackTrace();
            }
            return;
        }

        // The channel is dereferenced below without a null check, so ChannelID must name an
        // existing channel.
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(
                String.valueOf(basicProperties.get("ChannelID")), Channel.class);
        UserProfile profile = new UserProfile(request);
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        
        String unicastChannelURL = channel.getChannelUrl();
        // The channel's own URL is used unless EPGParam asks pages for a play URL; in that case
        // the URL is rebuilt from the user's business domain and STB IP.
        if (epgParam.isPageNeedPlayUrl()) {
            unicastChannelURL = getUnicastChannelURL(channel, profile);
        }
        // 填充通道URL和频道锁定状态
        int bcType = Integer.valueOf((String) basicProperties.get("broadcastTypeHWCTC"));
        switch (bcType) {
        case 2:// 组播
            String channelIp = channel.getServerIP();
            String channelPort = String.valueOf(channel.getServerPort());
            StringBuffer chanURL = new StringBuffer();
            chanURL.append("igmp://").append(channelIp).append(':').append(channelPort);
            props.put("ChannelURL", chanURL.toString());
            props.put("ChannelURLHWCTC", chanURL.toString());
            break;
        default:
            props.put("ChannelURL", unicastChannelURL);
            props.put("ChannelURLHWCTC", unicastChannelURL);
        }
        LockImplHelp userLock=LockImplHelp.getInstance();      
        int channelStatus = 0;
        // Being either locked or not under control counts as status 1.
        if (userLock.isControlledOrLocked(true,true,channel, profile))// 是否已锁定或不受控状态
        {
            channelStatus = 1;
        } else {
            channelStatus = 0;
        }
        props.put("ChannelLockedHWCTC", String.valueOf(channelStatus));

        // 频道订购状态及可预览标识
        int channelPurchased;
        boolean ordered = channel.isOrdered();
        if (EPGSysLogger.isDebug()){
        EPGSysLogger.debug("userID:" + profile.getUserId() + ",ChannelID:" + basicProperties.get("ChannelID")
                + ",orderState:" + ordered);
        }
        // Purchase status is 2 when ordered and locked, 1 when ordered and unlocked, and 3 when
        // not ordered.
        if (ordered) {
            if (channelStatus == 1) {
                channelPurchased = 2;
            } else {
                channelPurchased = 1;
            }
        } else {
            channelPurchased = 3;
        }
        // isSubscribe and ChannelPurchased are stored as Integer objects, while the HWCTC keys
        // hold String values of the same flags.
        props.put("isSubscribe", getOrderFlag(ordered));
        props.put("ChannelPurchasedHWCTC", String.valueOf(getOrderFlag(ordered)));
        props.put("ChannelPurchased", channelPurchased);
        int previewable = 1;
        // Preview is turned off only for an unordered channel whose previewable value is 0;
        // ordered channels always get 1.
        if (3 == channelPurchased && 0 == channel.getPreviewable()) {
            previewable = 0;
        }
        props.put("PreviewEnableHWCTC", String.valueOf(previewable));
        // The map is published only after every key is filled, so readers of the ThreadLocal see a
        // complete set.
        threadLocal.set(props);
    }

    /**
     * 取单播的频道URL<br/>
     * @param channel
     * @param profile
     * @return 单播的频道URL
     */
    private String getUnicastChannelURL(Channel channel, UserProfile profile) {
        // 获取信源
        String[] userBizDomains = profile.getUserBizDomains();
        // The channel's media business domain is chosen from the user's domains, then passed to
        // getShowOnlyChanUrl with the template and STB IP.
        String channelBizDomain = BizDomain.getChannelMediaBizDomain(channel, userBizDomains);
        String unicastChannelURL = EPGUtil.getShowOnlyChanUrl(channel, profile.getTemplate(), channelBizDomain, profile
                .getStbIp());
        return unicastChannelURL;
    }

    /**
     * 依条件返回是否订阅的flag
     * <br/>
     * @param isOrder
     * @return 已订阅返回1，否则返回0
     */
    private int getOrderFlag(boolean isOrder) {
        // Maps ordered to 1 and not ordered to 0.
        if (isOrder) {
            return 1;
        }
        return 0;
    }
    
    /**
     * 根据用户业务域，返回当前频道在对应业务域下的序号
     * @param channel
     * @param bizDomain
     * @return 频道序号
     */
    public String getChannelIndex(Content channel, String bizDomain) {
        String index = "";
        // When IsArrangeChannel is 1, the index comes from the default mixed-channel relation for
        // bizDomain, and is "" if there is none. Otherwise only a Channel instance supplies its
        // own index, and any other content yields "".
        if (1 == CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel()) {
            if (channel.getDefaultMixedChannelRelation(bizDomain) != null) {
                index = channel.getDefaultMixedChannelRelation(bizDomain).getContentIndex();
            }
        } else if (channel instanceof Channel) {
            index = ((Channel) channel).getChannelIndex();
        }
        return index;
    }

}
