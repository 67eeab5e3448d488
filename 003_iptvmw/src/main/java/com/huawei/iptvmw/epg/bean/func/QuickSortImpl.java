/*
 * Sorts the rows of a two-column table in place by their second column, ascending or descending,
 * and returns 1 on success or 0 when the input is rejected. Each public method first runs its
 * matching check method, which validates the rows and stores the normalized direction in the
 * shared mode field. It then wraps each row in a node (first column as id, second as key), sorts
 * the nodes with Arrays.sort and the comparator for that row type and direction, and writes the
 * nodes back over the original rows. The check must come first because the direction branch reads
 * mode. Int rows, string rows compared as text, and string rows compared as integers each have
 * their own node and comparator classes.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.util.EPGUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * 
 * Quick sort module
 * 
 */
public class QuickSortImpl implements SortSearchIF
{
    
    /**
     * Success code returned by every check method when the rows and sort mode are acceptable.
     */
    private int parseOK = 1;
    
    /**
     * Result of every public sort method when its check fails; the rows are then left untouched.
     */
    private int parseInvalid = 0;
    
    private int sortOK = 1;
    
    /**
     * Direction for the most recent call, written only by the check methods and read right after
     * by the sort that called them; calls on one instance share it.
     */
    private String mode = "asc";
    
    /**
     * Sorts int rows by column 1 and keeps each column 0 value with its key; for example,
     * {{7,3},{9,1}} ascending becomes {{9,1},{7,3}}.
     */
    public int quickSort(int[][] toSortObject, String sortMode)
    {
        // Also sets mode, so it must run before the direction check below.
        if (checkParsInt(toSortObject, sortMode) != parseOK)
        {
            return parseInvalid;
        }
        int length = toSortObject.length;
        
        NodeInt obj = null;
        // Only the first two columns of each row are copied; any extra columns are left as they
        // are after the write-back.
        NodeInt[] objects = new NodeInt[length];
        for (int i = 0; i < length; i++)
        {
            obj = new NodeInt(toSortObject[i][0], toSortObject[i][1]);
            objects[i] = obj;
        }
        
        // mode is already lowercase, so the case-insensitive test only guards against its default
        // value.
        if (mode.equalsIgnoreCase("desc"))
        {
            IntComparatorDesc compareDesc = new IntComparatorDesc();
            // Arrays.sort on objects is stable, so rows with equal keys keep their input order in
            // both directions.
            Arrays.sort(objects, compareDesc);
        }
        else
        {
            IntComparatorAsc compareAsc = new IntComparatorAsc();
            Arrays.sort(objects, compareAsc);
        }
        
        // Writes back by position into the caller's own arrays, which is how the sorted order
        // reaches the caller.
        for (int j = 0; j < length; j++)
        {
            toSortObject[j][0] = objects[j].getNid();
            toSortObject[j][1] = objects[j].getIndex();
        }
        return sortOK;
    }
    
    /**
     * Sorts string rows by column 1 using String.compareTo, so keys are ordered as text: ascending
     * puts "10" before "9".
     */
    public int quickSort(String[][] toSortObject, String sortMode)
    {
        // A row with a null cell is rejected here, because the comparator would otherwise call
        // compareTo on null.
        if (checkParsStr(toSortObject, sortMode) != parseOK)
        {
            return parseInvalid;
        }
        int length = toSortObject.length;
        
        NodeStr obj = null;
        NodeStr[] objects = new NodeStr[length];
        for (int i = 0; i < length; i++)
        {
            obj = new NodeStr(toSortObject[i][0], toSortObject[i][1]);
            objects[i] = obj;
        }
        
        if (mode.equalsIgnoreCase("desc"))
        {
            StrComparatorDesc compareDesc = new StrComparatorDesc();
            Arrays.sort(objects, compareDesc);
        }
        else
        {
            StrComparatorAsc compareAsc = new StrComparatorAsc();
            Arrays.sort(objects, compareAsc);
        }
        
        for (int j = 0; j < length; j++)
        {
            // Both cells come from the same node, so each id stays paired with its key.
            toSortObject[j][0] = objects[j].getID();
            toSortObject[j][1] = objects[j].getIndex();
        }
        return sortOK;
    }
    
