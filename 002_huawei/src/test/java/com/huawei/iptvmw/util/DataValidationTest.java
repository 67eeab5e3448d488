package com.huawei.iptvmw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Impossible dates and ids with other characters are refused, with the field's rule in the
 * message (from the message bundle); real values pass.
 */
public class DataValidationTest
{
    @Test
    public void badDateIsRefused()
    {
        DataValidation check = new DataValidation();
        check.addDatetime("startTime", "20260101083000");
        check.addDate("endDate", "20260230");
        SingleReturn ret = check.validate();
        assertFalse(ret.isSuccessOrFail());
        assertEquals(25165824, ret.getRetCode());
        assertEquals("endDate format must be 'yyyyMMdd'.", ret.getMessage());

        DataValidation account = new DataValidation();
        account.addCharNumSpecialIncludeString("userId", "bad id!", 1, 32, true, "_");
        SingleReturn refused = account.validate();
        assertFalse(refused.isSuccessOrFail());
        assertEquals("userId must be 1 to 32 letters, digits or the characters _.", refused.getMessage());

        DataValidation good = new DataValidation();
        good.addDate("endDate", "20240229");
        assertTrue(good.validate().isSuccessOrFail());
    }
}
