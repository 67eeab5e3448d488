/*
 * Declares field-based film search and full-text search, both paged by a start index and a count.
 * A field search names one SearchField and its value in a SearchFieldPair, optionally with a
 * CastRole, and CastRole supplies integer codes through toInt. Factory builds a new
 * SearchEngineImpl per call.
 */
package com.huawei.iptvmw.epg.metadata;

import com.huawei.iptvmw.epg.metadata.impl.SearchEngineImpl;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface SearchEngine {
    public enum CastRole {
        // 全部 主要演员 导演 Writer Singer Other
        all, actor, director, writer, singer, other;

        /**
         * all maps to -1 and other to 100, the remaining roles to 0 through 3; every constant has
         * a case, so the trailing return -1 is reached only by a constant added without one.
         */
        public int toInt() {
            switch (this) {
                case all:
                    return -1;
                case actor:
                    return 0;
                case director:
                    return 1;
                case writer:
                    return 2;
                case singer:
                    return 3;
                case other:
                    return 100;
            }
            return -1;
        }
    }

    // 外部系统媒资索引 导演 演员 名称 曝光码 演员码 演员名字 子类型 自定义搜索标签
    public enum SearchField {
        foreignSn, director, actor, name, searchcode, castCode, castName, genre, tag;
    }

    /**
     * Fields are set only by the constructors and have no setters, so a pair does not change after
     * construction; the two-argument constructor leaves role null.
     */
    public static class SearchFieldPair {
        private SearchField name;
        private String value;
        private CastRole role;

        public SearchFieldPair(SearchField field, String value) {
            name = field;
            this.value = value;
        }

        public SearchFieldPair(SearchField field, String value, CastRole role) {
            name = field;
            this.value = value;
            this.role = role;
        }

        public SearchField getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public CastRole getRole() {
            return role;
        }
    }

    /**
     * 搜索影片信息
     *
     * @param field
     *            影片过滤信息
     * @param startIndex
     *            影片查询起始位置（从1开始）
     * @param ttl
     *            总的影片数量（从1开始）
     * @param ttWindow
     *            查询范围（单位：小时）
     *
     */
    public List<?> searchFilms(SearchFieldPair field, int startIndex, int ttl, int ttWindow);

    public List<?> fullTextSearch(String key, int startIndex, int ttl, boolean byKey);

    public static class Factory {
        public static SearchEngine create(HttpServletRequest request) {
            return new SearchEngineImpl(request);
        }

    }
}
