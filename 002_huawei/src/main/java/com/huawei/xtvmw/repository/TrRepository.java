package com.huawei.xtvmw.repository;

import com.huawei.xtvmw.repository.exception.RepositoryException;

/**
 * The repository as a transaction callback sees it: the changes are applied together when the
 * callback returns, or not at all when it throws.
 *
 * @param <T> the entity class of the transaction
 */
public interface TrRepository<T>
{
    void save(T entity) throws RepositoryException;

    void delete(T entity) throws RepositoryException;

    /**
     * @return the entity as the transaction sees it (its own changes included), or null
     */
    T load(String entityId) throws RepositoryException;
}
