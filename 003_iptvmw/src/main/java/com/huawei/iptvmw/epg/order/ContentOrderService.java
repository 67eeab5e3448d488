/*
 * Base factory of criteria orders for content, extended by the category and channel order
 * services. Most methods return a CriteriaOrderImpl over Content beans that compares one getter
 * value. For layoutIndex and publishorderindex, it compares instead the order index of the
 * sub-relation that matches a key read from the criteria. The String-typed orders compare
 * entity-id strings, using values from CategorySortHelp or the id itself, and are returned after
 * externalSort. Two shared helpers remain: getContentId strips a prefix before the first comma,
 * and getPropName collapses customized category order names to publishorderindex.
 */
package com.huawei.iptvmw.epg.order;

import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.LayoutContentRelation;
import com.huawei.iptvmw.facade.bean.info.MixedChannelRelation;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.xtvmw.commons.util.EqualsHelper;
import com.huawei.xtvmw.dataaccess.util.CategorySortHelp;

import org.apache.commons.lang.StringUtils;

public class ContentOrderService
{
    protected ContentOrderService()
    {
    }

    public CriteriaOrderImpl endtime()
    {
        return new CriteriaOrderImpl<Content>("endTime")
        {

            private static final long serialVersionUID = 3546780772088558179L;

            @Override
            public int compareEntity(Content o1, Content o2)
            {
                return compare(o1.getEndTime(), o2.getEndTime());
            }

        };
    }

    public CriteriaOrderImpl namelang1()
    {
        return new CriteriaOrderImpl<Content>("namelang1")
        {

            private static final long serialVersionUID = -1740692047903834039L;

            @Override
            public int compareEntity(Content o1, Content o2)
            {
                return compare(o1.getNamelang1(), o2.getNamelang1());
            }
        };
    }

    public CriteriaOrderImpl namelang2()
    {
        return new CriteriaOrderImpl<Content>("namelang2")
        {

            private static final long serialVersionUID = -7772880846210119598L;

            @Override
            public int compareEntity(Content o1, Content o2)
            {
                return compare(o1.getNamelang2(), o2.getNamelang2());
            }
        };
    }    

    /**
     * 按照布局关系中的顺序号排序
     */
    public CriteriaOrderImpl layoutIndex()
    {
        // Registered under the key orderIndex even though the method is named layoutIndex.
        return new CriteriaOrderImpl<Content>("orderIndex")
        {

            private static final long serialVersionUID = 2982355750382468003L;

            @Override
            public int compareEntity(Content o1, Content o2)
            {
                // 根据布局比较，取与layoutSearchStr匹配的关系的顺序号
                final String expectedValue = String.valueOf(this
                        .getCriteriaPropertyValue("layoutSearchStr"));
                // The callback yields a relation's order index only when its getLayoutSearchStr2
                // equals the expected value, and null otherwise. compareSubArrProperty compares
                // the two contents using what the callback returns for their relations.
                return compareSubArrProperty(o1.getLayoutContentRelations(), o2.getLayoutContentRelations(),
                        new OrderCallBack<LayoutContentRelation>()
                        {
                            public Comparable getPropertyValue(LayoutContentRelation object)
                            {
                                String layoutId = object.getLayoutSearchStr2();
                                if (EqualsHelper.equals(layoutId, expectedValue))
                                {
                                    return object.getOrderIndex();
                                }
                                return null;
                            }
                        });
            }
        };
    }

    /**
     * 点播内容id 排序
     */
    public CriteriaOrderImpl contentId()
    {
        // contentId() compares Content beans by getContentId, while contentid() below compares raw
        // id strings under the same key.
        return new CriteriaOrderImpl<Content>("contentId")
        {

            private static final long serialVersionUID = -9066875090826886481L;

            @Override
            public int compareEntity(Content o1, Content o2)
            {
                return compare(o1.getContentId(), o2.getContentId());
            }

        };
    }

