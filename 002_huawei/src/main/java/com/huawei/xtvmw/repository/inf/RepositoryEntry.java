package com.huawei.xtvmw.repository.inf;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.domain.IndexAble;
import com.huawei.xtvmw.commons.exception.DMCConverterException;
import com.huawei.xtvmw.commons.serialize.SerializeProcessorRegistry;
import com.huawei.xtvmw.commons.util.NamedThreadFactory;
import com.huawei.xtvmw.commons.util.RepositoryConfigUtil;
import com.huawei.xtvmw.condition.Criteria;
import com.huawei.xtvmw.repository.DmcHitsResult;
import com.huawei.xtvmw.repository.TrRepository;
import com.huawei.xtvmw.repository.TransactionCallback;
import com.huawei.xtvmw.repository.center.CenterSource;
import com.huawei.xtvmw.repository.center.SnapshotCenterSource;
import com.huawei.xtvmw.repository.exception.RepositoryException;

/**
 * The in-memory repository. It holds the entities by class and entity id, takes them at start
 * from the central repository (waitReady), and after initCenterReps keeps them in step with it
 * every refresh interval. Every change is told to the listeners of the entity's topic once it is
 * applied.
 */
public class RepositoryEntry implements RepositoryInf
{
    /** the settings file, in ${appserver.home}/config */
    public static final String CONFIG_FILE = "repository.properties";

    /**
     * the address of the central repository: file:/dir, file:dir (within ${appserver.home}) or
     * ftp://user:password@host:port/dir
     */
    public static final String KEY_ADDRESS = "file.remote.address";

    /** milliseconds to wait for the central repository */
    public static final String KEY_TIMEOUT = "file.remote.timeout";

    /** seconds between two synchronisations with the central repository; 0 for none */
    public static final String KEY_REFRESH = "file.refresh.interval";

    private static final Logger LOG = Logger.getLogger(RepositoryEntry.class.getName());

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private final Map<Class<?>, LinkedHashMap<String, Entity>> store = new LinkedHashMap<Class<?>, LinkedHashMap<String, Entity>>();

    private final Map<String, Class<?>> topics = new HashMap<String, Class<?>>();

    private final List<EntityChangeListener> listeners = new CopyOnWriteArrayList<EntityChangeListener>();

    private final CenterSource center;

    private final int refreshSeconds;

    /** how many central repository reads may run at once; setMaxFds(0) stops them */
    private final Semaphore centerPermits = new Semaphore(0);

    private int maxFds;

    private volatile boolean ready;

    private ScheduledExecutorService refresher;

    /**
     * @param center the central repository, or null for a repository that starts empty
     * @param refreshSeconds seconds between synchronisations after initCenterReps, 0 for none
     */
    public RepositoryEntry(CenterSource center, int refreshSeconds)
    {
        this.center = center;
        this.refreshSeconds = refreshSeconds;
        setMaxFds(50);
    }

    /**
     * Makes the repository that ${appserver.home}/config/repository.properties describes.
     */
    static RepositoryEntry fromConfig()
    {
        String home = System.getProperty("appserver.home");
        File file = new File(new File(null == home ? "." : home.trim(), "config"), CONFIG_FILE);
        Properties properties = RepositoryConfigUtil.getInstance().loadProperties(file.getPath());
        String address = properties.getProperty(KEY_ADDRESS);
        if (null == address || address.trim().length() == 0)
        {
            LOG.warning("no " + KEY_ADDRESS + " in " + file + ": the repository starts empty");
            return new RepositoryEntry(null, 0);
        }
        address = address.trim();
        if (address.startsWith("file:") && !address.startsWith("file:/"))
        {
            // a directory within ${appserver.home}
            address = new File(null == home ? "." : home.trim(), address.substring("file:".length())).toURI().toString();
        }
        int timeout = Integer.parseInt(properties.getProperty(KEY_TIMEOUT, "30000").trim());
        int refresh = Integer.parseInt(properties.getProperty(KEY_REFRESH, "0").trim());
        return new RepositoryEntry(new SnapshotCenterSource(address, SerializeProcessorRegistry.getDefault(), timeout),
            refresh);
    }

