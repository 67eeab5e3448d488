package com.huawei.iptvmw.adapter.datamanager;

/**
 * use to describe addr information.
 *
 */
final class ServerAddrInfo {
    /**
     * ip addr .
     */
    private String ipAddr;
    
    /**
     * port.
     */
    private int port;
    
    /**
     * path addr.
     */
    private String strPath;
    
    /**
     * password.
     */
    private String password;
    
    /**
     * server type.
     */
    private String serverType;
    
    /**
     * userid.
     */
    private String userid;
    
    /**
     * 
     * @return ip:port followed by the path
     */
    public String toString() {
        // A null ipAddr prints as "null", for example "null:8080".
        String strTemp = ipAddr + ":" + port;
        
        // A slash is added only when missing, so "svc" and "/svc" both give "host:8080/svc". A
        // null path gives "host:8080" and an empty path gives "host:8080/".
        if (null != strPath) {
            if (!strPath.startsWith("/")) {
                strTemp += "/";
            }
            strTemp += strPath;
        }
        
        return strTemp;
    }

    /**
     * get ip addr.
     * @return the ipAddr
     */
    public final String getIpAddr() {
        return ipAddr;
    }

    /**
     * set ip addr.
     * @param ipAddr the ipAddr to set
     */
    public final void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    /**
     * get port.
     * @return the port
     */
    public final int getPort() {
        return port;
    }

    /**
     * set port.
     * @param port the port to set
     */
    public final void setPort(int port) {
        this.port = port;
    }

    /**
     * get path.
     * @return the strPath
     */
    public final String getStrPath() {
        return strPath;
    }

    /**
     * set path.
     * @param strPath the strPath to set
     */
    public final void setStrPath(String strPath) {
        this.strPath = strPath;
    }

    /**
     * get pwd.
     * @return the password
     */
    public final String getPassword() {
        return password;
    }

    /**
     * set pwd.
     * @param password the password to set
     */
    public final void setPassword(String password) {
        this.password = password;
    }

    /**
     * get server type.
     * @return the serverType
     */
    public final String getServerType() {
        return serverType;
    }

    /**
     * set server type.
     * @param serverType the serverType to set
     */
    public final void setServerType(String serverType) {
        this.serverType = serverType;
    }

    /**
     * get userid.
     * @return the userid
     */
    public final String getUserid() {
        return userid;
    }

    /**
     * set userid.
     * @param userid the userid to set
     */
    public final void setUserid(String userid) {
        this.userid = userid;
    }
}