    /**
     * String index int sort method.
     * @param toSortObject String[][2]
     * @param sortMode String Value: "ASC" or "DESC".
     * @return int Return value: "0" or "1".
     */
    public int quickSortStrInt(String[][] toSortObject, String sortMode)
    {
        // Also rejects any row whose second cell fails EPGUtil.strIsNumber, so the parseInt below
        // runs only on values the check has accepted.
        if (checkParsStrInt(toSortObject, sortMode) != parseOK)
        {
            return parseInvalid;
        }
        int length = toSortObject.length;
        
        NodeStrInt obj = null;
        NodeStrInt[] objects = new NodeStrInt[length];
        for (int i = 0; i < length; i++)
        {
            // The key is parsed so that "9" sorts before "10" ascending, unlike
            // quickSort(String[][], String).
            obj = new NodeStrInt(toSortObject[i][0], Integer.parseInt(toSortObject[i][1]));
            objects[i] = obj;
        }
        
        if (mode.equalsIgnoreCase("desc"))
        {
            StrIntComparatorDesc compareDesc = new StrIntComparatorDesc();
            Arrays.sort(objects, compareDesc);
        }
        else
        {
            StrIntComparatorAsc compareAsc = new StrIntComparatorAsc();
            Arrays.sort(objects, compareAsc);
        }
        
        for (int j = 0; j < length; j++)
        {
            toSortObject[j][0] = objects[j].getNid();
            // The key is rewritten from the parsed int, so a cell such as "007" comes back as "7".
            toSortObject[j][1] = String.valueOf(objects[j].getIndex());
        }
        return sortOK;
    }
    
    /**
    * check the datavalidity.
    * @param number int[][] the sort object.
    * @param quenceMode String the sort mode: asc or desc,default asc.
    * @return int 1 = ok.
    */
    private int checkParsInt(int[][] number, String quenceMode)
    {
        // An empty outer array passes every test and yields 1, and the sort then does nothing.
        int length;
        if (null == number)
        {
            return 0;
        }
        
        // A null or empty mode means ascending, so callers may omit it.
        if (null == quenceMode || "".equals(quenceMode))
        {
            quenceMode = "asc";
        }
        
        // Any other value, such as "up", makes the whole call return 0 without changing mode.
        if (!"asc".equalsIgnoreCase(quenceMode) && !"desc".equalsIgnoreCase(quenceMode))
        {
            return 0;
        }
        // Stored lowercase so the later branch sees "asc" or "desc" whatever case the caller used.
        mode = quenceMode.toLowerCase(Locale.getDefault());
        length = number.length;
        for (int i = 0; i < length; i++)
        {
            // Each row needs at least the id and key columns, because quickSort reads indexes 0
            // and 1.
            if (number[i].length < 2)
            {
                return 0;
            }
        }
        return 1;
    }
    
    /**
     * check the data validity.
     *
     * @param number String[][] the sort object
     * @param quenceMode String the sort mode: asc or desc,default asc
     * @return int 1 = ok
     */
    private int checkParsStr(String[][] number, String quenceMode)
    {
        int length;
        if (null == number)
        {
            return 0;
        }
        
        // Same mode rules as checkParsInt: null or empty means "asc", and anything but "asc" or
        // "desc" ignoring case is rejected.
        if (null == quenceMode || "".equals(quenceMode))
        {
            quenceMode = "asc";
        }
        else if ("asc".equalsIgnoreCase(quenceMode) || "desc".equalsIgnoreCase(quenceMode))
        {
            // do nothing
        }
        else
        {
            return 0;
        }
        // Only reached with a valid mode, so mode is never set to a rejected value.
        mode = quenceMode.toLowerCase(Locale.getDefault());
        length = number.length;
        for (int i = 0; i < length; i++)
        {
            // Unlike the int check, null cells are rejected as well, since both cells are copied
            // into a node and the second is compared.
            if (number[i].length < 2 || null == number[i][0] || null == number[i][1])
            {
                return 0;
            }
        }
        return 1;
    }
    
