package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.facade.bean.info.Area;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.Eds;
import com.huawei.iptvmw.facade.bean.info.FirstPageParam;
import com.huawei.iptvmw.facade.bean.info.Service;
import com.huawei.iptvmw.facade.bean.info.ServicesEntry;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.condition.Condition;

import java.util.List;

/**
 * 公共数据接口。
 */
public interface Common
{

    /**
     * 根据查询条件获得产品信息列表。可以通过条件筛选：特殊产品，免费产品，VOD类型产品，直播类型产品等等。
     * 
     * @param cond
     *            查询条件
     * @param start
     *            分页查询起始位置
     * @param deviceLimit
     *            分页查询结束位置
     * @return 产品列表
     */
    public List getProductList(Condition cond, int start, int deviceLimit);

    /**
     * 根据ContentID查询VOD，以及编目ID查询节目单
     *
     * @param contentID
     *            内容ID
     * @param contentType
     *            0表示VOD，1表示节目单
     * @param start
     *            分页查询起始位置
     * @param deviceLimit
     *            分页查询结束位置
     * @return VOD列表
     */
    public List getContentByService(String contentID, String[] contentType, int start, int deviceLimit);

    /**
     * 获取滚动公告信息列表
     *
     * @param start
     *            分页查询起始位置
     * @param deviceLimit
     *            分页查询结束位置
     * @return 公告信息列表
     */
    public List getBulletin(int start, int deviceLimit);

    /**
     * 获取广告语列表
     *
     * @param start
     *            分页查询起始位置
     * @param deviceLimit
     *            分页查询结束位置
     * @return 当前用户信息的广告语列表
     */
    public List getAdText(int start, int deviceLimit);

    /**
     * 外链推荐影片信息
     *
     * @return
     */
    public List<VOD> getFirstPagePosterFilms(int templateId, int modId, int posterType, String URL, boolean flag);

    /**
     * 外链推荐多媒体广告信息
     *
     * @return
     */
    public List getFirstPageAdvertisements(int templateId, int modId, int posterType, String URL, boolean flag);

    /**
     * 外链推荐文本信息
     *
     * @return
     */
    public List getFirstPageContent(int templateId, int modId, int posterType, String URL, boolean flag);

    /**
     * 获得一周起始日
     *
     * @return
     */
    public int getFirstDayOfWeek();

    /**
     * 根据条件查询城市区域信息
     *
     * @param condition
     * @return 城市区域列表
     */
    public List<Area> getArea(Condition condition);

    /**
     * 根据传入的时间和偏移量对时间进行加减
     *
     * @param strTime
     * @param offset
     * @param amountFactor
     * @return
     */
    public String adjustTime(String strTime, int offset, int amountFactor);

    /**
     * 获取 Eds信息列表
     *
     * @return
     */
    public List<Eds> getEdsList();

    
     /**
     * 取得一级目录自定义菜单并分级
     *
     * @return
     */
    public List<ServicesEntry> getServicesEntry();


    /**
     * 获取Date List中最后一个Entry中的TvodEndTime，如查询失败，则按7天计算
     *
     * @return
     */
    public int getMaxTvodLayoutDays();

    /**
     * 获取背景音乐和电影预告片信息
     *
     * @param templateId
     * @param modId
     * @param powerfulType
     * @return
     */
    public List<FirstPageParam> getBGMusicOrTrailerInfo(String templateId, String[] modId, String powerfulType);

    /**
     * 根据产品Id，获取其关联的业务列表
     *
     * @param productId
     * @param start
     * @param deviceLimit
     * @return
     */
    public List<Service> getServiceListByProductId(String productId, int start, int deviceLimit);

    /**
     * 取得系统参数
     *
     * @return SystemParam
     */
    public SystemParam getSystemParam();

    /**
     * 取得EPG参数
     *
     * @return EPGParam
     */
    public EPGParam getEPGParam();

}