    /**
     * Loads every topic of the central repository, once.
     */
    public synchronized void waitReady() throws RepositoryException
    {
        if (ready)
        {
            return;
        }
        if (null != center)
        {
            try
            {
                for (String topic : center.topics())
                {
                    replaceTopic(topic, center.load(topic), false);
                }
            }
            catch (Exception e)
            {
                throw new RepositoryException(RepositoryException.ERR_CENTER, "cannot load the central repository", e);
            }
        }
        ready = true;
    }

    public boolean isReady()
    {
        return ready;
    }

    /**
     * Starts the synchronisation with the central repository every refresh interval.
     */
    public synchronized void initCenterReps()
    {
        if (null == center || refreshSeconds <= 0 || null != refresher)
        {
            return;
        }
        refresher = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("CenterRepositorySync"));
        refresher.scheduleWithFixedDelay(new Runnable()
        {
            public void run()
            {
                try
                {
                    synchronize();
                }
                catch (Exception e)
                {
                    LOG.log(Level.WARNING, "synchronisation with the central repository failed", e);
                }
            }
        }, refreshSeconds, refreshSeconds, TimeUnit.SECONDS);
    }

    /**
     * Takes every topic from the central repository now and tells the listeners what changed.
     */
    public void synchronize() throws Exception
    {
        if (null == center || !centerPermits.tryAcquire())
        {
            return;
        }
        try
        {
            for (String topic : center.topics())
            {
                replaceTopic(topic, center.load(topic), true);
            }
        }
        finally
        {
            centerPermits.release();
        }
    }

    /**
     * Sets how many reads of the central repository may run at once; 0 keeps the repository to
     * what it holds.
     */
    public synchronized void setMaxFds(int maxFds)
    {
        int change = Math.max(0, maxFds) - this.maxFds;
        this.maxFds = Math.max(0, maxFds);
        if (change > 0)
        {
            centerPermits.release(change);
        }
        else if (change < 0)
        {
            centerPermits.acquireUninterruptibly(-change);
        }
    }

    public void registerEntityChangeListener(EntityChangeListener listener)
    {
        if (null != listener)
        {
            listeners.add(listener);
        }
    }

    public DmcHitsResult search(Criteria criteria) throws RepositoryException
    {
        return search(criteria, 0, Integer.MAX_VALUE);
    }

    public DmcHitsResult search(Criteria criteria, Integer start, Integer length) throws RepositoryException
    {
        if (null == criteria || null == criteria.getTypeInfo().getKlass())
        {
            throw new RepositoryException(RepositoryException.ERR_ARGUMENT, "criteria without entity class");
        }
        int from = null == start ? 0 : Math.max(0, start);
        int size = null == length ? Integer.MAX_VALUE : Math.max(0, length);
        List<Entity> hits = new ArrayList<Entity>();
        for (Entity entity : candidates(criteria))
        {
            if (criteria.accept(entity))
            {
                hits.add(entity);
            }
        }
        criteria.sort(hits);
        int to = (int) Math.min((long) from + size, hits.size());
        List<Entity> page = from >= to ? new ArrayList<Entity>() : new ArrayList<Entity>(hits.subList(from, to));
        List<String> ids = new ArrayList<String>(page.size());
        for (Entity entity : page)
        {
            ids.add(entity.getEntityId());
        }
        return new DmcHitsResult<Entity>(hits.size(), page, ids);
    }

    public List<DmcHitsResult> superpositionSearch(List<Criteria> criterias, List<Integer> starts, List<Integer> lengths)
        throws RepositoryException
    {
        if (null == criterias || null == starts || null == lengths || criterias.size() != starts.size()
            || criterias.size() != lengths.size())
        {
            throw new RepositoryException(RepositoryException.ERR_ARGUMENT, "criteria, starts and lengths differ in size");
        }
        List<DmcHitsResult> results = new ArrayList<DmcHitsResult>(criterias.size());
        for (int i = 0; i < criterias.size(); i++)
        {
            results.add(search(criterias.get(i), starts.get(i), lengths.get(i)));
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    public <T> T load(String entityId, Class<T> klass) throws RepositoryException
    {
        if (null == entityId || null == klass)
        {
            return null;
        }
        lock.readLock().lock();
        try
        {
            Map<String, Entity> exact = store.get(klass);
            if (null != exact && exact.containsKey(entityId))
            {
                return (T) exact.get(entityId);
            }
            for (Map.Entry<Class<?>, LinkedHashMap<String, Entity>> entry : store.entrySet())
            {
                if (klass.isAssignableFrom(entry.getKey()) && entry.getValue().containsKey(entityId))
                {
                    return (T) entry.getValue().get(entityId);
                }
            }
            return null;
        }
        finally
        {
            lock.readLock().unlock();
        }
    }

    public <T> List<T> load(Object[] entityIds, Class<T> klass) throws RepositoryException
    {
        List<T> found = new ArrayList<T>();
        if (null == entityIds)
        {
            return found;
        }
        for (Object id : entityIds)
        {
            T entity = load(null == id ? null : String.valueOf(id), klass);
            if (null != entity)
            {
                found.add(entity);
            }
        }
        return found;
    }

    public Entity load(String key) throws RepositoryException
    {
        if (null == key)
        {
            return null;
        }
        int comma = key.indexOf(',');
        if (comma < 0)
        {
            throw new RepositoryException(RepositoryException.ERR_ARGUMENT, "not a key topic,entityId: " + key);
        }
        Class<?> klass;
        lock.readLock().lock();
        try
        {
            klass = topics.get(key.substring(0, comma).toLowerCase(Locale.ENGLISH));
        }
        finally
        {
            lock.readLock().unlock();
        }
        return null == klass ? null : (Entity) load(key.substring(comma + 1), klass);
    }

    public List<Entity> load(String[] keys) throws RepositoryException
    {
        List<Entity> found = new ArrayList<Entity>();
        if (null != keys)
        {
            for (String key : keys)
            {
                Entity entity = load(key);
                if (null != entity)
                {
                    found.add(entity);
                }
            }
        }
        return found;
    }

    public List<Entity> loadByCode(String[] codes) throws RepositoryException
    {
        List<Entity> found = new ArrayList<Entity>();
        if (null != codes)
        {
            for (String code : codes)
            {
                Entity entity = findByCode(code, Entity.class);
                if (null != entity)
                {
                    found.add(entity);
                }
            }
        }
        return found;
    }

    public <T> List<T> loadActually(Object[] entityIds, Class<T> klass) throws RepositoryException
    {
        if (null != center && null != klass && centerPermits.tryAcquire())
        {
            try
            {
                String topic = topicOf(klass);
                if (center.topics().contains(topic))
                {
                    Set<String> wanted = new LinkedHashSet<String>();
                    for (Object id : null == entityIds ? new Object[0] : entityIds)
                    {
                        wanted.add(String.valueOf(id));
                    }
                    List<Entity> fresh = new ArrayList<Entity>();
                    for (Entity entity : center.load(topic))
                    {
                        if (wanted.contains(entity.getEntityId()))
                        {
                            fresh.add(entity);
                        }
                    }
                    if (!fresh.isEmpty())
                    {
                        apply(fresh, Collections.<Entity>emptyList(), false);
                    }
                }
            }
            catch (RepositoryException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new RepositoryException(RepositoryException.ERR_CENTER, "cannot read the central repository", e);
            }
            finally
            {
                centerPermits.release();
            }
        }
        return load(entityIds, klass);
    }

    public Entity getContentByBizCode(String code)
    {
        return findByCode(code, Entity.class);
    }

    public Entity getContentByBizCode(String code, Class<?> klass, boolean tryCenter)
    {
        Class<?> wanted = null == klass ? Entity.class : klass;
        Entity found = findByCode(code, wanted);
        if (null != found || !tryCenter || null == center || Entity.class.equals(wanted) || !centerPermits.tryAcquire())
        {
            return found;
        }
        try
        {
            String topic = topicOf(wanted);
            if (!center.topics().contains(topic))
            {
                return null;
            }
            for (Entity entity : center.load(topic))
            {
                if (null != code && code.equals(codeOf(entity)))
                {
                    apply(Collections.singletonList(entity), Collections.<Entity>emptyList(), false);
                    return entity;
                }
            }
            return null;
        }
        catch (Exception e)
        {
            throw new DMCConverterException("cannot take code " + code + " from the central repository", e);
        }
        finally
        {
            centerPermits.release();
        }
    }

    public Set<String> getSnapShot(Class<?> klass)
    {
        lock.readLock().lock();
        try
        {
            Map<String, Entity> entities = store.get(klass);
            return null == entities ? new LinkedHashSet<String>() : new LinkedHashSet<String>(entities.keySet());
        }
        finally
        {
            lock.readLock().unlock();
        }
    }

    public void save(Entity entity) throws RepositoryException
    {
        checkEntity(entity);
        apply(Collections.singletonList(entity), Collections.<Entity>emptyList(), false);
    }

    public void save(List<? extends Entity> entities) throws RepositoryException
    {
        for (Entity entity : entities)
        {
            checkEntity(entity);
        }
        apply(new ArrayList<Entity>(entities), Collections.<Entity>emptyList(), false);
    }

    public void update(Entity entity) throws RepositoryException
    {
        checkEntity(entity);
        apply(Collections.singletonList(entity), Collections.<Entity>emptyList(), true);
    }

    public void deleteEntity(Entity entity) throws RepositoryException
    {
        checkEntity(entity);
        apply(Collections.<Entity>emptyList(), Collections.singletonList(entity), false);
    }

    public void deleteEntityList(List<? extends Entity> entities) throws RepositoryException
    {
        for (Entity entity : entities)
        {
            checkEntity(entity);
        }
        apply(Collections.<Entity>emptyList(), new ArrayList<Entity>(entities), false);
    }

    public void del(String entityId, Class<?> klass) throws RepositoryException
    {
        Object entity = load(entityId, klass);
        if (entity instanceof Entity)
        {
            deleteEntity((Entity) entity);
        }
    }

    public <R, T extends Entity> R doInTransaction(Class<T> klass, TransactionCallback<R, T> callback)
        throws RepositoryException
    {
        Transaction<T> transaction = new Transaction<T>(klass);
        R result;
        try
        {
            result = callback.doInTransaction(transaction);
        }
        catch (RepositoryException e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            throw new RepositoryException(RepositoryException.ERR_TRANSACTION, "transaction on " + klass.getName()
                + " failed, nothing applied", e);
        }
        apply(new ArrayList<Entity>(transaction.saved.values()), new ArrayList<Entity>(transaction.deleted.values()), false);
        return result;
    }

    /**
     * @return the topic of an entity class: its lower-case simple name
     */
    public static String topicOf(Class<?> klass)
    {
        return klass.getSimpleName().toLowerCase(Locale.ENGLISH);
    }

    private static void checkEntity(Entity entity) throws RepositoryException
    {
        if (null == entity || null == entity.getEntityId())
        {
            throw new RepositoryException(RepositoryException.ERR_ARGUMENT, "entity without id: " + entity);
        }
    }

    private List<Entity> candidates(Criteria<?> criteria)
    {
        List<Entity> all = new ArrayList<Entity>();
        lock.readLock().lock();
        try
        {
            for (Map.Entry<Class<?>, LinkedHashMap<String, Entity>> entry : store.entrySet())
            {
                if (criteria.acceptsClass(entry.getKey()))
                {
                    all.addAll(entry.getValue().values());
                }
            }
        }
        finally
        {
            lock.readLock().unlock();
        }
        return all;
    }

    private Entity findByCode(String code, Class<?> klass)
    {
        if (null == code)
        {
            return null;
        }
        lock.readLock().lock();
        try
        {
            for (Map.Entry<Class<?>, LinkedHashMap<String, Entity>> entry : store.entrySet())
            {
                if (!klass.isAssignableFrom(entry.getKey()))
                {
                    continue;
                }
                for (Entity entity : entry.getValue().values())
                {
                    if (code.equals(codeOf(entity)))
                    {
                        return entity;
                    }
                }
            }
            return null;
        }
        finally
        {
            lock.readLock().unlock();
        }
    }

    /** the business code of an entity: its getCode(), if it has one */
    private static String codeOf(Entity entity)
    {
        try
        {
            Method getter = entity.getClass().getMethod("getCode");
            Object code = getter.invoke(entity);
            return null == code ? null : String.valueOf(code);
        }
        catch (NoSuchMethodException e)
        {
            return null;
        }
        catch (Exception e)
        {
            throw new DMCConverterException("cannot read the code of " + entity.getClass().getName(), e);
        }
    }

    /**
     * Stores and removes, then tells the listeners: per topic the saved (or, with asUpdate, the
     * updated) entities and the deleted ids.
     */
    private void apply(List<Entity> saves, List<Entity> deletes, boolean asUpdate)
    {
        Map<String, List<Entity>> saved = new LinkedHashMap<String, List<Entity>>();
        Map<String, List<String>> deleted = new LinkedHashMap<String, List<String>>();
        lock.writeLock().lock();
        try
        {
            for (Entity entity : saves)
            {
                Class<?> klass = entity.getClass();
                LinkedHashMap<String, Entity> entities = store.get(klass);
                if (null == entities)
                {
                    entities = new LinkedHashMap<String, Entity>();
                    store.put(klass, entities);
                    topics.put(topicOf(klass), klass);
                }
                entities.put(entity.getEntityId(), entity);
                noteStart(entity);
                group(saved, topicOf(klass)).add(entity);
            }
            for (Entity entity : deletes)
            {
                Map<String, Entity> entities = store.get(entity.getClass());
                if (null != entities && null != entities.remove(entity.getEntityId()))
                {
                    group(deleted, topicOf(entity.getClass())).add(entity.getEntityId());
                }
            }
        }
        finally
        {
            lock.writeLock().unlock();
        }
        for (Map.Entry<String, List<Entity>> entry : saved.entrySet())
        {
            notifySaved(entry.getKey(), entry.getValue(), asUpdate);
        }
        for (Map.Entry<String, List<String>> entry : deleted.entrySet())
        {
            notifyDeleted(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Puts the central repository's entities of a topic in place of the local ones.
     */
    private void replaceTopic(String topic, List<Entity> fresh, boolean tell) throws Exception
    {
        SerializeProcessorRegistry registry = SerializeProcessorRegistry.getDefault();
        List<Entity> added = new ArrayList<Entity>();
        List<Entity> changed = new ArrayList<Entity>();
        List<String> gone = new ArrayList<String>();
        lock.writeLock().lock();
        try
        {
            Map<String, Entity> old = new HashMap<String, Entity>();
            for (Map.Entry<Class<?>, LinkedHashMap<String, Entity>> entry : store.entrySet())
            {
                if (topicOf(entry.getKey()).equals(topic))
                {
                    old.putAll(entry.getValue());
                    entry.getValue().clear();
                }
            }
            for (Entity entity : fresh)
            {
                Class<?> klass = entity.getClass();
                LinkedHashMap<String, Entity> entities = store.get(klass);
                if (null == entities)
                {
                    entities = new LinkedHashMap<String, Entity>();
                    store.put(klass, entities);
                    topics.put(topicOf(klass), klass);
                }
                entities.put(entity.getEntityId(), entity);
                noteStart(entity);
                Entity before = old.remove(entity.getEntityId());
                if (null == before)
                {
                    added.add(entity);
                }
                else if (tell && !Arrays.equals(registry.toBytes(before), registry.toBytes(entity)))
                {
                    changed.add(entity);
                }
            }
            gone.addAll(old.keySet());
        }
        finally
        {
            lock.writeLock().unlock();
        }
        if (!tell)
        {
            return;
        }
        if (!added.isEmpty())
        {
            notifySaved(topic, added, false);
        }
        if (!changed.isEmpty())
        {
            notifySaved(topic, changed, true);
        }
        if (!gone.isEmpty())
        {
            notifyDeleted(topic, gone);
        }
    }

    /**
     * Asks an IndexAble entity whether it may be searched yet: an entity whose start time is still
     * to come notes it (the online timer saves it again once the time has come). Until then a
     * search without wildCardSearch leaves it out.
     */
    private static void noteStart(Entity entity)
    {
        if (entity instanceof IndexAble)
        {
            ((IndexAble) entity).indexable();
        }
    }

    private static <V> List<V> group(Map<String, List<V>> groups, String topic)
    {
        List<V> list = groups.get(topic);
        if (null == list)
        {
            list = new ArrayList<V>();
            groups.put(topic, list);
        }
        return list;
    }

    private void notifySaved(String topic, Collection<Entity> entities, boolean asUpdate)
    {
        for (EntityChangeListener listener : listeners)
        {
            if (!topic.equalsIgnoreCase(listener.getTopic()))
            {
                continue;
            }
            try
            {
                if (entities.size() == 1)
                {
                    Entity entity = entities.iterator().next();
                    if (asUpdate)
                    {
                        listener.onUpdate(entity);
                    }
                    else
                    {
                        listener.onSave(entity);
                    }
                }
                else if (asUpdate)
                {
                    listener.onUpdate(entities);
                }
                else
                {
                    listener.onSave(entities);
                }
            }
            catch (RuntimeException e)
            {
                LOG.log(Level.WARNING, "listener " + listener + " failed on topic " + topic, e);
            }
        }
    }

    private void notifyDeleted(String topic, List<String> ids)
    {
        for (EntityChangeListener listener : listeners)
        {
            if (!topic.equalsIgnoreCase(listener.getTopic()))
            {
                continue;
            }
            try
            {
                if (ids.size() == 1)
                {
                    listener.onDelete(ids.get(0));
                }
                else
                {
                    listener.onDelete(ids);
                }
            }
            catch (RuntimeException e)
            {
                LOG.log(Level.WARNING, "listener " + listener + " failed on topic " + topic, e);
            }
        }
    }

    /**
     * Collects the changes of one transaction; a later change of an id replaces an earlier one.
     */
    private final class Transaction<T extends Entity> implements TrRepository<T>
    {
        private final Class<T> klass;

        private final Map<String, Entity> saved = new LinkedHashMap<String, Entity>();

        private final Map<String, Entity> deleted = new LinkedHashMap<String, Entity>();

        Transaction(Class<T> klass)
        {
            this.klass = klass;
        }

        public void save(T entity) throws RepositoryException
        {
            checkEntity(entity);
            deleted.remove(entity.getEntityId());
            saved.put(entity.getEntityId(), entity);
        }

        public void delete(T entity) throws RepositoryException
        {
            checkEntity(entity);
            saved.remove(entity.getEntityId());
            deleted.put(entity.getEntityId(), entity);
        }

        @SuppressWarnings("unchecked")
        public T load(String entityId) throws RepositoryException
        {
            if (deleted.containsKey(entityId))
            {
                return null;
            }
            if (saved.containsKey(entityId))
            {
                return (T) saved.get(entityId);
            }
            return RepositoryEntry.this.load(entityId, klass);
        }
    }
}
