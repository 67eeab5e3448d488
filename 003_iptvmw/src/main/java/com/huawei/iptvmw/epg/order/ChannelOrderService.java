/*
 * Builds criteria orders for channels: by channel index, by preWeek value, and by a customized
 * order. The customized order compares entity-id strings through sort items fetched from
 * CategorySortHelp for the category named in the criteria. It borrows getContentId and getPropName
 * from ContentOrderService and is returned in the form externalSort produces.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.xtvmw.dataaccess.SortAware;
import com.huawei.xtvmw.dataaccess.util.CategorySortHelp;

public class ChannelOrderService extends ContentOrderService
{

    protected ChannelOrderService()
    {
    }

    /**
     * 频道序号
     */
    public CriteriaOrderImpl channelIndex()
    {
        return new CriteriaOrderImpl<Channel>("channelIndex")
        {
            private static final long serialVersionUID = -5508356175637777798L;
            @Override
            public int compareEntity(Channel o1, Channel o2)
            {
                return compare(o1.getChannelIndex(), o2.getChannelIndex());
            }
        };
    }

    /**
     * 频道客户化顺序调整
     */
    public CriteriaOrderImpl<String> customChannelorderIndex(String propname)
    {
        return new CriteriaOrderImpl<String>(propname)
        {

            @Override
            public int compareEntity(String s1, String s2)
            {
                // Read from the criteria on each comparison under the key categoryId, not
                // parentCategoryId as in the category order.
                String cateid = String.valueOf(this
                        .getCriteriaPropertyValue("categoryId"));
                
                // Ids are cut to the part after the first comma, so "T1,CH5" looks up CH5.
                SortAware item1 = CategorySortHelp
                        .getchannelSortItem(ChannelOrderService.this.getContentId(s1));
                SortAware item2 = CategorySortHelp
                        .getchannelSortItem(ChannelOrderService.this.getContentId(s2));

                // A channel without a sort item compares as "0". The property name is normalized
                // by getPropName before the lookup.
                String value1 = null == item1 ? "0" : item1.getSortField(
                        ChannelOrderService.this.getPropName(this.getPropertyName()), cateid);
                
                String value2 = null == item2 ? "0" : item2.getSortField(
                        ChannelOrderService.this.getPropName(this.getPropertyName()), cateid);

                return compareValue(value1, value2);
            }
        }.externalSort();
    }

    /**
     * 回看周版本
     */
    public CriteriaOrderImpl preWeek()
    {
        return new CriteriaOrderImpl<Channel>("preWeek")
        {

            private static final long serialVersionUID = 649443416045344940L;

            @Override
            public int compareEntity(Channel o1, Channel o2)
            {
                return compare(o1.getPreWeek(), o2.getPreWeek());
            }
        };
    }

}
