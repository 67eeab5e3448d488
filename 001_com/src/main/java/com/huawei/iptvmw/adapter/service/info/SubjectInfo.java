/*
 * Adapts a subject bean to SubjectInfoI by copying its fields in the constructor and turning
 * numeric ones into strings on read. Under CMS 1.0, as reported by CommonServiceDataManager,
 * missing _FG name and resume values fall back to the primary ones. In that mode the bean's single
 * serviceID also replaces the serviceIDs array. The blModify flag set at construction makes
 * getSubjectType and getCustombuildable return null for -2. setPosters copies the pictures into a
 * list as the last construction step.
 */
package com.huawei.iptvmw.adapter.service.info;

import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.service.bean.PictureInfo;
import com.huawei.iptvmw.basicdata.SubjectInfoI;

import java.util.ArrayList;

public class SubjectInfo implements SubjectInfoI
{

    private String subjectID;
    private String foreignSN;
    private String parentID;
    private String subjectName;
    private String subjectName_FG;
    private String[] serviceIDs;
    private String subjectInfo;
    private String subjectInfo_FG;
    private String picPath;
    private int subjectType;
    private String[] areaIds; 
    
    private int custombuildable;
    
    private String url;

    /**
     * Kept so parseOldInfo can read serviceID after the main copy.
     */
    private com.huawei.iptvmw.adapter.service.bean.SubjectInfo _info = null;
    private boolean blModify = false;

    /**
     * The text "null", not a null reference; it is placed in subjectID while the bean's own ID
     * goes to foreignSN.
     */
    private static final String NO_SUBJECT = "null";

    public SubjectInfo(com.huawei.iptvmw.adapter.service.bean.SubjectInfo info, boolean blModify)
    {
        _info = info;
        this.blModify = blModify;

        if (null == _info)
        {
            _info = new com.huawei.iptvmw.adapter.service.bean.SubjectInfo();
        }

        subjectID = NO_SUBJECT;
        foreignSN = _info.subjectID;
        parentID = _info.parentID;
        subjectName = _info.subjectName;
        // Example under CMS 1.0: subjectName "Films" with subjectName_FG null gives subjectName_FG
        // "Films"; in the other branch it stays null.
        if (CommonServiceDataManager.getInstance().isCmsVerstion_1_0())
        {
            subjectName_FG = _info.subjectName_FG == null ? _info.subjectName : _info.subjectName_FG;
            subjectInfo_FG = _info.resume_FG == null ? _info.resume : _info.resume_FG;
        }
        else
        {
            subjectName_FG = _info.subjectName_FG;
            subjectInfo_FG = _info.resume_FG;
        }
        
        serviceIDs = _info.serviceIDs;
        subjectInfo = _info.resume;
        picPath = _info.posterPath;
        subjectType = _info.subjectType;
        areaIds = _info.areaIDs;
        custombuildable = _info.custombuildable;
        url = _info.url;
        displayMode = _info.displayMode;
        previousSubjectID = _info.previousSubjectID;
        // Must follow the serviceIDs copy above, since parseOldInfo overwrites that array when the
        // bean has a serviceID.
        if (CommonServiceDataManager.getInstance().isCmsVerstion_1_0())
        {
            parseOldInfo();
        }
        
        setPosters(_info.pictures);
    }

    /**
     * Turns the bean's single serviceID into array form. A null ID keeps the copied serviceIDs,
     * and a blank or whitespace-only value gives an empty array. Anything else gives a one-element
     * array holding the untrimmed value, e.g. " 7 " is stored as " 7 ".
     */
    private void parseOldInfo()
    {
    	if(_info.serviceID != null)
    	{
	        if (_info.serviceID.trim().equals(""))
	        {
	            serviceIDs = new String[0];
	        }
	        else
	        {
	            serviceIDs = new String[1];
	            serviceIDs[0] = _info.serviceID;
	        }
    	}
    }

