/*
 * Stand-in for the DTV BMS (billing) SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.isimanager.bms.soap;

public class VodInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String areaID;
    private Integer dealType;
    private String detailParams;
    private Integer fee;
    private String feeTime;
    private String productCode;
    private String progName;
    private String transID;
    private String userID;

    public String getAreaID() { return areaID; }
    public void setAreaID(String areaID) { this.areaID = areaID; }

    public Integer getDealType() { return dealType; }
    public void setDealType(Integer dealType) { this.dealType = dealType; }

    public String getDetailParams() { return detailParams; }
    public void setDetailParams(String detailParams) { this.detailParams = detailParams; }

    public Integer getFee() { return fee; }
    public void setFee(Integer fee) { this.fee = fee; }

    public String getFeeTime() { return feeTime; }
    public void setFeeTime(String feeTime) { this.feeTime = feeTime; }

    public String getProductCode() { return productCode; }
    public void setProductCode(String productCode) { this.productCode = productCode; }

    public String getProgName() { return progName; }
    public void setProgName(String progName) { this.progName = progName; }

    public String getTransID() { return transID; }
    public void setTransID(String transID) { this.transID = transID; }

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
}
