package com.huawei.iptvmw.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** NamingSql puts the value set for each named parameter into the statement as it is given. */
public class NamingSqlTest
{
    @Test
    public void valuesWithDollarOrBackslashGoInAsGiven()
    {
        NamingSql sql = new NamingSql("select * from t where price = ':price' and path = ':path'");
        sql.setParam("price", "US$5");
        sql.setParam("path", "C:\\media");
        assertEquals("select * from t where price = 'US$5' and path = 'C:\\media'", sql.getSql());
    }
}
