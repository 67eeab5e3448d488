package com.huawei.iptvmw.adapter.service.info;

/**
 * 内容信息接口
 * 
 */
public class VODContentInfo {
    /**
     * The -2 checks in getCaType and getCaStatus apply only when this is true. Otherwise -2 is
     * returned as "-2".
     */
    private boolean blModify = false;

    private String vodID;

    private String vodName1;

    private String ftpServerID;

    /**
     * Int fields default to 0, so an unset CA type or status reads back as "0".
     */
    private int ingestStatus;

    private String filePath;

    private int caType;

    private int caStatus;

    private String foreignSN;

    private VODIrdetoCA vodIrdetoCA;

        

    /**
     * @return 返回 vodID。
     */
    public String getVodID() {
        return vodID;
    }

    /**
     * @param vodID
     *            要设置的 vodID。
     */
    public void setVodID(String vodID) {
        this.vodID = vodID;
    }

    /**
     * @return 返回 vodName1。
     */
    public String getVodName1() {
        return vodName1;
    }

    /**
     * @param vodName
     *            要设置的 vodName1。
     */
    public void setVodName1(String vodName) {
        this.vodName1 = vodName;
    }

    /**
     * @return 返回 ftpServerID。
     */
    public String getFtpServerID() {
        return ftpServerID;
    }

    /**
     * @param ftpServerID
     *            要设置的 ftpServerID。
     */
    public void setFtpServerID(int ftpServerID) {
        // Takes an int but stores it as text, e.g. 12 is returned as "12" by getFtpServerID.
        this.ftpServerID = String.valueOf(ftpServerID);
    }

    /**
     * @return 返回 ingestStatus。
     */
    public int getIngestStatus() {
        return ingestStatus;
    }

    /**
     * @param ingestStatus
     *            要设置的 ingestStatus。
     */
    public void setIngestStatus(int ingestStatus) {
        this.ingestStatus = ingestStatus;
    }

    /**
     * @return 返回 filePath。
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * @param filePath
     *            要设置的 filePath。
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * @return 返回 caType。
     */
    public String getCaType() {
        // Returns null only for -2 in modify mode. Every other value, including -2 outside modify
        // mode, comes back as its decimal text.
        if (this.blModify && this.caType == -2)
            return null;
        return String.valueOf(caType);
    }

    /**
     * @param caType
     *            要设置的 caType。
     */
    public void setCaType(int caType) {
        this.caType = caType;
    }

    /**
     * @return 返回 caStatus。
     */
    public String getCaStatus() {
        if (this.blModify && this.caStatus == -2)
            return null;
        return String.valueOf(caStatus);
    }

    /**
     * @param caStatus
     *            要设置的 caStatus。
     */
    public void setCaStatus(int caStatus) {
        this.caStatus = caStatus;
    }
    
    /**
     * @return 返回 foreignSN。
     */
    public String getForeignSN() {
        return foreignSN;
    }
    
    /**
     * @param foreignSN 要设置的 foreignSN。
     */
    public void setForeignSN(String foreignSN) {
        this.foreignSN = foreignSN;
    }
    
    /**
     * @return 返回 vodIrdetoCA。
     */
    public VODIrdetoCA getVodIrdetoCA() {
        return vodIrdetoCA;
    }
    
    /**
     * @param vodIrdetoCA 要设置的 vodIrdetoCA。
     */
    public void setVodIrdetoCA(VODIrdetoCA vodIrdetoCA) {
        this.vodIrdetoCA = vodIrdetoCA;
    }
}
