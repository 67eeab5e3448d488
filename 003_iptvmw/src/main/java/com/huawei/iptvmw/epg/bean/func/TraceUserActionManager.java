/*
 * Buffers user action records in memory until a caller drains them. addTraceUserAction appends a
 * timestamped record only when the system parameter IsSupportUserVisRec is 1.
 * getTraceUserActionList swaps in a new empty list and returns the old one, so each record is
 * handed out by only one drain. Both the append and the swap hold lockObj, so an add cannot land
 * in a list that has already been returned.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserActionRecord;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 管理用户操作记录日志文件的缓存管理类<br/>
 * 
 */
public class TraceUserActionManager {
    /**
     * TraceUserActionManager singleton object
     */
    private static TraceUserActionManager instance = new TraceUserActionManager();

    /**
     * 获取TraceUserActionManager单实例<br/>
     * @return 返回单实例
     */
    public static TraceUserActionManager getInstance() {
        // Created eagerly at class load, so every caller shares one buffer.
        return instance;
    }

    /**
     * private constructor
     */
    private TraceUserActionManager() {

    }

    /**
     * 待写入日志文件中的用户操作记录列表
     */
    private List<UserActionRecord> traceUserActionList = Collections.synchronizedList(new ArrayList<UserActionRecord>());

    /**
     * 锁对象
     */
    private byte[] lockObj = new byte[0];

    /**
     * 添加用户行为操作记录<br/>
     * 
     * @param userId 用户id
     * @param opType 操作类型：计费模板：0 计费方式为VOD时，OPData表示片ID 1 复合消费时，OPData表示资源包 2 计费方式为时长消费时，OPData表示频道ID 非计费模板：0 登录，登录STB的IP
     *            1 VOD，影片ID 2 直播，直播频道ID 3 回放，回放频道ID 4 频道类型切换，LIVE直播或NVOD轮播
     * 
     * @param opData 操作数据
     * @return 是否添加成功
     */
    public boolean addTraceUserAction(String userId, int opType, String opData) {
        
        if (EPGSysLogger.isDebug()) {
            // The debug text is built only when debug logging is on, which avoids string work on
            // the normal path.
            StringBuffer sb = new StringBuffer();
            sb.append("[userId: ");
            sb.append(userId);
            sb.append("、opType: ");
            sb.append(opType);
            sb.append("、opData: ");
            sb.append(opData + "].");

            EPGSysLogger.debug(-1, "Enter func[addTraceUserAction]. The data is: " + sb.toString());
        }

        SystemParam sysParm = CommonUtil.getDataSource().getSystemParam();

        // Any value other than 1 disables recording; the call returns false and nothing is
        // buffered.
        if (1 != sysParm.getIsSupportUserVisRec()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(-1, "system does not support UserVisRec.");
            }
            return false;
        }

        String timeStamp = EPGUtil.getDateTimeString();

        // The timestamp is taken at the time of the call, not when the record is later written to
        // a file.
        UserActionRecord userActionRecord = new UserActionRecord(timeStamp, userId, opType, opData);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("before add,traceUserActionList size is " + traceUserActionList.size());
        }
        // 添加记录到待写入日志文件记录列表中
        synchronized (lockObj) {
            // Holding lockObj around the add orders it against the swap in getTraceUserActionList.
            // Each record therefore goes either into the list about to be returned or into its
            // replacement, never into one already handed out.
            traceUserActionList.add(userActionRecord);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("after add,traceUserActionList size is " + traceUserActionList.size());
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Exit func[addTraceUserAction]. And the UserActionRecord is "
                    + userActionRecord.toString());
        }
        return true;
    }

    /**
     * 获取用户行为操作记录列表<br/>
     * @return 返回日志文件缓存
     */
    public List<UserActionRecord> getTraceUserActionList() {
        List<UserActionRecord> tmpList = null;

        synchronized (lockObj) {
            // The old list is captured and the field replaced inside one lock, so no add can slip
            // in between.
            tmpList = traceUserActionList;
            traceUserActionList = Collections.synchronizedList(new ArrayList<UserActionRecord>());
        }

        // The field no longer refers to the returned list, so the caller owns it; an empty list
        // means nothing was recorded since the last drain.
        return tmpList;
    }
}
