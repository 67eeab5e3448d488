package com.huawei.iptvmw.epg.smarttv.abdera;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.apache.abdera.factory.StreamBuilder;

/**
 * 构建器接口
 *
 */
public interface AbderaBuilder<T> {
    /**
     * 构建Abdera
     * 
     * @param builder
     * @param value
     * @param request
     *            http请求
     * @throws IOException
     */
    void buildAbdera(StreamBuilder builder, T value, HttpServletRequest request) throws IOException;
}
