/*
 * Hands out increasing sequence numbers as strings from a single shared instance. getStreamNo is
 * synchronized, so concurrent callers never receive the same value until the counter wraps.
 */
package com.huawei.iptvmw.epg.bean.func;

public class PurchaseToken
{
    
    public static final int MAX_INT = Integer.MAX_VALUE;
    
    private static PurchaseToken instance = null;
    
    private static Object synObject = new Object();
    
    private int streamNo = 0;
    
    /**
     * Forces the instance to be created as soon as the class loads.
     */
    static
    {
        getInstance();
    }
    
    private PurchaseToken()
    {
        
    }
    
    /**
     * 
     * 功能: 获取此类的实例<br/>
     * @return 此类的实例
     */
    public static PurchaseToken getInstance()
    {
        synchronized (synObject)
        {
            if (instance == null)
            {
                instance = new PurchaseToken();
                
            }
            return instance;
            
        }
        
    }
    
    /**
     * 方法 getStreamNo: 取得流水
     * @return
     */
    public synchronized String getStreamNo()
    {
        int i = 1;
        i = Math.abs(i);
        
        // i is always 1, so the only wrap case is streamNo at Integer.MAX_VALUE: MAX_INT - MAX_INT
        // + 1 gives 1. The sequence therefore runs 1, 2, …, 2147483647, then 1 again, and never
        // overflows into negative values.
        if (MAX_INT - this.streamNo < i)
        {
            this.streamNo = this.streamNo - MAX_INT + i;
        }
        else
        {
            this.streamNo += i;
            
        }
        return String.valueOf(this.streamNo);
    }
}
