package com.huawei.iptvmw.epg.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.huawei.iptvmw.facade.bean.info.Playbill;

/**
 * checkPlaybill filters a playbill by the user's areas, as checkContainIds does for channels and VOD.
 */
public class EPGCommonCheckTest
{
    @Test
    public void aPlaybillPublishedOnlyForOtherAreasIsRefusedToAUserOfOneArea()
    {
        Playbill playbill = new Playbill();
        playbill.setAreaIds(new String[] {"2", "3"});

        assertFalse(EPGCommonCheck.checkPlaybill(playbill, new String[] {"1"}));
    }
}
