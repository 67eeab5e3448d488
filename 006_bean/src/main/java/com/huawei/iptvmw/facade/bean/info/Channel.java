/*
 * Holds one channel's configuration as a serializable bean and answers per-user lookups over its
 * media files and logos. Setting the media file array or the logos rebuilds transient indexes.
 * Media files are indexed by ID and, per business domain, listed from highest to lowest
 * definition, while logos are indexed by business domain. Lookups take the caller's business
 * domains in priority order, pick a media file from these indexes, and then read that file's
 * fields or fall back to the current mixed channel relation held by the parent class. After
 * deserialization readObject rebuilds the indexes, and a static arrange flag shared by every
 * instance decides how a domain's default media file is chosen.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.util.BitMap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * 频道信息
 *
 */
public class Channel extends Content
{
    private static final long serialVersionUID = -8320399838586226068L;

    /**
     * Shared by every Channel rather than kept per instance, and starts at 1. When it is 0,
     * getDefaultMedia returns a domain's highest definition file. Any other value makes it require
     * a match with the current mixed channel relation.
     */
    private static  int isArrangeChannel = 1;
    
    public Channel()
    {
    }
    
    /**
     * <p>Title:getstoreLength </p>
     * <p>Description: 获取缓存时长</p>
     * @return storeLength
     */
    public int getstoreLength() {
		return storeLength;
	}
    
    /**
     * <p>Title:setstoreLength</p>
     * <p>Description: 设置缓存时长</p>
     * @param storeLength
     */
	public void setstoreLength(int storeLength) {
		this.storeLength = storeLength;
	}

	/**
	 * <p>Title:getNPVR </p>
	 * <p>Description:获取NPVR </p>
	 * @return npvr
	 */
	public String getNPVR() {
		return npvr;
	}
	
	/**
	 * <p>Title:setNPVR </p>
	 * <p>Description: 设置NPVR</p>
	 * @param npvr
	 */
	public void setNPVR(String npvr) {
		this.npvr = npvr;
	}

	/**
	 * <p>Title:getNpvr </p>
	 * <p>Description: 获取NPVR</p>
	 * @return npvr
	 */
	public String getNpvr() {
		// Reads the same npvr field as getNPVR.
		return npvr;
	}

	/**
     * 时移时长,单位:分钟	                                                                                                                
     */
    private int storeLength;
    
    /**
     * 是否支持nPVR回看
     */
    private int isNPVR;

    private String npvr;
   
    /**
     * 频道预览
     */
    private int previewable;
    
    /**
     * Transient index rebuilt by setDefaultMediaFile that maps each business domain to its media
     * files, highest definition first, with equal definitions kept in arrival order. A file is
     * listed under each of its domains, so one file can appear in several lists.
     */
    private transient Map<String, List<ChannelMediaFile>> defaultMediaFiles = new HashMap<String, List<ChannelMediaFile>>();
    
    /**
     * Transient index from media ID to media file; when IDs repeat, the later file in the array
     * replaces the earlier one.
     */
    private transient Map<String,ChannelMediaFile> mediaFilesById = new HashMap<String,ChannelMediaFile>();

    private String live;
    
    private String nvod;
    
    private String tvod;
    
    private String pltv;
    
    private ChannelLogo[] logos;
    
    /**
     * Transient index from business domain to logo, rebuilt by setDefaultLogos; when several logos
     * claim one domain, the last one in the array wins.
     */
    private transient Map<String, ChannelLogo> defaultLogos = new HashMap<String, ChannelLogo>();

    private int isNVOD;

    private int isTVOD;

    /**
     * 录像时长,单位:分钟
     */
    private int recordLength;

    private String channelIndex;

    private int caType;
    
    private String modelName;

    private String[] bizDomains;
    

    private ChannelMediaFile[] channelMediaFiles;
    
    private String defaultvodId;

    
    /**
     * Serves the channel media files through the parent's media file accessor by returning the
     * stored array itself.
     */
    @Override
    public MediaFile[] getMediaFiles()
    {

        return channelMediaFiles;
    }

    private String smgTvodPackage;
    
    /**
     * 是否支持CPVR
     */
    private int isCPVR;

