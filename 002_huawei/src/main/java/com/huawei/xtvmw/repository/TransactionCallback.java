package com.huawei.xtvmw.repository;

import com.huawei.xtvmw.repository.exception.RepositoryException;

/**
 * The work of one repository transaction.
 *
 * @param <R> the result
 * @param <T> the entity class
 */
public interface TransactionCallback<R, T>
{
    R doInTransaction(TrRepository<T> repository) throws RepositoryException;
}
