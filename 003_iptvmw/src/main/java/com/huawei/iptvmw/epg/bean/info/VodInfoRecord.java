/*
 * Holds the metadata of one VOD item as a mutable record that callers fill through setters and
 * read back through getters. Many text fields come in Lang1/Lang2 pairs, one value per display
 * language. Only two methods compute anything: isSitcom and hasClipVod derive int flags from
 * vodType and clipVODID, while toString hands the whole object to EPGUtil for formatting. No
 * setter validates its input, and getters return the stored array or collection reference itself,
 * so changes a caller makes to it show up in this record.
 */
package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Every numeric field except relFlag starts at 0, and every reference field starts as null until
 * its setter is called.
 */
public class VodInfoRecord {
	private int vodId;
	private String foreignSN;
	/**
	 * The array reference is stored and returned as given, not copied, so the caller and this
	 * record share it.
	 */
	private String[] serviceIds;
	private int[] areaIds;
	/**
	 * The second name is kept apart from the first; nothing here falls back from one language to
	 * the other when a value is null.
	 */
	private String vodNameLang1;
	private String vodNameLang2;
	private int vodType;
	private String produceDate;

	private String posterPath;
	private int ratingId;
	private String filmIntroLang1;
	private String filmIntroLang2;
	private int elapseTime;
	private String directorNameLang1;
	private String directorNameLang2;
	private String actorNameLang1;
	private String actorNameLang2;
	/**
	 * Stored as an int rather than a boolean, so any value a caller sets is kept as is.
	 */
	private int canbePreview;
	private String previewStartTime;
	private int previewPeriod;
	/**
	 * hasClipVod reads this field, and only a value above 0 counts as a linked clip.
	 */
	private int clipVODID;
	private int isRecommend;
	private int superVODID;
	/**
	 * Stored independently of the sub-VOD lists below; nothing here keeps it equal to their size.
	 */
	private int vodNum;
	private String[] allTypeId;
	private int caType;
	private String playUrl;
	private String spID;
	private String vodPrice;
	private String searchCode;
	private String startTime;
	private String endTime;
	/**
	 * The only field with an initial value, so a record whose setter is never called reports
	 * relFlag 2 instead of 0.
	 */
	private int relFlag = 2;
	private int contentType;
	/**
	 * Raw collections carry no element types, so each caller must know the key and value types it
	 * put in and cast on read.
	 */
	private HashMap posterMap;
	private ArrayList subVodIDList;
	private ArrayList subVodNumList;
	/**
	 * Being a set, it drops duplicate super VOD ids, unlike the two ArrayLists above it.
	 */
	private HashSet  supVodIdSet;
	/**
	 * One cast map for each language, matching the Lang1/Lang2 pairing of the name fields.
	 */
	private HashMap castMapLang1;
	private HashMap castMapLang2;
	private String[] themeIds;
	/**
	 * A string type kept separate from the int contentType field; the two are never synchronised.
	 */
	private String type;
	private String keywords;
	private String tags;
	private String code;
	private int definition;

	public int getDefinition() {
		return definition;
	}

