package com.huawei.iptvmw.epg.multiscreen.adapter.mtv;

/**
 * Callback that tells a parser which root element holds the field and which child field to read.
 */
interface ElementInfoCallBack {
    /**
     * 解析回调方法：获取需要解析的字段所在的根元素.
     * 
     * @return String
     */
    String getRootElement();

    /**
     * 解析回调方法：获取需要解析的字段.
     * 
     * @return String
     */
    String getChildElement();
}
