/*
 * Drops cached browse data for channels when channels change in the repository, and on save or
 * update passes each channel's sequence number to PlayBillTimerShaft so its queue for that channel
 * is refreshed. A refresh clears the whole channel map. None of these callbacks checks repository
 * status first.
 */
package com.huawei.iptvmw.epg.listener;

import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.filter.PlayBillTimerShaft;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.xtvmw.commons.domain.Entity;

import java.util.Collection;

public class ChannelListener extends AbstractListeren
{
    private static ChannelListener instance = new ChannelListener();

    /**
     * 单例方法
     * @return 本单例对象
     */
    public static ChannelListener getInstance()
    {
        return instance;
    }

    @Override
    public void onDelete(Collection<String> entityIdList)
    {
        for (String id : entityIdList)
        {
            ChanBrowseContent.clearChannelMap(id);
        }
    }

    public String getTopic()
    {
        return "channel";
    }

    @Override
    public void onSave(Collection<? extends Entity> entityList)
    {
        for (Entity entity : entityList)
        {
            // The cast requires every saved entity to be a Channel; any other type throws
            // ClassCastException after its cache entry has already been cleared.
            ChanBrowseContent.clearChannelMap(entity.getEntityId());
            // 频道新增或更新则将开关定时器上的队列刷新
            PlayBillTimerShaft.getInstance().addChannel(((Channel) entity).getSeq());
        }
    }

    @Override
    public void onDelete(String entityId)
    {
        ChanBrowseContent.clearChannelMap(entityId);
    }

    @Override
    public void onSave(Entity entity)
    {
        ChanBrowseContent.clearChannelMap(entity.getEntityId());
        // 频道新增，更新则将开关定时器上的对应队列刷新
        PlayBillTimerShaft.getInstance().addChannel(((Channel) entity).getSeq());
    }

    @Override
    public void onUpdate(Collection<? extends Entity> entityList)
    {
        // Updates take the same path as saves, so an updated channel is also re-added to the timer
        // shaft.
        this.onSave(entityList);
    }

    @Override
    public void onUpdate(Entity entity)
    {
        this.onSave(entity);
    }

    @Override
    public void onRefresh()
    {
        // The no-argument clear empties the browse map for all channels at once.
        ChanBrowseContent.clearChannelMap();
    }
}
