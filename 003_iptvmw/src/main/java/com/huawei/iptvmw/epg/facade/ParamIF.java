package com.huawei.iptvmw.epg.facade;

/**
 * 获取view需要的数据:参数数据
 */
public interface ParamIF
{
}
