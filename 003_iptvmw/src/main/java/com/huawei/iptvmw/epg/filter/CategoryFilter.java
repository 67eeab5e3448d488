/*
 * Decides whether a category is visible to a user through three checks that must all pass. The
 * category's EPG areas are matched against the user's areas, its user groups against the user's
 * group, and its business domains against the user's SP domains. The area and group checks are
 * skipped when the category lists none, while the domain check always runs through
 * StringUtil.isContain. The user's values are fixed at construction, and accept is then called
 * once per candidate.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;

import java.io.Serializable;

import org.apache.commons.lang.ArrayUtils;

/**
 * 分类过虑器
 * 
 */
public class CategoryFilter implements
        DmcCompassQueryFilter<Category>, Serializable
{
    /**
     * 版本ID
     */
    private static final long serialVersionUID = -4043124097439369409L;
    
    /**
     * 用户EPG域
     */
    private String[] areaIds = null;
    
    /**
     * 用户组ID
     */
    private String userGroupId = "";
    
    /**
     * 用户的SP域
     */
    private String[] userBizDoamins = ArrayUtils.EMPTY_STRING_ARRAY;
    
    /**
     * 构造函数
     * @param areaIds String[]
     * @param userGroupId String
     * @param userBizDoamins String[]
     */
    public CategoryFilter(String[] areaIds, String userGroupId,
            String[] userBizDoamins)
    {
        // areaIds must be non-null because it is cloned. The domain array is stored as given, and
        // a null or empty one leaves the empty default in place.
        this.areaIds = areaIds.clone();
        this.userGroupId = userGroupId;
        if (!ArrayUtils.isEmpty(userBizDoamins))
        {
            this.userBizDoamins = userBizDoamins;
        }
        
    }
    
    /**
     * 构造函数
     * @param areaIds String[]
     * @param userGroupId String
     */
    public CategoryFilter(String[] areaIds, String userGroupId)
    {
        // This constructor leaves userBizDoamins as the empty array, which accept still passes to
        // StringUtil.isContain.
        this.areaIds = areaIds.clone();
        this.userGroupId = userGroupId;
        
    }
    
    /**
     * 判断是否为一条有效的记录
     * @param entity Category
     * @return true (有效), false (无效)
     */
    public boolean accept(Category entity)
    {
        /*EPG域判断*/
        boolean areaFlag = false;
        // A category with no areas is visible in every area. Otherwise EPGUtil.isContainsArea
        // decides whether its areas match the user's.
        if (null != entity.getAreaIds() && entity.getAreaIds().length > 0)
        {
            areaFlag = EPGUtil.isContainsArea(entity.getAreaIds(), areaIds);
            if (!areaFlag)
            {
                return false;
            }
        }
      
        /*用户组过滤*/
        if (null != userGroupId && null != entity.getUserGroupIds()
                && entity.getUserGroupIds().length > 0)
        {
            // A null userGroupId, or a category without groups, skips this check. A "-1" in the
            // category's list admits any group. Example: groups {"-1"} accept user group "g2",
            // while groups {"g1"} reject it.
            boolean isTrue = false;
            for (String tmp : entity.getUserGroupIds())
            {
                if (tmp.equals("-1"))
                {
                    isTrue = true;
                    break;
                }
                if (tmp.equals(userGroupId))
                {
                    isTrue = true;
                    break;
                }
            }            
            if (!isTrue)
            {
                return false;
            }
        }
        
        /*用户SP域过滤*/
        boolean isTrue = StringUtil.isContain(entity.getBizDomains(),
                userBizDoamins);
        // The result comes from StringUtil.isContain. Unlike the area and group checks, this one
        // applies even when the category lists no domains.
        if (!isTrue)
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * 获取root对象Class
     * @return Class
     */
    public Class<Category> getRootClass()
    {
        return Category.class;
    }
    
    /**
     * 重写toString方法
     * @return String
     */
    public String toString()
    {
        return CommonUtil.toString(this);
    }
    
}
