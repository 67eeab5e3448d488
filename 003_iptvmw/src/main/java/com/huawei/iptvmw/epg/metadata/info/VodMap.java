/*
 * Presents a VOD title as a content map. Its visit falls through ContentMap's keys first, then the
 * browse-derived keys (categories, parent VOD, sub-VOD lists, super-VOD set), then cast keys
 * chosen by language, then appraisal counts from the DataVODImplHelp singleton. Each stage runs
 * only once control passes the earlier keys, so the cast relation and the appraisal info are
 * fetched for every key that reaches them, even keys that then match none of them.
 */
package com.huawei.iptvmw.epg.metadata.info;

import com.huawei.iptvmw.epg.bean.func.VodBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.metadata.DataVODImplHelp;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VodAppraisementInfo;

import java.util.List;

public class VodMap extends ContentMap<VOD> {
    /**
     * 标题显示标识 1：标清；2：高清；3：3D；4：4K；0 : 普通类型（即不标识）
     */
    public static final String RELFLAG = "RELFLAG";

    /**
     * 清晰度。
     */
    public static final String DEFINITION = "DEFINITION";

    /**
     * VOD媒资文件信息
     */
    public static final String VODFILES = "VODFILES";

    /**
     * VOD媒资拍摄文件信息
     */
    public static final String CLIPFILES = "CLIPFILES";

    /**
     * 导演名称列表
     */
    public static final String DIRECTOR = "DIRECTOR";

    /**
     * 主演名称列表
     */
    public static final String ACTOR = "ACTOR";

    /**
     * 导演、主演名称
     */
    public static final String CASTMAP = "CASTMAP";

    /**
     * 获取Tags
     */
    public static final String TAGS = "TAGS";

    /**
     * Genre列表
     */
    public static final String GENRES = "GENRES";

    /**
     * 影片播放的时长（单位：秒）
     */
    public static final String ELAPSETIME = "ELAPSETIME";

    /**
     * 该点播内容是否可预览。
     */
    public static final String CANBEPREVIEW = "CANBEPREVIEW";

    /**
     * 产品价格参数列表对应的点播对象。
     */
    public static final String VODPRICE = "VODPRICE";

    /**
     * 父VOD ID，在有SET-TOP-BOX的场景下有效
     */
    public static final String FATHERVODID = "FATHERVODID";

    /**
     * VOD类型 01-电影， 02-电视剧父VOD， 03-电视剧子VOD， 05-综艺节目，09-音乐
     */
    public static final String VODTYPE = "VODTYPE";

    /**
     * （电视剧需要）电视剧总集数
     */
    public static final String SITCOMNUM = "SITCOMNUM";

    /**
     * 子VOD的VOD ID与集数的对应关系集合，如果该VOD的类型是电视剧或者动漫，那么这个域是有效的。
     * 格式：子VOD ID1$子VOD集号1$子VODID2$子VOD集号2$子VODID3$子VOD集号3..
     */
    public static final String SUBVODIDLIST = "SUBVODIDLIST";

    /**
     * 子VOD的VOD ID与集数的对应关系集合，如果该VOD的类型是电视剧或者动漫，那么这个域是有效的。
     * 格式：子VOD ID1$子VOD集号1$子VODID2$子VOD集号2$子VODID3$子VOD集号3..
     */
    public static final String SUBVODNUMLIST = "SUBVODNUMLIST";

    /**
     * 满足以下规则之一VOD 1). 内容类型=VOD，VOD类型ID=09（音乐） 2). 内容类型=VOD，VOD类型ID=电视剧__子VOD的VOD ID
     */
    public static final String SUPVODIDSET = "SUPVODIDSET";

    /**
     * 点赞数（基于用户主观评价进行统计的评价结果）、踩数（基于用户主观评价进行统计的评价结果）、推荐数（基于用户主观评价进行统计的评价结果）
     */
    public static final String GOODAPPRAISENUM = "GOODAPPRAISENUM";

    public static final String BADAPPRAISENUM = "BADAPPRAISENUM";

    public static final String RECOMMENDNUM = "RECOMMENDNUM";

    /**
     * Answered in visit by the browse helper with the categories the VOD belongs to.
     */
    public static final String ALLCATEGORYID = "ALLCATEGORYID";

    /**
     * Browse helper created per map by both constructors; visit uses it for the category, parent,
     * sub-VOD, super-VOD and cast lookups.
     */
    private VodBrowseContent br;

    public VodMap(String vodId, UserProfile profile) {
        super(vodId, VOD.class, profile);
        // ID-built maps report 24 keys (17 plus 7); VOD-built maps keep 17.
        size = size + 7;
        br = new VodBrowseContent();
       
    }

    public VodMap(VOD vod, UserProfile profile) {
        super(vod, profile);
        br = new VodBrowseContent();
    }

    @Override
    protected Object visit(String key) {
        Object ret = super.visit(key);
        if (null != ret) {
            return ret;
        }
        /* 查询VOD所属的栏目，根据包含,分割 */
        if (ALLCATEGORYID.equals(key)) {
            return br.getAllCategoryId(content);
        }
        else if (FATHERVODID.equals(key)) {
            return br.getSuperVodId(content);
        }
        else if (SUBVODIDLIST.equals(key)) {
            // SUBVODIDLIST reads index 0 and SUBVODNUMLIST reads index 1 of the same list, so that
            // list needs at least two entries.
            List<?> subVodList = br.getSubVodList(content);
            return subVodList.get(0);
        }
        else if (SUBVODNUMLIST.equals(key)) {
            List<?> subVodList = br.getSubVodList(content);
            return subVodList.get(1);
        }
        else if (SUPVODIDSET.equals(key)) {
            return br.getSuperVodSet(content);
        }
        // Fetched for every key that gets this far, including the appraisal keys below. The
        // entries come in pairs per key: DIRECTOR uses 0 and 1, ACTOR uses 2 and 3, and CASTMAP
        // uses 4 and 5, with the odd index chosen when lang is 2.
        List<?> castRelationList = br.getCastRelation(content);
        if (DIRECTOR.equals(key)) {
            /* 名字本地化，lang为2时取英文名，否则取中文名 */
            int lang = ((Integer)getParamVal("lang")).intValue();
            if (lang == 2) {
                return castRelationList.get(1);
            }
            return castRelationList.get(0);
        }
        else if (ACTOR.equals(key)) {
            /* 名字本地化，lang为2时取英文名，否则取中文名 */
            int lang = ((Integer)getParamVal("lang")).intValue();
            if (lang == 2) {
                return castRelationList.get(3);
            }
            return castRelationList.get(2);
        }
        else if (CASTMAP.equals(key)) {
            /* 名字本地化，lang为2时取英文名，否则取中文名 */
            int lang = ((Integer)getParamVal("lang")).intValue();
            if (lang == 2) {
                return castRelationList.get(5);
            }
            return castRelationList.get(4);
        }
        /* 获取点赞踩推荐 */
        VodAppraisementInfo app = DataVODImplHelp.getInstance().getVodAppraisementInfo(content.getContentId());
        if (GOODAPPRAISENUM.equals(key)) {
            return app.getGoodAppraiseNum();
        }
        else if (BADAPPRAISENUM.equals(key)) {
            return app.getBadAppraiseNum();
        }
        else if (RECOMMENDNUM.equals(key)) {
            return app.getRecommendNum();
        }

        // Null here means the key is none of the derived VOD keys or shared keys.
        return ret;
    }

}
