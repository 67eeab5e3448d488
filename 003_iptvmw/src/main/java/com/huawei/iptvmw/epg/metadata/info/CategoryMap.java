/*
 * Exposes a category entity as a keyed map by reusing ContentMap over Category and adding key
 * names for parent ID, subject type, thumbnail URL and similar fields. It has no visit of its own,
 * so ContentMap supplies every derived value.
 */
package com.huawei.iptvmw.epg.metadata.info;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.Category;

public class CategoryMap extends ContentMap<Category> {
    /**
     * 栏目的父栏目ID
     */
    public static final String PARENTID = "PARENTID";

    /**
     * 栏目所属的类型，一期包含：频道分类、普通栏目、点播栏目
     */
    public static final String SUBJECTTYPE = "SUBJECTTYPE";

    /**
     * 栏目缩略图的URL
     */
    public static final String URL = "URL";

    /**
     * VOD栏目是否允许用户自己编组
     */
    public static final String CUSTOMBUILDABLE = "CUSTOMBUILDABLE";

    /**
     * PPV的ADDONTYPE
     */
    public static final String ADDONTYPE = "ADDONTYPE";

    /**
     * PPV的ISREQUIERDCOURSE
     */
    public static final String ISREQUIERDCOURSE = "ISREQUIERDCOURSE";

    public CategoryMap(String categoryId, UserProfile profile) {
        super(categoryId, Category.class, profile);
        // Raises the 17 that ContentMap just set to 23; the entity-based constructor leaves it at
        // 17.
        size = size + 6;
    }

    public CategoryMap(Category category, UserProfile profile) {
        super(category, profile);
    }

}
