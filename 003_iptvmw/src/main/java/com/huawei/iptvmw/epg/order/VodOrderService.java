/*
 * Supplies VOD sort criteria on top of the inherited content criteria. Each method returns a new
 * criterion; most of them compare one VOD field, converted by the sort type the caller chains on.
 * serialNo() reads the series id from the criterion and compares the episode serial numbers of
 * that series. customVODorderIndex() builds an externally sorted criterion over string entries,
 * which compares the sort field named by the property within the criterion's category, as the
 * playbill version does.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.commons.util.EqualsHelper;
import com.huawei.xtvmw.dataaccess.SortAware;
import com.huawei.xtvmw.dataaccess.util.CategorySortHelp;

public class VodOrderService extends ContentOrderService
{

    protected VodOrderService()
    {

    }

    public CriteriaOrderImpl vodstarttime()
    {
        return new CriteriaOrderImpl<VOD>("vodstarttime")
        {
            private static final long serialVersionUID = -5676249282132515926L;

            @Override
            public int compareEntity(VOD o1, VOD o2)
            {
                return compare(o1.getStartTime(), o2.getStartTime());
            }
        };
    }

    /**
     * 访问次数.
     * 
     * @return 访问次数
     */
    public CriteriaOrderImpl visitTimes()
    {
        return new CriteriaOrderImpl<VOD>("visitTimes")
        {
            private static final long serialVersionUID = -4814430238814328223L;

            @Override
            public int compareEntity(VOD o1, VOD o2)
            {
                return compare(o1.getVisitTimes(), o2.getVisitTimes());
            }
        };
    }

    /**
     * 剧集编号.
     * <p>
     * 需要创建该属性对应的过滤条件
     * </p>
     * 
     * @return 剧集编号
     */
    public CriteriaOrderImpl serialNo()
    {
        // Each VOD may carry sitcom items for several series, so only the item that matches the
        // series id held by the criterion decides the order.
        return new CriteriaOrderImpl<VOD>("serialNo")
        {

            private static final long serialVersionUID = 7556619580230825434L;

            @Override
            public int compareEntity(VOD o1, VOD o2)
            {
                // The "sitcomId" value is read once per comparison and captured by the callback;
                // the cast makes a missing value the text "null".
                final String expectedValue =
                    String.valueOf((Object) getCriteriaPropertyValue("sitcomId"));
                // A VOD with no sitcom items sorts before one that has items, and the first
                // matching item's serial number is the value that gets compared.
                return compareSubArrProperty(o1.getSitcomItems(), o2.getSitcomItems(),
                    new OrderCallBack<SitcomItem>()
                    {

                        @Override
                        public Comparable getPropertyValue(SitcomItem object)
                        {
                            // Items of other series yield null, so getCompareValue skips them and
                            // moves on to the next item.
                            String parentId = object.getSitcomId();
                            if (EqualsHelper.equals(parentId, expectedValue))
                            {
                                return object.getSerialNo();
                            }
                            return null;
                        }

                    });
            }
        };
    }

    /**
     * 上周点播.
     * 
     * @return 上周点播量
     */
    public CriteriaOrderImpl preWeek()
    {
        return new CriteriaOrderImpl<VOD>("preWeek")
        {

            private static final long serialVersionUID = 4083090069445161310L;

            @Override
            public int compareEntity(VOD o1, VOD o2)
            {
                return compare(o1.getPreWeek(), o2.getPreWeek());
            }
        };
    }

    /**
     * Works like the playbill custom index, but it looks up VOD sort items, and the property name
     * chooses the field.
     */
    public CriteriaOrderImpl<String> customVODorderIndex(String propname)
    {
        return new CriteriaOrderImpl<String>(propname)
        {
            @Override
            public int compareEntity(String s1, String s2)
            {
                // The category id is read on every comparison, so it must be set on the criterion
                // before sorting starts.
                String cateid = String.valueOf((Object) getCriteriaPropertyValue("categoryId"));
                SortAware item1 = CategorySortHelp.getvodSortItem(getContentId(s1));
                SortAware item2 = CategorySortHelp.getvodSortItem(getContentId(s2));
                // A VOD with no sort item counts as "0", so under typeInt() it sorts as zero.
                String value1 =
                    (null == item1) ? "0" 
                        : item1.getSortField(getPropName(getPropertyName()), cateid);
                String value2 =
                    (null == item2) ? "0"
                        : item2.getSortField(getPropName(getPropertyName()), cateid);
                return compareValue(value1, value2);
            }
        }.externalSort();
    }

    /**
     * 点播量.
     * 
     * @return 点播量
     */
    public CriteriaOrderImpl<?> playNumber()
    {
        // Compares the play counts through compare, so chaining typeInt() makes the comparison
        // numeric.
        return new CriteriaOrderImpl<VOD>("playNumber")
        {
            private static final long serialVersionUID = -6946190015865764782L;

            @Override
            public int compareEntity(VOD o1, VOD o2)
            {
                return compare((o1.getPlayNumber()), o2.getPlayNumber());
            }
        };
    }
}