    private int isDVB;
    
    

    public String getModelName()
    {
        return modelName;
    }

    public void setModelName(String modelName)
    {
        this.modelName = modelName;
    }

    
    public int getIsCPVR()
    {
    	return isCPVR;
    }
    
    public void setIsCPVR(int isCPVR)
    {
    	this.isCPVR = isCPVR;
    }
    
    public ChannelLogo[] getLogos() {
		return logos;
	}

	public void setLogos(ChannelLogo[] logos) {
		this.logos = logos;
		// A null or empty array is stored, but the existing defaultLogos entries stay as they are,
		// so getDefaultLogos can still return logos set earlier.
		if (!ArrayUtils.isEmpty(logos)) {
			setDefaultLogos(logos);
		}
	}

    public int getIsNVOD()
    {
        return isNVOD;
    }

    public void setIsNVOD(int isNVOD)
    {
        this.isNVOD = isNVOD;
    }

    public int getIsTVOD()
    {
        return isTVOD;
    }

    public int getIsNPVR()
    {
        return isNPVR;
    }
    
    public void setIsNPVR(int isNPVR)
    {
        this.isNPVR = isNPVR;
    }

    public void setIsTVOD(int isTVOD)
    {
        this.isTVOD = isTVOD;
    }

    public int getRecordLength()
    {
        return recordLength;
    }

    public void setRecordLength(int recordLength)
    {
        this.recordLength = recordLength;
    }

    /** 是否支持时移 **/
    private int isPLTV;

    public int getIsPLTV()
    {
        return isPLTV;
    }

    public void setIsPLTV(int isPLTV)
    {
        this.isPLTV = isPLTV;
    }

    private int pauseLength;

    public int getPauseLength()
    {
        return pauseLength;
    }

    public void setPauseLength(int pauseLength)
    {
        this.pauseLength = pauseLength;
    }

    /**
     * dvbServiceID
     */
    private int dvbServiceID;

    public int getDvbServiceID()
    {
        return dvbServiceID;
    }

    public void setDvbServiceID(int dvbServiceID)
    {
        this.dvbServiceID = dvbServiceID;
    }

    /**
     * dvbPoint
     */
    private int dvbPoint;

    public int getDvbPoint()
    {
        return dvbPoint;
    }

    public void setDvbPoint(int dvbPoint)
    {
        this.dvbPoint = dvbPoint;
    }
    
    @Override
    public int hashCode() {
    	// Folds the parent hash together with exactly the fields that equals compares, so equal
    	// channels hash alike. storeLength, isNPVR, npvr and the transient indexes are left out of
    	// both methods, and arrays hash by content through Arrays.hashCode.
    	final int prime = 31;
    	int result = super.hashCode();
    	result = prime * result + Arrays.hashCode(bizDomains);
    	result = prime * result + caType;
    	result = prime * result
    			+ ((channelIndex == null) ? 0 : channelIndex.hashCode());
    	result = prime * result + Arrays.hashCode(channelMediaFiles);
    	result = prime * result
    			+ ((defaultvodId == null) ? 0 : defaultvodId.hashCode());
    	result = prime * result + isNVOD;
    	result = prime * result + isPLTV;
    	result = prime * result + isTVOD;
    	result = prime * result + ((live == null) ? 0 : live.hashCode());
    	result = prime * result + Arrays.hashCode(logos);
    	result = prime * result
    			+ ((modelName == null) ? 0 : modelName.hashCode());
    	result = prime * result + ((nvod == null) ? 0 : nvod.hashCode());
    	result = prime * result + pauseLength;
    	result = prime * result + ((pltv == null) ? 0 : pltv.hashCode());
    	result = prime * result + previewable;
    	result = prime * result + recordLength;
    	result = prime * result + ((tvod == null) ? 0 : tvod.hashCode());
    	result = prime
    			* result
    			+ ((smgTvodPackage == null) ? 0 : smgTvodPackage.hashCode());
    	result = prime * result + isCPVR;
    	result = prime * result + isDVB;
    	result = prime * result + dvbServiceID;
    	result = prime * result + dvbPoint;
    	result = prime * result
    			+ ((preWeek == null) ? 0 : preWeek.hashCode());
    	return result;
    }

