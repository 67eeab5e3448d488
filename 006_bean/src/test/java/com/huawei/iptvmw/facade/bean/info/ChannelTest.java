/*
 * Checks three behaviours of Channel that depend on Content's current-user and strategy settings:
 * which mixed-channel relation supplies the user-facing channel number, that replacing the media
 * files drops the old ones from lookup, and that marking a channel ordered with no current user
 * records nothing for any user.
 */
package com.huawei.iptvmw.facade.bean.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.huawei.xtvmw.commons.util.BitMap;

import org.junit.After;
import org.junit.Test;

/**
 * A channel's number, media files and order state as the current user's request sees them.
 */
public class ChannelTest
{
    /**
     * Content holds these settings through static calls, so each test clears them to keep one
     * test's strategy, user or order map from reaching the next.
     */
    @After
    public void clearThreadState()
    {
        Content.removeCurrentMixStrategyId();
        Content.removeCurrentUser();
        Content.setChanOrderMap(null);
    }

    @Test
    public void theUserChannelIndexIsTheNumberOfTheMixedChannelRelationOfTheCurrentStrategy()
    {
        MixedChannelRelation relation = new MixedChannelRelation();
        relation.setStrategyId(-1);
        relation.setContentIndex("1");
        Channel channel = new Channel();
        channel.setMixedChannelRelations(new MixedChannelRelation[] {relation});
        // The relation and the current strategy both use -1, so this relation is the one selected
        // and its content index "1" is expected.
        Content.setCurrentMixStrategyId(-1);

        assertEquals("1", channel.getUserChannelIndex());
    }

    @Test
    public void aMediaFileNoLongerSetOnTheChannelIsNotFoundByItsMediaId()
    {
        Channel channel = new Channel();
        channel.setChannelMediaFiles(new ChannelMediaFile[] {mediaFile("c1")});
        channel.setChannelMediaFiles(new ChannelMediaFile[] {mediaFile("c2")});

        // The lookup passes domain 0, which the helper gives every file, so a miss here can only
        // come from the media id.
        assertNull(channel.getMediaFile("c1", new String[] {"0"}));
        assertEquals("c2", channel.getMediaFile("c2", new String[] {"0"}).getMediaID());
    }

    @Test
    public void markingAChannelOrderedWithNoUserBoundLeavesEveryUsersOrderStateAlone()
    {
        // Supplies an order map for setOrdered to write into, so the test shows that nothing was
        // recorded rather than that there was nowhere to record it.
        Content.setChanOrderMap(new BitMap(16, 4));
        Channel channel = new Channel();
        channel.setCode("CH1001");

        channel.setOrdered(true);

        Content.setCurrentUser(0);
        assertFalse(channel.isOrdered());
    }

    private static ChannelMediaFile mediaFile(String id)
    {
        ChannelMediaFile file = new ChannelMediaFile();
        file.setMediaID(id);
        file.setBizDomains(new String[] {"0"});
        return file;
    }
}