    /**
     * 直播频道排序
     */
    public CriteriaOrderImpl contentIndex()
    {
        return new CriteriaOrderImpl<Content>("contentIndex")
        {

            private static final long serialVersionUID = 1828669948889300081L;

            @Override
            public int compareEntity(Content o1, Content o2)
            {
                // Each content is ordered by the content index of its default mixed channel
                // relation in the local user's business domain. Without such a relation, null is
                // passed to compare.
                MixedChannelRelation mx1 = o1.getDefaultMixedChannelRelation(BizDomain.getLocalUserBizDomain());
                MixedChannelRelation mx2 = o2.getDefaultMixedChannelRelation(BizDomain.getLocalUserBizDomain());
                
                return compare(mx1 != null ? mx1.getContentIndex() : null, mx2 != null ? mx2.getContentIndex() : null);
            }

        };
    }

    /**
     * 按照发布关系中栏目-->发布关系 -->顺序号 排序
     */
    public CriteriaOrderImpl publishorderindex()
    {
        return new CriteriaOrderImpl<Content>("publishorderindex")
        {

            private static final long serialVersionUID = 5453964910454874715L;

            @Override
            public int compareEntity(Content o1, Content o2)
            {
                // 根据栏目比较，取与categoryId匹配的发布关系的顺序号
                final String expectedValue = String.valueOf(this
                        .getCriteriaPropertyValue("categoryId"));
                return compareSubArrProperty(o1.getPublishRelations(), o2.getPublishRelations(),
                        new OrderCallBack<PublishRelation>()
                        {
                            public Comparable getPropertyValue(PublishRelation object)
                            {
                                String categoryId = object.getCategoryId();
                                if (EqualsHelper.equals(categoryId, expectedValue))
                                {
                                    return object.getOrderIndex();
                                }
                                return null;
                            }
                        });
            }
        };
    }

    /**
     * Unlike publishorderindex, this takes the category id as an argument. It compares entity-id
     * strings by the publish order index CategorySortHelp returns for each, as strings via
     * compareValue.
     */
    public CriteriaOrderImpl publishOrderIndex(final String categoryId)
    {
        return new CriteriaOrderImpl<String>("publishorderindex")
        {
            @Override
            public int compareEntity(String entityId1, String entityId2)
            {
                String orderIndex1 = CategorySortHelp.getPublishOrderIndex(entityId1, categoryId);
                String orderIndex2 = CategorySortHelp.getPublishOrderIndex(entityId2, categoryId);
                return compareValue(orderIndex1, orderIndex2);
            }
        }.externalSort();
    }

    public CriteriaOrderImpl contentid()
    {
        return new CriteriaOrderImpl<String>("contentId")
        {
            @Override
            public int compareEntity(String entityId1, String entityId2)
            {
                // indexOf returns -1 when there is no comma, so +1 gives 0 and the whole id is
                // kept: "T1,C9" becomes "C9", and "C9" stays "C9".
                String id1 = entityId1.substring(entityId1.indexOf(",") + 1);
                String id2 = entityId2.substring(entityId2.indexOf(",") + 1);
                return compareValue(id1, id2);
            }
        }.externalSort();
    }
    
    /**
     * 从contentID中截取出id 如 媒资范围列表ContentID是targetId,contentId
     */
    protected String getContentId(String entityId)
    {
        String contentId = "";
        // Only the first comma splits, so "A,B,C" yields "B,C". An id without a comma is returned
        // unchanged.
        int index = entityId.indexOf(",");
        if(index==-1)
        {
            contentId = entityId;
        }else
        {
            contentId = entityId.substring(index + 1);
        }
        return contentId;
    }
    
    /**
     * 获取排序的特有标识：例如：客户化排序特有标识为publishorderindex
     * 
     * @param propertyName
     */
    protected String getPropName(String propertyName)
    {
        // isNotEmpty guards the startsWith calls against null and "". For example,
        // "categoryId^C1^orderIndex" becomes "publishorderindex", while "channelIndex" is returned
        // as is.
        if (StringUtils.isNotEmpty(propertyName) && isPublishOrderIndex(propertyName))
        {
            return "publishorderindex";
        }
        return propertyName;
    }

    private boolean isPublishOrderIndex(String propertyName)
    {
        // Both affixes must be present. They may share the caret, so categoryId^orderIndex alone
        // also matches.
        return propertyName.startsWith("categoryId^") && 
                propertyName.endsWith("^orderIndex");
    }
}
