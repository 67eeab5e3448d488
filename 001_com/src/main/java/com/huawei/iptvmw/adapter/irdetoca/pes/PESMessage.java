package com.huawei.iptvmw.adapter.irdetoca.pes;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Value holder for one reply or notification from PES. PESClient also builds one locally with code
 * -1 when the link is down.
 */
public class PESMessage
{
    /**
     * List and map fields start empty rather than null. Getters return null only after a setter
     * stored null.
     */
    private ArrayList assetList = new ArrayList();
    
    private HashMap storageInfo = new HashMap() ;
    
    /**
     * the returned command.
     */
    private String command;
    
    /**
     * the msg type,result or notify.
     */
    private int msgType;
    
    /**
     * the msgcode ,it is useful when executing commands.
     */
    private int code;
    
    /**
     * the PES location.
     */
    private String pesLocation;
    
    /**
     * Free text. PESClient sets "Socket doesn't set up!!!" together with code -1.
     */
    private String desp;
    
    /**
     * NotifyMsgThread reads each entry as a HashMap with keys "AssetName" and "Status".
     */
    private ArrayList toDolistitem = new ArrayList() ;
    
    /**
     * Entries are HashMaps keyed by "AssetName". NotifyMsgThread reads them only when code is 1.
     */
    private ArrayList ftpItem = new ArrayList() ;

    /**
     * @return Returns the assetList.
     */
    public ArrayList getAssetList()
    {
        return assetList;
    }
    /**
     * @param assetList The assetList to set.
     */
    public void setAssetList(ArrayList assetList)
    {
        // Setters store the passed object itself, so later changes by the caller show through this
        // message.
        this.assetList = assetList;
    }
    /**
     * @return Returns the code.
     */
    public int getCode()
    {
        // PESClient sets -1 when no link exists. NotifyMsgThread treats 1 as command success.
        return code;
    }
    /**
     * @param code The code to set.
     */
    public void setCode(int code)
    {
        this.code = code;
    }
    /**
     * @return Returns the command.
     */
    public String getCommand()
    {
        return command;
    }
    /**
     * @param command The command to set.
     */
    public void setCommand(String command)
    {
        this.command = command;
    }
    /**
     * @return Returns the desp.
     */
    public String getDesp()
    {
        return desp;
    }
    /**
     * @param desp The desp to set.
     */
    public void setDesp(String desp)
    {
        this.desp = desp;
    }
    /**
     * @return Returns the msgType.
     */
    public int getMsgType()
    {
        return msgType;
    }
    /**
     * @param msgType The msgType to set.
     */
    public void setMsgType(int msgType)
    {
        this.msgType = msgType;
    }
    /**
     * @return Returns the pesLocation.
     */
    public String getPesLocation()
    {
        return pesLocation;
    }
    /**
     * @param pesLocation The pesLocation to set.
     */
    public void setPesLocation(String pesLocation)
    {
        this.pesLocation = pesLocation;
    }
    /**
     * @return Returns the storageInfo.
     */
    public HashMap getStorageInfo()
    {
        return storageInfo;
    }
    /**
     * @param storageInfo The storageInfo to set.
     */
    public void setStorageInfo(HashMap storageInfo)
    {
        this.storageInfo = storageInfo;
    }
    /**
     * @return Returns the toDolistitem.
     */
    public ArrayList getToDolistitem()
    {
        return toDolistitem;
    }
    /**
     * @param toDolistitem The toDolistitem to set.
     */
    public void setToDolistitem(ArrayList toDolistitem)
    {
        this.toDolistitem = toDolistitem;
    }
    
    
    /**
     * FTP List  public getter
     * @return ArrayList which concludes FTP informations
     */
    public final ArrayList getFtpItem()
    {
        return ftpItem;
    }
    /**
     * FTP List  public setter
     * @param ftpItem which concludes FTP informations
     */
    public final void setFtpItem(ArrayList ftpItem)
    {
        this.ftpItem = ftpItem;
    }
    /*
     * return The string representation of the PESMessage.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer(256);
        String strMsgType;
        sb.append("\n msgType  = ");
        // 0 prints as Result. Every other value prints as Notify.
        strMsgType = msgType == 0 ? "Result" : "Notify";
        sb.append(strMsgType);
        sb.append("\n command = ");
        sb.append(command);
        sb.append("\n code = ");
        sb.append(code);
        sb.append("\n pesLocation = ");
        sb.append(pesLocation);
        sb.append("\n assetList = ");
        sb.append(assetList);
        sb.append("\n storageInfo = ");
        sb.append(storageInfo);
        sb.append("\n toDolistitem = ");
        sb.append(toDolistitem);
        sb.append("\n FTPitem = ");
        sb.append(ftpItem);
        sb.append("\n desp = ");
        sb.append(desp);
        return sb.toString();
    }
}
