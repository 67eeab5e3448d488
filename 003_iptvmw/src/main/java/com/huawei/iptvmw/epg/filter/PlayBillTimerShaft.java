/*
 * Keeps, per channel, a minute-by-minute index of program-guide entries over an eight-day window:
 * six days back, today at days[6], and one day ahead. run loops forever and calls refresh whenever
 * the date differs from days[6]. refresh loads playbills and feeds each through
 * buildShaftByPlayBill into per-day, per-channel TimeShaft objects, then swaps days and timeShafts
 * together under the instance lock and sets isReady. getPlayBill uses span to turn a start time
 * and an hour offset into day and slot indices, then reads those slots. savePlayBill and
 * removePlaybill edit the live structures in place, and they, like getPlayBill, return early until
 * isReady is true.
 */
package com.huawei.iptvmw.epg.filter;

import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.lang.StringUtils;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import com.huawei.xtvmw.repository.DmcHitsResult;
import com.huawei.xtvmw.repository.exception.RepositoryException;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class PlayBillTimerShaft implements Runnable{

	/**
	 * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
	 */
	private static PlayBillTimerShaft instance = new PlayBillTimerShaft();

	/**
	 * Slot 0 holds a program carried over from the previous day, and slots 1 to 1440 are the
	 * minutes of the day, because diff adds 1 to the minute offset (00:00 gives 1, 23:59 gives
	 * 1440).
	 */
	private static final int TimeLen = 1441;

	/**
	 * One channel's day: a set bit marks a slot where a program starts or ends, and the list at
	 * that slot holds the ids of programs starting there; a set bit with an empty list is a pure
	 * end marker, meaning nothing airs from that minute on.
	 */
	static class TimeShaft {
		// 一天 共有1440分钟

		private BitSet timeShafts = new BitSet(TimeLen);

		/**
		 * Indexed like the bit set; an entry stays null until a program starts or ends in that
		 * slot, and removed ids remain in their list as -1.
		 */
		private ArrayList[] playBillIndexe = new ArrayList[TimeLen];

		public TimeShaft() {
		}

		public BitSet getTimeShafts() {
			return timeShafts;
		}

		public ArrayList[] getPlayBillIndexe() {
			return playBillIndexe;
		}

		/**
		 * Puts the program that began on the previous day alone in slot 0, replacing any list
		 * already there, and marks its end slot as a boundary.
		 */
		public synchronized void setHead(int playBillId, int endTimeIndex) {
			playBillIndexe[0] = new ArrayList(1);
			playBillIndexe[0].add(Integer.valueOf(playBillId));
			timeShafts.set(0);
			// its end marks a boundary, so the carried-over program is not found after it ends
			if (playBillIndexe[endTimeIndex] == null)
				playBillIndexe[endTimeIndex] = new ArrayList(1);
			timeShafts.set(endTimeIndex);

		}

		public synchronized void addPlayBill(int playBillId, String startTime,
				String endTime, String today) {

			// A program that ends on a later day gets its start slot as its end slot, so no end
			// marker is set on this day; the next day's setHead marks its end instead.
			int startTimeIndex = diff(startTime, today);
			int endTimeIndex = endTime.startsWith(today.substring(0, 8)) ? diff(
					endTime, today) : startTimeIndex;

			// Both slots get a list, so every set bit has one, which the size check on the
			// previous slot below relies on.
			if (playBillIndexe[startTimeIndex] == null)
				playBillIndexe[startTimeIndex] = new ArrayList(1);

			if (playBillIndexe[endTimeIndex] == null)
				playBillIndexe[endTimeIndex] = new ArrayList(1);

			playBillIndexe[startTimeIndex].add(Integer.valueOf(playBillId));

			// The start is already a boundary (for example, the previous program ended here), so
			// only the end is marked, and even that is skipped when end or end+1 is already a
			// boundary.
			if (timeShafts.get(startTimeIndex) == true) {
				if (timeShafts.get(endTimeIndex) == true
						|| (((endTimeIndex + 1) <= 1440) && (timeShafts
								.get((endTimeIndex + 1)) == true))) {
				} else {
					timeShafts.set(endTimeIndex);
				}
			} else {
				// The previous minute holds only an end marker, so it is cleared. Example: A runs
				// 08:00–08:59 (end slot 540) and B starts 09:00 (slot 541); without clearing, a
				// lookup at slot 540 would stop at the empty marker and report nothing airing.
				if (startTimeIndex > 1
						&& timeShafts.get(startTimeIndex - 1) == true) {

					if (playBillIndexe[startTimeIndex - 1].size() == 0) {
						timeShafts.set(startTimeIndex - 1, false);

						playBillIndexe[startTimeIndex - 1] = null;
					}

					timeShafts.set(startTimeIndex);

					if (timeShafts.get(endTimeIndex) == true
							|| (((endTimeIndex + 1) <= 1440) && (timeShafts
									.get(endTimeIndex + 1) == true))) {
					} else {
						timeShafts.set(endTimeIndex);
					}

				} else {
					timeShafts.set(startTimeIndex);

					if (timeShafts.get(endTimeIndex) == true
							|| (((endTimeIndex + 1) <= 1440) && (timeShafts
									.get((endTimeIndex + 1)) == true))) {
					} else {
						timeShafts.set(endTimeIndex);
					}
				}
			}

		}

		/**
		 * Returns the playbills whose start slot lies in [startIndex, endIndex], in slot order,
		 * loading each live id (id >= 0) from the repository and skipping ids that load nothing;
		 * when startIndex > endIndex the forward scan finds nothing.
		 */
		public List<Playbill> getPlayBill(int startIndex, int endIndex)
				throws RepositoryException {
			List<Playbill> pbids = new LinkedList<Playbill>();

			RepositoryInf rep = RepositoryInf.Entry.getRepository();
			List playBill = null;

			for (int k = startIndex; k <= endIndex; k++) {
				if (timeShafts.get(k) == true) {
					List<Integer> ids = playBillIndexe[k];// 节目索引到节目id列表
					if (ids != null && ids.size() > 0) {
						for (int m = 0; m < ids.size(); m++) {
							int id = ids.get(m);
							if (id >= 0) {//去除已删除节目
								playBill = rep.loadActually(
										new String[] { String.valueOf(id) },
										Playbill.class);

								if (!CollectionUtils.isEmpty(playBill)) {
									pbids.add(((Playbill) playBill.get(0)));
								}
							}
						}
					}
				}
			}

			// Walks back to the nearest boundary and returns what starts there, i.e. the program
			// already airing; an end marker leaves the result empty. Example: bits at 481 (program
			// A) and 541 (end marker): query 500..520 returns A, query 560..580 returns an empty
			// list.
			if (pbids.size() == 0) {
				for (int k = startIndex; k >= 0; k--) {// 区间内没有节目时，向前查找最近的节目

					if (timeShafts.get(k) == true) {
						List<Integer> ids = playBillIndexe[k];// 节目索引到节目id列表
						if (ids != null && ids.size() > 0) {
							for (int m = 0; m < ids.size(); m++) {
								int id = ids.get(m);
								if (id >= 0) {
									playBill = rep
											.loadActually(new String[] { String
													.valueOf(id) },
													Playbill.class);
									if (!CollectionUtils.isEmpty(playBill)) {
										pbids.add(((Playbill) playBill.get(0)));
									} else {
										continue;
									}
								}
							}
							return pbids;
						} else {
							return pbids;
						}
					}

				}
				return pbids;
			} else {
				return pbids;
			}

		}

		/**
		 * The id is replaced with -1, not removed, so list positions stay fixed; the slot's bit is
		 * kept, so the slot still marks a boundary. Only the first match in each slot is replaced.
		 */
		public void removePlayBill(int playbillId) {
			for (int k = 0; k < playBillIndexe.length; k++) {
				List<Integer> ids = playBillIndexe[k];// 节目索引到节目id列表
				if (ids != null) {
					int size = ids.size();
					for (int m = 0; m < size; m++) {
						if (playbillId == ids.get(m).intValue()) {
							ids.set(m, -1);
							break;
						}
					}
				}
			}
		}

		/**
		 * Linear scan of every slot; ids replaced by -1 no longer match, so a removed program can
		 * be added again.
		 */
		public boolean isPlayBillExists(int playbillId) {
			for (int k = 0; k < playBillIndexe.length; k++) {
				List<Integer> ids = playBillIndexe[k];// 节目索引到节目id列表
				if (ids != null) {
					int size = ids.size();
					for (int m = 0; m < size; m++) {
						if (playbillId == ids.get(m).intValue()) {
							return true;
						}
					}
				}
			}
			return false;
		}
	}

	/**
	 * Eight day entries aligned with days; each is a list indexed by channel seq, with null where
	 * a channel has no shaft; refresh replaces the whole list.
	 */
	private volatile List<ArrayList<TimeShaft>> timeShafts = new ArrayList<ArrayList<TimeShaft>>(
			8);

	/**
	 * False while refresh runs or after it fails; lookups and edits return early while false.
	 */
	private volatile boolean isReady = false;

	/**
	 * yyyyMMdd strings, oldest first; days[6] is today and days[7] tomorrow.
	 */
	private volatile String[] days = new String[8];

	private PlayBillTimerShaft() {

	}

	public static PlayBillTimerShaft getInstance() {
		return instance;
	}

	/**
	 * Polls every 30 seconds; a full rebuild runs when days[6] is null, otherwise the window
	 * slides one day per pass, so after a gap of several days the loop repeats without sleeping
	 * until days[6] reaches today.
	 */
	public void run() {

		while (true) {
			Date now = new Date();
			String currentday = DateHelper.adjustDay(now, 0);
			if (currentday.equals(this.days[6])) {// 未到达刷新时间
				this.sleep();
				continue;
			}
			this.isReady = false;// 准备刷新

			try {// 开始刷新
				if (this.days[6] == null) {// 第一次刷新或者以前刷新出错
					this.refresh(true, now);
				} else {
					this.refresh(false, now);
				}
			} catch (Throwable e) {// 任何错误导致刷新失败均不影响下次刷新
				this.sleep();
				EPGSysLogger.error("playbill error" + EPGUtil.getStackTrace(e));
			}

		}

	}

	private void sleep(){
		try {
			Thread.sleep(30000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one day's per-channel list sized by the maxChannelNumber setting (400 by default);
	 * only the first maxchannelNumber positions get an empty TimeShaft, and the rest stay null
	 * until buildShaftByPlayBill creates one.
	 */
	private ArrayList<TimeShaft> buildChnShaft(int maxchannelNumber) {
		int maxlen = EPGConfig.getInstance().getInt("maxChannelNumber", 400);
		ArrayList<TimeShaft> chnTimeShaft = new ArrayList<TimeShaft>();
		for (int m = 0; m < maxlen; m++) {// 初始化频道
			if (m < maxchannelNumber) {
				chnTimeShaft.add(new TimeShaft());
			} else {
				chnTimeShaft.add(null);
			}
		}
		return chnTimeShaft;
	}

	private void buildPlayBillTimeShaft(RepositoryInf rep,
			Criteria yesterdayCriteria,
			List<ArrayList<TimeShaft>> tmpTimeShafts, String[] tmpDays)
			throws RepositoryException {

		DmcHitsResult yesterdayPlayBills = rep.search(yesterdayCriteria);
		// 按查询条件取节目单，逐个加入时间轴
		if (yesterdayPlayBills.getIdList().size() > 0) {
			for (Object entityObj : yesterdayPlayBills.getEntityList()) {
				Playbill pb = (Playbill) entityObj;
				buildShaftByPlayBill(rep, pb, tmpTimeShafts, tmpDays);
			}
		}
	}

	/**
	 * The TimeShaft is picked by the channel's seq, not its id. A program crossing midnight is
	 * recorded twice: for 23:30 to 00:45, the id goes to slot 1411 of the start day, and the next
	 * day gets a setHead with an end marker at slot 46.
	 */
	public void buildShaftByPlayBill(RepositoryInf rep, Playbill pb,
			List<ArrayList<TimeShaft>> tmpTimeShafts, String[] tmpDays) {
		Channel chn = null;
		try {
			chn = (Channel) rep.load(pb.getChannelID(),
					Channel.class);
		} catch (RepositoryException e) {
			e.printStackTrace();
		}
		if (chn == null) {
			EPGSysLogger.error("cannot find the channel with channelId "
					+ pb.getChannelID());
			return;
		}
		int chnseq = chn.getSeq();
		int dayIndex = getDayIndex(pb.getStartTime(), tmpDays);
		int endDayIndex = getDayIndex(pb.getEndTime(), tmpDays);
		// 处理节目单跨天情况，在结束日时间轴的开头记录该节目
		if (dayIndex != endDayIndex && endDayIndex != -1) {
			ArrayList<TimeShaft> endDayShafts = tmpTimeShafts
					.get(endDayIndex);
			if (endDayShafts.get(chnseq) == null) {
				endDayShafts.set(chnseq, new TimeShaft());
			}
			TimeShaft endTm = endDayShafts
					.get(chnseq);
			endTm.setHead(Integer.valueOf(pb.getContentId()), diff(
					pb.getEndTime(), tmpDays[endDayIndex] + "000000"));
		}

		if (dayIndex == -1) {
			EPGSysLogger.error("PlayBill is not correct with startTime "
					+ pb.getStartTime());
		} else {
			ArrayList<TimeShaft> dayShafts = tmpTimeShafts.get(dayIndex);
			if (dayShafts.get(chnseq) == null)
				dayShafts.set(chnseq, new TimeShaft());
			TimeShaft tm = dayShafts.get(chnseq);

			// Prevents a second entry when the same program comes from more than one search, from
			// savePlayBill, or from a day that an incremental refresh reused.
			if (tm.isPlayBillExists(Integer.valueOf(pb.getContentId())) == false) {
				tm.addPlayBill(Integer.valueOf(pb.getContentId()), pb
						.getStartTime(),
						pb.getEndTime(),
						tmpDays[dayIndex] + "000000");
			}
		}
	}

	/**
	 * Matches the time's yyyyMMdd prefix against the window; returns -1 when the time falls
	 * outside it.
	 */
	private int getDayIndex(String time, String[] pdays) {
		int index = -1;
		for (int k = 0; k < pdays.length; k++) {
			if (time.startsWith(pdays[k])){
				return k;
			}
		}
		return index;
	}

	/**
	 * Minute offset of timeA from timeB plus 1, read from the HHmm characters alone, so dates and
	 * seconds are ignored. Example: a time ending 083000 against one ending 000000 gives 8*60+30+1
	 * = 511.
	 */
	public static int diff(String timeA, String timeB) {
		int hour = (timeA.charAt(8) - timeB.charAt(8)) * 10
				+ (timeA.charAt(9) - timeB.charAt(9));
		int minu = (timeA.charAt(10) - timeB.charAt(10)) * 10
				+ (timeA.charAt(11) - timeB.charAt(11));

		return hour * 60 + minu + 1;

	}

	/**
	 * date is yyyyMMddHHmmss and distance is a signed hour count. Returns null when not ready,
	 * when the channel cannot be loaded, or when a same-day query finds no shaft for the channel.
	 */
	public List<Playbill> getPlayBill(int channelId, String date, int distance)
			throws RepositoryException {
		if (EPGSysLogger.isDebug()) {
			StringBuilder buffer = new StringBuilder(
					"Enter getPlayBill(channelId, date, distance)");
			buffer.append(" channelId=" + channelId);
			buffer.append(" date=" + date);
			buffer.append(" distance=" + distance);
			EPGSysLogger.debug(buffer.toString());
		}

		if (isReady == false) {
			return null;
		}

		RepositoryInf rep = RepositoryInf.Entry.getRepository();
		Channel chn = null;
		try {
			chn = (Channel) rep.load(String.valueOf(channelId),
					Channel.class);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}

		if (chn == null) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Can't load channel[" + channelId
						+ "] from repository. return null.");
			}
			return null;
		}

		int span[];
		List<ArrayList<TimeShaft>> shafts;
		// span and the shaft list are read under the same lock refresh uses for its swap, so the
		// day indices computed from days match the shafts read.
		synchronized (this) {
			span = span(distance, date);
			shafts = timeShafts;
		}

		int startDay = span[0];
		int startIndex = span[1];

		int endDay = span[2];
		int endIndex = span[3];

		if (startDay == endDay) { // 在同一天，直接查询该天
			TimeShaft tm = shafts.get(span[0]).get(chn.getSeq());

			if (tm != null) {
				// A negative distance puts the end before the start, so the slots are passed low
				// to high. Example: start 10:30 (slot 631) and distance -2 give end slot 511,
				// queried as 511..631.
				if (distance <= 0) {
					return tm.getPlayBill(endIndex, startIndex);
				} else {
					return tm.getPlayBill(startIndex, endIndex);
				}
			}
			return null;
		}

		if (startDay > endDay) {// 若跨天查询错乱，进行调换
			startDay = span[2];
			startIndex = span[3];

			endDay = span[0];
			endIndex = span[1];
		}

		List<Playbill> idList = new LinkedList<Playbill>();

		TimeShaft stTm = shafts.get(startDay).get(
				chn.getSeq());
		if (stTm != null) {
			idList.addAll(stTm.getPlayBill(startIndex, TimeLen - 1)); // 第一天从开始时间找到最后
		}

		for (int k = startDay + 1; k <= endDay - 1; k++) { // 中间天查询所有的节目
			TimeShaft tm = shafts.get(k).get(chn.getSeq());
			if (tm != null) {
				// slot 0 holds the previous day's last program, already listed
				List<Playbill> dayList = tm.getPlayBill(0, TimeLen - 1);
				dayList.removeAll(idList);
				idList.addAll(dayList);
			}
		}

		TimeShaft edTm = shafts.get(endDay).get(
				chn.getSeq());
		if (edTm != null) {
			List<Playbill> dayList = edTm.getPlayBill(0, endIndex); // 最后一天从0开始找到endIndex
			// Drops playbills already collected from earlier days, such as one that crosses
			// midnight into this day; removeAll compares them by equals.
			dayList.removeAll(idList);
			idList.addAll(dayList);
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("get the length of playbill is " + idList.size());
		}

		return idList;
	}

	/**
	 * Only today (index 6) and tomorrow (index 7) are searched, so past days keep the program; in
	 * each, the channel's shaft, chosen by seq, marks the id as -1.
	 */
	public void removePlaybill(String channelId, int playBillId) {
		if (isReady == false) {
			return;
		}

		RepositoryInf rep = RepositoryInf.Entry.getRepository();

		try {
			Channel chn = (Channel) rep.load(channelId,
					Channel.class);
			if (null == chn) {
				EPGSysLogger.warn(-1, "Get Channel from Repository is null, channelId = " + channelId);
				return;
			}
			ArrayList<TimeShaft> chnTimeShaft = timeShafts
					.get(6);
			if (null == chnTimeShaft) {
				EPGSysLogger.warn(-1, "timeShafts.get(6) is null");
				return;
			}

			TimeShaft tm = chnTimeShaft.get(chn.getSeq());
			if (tm != null) {
				tm.removePlayBill(Integer.valueOf(playBillId));
			}

			chnTimeShaft = timeShafts
					.get(7);
			if (null == chnTimeShaft) {
				EPGSysLogger.warn(-1, "timeShafts.get(7) is null");
				return;
			}
			tm = chnTimeShaft.get(chn
					.getSeq());
			if (tm != null) {
				tm.removePlayBill(Integer.valueOf(playBillId));
			}

		} catch (Throwable e) {
			EPGSysLogger.error(-1, StringUtils.getStackTrace(e));
		}

	}

	/**
	 * Writes straight into the live days and timeShafts rather than into a copy; each TimeShaft's
	 * add and setHead are synchronized.
	 */
	public void savePlayBill(Playbill playbill) {
		if (isReady == false) {
			return;
		}

		RepositoryInf rep = RepositoryInf.Entry.getRepository();

		buildShaftByPlayBill(rep, playbill, timeShafts, days);
	}

	/**
	 * Returns {startDay, startSlot, endDay, endSlot}, with end = startTime + distance hours. A
	 * time outside the window is clamped to day 0 or 7, but diff still uses its time of day.
	 * Example: today at 08:30 with distance 2 gives {6, 511, 6, 631}.
	 */
	public int[] span(int distance, String startTime) {
		int span[] = new int[4];

		span[0] = getDayIndex(startTime, days);
		if (span[0] == -1) {
			if (startTime.compareTo(days[0] + "000000") < 0) {
				span[0] = 0;
			} else if (startTime.compareTo(days[7] + "235959") > 0) {
				span[0] = 7;
			}
		}
		span[1] = diff(startTime, days[span[0]] + "000000");

		String endTime = DateHelper.date2String(DateHelper.offsetSecond(
				DateHelper.string2Date(startTime), distance * 3600),
				"yyyyMMddHHmmss");

		span[2] = getDayIndex(endTime, days);
		if (span[2] == -1) {
			if (endTime.compareTo(days[7] + "235959") > 0) {
				span[2] = 7;
			} else if (endTime.compareTo(days[0] + "000000") < 0) {
				span[2] = 0;
			}
		}
		span[3] = diff(endTime, days[span[2]] + "000000");

		return span;
	}

	public String[] getDays() {
		return days;
	}

	public void setDays(String[] days) {
		this.days = days;
	}

	public List<ArrayList<TimeShaft>> getTimeShafts() {
		return timeShafts;
	}

	public void setReady(boolean isReady) {
		this.isReady = isReady;
	}

	public boolean isReady() {
		return isReady;
	}

	/**
	 * Full mode builds all eight days; incremental mode shifts days 1–7 down, reusing their
	 * TimeShaft objects, and builds only a new day 7. Three searches fill the new range: programs
	 * crossing its start, programs inside it, and programs crossing its end. If the repository is
	 * not ready or a search fails, nothing is swapped and isReady stays false.
	 */
	public boolean refresh(boolean refreshAll, Date now) {// 分8天
		this.isReady = false;
		List<ArrayList<TimeShaft>> tmpTimeShafts = new ArrayList<ArrayList<TimeShaft>>(
				8); // 判断是否初始化过，初始化过就增量刷新一天，否则全量刷新8天。
		String tmpdays[] = new String[8];

		RepositoryInf rep = RepositoryInf.Entry.getRepository();

		Criteria chnCriteria = new Criteria(Channel.class);
		chnCriteria.setWildCardSearch(true);

		int maxchannelNumber = 0;
		try {
			DmcHitsResult channels = rep.search(chnCriteria);
			maxchannelNumber = channels.getIdList().size();

			if (maxchannelNumber > 0) {
				for (Object entityObj : channels.getEntityList()) {
					Channel chn = (Channel) entityObj;
					chn.getSeq();
				}
			}
		} catch (RepositoryException e1) {
			e1.printStackTrace();
		}

		String currentRange[] = new String[2];
		String left = null;
		String right = null;
		if (refreshAll) {
			for (int k = 0; k < 8; k++) { // 当天分配如下的数组空间
				tmpdays[k] = DateHelper.adjustDay(now, k - 6); // days[6]
				// 代表当前，日期格式20101021

				ArrayList<TimeShaft> chnTimeShaft = buildChnShaft(maxchannelNumber);

				tmpTimeShafts.add(chnTimeShaft);
			}
			currentRange[0] = tmpdays[0] + "000000";
			currentRange[1] = tmpdays[7] + "235959";
			left = tmpdays[0] + "000000";
			right = tmpdays[7] + "235959";
		} else {
			for (int k = 1; k < 8; k++) {// 增量刷新，第1-7天移到第0-6天
				tmpdays[k - 1] = days[k];
				tmpTimeShafts.add(timeShafts.get(k));
			}

			// The new day is the one after the shifted today, taken from tmpdays rather than from
			// now.
			tmpdays[7] = DateHelper.adjustDay(
					DateHelper.string2Date(tmpdays[6] + "000000"), 1);

			tmpTimeShafts.add(buildChnShaft(maxchannelNumber));

			currentRange[0] = tmpdays[7] + "000000";
			currentRange[1] = tmpdays[7] + "235959";
			left = tmpdays[7] + "000000";
			right = tmpdays[7] + "235959";
		}

		Criteria pastCriteria = new Criteria(Playbill.class);
		Condition pastbegin = Conditions.geCondition("programstarttime",
				currentRange[0]);
		Condition pastend = Conditions.leCondition("programendtime",
				currentRange[1]);
		Condition pastCondi = Conditions.andCondition(pastbegin, pastend);
		pastCriteria.setCondition(pastCondi);
		pastCriteria.addCriteriaOrder(OrderBy.Playbill.programstarttime());
		pastCriteria.setWildCardSearch(true);

		// Programs that started before the range but still air at its first second; on the range's
		// first day they are recorded through setHead, at slot 0.
		Criteria yesterdayCriteria = new Criteria(Playbill.class);
		Condition yesterdaybegin = Conditions.ltCondition(
				"programstarttime", left);
		Condition yesterdayend = Conditions.geCondition(
				"programendtime", left);
		Condition yesterdayCondi = Conditions.andCondition(yesterdaybegin,
				yesterdayend);
		yesterdayCriteria.setCondition(yesterdayCondi);
		yesterdayCriteria.addCriteriaOrder(OrderBy.Playbill
				.programstarttime());
		yesterdayCriteria.setWildCardSearch(true);

		// Programs that start in the range and end after its last second; their end day lies
		// outside the window, so addPlayBill uses their start slot as their end slot.
		Criteria tomorrowCriteria = new Criteria(Playbill.class);
		Condition tomorrowbegin = Conditions.leCondition(
				"programstarttime", right);
		Condition tomorrowend = Conditions.gtCondition(
				"programendtime", right);
		Condition tomorrowCondi = Conditions.andCondition(tomorrowbegin,
				tomorrowend);
		tomorrowCriteria.setCondition(tomorrowCondi);
		tomorrowCriteria.addCriteriaOrder(OrderBy.Playbill
				.programstarttime());
		tomorrowCriteria.setWildCardSearch(true);

		if (rep.isReady()) {
			try {
				buildPlayBillTimeShaft(rep, yesterdayCriteria,
						tmpTimeShafts, tmpdays);
				buildPlayBillTimeShaft(rep, pastCriteria, tmpTimeShafts,
						tmpdays);
				buildPlayBillTimeShaft(rep, tomorrowCriteria,
						tmpTimeShafts, tmpdays);

				// days and timeShafts change together under the lock that getPlayBill takes before
				// reading them.
				synchronized (this) {
					this.days = tmpdays;
					this.timeShafts = tmpTimeShafts;
				}
				this.isReady = true;

			} catch (RepositoryException e) {
				e.printStackTrace();
			}
		}

		return isReady;
	}

	/**
	 * Appends one null slot per day when channelSeq is not yet covered; the new slot lands at
	 * channelSeq only when channelSeq equals the old size.
	 */
	public void addChannel(int channelSeq) {
		int sz = timeShafts.size();

		for (int k = 0; k < sz; k++) {
			ArrayList<TimeShaft> ts = timeShafts.get(k);
			if (channelSeq >= ts.size()) {
				ts.add(null);
			}
		}

	}
}