    public int getCaType()
    {
        return caType;
    }
    
    @Override
    public boolean equals(Object objChannel)
    {
        if (this == objChannel) {
			return true;
		}
		// The parent comparison runs before the class check. After both pass, every field also
		// used by hashCode must match, and arrays are compared element by element.
		if (!super.equals(objChannel)) {
			return false;
		}
		if (getClass() != objChannel.getClass()) {
			return false;
		}
		Channel other = (Channel) objChannel;
		if (!Arrays.equals(bizDomains, other.bizDomains)) {
			return false;
		}
		if (caType != other.caType) {
			return false;
		}
		if (channelIndex == null) {
			if (other.channelIndex != null) {
				return false;
			}
		} else if (!channelIndex.equals(other.channelIndex)) {
			return false;
		}
		if (!Arrays.equals(channelMediaFiles, other.channelMediaFiles)) {
			return false;
		}
		if (defaultvodId == null) {
			if (other.defaultvodId != null) {
				return false;
			}
		} else if (!defaultvodId.equals(other.defaultvodId)) {
			return false;
		}
		if (isNVOD != other.isNVOD) {
			return false;
		}
		if (isPLTV != other.isPLTV) {
			return false;
		}
		if (isTVOD != other.isTVOD) {
			return false;
		}
		if (live == null) {
			if (other.live != null) {
				return false;
			}
		} else if (!live.equals(other.live)) {
			return false;
		}
		if (!Arrays.equals(logos, other.logos)) {
			return false;
		}
		if (modelName == null) {
			if (other.modelName != null) {
				return false;
			}
		} else if (!modelName.equals(other.modelName)) {
			return false;
		}
		if (nvod == null) {
			if (other.nvod != null) {
				return false;
			}
		} else if (!nvod.equals(other.nvod)) {
			return false;
		}
		if (pauseLength != other.pauseLength) {
			return false;
		}
		if (pltv == null) {
			if (other.pltv != null) {
				return false;
			}
		} else if (!pltv.equals(other.pltv)) {
			return false;
		}
		if (previewable != other.previewable) {
			return false;
		}
		if (recordLength != other.recordLength) {
			return false;
		}
		if (tvod == null) {
			if (other.tvod != null) {
				return false;
			}
		} else if (!tvod.equals(other.tvod)) {
			return false;
		}
		if (smgTvodPackage == null) {
			if (other.smgTvodPackage != null) {
				return false;
			}
		} else if (!smgTvodPackage.equals(other.smgTvodPackage)) {
			return false;
		}
		if (isCPVR != other.isCPVR) {
			return false;
		}
		if (isDVB != other.isDVB) {
			return false;
		}
		if (dvbServiceID != other.dvbServiceID) {
			return false;
		}
		if (dvbPoint != other.dvbPoint) {
			return false;
		}
		if (preWeek == null) {
			if (other.preWeek != null) {
				return false;
			}
		} else if (!preWeek.equals(other.preWeek)) {
			return false;
		}
        return true;
    }
    

    public void setCaType(int caType)
    {
        this.caType = caType;
    }

    public String getChannelIndex()
    {
        return channelIndex;
    }

    public void setChannelIndex(String channelIndex)
    {
        this.channelIndex = channelIndex;
    }

    public int getIsDVB()
    {
        return isDVB;
    }

    public void setIsDVB(int isDVB)
    {
        this.isDVB = isDVB;
    }

    public int getPreviewable()
    {
        return previewable;
    }

    public void setPreviewable(int previewable)
    {
        this.previewable = previewable;
    }

    public String getLive()
    {
        return live;
    }

    public void setLive(String live)
    {
        this.live = live;
    }

    public String getNvod()
    {
        return nvod;
    }

    public void setNvod(String nvod)
    {
        this.nvod = nvod;
    }

    public String getTvod()
    {
        return tvod;
    }

    public void setTvod(String tvod)
    {
        this.tvod = tvod;
    }

    public String getPltv()
    {
        return pltv;
    }

    public void setPltv(String pltv)
    {
        this.pltv = pltv;
    }

