/*
 * Base for entity beans that hold an item's ids, names and descriptions in two languages, rating
 * level, area and user-group ids, relation arrays, play URL and start and end times, plus shared
 * state kept outside the instances. getSeq maps each code to a stable integer, and that integer
 * together with the calling thread's user sequence indexes a shared BitMap. isOrdered, setOrdered
 * and removeOrderState read and write that BitMap. ThreadLocals carry the current user, mix
 * strategy id and definition; callers set them before using the order or mixed-relation methods
 * and remove them afterwards, because the values otherwise stay on the thread. equals and hashCode
 * cover the same fields, so instances can serve as map keys as long as those fields stay
 * unchanged.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.BitMap;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.ArrayUtils;

public abstract class Content implements Entity {
    private static final long serialVersionUID = -2272465650192883868L;

    /**
     * Same values Boolean.hashCode uses for true and false, so hashCode folds in the ordered field
     * the way it would a Boolean.
     */
    private static final int TRUE_HASH_CODE = 1231;

    private static final int FALSE_HASH_CODE = 1237;

    /**
     * 开始时间MAP
     */
    protected static final Map<String, String> startTimeMap = new ConcurrentHashMap<String, String>();

    /**
     * getName and getIntroduce return first-language text only when lang equals this value; any
     * other number, such as 0 or 3, selects the second-language field.
     */
    public static final int FIRST_LANGUAGE = 1;

    /**
     * searchCode为空时使用的默认值
     */
    private static String addr = "@";

    /**
     * searchCode格式转化规范
     */
    private static int specificationType = 0;

    /**
     * 混编关系对应的策略id
     */
    private int[] strategyIDs;

    /**
     * 对象的编号
     */
    private String contentId;

    /**
     * 对象的分类
     */
    private String contentType;

    /**
     * 第一语言的名称
     */
    private String namelang1;

    /**
     * 第二语言的名称
     */
    private String namelang2;

    /**
     *  内容主键
     */
    private String code;

    /**
     * 第一语言描述
     */
    private String descriptionlang1;

    /**
     * 第二语言描述
     */
    private String descriptionlang2;

    /**
     * 分级
     */
    private int controlLevel;

    /**
     * Compared with Map.equals in equals, so both map levels and every list must match element by
     * element for two instances to be equal.
     */
    private Map<String, Map<String, List<String>>> posters;

    /**
     * setSearchCode replaces null or empty input with the shared static default, so once that
     * setter has run this field is never null or empty.
     */
    private String searchCode;

    private String[] serviceIds;

    /**
     * 该媒体对应的有效区域编号
     */
    private String[] areaIds;

    /**
     * Starts as a one-element array; setUserGroupIds keeps this default, or the last accepted
     * value, when handed null or an empty array.
     */
    private String[] userGroupIds = { "-1" };

    private PublishRelation[] publishRelations;

    private int pblFlag = 0;

    private LayoutContentRelation[] layoutContentRelations;

    private MixedChannelRelation[] mixedChannelRelations;

    /**
     * Only getMxlFlag2 reads this field; getMxlFlag works out its answer from the thread's mix
     * strategy and ignores what is stored here.
     */
    private int mxlFlag = 0;

    /**
     * Compared in equals and hashCode, but no method in this class writes it; isOrdered and
     * setOrdered use the shared bit map instead.
     */
    private boolean ordered;

    /**
     * 播放串
     */
    private String playURL;

    /**
     * 外部对象id
     */
    private String foreignSn;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 当前用户序号
     */
    private static ThreadLocal<Integer> currentUser = new ThreadLocal<Integer>();
    
    /**
     * 用户混编策略ID
     */
    private static  ThreadLocal<Integer> currentMixStrategyId = new ThreadLocal<Integer>();
    
    /**
     * 用户定制清晰度
     */
    private static ThreadLocal<String> currentUserDefiniton = new ThreadLocal<String>();

    /**
     * Null until setChanOrderMap installs one. Its first coordinate is the content sequence from
     * getSeq and its second is the user sequence; setOrdered does nothing while it is null.
     */
    static BitMap chanOrderMap = null;
    /**
     * One bit per user sequence, read by isOrderSet and written by setOrderSet for the calling
     * thread's user only.
     */
    private static BitSet chanOrderSet = null;
	/**
	 * startTime是否变化
	 */
	private boolean startTimeChanged = false;
	/**
	 * endTime是否变化
	 */
	private boolean endTimeChanged = false;
    
  

    /**
     * Returns -1 when the thread has no user bound; each order method that reads the current user
     * treats -1 as no user and returns false or does nothing.
     */
    public static int getCurrentUser() {

        Object o = currentUser.get();
        if (o == null) {
            return -1;
        }

        return ((Integer) o).intValue();
    }
    
    

    /**
     * Only stored here: setStartTime does not touch this flag, so callers that change the start
     * time must set it themselves.
     */
    public boolean isStartTimeChanged() {
		return startTimeChanged;
	}


	public void setStartTimeChanged(boolean startTimeChanged) {
		this.startTimeChanged = startTimeChanged;
	}


	public boolean isEndTimeChanged() {
		return endTimeChanged;
	}


	public void setEndTimeChanged(boolean endTimeChanged) {
		this.endTimeChanged = endTimeChanged;
	}


	/**
	 * Binds the user to the calling thread only; the value stays on that thread until
	 * removeCurrentUser runs, so pooled threads keep it across tasks otherwise.
	 */
	public static void setCurrentUser(int userseq) {

        currentUser.set(Integer.valueOf(userseq));

    }

    public static void removeCurrentUser() {

        currentUser.remove();
    }

    /**
     * Example: with user sequence 5 bound and this code mapped to 2, the answer is bit (2, 5) of
     * the shared map. The getSeq call can also assign a new sequence to a code not seen before.
     */
    public boolean isOrdered() {

        int userseq = getCurrentUser();

        if (userseq == -1) {
            return false;
        }

        return chanOrderMap.get(getSeq(), userseq);
    }

    /**
     * @param channelCode
     *            channelcode
     * @param userSequence
     *            usersequence
     * @return boolean
     */
    public boolean isChannelOrderd(String channelCode, int userSequence) {

        // Reads the sequence without assigning one, so a code that getSeq has never seen is
        // reported as not ordered for any user.
        Integer seq = Content.seqMap.get(channelCode);

        if (null != seq) {
            return chanOrderMap.get(seq, userSequence);
        }

        return false;
    }

    /**
     * @param ordered
     *            the isOrdered to set
     */
    public void setOrdered(boolean ordered) {

        int userseq = getCurrentUser();

        // Does nothing when no user is bound or no map is installed. Otherwise the write is shared
        // and changes the answer for every instance with the same code.
        if (userseq != -1 && null != Content.chanOrderMap) {

            Content.chanOrderMap.set(getSeq(), userseq, ordered);
        }

    }

    /**
     * Reads the calling thread user's bit in the per-user set; with no user bound (-1) it returns
     * false without touching the set.
     */
    public static boolean isOrderSet() {

        int userseq = getCurrentUser();

        if (userseq == -1) {
            return false;
        }

        return chanOrderSet.get(Content.getCurrentUser());
    }

    public static void setOrderSet(boolean result) {

        int userseq = getCurrentUser();

        if (userseq == -1) {
            return;
        }

        // BitSet.set grows the set as needed, so any non-negative user sequence can be written.
        chanOrderSet.set(userseq, result);
    }

    /**
     * Gives each distinct code the next integer, starting at 0, on first sight and returns the
     * same number afterwards; a null code gives -1. Example: codes A then B get 0 and 1, and a
     * later call for A returns 0 again.
     */
    public int getSeq() {

        Integer seqI = null;

        if (getCode() == null) {
            return -1;
        }

        // Known codes take the unlocked path. The check is repeated inside the lock so that two
        // threads meeting the same new code do not both advance currentSeq and give it two
        // numbers.
        if (!Content.seqMap.containsKey(getCode())) {

            synchronized (Content.seqMap) {

                if (Content.seqMap.containsKey(getCode())) {
                    seqI = Content.seqMap.get(getCode());
                } else {

                    // The counter only grows; removeSequence and clearSequence do not reset it, so
                    // a removed code gets a new, higher number when it is next seen.
                    Content.currentSeq++;
                    Content.seqMap.put(getCode(), Content.currentSeq);
                    return Content.currentSeq;
                }

            }

        } else {
            seqI = Content.seqMap.get(getCode());
        }

        if (seqI != null) {

            return seqI.intValue();
        }
        return -1;
    }

    /**
     * Clears the current user's bit for every sequence from 0 to getXlen()-1 of the shared map;
     * the user's bit in the per-user order set is left unchanged.
     */
    public static void removeOrderState() {

        int userseq = getCurrentUser();

        if (userseq == -1) {
            return;
        }

        int xlen = Content.chanOrderMap.getXlen();

        for (int k = 0; k < xlen; k++) {
            Content.chanOrderMap.set(k, userseq, false);
        }

    }

    /**
     * @param chanOrderMap
     *            chanOrderMap to set
     */
    public static void setChanOrderMap(BitMap chanOrderMap) {

        Content.chanOrderMap = chanOrderMap;
    }

    /**
     * @param chanOrderSet
     *            the chanOrderSet to set
     */
    public static void setChanOrderSet(BitSet chanOrderSet) {

        Content.chanOrderSet = chanOrderSet;
    }

    /**
     * Removes only the code-to-sequence entry; order bits already stored at the old sequence stay
     * in the bit map.
     */
    public static void removeSequence(String channelId) {

        Content.seqMap.remove(channelId);
    }

    public static void clearSequence() {

        Content.seqMap.clear();
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers directly affect getSeq
     * and isChannelOrderd.
     */
    public static ConcurrentHashMap<String, Integer> getSeqMap() {

        return seqMap;
    }

    private static ConcurrentHashMap<String, Integer> seqMap = new ConcurrentHashMap<String, Integer>();

    /**
     * Last sequence handed out; it starts at -1 so that the first code gets 0.
     */
    private static int currentSeq = -1;

    /**
     * toString
     * 
     * @return String
     */
    public String toString() {

    	return StringUtil.toString(this, true);
    }

    public String[] getAreaIds() {

        return areaIds;
    }

    public void setAreaIds(String[] areaIds) {

        this.areaIds = areaIds;
    }

    public String[] getUserGroupIds() {

        return userGroupIds;
    }

    /**
     * Null or empty input is ignored, so this setter never leaves the field null or empty.
     */
    public void setUserGroupIds(String[] userGroupIds) {

        if (userGroupIds == null || userGroupIds.length == 0) {
            return;
        }

        this.userGroupIds = userGroupIds;
    }

    public String getCode() {

        return code;

    }

    public void setCode(String code) {

        this.code = code;

    }

    public String getContentId() {

        return contentId;

    }

    public void setContentId(String contentId) {

        this.contentId = contentId;

    }

    public int getControlLevel() {

        return controlLevel;
    }

    public void setControlLevel(int controlLevel) {

        this.controlLevel = controlLevel;
    }

    public String getDescriptionlang1() {

        return descriptionlang1;

    }

    public void setDescriptionlang1(String descriptionlang1) {

        this.descriptionlang1 = descriptionlang1;

    }

    public String getDescriptionlang2() {

        return descriptionlang2;

    }

    public void setDescriptionlang2(String descriptionlang2) {

        this.descriptionlang2 = descriptionlang2;

    }

    public String getNamelang1() {

        return namelang1;
    }

    public void setNamelang1(String namelang1) {

        this.namelang1 = namelang1;
    }

    public String getNamelang2() {

        return namelang2;

    }

    public void setNamelang2(String namelang2) {

        this.namelang2 = namelang2;

    }
    
    public int getPblFlag() {
        return pblFlag;
    }
    
    public void setPblFlag(int pblFlag) {
        this.pblFlag = pblFlag;
    }
    
    
    /**
     * 当前用户存在混编关系时返回1，否则返回0
     * @return mxlFlag
     */
    public int getMxlFlag() {
    	// Example: with mix strategy 7 bound to the thread and a relation whose strategy id is 7,
    	// the flag is 1; with no strategy bound, or no matching relation, it is 0.
    	if(null!=this.getCurrentMixedChannelRelation()){
    	   return 1;
    	}
    	
        return 0;
    }

    /**
     * Folds in the same 21 fields that equals compares, using the usual 31 * result steps. Arrays
     * hash by content, so beans with equal but separate arrays hash alike. strategyIDs, pblFlag,
     * mxlFlag and the two change flags are left out.
     */
    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;
        result = prime * result + ((areaIds == null) ? 0 : Arrays.hashCode(areaIds));
        result = prime * result + ((userGroupIds == null) ? 0 : Arrays.hashCode(userGroupIds));
        result = prime * result + ((code == null) ? 0 : code.hashCode());
        result = prime * result + ((contentId == null) ? 0 : contentId.hashCode());
        result = prime * result + ((contentType == null) ? 0 : contentType.hashCode());
        result = prime * result + controlLevel;
        result = prime * result + ((descriptionlang1 == null) ? 0 : descriptionlang1.hashCode());
        result = prime * result + ((descriptionlang2 == null) ? 0 : descriptionlang2.hashCode());
        result = prime * result + ((foreignSn == null) ? 0 : foreignSn.hashCode());
        result = prime * result + ((layoutContentRelations == null) ? 0 : Arrays.hashCode(layoutContentRelations));
        result = prime * result + ((mixedChannelRelations == null) ? 0 : Arrays.hashCode(mixedChannelRelations));
        result = prime * result + ((namelang1 == null) ? 0 : namelang1.hashCode());
        result = prime * result + ((namelang2 == null) ? 0 : namelang2.hashCode());
        result = prime * result + (ordered ? TRUE_HASH_CODE : FALSE_HASH_CODE);
        result = prime * result + ((playURL == null) ? 0 : playURL.hashCode());
        result = prime * result + ((posters == null) ? 0 : posters.hashCode());
        result = prime * result + ((publishRelations == null) ? 0 : Arrays.hashCode(publishRelations));
        result = prime * result + ((searchCode == null) ? 0 : searchCode.hashCode());
        result = prime * result + ((serviceIds == null) ? 0 : Arrays.hashCode(serviceIds));
        result = prime * result + ((endTime == null) ? 0 : endTime.hashCode());
        result = prime * result + ((startTime == null) ? 0 : startTime.hashCode());
        return result;
    }

    public int getMxlFlag2() {
        return mxlFlag;
    }

    public void setMxlFlag(int mxlFlag) {
        this.mxlFlag = mxlFlag;
    }
    
    
    
    /**
     * @return MediaFile[]
     */
    public MediaFile[] getMediaFiles() {
        // Returns null at this level, so callers must handle null unless a subclass overrides this
        // method.
        return null;
    }

    /**
     * Requires the exact same runtime class, so instances of two different subclasses are never
     * equal, even when their fields match; arrays are compared element by element.
     */
    @Override
    public boolean equals(Object content) {

        if (this == content)
            return true;
        if (content == null)
            return false;
        if (getClass() != content.getClass())
            return false;
        Content other = (Content) content;
        if (!Arrays.equals(areaIds, other.areaIds))
            return false;
        if (!Arrays.equals(userGroupIds, other.userGroupIds))
            return false;
        if (code == null) {
            if (other.code != null)
                return false;
        } else if (!code.equals(other.code))
            return false;
        if (contentId == null) {
            if (other.contentId != null)
                return false;
        } else if (!contentId.equals(other.contentId))
            return false;
        if (contentType == null) {
            if (other.contentType != null)
                return false;
        } else if (!contentType.equals(other.contentType))
            return false;
        if (controlLevel != other.controlLevel)
            return false;
        if (descriptionlang1 == null) {
            if (other.descriptionlang1 != null)
                return false;
        } else if (!descriptionlang1.equals(other.descriptionlang1))
            return false;
        if (descriptionlang2 == null) {
            if (other.descriptionlang2 != null)
                return false;
        } else if (!descriptionlang2.equals(other.descriptionlang2))
            return false;
        if (foreignSn == null) {
            if (other.foreignSn != null)
                return false;
        } else if (!foreignSn.equals(other.foreignSn))
            return false;
        if (endTime == null) {
            if (other.endTime != null)
                return false;
        } else if (!endTime.equals(other.endTime))
            return false;
        if (startTime == null) {
            if (other.startTime != null)
                return false;
        } else if (!startTime.equals(other.startTime))
            return false;
        if (!Arrays.equals(layoutContentRelations, other.layoutContentRelations))
            return false;
        if (!Arrays.equals(mixedChannelRelations, other.mixedChannelRelations))
            return false;
        if (namelang1 == null) {
            if (other.namelang1 != null)
                return false;
        } else if (!namelang1.equals(other.namelang1))
            return false;
        if (namelang2 == null) {
            if (other.namelang2 != null)
                return false;
        } else if (!namelang2.equals(other.namelang2))
            return false;
        if (ordered != other.ordered)
            return false;
        if (playURL == null) {
            if (other.playURL != null)
                return false;
        } else if (!playURL.equals(other.playURL))
            return false;
        if (posters == null) {
            if (other.posters != null)
                return false;
        } else if (!posters.equals(other.posters))
            return false;
        if (!Arrays.equals(publishRelations, other.publishRelations))
            return false;
        if (searchCode == null) {
            if (other.searchCode != null)
                return false;
        } else if (!searchCode.equals(other.searchCode))
            return false;
        if (!Arrays.equals(serviceIds, other.serviceIds))
            return false;
        return true;
    }

    public String getSearchCode() {

        return searchCode;
    }

    /**
     * 设置searchCode，为空时使用默认值
     */
    public void setSearchCode(String serchCode) {
    	// Example: null or an empty string stores the shared default, while any other value, such
    	// as abc, is stored unchanged.
    	if (serchCode != null && !"".equals(serchCode)) {
    		this.searchCode = serchCode;
    	} else {
    		this.searchCode = Content.addr;
    	}
    }

    /**
     * @return the publishRelations
     */
    public PublishRelation[] getPublishRelations() {

        return this.publishRelations;
    }

    /**
     * @param publishRelations
     *            the publishRelations to set
     */
    public void setPublishRelations(PublishRelation[] publishRelations) {
        this.publishRelations = publishRelations;
    }

    public String getContentType() {

        return contentType;

    }

    public void setContentType(String contentType) {

        this.contentType = contentType;

    }

    public LayoutContentRelation[] getLayoutContentRelations() {

        return layoutContentRelations;

    }

    public void setLayoutContentRelations(LayoutContentRelation[] layoutContentRelations) {

        this.layoutContentRelations = layoutContentRelations;
    }
    /**
     * getDefaultMixedChannelRelation
     * 
     * @param bizDomain
     */
    public MixedChannelRelation getDefaultMixedChannelRelation(String bizDomain) {
    	 // Considers only the relation chosen by the thread's mix strategy. Returns null when no
    	 // strategy is bound, when no relation matches it, or when that relation's domain differs
    	 // from bizDomain.
    	 MixedChannelRelation defaultMixedChannelRelation = null;
        MixedChannelRelation currentMixedChannelRelation = getCurrentMixedChannelRelation();
        if (null != currentMixedChannelRelation
            && currentMixedChannelRelation.getBizDomain().equals(bizDomain)) {
            defaultMixedChannelRelation = currentMixedChannelRelation;
        }
        
        return defaultMixedChannelRelation;
    }
    
    /**
     * getDefaultMixedChannelRelation
     * 
     * @param bizDomains
     */
    public MixedChannelRelation getDefaultMixedChannelRelation(String[] bizDomains) {
    	 MixedChannelRelation defaultMixedChannelRelation = null;
        MixedChannelRelation currentMixedChannelRelation = getCurrentMixedChannelRelation();
        // ArrayUtils.contains returns false for a null array, so a null bizDomains gives null even
        // when a relation matches the strategy.
        if (null != currentMixedChannelRelation&&
        		ArrayUtils.contains(bizDomains, currentMixedChannelRelation.getBizDomain())) {
            defaultMixedChannelRelation = currentMixedChannelRelation;
        }
        
        return defaultMixedChannelRelation;
    }

    /**
     * @return the mixedChannelRelations
     */
    public MixedChannelRelation[] getMixedChannelRelations() {

        return this.mixedChannelRelations;
    }

    /**
     * @param mixedChannelRelations
     *            the mixedChannelRelations to set
     */
    public void setMixedChannelRelations(MixedChannelRelation[] mixedChannelRelations) {
        // Also rebuilds strategyIDs in the same order as the relations; for example, relations
        // with strategy ids 3 and 7 give [3, 7]. Passing null clears the relations but keeps the
        // previous strategyIDs.
        this.mixedChannelRelations = mixedChannelRelations;
        if (null != mixedChannelRelations) {
        	int[] idArr = new int[mixedChannelRelations.length];
        	for (int i =0; i < mixedChannelRelations.length  ;i++) {
        		idArr[i] = mixedChannelRelations[i].getStrategyId();
        	}
        	this.setStrategyIDs(idArr);
        }
    }

    public String getPlayURL() {

        return playURL;
    }

    public void setPlayURL(String url) {

        this.playURL = url;
    }

    public Map<String, Map<String, List<String>>> getPosters() {

        return posters;

    }

    public void setPosters(Map<String, Map<String, List<String>>> posters) {

        this.posters = posters;

    }

    public String getForeignSn() {

        return foreignSn;
    }

    public void setForeignSn(String foreignSn) {

        this.foreignSn = foreignSn;
    }

    public String[] getServiceIds() {

        return serviceIds;
    }

    public void setServiceIds(String[] serviceIds) {

        this.serviceIds = serviceIds;
    }

    /**
     * The entity id is contentId, not code, so it is independent of the sequence that getSeq
     * assigns.
     */
    public String getEntityId() {

        return this.contentId;
    }

    public String getEndTime() {

        return endTime;
    }

    public void setEndTime(String endTime) {

        this.endTime = endTime;
    }

    public String getStartTime() {

        return startTime;
    }

    public void setStartTime(String startTime) {

        this.startTime = startTime;
    }

    /**
     * Linear scan for an exact match that stops at the first hit; a null array or a null domain
     * gives false.
     */
    public boolean domainAccept(final String[] bizDomains, final String bizDomain) {

        boolean domainFlag = false;

        if (bizDomains == null || bizDomain == null) {
            return domainFlag;
        }

        for (int j = 0; j < bizDomains.length; j++) {
            if (bizDomain.equals(bizDomains[j])) {
                domainFlag = true;

                break;
            }
        }

        return domainFlag;
    }

    /**
     * 验证权限
     * 
     * @param cBizDomains
     *            cBizDomains
     * @param uBizDomains
     *            uBizDomains
     * @return boolean
     */

    public boolean domainAccept(final String[] cBizDomains, final String[] uBizDomains) {

        // ArrayUtils.isEmpty treats null and zero-length arrays alike, so an empty side gives
        // false. Example: content domains {a, b} and user domains {b} share b, so the check
        // passes.
        if (ArrayUtils.isEmpty(cBizDomains) || ArrayUtils.isEmpty(uBizDomains)) {
            return false;
        }

        for (String uBizDomain : uBizDomains) {
            for (String cBizDomain : cBizDomains) {
                if (uBizDomain.equals(cBizDomain)) {
                    return true;
                }
            }
        }

        return false;

    }

    public String getName(int lang) {

        return FIRST_LANGUAGE == lang ? namelang1 : namelang2;
    }

    /**
     * getIntroduce
     * 
     * @param lang
     *            lang
     * @return String
     */
    public String getIntroduce(int lang) {

        return FIRST_LANGUAGE == lang ? descriptionlang1 : descriptionlang2;
    }

    public static Map<String, String> getStartTimeMap() {

        return startTimeMap;
    }

    /**
     * 获取当前用户混编策略id
     * @return 混编策略id
     */
    public static Integer getCurrentMixStrategyId() {
        // Null means no strategy is bound; getCurrentMixedChannelRelation turns that into a null
        // relation and getMxlFlag into 0.
        Object o = Content.currentMixStrategyId.get();
        
        if (o == null) {

            return null;
        }

        return (Integer) o;
    }
    /**
     * 设置当前用户混编策略id
     * @param mixStrategyId
     */
    public static void setCurrentMixStrategyId(int mixStrategyId) {
        Content.currentMixStrategyId.set(mixStrategyId); 
    }

    /**
     * 设置当前用户混编策略id为空
     */
    public static void removeCurrentMixStrategyId() {
        Content.currentMixStrategyId.remove(); 
    }
    
    /**
     * 获取当前用户混编策略对象
     * @return MixedChannelRelation
     */
    public MixedChannelRelation getCurrentMixedChannelRelation() {

        Integer userCurrentMixStrategyId = getCurrentMixStrategyId();

        if (null == userCurrentMixStrategyId) {
            return null;
        }

        // Returns the first relation whose strategy id equals the bound one, so a later relation
        // with the same id is never returned.
        if (null != mixedChannelRelations && mixedChannelRelations.length > 0) {

            for (MixedChannelRelation mixedChannelRelation : mixedChannelRelations) {

                if (mixedChannelRelation.getStrategyId() == userCurrentMixStrategyId.intValue()) {
                    return mixedChannelRelation;
                }
            }
        }
        return null;
    }

    public int[] getStrategyIDs() {
        return strategyIDs;
    }

    public void setStrategyIDs(int[] strategyIDs) {
        this.strategyIDs = strategyIDs;
    }

    /**
     * Null when nothing is bound to the thread; like the other ThreadLocals, the value stays until
     * removeCurrentUserDefiniton runs.
     */
    public static String getCurrentUserDefiniton() {
        Object o = Content.currentUserDefiniton.get();        
        if (o == null) {
            return null;
        }
        return (String) o;
    }

    public static void setCurrentUserDefiniton(String  definiton) {
        Content.currentUserDefiniton.set(definiton);
    }
    public static void removeCurrentUserDefiniton() {
        Content.currentUserDefiniton.remove();
    }

    /**
     * Static setting that is only stored and returned here; setting it changes the value for every
     * thread and every instance.
     */
    public static int getSpecificationType() {
        return specificationType;
    }

    public static void setSpecificationType(int specificationType) {
        Content.specificationType = specificationType;
    }

}
