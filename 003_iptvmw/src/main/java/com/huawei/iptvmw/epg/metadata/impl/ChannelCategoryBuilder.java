/*
 * Category builder for channel categories. Content lists are channel lists wrapped by exeChannel,
 * and child checks honour the mixed flag that the parent class does not consult.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.metadata.ContentBuilder;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class ChannelCategoryBuilder extends DefaultCategoryBuilder {

    public ChannelCategoryBuilder(HttpServletRequest request) {
        super(request);
    }

    public List<?> getContentListByCategoryId(String categoryId, int length, int station) {
        return wrapper.exeChannel(meta.getChanListByTypeId(categoryId, length, station));
    }

    public List<?> getContentListByCategoryId(String categoryId, int length, int station,
            ContentBuilder.ContentType contentType) {
        int channelType = contentType.toInt();
        // 频道类型时格式调整
        if (channelType == 5) {
            channelType = 3;
        }

        return wrapper.exeChannel(meta.getChanListByTypeId(categoryId, length, station, channelType));
    }

    public int hasChildren(String categoryId, boolean mixed) {
        // When mixed is true, the count comes from getAllSubTypeOrChannel; otherwise it comes from
        // getSubTypeOrChannel.
        if (mixed) {
            return meta.getAllSubTypeOrChannel(categoryId);
        }
        return meta.getSubTypeOrChannel(categoryId);
    }

}