    public String getDefaultvodId()
    {
        return defaultvodId;
    }

    public void setDefaultvodId(String defaultvodId)
    {
        this.defaultvodId = defaultvodId;
    }

    public String[] getBizDomains()
    {
        return bizDomains;
    }

    public void setBizDomains(String[] bizDomains)
    {
        this.bizDomains = bizDomains;
    }

    public ChannelMediaFile[] getChannelMediaFiles()
    {
        return channelMediaFiles;
    }

    public void setChannelMediaFiles(ChannelMediaFile[] channelMediaFiles)
    {
        this.channelMediaFiles = channelMediaFiles;
        
		// Rebuilds both media indexes from the new array; a null array leaves them empty.
		setDefaultMediaFile(channelMediaFiles);
    }
    
	/*
	 * 按业务域建立媒资列表，列表按清晰度从高到低排列
	 */
	private void setDefaultMediaFile(ChannelMediaFile[] channelMediaFiles) {
		// Both indexes are cleared first so that files from a previous array never linger.
		defaultMediaFiles.clear();
		mediaFilesById.clear();
        if (channelMediaFiles != null) {
			for (ChannelMediaFile mediaFile : channelMediaFiles) {
				mediaFilesById.put(mediaFile.getMediaID(), mediaFile);
				int definition = mediaFile.getDefinition();
				//专门为没有业务域取值做的落地
				if (null != mediaFile.getBizDomains()) {
					// A file without business domains can be reached only by its ID, not through
					// any domain list.
					for (String bizDomain : mediaFile.getBizDomains())
					{
						List<ChannelMediaFile> fileList = defaultMediaFiles.get(bizDomain);
						if (fileList == null)
						{
							fileList = new LinkedList<ChannelMediaFile>();
							defaultMediaFiles.put(bizDomain, fileList);
						}
						ChannelMediaFile mFile;
						int size = fileList.size();
						if (size == 0)
						{
							fileList.add(mediaFile);
						}
						else
						{
							// Scans from the tail for the last file whose definition is at least
							// the new one and inserts just after it, which keeps the list
							// descending and equal definitions in arrival order. Example: with
							// definitions 3,1 and a new 2, k=1 fails since 2<=1 is false, k=0
							// holds since 2<=3, giving 3,2,1.
							for (int k = size-1; k >= 0; k--)
							{
								mFile = fileList.get(k);
								if (definition <= mFile.getDefinition())
								{
									fileList.add(k+1, mediaFile);
									break;
								}
							}
							// This check also runs after an insert, but then the head is at least
							// as high as the new file, so it adds only when the scan found no
							// place. Example: with 3,1 and a new 5, no k matches and 5>3, giving
							// 5,3,1.
							if (definition > fileList.get(0).getDefinition())
							{
								fileList.add(0, mediaFile);
							}
						}
					}
				}
			}
		}
	}

    /**
     * Takes the IGMP server address from the current mixed channel relation, or an empty string
     * when there is none.
     */
    public String getServerIP()
    {
    	MixedChannelRelation cuttentMixedChannel = getCurrentMixedChannelRelation();
        if (null != cuttentMixedChannel)
        {
            return cuttentMixedChannel.getIgmpServerIp();
        }
        return "";
    }
    
    /**
     * Port counterpart of getServerIP, returning 0 when there is no current relation.
     */
    public int getServerPort()
    {
    	MixedChannelRelation cuttentMixedChannel = getCurrentMixedChannelRelation();
        if (null != cuttentMixedChannel)
        {
            return cuttentMixedChannel.getIgmpServerPort();
        }
        return 0;
    }

    /**
     * Gives the definition of the file that getMediaFile picks for these domains, or 0 when no
     * file is found.
     */
    public int getDefinition(String[] userBizDomains)
    {
    	
    	ChannelMediaFile mediaFiles = getMediaFile(userBizDomains);
        if (null != mediaFiles)
        {
            return mediaFiles.getDefinition();
        }

        return 0;
    }

