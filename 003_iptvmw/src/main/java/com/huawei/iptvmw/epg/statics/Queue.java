/*
 * A first-in, first-out queue of LoginAndLogoutMsgObj entries, held in a Vector whose own monitor
 * guards every read and write. Producers call add or addAndNotify, which append an entry and wake
 * threads blocked in datas.wait(). Consumers either take one entry or drain all of them, and can
 * choose between returning null at once when the queue is empty or blocking until something
 * arrives. Every removal passes through trim, which checks only every 101st call and may shrink
 * the backing array.
 */
package com.huawei.iptvmw.epg.statics;

import java.util.Vector;

/**
 * 日志队列类
 */
public class Queue
{
    
    /**
     * Default for minCapacity; trim compares the queue against this value and against twice it.
     */
    public static final int MIN_CAPACITY = 100;
    
    private Vector<LoginAndLogoutMsgObj> datas = new Vector<LoginAndLogoutMsgObj>();
    
    /**
     * Lower bound used by trim; setMinCapacity ignores zero or negative values, so this stays
     * positive.
     */
    private int minCapacity = MIN_CAPACITY;
    
    /**
     * Counts removals since the last shrink check; only trim reads or resets it.
     */
    private int trimCnt = 0;
    
    public void setMinCapacity (int _capacity)
    {
        if (_capacity > 0 )
        {
            minCapacity = _capacity;
        }
    }
    
    public int size()
    {
        int _size = 0;
        
        synchronized (datas)
        {
            _size = datas.size();
        }
        
        return _size;
        
    }
    
    /**
     * Appends under the lock and wakes waiting consumers. Once the queue holds at least batchNum
     * entries it also wakes threads waiting on notifyObj, so a batch consumer can sleep on its own
     * monitor until a full batch exists.
     */
    public void addAndNotify (LoginAndLogoutMsgObj obj, Object notifyObj,
        int batchNum)
    {
        synchronized (datas)
        {
            datas.addElement(obj);
            for (int i = 0; i < 1; i++)
            {
                datas.notifyAll();
            }
        }
        
        if (datas.size() >= batchNum)
        {
            synchronized (notifyObj)
            {
                for (int i = 0; i < 1; i++)
                {
                    notifyObj.notifyAll();
                }
            }
        }
    }
    
    public void add (LoginAndLogoutMsgObj obj)
    {
        synchronized (datas)
        {
            
            datas.addElement(obj);
            datas.notifyAll();
        }
    }
    
    /**
     * Returns the oldest entry and removes it, or returns null when the queue is empty; it never
     * blocks.
     */
    public Object getWithoutWait()
    {
        Object result = null;
        
        synchronized (datas)
        {
            if (datas.size() > 0)
            {
                result = datas.elementAt(0);
                datas.removeElementAt(0);
                trim();
            }
        }
        return result;
    }
    
    public Object getAndWait()
    {
        Object result = null;
        
        synchronized (datas)
        {
            try
            {
                // The loop rechecks the size after every wake-up, because another consumer may
                // already have taken the entry.
                while (datas.size() <= 0)
                {
                    datas.wait();
                }
                result = datas.remove(0);
                trim();
            }
            catch (InterruptedException e)
            {
                // An interrupt ends the wait, and the caller gets null instead of an entry.
                result = null;
            }
        }
        return result;
    }
    
    /**
     * Copies all entries, in order, into a new Vector and empties the queue; when nothing is
     * queued the result is null rather than an empty Vector.
     */
    public Vector getAllAndWithOutWait()
    {
        Vector result = null;
        
        synchronized (datas)
        {
            if (datas.size() > 0)
            {
                result = (Vector) datas.clone();
                datas.removeAllElements();
                trim();
            }
        }
        return result;
    }
    
    /**
     * Like getAllAndWithOutWait, but it waits until at least one entry is queued; an interrupt
     * gives null.
     */
    public Vector getAllAndWait()
    {
        Vector result = null;
        
        synchronized (datas)
        {
            try
            {
                while (datas.size() <= 0)
                {
                    datas.wait();
                }
                
                result = (Vector) datas.clone();
                datas.removeAllElements();
                trim();
            }
            catch (InterruptedException e)
            {
                result = null;
            }
        }
        return result;
    }
    
    /**
     * Callers already hold the datas lock. Example: with minCapacity 100, on the 101st call the
     * counter resets to 0. If 50 entries remain and the capacity is 250, which is over 200, the
     * array is trimmed to 50; at a capacity of 200 nothing changes.
     */
    private void trim()
    {
        trimCnt++;
        
        // 每101次取出才检查一次是否需要收缩
        if (trimCnt < 101)
        {
            return;
        }
        trimCnt = 0;
        
        if (datas.size() < minCapacity
            && datas.capacity() > minCapacity + minCapacity)
        {
            datas.trimToSize();
        }
    }
    
}
