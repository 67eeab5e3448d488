package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.esb.ESBAnalyser;
import com.huawei.iptvmw.epg.esb.ESBObject;
import com.huawei.iptvmw.epg.esb.ESBRecordInfo;
import com.huawei.iptvmw.epg.esb.ESBRequestWapper;
import com.huawei.iptvmw.epg.esb.ESBResponseWapper;
import com.huawei.iptvmw.epg.esb.EsbService;
import com.huawei.iptvmw.epg.esb.VerifyPwd4ESBRequest;
import com.huawei.iptvmw.epg.facade.UserExperience;
import com.huawei.iptvmw.epg.facade.bean.ParametersRenew;
import com.huawei.iptvmw.epg.facade.service.hwctc.UserExperienceHWCTC;
import com.huawei.iptvmw.epg.oauth2.AuthenticateItv;
import com.huawei.iptvmw.epg.oauth2.AuthorizeCodeGenerator;
import com.huawei.iptvmw.epg.oauth2.CertificateITV;
import com.huawei.iptvmw.epg.oauth2.ParametersCertificate;
import com.huawei.iptvmw.epg.oauth2.ParametersItvLogin;
import com.huawei.iptvmw.epg.oauth2.ServiceHelpOauth2;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.commons.util.MEMFTPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang.StringUtils;

/**
 * 
 * j2ee跟E8C交互的协助业务类<br>
 */
public class ServiceHelpHWCTC
{
    /**
     * Every public method builds its UserProfile from request, so request must be non-null before
     * any of them runs.
     */
    private TraceLogger traceLogger = TraceLogger.getLogger();
    private UserProfile userProfile;
    private HttpServletRequest request;

    /**
     * itv证书用户Itv触发认证的接口<br>
     * @param itvCertMap 参数：手机号码、密码、设备类型、认证标识、验证码、数据域、用户域
     * @return
     */
    
    public Map itvCertificate(Map itvCertMap)
    {
        String cellPhoneNum = String.valueOf(itvCertMap.get("cellPhoneNum"));
        String password =String.valueOf(itvCertMap.get("password"));
        String equipType =String.valueOf(itvCertMap.get("equipType"));
        String certMark=String.valueOf(itvCertMap.get("certMark"));
        String validCode=String.valueOf(itvCertMap.get("validCode"));
        // dataDomain must be a String[] or absent, otherwise the cast throws ClassCastException.
        String[] dataDomain =(String[])itvCertMap.get("dataDomain");
        String userDomain=String.valueOf(itvCertMap.get("userDomain"));

        if (traceLogger.isTraceEnable())
        {
            // The password is deliberately left out of the trace. Keep it out when adding fields.
            traceLogger.trace(
                this.userProfile.getUserId(),
                "Call interface[itvCertificate],Parameters："
                + "cellPhoneNum=" + cellPhoneNum + ","
                + "equipType=" + equipType + ","
                + "certMark=" + certMark + ","
                 + "validCode=" + validCode + ","
                + "dataDomain=" + StringUtil.arraysToString(dataDomain) + ","
                + "userDomain=" + userDomain);
        }
        if(EPGSysLogger.isDebug()){
          EPGSysLogger.debug("Call interface[itvCertificate]");
        }

        String sessionId = request.getSession().getId();
        String code = AuthorizeCodeGenerator.getInstance().getValiCode(sessionId);
        Map result = new HashMap();

        // An empty stored code for this session is reported as expired before the submitted code
        // is checked at all.
        if(StringUtil.isNullString(code))
        {
            if(EPGSysLogger.isError()){
              StringBuffer sbuf = new StringBuffer();
              sbuf.append("the validcode [");
              sbuf.append(code);
              sbuf.append("]");
              sbuf.append("in memory is expired.Error code is:[");
              sbuf.append(120586242);
              sbuf.append("]");
              sbuf.append("ValidCode is expired!");
              EPGSysLogger.error(sbuf.toString());
            }      
            result.put("RETCODE", new Integer(120586242));
            result.put("RETMSG", "validcode is expired!");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(this.userProfile.getUserId(), "Exit interface[itvCertificate],the code "  + code +" is expired,return:" + EPGUtil.toString(result));
            }
            return result;
        }
        