    public int getBroadcastType(String[] userBizDomains)
    {
    	// Joins the lists of all the user's domains in the given order, so a file listed under two
    	// domains appears twice; only the first file matching the current relation's media ID
    	// counts.
    	List<ChannelMediaFile> mediaFiles = new LinkedList<ChannelMediaFile>();
    	if (null != userBizDomains)
        {
    		for (String userBizDomian : userBizDomains)
            {
    			List<ChannelMediaFile> tempMediaFiles = defaultMediaFiles.get(userBizDomian);
    			if (null != tempMediaFiles)
    			{
    				mediaFiles.addAll(tempMediaFiles);
    			}
            }
        }
    	
    	if (!CollectionUtils.isEmpty(mediaFiles))
    	{
    		MixedChannelRelation cuttentMixedChannel = getCurrentMixedChannelRelation();
    		// Without a current relation, or without a matching media ID, the result is 0, and the
    		// static arrange flag plays no part here.
    		if (null != cuttentMixedChannel)
            {    		
	    		for (ChannelMediaFile channelMediaFile : mediaFiles)
	    		{
	    			if (channelMediaFile.getMediaID().equals(cuttentMixedChannel.getMediaID()))
	    			{
	    				return channelMediaFile.getBroadcastType();
	    			}
	    		}
	    	}
    	}
    	
        return 0;
    }

    public String getChannelUrl()
    {
        
        // Starts empty rather than null, so with no current relation the fallback below is skipped
        // and an empty string is returned.
        String channelUrl = "";
        MixedChannelRelation cuttentMixedChannel = getCurrentMixedChannelRelation();
        
        if (null != cuttentMixedChannel)
        {
        	channelUrl = cuttentMixedChannel.getChannelUrl();
        }
        
        //内容类型为5且无地址时，从匹配mediaid的媒资中取地址
        if ((Integer.valueOf(getContentType()) == 5) && (null == channelUrl))
        {
        	// Only an existing relation with a null URL reaches this point. The loop has no break,
        	// so when media IDs repeat, the last matching file's URL is used.
        	if (null != cuttentMixedChannel && !ArrayUtils.isEmpty(channelMediaFiles))
            {
	        	for (ChannelMediaFile channelMediaFile : channelMediaFiles)
	    		{
	    			if (channelMediaFile.getMediaID().equals(cuttentMixedChannel.getMediaID()))
	    			{
	    				channelUrl = channelMediaFile.getChannelUrl();
	    			}
	    		}
            }
        }
        
        // A null URL taken from a matched media file is also turned into an empty string.
        if (null == channelUrl)
        {
        	channelUrl = "";
        }
        
        return channelUrl;
    }

    /*按业务域取默认媒资*/
    private ChannelMediaFile getDefaultMedia(String bizDomain)
    {
        // The cast holds because setDefaultMediaFile only ever stores LinkedList values.
        LinkedList<ChannelMediaFile> mediaFiles = (LinkedList<ChannelMediaFile>) defaultMediaFiles.get(bizDomain);
        if (!CollectionUtils.isEmpty(mediaFiles))
        {
        	// When arranging is off, the head of the list, which is the highest definition file,
        	// is the default.
        	if (getIsArrangeChannel() == 0)
        	{
        		return mediaFiles.getFirst();
        	}
        	else{
				MixedChannelRelation cuttentMixedChannel = super.getCurrentMixedChannelRelation();

				if (null == cuttentMixedChannel) {
					return null;
				}
				// Otherwise the file must carry the current relation's media ID and the relation
				// must belong to this very domain. The first such file in definition order wins,
				// and a missing relation gives null.
				for (ChannelMediaFile file : mediaFiles) {
					if (null != file
							&& file.getMediaID().equals(
									cuttentMixedChannel.getMediaID())
							&& cuttentMixedChannel.getBizDomain().equals(
									bizDomain)) {
						return file;
					}
				}
        	}
        }
        return null;

    }

   
    /**
     * Returns the highest definition file of the first given domain that has any files, ignoring
     * both the arrange flag and the current relation. The array must not be null, because the
     * for-each dereferences it.
     */
    public ChannelMediaFile getDefaultMediaForDTVCQ(String[] bizDomains)
    {
    	for (String bizDomain : bizDomains)
        {
    		LinkedList<ChannelMediaFile> mediaFiles = (LinkedList<ChannelMediaFile>) defaultMediaFiles.get(bizDomain);
            if (!CollectionUtils.isEmpty(mediaFiles))
            {
            	return mediaFiles.getFirst();
            }
        }
    	return null;

    }


