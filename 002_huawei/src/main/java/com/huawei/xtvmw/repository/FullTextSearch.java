package com.huawei.xtvmw.repository;

import com.huawei.xtvmw.commons.rmi.ClientUtils;

/**
 * The full-text search server. A search answers "total;key1;key2;..." where each key names an
 * entity as "topic,entityId" (a third-party search platform answers "topic,code" instead).
 */
public interface FullTextSearch
{
    /**
     * @param keyword the keyword of the search, "" for none
     * @param start the first hit, from 0
     * @param length the most hits
     * @param searchText the query
     */
    String search(String keyword, int start, int length, String searchText);

    /**
     * @param orderType how the hits are ordered
     */
    String search(String keyword, int start, int length, String searchText, String orderType);

    /**
     * Makes clients of the search server.
     */
    final class Client
    {
        private Client()
        {
        }

        /**
         * @param url the address of the search service
         * @param timeout seconds to wait for an answer
         */
        public static FullTextSearch getClient(String url, int timeout)
        {
            return (FullTextSearch) ClientUtils.getClient(url, FullTextSearch.class, timeout);
        }
    }
}