	public void setDefinition(int definition) {
		this.definition = definition;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getActorNameLang1() {
		return actorNameLang1;
	}

	public void setActorNameLang1(String actorNamelang1) {
		this.actorNameLang1 = actorNamelang1;
	}

	public String getActorNameLang2() {
		return actorNameLang2;
	}

	public void setActorNameLang2(String actorNamelang2) {
		this.actorNameLang2 = actorNamelang2;
	}

	public String getForeignSN() {
		return foreignSN;
	}

	public void setForeignSN(String foreignsn) {
		foreignSN = foreignsn;
	}

	public int[] getAreaIds() {
		return areaIds;
	}

	public void setAreaIds(int[] areaIds) {
		this.areaIds = areaIds;
	}

	public int getCanbePreview() {
		return canbePreview;
	}

	public void setCanbePreview(int canbePreview) {
		this.canbePreview = canbePreview;
	}

	public int getCaType() {
		return caType;
	}

	public void setCaType(int catype) {
		caType = catype;
	}

	public int getClipVODID() {
		return clipVODID;
	}

	public void setClipVODID(int clipVODID) {
		this.clipVODID = clipVODID;
	}

	public String getDirectorNameLang1() {
		return directorNameLang1;
	}

	public void setDirectorNameLang1(String directorNamelang1) {
		this.directorNameLang1 = directorNamelang1;
	}

	public String getDirectorNameLang2() {
		return directorNameLang2;
	}

	public void setDirectorNameLang2(String directorNamelang2) {
		this.directorNameLang2 = directorNamelang2;
	}

	public int getElapseTime() {
		return elapseTime;
	}

	public void setElapseTime(int elapseTime) {
		this.elapseTime = elapseTime;
	}

	public String getFilmIntroLang1() {
		return filmIntroLang1;
	}

	public void setFilmIntroLang1(String filmIntrolang1) {
		this.filmIntroLang1 = filmIntrolang1;
	}

	public String getFilmIntroLang2() {
		return filmIntroLang2;
	}

	public void setFilmIntroLang2(String filmIntrolang2) {
		this.filmIntroLang2 = filmIntrolang2;
	}

	public int getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getPosterPath() {
		return posterPath;
	}

	public void setPosterPath(String posterPath) {
		this.posterPath = posterPath;
	}

	public int getPreviewPeriod() {
		return previewPeriod;
	}

	public void setPreviewPeriod(int previewPeriod) {
		this.previewPeriod = previewPeriod;
	}

	public String getPreviewStartTime() {
		return previewStartTime;
	}

	public void setPreviewStartTime(String previewStartTime) {
		this.previewStartTime = previewStartTime;
	}

	public String getProduceDate() {
		return produceDate;
	}

	public void setProduceDate(String produceDate) {
		this.produceDate = produceDate;
	}

	public int getRatingId() {
		return ratingId;
	}

	public void setRatingId(int ratingId) {
		this.ratingId = ratingId;
	}

	public String[] getServiceIds() {
		return serviceIds;
	}

	public void setServiceIds(String[] serviceIds) {
		this.serviceIds = serviceIds;
	}

	public int getSuperVODID() {
		return superVODID;
	}

	public void setSuperVODID(int superVODID) {
		this.superVODID = superVODID;
	}

	public int getVodId() {
		return vodId;
	}

	public void setVodId(int vodId) {
		this.vodId = vodId;
	}

	public String getVodNameLang1() {
		return vodNameLang1;
	}

	public void setVodNameLang1(String vodNamelang1) {
		this.vodNameLang1 = vodNamelang1;
	}

	public String getVodNameLang2() {
		return vodNameLang2;
	}

	public void setVodNameLang2(String vodNamelang2) {
		this.vodNameLang2 = vodNamelang2;
	}

	public int getVodNum() {
		return vodNum;
	}

	public void setVodNum(int vodNum) {
		this.vodNum = vodNum;
	}

	public int getVodType() {
		return vodType;
	}

	public void setVodType(int vodType) {
		this.vodType = vodType;
	}

	public String[] getAllTypeId() {
		return allTypeId;
	}

	public void setAllTypeId(String[] allTypeId) {
		this.allTypeId = allTypeId;
	}

	/**
	 * Returns 0 when vodType is 3 and otherwise returns vodType unchanged. For example, vodType 3
	 * gives 0, 1 gives 1 and the default 0 gives 0, so the result is a type code and not a strict
	 * 0/1 flag.
	 */
	public int isSitcom() {
		if (this.vodType == 3) {
			return 0;
		}
		return this.vodType;
	}

	/**
	 * Maps clipVODID to a 0/1 flag: 7 gives 1, while the unset 0 or any negative id gives 0.
	 */
	public int hasClipVod() {
		if (this.clipVODID > 0) {
			return 1;
		}
		return 0;
	}

	public String getSpID() {
		return spID;
	}

	public String getVodPrice() {
		return vodPrice;
	}

	public void setVodPrice(String vodPrice) {
		this.vodPrice = vodPrice;
	}

	public String getSearchCode() {
		return searchCode;
	}

	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
	}

	public void setSpID(String spid) {
		spID = spid;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getRelFlag() {
		return relFlag;
	}

	public void setRelFlag(int relFlag) {
		this.relFlag = relFlag;
	}

	/**
	 * The text layout is decided entirely by EPGUtil.toString, using the shared line separator
	 * between entries.
	 */
	public String toString() {
		return EPGUtil.toString(this, EPGConstants.LINE_SEPARATOR);
	}

	public HashMap getPosterMap() {
		return posterMap;
	}

	public void setPosterMap(HashMap posterMap) {
		this.posterMap = posterMap;
	}

	public ArrayList getSubVodIDList() {
		return subVodIDList;
	}

	public void setSubVodIDList(ArrayList subVodIDList) {
		this.subVodIDList = subVodIDList;
	}

	public ArrayList getSubVodNumList() {
		return subVodNumList;
	}

	public void setSubVodNumList(ArrayList subVodNumList) {
		this.subVodNumList = subVodNumList;
	}

	public HashSet getSupVodIdSet() {
		return supVodIdSet;
	}

	public void setSupVodIdSet(HashSet supVodIdSet) {
		this.supVodIdSet = supVodIdSet;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keyword) {
		this.keywords = keyword;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tag) {
		this.tags = tag;
	}

	public String[] getThemeIds() {
		return themeIds;
	}

	public void setThemeIds(String[] themeId) {
		this.themeIds = themeId;
	}

	public String getType() {
		return type;
	}

	/**
	 * Despite the parameter name, this sets the string type field and leaves the int contentType
	 * unchanged.
	 */
	public void setType(String contenttype) {
		this.type = contenttype;
	}

	public HashMap getCastMapLang1() {
		return castMapLang1;
	}

	public void setCastMapLang1(HashMap castMaplang1) {
		this.castMapLang1 = castMaplang1;
	}

	public HashMap getCastMapLang2() {
		return castMapLang2;
	}

	public void setCastMapLang2(HashMap castMaplang2) {
		this.castMapLang2 = castMaplang2;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