    /**
     * Gives the SP ID of the file that getMediaFile picks, or an empty string when none is found.
     */
    public String getSpId(String[] userBizDomains)
    {
    	ChannelMediaFile mediaFiles = getMediaFile(userBizDomains);
        if (null != mediaFiles)
        {
            return mediaFiles.getSpID();
        }
        return "";
    }
    
	public String getChannelUrl(String medId, String[] userBizDomains) {
		// An empty or null media ID falls back to the current relation's URL. Otherwise the file
		// must exist in mediaFilesById and domainAccept must approve its domains against the
		// user's, or an empty string is returned.
		if (StringUtils.isEmpty(medId)) {
			return getChannelUrl();
		}
		ChannelMediaFile mediaFile = mediaFilesById.get(medId);
		if (mediaFile == null) {
			return "";
		}
		if (domainAccept(mediaFile.getBizDomains(), userBizDomains)) {
			return mediaFile.getChannelUrl();
		}
		return "";
	}
    
    public ChannelMediaFile getMediaFile(String medId, String[] userBizDomains)
    {
    	// Unlike the URL, IP and port lookups, an empty ID gets no fallback here and is looked up
    	// like any other key.
    	ChannelMediaFile mediaFile = mediaFilesById.get(medId);
    	if (mediaFile == null) {
			return null;
		}
		if (domainAccept(mediaFile.getBizDomains(), userBizDomains)) {
			return mediaFile;
		}
		return null;
    }

	/**
	 * Same ID lookup and domain check as getChannelUrl with an ID, but returns the file's server
	 * IP.
	 */
	public String getServerIP(String medId, String[] userBizDomains) {
		if (StringUtils.isEmpty(medId)) {
			return getServerIP();
		}
		ChannelMediaFile mediaFile = mediaFilesById.get(medId);
		if (mediaFile == null) {
			return "";
		}
		if (domainAccept(mediaFile.getBizDomains(), userBizDomains)) {
			return mediaFile.getServerIP();
		}
		return "";
	}

	/**
	 * Port version of the same lookup, where 0 means no result.
	 */
	public int getServerPort(String medId, String[] userBizDomains) {
		if (StringUtils.isEmpty(medId)) {
			return getServerPort();
		}
		ChannelMediaFile mediaFile = mediaFilesById.get(medId);
		if (mediaFile == null) {
			return 0;
		}
		if (domainAccept(mediaFile.getBizDomains(), userBizDomains)){
			return mediaFile.getServerPort();
		}
        return 0;
	}
	
	/**
	 * <p>Title:setIsArrangeChannel </p>
	 * <p>Description: 设置是否排序</p>
	 * @param isArrangeChannel
	 */
	public static void setIsArrangeChannel(int isArrangeChannel) {
		// Changing this value affects every Channel at once, because the flag is static.
		Channel.isArrangeChannel = isArrangeChannel;
	}

	/**
	 * <p>Title:getIsArrangeChannel </p>
	 * <p>Description: 获取频道是否排序</p>
	 * @return isArrangeChannel
	 */
	public static int getIsArrangeChannel() {
		return isArrangeChannel;
	}
	
	/** 
	 * <p>Title:getSmgTvodPackage </p>
	 * <p>Description: 获取频道TVOD包月产品</p>
	 * @return smgTvodPackage
	 */
	public String getSmgTvodPackage() {
		return smgTvodPackage;
	}

