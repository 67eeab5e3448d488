package com.huawei.iptvmw.dbengine;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * This is the base class for all DB operations.
 */
public abstract class FilterTDO implements Serializable {
    // 数据总条数
    protected int rowsNum = 0;
    // 需要取的条数
    protected int fetchNum = -1;
    // 页开始条
    protected int startPos = 1;
    // 每页条数
    protected int pageRows = 10;

    // 支持最大的返回记录数
    private int rows = -1;

    /**
     * Whether the query should be optimized.<br>
     * Normal state is false.
     */
    protected boolean isOptimize = false;

    /**
     * Whether the query should be optimized.<br>
     * Normal state is false.
     */
    public boolean isOptimize() {
        // Defaults to false; only setOptimize changes it.
        return isOptimize;
    }

    /**
     * Set whether the query should be optimized.
     * @param optimize
     */
    public void setOptimize(boolean optimize) {
        isOptimize = optimize;
    }

    public abstract ArrayList transToArrayList();

    public abstract QueryHelper getQueryHelper();

    /**
     * Lists the class name and the values of all getters found up the class hierarchy.
     */
    public String toString() {
        StringBuffer sBuffer = new StringBuffer();
        String separator = System.getProperty("line.separator");
        Class cls = this.getClass();

        sBuffer.append(separator + "ClassName:").append(cls.getName());

        // Walks up the hierarchy so inherited getters are listed too, stopping before Object so
        // its getClass is not reported.
        while (!cls.getName().equals("java.lang.Object")) {
            // getDeclaredMethods also returns private and parameterised methods. Private ones fail
            // with IllegalAccessException and getters with parameters fail with
            // IllegalArgumentException; both are skipped silently.
            Method[] methods = cls.getDeclaredMethods();

            for (int i = 0; i < methods.length; i++) {
                try {
                    String name = methods[i].getName();
                    if (name.startsWith("get")) {
                        // The name is printed without its prefix, so getPageRows is shown as
                        // PageRows.
                        sBuffer.append(separator + "ParamName:").append(name.substring(3)).append(" :{");
                        // A getter returning null prints as {null}. A getter that throws is
                        // dropped from the output.
                        sBuffer.append(methods[i].invoke(this)).append("}");
                    }
                } catch (InvocationTargetException ex) {
                } catch (IllegalArgumentException ex) {
                } catch (IllegalAccessException ex) {}
            }

            cls = cls.getSuperclass();
        }

        sBuffer.append(separator);
        return sBuffer.toString();
    }

    /**
     * @return the fetchNum
     */
    public int getFetchNum() {
        return fetchNum;
    }

    /**
     * @param rows the fetchNum to set
     */
    public void setFetchNum(int rows) {
        this.fetchNum = rows;
    }

    /**
     * @return the Pagerows.
     */
    public int getPageRows() {
        return pageRows;
    }

    /**
     * Set the pagerows.
     * @param pageRow
     */
    public void setPageRows(int pageRow) {
        this.pageRows = pageRow;
    }

    /**
     * @return the rowsNum
     */
    public int getRowsNum() {
        return rowsNum;
    }

    /**
     * @param rowsNum the rowsNum to set
     */
    public void setRowsNum(int rowsNum) {
        this.rowsNum = rowsNum;
    }

    /**
     * @return the startPos
     */
    public int getStartPos() {
        return startPos;
    }

    /**
     * @param startPos the startPos to set
     */
    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    /**
     * @param rows the rows to set
     */
    public void setLimitedRows(int rows) {
        this.rows = rows;
    }

    /**
     * @return the rows
     */
    public int getLimitedRows() {
        return rows;
    }

}
