package com.huawei.iptvmw.epg.playurl;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.facade.bean.info.Channel;

/**
 * 
 * 类名称：ChannelPlayUrlService<br>
 * 功能描述：频道播放地址相关接口定义类<br>
 */
public interface ChannelPlayUrlService {

    /**
     * 
     * 方法名：getStrategyUnitCastUrl
     * 功能：获取单播地址的方法对应的key
     * 参数：castking castking 
     * 返回值：String Map中Key对应的策略方法的key
     */
    String getStrategyUnitCastUrl(int castking);

    /**
     * 
     * 方法名：getStrategyTimeShiftUrl
     * 功能：获取回看地址长度的方法对应的key
     * 参数：castking  castking
     * 返回值：String Map中Key对应的策略方法的key
     */
    String getStrategyTimeShiftUrl(int castking);

    /**
     * 
     * 方法名：getStrategyMultiCastUrl
     * 功能：获取多播地址的方法对应的key
     * 注意：频道请求地址前缀+Ｍ＋后面一串字符
     * 参数：channel channel
     * 返回值：String
     */
    String getStrategyMultiCastUrl(Channel channel);

    /** 
     * 
     * 类名称：ChannelRawUnitCastUrl<br>
     * 功能描述：获取单播地址原始Url方法封装的内部接口<br>
     */
    interface ChannelRawUnitCastUrl {

        /**
         * 
         * 方法名：getRawUnitCastUrl
         * 功能：获得单播地址方法
         */
        String getRawUnitCastUrl();
    }

    /**
     * 
     * 方法名：getPlayUrlByCastType
     * 功能：根据castType获取对应的播放Url地址
     * 注意：与Cbase的unitcastUrl有区别
     * 参数：castType castType
     * @param playUrlRequest
     *        playUrlRequest 播放地址请求信息
     * @param playUrlContext
     *        playUrlContext 播放地址上下文信息
     * @param unitCastUrlCallBack
     *        unitCastUrlCallBack
     * @return String
     */
    String getPlayUrlByCastType(int castType, PlayUrlRequest playUrlRequest,
        PlayUrlContext playUrlContext,
        ChannelRawUnitCastUrl unitCastUrlCallBack);

    /**
     * 
     * 方法名：getChannelBroadCastType
     * 功能：获取频道播放类型（单播、多播）
     * 注意：不仅考虑运营商类型、还要考虑频道所属的套餐类型、用户隔离情况等
     * 参数：channel channel
     * 参数：userProfile userProfile
     * 返回值：int
     */
    int getChannelBroadCastType(Channel channel, UserProfile userProfile);
}
