/*
 * Loads one entity by id through the shared repository and returns null when nothing is found or
 * the call fails.
 */
package com.huawei.iptvmw.epg.biz;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.util.List;

import org.springframework.util.CollectionUtils;

public class EPGDao<T extends Entity> {

    public T load(String id, Class<T> clazz) {
        try {
            // The single id is wrapped in an array, and only the first element of the returned
            // list is used.
            List<T> load = RepositoryInf.Entry.getRepository().load(new String[] {id}, clazz);
            if (CollectionUtils.isEmpty(load)) {
                return null;
            } else {
                return load.get(0);
            }
        } catch (Throwable e) {
            return null;
        }
    }
}
