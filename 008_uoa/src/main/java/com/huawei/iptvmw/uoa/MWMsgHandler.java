/*
 * Answers OM requests and the registration result coming back from UOA. Each of the four request
 * callbacks first passes its argument to the MemRegisterHandler singleton and then replies through
 * CoamAccess with that same argument object. A failed reply is only logged. The registration
 * callback reads the device name from the instance stored in DevUOAProxy, so
 * DevUOAProxy.setDevUoaProxy must have been called before UOA delivers that callback. Every
 * callback returns 0 whatever happened.
 */
package com.huawei.iptvmw.uoa;

import com.huawei.ans.uoa.oamlib.CoamAccess;
import com.huawei.ans.uoa.oamlib.struct.TGetTable;
import com.huawei.ans.uoa.oamlib.struct.TSetTable;
import com.huawei.ans.uoa.oamlib.struct.TomGetArg;
import com.huawei.ans.uoa.oamlib.struct.TomSetArg;
import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.alarm.AlarmHandler;

/**
 * 包含UOA 协议的消息处理方法。<br>
 * 此类中的回调方法实际上在CoamMsgHandle.java 里面有定义，是用来处理OM 下发的查询、修改设备配置信 
 * 息。
 */
public class MWMsgHandler extends DefaultMsgHandler {

    /**
     * Pins the serialization version id for this subclass, separately from the parent's.
     */
    private static final long serialVersionUID = 1013507799078959000L;

    /**
     * 模块注册回调接口。<br>
     * 
     * @param requestId 序列号
     * @param moduleCode 模块代码
     * @param result 注册的结果(0表示模块注册成功;其他值表示模块注册失败)
     * @return 固定返回0
     */
    @Override
    public int onRegisterModule(long requestId, char[] moduleCode, int result) {
        // The guard keeps the message from being built when debug logging is off.
        if (UOASysLogger.isDebug()) {
            UOASysLogger.debug("Enter Func : onRegisterModule");
            StringBuffer sb = new StringBuffer();
            sb.append("  ");
            sb.append("sequenceID : ");
            sb.append(requestId);
            sb.append("moduleCode : ");
            // This uses StringBuffer.append(char[]), so the characters of the code are written
            // rather than an array reference.
            sb.append(moduleCode);
            sb.append("retCode : ");
            sb.append(result);
            UOASysLogger.debug(sb.toString());
        }
        // This calls getDeviceName on the stored instance, so it throws NullPointerException if no
        // DevUOAProxy has been set.
        String devName = DevUOAProxy.getDevUoaProxy().getDeviceName();

        // A result of 0 means registration succeeded, and any other value means it failed.
        if (0 == result) {
            if (UOASysLogger.isDebug()) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("  ");
                buffer.append(devName);
                buffer.append(" is registered successful : ");
                buffer.append(moduleCode);
                UOASysLogger.debug(buffer.toString());
            }

            // A restart alarm is sent on each successful registration callback, so a module that
            // registers again reports another restart.
            AlarmHandler.getInstance().sendRestartAlarm(devName);
        } else {
            // A failed registration is only logged: nothing retries it and nothing reports it to
            // the caller.
            UOASysLogger.warn("Module registered fail : " + result);
        }

        UOASysLogger.debug("Exit Func : onRegisterModule");
        // The return value is always 0, so the caller cannot tell success from failure by it.
        return 0;
    }

    /**
     * 供OM 查询UOA 相关配置信息。<br>
     * 
     * @param arg 查询条件
     * @return 固定返回0
     */
    @Override
    public int onQueryConfig(TomGetArg arg) {

        UOASysLogger.debug("Enter Func : onQueryConfig");
        // This runs before the reply because the reply is built from the same arg object that
        // doQueryConfig has just handled.
        MemRegisterHandler.getInstance().doQueryConfig(arg);

        // 针对OM的查询条件，将配置信息通过UOA接口回复
        int result = CoamAccess.getInstance().replyQueryConfig(arg);

        if (0 == result) {
            UOASysLogger.debug("replyQueryConfig : successful");
        } else {
            // A failed reply is logged at error level but not returned, so the caller still gets
            // 0.
            UOASysLogger.error("replyQueryConfig : failed, return: " + result);
        }

        UOASysLogger.debug("Exit Func : onQueryConfig");
        return 0;
    }

    /**
     * 供OM 对UOA 配置信息进行设置。<br>
     * 
     * @param arg 设置条件
     * @return 固定返回0
     */
    @Override
    public int onSetConfig(TomSetArg arg) {

        UOASysLogger.debug("Enter Func : onSetConfig");

        // The settings are applied through MemRegisterHandler before replySetConfig sends back the
        // same arg.
        MemRegisterHandler.getInstance().doSetConfig(arg);

        // 针对OM的设置条件完成设置后，通过UOA接口回复
        int result = CoamAccess.getInstance().replySetConfig(arg);

        if (0 == result) {
            UOASysLogger.debug("replySetConfig : successful");
        } else {
            UOASysLogger.error("replySetConfig : failed, return: " + result);
        }

        UOASysLogger.debug("Exit Func : onSetConfig");
        return 0;
    }

    /**
     * 查询UOA 内存表数据。<br>
     * 
     * @param arg 查询表参数
     * @return 固定返回0
     */
    @Override
    public int onQueryTable(TGetTable arg) {
        UOASysLogger.debug("Enter Func : onQueryTable");

        // The table query is handled first so that replyQueryTable answers with whatever
        // doQueryTable left in arg.
        MemRegisterHandler.getInstance().doQueryTable(arg);

        // 在处理完OM的消息处理后，直接通过调用UOA接口来回复
        int result = CoamAccess.getInstance().replyQueryTable(arg);

        if (0 == result) {
            UOASysLogger.debug("replyQueryTable : successful");
        } else {
            UOASysLogger.error("replyQueryTable : failed, return: " + result);
        }

        UOASysLogger.debug("Exit Func : onQueryTable");

        return 0;
    }

    /**
     * 设置UOA 内存表数据。<br>
     * 
     * @param arg 设置表参数
     * @return 固定返回0
     */
    @Override
    public int onSetTable(TSetTable arg) {

        UOASysLogger.debug("Enter Func : onSetTable");

        // The table changes are applied before replySetTable acknowledges them with the same arg
        // object.
        MemRegisterHandler.getInstance().doSetTable(arg);

        // 在处理完OM的消息处理后，直接通过调用UOA接口来回复
        int result = CoamAccess.getInstance().replySetTable(arg);

        if (0 == result) {
            UOASysLogger.debug("replySetTable : successful");
        } else {
            UOASysLogger.error("replySetTable : failed, return: " + result);
        }

        UOASysLogger.debug("Exit Func : onSetTable");

        // This returns 0 even when replySetTable failed, in the same way as the other callbacks.
        return 0;
    }
}
