/*
 * Holds the data of one video-on-demand item on top of Content and picks which of its media files
 * a user may play. Most fields are plain storage; the tag and genre setters drop duplicates, and
 * equals and hashCode cover every field except ingeststatus and sortName. The public file getters
 * (play URL, elapse time, definition, clip ID) go through getVodMediaList or getClipMediaList into
 * getMediasByUserBizDomains. That method calls getVodOrClipMediaFiles once per user business
 * domain, then removes repeats. Each lookup filters by file type and by domainAccept, then either
 * by the current user's definition list or, when that list is unset, by the static specification
 * type.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.IndexAble;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.springframework.util.CollectionUtils;

/**
 * VOD对象
 */
public class VOD extends Content implements IndexAble {

	private static final long serialVersionUID = -9072293493798280104L;

	/**
	 * VOD BU或者MediabureauID
	 */
	private int vodType;

	/**
	 * 出品时间
	 */
	private String produceDate;

	/**
	 * 是否可预览
	 */
	private int canbePreview;

	/**
	 * 预览开始时间
	 */
	private String previewStartTime;

	/**
	 * 预览结束时间
	 */
	private String previewEndTime;

	/**
	 * 是否是推荐内容
	 */
	private int isRecommend;

	/**
	 * VOD集数
	 */
	private int vodNum;

	/**
	 * PVR VOD价格
	 */
	private String vodPrice;

	/**
	 * 支持PVR时间
	 */
	private String preWeek = "0";

	/**
	 * 关系形式
	 */
	private int relFlag = 2;

	/**
	 * 演员关系
	 */
	private CastVODRelation[] castRelations;

	/**
	 * VOD类型
	 */
	private String type;

	/**
	 * 关键字
	 */
	private String[] keywords;

	/**
	 * 标签列表<标签ID或标签Name>（中文）
	 */
	private String[] tags1;

	/**
	 * 标签列表<标签ID或标签Name>（外语）
	 */
	private String[] tags2;

	/**
	 * 类型列表<标签ID>（中文）
	 */
	private String[] genre1;

	/**
	 * 类型列表<标签ID>（外语）
	 */
	private String[] genre2;

    /**
     * 业务域
     */
    private String[] bizDomains;
    
    /**
     * VOD对应的媒体文件列表
     */
    private VODMediaFile[] vodMediaFiles;

    /**
     * 点击次数
     */
    private int visitTimes;

    /**
     * 连续剧内容结构
     */
    private SitcomItem[] sitcomItems;
    
    /**
     * 分和点播和单点播标志0：不是；1：是
     */
    private int sitcomFlag = 0;

    private int vodStatus;

    /**
     * 是否是子VOD 0表示主vod，1表示子VOD，2表示不存在父VOD
     */
    private int asSubVod;

	/**
	 * VOD内容是否支持回看
	 */
	private int ingeststatus;


	/**
	 *  上映年份
	 */
	private String releaseYear;

	/**
	 * 国家地区
	 */
	private String originalCountry;

	/**
	 * 评分信息:入库评分等级~评分机构代码~属性 属性:S:一星~五星~M:mpaa~T:tvo~Y:预测星级
	 */
	private String reviewScore;

	/**
	 * 评分机构ID
	 */
	private String reviewID;

	/**
	 * 播放次数
	 */
	private String playNumber;

	/**
	 * 主推专区关联关系相关性(只针对主推专区)
	 */
	private String viewPoint;

	/**
	 * 排序key
	 */
	private String sortName;

