/*
 * Keeps an in-memory index of active user trace tasks and forwards trace messages to every task
 * that matches them. addTraceMsgMapByDevtype and delTraceMsgMap keep three shared maps in step:
 * task code to task, user key to phase bits, and "<key><sign><phase position>" to task codes.
 * isNeedTraceMsg reads the phase-bit map to decide whether a user or IP is traced at a phase.
 * sendMsg trims and extends the message, then has doSend look up the task-code lists under the
 * userId, icCard and stbIp keys and pass the message to IPTVAAP.sendTrace once for each listed
 * code.
 */
package com.huawei.iptvmw.uoa.msgtrace;

import com.huawei.iptv.aap.IPTVAAP;
import com.huawei.iptv.aap.UserTraceTask;
import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.util.UOAConstants;
import com.huawei.iptvmw.uoa.util.UOAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UOA 跟踪消息发送工具
 */
public final class MsgTraceUtil
{
    /**
     * 类单例
     */
    private static MsgTraceUtil instance = new MsgTraceUtil();

    /**
     * uoa下发的跟踪消息的存放Map,以taskcode作为key
     */
    private Map<String, UserTraceTask> devTraceMap = null;

    /**
     * 存放key对应的taskCode
     */
    private Map<String, List<String>> devTaskCodeMap = null;

    /**
     * 存放跟踪用户对应的跟踪attributes
     */
    private Map<String, String> devSpecalMap = null;

    private MsgTraceUtil()
    {
        // Maps a task code, as a decimal string, to its task, so that delTraceMsgMap can get back
        // the userCharacter and phase it was indexed under.
        devTraceMap = new HashMap<String, UserTraceTask>();

        // Maps "<userCharacter><sign><n>" to the task codes that trace phase position n for that
        // key; doSend builds the same key shape from a message field and its traceType.
        devTaskCodeMap = new HashMap<String, List<String>>();

        // Maps a userCharacter to a binary string of phase bits; checkNeedTranceFlag reads it with
        // a userId or userIp as the key.
        devSpecalMap = new HashMap<String, String>();
    }

    public static MsgTraceUtil getInstance()
    {
        return instance;
    }

    /**
     * 
     * 接收到新的跟踪任务，添加到Map中
     * 
     * @param devType
     * @param traceTaskCode
     * @param taskInfo
     */
    public void addTraceMsgMapByDevtype(int devType, int traceTaskCode,
            UserTraceTask taskInfo)
    {
        // Stored as a decimal string, so doSend can parse it back with Integer.parseInt before
        // calling sendTrace.
        String taskCode = String.valueOf(traceTaskCode);

        // taskinfo的userCharacter
        String innerKey = taskInfo.getUserCharacter();

        // taskinfo 的 phase
        String innerValue = Integer.toBinaryString(taskInfo.getTracePhase());

        // For example, phase 5 gives "101" and the keys "<userCharacter><sign>1" and
        // "<userCharacter><sign>3".
        List<String> keyList = join(innerKey, innerValue);

        devTraceMap.put(taskCode, taskInfo);
        // A later task with the same userCharacter replaces this entry with its own phase bits,
        // while the task-code lists keep the codes of both tasks.
        devSpecalMap.put(innerKey, innerValue);
        putTaskCode2Map(keyList, taskCode, devTaskCodeMap);
    }

    /**
     * 收到任务删除消息时，清除Map中的跟踪任务.
     * 
     * @param devType
     * @param traceTaskCode
     */
    public void delTraceMsgMap(int devType, int traceTaskCode)
    {
        String taskCode = String.valueOf(traceTaskCode);

        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug("remove traceTaskCode now. the traceTaskCode is: "
                    + taskCode);
        }

