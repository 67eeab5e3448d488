/*
 * Sorts three channels whose channelIndex strings are "10", "9" and "1" with a ChannelComparator
 * built from a single order key. It checks that they come out in numeric order.
 */
package com.huawei.iptvmw.epg.facade.metadata;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.facade.bean.info.Channel;

/**
 * The channel list is sorted by the order keys of getChanOrderList (DataChannelImplHelp), each key a Comparator.
 */
public class ChannelComparatorTest
{
    @Test
    public void channelsAreSortedByTheirIndexAsNumbers()
    {
        List<Channel> channels = new ArrayList<Channel>();
        for (String index : new String[] {"10", "9", "1"})
        {
            Channel channel = new Channel();
            channel.setContentId("C" + index);
            channel.setChannelIndex(index);
            channels.add(channel);
        }

        // Sorted as text the order would be 1, 10, 9; the expected C1, C9, C10 needs the typeInt
        // key to compare the indexes as numbers.
        Collections.sort(channels, new ChannelComparator(Arrays.asList(OrderBy.Channel.channelIndex().typeInt())));

        assertEquals("C1", channels.get(0).getContentId());
        assertEquals("C9", channels.get(1).getContentId());
        assertEquals("C10", channels.get(2).getContentId());
    }
}
