/*
 * Deletes VOD asset files from the PES FTP server and retries the ones that fail. Each public call
 * queues ids in assetIdList, logs in, runs processAssetList and then disconnects; processAssetList
 * first retries ids held in failedAssetMap, then drains the queue, deleting each id from the clear
 * directory and then from the scrambled directory. failedAssetMap counts failures per id and lives
 * in the singleton across calls, so earlier failures are retried on later calls until they succeed
 * or reach the limit in maxCount. The public methods are synchronized on the single instance,
 * which keeps these shared collections in step.
 */
package com.huawei.iptvmw.adapter.irdetoca.pes;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.service.info.VODContentInfo;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.SingleReturn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

    /**
     *删除失败重试 
     * 
     */
public class FTPDelAssets {
    
    private FTPClient ftpClient = null;
    /**
     * Ids waiting to be deleted; entries survive a failed login and are handled by the next
     * successful call.
     */
    private ArrayList assetIdList;
    /**
     * Maps an id to its number of failed attempts, from 1 up to maxCount.
     */
    private HashMap failedAssetMap;
    /**
     * Failure limit: an id that fails again while its count is already 3 is dropped from
     * failedAssetMap.
     */
    private static final Integer maxCount = new Integer(3);
    private static FTPDelAssets ftpDelete;
        
    public static final String FILE_SEPARATOR_LINUX = "/";
    
    /**
     * FTPDelAssets 构造函数
     *  
     * 
     */
    private FTPDelAssets() {
        assetIdList = new ArrayList();
        failedAssetMap = new HashMap();
    }
    
    /**
     * FTPDelAssets 单一实例
     * @return FTPDelAssets
     */
    public synchronized static FTPDelAssets getInstance() {
        
        if (ftpDelete != null) {
            return ftpDelete;
        }

        ftpDelete = new FTPDelAssets();
        return ftpDelete;
    }
    /**
     * 删除PES上的文件 
     * @param vodIDList ArrayList
     * @return SingleReturn
     */
    public synchronized SingleReturn deleteVODFiles (ArrayList vodIDList){
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func deleteVODFiles. vodIDList:" + vodIDList);
        }
        SingleReturn ret = new SingleReturn(true, 0);
        
        // The caller's content ids are copied out before vodIDList is reused to hold the foreign
        // serial numbers that name the files.
        String[] vodIds = new String[vodIDList.size()]; 
        vodIDList.toArray(vodIds);
        