        // Values are read with String.valueOf, so an absent key arrives here as the text "null",
        // not as null.
        if(StringUtil.isNullString(validCode) || !validCode.equals(code))
        {
            if(EPGSysLogger.isError()){
              StringBuffer sbuf = new StringBuffer();
              sbuf.append("the validcode submitted is:[");
              sbuf.append(validCode);
              sbuf.append("]");
              sbuf.append("but validcode in memory is [");
              sbuf.append(code);
              sbuf.append("]");
              sbuf.append("Error code is:[");
              sbuf.append(120586241);
              sbuf.append("]");                  
              sbuf.append("ValidCode is wrong!");
              EPGSysLogger.error(sbuf.toString());
            }
            result.put("RETCODE", new Integer(120586241));
            result.put("RETMSG", "validcode is wrong!");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(this.userProfile.getUserId(), "Exit interface[itvCertificate],return:" + EPGUtil.toString(result));
            }
            return result;
        }
      //清除掉VALIDCODE
        AuthorizeCodeGenerator.getInstance().removeValiCode(sessionId);

        ParametersCertificate parameters = new ParametersCertificate();
        parameters.setCellPhoneNum(cellPhoneNum);
        parameters.setPassword(password);
        parameters.setEquipType(equipType);
        parameters.setCertMark(certMark);

        //ip、区域id、用户组id、产品包id在认证的过程中是没有的
        parameters.setIp(request.getRemoteAddr());
        parameters.setAreaId("9999");
        parameters.setUserGroupId("-1");
        parameters.setProductPackageId("-1");
        parameters.setDataBizDomain( dataDomain);
        parameters.setUserBizDomain(userDomain);

        UserProfile userProfile = new UserProfile(request);
        userProfile.setEquipType(equipType);
        
        //itv证书用户触发认证 begin
        CertificateITV certificateITV = new CertificateITV(userProfile);
        // login must return a HashMap, because the cast throws for any other Map.
        HashMap map=(HashMap) certificateITV.login(parameters);
        //itv证书用户触发认证 end

        if(EPGSysLogger.isDebug()){
          EPGSysLogger.debug("Exit interface[itvCertificate]");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit interface[itvCertificate],return:" + EPGUtil.toString(map));
        }
        return map;
    }
 
    
  /**
   * itv用户使用手机号码+固定密码触发认证的接口，密码错误时向手机发送验证码<br>
   * @param itvAhthenMap
   * @return
   */
  public Map itvAuthenticate(Map itvAhthenMap)
  {
      if(EPGSysLogger.isDebug()){
        EPGSysLogger.debug("Call interface[ItvAuthenticate]");
      }

      String cellPhoneNum = String.valueOf(itvAhthenMap.get("cellPhoneNum"));
      String password =String.valueOf(itvAhthenMap.get("password"));
      String equipType =String.valueOf(itvAhthenMap.get("equipType"));
      String certMark=String.valueOf(itvAhthenMap.get("certMark"));
      String[] dataDomain =(String[])itvAhthenMap.get("dataDomain");
      String userDomain=String.valueOf(itvAhthenMap.get("userDomain"));

      if (traceLogger.isTraceEnable())
      {
          traceLogger.trace(
              this.userProfile.getUserId(),
              "Call interface[ItvAuthenticate],Parameters："
              + "cellPhoneNum=" + cellPhoneNum + ","
              + "equipType=" + equipType + ","
              + "certMark=" + certMark + ","
              + "dataDomain=" +StringUtil.arraysToString( dataDomain) + ","
              + "userDomain=" + userDomain);
      }

      ParametersItvLogin parameters = new  ParametersItvLogin();
	  parameters.setAreaId("9999");
	  parameters.setUserGroupId("-1");
	  parameters.setProductPackageId("-1");
	 
      parameters.setIp(request.getRemoteAddr());
      parameters.setFlowCode("0001");

      parameters.setCellPhoneNum(cellPhoneNum);
      parameters.setPassword(password);
      parameters.setEquipType(equipType);
      parameters.setCertMark(certMark);
      parameters.setDataBizDomain( dataDomain);
      parameters.setUserBizDomain( userDomain);

      UserProfile userProfile = new UserProfile(request);
      userProfile.setEquipType(equipType);
       //触发认证的方式：使用手机号码+固定密码 begin
      
      AuthenticateItv authenticate = new AuthenticateItv(userProfile);
      HashMap map=(HashMap) authenticate.login(parameters);
         
      //触发认证的方式：使用手机号码+固定密码 end
      
      if(map!=null&&!map.isEmpty())
      {
          String retCode=String.valueOf(map.get("RETCODE"));
          String sessionId = request.getSession().getId();
          // RETCODE is compared as text, so it matches whether login stored it as Integer or
          // String. Only this one code triggers sending a code to the phone.
          if(retCode.equals(String.valueOf(33620488))){
              if (traceLogger.isTraceEnable())
              {
                  traceLogger.trace(userProfile.getUserId(), "cert failed,send code to phone");
              }
              // The current session id is passed along, the same key itvCertificate uses to read
              // the stored code.
              ServiceHelpOauth2.sendCode(cellPhoneNum,sessionId);
          }
      }

      if (traceLogger.isTraceEnable())
      {
          traceLogger.trace(userProfile.getUserId(), "Exit interface[ItvAuthenticate],return："+EPGUtil.toString(map));
      }
      return map;
  }
    /**
     * 验证参数是否是null<br>
     * @param authorizationMap
     * @return
     */
    private boolean checkauthorizationMap(HashMap<String, String> authorizationMap)
    {
        if (null == authorizationMap) 
        {
        	if (EPGSysLogger.isError())
        	{
                EPGSysLogger.error("Func [checkauthorizationMap] parameter is null.");
        	}
        	return false;
        }
        String i_progId       = authorizationMap.get("CONTENTID");
        String i_playType     = authorizationMap.get("PLAYTYPE");
        String i_contentType  = authorizationMap.get("CONTENTTYPE");
        String i_businessType = authorizationMap.get("BUSINESSTYPE");
        String i_superVodId = authorizationMap.get("SUPERVODID");

        //peg进行校验
        if ((!StringUtil.isNumber(i_progId) && !StringUtil.isNumber(i_superVodId))
        		|| !StringUtil.isNumber(i_playType) 
        		|| !StringUtil.isNumber(i_contentType) 
        		|| !StringUtil.isNumber(i_businessType)) 
        {
        	if (EPGSysLogger.isError())
        	{
                EPGSysLogger.error("Func [checkauthorizationMap] parameter is error.");
        	}
        	return false;
        }
        return true;
    }

    /**
     * 调用IMS接口成功后获取直播的RTSP地址<br>
     * @param icid
     * @param stbIP
     * @param map
     * @return
     */
    public String getDTVRtspUrl(String icid, String stbIP, HashMap map)
    {
    	if (EPGSysLogger.isDebug())
    	{
            EPGSysLogger.debug("Enter Func :[getRtspUrl4DTV]");
    	}
    	
    	if (traceLogger.isTraceEnable())
    	{
        	traceLogger.trace(userProfile.getUserId(), "Enter Func :[getRtspUrl4DTV],Parameters:" 
        			+"icid=" + icid
        			+"," + "stbIP=" + stbIP
        			+"," + "map=" + EPGUtil.toString(map));
    	}
    	
        // RTSPURL is dereferenced below, so the map must carry it.
        String rtspAddress = (String) map.get("RTSPURL");
        String pT = (String) map.get("PURCHASETOKEN");
        String geIP = (String) map.get("GEIP");
        String srmSessionID = (String) map.get("sessID");
        String srmsIP = (String) map.get("SRMSIP");
        String srmsPort = (String) map.get("SRMSPORT");
        
        StringBuffer rtspUrlBuf = new StringBuffer(1024);
        //RTSPURL
        rtspUrlBuf.append(rtspAddress);

        //SRMSessionID
        if (rtspAddress.indexOf('?') < 0) {
            rtspUrlBuf.append('?');
        } else {
            rtspUrlBuf.append('&');
        }
        // The session id, SRMSIP and SRMSPORT are appended as-is, so a missing value shows as the
        // text null. Only the purchase token, icid and stbIP are blanked when null.
        rtspUrlBuf.append("SRMSessionID=")
                .append(srmSessionID);

        //PurchaseToken
        rtspUrlBuf.append("&PurchaseToken=");
        rtspUrlBuf.append(null == pT ? "" : pT);

        //NetType
        if (!"1".equals(geIP)) {
            rtspUrlBuf.append("&NetType=")
                    .append("Cable");
        } else {
            rtspUrlBuf.append("&NetType=")
                    .append("IP");
        }

        //account info
        rtspUrlBuf.append("&accountinfo=").append("")
                .append("")
                .append(',');
        rtspUrlBuf.append(null == icid ? "" : icid.trim());
        rtspUrlBuf.append(',');
        rtspUrlBuf.append(null == stbIP ? "" : stbIP.trim());
        rtspUrlBuf.append(',');
        rtspUrlBuf.append("&SRMSIP=").append(srmsIP);
        rtspUrlBuf.append("&SRMSPORT=").append(srmsPort);
        
        String rtspUrl = rtspUrlBuf.toString();
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("rtspUrl = " + rtspUrl);
          }
        if(EPGSysLogger.isDebug()){
          EPGSysLogger.debug("Exit Func :[getRtspUrl4DTV] ");
        }
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func :[getRtspUrl4DTV],return:" + rtspUrl);
        }
        
        return rtspUrl;
    }

    /**
     * 试用用户续订用户当前状态<br>
     * @return HashMap<String,String>
     */
    public HashMap<String, String> renew()
    {
        UserProfile userProfile = new UserProfile(request);
        String userID = userProfile.getUserId();
        // Defaults are a timestamp of now and channel "0", the same ones the three-argument form
        // uses for empty input.
        String renewTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        String channel = "0";

        return renew(userID, renewTime, channel);
    }

    /**
     *  试用用户续订用户当前状态<br>
     * @param userID   用户ID
     * @param renewTime   时间戳
     * @param channel  渠道
     * @return HashMap<String,String>
     */
    public HashMap<String, String> renew(String userID, String renewTime, String channel)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                + "---------------------------------------------------------------" + EPGConstants.LINE_SEPARATOR 
                + "Call [renew]" + EPGConstants.LINE_SEPARATOR            
                + "userID           = " + userID + EPGConstants.LINE_SEPARATOR
                + "renewTime    = " + renewTime + EPGConstants.LINE_SEPARATOR
                + "channel            = " + channel + EPGConstants.LINE_SEPARATOR
                + "---------------------------------------------------------------" + EPGConstants.LINE_SEPARATOR);
        }

        HashMap<String, String> result = new HashMap<String, String>();
        UserProfile userProfile = new UserProfile(request);
        if (EPGControlParam.isRefuseState(userProfile.getLoginOccasion(), userProfile.getACSIP(),userProfile.getACSPort()))
        {//请求被拒绝
            if(EPGSysLogger.isError()){
                EPGSysLogger.error(
                     "renew ERROR: Maybe EPG is in abnormal:" + userID + " renewtime：" + renewTime);
            }

            result.put("RETCODE", String.valueOf(-1));
        }

        //付费用户为正式用户直接返回订购信息
        if (!userProfile.isExpUser())
        {
            result.put("RETCODE", String.valueOf(0));
            return result;
        }

        //试用用户，请求users-service
        ParametersRenew parameters = new ParametersRenew();
        parameters.setUserID(userProfile.getUserId());
        // An empty or null renewTime becomes now, and an empty or null channel becomes "0".
        if ((null == renewTime) || "".equals(renewTime))
        {
            parameters.setRenewTime(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
        }
        else
        {
            parameters.setRenewTime(renewTime);
        }

        if ((null == channel) || "".equals(channel))
        {
            parameters.setChannel("0");
        }
        else
        {
            parameters.setChannel(channel);
        }
        parameters.setStbIp(request.getRemoteAddr());

        UserExperience userExperience = new UserExperienceHWCTC(userProfile);
        result = userExperience.renew(parameters);
        return result;
    }

    /**
     * 获取试用用户信息接口，主要供前台展现使用<br>
     */
    public HashMap getExpInfo()
    {
        HashMap result = new HashMap();
        UserProfile userProfile = new UserProfile(request);
        result.put("RETCODE", new Integer(0));

        //判断EPG状态
        if (EPGControlParam.isRefuseState(userProfile.getLoginOccasion(), userProfile.getACSIP(),userProfile.getACSPort()))
        {//请求被拒绝
            if(EPGSysLogger.isError()){
                EPGSysLogger.error("Maybe EPG is in abnormal:" + userProfile.getUserId());
            }
            result.put("EXPSTATUS", 0);//试用用户状态 
        }

        if (userProfile.isExpUser()
                && !EPGControlParam.isRefuseState(
                    userProfile.getLoginOccasion(), userProfile.getACSIP(),userProfile.getACSPort()))
        {//试用用户
          String firstLoginTime = userProfile.getFirstLoginTime();//首次登入时间
            if ((null == firstLoginTime) || "".equals(firstLoginTime))
            {//如果试用用户首次登入时间为null(这个现象不应该存在，如果存在可能是BSS错误)，则认为其为非试用用户。
                if(EPGSysLogger.isError()){
                  EPGSysLogger.error("ExpUser's FirstLoginTime is null; Maybe BSS is in abnormal:" + userProfile.getUserId());
                }
                result.put("EXPSTATUS", 0);
                return result;
            }
          
            //根据登录时间和订购时间，来获取试用截至时间
            String expEndTime = getExpEndTime(userProfile);//试用用户结束时间
            //如果处于体试过期日期前的告警天数内则给前台相应提示信息
            String currTime = StringDateUtil.getTodaytimeString("yyyyMMdd");//当前日期
            //distance 小于0时，已过期;使用开发包的方法，时间转化毫秒后计算差值。
            long distance = StringDateUtil.distanceBetweenTowTimeStr(currTime, expEndTime)/1000/3600/24;
            int warnDays = CommonUtil.getDataSource().getEpgParam().getDaysOfWarn4Product();
            String warnDate = null;
            // The first 8 characters give the yyyyMMdd day, which is compared with currTime.
            warnDate = StringDateUtil.adjustDay(expEndTime, -warnDays).substring(0, 8);
            int warnflag = 0;
            // Both strings are yyyyMMdd, so string order matches date order. The flag is set only
            // on days strictly after warnDate. For example, with 7 warning days it turns on 6 days
            // before the end day.
            if (currTime.compareTo(warnDate) > 0)
            {//体试时间警告
                warnflag = 1;
            }

            result.put("EXPWARNFLAG", warnflag);
            result.put("EXPRESTDAYS", distance);
            result.put("EXPBEGINTIME", firstLoginTime);
            result.put("EXPENDTIME", expEndTime);
            // EXPSTATUS is 0 for non-trial or unknown, 1 for a running trial, and 2 for an expired
            // one.
            if (isExpOverTime(expEndTime))
            {//体试用户已过期
                result.put("EXPSTATUS", 2);
            }
            else
            {//体试用户未过期
                result.put("EXPSTATUS", 1);
            }
        }
        else
        {//正式用户
            result.put("EXPSTATUS", 0);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("getExpInfo of user " + userProfile.getUserId()+ "is :" + result);
        }
        return result;
    }
    /**
     * 获取试用到期时间<br>
     * @param userProfile
     * @return
     */
    private String getExpEndTime(UserProfile userProfile)
    {   
        String expBeginTime = userProfile.getFirstLoginTime();
        //订购月信息列表
        List<MonthInfoItem> monthInfoList = userProfile.getSubscribeList().getMonthInfoList();
        //试用订购月信息
        List<String> productIdList = new ArrayList<String>();
        
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();//配置信息
        String productids = epgParam.getExperiencedProdIDs();	//获得配置的试用包     
        List<String> experiencePids = new ArrayList<String>();
        if(null != productids){
            // Package ids are separated by ";". Empty segments become empty ids that match no
            // product.
            String[] split = productids.split(";");
            if (null != split && split.length > 0)
            {
                for (String pid : split)
                {
                    experiencePids.add(pid);
                }
            }
        }
      //从用户的订购关系中获取其定订的试用产品
        for (MonthInfoItem item : monthInfoList)
        {
            if (experiencePids.contains(item.getProductId()))
            {//该产品包是体验包
                productIdList.add(item.getProductId());
            }
        }
       //计算试用时间	
        String expMonths = "0";

        String expLists = epgParam.getExpMonths();
        if (null != expLists)
        {
            // Each entry must be "productId=months". An entry with more or fewer than one "=" is
            // logged and skipped.
            String[] split = expLists.split(";");
            for (String segment : split)
            {
                if (null != segment && segment.indexOf("=") != -1)
                {
                    String[] split2 = segment.split("=");
                        if(2 == split2.length){//确保每段格式的正确性
                             String product = split2[0];//包id
                             String month = split2[1];//月数
                             for (String productid : productIdList)
                             {
                                 if (productid.equals(product))
                                 {//试用计算中的从试用包列表中符合要求的包
                                     // Values that are blank, not numeric, or 1000 or more are
                                     // ignored and logged, and the previous maximum stays.
                                     if (StringUtils.isNotBlank(month) && StringUtil.isNumber(month)
                                        && Integer.parseInt(month) < 1000)
                                     {
                                         // The longest trial among the user's matching trial
                                         // packages wins. For example, with config "P1=3;P2=6" and
                                         // a user holding both, the result is 6.
                                         expMonths = (Integer.parseInt(month) > Integer.parseInt(expMonths) ? month : expMonths);
                                     }
                                     else
                                     {
                                         if(EPGSysLogger.isError()){
                                           EPGSysLogger.error("There is something worry with the expMonths "  + productid + ", use the default value.");
                                         }
                                     }
                                     EPGSysLogger.info("userid:" + userProfile.getUserId() + "productid:" + productid + "expMonths" + expMonths);
                                 }
                             }   
                        }else{
                            if(EPGSysLogger.isError()){
                                EPGSysLogger.error("There is something worry with the expMonths "  + split2[0] + ", use the default value.");
                            }
                        }
              
                }
            }
        }
        // "0" means no usable value was found, so the default applies. A configured value of 0
        // also falls back to the default.
        int actulExpMonth = expMonths.equals("0") ? EPGConstants.DEFAULT_EXP_MONTHS : Integer.valueOf(expMonths);
    
        // The trial ends at 23:59:59 on the last day of the month before the one reached by adding
        // the trial months. Only the year and month of the first login count, because the day is
        // replaced by 01 and then one day is taken off. For example, a first login in month M with
        // 3 trial months moves to month M+3, whose first day minus one gives the last day of month
        // M+2.
        return StringDateUtil.adjustDay(StringDateUtil.adjustMonth(expBeginTime, actulExpMonth).substring(0, 6) + "01", -1) + "235959";
    }
    /**
     * 判断当前时间是否超过截止时间<br>
     * @param endTime
     * @return
     */
    private boolean isExpOverTime(String endTime)
    {
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        // Both values are 14-digit yyyyMMddHHmmss strings, so string order is time order. At
        // exactly the end second the trial is not yet over.
        return currTime.compareTo(endTime) > 0;
    }
    
    /**
     * 为特定的返回结果增加一些体验用户需要的信息<br>
     * @param resultMap
     */
    public void buildResult4ExpUser(HashMap resultMap)
    {
        if(EPGSysLogger.isDebug()){
          EPGSysLogger.debug("Call[buildResult4ExpUser]");
        }

        //非试用用户或鉴权成功时无须操作
        UserProfile userInfo = new UserProfile(request);
        // RETCODE must be present and an Integer, or this throws. The lists are emptied only for
        // trial users whose result is not 0.
        if (userInfo.isExpUser()
                && (((Integer) resultMap.get("RETCODE")).intValue() != 0))
        {
          if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("user is experience user and authrization failed,set orderable product list null");
          }
            resultMap.put("MONTH_LIST", new ArrayList());
            resultMap.put("TIMES_LIST", new ArrayList());
        }
    }
    
    public Map<String,String> verifyPassword4ESB(String telePwd) {
        UserProfile profile = new UserProfile(this.request);
        String userId = profile.getUserId();
        String pppoe = profile.getPPPoe();
        
        if(StringUtil.isNullString(telePwd)){
            EPGSysLogger.error(" user:" + userId +"telePwd is null");
            Map<String,String> resultMap = new HashMap<String,String>();
            resultMap.put("reason", "telePwd is null!!!");
            resultMap.put("retcode", "99");
            return resultMap;
        }
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        boolean supportESB = epgParam.isSupportESB() ;
        int areaId = profile.getAreaId();
        //加密后仅用于日志
        String encryptPwd = MEMFTPUtil.getInstance().encryptFtpUrl(telePwd, "", "");
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("verifyPassword:telePwd:" + encryptPwd+ " userid:" + userId);
        }
        
        if(!supportESB){
            EPGSysLogger.error("epgParam is not isSupportESB ,so return false !!");

            Map<String,String> resultMap = new HashMap<String,String>();
            resultMap.put("reason", "Do not support ESB!!!!!");
            resultMap.put("retcode", "99");
            return resultMap;
        }
        //处理逻辑
        String esb_authtype = epgParam.getEsbauthtype();
        // This local variable shadows the servlet request field, which is why this.request is used
        // further down.
        ESBObject request = null;
        // Auth type "1" sends the user id with type "2". Type "2" uses the PPPoE account with type
        // "3" only when it is non-blank. Anything else, including type "2" with a blank account,
        // falls back to the user id with type "2".
        if("1".equals(esb_authtype)){//认宽带号
            request = new VerifyPwd4ESBRequest(userId,telePwd,"2");
        }else if("2".equals(esb_authtype) && null != pppoe && pppoe.trim().length() >0){//pppoe
            request = new VerifyPwd4ESBRequest(pppoe,telePwd,"3");
        }else{//默认认小号
            EPGSysLogger.error("verifyPassword4ESB's esb_authtype is not equals 1 and 2,use the default");
            request = new VerifyPwd4ESBRequest(userId,telePwd,"2");
        }
        ESBRequestWapper wapper = new ESBRequestWapper();
        wapper.appendESBObject(request);
        
        String acsIP = profile.getACSIP();
        String acsPort = profile.getACSPort();
        ESBResponseWapper result = EsbService.getEsbService().esbCommonOperator(wapper, areaId, acsIP, acsPort);
        String resultcode = result.getResultcode();
        String reason = result.getReason();
        Map<String,String> resultMap = new HashMap<String,String>();
        // Keys here are lowercase "retcode" and "reason", unlike the "RETCODE" used by the other
        // methods. Early exits use "99".
        resultMap.put("retcode", resultcode);
        resultMap.put("reason", reason);
        if(EPGSysLogger.isDebug()){
            EPGSysLogger.debug("verifyPasswordRespMap:" + resultMap);
        }
        //esb告警计数
        ESBRecordInfo info = new ESBRecordInfo(this.request.getRemoteAddr(), userId, resultcode, reason);
        ESBAnalyser.getEsbAnalyser().addEsbRecordInfo(info);
        
        return resultMap;
    }

}
