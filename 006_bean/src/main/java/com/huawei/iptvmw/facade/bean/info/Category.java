/*
 * Extends Content with the data of a category node: parent id, child flag, type, display order and
 * mode, custom-build flag, URL, subject status, add-on type, a required-course flag and an array
 * of business domains. equals and hashCode first defer to Content and then add every field of this
 * class, comparing bizDomains by its elements. indexable decides whether the category may be
 * indexed now. A start time later than the current clock keeps the category out and records it in
 * startTimeMap, keyed by class name and content id.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.IndexAble;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.Arrays;
import java.util.Locale;

public class Category extends Content implements IndexAble
{
    private static final long serialVersionUID = 6546915728694294638L;

    private String parentCategoryId;

    private int hasChildren;

    private String categoryType;

    /**
     * An unset category carries the largest int rather than 0, and equals and hashCode treat that
     * value like any other.
     */
    private int displayOrderIndex = Integer.MAX_VALUE;

    /**
     * Starts at 0 and is compared by value in equals.
     */
    private int displayMode = 0;

    private int customBuildable;

    private String url;

    private int subjectStatus;

    private String addonType;

    private String isRequierdCourse;

    /**
     * The array reference is stored and returned as it is, so changes made through either
     * reference show up in this object's equality and hash.
     */
    private String[] bizDomains;
    
    public String[] getBizDomains()
    {
        return bizDomains;
    }

    public void setBizDomains(String[] bizDomains)
    {
        this.bizDomains = bizDomains;
    }

    public int getHasChildren()
    {
        return hasChildren;
    }

    public void setHasChildren(int hasChildren)
    {
        this.hasChildren = hasChildren;
    }

    public String getParentCategoryId()
    {
        return parentCategoryId;
    }

    public void setParentCategoryId(String parentCategoryId)
    {
        this.parentCategoryId = parentCategoryId;
    }

    public int getDisplayMode()
    {
        return displayMode;
    }

    public void setDisplayMode(int displayMode)
    {
        this.displayMode = displayMode;
    }

    public int getDisplayOrderIndex()
    {
        return displayOrderIndex;
    }

    public void setDisplayOrderIndex(int displayOrderIndex)
    {
        this.displayOrderIndex = displayOrderIndex;
    }

    public int getCustomBuildable()
    {
        return customBuildable;
    }

    public void setCustomBuildable(int customBuildable)
    {
        this.customBuildable = customBuildable;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public int getSubjectStatus()
    {
        return subjectStatus;
    }

    public void setSubjectStatus(int subjectStatus)
    {
        this.subjectStatus = subjectStatus;
    }

    public final String getAddonType()
    {
        return addonType;
    }

    public final void setAddonType(String addonType)
    {
        this.addonType = addonType;
    }

    public final String getIsRequierdCourse()
    {
        return isRequierdCourse;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        // Starting from Content's hash lets the inherited fields count as well. bizDomains goes
        // through Arrays.hashCode, which hashes the elements rather than the array's identity.
        int result = super.hashCode();
        result = prime * result + displayMode;
        result = prime * result + ((addonType == null) ? 0 : addonType.hashCode());
        result =
            prime * result + ((categoryType == null) ? 0 : categoryType.hashCode());
        result = prime * result + customBuildable;
        result = prime * result + displayOrderIndex;
        result = prime * result + hasChildren;
        result =
            prime * result
                + ((isRequierdCourse == null) ? 0 : isRequierdCourse.hashCode());
        result =
            prime * result
                + ((parentCategoryId == null) ? 0 : parentCategoryId.hashCode());
        result = prime * result + subjectStatus;
        result = prime * result + ((url == null) ? 0 : url.hashCode());
        result =
            prime * result + ((bizDomains == null) ? 0 : Arrays.hashCode(bizDomains));
        return result;
    }

    public final void setIsRequierdCourse(String isRequierdCourse)
    {
        this.isRequierdCourse = isRequierdCourse;
    }

    @Override
    public boolean equals(Object objCategory)
    {
        if (this == objCategory)
        {
            return true;
        }
        // Content's equals decides the inherited fields before any field of this class is looked
        // at. The exact-class test that follows keeps subclass instances from equalling a
        // Category.
        if (!super.equals(objCategory))
        {
            return false;
        }
        if (getClass() != objCategory.getClass())
        {
            return false;
        }
        Category other = (Category)objCategory;
        if (displayMode != other.displayMode)
        {
            return false;
        }
        // Each string field uses the same pattern: a null matches only null, and otherwise
        // String.equals decides.
        if (addonType == null)
        {
            if (other.addonType != null)
            {
                return false;
            }
        }
        else if (!addonType.equals(other.addonType))
        {
            return false;
        }
        if (categoryType == null)
        {
            if (other.categoryType != null)
            {
                return false;
            }
        }
        else if (!categoryType.equals(other.categoryType))
        {
            return false;
        }
        if (customBuildable != other.customBuildable)
        {
            return false;
        }
        if (displayOrderIndex != other.displayOrderIndex)
        {
            return false;
        }
        if (hasChildren != other.hasChildren)
        {
            return false;
        }
        if (isRequierdCourse == null)
        {
            if (other.isRequierdCourse != null)
            {
                return false;
            }
        }
        else if (!isRequierdCourse.equals(other.isRequierdCourse))
        {
            return false;
        }
        if (parentCategoryId == null)
        {
            if (other.parentCategoryId != null)
            {
                return false;
            }
        }
        else if (!parentCategoryId.equals(other.parentCategoryId))
        {
            return false;
        }
        if (subjectStatus != other.subjectStatus)
        {
            return false;
        }
        if (url == null)
        {
            if (other.url != null)
            {
                return false;
            }
        }
        else if (!url.equals(other.url))
        {
            return false;
        }
        // Arrays.equals compares element by element. Two null arrays count as equal, but a null
        // array and an empty one do not.
        if (!Arrays.equals(bizDomains, other.bizDomains))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }

    public String getCategoryType()
    {
        return categoryType;
    }

    public void setCategoryType(String categoryType)
    {
        this.categoryType = categoryType;
    }

    @Override
    public boolean indexable()
    {
        String startTime = getStartTime();
        // The comparison is textual. It follows time order because both sides use the same
        // fixed-width, digits-only yyyyMMddHHmmss form, so a start time later than now sorts
        // greater.
        if (startTime != null
            && startTime.compareTo(DateHelper.getCurrentDate("yyyyMMddHHmmss")) > 0)
        {
            // The key is the lowercased simple class name, a comma and the content id, so content
            // id "100" gives "category,100", and a subclass would use its own class name. The
            // value stored is the start time.
            startTimeMap.put(
                new StringBuilder().append(getClass().getSimpleName()
                    .toLowerCase(Locale.getDefault()))
                    .append(",")
                    .append(getContentId())
                    .toString(),
                getStartTime());
            return false;
        }
        // A null start time, or one that is not later than now, makes the category indexable
        // without touching startTimeMap.
        return true;
    }
}
