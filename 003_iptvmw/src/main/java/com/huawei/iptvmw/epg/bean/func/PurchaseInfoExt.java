package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.PurchaseInfo;

/**
 * Wraps one PurchaseInfo and exposes each of its properties through paired getters and setters
 * that forward straight to it, keeping no state of its own. getInstance hands out that same
 * wrapped object, so values set through the wrapper and through the returned object are one and
 * the same.
 */
public class PurchaseInfoExt
{
    /**
     * Created eagerly, so the getters below never meet a null target; it is the only place any
     * value lives.
     */
    private PurchaseInfo purchaseinfo = new PurchaseInfo();
    
    /**
     * Each accessor is a pass-through, so its result is whatever PurchaseInfo holds at call time,
     * including changes made through the object from getInstance.
     */
    public String getBeginTime()
    {
        return purchaseinfo.getBeginTime();
    }
    
    public void setBeginTime(String BeginTime)
    {
        purchaseinfo.setBeginTime(BeginTime);
    }
    
    public String getSpID()
    {
        return purchaseinfo.getSpID();
    }
    
    public void setSpID(String SpID)
    {
        purchaseinfo.setSpID(SpID);
    }
    
    public String getDisasterFlag()
    {
        return purchaseinfo.getDisasterFlag();
    }
    
    public void setDisasterFlag(String DisasterFlag)
    {
        purchaseinfo.setDisasterFlag(DisasterFlag);
    }
    
    public String getRange()
    {
        return purchaseinfo.getRange();
    }
    
    public void setRange(String Range)
    {
        purchaseinfo.setRange(Range);
    }
    
    public String getRtspUrl()
    {
        return purchaseinfo.getRtspUrl();
    }
    
    public void setRtspUrl(String RtspUrl)
    {
       purchaseinfo.setRtspUrl(RtspUrl);
    }
    
    public int getAreaID()
    {
        return purchaseinfo.getAreaID();
    }
    
    public void setAreaID(int AreaID)
    {
        purchaseinfo.setAreaID(AreaID);
    }
    
    public int getChanID()
    {
        return purchaseinfo.getChanID();
    }
    
    public void setChanID(int ChanID)
    {
        purchaseinfo.setChanID(ChanID);
    }
    
    public String getServiceID()
    {
        return purchaseinfo.getServiceID();
    }
    
    public void setServiceID(String ServiceID)
    {
        purchaseinfo.setServiceID(ServiceID);
    }
    
    public int getFilmVolume()
    {
        return purchaseinfo.getFilmVolume();
    }
    
    public void setFilmVolume(int FilmVolume)
    {
        purchaseinfo.setFilmVolume(FilmVolume);
    }
    
    public String getPFee()
    {
        return purchaseinfo.getPFee();
    }
    
    public void setPFee(String PFee)
    {
        purchaseinfo.setPFee(PFee);
    }
    
    public int getPlayType()
    {
        return purchaseinfo.getPlayType();
    }
    
    public void setPlayType(int PlayType)
    {
        purchaseinfo.setPlayType(PlayType);
    }
    
    public int getProdType()
    {
        return purchaseinfo.getProdType();
    }
    
    public void setProdType(int ProdType)
    {
        purchaseinfo.setProdType(ProdType);
    }
    
    public String getProdID()
    {
        return purchaseinfo.getProdID();
    }
    
    public void setProdID(String ProdID)
    {
        purchaseinfo.setProdID(ProdID);
    }
    
    public int getProgID()
    {
        return purchaseinfo.getProgID();
    }
    
    public void setProgID(int ProgID)
    {
        purchaseinfo.setProgID(ProgID);
    }
    
    public String getProgName()
    {
        return purchaseinfo.getProgName();
    }
    
    public void setProgName(String ProgName)
    {
        purchaseinfo.setProgName(ProgName);
    }
    
    public String getMediaId()
    {
        return purchaseinfo.getMediaId();
    }
    
    public void setMediaId(String MediaId)
    {
        purchaseinfo.setMediaId(MediaId);
    }
    
    public String getStbID()
    {
        return purchaseinfo.getStbID();
    }
    
    public void setStbID(String StbID)
    {
        purchaseinfo.setStbID(StbID);
    }
    
    public String getUserID() 
    {
        return purchaseinfo.getUserID();
    }
    
    public void setUserID(String UserID)
    {
        purchaseinfo.setUserID(UserID);
    }
    
