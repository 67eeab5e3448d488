package com.huawei.xtvmw.repository.inf;

import java.util.Collection;

import com.huawei.xtvmw.commons.domain.Entity;

/**
 * Told of the changes of one topic (the lower-case simple class name of the entities, such as
 * "vod") after the repository has applied them.
 */
public interface EntityChangeListener
{
    String getTopic();

    void onSave(Entity entity);

    void onSave(Collection<? extends Entity> entityList);

    void onUpdate(Entity entity);

    void onUpdate(Collection<? extends Entity> entityList);

    void onDelete(String entityId);

    void onDelete(Collection<String> entityIdList);

    /**
     * The whole topic was (re)loaded from the central repository.
     */
    void onRefresh();
}