    /**
     * Leaves every field at its Java default, so subjectID, foreignSN and posters are null and
     * getSubjectType returns "0".
     */
    public SubjectInfo()
    {
    }

    public String getSubjectID()
    {
        return subjectID;
    }

    public String getSubjectName()
    {
        return subjectName;
    }

    public String getSubjectName_FG()
    {
        return subjectName_FG;
    }

    public String getParentID()
    {
        return parentID;
    }

    public String[] getServiceIDs()
    {
        return serviceIDs;
    }

    public String getSubjectInfo()
    {
        return subjectInfo;
    }

    public String getSubjectInfo_FG()
    {
        return subjectInfo_FG;
    }

    public String getPicPath()
    {
        return picPath;
    }

    /**
     * These two getters always return null regardless of state.
     */
    public String getOprID()
    {
        return null;
    }

    public String getHasChildren()
    {
        return null;
    }

    /**
     * -2 becomes null only when blModify is set; otherwise it is returned as "-2".
     */
    public String getSubjectType()
    {
        if (blModify && subjectType == -2)
        {
            return null;
        }
        else
        {
            return String.valueOf(subjectType);
        }
    }

    public String getForeignSN()
    {
        return foreignSN;
    }

    public void setParentID(String parentID)
    {
        this.parentID = parentID;
    }

    public void setPicPath(String picPath)
    {
        this.picPath = picPath;
    }

    /**
     * Named in the singular but takes and stores the whole array, replacing any array set by the
     * constructor.
     */
    public void setServiceID(String[] serviceIDs)
    {
        this.serviceIDs = serviceIDs;
    }

    public void setSubjectID(String subjectID)
    {
        this.subjectID = subjectID;
    }

    public void setSubjectInfo(String subjectInfo)
    {
        this.subjectInfo = subjectInfo;
    }

    public void setSubjectInfo_FG(String subjectInfo_FG)
    {
        this.subjectInfo_FG = subjectInfo_FG;
    }

    public void setSubjectName(String subjectName)
    {
        this.subjectName = subjectName;
    }
    
    public void setSubjectName_FG(String subjectName_FG)
    {
        this.subjectName_FG = subjectName_FG;
    }

    public void setForeignSN(String foreignSN)
    {
        this.foreignSN = foreignSN;
    }

    public void setSubjectType(int subjectType)
    {
        this.subjectType = subjectType;
    }
    
    public String[] getAreaIds()
    {
      return areaIds;
    }

    public void setAreaIds(String[] areaIds)
    {
        this.areaIds = areaIds;
    }

	/**
	 * Same rule as getSubjectType: -2 yields null only in blModify mode.
	 */
	public String getCustombuildable() {
		if (blModify && custombuildable == -2)
        {
            return null;
        }
        else
        {
            return String.valueOf(custombuildable);
        }
	}

	public String getURL() {
		return url;
	}
	
	private String previousSubjectID;
	 public String getPreviousSubjectID()
	 {
		 return previousSubjectID;
	 }
	 
	 /**
	  * Public field copied from the bean in the constructor; getDisplayMode renders it as a
	  * decimal string, so that getter is never null.
	  */
	 public int displayMode;
	 public String getDisplayMode()
	 {
		 return String.valueOf(displayMode);
	 }

        private ArrayList posters;

        public ArrayList getPosters()
        {
            return this.posters;
        }

        /**
         * Copies the array elements into a new list sized to the array, in order. Null or
         * zero-length input leaves posters null rather than empty, so callers of getPosters must
         * check for null.
         */
        public void setPosters(PictureInfo[] posters)
        {
            ArrayList posterList = null;
            if (null != posters && posters.length > 0)
            {
                int length = posters.length;
                posterList = new ArrayList(length);
                for (int i = 0; i < length; i++)
                {
                    posterList.add(posters[i]);
                }
            }
            this.posters = posterList;
        }
}
