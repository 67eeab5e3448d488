package com.huawei.xtvmw.repository;

import java.util.List;

import com.huawei.xtvmw.repository.exception.RepositoryException;

/**
 * The entities of one topic of the repository.
 */
public interface Repository
{
    /**
     * Stores the entities (new ones are added, known ones replaced).
     */
    void save(List<?> entities) throws RepositoryException;

    /**
     * Removes the entities with these ids.
     */
    void delete(List<String> entityIds) throws RepositoryException;
}
