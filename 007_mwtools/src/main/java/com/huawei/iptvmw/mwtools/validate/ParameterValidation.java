/*
 * Dispatches validation of one parameter to a checker chosen by its numeric ParameterID. The
 * singleton's constructor fills a three-slot static table whose index equals the ParameterID: slot
 * 0 stays empty, slot 1 checks a fixed time package, and slot 2 checks maximum events. validate
 * parses the ID, rejects it unless it lands on a non-empty slot, and hands the whole ParameterInfo
 * to that slot's checker. Both checkers first run each element through ElementValidation and stop
 * at the first failure. They then apply one rule between two elements and return a SingleReturn
 * whose message explains any failure.
 */
package com.huawei.iptvmw.mwtools.validate;

import com.huawei.iptvmw.util.DataValidation;
import com.huawei.iptvmw.logger.MWToolsSysLogger;
import com.huawei.iptvmw.mwtools.basicdata.validate.ElementInfo;
import com.huawei.iptvmw.mwtools.basicdata.validate.ParameterInfo;
import com.huawei.iptvmw.mwtools.util.MWToolsDTMappings;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.iptvmw.util.StringUtil;

import java.util.ArrayList;

/**
 * <p> Title: ParameterValidation.java </p>
 * <p> Description: ${Parameter}参数校验 </p>
 */
public class ParameterValidation
{

    /**参数校验类数组*/
    private static Parameter[] paramter = new Parameter[3];

    /**单实例对象*/
    private static ParameterValidation _instance = new ParameterValidation();

    /**
     * <p>Title: 私有构造函数</p>
     * <p>Description: Default construction, make paramter correspond class.</p>
     */
    private ParameterValidation()
    {
        //初始化structure,这个编号表示ParameterID的取值
        //基本Elament -- 0
        paramter[0] = null;
        //Fixed Time Package -- 1
        paramter[1] = this.new FixedTimePackage();
        //Maximum Events -- 2
        paramter[2] = this.new MaximumEvents();
    }

    /**
     * <p>Title: 类获取单实例对象方法</p>
     * <p>Description: For other class to get the instance </p>
     * @return 返回单实例对象
     */
    public static ParameterValidation getInstance()
    {
        // The checker table is filled by this instance's constructor, so the checkers exist only
        // once the class has loaded. The table field is declared before _instance, so the array
        // already exists when that constructor runs during static initialization.
        return ParameterValidation._instance;
    }

    /**
     * <p> Title: 逻辑校验入口方法</p>
     * <p> Description: ${process the param of service.} </p>
     * @param parameterInfo  ParameterInfo
     * @return          singleReturn
     */
    SingleReturn validate(final ParameterInfo parameterInfo)
    {
        // ret starts as a success with code 0 and is later replaced by the chosen checker's
        // result. Each early exit below turns it into a failure with a message that is also logged
        // as an error.
        SingleReturn ret = new SingleReturn(true, 0);

        //如果是空参数
        if (null == parameterInfo)
        {
            String message = "parameterInfo is null.";
            MWToolsSysLogger.error(-1, message);
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }
        //调试信息
        if (MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1, parameterInfo
                    .toString());
        }
        int tempParamterID = 0;
        //如果参数ID是空
        if (StringUtil.isNullString(parameterInfo.getParameterID()))
        {
            String message = "ParameterID is null.";
            MWToolsSysLogger.error(-1, message);
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }

        //将ParameterID转为int型
        try
        {
            // An ID such as "2" selects index 2, while "abc" or "2.5" throws NumberFormatException
            // and fails with the invalid-integer message. IDs that StringUtil treats as null
            // strings were already rejected above.
            tempParamterID = Integer.parseInt(parameterInfo.getParameterID());
        }
        catch (NumberFormatException nfe)
        {
            String message = "ParameterID is invalid integer.";
            MWToolsSysLogger.error(-1, message);
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }

        //如果参数ID没有对应的校验类
        if (tempParamterID < 0 || tempParamterID >= paramter.length
                || null == paramter[tempParamterID])
        {
            // Reached for negative IDs, for IDs of 3 or more, and for ID 0, whose slot is null. So
            // "0", "3" and "-1" all fail as not supported, while "1" and "2" reach a checker.
            String message = "ParameterID is not supported.";
            MWToolsSysLogger.error(-1, message);
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }

