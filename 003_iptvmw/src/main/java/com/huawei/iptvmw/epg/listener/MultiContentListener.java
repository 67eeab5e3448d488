/*
 * Pushes multi-screen content changes to the MTV platform. Each collection save, update or delete
 * first asks isNeedSendToMTV, which needs MTV enabled in the systemparam entry and at least one
 * item with an mpcId. operateEntriesByType then takes a correlation ID and gets an XML command
 * file reference from generateXmlComandFile. It records the items' UI IDs in MultiContentHolder
 * under that ID and sends a CRSyncReq through MTVSoapClient. A result of 1 keeps the holder entry,
 * while a result of 0 or an exception calls removeMultiSynMsg for it. Single-entity callbacks only
 * wrap the entity or ID in a one-item list and pass it to onSave, onUpdate or onDelete.
 */
package com.huawei.iptvmw.epg.listener;

import com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.CRSyncResp;
import com.huawei.iptvmw.epg.multiscreen.adapter.mtv.MTVSoapClient;
import com.huawei.iptvmw.epg.multiscreen.adapter.mtv.MultiContentHolder;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;

/**
 * 多屏内容监听器
 *
 */
public class MultiContentListener extends AbstractMultiListener<MultiContent>{
    
    /**
     * Shared instance handed out by getInstance.
     */
    private static MultiContentListener INSTANCE = new MultiContentListener();
    
    /**
     * Flag texts written to the isSupport elements: "0" when the matching content ID is present
     * and "1" when it is blank.
     */
    private static final String multiIsSupport = "0";
    private static final String multiIsNotSupport = "1";
    
    /**
     * Topic name returned by getTopic.
     */
    private String topic = "multicontent";
    
    public static MultiContentListener getInstance(){
        return INSTANCE;
    }
    
    
    
    /**
     * Builds an XML root that holds contentcount and one content element for each item whose
     * mpStatus is not blank. Any exception is logged and null is returned instead of a partial
     * document.
     */
    @Override
    protected Document generateMsgDocument(Collection<MultiContent> list,
            String type) {
        try {
            DocumentFactory documentFactory = new DocumentFactory();
            Document document = documentFactory.createDocument();
            Element messageTask = document.addElement("XML"); 
            Element task = messageTask.addElement("contentcount");
            // The count is the full list size, taken before any item is skipped, so it can exceed
            // the number of content elements written.
            task.addText(String.valueOf(list.size()));
            for(MultiContent content : list){
                if(StringUtils.isBlank(content.getMpStatus()) || StringUtils.isBlank(content.getMpStatus())){
                    continue;
                }
                Element content2multiElement = messageTask.addElement("content"); 
                //UI内容ID
                Element uicid = content2multiElement.addElement("uicid");
                uicid.addText(content.getUicId());
                //多屏视频内容是否支持手机播放
                Element isSupportMP = content2multiElement.addElement("isSupportMP");
                // The mobile flag follows mpcId alone.
                if(StringUtils.isBlank(content.getMpcId())) {
                    isSupportMP.addText(multiIsNotSupport);
                }else {
                    isSupportMP.addText(multiIsSupport);
                }
                //多屏视频内容是否支持机顶盒播放
                Element isSupportSTB = content2multiElement.addElement("isSupportSTB");
                // The set-top box flag follows stbcId alone.
                if(StringUtils.isBlank(content.getStbcId())) {
                    isSupportSTB.addText(multiIsNotSupport);
                }else {
                    isSupportSTB.addText(multiIsSupport);
                }
                //多屏视频内容是否支持ipad播放
                Element isSupportIPad = content2multiElement.addElement("isSupportIPad");
                //多屏视频内容是否支持PC播放
                Element isSupportPC = content2multiElement.addElement("isSupportPC");
                // The iPad and PC flags both follow pccId. For example, mpcId "m1", a blank stbcId
                // and pccId "p1" give isSupportMP 0, isSupportSTB 1, isSupportIPad 0 and
                // isSupportPC 0.
                if(StringUtils.isBlank(content.getPccId())) {
                    isSupportIPad.addText(multiIsNotSupport);
                    isSupportPC.addText(multiIsNotSupport);
                }else {
                    isSupportIPad.addText(multiIsSupport);
                    isSupportPC.addText(multiIsSupport);
                }
                //operateType
                Element action = content2multiElement.addElement("action ");
                // The operation passed in by operateEntriesByType: add, update or delete.
                action.addText(type);
                
                //mpc_id
                Element cid = content2multiElement.addElement("cid");
                cid.addText(content.getMpcId());
                
                Element ctype = content2multiElement.addElement("ctype");
                ctype.addText(String.valueOf(content.getMpcType()));
            }
            
            return document;
        } catch (Exception e) {
            EPGSysLogger.error("generateMsgDocument, exception : " + StringUtil.getStackTrace(e));
        }
        return null;
    }