	/**
	 * <p>Title:setSmgTvodPackage </p>
	 * <p>Description: 设置TVOD包月产品</p>
	 * @param smgTvodPackage
	 */
	public void setSmgTvodPackage(String smgTvodPackage) {
		this.smgTvodPackage = smgTvodPackage;
	}
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		// defaultReadObject leaves the transient maps null, since field initializers do not run
		// during deserialization, so the maps are recreated here.
		in.defaultReadObject();
		defaultMediaFiles = new HashMap<String, List<ChannelMediaFile>>();
		mediaFilesById = new HashMap<String, ChannelMediaFile>();
		defaultLogos = new HashMap<String, ChannelLogo>();
		// The maps must exist before this call, because both rebuild methods start by clearing
		// them.
		setDefaultMediaFile(channelMediaFiles);
		setDefaultLogos(logos);
	}

	/**
	 * Returns the chanOrderMap inherited from the parent class.
	 */
	public BitMap getChanOrderMap() {
		return chanOrderMap;
	}

	/**
	 * Returns null rather than an empty string when there is no current relation, unlike
	 * getServerIP.
	 */
	public String getIgmpUrl() {
		MixedChannelRelation currentMixedChannelRelation = getCurrentMixedChannelRelation();
		if (null != currentMixedChannelRelation)
			return currentMixedChannelRelation.getIgmpUrl();
		return null;
	}
	/**
	 * The FCC flag here and the FEC flag below both come from the current relation and read as 0
	 * without one.
	 */
	public int getIsSupportFCC()
	{
		MixedChannelRelation currentMixedChannelRelation = getCurrentMixedChannelRelation();
		if (null != currentMixedChannelRelation)
			return currentMixedChannelRelation.getIsSupportFCC();
		return 0;
	}
	public int getIsSupportFEC()
	{
		MixedChannelRelation currentMixedChannelRelation = getCurrentMixedChannelRelation();
		if (null != currentMixedChannelRelation)
			return currentMixedChannelRelation.getIsSupportFEC();
		return 0;
	}
	/**
	 * Converts the relation's FEC port to text; an empty string means there is no current
	 * relation.
	 */
	public String getFecPort(){
		MixedChannelRelation currentMixedChannelRelation = getCurrentMixedChannelRelation();
		if (null != currentMixedChannelRelation)
			return String.valueOf(currentMixedChannelRelation.getFecPort());
		return "";
	}
	/**
	 * 回看超出节目最大数
	 */
	private String preWeek = "0";

	/**
	 * Defaults to "0" and takes part in equals and hashCode.
	 */
	public String getPreWeek() {
		return preWeek;
	}

	public void setPreWeek(String preWeek) {
		this.preWeek = preWeek;
	}

	/*
	 * 设置频道默认LOGO
	 */
	public void setDefaultLogos(ChannelLogo[] _logos) {
		// Clears the index before filling it, so a null array empties it. Null logos and logos
		// without domains are skipped.
		defaultLogos.clear();
		if (_logos != null) {
			for (ChannelLogo logo : _logos) {
				if (null != logo && null != logo.getBizDomains()) {
					for (String bizDomain : logo.getBizDomains()) {
						defaultLogos.put(bizDomain, logo);
					}
				}
			}
		}
	}
	
	public ChannelLogo getDefaultLogos(String[] userBizDomains) {
		// Tries domains in the caller's order and returns the first logo found; a null array gives
		// null.
		if (null != userBizDomains) {
			for (String userBizDomian : userBizDomains) {
				ChannelLogo logo = defaultLogos.get(userBizDomian);
				if (null != logo) {
					return logo;
				}
			}
		}
		return null;
	}
	
	/**
	 * Takes the content index from the current relation, or an empty string without one; this is
	 * separate from the stored channelIndex field.
	 */
	public String getUserChannelIndex(){
		MixedChannelRelation currentMixedChannelRelation = getCurrentMixedChannelRelation();
		
		if (null != currentMixedChannelRelation) {
			return currentMixedChannelRelation.getContentIndex();
		}
		return "";
	}
	
	/*
	 * 按用户业务域顺序取第一个可用的默认媒资
	 */
	public ChannelMediaFile getMediaFile(String[] userBizDomains) {
		// Earlier domains take priority: the first domain for which getDefaultMedia yields a file
		// decides, so the result depends on the static arrange flag. Example: with domains {A, B}
		// and no file found for A, B's default file is returned.
		if (null != userBizDomains)
		{
			for (String userBizDomian : userBizDomains)
	        {
				ChannelMediaFile channelMediaFile = getDefaultMedia(userBizDomian);
				if (null != channelMediaFile) {
					return channelMediaFile;
	            }
	        }
	    }
		return null;
	}
}
