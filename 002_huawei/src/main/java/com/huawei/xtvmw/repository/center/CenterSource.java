package com.huawei.xtvmw.repository.center;

import java.util.List;

import com.huawei.xtvmw.commons.domain.Entity;

/**
 * Where the local repository takes the data of the central repository from.
 */
public interface CenterSource
{
    /**
     * @return the topics the central repository holds
     */
    List<String> topics() throws Exception;

    /**
     * @return all entities of the topic
     */
    List<Entity> load(String topic) throws Exception;
}
