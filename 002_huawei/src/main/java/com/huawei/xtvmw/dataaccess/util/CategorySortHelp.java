package com.huawei.xtvmw.dataaccess.util;

import java.lang.reflect.Array;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.condition.PropertyResolver;
import com.huawei.xtvmw.dataaccess.SortAware;
import com.huawei.xtvmw.repository.exception.RepositoryException;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

/**
 * The sort values of the contents in the repository: the order index of a content's publication
 * in a category (its publish relation with that category) and its other properties.
 */
public final class CategorySortHelp
{
    /** the sort property of the order index of a publication */
    public static final String PUBLISH_ORDER_INDEX = "publishorderindex";

    private CategorySortHelp()
    {
    }

    public static SortAware getCatSortItem(String contentId)
    {
        return item("category", contentId);
    }

    public static SortAware getvodSortItem(String contentId)
    {
        return item("vod", contentId);
    }

    public static SortAware getchannelSortItem(String contentId)
    {
        return item("channel", contentId);
    }

    public static SortAware getplaybillSortItem(String contentId)
    {
        return item("playbill", contentId);
    }

    /**
     * @param entityId the content id, or "targetId,contentId"
     * @return the order index of the content's publication in the category, or null
     */
    public static String getPublishOrderIndex(String entityId, String categoryId)
    {
        if (null == entityId)
        {
            return null;
        }
        String contentId = entityId.substring(entityId.indexOf(',') + 1);
        for (String topic : new String[] {"vod", "channel", "category", "playbill", "vas"})
        {
            Entity entity = load(topic, contentId);
            if (null != entity)
            {
                return publishOrderIndex(entity, categoryId);
            }
        }
        return null;
    }

    private static SortAware item(String topic, String contentId)
    {
        final Entity entity = load(topic, contentId);
        if (null == entity)
        {
            return null;
        }
        return new SortAware()
        {
            public String getSortField(String propertyName, String categoryId)
            {
                if (PUBLISH_ORDER_INDEX.equalsIgnoreCase(propertyName))
                {
                    return publishOrderIndex(entity, categoryId);
                }
                Object value = read(entity, propertyName);
                return null == value ? null : String.valueOf(value);
            }
        };
    }

    private static Entity load(String topic, String contentId)
    {
        if (null == contentId)
        {
            return null;
        }
        try
        {
            return RepositoryInf.Entry.getRepository().load(topic + "," + contentId);
        }
        catch (RepositoryException e)
        {
            return null;
        }
    }

    private static String publishOrderIndex(Object content, String categoryId)
    {
        Object relations = read(content, "publishRelations");
        if (null == relations || !relations.getClass().isArray())
        {
            return null;
        }
        for (int i = 0; i < Array.getLength(relations); i++)
        {
            Object relation = Array.get(relations, i);
            if (null != relation && null != categoryId && categoryId.equals(String.valueOf(read(relation, "categoryId"))))
            {
                Object index = read(relation, "orderIndex");
                return null == index ? null : String.valueOf(index);
            }
        }
        return null;
    }

    /**
     * a property by its index name, as the repository's conditions read it ("vodstarttime" on a VOD
     * reads getStartTime); null when there is none
     */
    private static Object read(Object bean, String property)
    {
        return PropertyResolver.getValue(bean, property);
    }
}