        // 根据内容编号获得ForeignSn
        vodIDList = new ArrayList();
        CommonServiceDataManager commtool = AdapterManagerHelper.getCommonServiceDataManager();
        VODContentInfo[] vodInfos = commtool.getVODInfo(vodIds);
        
        
        // Ids with no content info contribute nothing, so an empty or null lookup queues nothing
        // for this call.
        if (null != vodInfos && vodInfos.length > 0 ) {
            for (int i=0; i < vodInfos.length; i++) {
                vodIDList.add(vodInfos[i].getForeignSN());
            }
        }
        
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("deleteVODFiles foreignSnList" + vodIDList);
        }
        // Queued before login so that, if login fails, these ids stay in assetIdList for the next
        // call.
        assetIdList.addAll(vodIDList);
        if (!ftpLogin()) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(33488910); 
            ret.setMessage(ResMgr.getErrorMessage(33488910));
            return ret;
        }
        // Login must come first, because processAssetList reads the working directory from the
        // connected client and disconnects when done.
        processAssetList();
        
        // This call fails with -1 only if one of its own ids is still in failedAssetMap; entries
        // left by other calls do not count.
        if(failedAssetMap != null && failedAssetMap.size()>0){
            for(int i=0; i<vodIDList.size(); i++){
                if(failedAssetMap.containsKey(vodIDList.get(i))){
                    
                    ret.setSuccessOrFail(false);
                    ret.setRetCode(-1);                    
                }
            }
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func deleteVODFiles.");
        }
        return ret;
    }
    
    
    /**
     * 删除PES上的文件，根据ForeignSn
     * @param vodForeignSNList ArrayList
     * @return SingleReturn
     */
    public synchronized SingleReturn deleteVODFilesByForeignSN (ArrayList vodForeignSNList){
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func deleteVODFilesByForeignSN. vodForeignSNList:" + vodForeignSNList);
        }
        SingleReturn ret = new SingleReturn(true, 0);
        
        // Same flow as deleteVODFiles, but the list already holds foreign serial numbers, so no
        // content lookup is done.
        assetIdList.addAll(vodForeignSNList);
        if (!ftpLogin()) {
            ret.setSuccessOrFail(false);
            ret.setRetCode(33488910); 
            ret.setMessage(ResMgr.getErrorMessage(33488910));
            return ret;
        }
        processAssetList();
        
        if(failedAssetMap != null && failedAssetMap.size()>0){
            for(int i=0; i<vodForeignSNList.size(); i++){
                if(failedAssetMap.containsKey(vodForeignSNList.get(i))){
                    
                    ret.setSuccessOrFail(false);
                    ret.setRetCode(-1);                    
                }
            }
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func deleteVODFiles.");
        }
        return ret;
    }
    /**
     * 处理待删除列表
     * 
     */
    private void processAssetList(){
        try {
            String userPath = ftpClient.printWorkingDirectory();
            CommonServiceDataManager common = CommonServiceDataManager.getInstance();
            // Both folders sit under the login's working directory, e.g. a working directory of
            // /home/pes and a clear-path parameter of clear give /home/pes/clear.
            String asset_clear_path = userPath + FILE_SEPARATOR_LINUX+common.getCAParam("assetsclearpath");
            String asset_scarmbled_path = userPath +FILE_SEPARATOR_LINUX+common.getCAParam("assetsscrambledPath");
            if(AdpSysLogger.isDebug()){
                StringBuffer sb = new StringBuffer(256);
                sb.append("asset_clear_path  = ").append(asset_clear_path).append("    asset_scarmbled_path   = ").append(asset_scarmbled_path);
                AdpSysLogger.debug(sb.toString());
                sb.delete(0, sb.length());
            }            
            // 首先扫描failedAssetMap
            processMsgFromFailMap(asset_clear_path,asset_scarmbled_path);            
            // The fail map is handled before the queue, so an id that fails for the first time in
            // this call is not retried again in the same call.
            if (assetIdList != null) {
                processMsgFromBackUp(asset_clear_path, asset_scarmbled_path);
            }
            
        }
        catch (Exception e) {
            // Any exception is logged and ends processing; the finally block still disconnects.
            AdapterTool.logException(e);
        } finally {

            // 关掉FTP连接
            ftpClose();
        }
        
    }
    
    
    /**
     * FTP登入
     * @return boolean
     */
    private boolean ftpLogin(){
        AdpSysLogger.debug("Enter func FTPDelAssetsThread.ftpLogin()");
        boolean ret = false;
        // A new client is built on every login, so no state carries over from an earlier
        // connection.
        ftpClient = new FTPClient();
        //从系统参数表读取PES及登录信息
        CommonServiceDataManager common = CommonServiceDataManager.getInstance();            
        String pesip = common.getCAParam("pesip");
        String userName = common.getCAParam("pesuser");
        String password = common.getCAParam("pespassword");
        
        if(AdpSysLogger.isDebug()){
            StringBuffer sb = new StringBuffer(256);
            sb.append("pesip  = ").append(pesip).append("    userName   = ").append(userName);
            AdpSysLogger.debug(sb.toString());
            sb.delete(0, sb.length());
        }
        
        
        
        try {
            // 连接FTP服务器
            ftpClient.connect(pesip);

            // 登录FTP服务器
            ftpClient.login(userName, password);

            // 检查应答码判断登录是否成功
            int reply = ftpClient.getReplyCode();

            // The reply code after login decides the result; any code outside the 2xx range
            // disconnects and returns false.
            if (!FTPReply.isPositiveCompletion(reply)) {

                // 登录失败
                ftpClient.disconnect();

            }
            else {
                ret  = true;
            }

        } catch (Exception e) {
            AdapterTool.logException(e);
            AdpSysLogger.debug("Exception occurs while logining with FTP!!!");
            // ftpClose checks isConnected first, so it also covers a connect that never completed.
            ftpClose();
        }
        
        return ret;
    }
    
    /**
     * FTP关闭
     * 
     */
    private void ftpClose() {
        if (ftpClient.isConnected()) {
            try {
                ftpClient.disconnect();

            } catch (IOException ioe) {
                 AdapterTool.logException(ioe);
                AdpSysLogger.error("IOException occurs while wating  close FTP Connection!!!");
            }
        }

    }
    
    /**
     * 删除待处理列表中的资产文件
     * @param asset_clear_path String
     * @param asset_scrambled_path String
     * 
     */
    private void processMsgFromBackUp(String asset_clear_path, String asset_scrambled_path ){
        String assetId = null;
        try {

            // The size is fixed before the loop, which removes index 0 on each pass, so the queue
            // is drained front to back.
            int size = assetIdList.size();
            for (int i = 0; i < size; i++) {

                //remove 0元素，并返回该对象

                assetId = (String)assetIdList.remove(0);

                // The scrambled copy is tried only after the clear copy is deleted, because &&
                // short-circuits.
                if (deleteFile(asset_clear_path, assetId)
                    && deleteFile(asset_scrambled_path, assetId)) {
                     AdpSysLogger.debug(assetId + "  delete successfully!!!");
                } else {
                    AdpSysLogger.debug(assetId + "  delete failed!!!");

                    if (failedAssetMap.containsKey(assetId)) {
                        Integer currCount = (Integer) failedAssetMap.get(assetId);
                        // Example: a failing id at count 2 goes to 3; at 3 it is removed and no
                        // longer retried.
                        if (maxCount.equals(currCount)) {
                            failedAssetMap.remove(assetId);
                        } else {
                            failedAssetMap.put(assetId, new Integer(currCount.intValue() + 1));
                        }
                    } else {
                        failedAssetMap.put(assetId, new Integer(1));
                    }
                }
            }

        } catch (IOException io) {
            AdapterTool.logException(io);
            AdpSysLogger.error("IOException occurs while delete assets from msgList!!!");
            // An IOException ends the loop: the current id gets a count of 1 if it is new, and ids
            // not yet taken stay queued for the next call.
            if (assetId != null && !failedAssetMap.containsKey(assetId)) {
                failedAssetMap.put(assetId, new Integer(1));
            }
        }
        
       
        AdpSysLogger.debug("failedAssetMap " + failedAssetMap);
    }

    /**
     * 重试删除失败列表中的资产文件
     * @param asset_clear_path String
     * @param asset_scrambled_path String
     */
    private void processMsgFromFailMap(String asset_clear_path, String asset_scrambled_path){
        if (failedAssetMap != null && failedAssetMap.size() > 0) {

            // Changing a count with put on an existing key is not a structural change, so the
            // iterator stays valid; removals go through it.remove().
            Iterator it = failedAssetMap.keySet().iterator();
            String assetId = null;

            while (it.hasNext()) {

                assetId = (String)it.next();

                try {

                    if (deleteFile(asset_clear_path, assetId)
                        && deleteFile(asset_scrambled_path, assetId)) {
                        it.remove();
                         AdpSysLogger.debug(assetId + "  delete successfully!!!");
                    } else {
                        AdpSysLogger.debug(assetId + "  delete failed!!!");

                        Integer currCount = (Integer)failedAssetMap.get(assetId);
                        if (currCount.intValue() < maxCount.intValue()) {
                            failedAssetMap.put(assetId, new Integer(currCount.intValue() + 1));
                        }
                        else {
                            // Example: counts go 1, 2, 3 over failed retries, and a failure at 3
                            // removes the id.
                            it.remove();
                        }
                    }
                }
                catch (IOException io) {
                    // An IOException leaves this id's count unchanged and moves on to the next
                    // key.
                    AdapterTool.logException(io);
                    AdpSysLogger.error("IOException occurs while delete assets from failMap!!!");
                }
            }
            
           
            AdpSysLogger.debug("failedAssetMap " + failedAssetMap);
        }
    }


    /**
     * 删除
     * @param path String
     * @param fileName String 如：assetID
     * @return boolean 
    
     */
    private boolean deleteFile(String path, String fileName)
            throws IOException {

        boolean flag = true;

        // 调用FTPClient对象的changeWorkingDirectory(String pathname)方法
        ftpClient.changeWorkingDirectory(path);

        String filePrefix = fileName + ".";

        // Names are listed from the directory just changed to.
        String[] fileNames = ftpClient.listNames();
        if (fileNames == null) {
            return false;
        }

        for (int i = 0; i < fileNames.length; i++) {

            // Matches the exact name or the name followed by a dot, e.g. A1 matches A1 and A1.ts
            // but not A10.ts; only the first match is deleted.
            if (fileNames[i] != null
                && (fileName.equals(fileNames[i]) || fileNames[i].startsWith(filePrefix))) {
                AdpSysLogger.debug("begin to delete file = " + fileNames[i]);
                flag = ftpClient.deleteFile(fileNames[i]);
                break;
            } else if (i == (fileNames.length - 1)) {
                // 若指定目录中不存在该文件则视为删除成功
                flag = true;
            }
        }

        // Returns true if no listed name matches, because an absent file counts as deleted. An
        // empty listing skips the loop and returns true; a failed listing returns false.
        return flag;
    }
    
    
    /**
     *failedAssetMap ， getter
     * @return HashMap
     */
    public HashMap getFailedAssetMap() {
        // Returns the live map, so callers see and can change the retry state.
        return failedAssetMap;
    }
}
