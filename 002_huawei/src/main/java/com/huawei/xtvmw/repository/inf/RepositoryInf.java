package com.huawei.xtvmw.repository.inf;

import java.util.List;
import java.util.Set;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.condition.Criteria;
import com.huawei.xtvmw.repository.DmcHitsResult;
import com.huawei.xtvmw.repository.TransactionCallback;
import com.huawei.xtvmw.repository.exception.RepositoryException;

/**
 * The local repository: the entities of the central repository held in memory, by class and
 * entity id. A key names an entity across classes as "topic,entityId", the topic being the
 * lower-case simple class name ("vod,100").
 */
public interface RepositoryInf
{
    /**
     * Blocks until the repository holds the data of the central repository.
     */
    void waitReady() throws RepositoryException;

    boolean isReady();

    DmcHitsResult search(Criteria criteria) throws RepositoryException;

    /**
     * @param start the first hit to return, from 0
     * @param length the most hits to return
     */
    DmcHitsResult search(Criteria criteria, Integer start, Integer length) throws RepositoryException;

    /**
     * Runs several searches; entry i of each list makes search i.
     */
    List<DmcHitsResult> superpositionSearch(List<Criteria> criterias, List<Integer> starts, List<Integer> lengths)
        throws RepositoryException;

    /**
     * @return the entity of the class with this id, or null
     */
    <T> T load(String entityId, Class<T> klass) throws RepositoryException;

    /**
     * @return the entities found for the ids, in the order of the ids
     */
    <T> List<T> load(Object[] entityIds, Class<T> klass) throws RepositoryException;

    /**
     * @return the entity of a key "topic,entityId", or null
     */
    Entity load(String key) throws RepositoryException;

    /**
     * @return the entities found for the keys "topic,entityId", in the order of the keys
     */
    List<Entity> load(String[] keys) throws RepositoryException;

    /**
     * @return the entities whose business code is one of the codes, in the order of the codes
     */
    List<Entity> loadByCode(String[] codes) throws RepositoryException;

    /**
     * Like load, but takes the entities from the central repository when it can be reached, and
     * keeps them.
     */
    <T> List<T> loadActually(Object[] entityIds, Class<T> klass) throws RepositoryException;

    /**
     * @return the entity of any class whose business code is the code, or null
     */
    Entity getContentByBizCode(String code);

    /**
     * @param tryCenter look in the central repository too when the local one has no such entity
     */
    Entity getContentByBizCode(String code, Class<?> klass, boolean tryCenter);

    /**
     * @return the ids of all entities of the class
     */
    Set<String> getSnapShot(Class<?> klass);

    void save(Entity entity) throws RepositoryException;

    void save(List<? extends Entity> entities) throws RepositoryException;

    void update(Entity entity) throws RepositoryException;

    void deleteEntity(Entity entity) throws RepositoryException;

    void deleteEntityList(List<? extends Entity> entities) throws RepositoryException;

    void del(String entityId, Class<?> klass) throws RepositoryException;

    /**
     * Runs the callback; its saves and deletes are applied together when it returns, and the
     * listeners are told after that. When it throws nothing is applied.
     */
    <R, T extends Entity> R doInTransaction(Class<T> klass, TransactionCallback<R, T> callback)
        throws RepositoryException;

    void registerEntityChangeListener(EntityChangeListener listener);

    /**
     * Holds the repository of this process.
     */
    final class Entry
    {
        private static volatile RepositoryInf repository;

        private Entry()
        {
        }

        /**
         * @return the repository, made at first use from repository.properties
         */
        public static RepositoryInf getRepository()
        {
            RepositoryInf current = repository;
            if (null == current)
            {
                synchronized (Entry.class)
                {
                    if (null == repository)
                    {
                        repository = RepositoryEntry.fromConfig();
                    }
                    current = repository;
                }
            }
            return current;
        }

        /**
         * Puts another repository in place (tests, or an embedding application).
         */
        public static void setRepository(RepositoryInf newRepository)
        {
            repository = newRepository;
        }
    }
}
