package com.huawei.iptvmw.rightcontrol;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Arrays;

import org.junit.Test;

/**
 * Rights come from the operator's roles, plus the rights allowed ('1') and minus those denied
 * ('0') for the operator himself (seed rows of db/002-schema.sql).
 */
public class PurviewUtilityTest
{
    @Test
    public void rightsOfRolesWithOperatorAdjustments()
    {
        assertEquals(new HashSet<Object>(Arrays.asList(100, 101, 200)),
            new HashSet<Object>(PurviewUtility.getAllRights("admin").getResultSet()));
        assertEquals(0, PurviewUtility.purview("operator", 300));
        assertEquals(0, PurviewUtility.purview("admin", 101));
        assertEquals(-1, PurviewUtility.purview("admin", 102));
        assertEquals(-1, PurviewUtility.purview("nobody", 100));
    }
}
