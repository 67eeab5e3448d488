/*
 * Exercises Sort's table sorts, which reorder rows in place by two key columns with separate
 * directions. Each returns 1, or returns 0 and leaves the rows untouched when a direction word or
 * a numeric cell is refused. Numeric columns stay as text in the rows, so a table can be sorted
 * twice. The comparator tests check that each comparator keeps the locale it was built with.
 */
package com.huawei.iptvmw.mwtools.sort;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.iptvmw.mwtools.basicdata.sort.comparator.IntStrComparator;
import com.huawei.iptvmw.mwtools.basicdata.sort.comparator.StrComparator;
import com.huawei.iptvmw.mwtools.basicdata.sort.comparator.StrIntComparator;
import com.huawei.iptvmw.mwtools.basicdata.sort.node.ObjIntStrNode;
import com.huawei.iptvmw.mwtools.basicdata.sort.node.ObjStrIntNode;
import com.huawei.iptvmw.mwtools.basicdata.sort.node.ObjStrNode;

import java.util.Locale;

import org.junit.Test;

public class SortTest
{
    /**
     * Copies one column out of the rows so a whole ordering can be compared with one
     * assertArrayEquals.
     */
    private static Object[] column(Object[][] rows, int col)
    {
        Object[] values = new Object[rows.length];
        for (int i = 0; i < rows.length; i++)
        {
            values[i] = rows[i][col];
        }
        return values;
    }

    /** [object, numeric, text] rows: by number ascending, then by French collation ascending. */
    @Test
    public void sortsThreeColumnsByNumberThenFrenchText()
    {
        Object[][] rows = {
            {"A", "2", "z\u00e8bre"}, {"B", "1", "x"}, {"C", "2", "\u00e9cran"}, {"D", "2", "Apple"}};

        // The upper case ASC is accepted, since 1 comes back. Trace: B has number 1 and leads; A,
        // C and D share 2, so their text decides, and the collator gives Apple, then the e-acute
        // word, then the z word, giving B, D, C, A.
        assertEquals(1, Sort.getInstance().quickSortArrayObjIntStr(rows, "asc", "ASC", (short) 3));

        // String.compareTo would put "Apple" < "z\u00e8bre" < "\u00e9cran"; the collator puts the accented
        // e with the plain e.
        assertArrayEquals(new Object[] {"B", "D", "C", "A"}, column(rows, 0));
        assertArrayEquals(new Object[] {"x", "Apple", "\u00e9cran", "z\u00e8bre"}, column(rows, 2));
    }

    /** Descending text keys, with the numeric column as tie-breaker; a bad row leaves all unchanged. */
    @Test
    public void sortsDescendingAndRefusesBadInput()
    {
        String[][] rows = {{"10", "b", "1"}, {"11", "a", "9"}, {"12", "b", "5"}};
        // The text column descending puts both b rows ahead of a; between the two b rows the
        // numeric column ascending puts 1 before 5, so the order is 10, 12, 11.
        assertEquals(1, Sort.getInstance().quickSortArrayIntstrStrIntstr(rows, "desc", "asc", (short) 1));
        assertArrayEquals(new String[] {"10", "b", "1"}, rows[0]);
        assertArrayEquals(new String[] {"12", "b", "5"}, rows[1]);
        assertArrayEquals(new String[] {"11", "a", "9"}, rows[2]);

        String[][] bad = {{"1", "b", "x"}, {"2", "a", "3"}};
        // The numeric cell x cannot be read as a number, so the whole sort is refused.
        assertEquals(0, Sort.getInstance().quickSortArrayIntstrStrIntstr(bad, "asc", "asc", (short) 1));
        // An unknown direction word is refused the same way.
        assertEquals(0, Sort.getInstance().quickSortArrayIntstrStrIntstr(rows, "up", "asc", (short) 1));
        assertArrayEquals(new String[] {"1", "b", "x"}, bad[0]);
    }