	public String getReleaseYear() {
		return releaseYear;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public void setReleaseYear(String releaseYear) {
		this.releaseYear = releaseYear;
	}

	public int getVodType() {
		return this.vodType;
	}

	public void setVodType(int vodType) {
		this.vodType = vodType;
	}

	public int getIngeststatus() {
		return ingeststatus;
	}

	public void setIngeststatus(int ingeststatus) {
		this.ingeststatus = ingeststatus;
	}

	public String getProduceDate() {
		return this.produceDate;
	}

	public void setProduceDate(String produceDate) {
		this.produceDate = produceDate;
	}

	/**
	 * Returns the stored VODMediaFile array itself as the inherited MediaFile array, without a
	 * copy, so changes through it reach this object.
	 */
	@Override
	public MediaFile[] getMediaFiles() {
		return this.vodMediaFiles;
	}

	public int getCanbePreview() {
		return this.canbePreview;
	}

	public void setCanbePreview(int canbePreview) {
		this.canbePreview = canbePreview;
	}

	public String getPreviewStartTime() {
		return this.previewStartTime;
	}

	public void setPreviewStartTime(String previewStartTime) {
		this.previewStartTime = previewStartTime;
	}

	public int getIsRecommend() {
		return this.isRecommend;
	}

	public void setIsRecommend(int isRecommend) {
		this.isRecommend = isRecommend;
	}

	public int getVodNum() {
		return this.vodNum;
	}

	public void setVodNum(int vodNum) {
		this.vodNum = vodNum;
	}

	public String getVodPrice() {
		return this.vodPrice;
	}

	public void setVodPrice(String vodPrice) {
		this.vodPrice = vodPrice;
	}

	public void setPreWeek(String preWeek) {
		this.preWeek = preWeek;
	}

	public String getPreWeek() {
		return this.preWeek;
	}

	public int getRelFlag() {
		return this.relFlag;
	}

	public void setRelFlag(int relFlag) {
		this.relFlag = relFlag;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String[] getKeywords() {
		return this.keywords;
	}

	public String getOriginalCountry() {
		return originalCountry;
	}

	public void setOriginalCountry(String originalCountry) {
		this.originalCountry = originalCountry;
	}

	public String getReviewScore() {
		return reviewScore;
	}

	public void setReviewScore(String reviewScore) {
		this.reviewScore = reviewScore;
	}

	public String getReviewID() {
		return reviewID;
	}

	public void setReviewID(String reviewID) {
		this.reviewID = reviewID;
	}

	public String getPlayNumber() {
		return playNumber;
	}

	public void setPlayNumber(String playNumber) {
		this.playNumber = playNumber;
	}

	public String getViewPoint() {
		return viewPoint;
	}

	public void setViewPoint(String viewPoint) {
		this.viewPoint = viewPoint;
	}

	/**
	 * Mixes the same fields that equals compares, each step as result = 31 * result + term, with a
	 * null String contributing 0. ingeststatus and sortName are left out of both methods, so two
	 * VODs that differ only there are equal and hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + this.asSubVod;
		result = prime * result + this.canbePreview;
		result = prime * result + Arrays.hashCode(this.castRelations);
		result = prime * result + this.isRecommend;
		// Arrays.hashCode is content-based, so this term is the same for two keywords arrays with
		// the same contents.
		result = prime * result + Arrays.hashCode(this.keywords);
		result = prime * result + (this.preWeek == null ? 0 : this.preWeek.hashCode());
		result = prime * result + (this.previewStartTime == null ? 0 : this.previewStartTime.hashCode());
        result = prime * result + (this.previewEndTime == null ? 0 : this.previewEndTime.hashCode());
		result = prime * result + (this.produceDate == null ? 0 : this.produceDate.hashCode());
		result = prime * result + this.relFlag;
		result = prime * result + this.sitcomFlag;
		result = prime * result + Arrays.hashCode(this.sitcomItems);
		result = prime * result + (this.type == null ? 0 : this.type.hashCode());
		result = prime * result + this.visitTimes;
		result = prime * result + this.vodNum;
		result = prime * result + (this.vodPrice == null ? 0 : this.vodPrice.hashCode());
		result = prime * result + this.vodStatus;
		result = prime * result + this.vodType;
        result = prime * result + Arrays.hashCode(this.bizDomains);
        result = prime * result + Arrays.hashCode(this.tags1);
        result = prime * result + Arrays.hashCode(this.tags2);
        result = prime * result + Arrays.hashCode(this.genre1);
        result = prime * result + Arrays.hashCode(this.genre2);
		result = prime * result + Arrays.hashCode(this.vodMediaFiles);
		result = prime * result + (this.reviewScore == null ? 0 : this.reviewScore.hashCode());
		result = prime * result + (this.reviewID == null ? 0 : this.reviewID.hashCode());
		result = prime * result + (this.playNumber == null ? 0 : this.playNumber.hashCode());
		result = prime * result + (this.originalCountry == null ? 0 : this.originalCountry.hashCode());
		result = prime * result + (this.releaseYear == null ? 0 : this.releaseYear.hashCode());
		result = prime * result + (this.viewPoint == null ? 0 : this.viewPoint.hashCode());
		return result;
	}

	public void setKeywords(String[] keywords) {
		this.keywords = keywords;
	}

    /**
     * Checks identity, then the Content fields through super.equals, then the exact runtime class,
     * then each field of this class. A subclass instance is therefore never equal to a plain VOD.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!super.equals(obj))
        {
            return false;
        }
        // The exact class check is required here because the cast below assumes obj is a VOD.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        VOD other = (VOD)obj;
        if (this.asSubVod != other.asSubVod)
        {
            return false;
        }
        if (this.canbePreview != other.canbePreview)
        {
            return false;
        }
        // Arrays.equals compares arrays element by element and treats two null arrays as equal; a
        // null array never equals a non-null one, even an empty one.
        if (!Arrays.equals(this.castRelations, other.castRelations))
        {
            return false;
        }
        if (this.isRecommend != other.isRecommend)
        {
            return false;
        }
        // The explicit null branch gives the same result that Arrays.equals alone would give for
        // keywords.
        if (this.keywords == null)
        {
            if (other.keywords != null)
            {
                return false;
            }
        }
        else if (!Arrays.equals(this.keywords, other.keywords))
        {
            return false;
        }
        if (this.preWeek == null)
        {
            if (other.preWeek != null)
            {
                return false;
            }
        }
        else if (!this.preWeek.equals(other.preWeek))
        {
            return false;
        }
        if (this.previewStartTime == null)
        {
            if (other.previewStartTime != null)
            {
                return false;
            }
        }
        else if (!this.previewStartTime.equals(other.previewStartTime))
        {
            return false;
        }
        if (this.previewEndTime == null)
        {
            if (other.previewEndTime != null)
            {
                return false;
            }
        }
        else if (!this.previewEndTime.equals(other.previewEndTime))
        {
            return false;
        }
        if (this.produceDate == null)
        {
            if (other.produceDate != null)
            {
                return false;
            }
        }
        else if (!this.produceDate.equals(other.produceDate))
        {
            return false;
        }
        if (this.relFlag != other.relFlag)
        {
            return false;
        }
        if (this.sitcomFlag != other.sitcomFlag)
        {
            return false;
        }
        if (!Arrays.equals(this.sitcomItems, other.sitcomItems))
        {
            return false;
        }
        if (!Arrays.equals(this.tags1, other.tags1))
        {
            return false;
        }
        if (!Arrays.equals(this.tags2, other.tags2))
        {
            return false;
        }
        if (!Arrays.equals(this.genre1, other.genre1))
        {
            return false;
        }
        if (!Arrays.equals(this.genre2, other.genre2))
        {
            return false;
        }
        if (!Arrays.equals(this.bizDomains, other.bizDomains))
        {
            return false;
        }
        if (!Arrays.equals(this.vodMediaFiles, other.vodMediaFiles))
        {
            return false;
        }
        if (this.type == null)
        {
            if (other.type != null)
            {
                return false;
            }
        }
        else if (!this.type.equals(other.type))
        {
            return false;
        }
        if (this.visitTimes != other.visitTimes)
        {
            return false;
        }
        if (this.vodNum != other.vodNum)
        {
            return false;
        }
        if (this.vodPrice == null)
        {
            if (other.vodPrice != null)
            {
                return false;
            }
        }
        else if (!this.vodPrice.equals(other.vodPrice))
        {
            return false;
        }
        if (this.vodStatus != other.vodStatus)
        {
            return false;
        }
        if (this.vodType != other.vodType)
        {
            return false;
        }
        if (this.reviewScore == null) {
            if (other.reviewScore != null) {
                return false;
            }
        }
        else if (!this.reviewScore.equals(other.reviewScore)) {
            return false;
        }
        if (this.reviewID == null) {
            if (other.reviewID != null) {
                return false;
            }
        }
        else if (!this.reviewID.equals(other.reviewID)) {
            return false;
        }
        if (this.playNumber == null) {
            if (other.playNumber != null) {
                return false;
            }
        }
        else if (!this.playNumber.equals(other.playNumber)) {
            return false;
        }
        if (this.originalCountry == null) {
            if (other.originalCountry != null) {
                return false;
            }
        }
        else if (!this.originalCountry.equals(other.originalCountry)) {
            return false;
        }
        if (this.releaseYear == null) {
            if (other.releaseYear != null) {
                return false;
            }
        }
        else if (!this.releaseYear.equals(other.releaseYear)) {
            return false;
        }
        if (this.viewPoint == null) {
            if (other.viewPoint != null) {
                return false;
            }
        }
        else if (!this.viewPoint.equals(other.viewPoint)) {
            return false;
        }
        return true;
    }

	public int getSitcomFlag() {
		return sitcomFlag;
	}

	public void setSitcomFlag(int sitcomFlag) {
		this.sitcomFlag = sitcomFlag;
	}
	
	public int getVisitTimes() {
		return visitTimes;
	}

	public void setVisitTimes(int visitTimes) {
		this.visitTimes = visitTimes;
	}

	public SitcomItem[] getSitcomItems() {
		return sitcomItems;
	}

	public void setSitcomItems(SitcomItem[] sitcomItems) {
		this.sitcomItems = sitcomItems;
	}

    public CastVODRelation[] getCastRelations() {
        return castRelations;
    }

    public void setCastRelations(CastVODRelation[] castRelations) {
        this.castRelations = castRelations;
    }

    public int getVodStatus() {
        return vodStatus;
    }

    public void setVodStatus(int vodStatus) {
        this.vodStatus = vodStatus;
    }

    public int getAsSubVod() {
        return asSubVod;
    }

    public void setAsSubVod(int asSubVod) {
        this.asSubVod = asSubVod;
    }

	public String[] getTags1() {
		return tags1;
	}

	/**
	 * Stores a copy without duplicates. Element order is not kept because removeDupilicate goes
	 * through a HashSet; the same holds for the three setters below.
	 */
	public void setTags1(String[] tags1) {
		this.tags1 = removeDupilicate(tags1);
	}

	public String[] getTags2() {
		return tags2;
	}

	public void setTags2(String[] tags2) {
		this.tags2 = removeDupilicate(tags2);
	}


	public String[] getGenre1() {
		return genre1;
	}

	public void setGenre1(String[] genre1) {
		this.genre1 = removeDupilicate(genre1);
	}

	public String[] getGenre2() {
		return genre2;
	}

	public void setGenre2(String[] genre2) {
		this.genre2 = removeDupilicate(genre2);
	}

    public String[] getBizDomains() {
        return bizDomains;
    }

    /**
     * Unlike tags and genres, business domains are stored exactly as given, duplicates included.
     */
    public void setBizDomains(String[] bizDomains) {
        this.bizDomains = bizDomains;
    }

    /**
     * Returns false while the start time is still in the future, or when both the publish flag and
     * the sitcom flag are 0; in every other case it returns true.
     */
    public boolean indexable() {
    	final String startTime = this.getStartTime();
    	// A plain string compare works as a time compare only because both values are fixed-width
    	// yyyyMMddHHmmss digits. For example, "20300101000000" sorts after "20250101120000".
    	if(startTime != null && startTime.compareTo(DateHelper.getCurrentDate("yyyyMMddHHmmss")) > 0) {
    		// The key is the lower-cased simple class name, a comma and the content ID, so a VOD
    		// gives "vod,<contentId>". The recorded start time lets the item be looked at again
    		// once that time arrives.
    		startTimeMap.put(this.getClass().getSimpleName().toLowerCase(Locale.getDefault()) + "," + this.getContentId(), this.getStartTime());
			return false;
    	}

	    if (this.getPblFlag() == 0 && this.getSitcomFlag() == 0) {
            return false;
        }

        return true;
    }

    public VODMediaFile[] getVodMediaFiles() {
        return vodMediaFiles;
    }

    public void setVodMediaFiles(VODMediaFile[] vodMediaFiles) {
        this.vodMediaFiles = vodMediaFiles;
    }

    /**
     * Takes the first matching VOD file for the user's domains and returns its elapse time as
     * text, or "0" when none matches. getDtvElapseTime below works the same way.
     */
    public String getElapseTime(String[] userBizDomains) {
        List<VODMediaFile> mediaFiles = getVodMediaList(userBizDomains);
		if (!CollectionUtils.isEmpty(mediaFiles)) {
			return String.valueOf(mediaFiles.get(0).getElapseTime());
		}
		return "0";
    }

	public String getDtvElapseTime(String[] userBizDomains) {
		List<VODMediaFile> mediaFiles = getVodMediaList(userBizDomains);
		if (!CollectionUtils.isEmpty(mediaFiles)) {
			return String.valueOf(mediaFiles.get(0).getDtvElapseTime());
		}
		return "0";
		
	}

	/**
	 * Always returns 1, whatever media files exist; the overload below returns 2 when no file
	 * matches.
	 */
	public int getDefinition() {
		return 1;
    }

	/**
	 * The first VOD file from getVodMediaList decides the result. Under a non-zero specification
	 * type, each domain keeps only its highest-definition file, so the first file is the best one
	 * for the first accepting domain.
	 */
	public int getDefinition(String[] userBizDomains) {
		List<VODMediaFile> mediaFiles = getVodMediaList(userBizDomains);
		if (!CollectionUtils.isEmpty(mediaFiles)) {
			return mediaFiles.get(0).getDefinition();
		}
		return 2;
	}

	/**
	 * Returns the media ID of the first clip file for the user's domains, or null when none
	 * matches.
	 */
	public String getClipVODID(String[] userBizDomains) {

		List<VODMediaFile> mediaFiles = getClipMediaList(userBizDomains);
		if (!CollectionUtils.isEmpty(mediaFiles)) {
			return mediaFiles.get(0).getMediaID();
		}
		return null;
	}

    private String getPlayURL4Clip(String[] userBizDomains) {

        List<VODMediaFile> mediaFiles = getClipMediaList(userBizDomains);
        if (!CollectionUtils.isEmpty(mediaFiles)) {
            return mediaFiles.get(0).getPlayUrl();
        }
        return null;

	}

    /**
     * A play type of PLAYTYPE_ASSESS (5) takes the URL from the first clip file. Any other value
     * takes it from the first VOD file, and the method returns null when the list is empty.
     */
    public String getPlayURL(String[] userBizDomains, int playType) {

		if (playType == PLAYTYPE_ASSESS) {
            // 试用类型播放assess片源
			return getPlayURL4Clip(userBizDomains);
		}

		// 点播类型播放VOD片源
        List<VODMediaFile> mediaFiles = getVodMediaList(userBizDomains);
		if (!CollectionUtils.isEmpty(mediaFiles)) {
			return mediaFiles.get(0).getPlayUrl();
		}
		return null;
	}

    public String getPlayURL(String medId, String[] userBizDomains, int playType) {
        // A null or empty media ID falls back to the domain-based choice above.
        if (medId == null || "".equals(medId)) {
            return (getPlayURL(userBizDomains, playType));
        }

        if (this.vodMediaFiles != null && userBizDomains != null) {

            for (VODMediaFile mediaFile : vodMediaFiles) {

                for (String userBizDomain : userBizDomains) {
                    // Matches on media ID and domain only; the file type is not checked here, so a
                    // clip file with that ID can be returned as well. Returns null when the files
                    // or the domains are null.
                    if (medId.equals(mediaFile.getMediaID())
                            && domainAccept(mediaFile.getBizDomains(), userBizDomain)) {
                        return (mediaFile.getPlayUrl());
                    }
                }
            }
        }
        return (null);
    }

	/**
	 * Collects VOD-type files for the given domains, filtered either by the user's definition list
	 * or, when that is unset, by specification type. Duplicates are removed at the end. A null
	 * file array gives an empty list.
	 */
	public List<VODMediaFile> getVodMediaFiles(String[] dataBizDomain) {

		List<VODMediaFile> ret = new ArrayList<VODMediaFile>(0);
		if (null != this.vodMediaFiles) {

			String definitions = getCurrentUserDefiniton();
			if (StringUtil.isNullEmpty(definitions)) {
				List<VODMediaFile> vodMediaFileList = Arrays
						.asList(this.vodMediaFiles);
				// getFileByType copies the matches into a new ArrayList. The sort below therefore
				// reorders only that copy, never the vodMediaFiles array.
				vodMediaFileList = getFileByType(vodMediaFileList,
						TYPE_VOD, null, dataBizDomain);
				// When dataBizDomain is null, getFileByType returns an empty list and the method
				// returns here. This is why the loop over dataBizDomain further down is always
				// reached with a non-null array.
				if (vodMediaFileList == null || vodMediaFileList.size() < 1) {
					return ret;
				}
				if (Content.getSpecificationType() != 0) {
					Collections.sort(vodMediaFileList,
							new Comparator<VODMediaFile>() {

								@Override
								public int compare(VODMediaFile obj1,
										VODMediaFile obj2) {
									// Sorts in descending order of definition. For definitions 1,
									// 3 and 2 the order becomes 3, 2, 1, so get(0) below is the
									// file with the highest value.
									return obj2.getDefinition()
											- obj1.getDefinition();
								}
							});
					ret.add(vodMediaFileList.get(0));
				} else {
					// Loops over the whole array, not the filtered copy, in array order. A file
					// accepted by two domains is added twice here; filterRepeatMediaFile drops the
					// second copy.
					for (VODMediaFile mediaFile : vodMediaFiles) {

						for (String biz : dataBizDomain) {

							if (TYPE_VOD == mediaFile.getType()
									&& domainAccept(mediaFile.getBizDomains(),
											biz)) {
								ret.add(mediaFile);
							}
						}
					}
				}

			} else if (dataBizDomain != null) {
				// Each comma-separated entry must be an integer, or parseInt throws
				// NumberFormatException. For "2,1", every matching file with definition 2 comes
				// first, then those with definition 1. A null dataBizDomain on this branch leaves
				// the list empty.
				String[] definitionsTemp = definitions.split(",");
				for (String definition : definitionsTemp) {
					for (VODMediaFile mediaFile : vodMediaFiles) {
						for (String biz : dataBizDomain) {

							if (TYPE_VOD == mediaFile.getType()
									&& domainAccept(mediaFile.getBizDomains(),
											biz)
									&& Integer.parseInt(definition) == mediaFile
											.getDefinition()) {
								ret.add(mediaFile);
							}
						}
					}
				}
			}

		}
		// Keeps only the first occurrence of each file, as judged by VODMediaFile.equals, and
		// keeps the order.
		ret = filterRepeatMediaFile(ret);
		return ret;

	}

	/**
	 * Same selection as getVodMediaFiles but for clip-type files. In the definition branch the
	 * loops run definition, then domain, then file, so within one definition the results are
	 * grouped by domain rather than by array position.
	 */
	public List<VODMediaFile> getClipMediaFiles(String[] dataBizDomain) {

		List<VODMediaFile> ret = new ArrayList<VODMediaFile>(0);
		if (null != this.vodMediaFiles) {

			String definitions = getCurrentUserDefiniton();
			if (StringUtil.isNullEmpty(definitions)) {
				List<VODMediaFile> clipMediaList = Arrays.asList(this.vodMediaFiles);
				clipMediaList = getFileByType(clipMediaList, TYPE_CLIP, null, dataBizDomain);
				// 级别去最高的
				if (clipMediaList == null || clipMediaList.size() < 1) {
					return ret;
				}
				if (Content.getSpecificationType() != 0) {
					Collections.sort(clipMediaList, new Comparator<VODMediaFile>() {

						@Override
						public int compare(VODMediaFile obj1, VODMediaFile obj2) {
							return obj2.getDefinition() - obj1.getDefinition();
						}
					});
					ret.add(clipMediaList.get(0));
				} else {

					// 查找关联关系
                    if (dataBizDomain != null) {
                        for (VODMediaFile mediaFile : vodMediaFiles) {

                            for (String biz : dataBizDomain) {

                                if (TYPE_CLIP == mediaFile.getType() && domainAccept(mediaFile.getBizDomains(), biz)) {
                                    ret.add(mediaFile);
                                }
                            }
                        }
                    }
				}

			} else if (dataBizDomain != null) {
				String[] definitionsTemp = definitions.split(",");
				for (String definition : definitionsTemp) {
					for (String biz : dataBizDomain) {
						for (VODMediaFile mediaFile : vodMediaFiles) {
							if (TYPE_CLIP == mediaFile.getType()
									&& domainAccept(mediaFile.getBizDomains(), biz)
									&& Integer.parseInt(definition) == mediaFile.getDefinition()) {
								ret.add(mediaFile);
							}
						}
					}
				}
			}

		}

		ret = filterRepeatMediaFile(ret);
		return ret;
	}

	public String getPreviewEndTime() {
		return previewEndTime;
	}

	public void setPreviewEndTime(String previewEndTime) {
		this.previewEndTime = previewEndTime;
	}

	/**
	 * 去除字符串数组中的重复项
	 * 
	 * @param strs
	 *            需要去重的字符串数组
	 * @return String[] 返回去重后的字符串数组
	 */
	private String[] removeDupilicate(String[] strs) {
		if (null != strs && strs.length > 0) {
			Set<String> list = new HashSet<String>(strs.length);
			for (String string : strs) {
				list.add(string);
			}
			return (list.toArray(new String[list.size()]));
		}
		return strs;
	}

	/**
	 * FIRST_LANGUAGE selects tags1, and any other value selects tags2; getGenres below selects the
	 * genre arrays the same way.
	 */
	public String[] getTags(int lang) {
		return FIRST_LANGUAGE == lang ? tags1 : tags2;
	}

	public String[] getGenres(int lang) {
		return FIRST_LANGUAGE == lang ? genre1 : genre2;
	}

	/**
	 * Static, so one value is shared by every VOD. The field is volatile, so a value set on one
	 * thread is seen by the others.
	 */
	public static int getVasTimeLimit() {
		return vasTimeLimit;
	}

	public static void setVasTimeLimit(int vasTimeLimit) {
		VOD.vasTimeLimit = vasTimeLimit;
	}

	private static volatile int vasTimeLimit = 10;

	/**
	 * 试用播放类型，播放assess片源
	 */
	private static final int PLAYTYPE_ASSESS = 5;

	/**
	 * 媒资类型为点播
	 */
	private static final int TYPE_VOD = 1;

	/**
	 * 媒资类型为片段
	 */
	private static final int TYPE_CLIP = 2;


	/**
	 * Returns the files of fileType that a domain accepts; the result is never null. A non-null
	 * bizDomain takes precedence and bizDomains is then ignored. When both are null, the result is
	 * empty.
	 */
	private List<VODMediaFile> getFileByType(List<VODMediaFile> MediaFiles,
			int fileType, String bizDomain, String[] bizDomains) {

		List<VODMediaFile> listTemp = new ArrayList<VODMediaFile>();

		if (null != MediaFiles) {
			if (bizDomain != null) {
				for (int i = 0; i < MediaFiles.size(); i++) {
					if (MediaFiles.get(i).getType() == fileType
							&& domainAccept(MediaFiles.get(i).getBizDomains(),
									bizDomain)) {
						listTemp.add(MediaFiles.get(i));
					}
				}
				return listTemp;
			}
			if (bizDomains != null) {
				for (int i = 0; i < MediaFiles.size(); i++) {
					for (String biz : bizDomains) {
						if (MediaFiles.get(i).getType() == fileType
								&& domainAccept(MediaFiles.get(i)
										.getBizDomains(), biz)) {
							listTemp.add(MediaFiles.get(i));
							// Stops at the first accepting domain, so each file is added at most
							// once, in list order.
							break;
						}
					}
				}

			}
		}

		return listTemp;
	}

	/**
	 * The user's domains must not be null, because getMediasByUserBizDomains iterates over them
	 * directly.
	 */
	public List<VODMediaFile> getVodMediaList(String[] userBizDomains) {

		return getMediasByUserBizDomains(userBizDomains, VOD.TYPE_VOD);
	}

	public List<VODMediaFile> getClipMediaList(String[] userBizDomains) {

		return getMediasByUserBizDomains(userBizDomains, VOD.TYPE_CLIP);
	}

	private List<VODMediaFile> getMediasByUserBizDomains(String[] userBizDomains, int type) {

		List<VODMediaFile> vodMediaFiles = new ArrayList<VODMediaFile>(0);
		List<VODMediaFile> tempVodMediaFiles = null;
		// Domains are asked in the order given, and their results are appended one after another.
		// The first domain's files therefore come first, and getPlayURL and getDefinition take
		// their answer from those.
		for (String userBizDomian : userBizDomains) {
			tempVodMediaFiles = getVodOrClipMediaFiles(userBizDomian, type);
			if (tempVodMediaFiles.size() > 0) {
				vodMediaFiles.addAll(tempVodMediaFiles);
			}
		}
		vodMediaFiles = filterRepeatMediaFile(vodMediaFiles);
		return vodMediaFiles;
	}

	/**
	 * Uses List.contains, so it costs time quadratic in the list size and relies on
	 * VODMediaFile.equals. The first occurrence of each file wins.
	 */
	private List<VODMediaFile> filterRepeatMediaFile(List<VODMediaFile> vodMediaFiles) {
		List<VODMediaFile> newVodMediaFiles = new ArrayList<VODMediaFile>();
		for (VODMediaFile vodMediaFile : vodMediaFiles) {
			if (!newVodMediaFiles.contains(vodMediaFile)) {
				newVodMediaFiles.add(vodMediaFile);
			}
		}
		return newVodMediaFiles;
	}

	/**
	 * Per-domain form of the selection in getVodMediaFiles, for either type. It does not remove
	 * repeats itself; for example, a definition list "1,1" adds each matching file twice until
	 * getMediasByUserBizDomains filters them.
	 */
	private List<VODMediaFile> getVodOrClipMediaFiles(String userBizDomain, int type) {

		List<VODMediaFile> ret = new ArrayList<VODMediaFile>(0);
		if (null != this.vodMediaFiles) {

			String definitions = getCurrentUserDefiniton();
			if (StringUtil.isNullEmpty(definitions)) {
				List<VODMediaFile> vodMediaFilesList = Arrays.asList(this.vodMediaFiles);
				vodMediaFilesList = getFileByType(vodMediaFilesList, type, userBizDomain, null);
				if (vodMediaFilesList == null || vodMediaFilesList.size() < 1) {
					return ret;
				}
				// A non-zero specification type keeps only the single highest-definition match for
				// this domain. A value of 0 keeps every match, in array order.
				if (Content.getSpecificationType() != 0) {
					Collections.sort(vodMediaFilesList, new Comparator<VODMediaFile>() {

						@Override
						public int compare(VODMediaFile obj1, VODMediaFile obj2) {
							return obj2.getDefinition() - obj1.getDefinition();
						}
					});
					ret.add(vodMediaFilesList.get(0));
				} else {
					for (VODMediaFile mediaFile : vodMediaFiles) {
						if (type == mediaFile.getType()
								&& domainAccept(mediaFile.getBizDomains(), userBizDomain)) {
							ret.add(mediaFile);
						}
					}
				}

			} else {
				// Walks the definition list in the user's order, so files of the first listed
				// definition come first; a non-numeric entry throws NumberFormatException.
				String[] definitionsTemp = definitions.split(",");
				for (String definition : definitionsTemp) {
					for (VODMediaFile mediaFile : vodMediaFiles) {
						if (type == mediaFile.getType()
								&& domainAccept(mediaFile.getBizDomains(), userBizDomain)
								&& Integer.parseInt(definition) == mediaFile.getDefinition()) {
							ret.add(mediaFile);
						}
					}
				}
			}
		}
		return ret;

	}
}
