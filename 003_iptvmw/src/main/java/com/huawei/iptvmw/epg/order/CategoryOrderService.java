/*
 * Builds criteria orders for categories. One compares Category beans by display order index. The
 * other sorts entity-id strings by a customized order, looked up per parent category through
 * CategorySortHelp. Id parsing and property-name mapping come from ContentOrderService and are
 * called through CategoryOrderService.this.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.xtvmw.dataaccess.SortAware;
import com.huawei.xtvmw.dataaccess.util.CategorySortHelp;

public class CategoryOrderService extends ContentOrderService
{

    protected CategoryOrderService()
    {
    }

    /**
     * 栏目显示顺序
     */
    public CriteriaOrderImpl displayOrderIndex()
    {
        return new CriteriaOrderImpl<Category>("displayOrderIndex")
        {

            private static final long serialVersionUID = 8463728574481179959L;

            @Override
            public int compareEntity(Category o1, Category o2)
            {
                return compare(o1.getDisplayOrderIndex(), o2.getDisplayOrderIndex());
            }

        };
    }
    
    /**
     * 关联内容客户化栏目顺序调整， 注意请求参数必须有parentCategoryId属性！
     */
    public CriteriaOrderImpl<String> customCatOrderIndex(String propname)
    {
        return new CriteriaOrderImpl<String>(propname)
        {

            @Override
            public int compareEntity(String s1, String s2)
            {
                String cateid = String.valueOf(this
                        .getCriteriaPropertyValue("parentCategoryId"));
                
                // getContentId strips an optional prefix, so "T1,C9" and "C9" both look up item
                // C9. A missing item sorts as "0".
                SortAware item1 = CategorySortHelp.getCatSortItem(CategoryOrderService.this.getContentId(s1));
                // getPropName turns a name like categoryId^X^orderIndex into publishorderindex
                // before the item is asked for its sort field under this category.
                String value1 = null == item1 ? "0" : item1.getSortField(
                        CategoryOrderService.this.getPropName(this.getPropertyName()), cateid);
                
                SortAware item2 = CategorySortHelp.getCatSortItem(CategoryOrderService.this.getContentId(s2));
                String value2 = null == item2 ? "0" : item2.getSortField(
                        CategoryOrderService.this.getPropName(this.getPropertyName()), cateid);
                
                return compareValue(value1, value2);
            }
        }.externalSort();
    }

}
