package com.huawei.xtvmw.repository;

import java.sql.Connection;
import java.util.List;

/**
 * Makes the entities of one topic from the database rows of the central repository.
 */
public interface DataConverter
{
    /**
     * @return the entities of the ids found in the database (ids without a row are left out)
     */
    List load(List<String> ids, Connection connection) throws Exception;
}