    @Override
    public String getTopic() {
        return this.topic;
    }
    
    /**
     * Sends one CRSyncReq for the whole collection and returns the MTV result code. It returns 0
     * when the command file reference is blank or the SOAP call throws. Every element must be a
     * MultiContent, because each one is cast to read its UI ID.
     */
    private int operateEntriesByType(Collection entityList,String operateType) {
        CRSyncReq req = new CRSyncReq();
        req.setSOP("MTV");
        
        String correlateId = null;
        try {
            // If ID generation throws, the error is logged and the request goes on with a null
            // correlation ID.
            correlateId = this.generatorCorrelateID();
        } catch (Exception e) {
            EPGSysLogger.error("MultiContentListener entitys operator error:" + StringUtil.getStackTrace(e));
        }
        req.setCorrelateID(correlateId);
        
        // The returned reference becomes the request's XML URL. A blank value ends the call with 0
        // before anything is registered in the holder.
        String builderXML = this.generateXmlComandFile(entityList, operateType,correlateId);
        if(StringUtils.isBlank(builderXML)){
            EPGSysLogger.error("Get the ftp address failed,address is null or empty.");
            return 0;
        }
        req.setCRXMLURL(builderXML);
 
        // UI IDs of all items, including those without an mpcId, are recorded in the holder under
        // the correlation ID before the request is sent.
        List<String> idList = new ArrayList<String>();
        Iterator iter = entityList.iterator();
        while (iter.hasNext()) {
            MultiContent conter = (MultiContent)iter.next();
            idList.add(conter.getUicId());
        }
        MultiContentHolder multiContentHolder = MultiContentHolder.getMultiContentHolder();
        multiContentHolder.addMultiSynMsg(correlateId, idList, operateType);
        
        CRSyncResp resp = null;
        int result = 0;
        try {
            // An exception here, including one from a null response, calls removeMultiSynMsg for
            // the correlation ID and returns 0.
            resp = MTVSoapClient.rsycnContent(req);
            result = resp.getResult(); 
        } catch (Exception e) {
            multiContentHolder.removeMultiSynMsg(correlateId, 2);
            EPGSysLogger.error("operateEntriesByType error:" + StringUtil.getStackTrace(e));
            return result;
        } 
        
        // A result of 1 leaves the holder entry in place and 0 calls removeMultiSynMsg. Any other
        // code does neither and is passed back unchanged.
        if (1==result) {
            if(EPGSysLogger.isDebug())
                EPGSysLogger.debug("SYN contentinfo to MTV successful"+entityList);
        }else if (0==result) {
            multiContentHolder.removeMultiSynMsg(correlateId, 2);
            EPGSysLogger.error("SYN contentinfo to MTV error with:"+entityList);
        }
        return resp.getResult();
        
        
    }
 
    /**
     * Looks each ID up in the repository and drops IDs that resolve to nothing. If no ID resolves,
     * the list is empty and isNeedSendToMTV returns false, so nothing is sent.
     */
    @Override
    public void onMultiDelete(Collection<String> entityIdList) {
        if(EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("begin syncContent to MTV:" + entityIdList);
        }
        if (CollectionUtils.isEmpty(entityIdList)){
            return;
        }
        
        List<MultiContent> contentList = new ArrayList<MultiContent>();
        for (String contentID : entityIdList) {
            MultiContent content = (MultiContent) RepositoryFactory.factory().getItem(contentID, MultiContent.class);
            if (null != content) {
                contentList.add(content);
            }
        }
        
        if (!(isNeedSendToMTV(contentList))) {
            if(EPGSysLogger.isDebug())
                EPGSysLogger.debug("is not need syncContent to MTV:" + contentList);
            return;
        }
        
        // The caller treats every code except 1 as a failure.
        int result = this.operateEntriesByType(contentList, "delete");
        if (1==result) {
            if(EPGSysLogger.isDebug())
                EPGSysLogger.debug("SynContent to MTV success:"+entityIdList);
        } else {
            EPGSysLogger.error("SynContent to MTV failed");
        }
    }

