/*
 * Presents a value-added service as a content map, adding key names for language, production date,
 * price, style, theme, nation and SP name. Only SPNAME is derived here, after ContentMap's keys
 * have had the first try.
 */
package com.huawei.iptvmw.epg.metadata.info;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.VAS;

public class VasMap extends ContentMap<VAS> {
    /**
     * 影片支持的语言
     */
    public static final String SUPPLYLANG = "SUPPLYLANG";

    /**
     * 生产日期
     */
    public static final String PRODUCEDATE = "PRODUCEDATE";

    /**
     * 价格参数列表
     */
    public static final String VASPRICE = "VASPRICE";

    /**
     * 影片风格，如喜剧片，动作片，西部片
     */
    public static final String STYLE = "STYLE";

    /**
     * 基于频率、卫星通道的主题描述，用于对eg110类型的的频道进行分类。
     */
    public static final String THEME = "THEME";

    /**
     * 影片制作国家
     */
    public static final String NATION = "NATION";

    /**
     * Resolved in visit from the content's SP ID.
     */
    public static final String SPNAME = "SPNAME";

    public VasMap(String contentId, UserProfile profile) {
        super(contentId, VAS.class, profile);
    }

    public VasMap(VAS vas, UserProfile profile) {
        super(vas, profile);
    }

    @Override
    protected Object visit(String key) {
        Object ret = super.visit(key);
        if (null != ret) {
            return ret;
        }
        if (SPNAME.equals(key)) {
            // The single SP ID is wrapped in a one-element array for the lookup.
            return EPGUtil.getSPNameBySPId(new String[] {
                    content.getSpID()
            });
        }

        return ret;
    }
}