        //调用参数校验接口完成相应参数校验
        ret = (paramter[tempParamterID]).validate(parameterInfo);
        // The checker's SingleReturn is returned as it is, so its flag and message reach
        // ServiceValidation unchanged.
        return ret;
    }

    /**
     * <p> Title:参数校验抽象接口类 </p>
     * <p> Description: </p>
     */
    interface Parameter
    {
        /**
         * <p> Title: 逻辑校验入口方法</p>
         * <p> Description: ${process the param of service.} </p>
         * @param parameterInfo  ParameterInfo
         * @return          singleReturn
         */
        SingleReturn validate(final ParameterInfo parameterInfo);
    }

//  *************************参数校验实现***********************
    class FixedTimePackage implements Parameter
    {

        /**
         * <p> Title: 逻辑校验入口方法</p>
         * <p> Description: ${process the param of service.} </p>
         * @param parameterInfo  ParameterInfo
         * @return          singleReturn
         */
        @Override
        public SingleReturn validate(final ParameterInfo parameterInfo)
        {
            // sb only builds the single message that this call returns, whether that is a failure
            // text or the success log.
            SingleReturn ret = new SingleReturn(true, 0);
            StringBuffer sb = new StringBuffer(128);

            //如果是空参数
            if (null == parameterInfo)
            {
                String message = "parameterInfo is null.";
                MWToolsSysLogger.error(-1, message);
                ret.setSuccessOrFail(false);
                ret.setMessage(message);
                return ret;
            }

            // A null or an empty element list goes to the else branch and fails, so a package must
            // carry at least one element.
            ArrayList elementList = parameterInfo.getElementList();

            if ((null != elementList) && !(elementList.isEmpty()))
            {
                //遍历创建ElementInfo对象
                ElementInfo elementInfo = null;
                // Both stay null if no element carries the matching ID, and they are handed to
                // DataValidation as they are.
                String startTime = null;
                String endTime = null;

                for (int i = 0; i < elementList.size(); i++)
                {
                    // Each entry is cast to ElementInfo, so the list must hold only ElementInfo
                    // objects.
                    elementInfo = (ElementInfo) elementList.get(i);

                    //校验Element
                    ret = ElementValidation.getInstance()
                            .validate(elementInfo);

                    //如果校验失败
                    if (!ret.isSuccessOrFail())
                    {
                        // The element's own message gets a prefix, giving "FixedTimePackage is
                        // invalid. <element message>", and the first bad element ends the loop.
                        sb.append("FixedTimePackage");
                        sb.append(" is invalid. ");
                        sb.append(ret.getMessage());
                        if (MWToolsSysLogger.isDebug())
                        {
                            MWToolsSysLogger.debug(-1, sb
                                    .toString());
                        }
                        ret.setMessage(sb.toString());
                        sb.delete(0, sb.length());
                        return ret;
                    }

                    //得到具体元素:开始时间
                    if (MWToolsDTMappings.VALID_START_TIME_ID.equalsIgnoreCase(elementInfo.getElementID()))
                    {
                        // IDs are matched ignoring case. If the start-time ID appears more than
                        // once, the value of the last such element wins, and the same holds for
                        // the end time below.
                        startTime = elementInfo.getElementValue();
                    }

                    //得到具体元素:结束时间
                    if (MWToolsDTMappings.VALID_END_TIME_ID.equalsIgnoreCase(elementInfo.getElementID()))
                    {
                        endTime = elementInfo.getElementValue();
                    }
                }

                //比较时间:创建时间大小比较类实例  
                DataValidation dv = new DataValidation();
                // The two labels name the values being compared. ret is taken from the
                // dv.validate() call that follows, not from compareDatetime.
                dv
                        .compareDatetime("ValidStartTime", startTime,
                                "ValidEndTime", endTime);

                ret = dv.validate();
                //如果开始时间大于结束时间
                if (!ret.isSuccessOrFail())
                {
                    // Only the message is replaced here; the failure flag and code stay as
                    // DataValidation's validate returned them.
                    sb.append("ValidStartTime");
                    sb.append(" should be earlier than ");
                    sb.append("ValidEndTime");
                    sb.append(".");
                    if (MWToolsSysLogger.isDebug())
                    {
                        MWToolsSysLogger.debug(-1, sb
                                .toString());
                    }
                    ret.setMessage(sb.toString());
                    sb.delete(0, sb.length());
                    //返回校验失败
                    return ret;
                }

                // On success the returned ret is DataValidation's result, not the last element's
                // result.
                if (MWToolsSysLogger.isDebug())
                {
                    MWToolsSysLogger.debug(-1,
                            "Successfully! Parameter[FixedTimePackage] is valid.");
                }

                //校验成功
                return ret;
            }
            else
            {
                // Covers both a null list and an empty one, and both get the same "elementList is
                // null" text.
                sb.append("FixedTimePackage");
                sb.append(" is invalid. elementList is null.");
                MWToolsSysLogger.error(-1, sb.toString());
                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());
                sb.delete(0, sb.length());
                return ret;
            }
        }

    }

