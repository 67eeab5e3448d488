/*
 * Sorting with OrderBy.CommunityContent.sortIndex().descending() must put community contents in
 * falling sort-index order, highest index first.
 */
package com.huawei.iptvmw.epg.order;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.huawei.iptvmw.facade.bean.info.CommunityContent;

/**
 * The picture-text list of the community is sorted by the order keys of getPicTextList (CommonImplHelp).
 */
public class CommunityContentOrderServiceTest
{
    @Test
    public void contentIsSortedByItsSortIndex()
    {
        List<CommunityContent> contents = new ArrayList<CommunityContent>();
        // The indexes 1, 3, 2 are neither in the wanted order nor its reverse (2, 3, 1), so the
        // test passes only if the comparator really sorts.
        for (int index : new int[] {1, 3, 2})
        {
            CommunityContent content = new CommunityContent();
            // The id carries the index, so the assertions can tell each item apart after the sort.
            content.setContentId("P" + index);
            content.setSortIndex(index);
            contents.add(content);
        }

        Collections.sort(contents, OrderBy.CommunityContent.sortIndex().descending());

        assertEquals("P3", contents.get(0).getContentId());
        assertEquals("P2", contents.get(1).getContentId());
        assertEquals("P1", contents.get(2).getContentId());
    }
}