    /**
    * check the data validity.
    * @param number String[][] the sort object.
    * @param quenceMode String the sort mode: asc or desc,default asc.
    * @return int 1 = ok.
    */
    private int checkParsStrInt(String[][] number, String quenceMode)
    {
        int length;
        if (null == number)
        {
            return 0;
        }
        
        if (null == quenceMode || "".equals(quenceMode))
        {
            quenceMode = "asc";
        }
        else if ("asc".equalsIgnoreCase(quenceMode) || "desc".equalsIgnoreCase(quenceMode))
        {
            // empty block
        }
        else
        {
            return 0;
        }
        mode = quenceMode.toLowerCase(Locale.getDefault());
        length = number.length;
        for (int i = 0; i < length; i++)
        {
            // The numeric test on column 1 is what lets quickSortStrInt parse every key without
            // first checking it itself.
            if (number[i].length < 2 || null == number[i][0] || null == number[i][1]
                    || !EPGUtil.strIsNumber(number[i][1]))
            {
                return 0;
            }
        }
        return 1;
    }
    
    /**
     * Int comparator Asc
     */
    static final class IntComparatorAsc implements Comparator<Object>, Serializable
    {
        
        private static final long serialVersionUID = -8786161000632822800L;
        
        /**
         * Compares with explicit less-than and greater-than tests rather than subtraction, so keys
         * of opposite sign cannot overflow the result.
         */
        public int compare(Object o1, Object o2)
        {
            if (((NodeInt) o1).getIndex() > ((NodeInt) o2).getIndex())
            {
                return 1;
            }
            else if (((NodeInt) o1).getIndex() < ((NodeInt) o2).getIndex())
            {
                return -1;
            }
            else
            {
                return 0;
            }
        }
    }
    
    /**
     * Int comparator Desc
     */
    static final class IntComparatorDesc implements Comparator<Object>, Serializable
    {
        
        private static final long serialVersionUID = -3917224886733774844L;
        
        public int compare(Object o1, Object o2)
        {
            // Reverses the ascending test by swapping the operands, so larger keys come first:
            // keys 1 and 3 give a positive result, putting 3 ahead.
            if (((NodeInt) o2).getIndex() > ((NodeInt) o1).getIndex())
            {
                return 1;
            }
            else if (((NodeInt) o2).getIndex() < ((NodeInt) o1).getIndex())
            {
                return -1;
            }
            else
            {
                return 0;
            }
        }
    }
    
    /**
     * String comparator Asc
     */
    static final class StrComparatorAsc implements Comparator<Object>, Serializable
    {
        
        private static final long serialVersionUID = 3816481839919620468L;
        
        public int compare(Object o1, Object o2)
        {
            // Plain String.compareTo, which is case-sensitive: "Z" sorts before "a" because
            // uppercase letters have lower code points.
            return ((NodeStr) o1).getIndex().compareTo(((NodeStr) o2).getIndex());
        }
    }
    
    /**
     * String comparator Desc
     */
    static final class StrComparatorDesc implements Comparator<Object>, Serializable
    {
        
        private static final long serialVersionUID = 5537301296130384340L;
        
        public int compare(Object o1, Object o2)
        {
            // Operands are swapped relative to StrComparatorAsc, which yields descending text
            // order.
            return ((NodeStr) o2).getIndex().compareTo(((NodeStr) o1).getIndex());
        }
    }
    
    /**
         * sort integer index object.
         */
    static class NodeInt
    {
        
        /**
         * constructor
         */
        public NodeInt()
        {
            
        }
        
        /**
         * constructor
         * @param nId int
         * @param index int
         */
        public NodeInt(int nId, int index)
        {
            // Holds one row while the node array is sorted; nId rides along unchanged and only
            // index is compared.
            this.nId = nId;
            this.index = index;
        }
        
        private int nId;
        
        private int index;
        
        /**
         * return
         * @return int
         */
        public int getNid()
        {
            // Read during the write-back to restore column 0 of the row.
            return nId;
        }
        