//  *************************参数校验实现***********************
    class MaximumEvents implements Parameter
    {

        /**
         * <p> Title: 逻辑校验入口方法</p>
         * <p> Description: ${process the param of service.} </p>
         * @param parameterInfo  ParameterInfo
         * @return          singleReturn
         */
        @Override
        public SingleReturn validate(final ParameterInfo parameterInfo)
        {
            SingleReturn ret = new SingleReturn(true, 0);
            StringBuffer sb = new StringBuffer(128);

            //如果是空参数
            if (null == parameterInfo)
            {
                String message = "parameterInfo is null.";
                MWToolsSysLogger.error(-1, message);
                ret.setSuccessOrFail(false);
                ret.setMessage(message);
                return ret;
            }

            // Same shape as FixedTimePackage: each element is checked on its own first, then one
            // rule is applied between two elements, here SpareTime against TotalTime.
            ArrayList elementList = parameterInfo.getElementList();

            if ((null != elementList) && !(elementList.isEmpty()))
            {
                //遍历创建ElementInfo对象
                ElementInfo totalTimeInfo = new ElementInfo();
                // Fresh holders receive copies of the matching elements' ID and value rather than
                // references to the list entries. When an ID appears twice, the later element
                // overwrites the earlier one.
                ElementInfo spareTimeInfo = new ElementInfo();

                for (int i = 0; i < elementList.size(); i++)
                {
                    ElementInfo elementInfo = (ElementInfo) elementList.get(i);

                    //校验Element
                    ret = ElementValidation.getInstance()
                            .validate(elementInfo);

                    //如果校验失败
                    if (!ret.isSuccessOrFail())
                    {
                        // Gives "MaximumEvents is invalid. <element message>", and the first
                        // failing element ends the check.
                        sb.append("MaximumEvents");
                        sb.append(" is invalid. ");
                        sb.append(ret.getMessage());
                        if (MWToolsSysLogger.isDebug())
                        {
                            MWToolsSysLogger.debug(-1, sb
                                    .toString());
                        }
                        ret.setMessage(sb.toString());
                        sb.delete(0, sb.length());
                        return ret;
                    }

                    //得到具体元素:总时间
                    if (MWToolsDTMappings.TOTAL_TIME_ID.equalsIgnoreCase(elementInfo.getElementID()))
                    {
                        totalTimeInfo.setElementID(elementInfo.getElementID());
                        totalTimeInfo.setElementValue(elementInfo
                                .getElementValue());
                    }

                    //得到具体元素:备用时间
                    if (MWToolsDTMappings.SPARE_TIME_ID.equalsIgnoreCase(elementInfo.getElementID()))
                    {
                        spareTimeInfo.setElementID(elementInfo.getElementID());
                        spareTimeInfo.setElementValue(elementInfo
                                .getElementValue());
                    }
                }//end for

                // Both values are read as decimal ints from the holders filled in the loop.
                int spareTime = Integer.parseInt(spareTimeInfo
                        .getElementValue());
                int totalTime = Integer
                        .parseInt(totalTimeInfo.getElementValue());

                //如果备用时价超过总用时
                if (spareTime > totalTime)
                {
                    // At this point ret still holds the last element's passing result, so the flag
                    // has to be set to false here. Equal values pass: a spare time of 30 with a
                    // total of 30 is valid, while 31 against 30 fails.
                    ret.setSuccessOrFail(false);
                    sb.append("SpareTime");
                    sb.append(" should be no more than ");
                    sb.append("TotalTime");
                    sb.append(".");
                    if (MWToolsSysLogger.isDebug())
                    {
                        MWToolsSysLogger.debug(-1, sb
                                .toString());
                    }
                    ret.setMessage(sb.toString());
                    sb.delete(0, sb.length());
                    return ret;
                }

                // On success the last element's ElementValidation result is returned unchanged.
                if (MWToolsSysLogger.isDebug())
                {
                    MWToolsSysLogger.debug(-1,
                            "Successfully! Parameter[MaximumEvents] is valid.");
                }

                //校验成功
                return ret;
            }
            else
            {
                // A null or an empty list fails with the same "elementList is null" message.
                sb.append("MaximumEvents");
                sb.append(" is invalid. elementList is null.");
                MWToolsSysLogger.error(-1, sb.toString());
                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());
                sb.delete(0, sb.length());
                return ret;
            }
        }
    }
}
