/*
 * Turns the playRecord request parameter into one line of a play-record file. process checks the
 * seven pipe-separated fields and resolves the content name and code through MetaData according to
 * the play type (0, 1 or 2). It then reformats the two times, escapes the free-text fields and
 * joins nine values with the configured separator through PlayRecordInfo before passing the line
 * to writeInfoToFile. getInstance ties the class to FileProcessFactory's play-record processor.
 */
package com.huawei.iptvmw.epg.bean.datagather;

import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.datagather.FileProcess.BaseFileProcess;
import com.huawei.iptvmw.epg.bean.datagather.FileProcess.FileInfoCfg;
import com.huawei.iptvmw.epg.bean.datagather.FileProcess.FileProcessFactory;
import com.huawei.iptvmw.epg.bean.datagather.FileProcess.FileUtil;
import com.huawei.iptvmw.epg.bean.func.PerFieldHashMap;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelBitRelation;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public class PlayRecord extends AbstractDataRecord
{
	public PlayRecord()
	{
		pre = "PlayRecord";
	}

	public boolean process(HttpServletRequest request)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter fun process.");
		}

		// request中的解析
		String playRecord = request.getParameter("playRecord");
		if (null == playRecord)
		{
			EPGSysLogger.error("Playrecord is null!");
			return false;
		}

		// Fields by position: 0 begin time, 1 end time, 2 play time, 3 play type, 4 content id; 5
		// and 6 are copied through. String.split drops trailing empty strings, so "a|b|c|d|e||"
		// yields five parts and is rejected.
		String[] parms = playRecord.split("\\|");
		if (7 != parms.length)
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Playrecord format invalid:" + playRecord);
			}
			return false;
		}
		UserProfile userProfile = new UserProfile(request);
		String userId = userProfile.getUserId();

		String playType = null;
		String progName = null;
		String code = null;

		MetaData meta = new MetaData(request);
		String progId = parms[4];
		int type = -1;
		try
		{
			type = Integer.parseInt(parms[3]);
		}
		catch (NumberFormatException e)
		{
			EPGSysLogger.error("PlayType format exception:" + parms[3]);
			return false;
		}
		// Parsed here only to check the format; this makes the later parseInt calls in cases 0, 1
		// and 2 unable to throw.
		try
		{
			Integer.parseInt(progId);
		}
		catch (NumberFormatException e)
		{
			EPGSysLogger.error("Content ID format exception:" + progId);
			return false;
		}

		// 设置当前的request与用户
		PerFieldHashMap.setCurrentRequest(request);
		Channel.setCurrentUser(userProfile.getUserseq());
		// Type 0 looks up a VOD by id, 1 maps a channel number to a channel id, 2 looks up a
		// program by id; any other value leaves playType null and is rejected below, and a null or
		// empty lookup result returns false.
		switch (type)
		{
		case 0:
			playType = "点播";
			Map filmInfo = meta.getVodDetailInfo(Integer.parseInt(progId));
			if (null == filmInfo || filmInfo.isEmpty())
			{
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("Failed to find film info, filmId:" + progId);
				}
				PerFieldHashMap.setCurrentRequest(request);
				Channel.setCurrentUser(userProfile.getUserseq());
				return false;
			}
			progName = (String) filmInfo.get("VODNAME");
			code = (String) filmInfo.get("CODE");
			break;
		case 1:
			playType = "直播";
			// From here progId holds the channel id rather than the number sent in the request,
			// and that id is what is looked up.
			progId = String.valueOf(new ServiceHelp(request).getChannelIdByChanNum(Integer.parseInt(progId)));
			// 混合部署情况下的播放日志替换
			String viewLog = CommonUtil.getDataSource().getEpgParam().getViewLogMixRecordable();
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("getViewLogMixRecordable:" + viewLog);
			}
			// The id is replaced by the high-bit channel id only when the view-log setting is "1",
			// the user group is "8888" and a relation exists for the channel.
			if (!StringUtils.isEmpty(viewLog) && viewLog.equals(String.valueOf(1)))
			{
				String userGroupNMB = userProfile.getUserGroupNMB();
				if (!StringUtils.isEmpty(userGroupNMB) && userGroupNMB.equals("8888"))
				{
					ChannelBitRelation channelBitRelation = (ChannelBitRelation) CommonUtil.getDataSource()
							.getItemActually(progId, ChannelBitRelation.class);
					if (channelBitRelation != null)
					{
						progId = channelBitRelation.getHighBitID();
						if (EPGSysLogger.isDebug())
						{
							EPGSysLogger.debug("userGroupNMB:" + userGroupNMB + ", progId = " + progId);
						}
					}
				}
			}

			Map channelInfo = meta.getChannelInfo(progId);
			if (null == channelInfo || channelInfo.isEmpty())
			{
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("Failed to find channel info, channelId:" + progId);
				}
				PerFieldHashMap.setCurrentRequest(request);
				Channel.setCurrentUser(userProfile.getUserseq());
				return false;
			}
			progName = (String) channelInfo.get("CHANNELNAME");
			code = (String) channelInfo.get("CODE");
			break;
		case 2:
			playType = "回放";
			Map progInfo = meta.getProgDetailInfo(Integer.parseInt(progId));
			if (null == progInfo || progInfo.isEmpty())
			{
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("Failed to find program info, progId:" + progId);
				}
				PerFieldHashMap.setCurrentRequest(request);
				Channel.setCurrentUser(userProfile.getUserseq());
				return false;
			}
			progName = (String) progInfo.get("PROGNAME");
			code = (String) progInfo.get("CODE");
			break;
		default:
		}
		if (null == playType)
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("PlayType invalid:" + parms[3]);
			}
			PerFieldHashMap.setCurrentRequest(request);
			Channel.setCurrentUser(userProfile.getUserseq());
			return false;
		}
		// Both times must match yyyyMMddHHmmss and are rewritten as yyyy-MM-dd HH:mm:ss;
		// SimpleDateFormat is lenient by default, so a month of 13 rolls into the next year
		// instead of failing.
		SimpleDateFormat f1 = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String beginTime = null;
		String endTime = null;

		try
		{
			beginTime = f2.format(f1.parse(parms[0]));
			endTime = f2.format(f1.parse(parms[1]));
		}
		catch (ParseException e)
		{
			EPGSysLogger.error("Invalid time format.");
			PerFieldHashMap.setCurrentRequest(request);
			Channel.setCurrentUser(userProfile.getUserseq());
			return false;
		}

		String playInfo = null;
		// Play time and fields 5 and 6 pass through toField; the content name is only escaped with
		// transSC, and code is written as returned.
		playInfo = new PlayRecordInfo(userId, beginTime, endTime, toField(parms[2]), playType, code,
				FileUtil.transSC(progName), toField(parms[5]), toField(parms[6]))
				.getValue(FileInfoCfg.getFieldSeparator());

		// 再次设置当前的request与用户
		PerFieldHashMap.setCurrentRequest(request);
		Channel.setCurrentUser(userProfile.getUserseq());

		// 把信息写入文件
		return writeInfoToFile(playInfo);
	}

	/**
	 * Turns each CR or LF into a space before escaping, so a value cannot split the record across
	 * lines: "a\r\nb" becomes "a  b".
	 */
	private static String toField(String value)
	{
		return FileUtil.transSC(value.replaceAll("[\\r\\n]", " "));
	}

	static class PlayRecordInfo
	{
		private String userId;
		private String beginTime;
		private String endTime;
		private String playTime;
		private String playType;
		private String code;
		private String contentName;
		private String popInfo;
		private String secondTimes;

		public PlayRecordInfo(String userId, String beginTime, String endTime, String playTime, String playType,
				String code, String contentName, String popInfo, String secondTimes)
		{
			this.userId = userId;
			this.beginTime = beginTime;
			this.endTime = endTime;
			this.playTime = playTime;
			this.playType = playType;
			this.code = code;
			this.contentName = contentName;
			this.popInfo = popInfo;
			this.secondTimes = secondTimes;
		}

		/**
		 * Writes the nine fields in constructor order with the separator between them and
		 * LINE_SEPARATOR at the end; a null field appears as "null", and 52 is only the starting
		 * capacity.
		 */
		public String getValue(String separator)
		{
			StringBuilder sb = new StringBuilder(52);
			sb.append(userId)
					.append(separator)
					.append(beginTime)
					.append(separator)
					.append(endTime)
					.append(separator)
					.append(playTime)
					.append(separator)
					.append(playType)
					.append(separator)
					.append(code)
					.append(separator)
					.append(contentName)
					.append(separator)
					.append(popInfo)
					.append(separator)
					.append(secondTimes)
					.append(EPGConstants.LINE_SEPARATOR);
			return sb.toString();
		}

	}

	/**
	 * Supplies the play-record processor for the given temp file name; a new name makes the
	 * factory move the previous file on.
	 */
	@Override
	protected BaseFileProcess getInstance(String tmpFileName)
	{
		return FileProcessFactory.getPlayRecordInstance(tmpFileName);
	}

}
