/*
 * Checks which programs the day index of one channel finds at a given time of day. Before each
 * test a proxy repository replaces the real one and turns every id asked for into a bare Playbill
 * that carries only that id, so the lists from getPlayBill can be compared by their content ids.
 * The repository that was there before is put back after each test.
 */
package com.huawei.iptvmw.epg.filter;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

/**
 * The day index of one channel: which programs a minute of the day finds.
 */
public class PlayBillTimerShaftTest
{
    private static final String DAY = "20260301";

    private RepositoryInf before;

    /** a repository that loads every playbill asked for by id */
    @Before
    public void repository() throws Exception
    {
        // Reads the current value of the private static field, so restore can put it back for the
        // tests that run later in the JVM.
        Field field = RepositoryInf.Entry.class.getDeclaredField("repository");
        field.setAccessible(true);
        before = (RepositoryInf) field.get(null);
        RepositoryInf.Entry.setRepository((RepositoryInf) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {RepositoryInf.class}, (proxy, method, args) -> {
                List<Playbill> bills = new ArrayList<Playbill>();
                // Every call on the proxy is answered the same way: its first argument is taken as
                // an array of ids, and one Playbill per id comes back in the same order.
                for (Object id : (Object[]) args[0])
                {
                    Playbill bill = new Playbill();
                    bill.setContentId(String.valueOf(id));
                    bills.add(bill);
                }
                return bills;
            }));
    }

    @After
    public void restore()
    {
        RepositoryInf.Entry.setRepository(before);
    }

    private static List<String> ids(List<Playbill> bills)
    {
        List<String> ids = new ArrayList<String>();
        for (Playbill bill : bills)
        {
            ids.add(bill.getContentId());
        }
        return ids;
    }

    @Test
    public void aProgramRunningOverMidnightIsFoundEarlyNextDayAndNotAfterItsEnd() throws Exception
    {
        // 3901 ran from 23:00 the day before to 01:00; 3902 starts at 02:00
        PlayBillTimerShaft.TimeShaft shaft = new PlayBillTimerShaft.TimeShaft();
        // setHead is given only the end offset of a program that began before the day, measured
        // from the day's start; addPlayBill is given the start, the end and the day's start.
        shaft.setHead(3901, PlayBillTimerShaft.diff(DAY + "010000", DAY + "000000"));
        shaft.addPlayBill(3902, DAY + "020000", DAY + "030000", DAY + "000000");

        int halfPastMidnight = PlayBillTimerShaft.diff(DAY + "003000", DAY + "000000");
        assertEquals("[3901]", ids(shaft.getPlayBill(halfPastMidnight, halfPastMidnight)).toString());
        int halfPastOne = PlayBillTimerShaft.diff(DAY + "013000", DAY + "000000");
        // At 01:30 the head program has ended and 3902 has not begun, so nothing is found.
        assertEquals("[]", ids(shaft.getPlayBill(halfPastOne, halfPastOne)).toString());
    }

    @Test
    public void aProgramEndingAfterMidnightLeavesTheEarlyMinutesOfItsStartDay() throws Exception
    {
        // 3900 runs from 00:00 to 02:00, 3903 from 22:00 to 01:00 the next day
        PlayBillTimerShaft.TimeShaft shaft = new PlayBillTimerShaft.TimeShaft();
        shaft.addPlayBill(3900, DAY + "000000", DAY + "020000", DAY + "000000");
        // The end falls on the next day, so its offset lies past the day; the lookup at 01:30 must
        // not treat that end as an early minute of the start day.
        shaft.addPlayBill(3903, DAY + "220000", "20260302010000", DAY + "000000");

        int halfPastOne = PlayBillTimerShaft.diff(DAY + "013000", DAY + "000000");
        assertEquals("[3900]", ids(shaft.getPlayBill(halfPastOne, halfPastOne)).toString());
    }
}