    /**
     * Blank IDs are ignored. Any other ID goes to onDelete as a one-item list.
     */
    @Override
    public void onMultiDelete(String entityId) {
        if(null == entityId || StringUtils.isBlank(entityId)) {
            return;
        }
        
        List<String> contentList = new ArrayList<String>();
        contentList.add(entityId);
        this.onDelete(contentList);
    }

    /**
     * The collection is sent with add only when isNeedSendToMTV finds MTV enabled and at least one
     * item with an mpcId. Items without an mpcId are then sent along with the rest.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onMultiSave(Collection<? extends Entity> entityList) {
        if(EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("begin syncContent to MTV:" + entityList);
        }
        if(CollectionUtils.isEmpty(entityList)) {
            return;
        }
        
        if (!(isNeedSendToMTV(entityList))) {
            if(EPGSysLogger.isDebug())
                EPGSysLogger.debug("do not need syncContent to MTV:" + entityList);
            return;
        }
        
        int result = this.operateEntriesByType(entityList, "add");
        if(1 == result) {
            if(EPGSysLogger.isDebug())
                EPGSysLogger.debug("SynContent to MTV success:"+entityList);
        } else {
            EPGSysLogger.error("SynContent to MTV failed");
        }
    }

    /**
     * A null entity or a blank UI ID is ignored. Otherwise the entity goes to onSave as a one-item
     * list, and the cast requires a MultiContent.
     */
    @Override
    public void onMultiSave(Entity entity) {
        MultiContent content = (MultiContent) entity;
        if (null == content || StringUtils.isBlank(content.getUicId())) {
            return;
        }
        
        List<MultiContent> contentList = new ArrayList<MultiContent>();
        contentList.add(content);
        onSave(contentList);
    }

    /**
     * Same gate and result handling as the collection save, but sent with update.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onMultiUpdate(Collection<? extends Entity> entityList) {
        if(EPGSysLogger.isDebug())
            EPGSysLogger.debug("begin syncContent to MTV:" + entityList);

        if (CollectionUtils.isEmpty(entityList)){
            return;
        }

        if (!(isNeedSendToMTV(entityList))) {
            if(EPGSysLogger.isDebug())
                EPGSysLogger.debug("do not need syncContent to MTV:" + entityList);
            return;
        }
        
        int result = this.operateEntriesByType(entityList, "update");
        if(1 == result) {
            if(EPGSysLogger.isDebug())
                EPGSysLogger.debug("SynContent to MTV success:"+entityList);
        } else {
            EPGSysLogger.error("SynContent to MTV failed");
        }
    }

    /**
     * Same checks as the single-entity save, but the list is passed to onUpdate.
     */
    @Override
    public void onMultiUpdate(Entity entity) {
        MultiContent content = (MultiContent) entity;
        if (null == content || StringUtils.isBlank(content.getUicId())) {
            return;
        }
        List<MultiContent> contentList = new ArrayList<MultiContent>();
        contentList.add(content);
        onUpdate(contentList);
    }
    
    /**
     * Reads the systemparam entry from the data source on every call. It returns true only when
     * MTV support is on, the collection is not empty and some non-null item has a non-blank mpcId.
     * For example, items with mpcIds "" and "x" give true, and two blank ones give false.
     */
    private boolean isNeedSendToMTV(Collection<? extends Entity> entityList){
        SystemParam sysparm = (SystemParam) CommonUtil.getDataSource().getItem("systemparam", SystemParam.class);
        if (sysparm.isSupportMTV() && !entityList.isEmpty()) {
            for (Entity content : entityList) {
                MultiContent c = (MultiContent) content;
                if (null != c && !StringUtils.isBlank(c.getMpcId())) {
                    return true;
                }
            }
            
        }
        return false;
    }
}
