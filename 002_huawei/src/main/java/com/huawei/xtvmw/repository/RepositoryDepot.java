package com.huawei.xtvmw.repository;

import java.util.ArrayList;
import java.util.List;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.repository.exception.RepositoryException;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

/**
 * Gives the repository of a topic, a view on the repository of the process
 * (RepositoryInf.Entry).
 */
public class RepositoryDepot
{
    public Repository getRepository(final String topic)
    {
        return new Repository()
        {
            public void save(List<?> entities) throws RepositoryException
            {
                List<Entity> list = new ArrayList<Entity>();
                for (Object entity : entities)
                {
                    list.add((Entity) entity);
                }
                RepositoryInf.Entry.getRepository().save(list);
            }

            public void delete(List<String> entityIds) throws RepositoryException
            {
                RepositoryInf repository = RepositoryInf.Entry.getRepository();
                List<Entity> found = new ArrayList<Entity>();
                for (String id : entityIds)
                {
                    Entity entity = repository.load(topic + "," + id);
                    if (null != entity)
                    {
                        found.add(entity);
                    }
                }
                repository.deleteEntityList(found);
            }
        };
    }
}
