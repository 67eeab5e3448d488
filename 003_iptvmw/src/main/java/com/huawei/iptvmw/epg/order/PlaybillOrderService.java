/*
 * Supplies playbill sort criteria on top of the inherited content criteria. programstarttime()
 * compares two playbills by start time. customPlaybillorderIndex() builds an externally sorted
 * criterion over string entries: it looks up each entry's playbill sort item and compares the sort
 * field named by the property within the criterion's category.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.xtvmw.dataaccess.SortAware;
import com.huawei.xtvmw.dataaccess.util.CategorySortHelp;

public class PlaybillOrderService extends ContentOrderService
{

    protected PlaybillOrderService()
    {

    }

    public CriteriaOrderImpl programstarttime()
    {
        return new CriteriaOrderImpl<Playbill>("programstarttime")
        {

            private static final long serialVersionUID = 6879119951933077885L;

            @Override
            public int compareEntity(Playbill o1, Playbill o2)
            {
                return compare(o1.getStartTime(), o2.getStartTime());
            }
        };
    }

    /**
     * The property name passed in selects which sort field is read from each sort item.
     */
    public CriteriaOrderImpl<String> customPlaybillorderIndex(String propname)
    {
        return new CriteriaOrderImpl<String>(propname)
        {
            @Override
            public int compareEntity(String s1, String s2)
            {
                // The cast picks String.valueOf(Object), so a missing category value becomes the
                // text "null" and is still passed on to getSortField.
                String cateid = String.valueOf((Object) getCriteriaPropertyValue("categoryId"));
                SortAware item1 = CategorySortHelp.getplaybillSortItem(getContentId(s1));
                SortAware item2 = CategorySortHelp.getplaybillSortItem(getContentId(s2));
                // An entry with no sort item counts as "0", so with typeInt() it sorts as zero
                // instead of failing.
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
}