    /** Chinese collation puts "\u5b89" (an) before "\u4e2d" (zhong); English code-point order puts it after. */
    private static final String AN = "\u5b89";

    private static final String ZHONG = "\u4e2d";

    @Test
    public void aStrComparatorKeepsItsOwnLocaleWhenAnotherIsBuiltForAnotherLocale()
    {
        StrComparator chinese = new StrComparator(Locale.CHINESE, "asc");
        // Building a second comparator for another locale must not change the first; the check
        // below fails if the Chinese comparator picked up the English collation.
        new StrComparator(Locale.ENGLISH, "asc");
        assertTrue(chinese.compare(new ObjStrNode("1", AN), new ObjStrNode("2", ZHONG)) < 0);
    }

    @Test
    public void anIntStrComparatorKeepsItsOwnLocaleWhenAnotherIsBuiltForAnotherLocale()
    {
        IntStrComparator chinese = new IntStrComparator(Locale.CHINESE, "asc", "asc", new ObjIntStrNode[0]);
        new IntStrComparator(Locale.ENGLISH, "asc", "asc", new ObjIntStrNode[0]);
        assertTrue(chinese.compare(new ObjIntStrNode("1", 1, AN), new ObjIntStrNode("2", 1, ZHONG)) < 0);
    }

    @Test
    public void aStrIntComparatorKeepsItsOwnLocaleWhenAnotherIsBuiltForAnotherLocale()
    {
        StrIntComparator chinese = new StrIntComparator(Locale.CHINESE, "asc", "asc", new ObjStrIntNode[0]);
        new StrIntComparator(Locale.ENGLISH, "asc", "asc", new ObjStrIntNode[0]);
        assertTrue(chinese.compare(new ObjStrIntNode("1", AN, 1), new ObjStrIntNode("2", ZHONG, 1)) < 0);
    }

    @Test
    public void aTableSortedByNumberThenTextKeepsTheNumberAsTextAndCanBeSortedAgain()
    {
        Object[][] rows = {{"A", "2", "b"}, {"B", "1", "a"}};
        // After the ascending sort B leads; the descending sort must bring A back to the top,
        // which needs the number column still to hold text that can be read again.
        assertEquals(1, Sort.getInstance().quickSortArrayObjIntStr(rows, "asc", "asc", (short) 1));
        assertEquals(1, Sort.getInstance().quickSortArrayObjIntStr(rows, "desc", "asc", (short) 1));
        // assertArrayEquals compares with equals, so a cell turned into a number object would not
        // match the string 2.
        assertArrayEquals(new Object[] {"A", "2", "b"}, rows[0]);
    }

    @Test
    public void aTableSortedByTwoNumbersKeepsBothAsTextAndCanBeSortedAgain()
    {
        Object[][] rows = {{"A", "2", "7"}, {"B", "1", "8"}};
        // The same round trip with both key columns numeric.
        assertEquals(1, Sort.getInstance().quickSortArrayObjIntIntstr(rows, "asc", "asc", (short) 1));
        assertEquals(1, Sort.getInstance().quickSortArrayObjIntIntstr(rows, "desc", "asc", (short) 1));
        assertArrayEquals(new Object[] {"A", "2", "7"}, rows[0]);
    }

    @Test
    public void aTableSortedByTextThenNumberKeepsTheNumberAsTextAndCanBeSortedAgain()
    {
        Object[][] rows = {{"A", "b", "7"}, {"B", "a", "8"}};
        // The same round trip with the text key first and the number second.
        assertEquals(1, Sort.getInstance().quickSortArrayObjStrInt(rows, "asc", "asc", (short) 1));
        assertEquals(1, Sort.getInstance().quickSortArrayObjStrInt(rows, "desc", "asc", (short) 1));
        assertArrayEquals(new Object[] {"A", "b", "7"}, rows[0]);
    }
}
