/*
 * Base content builder. It creates the MetaData, ServiceHelp, UserProfile and ResultWrapper that
 * subclasses such as ChannelBuilderImpl use through the protected fields, and it resolves a
 * content item by its foreign code.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.metadata.ContentBuilder;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class DefaultContentBuilder implements ContentBuilder {

    protected MetaData meta;

    protected ServiceHelp serviceHelp;

    protected UserProfile profile;

    protected ResultWrapper wrapper;

    public DefaultContentBuilder(HttpServletRequest request) {
        meta = new MetaData(request);
        serviceHelp = new ServiceHelp(request);
        profile = new UserProfile(request);
        wrapper = new ResultWrapper(profile);
    }

    /**
     * @param code
     *            节目单 或者内容资源标识
     * @param contentType
     *            内容类型
     */
    public Map<String, ?> getContentByCode(String code, ContentType contentType) {

        // contentType drives both the numeric type sent to the lookup and the wrapper callback
        // chosen by getCallBack, so the two always match.
        return wrapper.exe(meta.getContentDetailInfoByForeignSN(code, contentType.toInt()),
                wrapper.getCallBack(contentType));
    }


}