        // The task is removed before the loop below, so its own phase is not counted among the
        // remaining tasks.
        UserTraceTask taskInfo = devTraceMap.remove(taskCode);
        // 没有对应的跟踪任务
        if (taskInfo == null)
        {
            return;
        }

        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug("remove taskInfo now. the taskInfo is: [UserTraceTask]:userType="
                    + taskInfo.getUserType()
                    + ",userCharacter="
                    + taskInfo.getUserCharacter()
                    + ",tracePhase="
                    + taskInfo.getTracePhase());
        }

        // devspecalMap移除 taskinfo的userCharacter
        // Other active tasks with the same userCharacter keep the entry, holding their phases.
        String userCharacter = taskInfo.getUserCharacter();
        boolean remain = false;
        int remainPhase = 0;
        // Rebuilds the phase bits from the tasks that remain. For example, if tasks with phases 1
        // and 4 share a userCharacter and the phase-1 task is deleted, the entry becomes "100".
        for (UserTraceTask other : devTraceMap.values())
        {
            String otherCharacter = other.getUserCharacter();
            // Compares in a null-aware way, so tasks with a null userCharacter are grouped
            // together.
            if (userCharacter == null ? otherCharacter == null
                    : userCharacter.equals(otherCharacter))
            {
                remain = true;
                remainPhase |= other.getTracePhase();
            }
        }
        if (remain)
        {
            devSpecalMap.put(userCharacter, Integer.toBinaryString(remainPhase));
        }
        else
        {
            devSpecalMap.remove(userCharacter);
        }

        // Rebuilds the same keys that addTraceMsgMapByDevtype appended to, so the code is removed
        // only from the lists it was added to.
        List<String> keyList = join(taskInfo.getUserCharacter(),
                Integer.toBinaryString(taskInfo.getTracePhase()));

        removeTaskCode(keyList, taskCode, devTaskCodeMap);
    }

    /**
     * 将taskCode放入taskcodeList中
     * 
     * @param keyList
     * @param taskCode
     * @param taskCodeMap
     */
    private void putTaskCode2Map(List<String> keyList, String taskCode,
            Map<String, List<String>> taskCodeMap)
    {
        for (String key : keyList)
        {
            List<String> codeList = taskCodeMap.get(key);
            if (codeList == null)
            {
                // A new list is not in the map yet, which is why the put below is needed. Adding
                // the same code twice leaves it in the list twice.
                codeList = new ArrayList<String>();
            }

            // codelist 中添加 taskcode
            codeList.add(taskCode);

            // codemap 中添加codelist
            taskCodeMap.put(key, codeList);
        }
    }

    /**
     * 
     * 构造key列表
     * 
     * @param innerKey
     * @param innerValue
     * @return key列表
     */
    private List<String> join(String innerKey, String innerValue)
    {
        // key列表，"<userCharacter>%i" for i = 1,2,3,4
        List<String> keyList = new ArrayList<String>();

        // Reads at most the lowest four bits of the binary string, from the right; bit k - 1 set
        // adds a key ending in k, and higher bits are ignored.
        int length = innerValue.length();
        for (int i = 1; i <= 4 && i <= length; i++)
        {
            if (innerValue.charAt(length - i) == '1')
            {
                keyList.add(innerKey + UOAConstants.TASKCODE_JOIN_SIGN + i);
            }

        }

        return keyList;
    }

    /**
     * 处理请求，删除Map中的key/taskcode
     * 
     * @param keyList
     * @param taskCode
     * @param taskCodeMap
     */
    private void removeTaskCode(List<String> keyList, String taskCode,
            Map<String, List<String>> taskCodeMap)
    {
        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug("remove taskcode now. the codelist is: "
                    + keyList.toString());
        }

        for (String key : keyList)
        {
            List<String> codeList = taskCodeMap.get(key);

            if (codeList == null || codeList.isEmpty())
            {
                continue;
            }

            if (UOASysLogger.isDebug())
            {
                UOASysLogger.debug("devTaskCodeMap's codeList is: "
                        + codeList.toString());
            }

            // 删除taskcode
            codeList.remove(taskCode);

            // List.remove(Object) drops only the first equal code. A list left empty is removed
            // with its key, so doSend sees no entry instead of an empty list.
            if (codeList.isEmpty())
            {
                taskCodeMap.remove(key);
                continue;
            }

            // map中更新codelist
            taskCodeMap.put(key, codeList);
        }

        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug("All trace task is: " + taskCodeMap.toString());
        }
    }

    /**
     * 
     * 检查消息是否需要发送
     * 
     * @param devType
     * @param userId
     * @param userIp
     * @param index
     * @return BOOLEAN
     */
    public boolean isNeedTraceMsg(int devType, String userId, String userIp,
            int index)
    {
        // Unlike sendMsg, this checks only the per-user phase map and never the task-code lists.
        boolean flag = checkNeedTranceFlag(devSpecalMap, userId, userIp, index);
        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug(" Checking if it need send tracing : "
                    + (flag ? "yes" : "no") + " The checking dev is : "
                    + UOAUtils.getDevNamebyDevType(devType)
                    + " the trace parse is : "
                    + UOAUtils.getTraceNameByType(index));
        }
        return flag;
    }

    /**
     * 根据用户信息所对应的跟踪attributes,检查消息是否需要发送
     * 
     * @param specalMap
     * @param userId
     * @param userIp
     * @param index
     *            表示phase查找位置
     * @return boolean
     */
    private boolean checkNeedTranceFlag(Map<String, String> specalMap,
            String userId, String userIp, int index)
    {
        // 根据userid取对应的map value
        String tracePhaseById = specalMap.get(userId);

        // 根据userip取对应的map value
        String tracePhaseByIp = specalMap.get(userIp);

        // 没有对应的跟踪任务
        if (tracePhaseById == null && tracePhaseByIp == null)
        {
            // Neither the userId nor the userIp has an active task.
            return false;
        }

        String keyValue = null;

        if (tracePhaseById != null)
        {
            keyValue = tracePhaseById;
        }

        // When both userId and userIp have an entry, their phases are combined.
        if (tracePhaseByIp != null)
        {
            // When both keys have an entry, their bits are ORed. For example, "101" from the
            // userId and "010" from the userIp give "111".
            keyValue = (keyValue == null) ? tracePhaseByIp
                    : Long.toBinaryString(Long.parseLong(keyValue, 2)
                            | Long.parseLong(tracePhaseByIp, 2));
        }

        // index counts phase positions from the right, starting at 1. For "101", index 1 reads
        // charAt(2), which is '1', so the result is true; index 2 reads charAt(1), which is '0',
        // so it is false; index 4 gives a negative position and returns false.
        int i = 0;

        // 得到的跟踪attributes长度不够，返回false
        if (keyValue == null || (i = keyValue.length() - index) < 0)
        {
            return false;
        }

        if (keyValue.charAt(i) == '1')
        {
            // 根据阶段进行跟踪时,如果命中了就跟踪消息
            return true;
        }

        return false;
    }

    /**
     * 
     * 根据消息跟踪任务，发送消息体
     * 
     * @param devType
     * @param msg
     */
    public void sendMsg(int devType, TraceMessage msg)
    {

        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug(" enter MsgTraceUtil's sendMsg method... ");
        }
        if (devTaskCodeMap == null || msg == null)
        {
            UOASysLogger.error("taskCodeMap or TraceMessage is NULL. Can not send trace MSG.");

            return;
        }

        // 截断过长的跟踪消息
        String traceMsg = msg.getTraceMsg();
        // A message longer than TRACE_LENGTH_LIMIT keeps its first TRACE_LENGTH_LIMIT characters,
        // followed by " ...".
        if (traceMsg.length() > UOAConstants.TRACE_LENGTH_LIMIT)
        {
            traceMsg = traceMsg.substring(0, UOAConstants.TRACE_LENGTH_LIMIT)
                    + " ...";
            msg.setTraceMsg(traceMsg);
        }

        // 拼装扩展消息
        String addMsg = msg.getAddMsg() + "|level=" + msg.getLevel();
        // The message is changed in place before the three doSend calls, because each call reads
        // the truncated text and the "|level=" suffix back from msg. The caller's object keeps
        // these changes.
        msg.setAddMsg(addMsg);

        // 根据userId找到对应的跟踪任务发送
        doSend(devType, msg, msg.getUserId(), "userId");

        // 根据icCard找到对应的跟踪任务发送
        doSend(devType, msg, msg.getIcCard(), "icCard");

        // 根据stbIp找到对应的跟踪任务发送
        doSend(devType, msg, msg.getStbIp(), "stbIp");

    }

    /**
     * Sends the message to every task code listed under the given key and the message's traceType.
     * The three lookups in sendMsg run independently, so a task listed under more than one of
     * those keys is sent the message for each of them.
     */
    private void doSend(int devType, TraceMessage msg, String key,
            String keyType)
    {
        int msgDirection = msg.getMsgDirection();

        String oppositeEnd = msg.getOppositeEnd();

        String traceMsg = msg.getTraceMsg();

        int index = msg.getTraceType();

        String addMsg = msg.getAddMsg();

        // 构造键值
        String taskCodeKey = key + UOAConstants.TASKCODE_JOIN_SIGN + index;

        // The key is built the same way as in join, so traceType must be the phase position, 1 to
        // 4, to find a list.
        List<String> codeList = devTaskCodeMap.get(taskCodeKey);

        if (codeList == null || codeList.isEmpty())
        {
            if (UOASysLogger.isDebug())
            {
                UOASysLogger.debug(" no tracetask by " + keyType);
            }
            return;
        }

        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug(" begin to sendMsg by " + keyType);
        }
        for (String taskCode : codeList)
        {
            // A code that does not parse as an int is logged as an error and skipped, and the loop
            // goes on with the other codes.
            if (isNumber(taskCode))
            {
                UOASysLogger.debug("Sending trace MSG...");
                IPTVAAP.sendTrace(devType,
                        Integer.parseInt(taskCode),
                        msgDirection,
                        oppositeEnd,
                        traceMsg,
                        addMsg);

                if (UOASysLogger.isDebug())
                {
                    StringBuffer sb = new StringBuffer();

                    sb.append(" DEV is :"
                            + UOAUtils.getDevNamebyDevType(devType));

                    sb.append(" taskCode is :" + taskCode);

                    sb.append(" msgDirection is :" + msgDirection);

                    sb.append(" oppositeEnd is :" + oppositeEnd);

                    sb.append(" traceMsg is :" + traceMsg);

                    sb.append(" traceAddtionalMsg is :" + addMsg);

                    UOASysLogger.debug(" The trace MSG is : " + sb.toString());

                }

            }
            else
            {
                UOASysLogger.error("Can not send trace MSG, because taskCode is not number: "
                        + taskCode);
            }

        }
    }

    /**
     * 判断是否为数字
     * 
     * @param taskCode
     * @return
     */
    private boolean isNumber(String taskCode)
    {
        // Null and blank strings are rejected before parsing. Emptiness is tested on the trimmed
        // string, but the untrimmed one is parsed.
        if (null == taskCode || taskCode.trim().isEmpty())
        {
            return false;
        }

        try
        {
            Integer.parseInt(taskCode);
            return true;
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
    }
}