    public int getServiceGroupId()
    {
        return purchaseinfo.getServiceGroupId();
    }
    
    public void setServiceGroupId(int ServiceGroupId)
    {
        purchaseinfo.setServiceGroupId(ServiceGroupId);
    }
    
    public String[] getSgidList()
    {
        return purchaseinfo.getSgidList();
    }
    
    /**
     * The array reference is handed on as given; this wrapper does not copy it.
     */
    public void setSgidList(String[] SgidList)
    {
        purchaseinfo.setSgidList(SgidList);
    }
    
    public String getNetType()
    {
        return purchaseinfo.getNetType();
    }
    
    public void setNetType(String NetType)
    {
        purchaseinfo.setNetType(NetType);
    }
    
    public String getIcID()
    {
        return purchaseinfo.getIcID();
    }
    
    public void setIcID(String IcID)
    {
        purchaseinfo.setIcID(IcID);
    }
    
    public int getPlayTime()
    {
        return purchaseinfo.getPlayTime();
    }
    
    public void setPlayTime(int PlayTime)
    {
        purchaseinfo.setPlayTime(PlayTime);
    }
    
    public int getCodeStream()
    {
        return purchaseinfo.getCodeStream();
    }
    
    public void setCodeStream(int CodeStream)
    {
        purchaseinfo.setCodeStream(CodeStream);
    }
    
    
    public String getSubjectID()
    {
        return purchaseinfo.getSubjectID();
    }
    
    public void setSubjectID(String SubjectID)
    {
        purchaseinfo.setSubjectID(SubjectID);
    }
    
    public int getFatherID()
    {
        return purchaseinfo.getFatherID();
    }
    
    public void setFatherID(int FatherID)
    {

        purchaseinfo.setFatherID(FatherID);
    }
    
    public int getBusinessType()
    {
        return purchaseinfo.getBusinessType();
    }
    
    public void setBusinessType(int BusinessType)
    {
        purchaseinfo.setBusinessType(BusinessType);
    }
    
    public String getRecordFormat()
    {
        return purchaseinfo.getRecordFormat();
    }
    
    public void setRecordFormat(String RecordFormat)
    {
        purchaseinfo.setRecordFormat(RecordFormat);
    }
    
    
    public String getSrmsIP()
    {
        return purchaseinfo.getSrmsIP();
    }
    
    public void setSrmsIP(String SrmsIP)
    {
        purchaseinfo.setSrmsIP(SrmsIP);
    }
    
    /**
     * Returned as a String, exactly as stored by setSrmsPort; no numeric parsing happens here.
     */
    public String getSrmsPort()
    {
        
        return purchaseinfo.getSrmsPort();
    }
    
    public void setSrmsPort(String SrmsPort)
    {
        purchaseinfo.setSrmsPort(SrmsPort);
    }
    
    public String getIpqamResURL()

    {
        return purchaseinfo.getIpqamResURL();
    }
    
    public void setIpqamResURL(String IpqamResURL)
    {
        purchaseinfo.setIpqamResURL(IpqamResURL);
    }
    
    /**
     * PurchaseManagerThread only reports an expired entry when this is non-null, and it trims the
     * last two "!"-separated parts of the value before sending it.
     */
    public String getSrmSessionID()
    {
        return purchaseinfo.getSrmSessionID();
    }
    
    public void setSrmSessionID(String SrmSessionID)
    {
        purchaseinfo.setSrmSessionID(SrmSessionID);
    }
    
    public String getUserNetType()
    {
        return purchaseinfo.getUserNetType();
    }
    
    public void setUserNetType(String UserNetType)
    {
        purchaseinfo.setUserNetType(UserNetType);
    }
    
    public int getContentType()
    {
        return purchaseinfo.getContentType();
    }
    
    public void setContentType(int ContentType)
    {
        purchaseinfo.setContentType(ContentType);
    }
    
    /**
     * This timestamp is read by PurchaseManagerThread as the purchase time and compared with the
     * current time to decide when the entry expires.
     */
    public String getTime()
    {
        return purchaseinfo.getTime();
    }
    
    public void setTime(String Time)
    {
        purchaseinfo.setTime(Time);
    }
    
    /**
     * Returns the wrapped object itself, not a copy, so it can be stored, for example in
     * PurchaseManager, and stay in step with this wrapper.
     */
    public PurchaseInfo getInstance()
    {
        return purchaseinfo;
    }

}
