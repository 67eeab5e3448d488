/*
 * Checks through the BasicData singleton that an inserted area is found again by its unique name
 * with the same id and description, and that the listing reports as many rows as it returns.
 */
package com.huawei.iptvmw.basicdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.huawei.iptvmw.util.SingleReturn;

/**
 * An area added through BasicData is read back, with the id the entity numbering gave it, and the
 * ordered query counts its rows.
 */
public class BasicDataAreaTest
{
    @Test
    public void addedAreaIsReadBack()
    {
        AreaInfo area = new AreaInfo();
        // System.nanoTime makes the name unique, so rows left by earlier runs are not matched.
        area.setAreaName("north-" + System.nanoTime());
        area.setDescription("north district");
        area.setForeignSN("N1");
        area.setScale(2.5);
        SingleReturn added = BasicData.getInstance().insertAreaInfo(area);
        assertTrue(added.toString(), added.isSuccessOrFail());

        SingleReturn all = BasicData.getInstance().getAreaInfo();
        assertTrue(all.toString(), all.isSuccessOrFail());
        assertEquals("row count of the ordered query", all.getResultSet().size(), all.getRowsNum());
        AreaInfo found = null;
        for (Object row : (List<?>) all.getResultSet())
        {
            // Rows are matched by name only; as the name is unique per run, the match is the
            // inserted area.
            if (area.getAreaName().equals(((AreaInfo) row).getAreaName()))
            {
                found = (AreaInfo) row;
            }
        }
        assertTrue("area not read back: " + all, null != found);
        // Compares with the id the inserted object carries after insertAreaInfo returns.
        assertEquals(area.getAreaID(), found.getAreaID());
        assertEquals("north district", found.getDescription());
    }
}
