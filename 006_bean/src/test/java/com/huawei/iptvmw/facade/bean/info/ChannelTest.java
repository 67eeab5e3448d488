package com.huawei.iptvmw.facade.bean.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

/**
 * A channel's number and media files as the current user's request sees them.
 */
public class ChannelTest
{
    @After
    public void clearThreadState()
    {
        Content.removeCurrentMixStrategyId();
    }

    @Test
    public void theUserChannelIndexIsTheNumberOfTheMixedChannelRelationOfTheCurrentStrategy()
    {
        MixedChannelRelation relation = new MixedChannelRelation();
        relation.setStrategyId(-1);
        relation.setContentIndex("1");
        Channel channel = new Channel();
        channel.setMixedChannelRelations(new MixedChannelRelation[] {relation});
        Content.setCurrentMixStrategyId(-1);

        assertEquals("1", channel.getUserChannelIndex());
    }

    @Test
    public void aMediaFileNoLongerSetOnTheChannelIsNotFoundByItsMediaId()
    {
        Channel channel = new Channel();
        channel.setChannelMediaFiles(new ChannelMediaFile[] {mediaFile("c1")});
        channel.setChannelMediaFiles(new ChannelMediaFile[] {mediaFile("c2")});

        assertNull(channel.getMediaFile("c1", new String[] {"0"}));
        assertEquals("c2", channel.getMediaFile("c2", new String[] {"0"}).getMediaID());
    }

    private static ChannelMediaFile mediaFile(String id)
    {
        ChannelMediaFile file = new ChannelMediaFile();
        file.setMediaID(id);
        file.setBizDomains(new String[] {"0"});
        return file;
    }
}
