package com.huawei.iptvmw.epg.bean;

import com.huawei.basetype.soap.bean.TraceMsg;
import com.huawei.iptvmw.epg.bean.func.UserService;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.service.AuthorizationServiceHWCTC;
import com.huawei.iptvmw.epg.facade.service.TSTVPlayHelp;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGErrorCode;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayReq;
import com.huawei.iptvmw.util.EncryptUtil;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ServiceHelpHWCTC {

    private static int delayTime;

    private TraceLogger traceLogger = TraceLogger.getLogger();

	private MethodParamLogBuilder logBuilder = MethodParamLogFactory
			.getLogBuilder(ServiceHelpHWCTC.class);

    private UserProfile userProfile = null;
    
    private HttpServletRequest request;    

    public HashMap tstvPlay(int chanID, String icID, int lang, String stbIP,
            String stbMAC, String userID, String userPwd, int serviceGroupId,
            String recordFormat, String netType,
            String encrypt, String clientVersion, boolean isPause,
            String ext1, String ext2) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("API Call:ServiceHelp:"
                    + "authorization(int progID, String typeID, int chanID,"
                    + "int playType, int bitRate, int fatherFilmID, "
                    + "int serviceGroupId,String _recordFormat).");
        }

        int pauseLength = EPGConfig.getInstance().getPauseLength();

        String channelFormat = null;

        int retCode = 117506049;
        String retMsg = "Authentication Failed";

        HashMap tstvplayResult = new HashMap();

        Channel channel = null;
        channel = (Channel) CommonUtil.getDataSource().getItem(
                String.valueOf(chanID), Channel.class);
        if (!EPGCommonCheck.checkBuildDTVCQChanCriteria(channel, null,
                1, new String[] { "0" })) {
            tstvplayResult.put("RETCODE", new Integer(118886403));
            tstvplayResult.put("RETMSG",
                    "the channel is not exit");
            EPGSysLogger
                    .warn("authentication:can't find the channel detail info ");
            return tstvplayResult;
        }



        pauseLength = channel.getPauseLength();

        ChannelMediaFile[] mediaFiles = channel.getChannelMediaFiles();
        if (mediaFiles != null) {
            ChannelMediaFile cmf = mediaFiles[0];
            if (cmf != null) {
                channelFormat = cmf.getVideoType();
            }
        }

        int isTSTV = channel.getIsPLTV();
        if (isTSTV == 0) {
            tstvplayResult.put("RETCODE", new Integer(118886404));
            tstvplayResult.put("RETMSG",
                    "the channel is not support tstv now");
            EPGSysLogger
                    .warn("tstvplayResult:the channel is not support TSTV now ! ");
            return tstvplayResult;
        }

        TSTVPlayReq req = new TSTVPlayReq();
        req.setUserId(userID);
        req.setUserPasswd(EncryptUtil.md5Coding(userPwd));
        req.setStbVersion(clientVersion);
        req.setIcID(icID);
        req.setNetType(netType);
        req.setFlowCode("0007");
        req.setAuthStyle(EPGConfig.getInstance().getAuthStyle());

        req.setStbType("0");
        String authenticator = EPGUtil.getAuthenticator(userPwd, stbMAC, stbIP,
                userID, "stbid", 2);
        req.setAuthenticator(authenticator);
        req.setVersion(Version.getInstance().getVersionForAcs());

        TraceMsg msg = new TraceMsg();
        msg.setTraceParameterName("STBIP");
        if (StringUtil.isNullString(stbIP)) {
            stbIP = "127.0.0.1";
        }
        msg.setTraceParameterValue(stbIP);
        TraceMsg[] msgs = { msg };
        req.setStbIP(stbIP);
        req.setTraceMsg(msgs);
        req.setChannelId(String.valueOf(chanID));
        req.setChannelName(channel.getName(lang));
        req.setContentType(3);
        req.setBusinessType(4);

        UserProfile profile = new UserProfile(request);
        profile.setLang(lang);
        profile.setNetType(netType);
        profile.setIcId(icID);

        HashMap azRes = new HashMap();
        try {
            azRes = TSTVPlayHelp.getInstance().tstvPlay(req, profile,
                    serviceGroupId, isPause, ext1, ext2);
        } catch (Exception e) {
            EPGSysLogger.error("Error occurred while soap with ACS in TSTVPlay!");
        }

        if (isPause) {
            tstvplayResult.put("RETCODE", (Integer) azRes
                    .get("RETCODE"));
            tstvplayResult.put("RETMSG", (String) azRes
                    .get("RETMSG"));
            return tstvplayResult;
        }

        if (0 != EPGErrorCode
                .getReturnCode(((Integer) azRes
                        .get("RETCODE")).intValue())) {
            tstvplayResult.put("RETCODE", (Integer) azRes
                    .get("RETCODE"));
            tstvplayResult.put("RETMSG", (String) azRes
                    .get("RETMSG"));
            EPGSysLogger.warn((String) azRes
                    .get("RETMSG"));
            return tstvplayResult;
        }

        request.getSession().setAttribute("isVaildateUser", true);

        retCode = EPGErrorCode.getReturnCode((Integer) azRes
                .get("RETCODE"));
        retMsg = (String) azRes.get("RETMSG");

        tstvplayResult.put("RETCODE", retCode);
        tstvplayResult.put("RETMSG", retMsg);
        tstvplayResult.put("PAUSELENGTH", pauseLength);

        tstvplayResult
                .put("SESSID", azRes.get("sessID"));

        String ipqamresUrl = (String) azRes.get("IPQAMResURL");
        String epgURL = EPGUtil.getEPGAddress(request);


        String dtvRtspUrl = this.getDTVRtspUrl(icID, stbIP, azRes);

        String rtspURL = EPGUtil.getRTSPURL(dtvRtspUrl, ipqamresUrl, epgURL,
                channelFormat);
        tstvplayResult.put("RTSPURL", rtspURL);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("RTSPURL is " + rtspURL);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [tstvPlay]ret_code = "
                    + tstvplayResult.get("RETCODE")
                    + ",ret_msg = "
                    + tstvplayResult.get("RETMSG"));
        }
        return tstvplayResult;
    }

    public String getReportUrl(String sessId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func :[getReportUrl]");
        }

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),"Enter Func :[ServiceHelpHWCTC.sessId]," +
                    "Parameters:sessId" +sessId);
        }
        String epgReportUrl = "STBStateReport.jsp";
        StringBuffer reportUrlBuffer = new StringBuffer(256);
        reportUrlBuffer.append(epgReportUrl).append('?');

        reportUrlBuffer.append("sessID=").append(sessId);
        String reportUrl = reportUrlBuffer.toString();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("ReportUrl = " + reportUrl);
            EPGSysLogger.debug("Exit Func :[getReportUrl]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),"Exit Func :[ServiceHelpHWCTC.sessId],return:" +
                    "reportUrl" +reportUrl);
        }
        return reportUrl;
    }

    public String getPlayUrl(int filmId, int playType, String beginTime,
            String rtspAddr) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func :[getPlayUrl]");
        }
        
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),"Enter Func :[ServiceHelpHWCTC.getPlayUrl]," +
                    "Parameters:filmId=" +filmId
                    +",playType=" +playType
                    +",beginTime=" +beginTime
                    +",rtspAddr=" +rtspAddr);
        }


        
        StringBuffer playUrlBuf = new StringBuffer(128);
		playUrlBuf.append(filmId).append('^');
		playUrlBuf.append(playType).append('^');
		playUrlBuf.append(beginTime).append('^');
		playUrlBuf.append(rtspAddr);
		
        String playUrl = playUrlBuf.toString();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("PlayUrl = " + playUrl);
            EPGSysLogger.debug("Exit Func :[getPlayUrl] ");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),"Exit Func :[ServiceHelpHWCTC.getPlayUrl]," +
                    "return playURL:"+playUrl);
        }
        return playUrl;
    }
    

    @ParamIdentity({"chanID", "serviceGroupId", "recordFormat"})
    public HashMap authorization(int chanID, int serviceGroupId,
            String recordFormat) {
    	if(traceLogger.isTraceEnable()){
        	String logString = logBuilder.buildMethodLog("authorization", new Object[]{chanID, serviceGroupId, recordFormat});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        if (EPGSysLogger.isDebug()) {
        	String logString = logBuilder.buildMethodLog("authorization", new Object[]{chanID, serviceGroupId, recordFormat});
            EPGSysLogger.debug(logString);
        }
        return new AuthorizationServiceHWCTC(request).authorization(chanID, 
        		serviceGroupId, recordFormat);
    }

    public HashMap startOver(int chanId, String curTime, String direction) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func :[startOver]");
            StringBuffer sb = new StringBuffer(256);
            sb.append("The parameter : chanId = ");
            sb.append(chanId);
            sb.append("  curTime = ");
            sb.append(curTime);
            sb.append("  direction = ");
            sb.append(direction);
            EPGSysLogger.debug(sb.toString());
        }

        HashMap result = new HashMap();
        if ("forward".equals(direction)) {
            curTime = StringDateUtil.adjustSecond(curTime, -delayTime);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("After regulate, the time is " + curTime);
            }
        } else if (!"backward".equals(direction)) {
            result.put("RETCODE", 1);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Invalid direction.StartOver failed.");
            }
            return result;
        }


        Channel channel = null;
        channel = (Channel) CommonUtil.getDataSource().getItem(
                String.valueOf(chanId), Channel.class);
        if (!EPGCommonCheck.checkBuildDTVCQChanCriteria(channel, null,
                1, new String[] { "0" })) {
            result.put("RETCODE", new Integer(118886403));
            result.put("RETMSG", "the channel is not exit");
            EPGSysLogger
                    .warn("authentication:can't find the channel detail info ");
            return result;
        }

        int isTSTV = channel.getIsPLTV();
        if (isTSTV == 0) {

            EPGSysLogger
                    .warn("tstvplayResult:the channel is not support TSTV now ! ");
            result.put("RETCODE", new Integer(118886404));
            result.put("RETMSG",
                    "the channel is not support tstv now");
            return result;
        }
        MetaData metaData = new MetaData(request);
        HashMap billInfo = metaData.getBillTimeByChanId(chanId, curTime);
        if (null != billInfo && 0 != billInfo.size()) {
            result.put("RETCODE", 0);
            result.put("TIME", billInfo);
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("STARTTIME = ").append(
                        billInfo.get("STARTTIME"));
                sb.append(", ENDTIME = ").append(
                        billInfo.get("ENDTIME"));
                String str = sb.toString();
                sb.delete(0, str.length());
                EPGSysLogger.debug(str);
                EPGSysLogger.debug("Exit Func:[startOver]");
            }
            return result;
        } else {
            result.put("RETCODE", new Integer(118886402));
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("No playbills is satisfied.");
            }
            return result;
        }
    }
    
    public Map recordMaintenance(int type, int progID, int chanID) {
    	if (EPGSysLogger.isDebug()) {
    		EPGSysLogger.debug("Enter Func :[recordMaintenance]");
    		StringBuffer sb = new StringBuffer(128);
    		sb.append("Parameters: ").append("type=");
    		sb.append(type).append(",progID=");
    		sb.append(progID).append(",chanID=");
    		sb.append(chanID).append('.');
    		EPGSysLogger.debug(sb.toString());
    	}
    	
    	if (traceLogger.isTraceEnable()) {
    		traceLogger.trace(userProfile.getUserId(), "Enter Func :[recordMaintenance]," +
                    "Parameters:type=" + type + ",progID=" + progID + "chanID=" + chanID);
    	}
    	
    	UserService userService = new UserService(request);
    	
        UserProfile userProfile = new UserProfile(request);
        
        Map rspMap = new HashMap();
        String acsIP = userProfile.getACSIP();
		String acsPort = userProfile.getACSPort();
		String loginOccasion = userProfile.getLoginOccasion();
        
        if(EPGControlParam.isRefuseState(loginOccasion, acsIP, acsPort)){
        	int retCode = 118947841;
			String retMsg = "Exit Func [recordMaintenance]:acsIP is [" + acsIP + "] or port is [" + acsPort +
				"] in Abnormal arrays.";
			rspMap.put("RETCODE", retCode);
			rspMap.put("RETMSG", retMsg);
			
        	EPGSysLogger.error(retMsg);
        	if (traceLogger.isTraceEnable()) {
        		traceLogger.trace(userProfile.getUserId(),"Exit Func :[recordMaintenance]," +
                        "return:"+ EPGUtil.toString(rspMap));
        	}
        	return rspMap;
        }

        String userID = userProfile.getUserId();
        int codeStream = 0;
        if (type == 0) {

        	
        	Channel channel = null;
        	channel = (Channel) CommonUtil.getDataSource().getItem(
        			String.valueOf(chanID), Channel.class);
        	if (!EPGCommonCheck.checkBuildChanCriteria(channel, null,
        			1, userProfile
        			.getUserBizDomains())) {
        		rspMap.put("RETCODE", new Integer(118886402));
        		rspMap.put("RETMSG", "the Channel does not exist");
        		EPGSysLogger
        		.warn("recordMaintenance:can't find the PlayBill info");
        		if (traceLogger.isTraceEnable()) {
        			traceLogger.trace(userProfile.getUserId(),"Exit Func :[recordMaintenance]," +
                            "return:"+ EPGUtil.toString(rspMap));
        		}
        		return rspMap;
        	}
        	codeStream = channel.getMediaFile(userProfile.getUserBizDomains()).getBitRate();
        	
        	
        	int isNPVR = channel.getIsNPVR();
        	if (isNPVR == 0) {
        		rspMap.put("RETCODE", new Integer(118886406));
        		rspMap.put("RETMSG", "the channel is not support NPVR now");
        		if (EPGSysLogger.isDebug()) {
        			EPGSysLogger
        			.debug("the channel is not support NPVR now ! ");
        		}
        		if (traceLogger.isTraceEnable()) {
        			traceLogger.trace(userProfile.getUserId(),"Exit Func :[recordMaintenance]," +
                            "return:"+ EPGUtil.toString(rspMap));
        		}
        		return rspMap;
        	}
        	
        	MetaData metaData = new MetaData(request);
        	HashMap billInfo = metaData.getPlayBillInfo(progID);
        	
        	if (traceLogger.isTraceEnable()) {
        		traceLogger.trace(userProfile.getUserId(),"billInfo:" +EPGUtil.toString(billInfo));
            }
        	
        	if (billInfo.isEmpty())

            {

                rspMap.put("RETCODE", new Integer(118886402));

                rspMap.put("RETMSG", "the PlayBill does not exist");

                EPGSysLogger

                .warn("recordMaintenance:can't find the PlayBill info");

                if (traceLogger.isTraceEnable()) {
                	traceLogger.trace(userProfile.getUserId(),"Exit Func :[recordMaintenance]," +
                            "return:"+ EPGUtil.toString(rspMap));
        		}
                return rspMap;

            }

            String beginTime = (String) billInfo
                    .get("STARTTIME");

            int isSupportNPVR = Integer.parseInt((String) billInfo
                    .get("ISTVOD"));

            if (isSupportNPVR != 1) {

                rspMap.put("RETCODE", new Integer(118886409));

                rspMap.put("RETMSG", "the bill not support nPVR");

                EPGSysLogger.warn("recordMainTenance:the bill not support nPVR");

                if (traceLogger.isTraceEnable()) {
                	traceLogger.trace(userProfile.getUserId(),"Exit Func :[recordMaintenance]," +
                            "return:"+ EPGUtil.toString(rspMap));
        		}
                return rspMap;

            }

            int tmpChanID = Integer.parseInt((String) billInfo
                    .get("CHANNELID"));

            if (tmpChanID != chanID) {

                rspMap.put("RETCODE", new Integer(118882312));

                rspMap.put("RETMSG", "the Channel ID is wrong");

                EPGSysLogger.warn("recordMaintenance:the Channel ID is wrong");

                if (traceLogger.isTraceEnable()) {
                	traceLogger.trace(userProfile.getUserId(),"Exit Func :[recordMaintenance]," +
                            "return:"+ EPGUtil.toString(rspMap));
        		}
                return rspMap;

            }

            String currentTime = StringDateUtil
                    .getTodaytimeString("YYYYMMDDHHMMSS");

            if (currentTime.compareTo(beginTime) > 0) {

                rspMap.put("RETCODE", new Integer(118886402));

                rspMap.put("RETMSG", "the PlayBill is invalid");

                EPGSysLogger.warn("recordMaintenance:the PlayBill is invalid");

                if (traceLogger.isTraceEnable()) {
    				traceLogger.trace(userProfile.getUserId(),
    						"Exit Func :[recordMaintenance],return:"
    								+ EPGUtil.toString(rspMap));
    			}
    			return rspMap;

            }

        }

        return userService.recordMaintenance(userID, progID, chanID,
                codeStream, type, "MPEG-2", acsIP, acsPort);
    }
    
    public String getAuthStyle() {
    	if (EPGSysLogger.isDebug()) {
    		EPGSysLogger.debug("Enter Func :[getAuthStyle]");
    	}
    	
    	if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),"Enter func [ServiceHelpHWCTC.getAuthStyle]");
		}
    	
    	String authStyle = String.valueOf(EPGConfig.getInstance().getAuthStyle());
    	
    	if (EPGSysLogger.isDebug()) {
    		EPGSysLogger.debug("Exit Func :[getAuthStyle]");
    	}
    	
    	if (traceLogger.isTraceEnable()) {
    		traceLogger.trace(userProfile.getUserId(),"Exit func [ServiceHelpHWCTC.getAuthStyle]," +
					"return:" + authStyle);
		}
    	
    	return authStyle;
    }
}