        /**
         * nid
         * @param id int
         */
        public void setNid(int id)
        {
            nId = id;
        }
        
        /**
         * return
         * @return int
         */
        public int getIndex()
        {
            // The sort key, read by both int comparators.
            return index;
        }
        
        /**
         * index
         * @param index int
         */
        public void setIndex(int index)
        {
            this.index = index;
        }
    }
    
    /**
     * sort String index object.
     */
    static class NodeStr
    {
        
        /**
         * constructor
         */
        public NodeStr()
        {
            
        }
        
        /**
         * constructor
         *
         * @param nId String
         * @param index String
         */
        public NodeStr(String nId, String index)
        {
            // Both values are stored as given; checkParsStr has already rejected nulls.
            this.nId = nId;
            this.index = index;
        }
        
        private String nId;
        
        private String index;
        
        /**
         * return
         * @return String
         */
        public String getID()
        {
            // Read during the write-back to restore column 0 of the string row.
            return nId;
        }
        
        /**
         * nID
         * @param nID String
         */
        public void setID(String nID)
        {
            nId = nID;
        }
        
        /**
         * return
         * @return String
         */
        public String getIndex()
        {
            // The text key compared by StrComparatorAsc and StrComparatorDesc.
            return index;
        }
        
        /**
         * index
         * @param index String
         */
        public void setIndex(String index)
        {
            this.index = index;
        }
    }
    
    /**
     * sort String id with int index object.
     */
    static class NodeStrInt
    {
        
        /**
         * constructor
         */
        public NodeStrInt()
        {
            
        }
        
        /**
         * constructor
         * @param nId String
         * @param index int
         */
        public NodeStrInt(String nId, int index)
        {
            // index holds column 1 already parsed to int, so comparisons need no further parsing.
            this.nId = nId;
            this.index = index;
        }
        
        private String nId;
        
        private int index;
        
        /**
         * return
         * @return String
         */
        public String getNid()
        {
            // Returned unchanged to column 0 after sorting.
            return nId;
        }
        
        /**
         * nID
         * @param nID String
         */
        public void setID(String nID)
        {
            nId = nID;
        }
        
        /**
         * return
         * @return int
         */
        public int getIndex()
        {
            // The numeric key; quickSortStrInt turns it back into a string when writing out.
            return index;
        }
        
        /**
         * index
         * @param index int
         */
        public void setIndex(int index)
        {
            this.index = index;
        }
    }
    
    /**
     * StrInt comparator Asc.
     */
    static final class StrIntComparatorAsc implements Comparator<Object>, Serializable
    {
        
        private static final long serialVersionUID = -5054928954289368059L;
        
        /**
         * compare
         * @param o1 Object
         * @param o2 Object
         * @return int 
         */
        public int compare(Object o1, Object o2)
        {
            // Same three-way int comparison as IntComparatorAsc, applied to the parsed keys of
            // string rows.
            if (((NodeStrInt) o1).getIndex() > ((NodeStrInt) o2).getIndex())
            {
                return 1;
            }
            else if (((NodeStrInt) o1).getIndex() < ((NodeStrInt) o2).getIndex())
            {
                return -1;
            }
            else
            {
                return 0;
            }
        }
    }
    
    /**
     * StrInt comparator Desc.
     */
    static final class StrIntComparatorDesc implements Comparator<Object>, Serializable
    {
        
        private static final long serialVersionUID = 3746258882824073623L;
        
        /**
         * compare
         * @param o1 Object
         * @param o2 Object
         * @return int 
         */
        public int compare(Object o1, Object o2)
        {
            // Operands are swapped relative to StrIntComparatorAsc, so keys "2" and "10" sort as
            // 10 then 2.
            if (((NodeStrInt) o2).getIndex() > ((NodeStrInt) o1).getIndex())
            {
                return 1;
            }
            else if (((NodeStrInt) o2).getIndex() < ((NodeStrInt) o1).getIndex())
            {
                return -1;
            }
            else
            {
                return 0;
            }
        }
    }
}
