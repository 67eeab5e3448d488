package com.huawei.iptvmw.epg.ott;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Handler contract: the servlet calls buildQueryMap first and passes its map to excute. It then
 * casts the result of excute to JSONObject.
 */
public interface OttMutualExcute
{
    /**
     * 根据不同的URL调用不同 的具体实现
     * @param para HashMap入参
     * @return Object 出参
     */
    public Object excute(HashMap para);

    /**
     * 查询post的内容并进行修整
     * @param request HttpServletRequest
     * @return HashMap
     */
    public HashMap buildQueryMap(HttpServletRequest request);
}
