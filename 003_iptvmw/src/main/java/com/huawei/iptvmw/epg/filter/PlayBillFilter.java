/*
 * Decides which playbill entries fall inside a time window, using one of nine modes chosen by
 * flag. The constructor validates the bounds, stores them as strings and then calls initialize.
 * initialize turns them into startTime and endTime bound arrays and passes them to the inherited
 * initTimeRange, while accept applies the same mode as string comparisons on each Playbill. Both
 * paths read the flag, palyType and recStatus fields, so those fields must be set before
 * initialize runs. getExtendOperationMethod supplies two opposite status tests, and equality and
 * hashing depend on flag alone.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.util.ToStringUtil;
import com.huawei.xtvmw.commons.filter.DmcCompassQueryFilter;
import com.huawei.xtvmw.commons.filter.ExtendedOpeartion;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.io.Serializable;
import java.util.List;

import org.apache.axis.utils.StringUtils;

/**
 * 节目单查询过滤器
 */
public class PlayBillFilter extends AbstractRangeTime implements DmcCompassQueryFilter<Playbill>,
        Serializable
{
    private static final long serialVersionUID = -2170630624110930965L;

    /**
     * Clock time at construction, as a 14-digit yyyyMMddHHmmss string; accept compares against
     * this captured value, so a filter kept for later still treats its construction time as now.
     */
    private String currTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");

    /**
     * Lower bound on a programme's start in mode 0 when recStatus is 1; an empty or null argument
     * becomes "0", which every non-empty digit string compares at or above.
     */
    private String recTime;

    private String beginTime;

    private String endTime;

    /**
     * Only the value 2 is tested, and only in mode 0, where it selects the overlap rule.
     */
    private int palyType;

    /**
     * Only the value 1 is tested, and only in mode 0 when palyType is not 2.
     */
    private int recStatus;

    /**
     * Mode 0 to 8 for both initialize and accept; any other value leaves both bound arrays null
     * and makes accept reject every playbill.
     */
    private int flag;

    /**
     * <pre>
     *          0: [beginTime,endTime]
     *          1:(starttime &lt; beginTime &amp;&amp; endTime &gt; endTime )
     *          2：(startTime &gt;= beginTime &amp;&amp; endTime &gt; beginTime &amp;&amp; endTime &lt;= endTime)
     *          3:(endTime &gt; endTime)
     *          4:(starttime &gt;= beginTime &amp;&amp; endTime &lt; endTime )
     *          5:(starttime &lt;= beginTime &amp;&amp; endTime &gt; endTime )
     *          6:(starttime &lt;= beginTime)
     *          7:(starttime &gt; beginTime)
     *          8: [beginTime,endTime] 选择时间段，此时是回看还是时移主要看该节目的单点播状态
     *   </pre>
     */

    public PlayBillFilter(String rtime, String bTime, String eTime, int palyType,
            int recStatus, int flag)
    {
        currTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        this.recTime = rtime;
        // StringUtils.isEmpty covers both null and "", so this default keeps Long.parseLong below
        // from failing on recTime.
        if (StringUtils.isEmpty(rtime)) {
            this.recTime = "0";
        }
        // Only null is rejected here; a non-numeric begin or end string still fails later with
        // NumberFormatException from Long.parseLong.
        if (null == bTime)
        {
            throw new IllegalArgumentException("begin time can not be null.");
        }
        if (null == eTime)
        {
            throw new IllegalArgumentException("end time can not be null.");
        }
        this.beginTime = bTime;
        this.endTime = eTime;
        this.palyType = palyType;
        this.recStatus = recStatus;
        this.flag = flag;
        // Every field is assigned before this call because initialize switches on the flag,
        // palyType and recStatus fields, not on its own type, status and intFlag parameters.
        initialize(Long.parseLong(this.recTime), Long.parseLong(this.beginTime), Long.parseLong(this.endTime), this.palyType,
                this.recStatus, this.flag);
    }

    /**
     * Each case builds arrays that mirror the matching accept branch, with 0 wherever accept
     * leaves that side unchecked; for mode 1, startTime {0, begin} and endTime {end, 0} pair with
     * start < begin and end > end bound. Cases that set no array pass null for it.
     */
    public void initialize(long recTime, long begin, long end, int type, int status,
            int intFlag)
    {
        // Read from the clock again, so this can differ from the currTime field if the clock has
        // moved on since the field was set.
        long currTime = Long.valueOf(DateHelper.getCurrentDate("yyyyMMddHHmmss"));
        long[] startTime = null;
        long[] endTime = null;
        switch (flag)
        {
            case 0:
                // palyType 2 gives an overlap window: a programme counts if it starts before end
                // and ends after begin.
                if(2 == palyType)
                {
                    startTime = new long[] {
                            0, end
                    };
                    endTime = new long[] {
                            begin, 0
                    };
                } else if(1 == recStatus)
                {
                    // recStatus 1 keeps the overlap rule but adds recTime as a floor on the start
                    // and the current time as a ceiling on the end.
                    startTime = new long[] {
                            recTime, end
                    };
                    endTime = new long[] {
                            begin, currTime
                    };
                }else
                {
                    startTime = new long[] {
                            0, end
                    };
                    endTime = new long[] {
                            begin, 0
                    };
                }
                    
                break;
            case 1:
                startTime = new long[] {
                        0, begin
                };
                endTime = new long[] {
                        end, 0
                };
                break;
            case 2:
                startTime = new long[] {
                        begin, 0
                };
                endTime = new long[] {
                        begin, end
                };
                break;
            case 3:
                endTime = new long[] {
                        end, 0
                };
                break;
            case 4:
                startTime = new long[] {
                        begin, 0
                };
                endTime = new long[] {
                        0, end
                };
                break;
            case 5:
                startTime = new long[] {
                        0, begin
                };
                endTime = new long[] {
                        end, 0
                };
                break;
            case 6:
                startTime = new long[] {
                        0, begin
                };
                break;
            case 7:
                startTime = new long[] {
                        begin, 0
                };
                break;
            case 8:
                // Mode 8 passes four values per side, two ranges matching accept's two branches:
                // start at or after begin with end before now, or start before end with end after
                // now.
                startTime = new long[] {
                        begin, 0,0,end
                };
                endTime = new long[] {
                        0,currTime,currTime,0
                };
                break;
            default:
                break;
        }
        // When flag matches no case, both calls receive null.
        initTimeRange("startTime", startTime);
        initTimeRange("endTime", endTime);
    }

    /**
     * 是否接受某节目单的查询。
     */
    @Override
    public boolean accept(Playbill playbill)
    {
        // All comparisons are on strings, so they follow time order only when both sides are
        // same-width digit strings, such as the 14-digit clock format.
        boolean canStore = false;
        switch (flag)
        {
            case 0:
                // Mode 0 chooses one of three rules: overlap for palyType 2, overlap limited by
                // recTime and now when recStatus is 1, and full containment otherwise.
                if(2 == palyType)
                {
                    if (playbill.getStartTime().compareTo(endTime) < 0
                            && playbill.getEndTime().compareTo(beginTime) > 0)
                    {
                        canStore = true;
                    }
                }else if(1 == recStatus)
                {
                    // The end bound here is the currTime field captured at construction, not a
                    // fresh clock reading.
                    if (playbill.getStartTime().compareTo(endTime) < 0
                            && playbill.getStartTime().compareTo(recTime) >= 0
                            && playbill.getEndTime().compareTo(beginTime) > 0
                            && playbill.getEndTime().compareTo(currTime) <= 0)
                    {
                        canStore = true;
                    }
                }else{
                    // With begin 100 and end 200, a programme running from 90 to 150 passes the
                    // overlap rule above but fails this one, which needs the programme wholly
                    // inside the window.
                    if (playbill.getStartTime().compareTo(beginTime) >= 0
                            && playbill.getEndTime().compareTo(endTime) <= 0)
                    {
                        canStore = true;
                    }
                    
                }
                
                break;
            case 1:
                if (playbill.getStartTime().compareTo(beginTime) < 0
                        && playbill.getEndTime().compareTo(endTime) > 0)
                {
                    canStore = true;
                }
                break;
            case 2:
                if (playbill.getStartTime().compareTo(beginTime) >= 0
                        && playbill.getEndTime().compareTo(beginTime) > 0
                        && playbill.getEndTime().compareTo(endTime) <= 0)
                {
                    canStore = true;
                }
                break;
            case 3:
                if (playbill.getEndTime().compareTo(endTime) > 0)
                {
                    canStore = true;
                }
                break;
            case 4:
                if (playbill.getStartTime().compareTo(beginTime) >= 0
                        && playbill.getEndTime().compareTo(endTime) < 0)
                {
                    canStore = true;
                }
                break;
            case 5:
                if (playbill.getStartTime().compareTo(beginTime) <= 0
                        && playbill.getEndTime().compareTo(endTime) > 0)
                {
                    canStore = true;
                }
                break;
            case 6:
                if (playbill.getStartTime().compareTo(beginTime) <= 0)
                {
                    canStore = true;
                }
                break;
            case 7:
                if (playbill.getStartTime().compareTo(beginTime) > 0)
                {
                    canStore = true;
                }
                break;
            case 8:
                //如果该回看节目已经可以点播，则其起始时间，结束时间均在指定时间范围之内
                if(1 == playbill.getTvodStatus())
                {
                    if(playbill.getStartTime().compareTo(beginTime) >=0 && playbill.getEndTime().compareTo(currTime) <0)
                    {
                        canStore = true; 
                    }
                } else
                {
                    // A programme not yet on demand is kept if it starts before end and is still
                    // running after the captured now.
                    if(playbill.getStartTime().compareTo(endTime) < 0
                            && playbill.getEndTime().compareTo(currTime)>0)
                    {
                        canStore = true;
                    }
                }
                break;
            default:
                break;
        }
        return canStore;
    }

    /**
     * Reports Playbill as the element type this filter handles.
     */
    public Class<Playbill> getRootClass()
    {
        return Playbill.class;
    }

    @Override
    public ExtendedOpeartion[] getExtendOperationMethod()
    {
        // Both operations read the status at index 1 of a list and reject a one-element list, so
        // they are opposites only for lists of two or more. An empty list throws
        // IndexOutOfBoundsException, and a null at index 1 throws NullPointerException on
        // unboxing.
        ExtendedOpeartion[] oprs = new ExtendedOpeartion[2];
        oprs[0] = new ExtendedOpeartion()
        {
            @Override
            public boolean accept(Object extendedValue)
            {
                List<Object> vals = (List<Object>) extendedValue;
                if (vals.size() == 1)
                {
                    return false;
                }
                int status = (Integer) vals.get(1);
                return 1 == status;
            }
        };

        // Negation of the first operation: it accepts any status other than 1.
        oprs[1] = new ExtendedOpeartion()
        {
            @Override
            public boolean accept(Object extendedValue)
            {
                List<Object> vals = (List<Object>) extendedValue;
                if (vals.size() == 1)
                {
                    return false;
                }
                int status = (Integer) vals.get(1);
                return 1 != status;
            }
        };
        return oprs;
    }

    @Override
    public int hashCode()
    {
        // Only flag feeds the hash, matching equals, so filters with different windows but the
        // same mode hash and compare equal.
        final int prime = 31;
        int result = 1;

        result = prime * result + flag;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a subclass instance never equals a PlayBillFilter.
        if (getClass() != obj.getClass())
            return false;
        PlayBillFilter other = (PlayBillFilter) obj;
        if (flag != other.flag)
            return false;
        return true;
    }

    @Override
    public String toString()
    {
        // Delegates the field formatting to ToStringUtil.
        return ToStringUtil.toString(this);
    }

}
