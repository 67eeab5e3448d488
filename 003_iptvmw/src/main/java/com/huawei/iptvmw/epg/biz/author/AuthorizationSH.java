/*
 * Entry point for a content authorization request. It picks one processor for the request, runs
 * it, and turns its result into the map the caller reads. Processors are tried in a fixed order,
 * and only the first whose canExceute accepts the parameters runs; with no match the result keeps
 * code -1. The 3A result code is converted to a telecom code under RETCODE, and the purchasable
 * product arrays are added only when the raw result code is non-zero.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessCommand;
import com.huawei.iptvmw.epg.biz.ConverterReturnCodeUtilSH;
import com.huawei.iptvmw.epg.facade.Authorization;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorizationSH implements Authorization<ParamAuthSH>
{
	
	// userInfo 相关数据信息
	private UserProfile userProfile = null;
	
	public AuthorizationSH(UserProfile userProfileI)
    {
        this.userProfile = userProfileI;
    }
	
	 /**
     * 真正的鉴权接口
     * @param params
     * <br/>
     * @return    鉴权结果
     */
    public Map authorization(ParamAuthSH params)
    {
    	// Raw map keyed by the fixed strings RETCODE, RETMSG and the PROD_ and flag keys below.
    	Map resultMap = new HashMap();
        
    	if (EPGSysLogger.isDebug())
        {
    		StringBuffer sb = new StringBuffer();
    		sb.append("Enter Func[AuthorizationSH.authorization()]").append(EPGConstants.LINE_SEPARATOR);
    		sb.append("Begin to authorization. ").append(EPGConstants.LINE_SEPARATOR);
            sb.append("ParamAuthSH:");
            sb.append(params.toString()).append(EPGConstants.LINE_SEPARATOR);
            sb.append("MONTHInfoList: ").append(EPGUtil.toString(userProfile.getSubscribeList().getMonthInfoList())).append(EPGConstants.LINE_SEPARATOR);
            sb.append("PPVInfoList: ").append(EPGUtil.toString(userProfile.getSubscribeList().getPPVInfoList())).append(EPGConstants.LINE_SEPARATOR);
        	EPGSysLogger.debug(sb.toString());
        }
    	
        AuthorizationResult result = new AuthorizationResult();
        // -1 remains the result when no processor accepts the request.
        result.setResultCode(-1);
        // The set-top box IP from the profile overwrites any ip already present in params.
        params.setIp(this.userProfile.getStbIp());
        
        List<BusinessCommand<AuthorizationResult, ParamAuthSH>> commanList = this.createCommand();
        
        for (BusinessCommand<AuthorizationResult, ParamAuthSH> command : commanList) 
        {
			if (command.canExceute(params))
			{
				// Replaces the default result; the break ensures at most one processor runs.
				result = command.execute(params);
				
				break;
			}
		}
       
        // 将3A错误码转成电信错误码
     	int resultCode = result.getResultCode();
		String teleCode = ConverterReturnCodeUtilSH.convert3Acode2TeleCode(String.valueOf(resultCode));
		// Integer.valueOf throws NumberFormatException if the converter returns non-numeric text.
		resultMap.put("RETCODE", Integer.valueOf(teleCode));
		resultMap.put("RETMSG", result.getResultMessage());
        
		// 将 null 转成 ""
		result.setProIDs(checkNullElement(result.getProIDs()));
		result.setProNames(checkNullElement(result.getProNames()));
		result.setProDescs(checkNullElement(result.getProDescs()));
		result.setProFees(checkNullElement(result.getProFees()));
		result.setFlags(checkNullElement(result.getFlags()));
		
		// Tests the unconverted 3A code, so a success map carries only RETCODE and RETMSG.
		if(result.getResultCode() != 0)
		{
			resultMap.put("PROD_CODE",result.getProIDs());
			resultMap.put("PROD_NAME",result.getProNames());
			resultMap.put("productDescribeList",result.getProDescs());
			resultMap.put("PROD_PRICE",result.getProFees());
			resultMap.put("PROD_CONTINUEABLE",result.getProTypes());
			resultMap.put("RentalTerm", result.getRentalTerm());
			resultMap.put("flag", result.getFlags());
			resultMap.put("PVODFlag", result.getIsPVODArray());
		}

        if (EPGSysLogger.isDebug())
        {
    		StringBuffer sb = new StringBuffer();
    		sb.append("Exit Func[AuthorizationSH.authorization()]").append(EPGConstants.LINE_SEPARATOR);
    		sb.append(EPGUtil.toString(resultMap, EPGConstants.LINE_SEPARATOR)).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        
        return resultMap;
    }
    
	 /**
     * 构造所有的计费信息处理命令
     * <br/>
     * @return    
     */
    private List<BusinessCommand<AuthorizationResult, ParamAuthSH>> createCommand()
    {
        // List order is the priority. VodAccessProcessor is checked before the type-specific
        // processors, and the first match wins.
        List<BusinessCommand<AuthorizationResult, ParamAuthSH>> commandList = new ArrayList<BusinessCommand<AuthorizationResult, ParamAuthSH>>(5);
        commandList.add(new VodAccessProcessor());
		commandList.add(new BtvTypeProcessor(this.userProfile));
        commandList.add(new VodTypeProcessor(this.userProfile));
        commandList.add(new VASTypeProcessor(this.userProfile));
        commandList.add(new ProgramTypeProcessor(this.userProfile));
        
        return commandList;
    }


	/**
	 * <br/>Description: 将数组中的 null 元素替换成 ""
	 * @return
	 * <br/> String[]
	 */
    private static String[] checkNullElement(String[] inputArray)
	{
		// Null and empty arrays are returned as the same reference, unchanged.
		if (null == inputArray || inputArray.length == 0)
		{
			return inputArray;
		}
		List<String> tempList = new ArrayList<String>();
		for (String str : inputArray)
		{
			if (null != str)
			{
				tempList.add(str);
			}
			else
			{
				tempList.add("");
			}
		}
		
		String[] returnArray = new String[tempList.size()];
		
		return tempList.toArray(returnArray);
	}
    
    public UserProfile getUserProfile(){
    	return this.userProfile;
    }
}
