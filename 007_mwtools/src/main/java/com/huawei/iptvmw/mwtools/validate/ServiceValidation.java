/*
 * Validates one service by running each of its parameters through ParameterValidation in list
 * order, stopping at the first failure. A null ServiceInfo, a null service ID, or a null or empty
 * parameter list fails at once and is logged as an error. The result message names the service. On
 * failure it also names the failing parameter's ID and carries that parameter's own message.
 * Failures found in parameters are logged only at debug level.
 */
package com.huawei.iptvmw.mwtools.validate;

import com.huawei.iptvmw.logger.MWToolsSysLogger;
import com.huawei.iptvmw.mwtools.basicdata.validate.ParameterInfo;
import com.huawei.iptvmw.mwtools.basicdata.validate.ServiceInfo;
import com.huawei.iptvmw.util.SingleReturn;

import java.util.ArrayList;

public class ServiceValidation
{

    /**单实例对象*/
    private static ServiceValidation _instance = new ServiceValidation();

    /**
     * <p>Title: 私有构造函数</p>
     * <p>Description: Default construction</p>
     */
    private ServiceValidation()
    {
    }

    /**
     * <p>Title: 类获取单实例对象方法</p>
     * <p>Description: For other class to get the instance </p>
     * @return 返回单实例对象
     */
    static ServiceValidation getInstance()
    {
        return ServiceValidation._instance;
    }

    /**
     * <p> Title: 逻辑校验入口方法</p>
     * <p> Description: ${process service validation.} </p>
     * @param serviceInfo  ServiceInfo
     * @return Reurn singleReturn
     */
    SingleReturn validate(final ServiceInfo serviceInfo)
    {
        SingleReturn ret = new SingleReturn(true, 0);
        StringBuffer sb = new StringBuffer(128);

        //如果是空参数
        if (null == serviceInfo)
        {
            String message = "serviceInfo is null.";
            MWToolsSysLogger.error(-1, message);
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }
        //调试信息
        if (MWToolsSysLogger.isDebug())
        {
            MWToolsSysLogger.debug(-1, serviceInfo
                    .toString());
        }
        //如果是空服务ID
        if (null == serviceInfo.getServiceID())
        {
            // Only null is rejected here; an empty service ID passes on to the parameter checks.
            String message = "serviceID is null.";
            MWToolsSysLogger.error(-1, message);
            ret.setSuccessOrFail(false);
            ret.setMessage(message);
            return ret;
        }

        ArrayList parameterList = serviceInfo.getParameterList();

        if ((null != parameterList) && !(parameterList.isEmpty()))
        {
            //校验参数
            boolean isValid = true;
            //用于记录校验错误原因
            String message = null;

            // Parameters are checked in list order, and a null entry is passed on to
            // ParameterValidation, which rejects it.
            for (int i = 0; i < parameterList.size(); i++)
            {
                ParameterInfo paraInfo = (ParameterInfo) parameterList.get(i);
                ret = ParameterValidation.getInstance().validate(paraInfo);

                //如果参数校验失败
                if (!ret.isSuccessOrFail())
                {
                    isValid = false;
                    // Builds, for example, "parameter[2]: SpareTime should be no more than
                    // TotalTime."; a null entry prints as parameter[null].
                    sb.append("parameter[").append(null == paraInfo ? "null"
                            : String.valueOf(paraInfo.getParameterID()));
                    sb.append("]: ");
                    sb.append(ret.getMessage());
                    //记录校验错误原因
                    message = sb.toString();
                    sb.delete(0, sb.length());
                    break;
                }
            }//得到参数校验结果:结束

            //参数校验判断结果
            if (isValid)
            {
                // On success the flag is set explicitly and the message is replaced with "The
                // service [ID] is valid.", which drops the parameter checker's message.
                sb.append("The service [").append(serviceInfo.getServiceID());
                sb.append("] is valid.");
                if (MWToolsSysLogger.isDebug())
                {
                    MWToolsSysLogger.debug(-1, sb.toString());
                }
                ret.setSuccessOrFail(true);
                ret.setMessage(sb.toString());
                sb.delete(0, sb.length());
            }
            else
            {
                // Produces, for example, "The service [S1] is invalid. Because parameter[2]: ...";
                // this is logged only at debug level, not as an error.
                sb.append("The service [").append(serviceInfo.getServiceID());
                sb.append("] is invalid. Because ");
                sb.append(message);
                //只在invalid情况下记录错误日志
                if (MWToolsSysLogger.isDebug())
                {
                    MWToolsSysLogger.debug(-1, sb
                            .toString());
                }
                ret.setSuccessOrFail(false);
                ret.setMessage(sb.toString());
                sb.delete(0, sb.length());
            }

            //返回校验结果
            if (MWToolsSysLogger.isDebug())
            {
                MWToolsSysLogger.debug(-1,
                        "Successfully! " + sb.toString());
            }
            return ret;
        }//parameterList is valid //参数校验:结束
        else
        {
            //parameterList is null
            //ServiceInfo ${ServiceID} is invalid. parameterList is null.
            sb.append("ServiceInfo [").append(serviceInfo.getServiceID());
            sb.append("] is invalid. parameterList is null.");
            // Unlike a failing parameter, a missing or empty parameter list is logged as an error.
            MWToolsSysLogger.error(-1, sb.toString());
            ret.setSuccessOrFail(false);
            ret.setMessage(sb.toString());
            sb.delete(0, sb.length());
            return ret;
        }
    }
}
