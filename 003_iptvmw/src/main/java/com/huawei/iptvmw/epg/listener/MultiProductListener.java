/*
 * Pushes multi-screen product changes to the MTV platform as PRSyncReq calls through
 * MTVSoapClient. Collection callbacks go through isNeedSendToMTV, which needs MTV enabled in the
 * systemparam entry and at least one product with an mppid, and then through operateEntitysByType.
 * Single-entity callbacks skip that check, need only a non-null mppid and use operateEntityByType.
 * Both senders take a correlation ID, register the products' UI IDs in MultiProductHolder, get an
 * XML command file reference from generateXmlComandFile and send the request. They call
 * removeMultiSynMsg when the result is 0 or the call throws.
 */
package com.huawei.iptvmw.epg.listener;

import com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PRSyncResp;
import com.huawei.iptvmw.epg.multiscreen.adapter.mtv.MTVSoapClient;
import com.huawei.iptvmw.epg.multiscreen.adapter.mtv.MultiProductHolder;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.MultiProduct;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;

/**
 * The class is final and its constructor private, so INSTANCE is its only instance.
 */
public final class MultiProductListener extends AbstractMultiListener<MultiProduct>{

    private static MultiProductListener INSTANCE = new MultiProductListener();

    private String topic = "multiproduct";

    private MultiProductListener() {

    }

    public static MultiProductListener getInstance() {
        return INSTANCE;
    }

    @Override
    public String getTopic() {
        return this.topic;
    }

    /**
     * IDs missing from the repository are skipped. The remaining products are sent with delete
     * only when isNeedSendToMTV agrees, and an empty result list makes it return false.
     */
    @Override
    public void onMultiDelete(Collection<String> entityList) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("begin syncProduct[DELETE] to MTV:"+entityList);
        }

        List<MultiProduct> list = new ArrayList<MultiProduct>();
        for (String entityId : entityList) {
            MultiProduct item = (MultiProduct) RepositoryFactory.factory().getItem(entityId, MultiProduct.class);
            if (null == item) {
                continue;
            }
            list.add(item);
        }
      //判断是否需要通知MTV
        if (!(isNeedSendToMTV(list))) {
            if(EPGSysLogger.isDebug())
                EPGSysLogger.debug("do not need syncProduct to MTV:" + entityList);
            return;
        }
        int result = this.operateEntitysByType(list, "delete");
        if (1 == result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("SynProduct to MTV successful:" + entityList);
            }
        } else {
            EPGSysLogger.error("Synproduct to MTV failed "+entityList);
        }
    }
    /**
     * Looks the product up and sends it alone with delete. An unknown ID or a null mppid returns
     * quietly. A blank but non-null mppid still passes, and the MTV support flag is not read on
     * this path.
     */
    @Override
    public void onMultiDelete(String entityId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("begin syncProduct to MTV:"+entityId);
        }
        MultiProduct item = (MultiProduct) RepositoryFactory.factory().getItem(entityId, MultiProduct.class);
        if (null == item || null==item.getMppid()) {
            return;
        }
        int result = this.operateEntityByType(item, "delete");
        if (1 == result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("SynProduct to MTV successful:" + item);
            }
        } else {
            EPGSysLogger.error("Synproduct to MTV failed "+item);
        }
    }

    /**
     * The raw collection is passed unchecked to operateEntitysByType, so each element must be a
     * MultiProduct.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void onMultiSave(Collection entityList) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("begin syncProduct to MTV:" + entityList);
        }
        //判断是否需要通知MTV
        if(!(isNeedSendToMTV(entityList))) {
            if(EPGSysLogger.isDebug())
                EPGSysLogger.debug("do not need syncProduct to MTV:" + entityList);
            return;
        }
        int result = this.operateEntitysByType(entityList, "add");
        if (1 == result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("SynProduct to MTV successful:" + entityList);
            }
        } else {
            EPGSysLogger.error("Synproduct to MTV failed "+entityList);
        }
    }

    /**
     * Sends the product alone with add whenever its mppid is not null. The entity must be a
     * non-null MultiProduct, and the MTV support flag is not read here.
     */
    @Override
    public void onMultiSave(Entity entity) {
        MultiProduct item = (MultiProduct) entity;
        if (null == item.getMppid()) {
            return;
        }
        int result = this.operateEntityByType(item, "add");
        if (1 == result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("SynProduct to MTV successful:" + item);
            }
        } else {
            EPGSysLogger.error("Synproduct to MTV failed "+item);
        }
    }

    /**
     * Same gate and result handling as the collection save, but sent with update.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void onMultiUpdate(Collection entityList) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("begin syncProduct to MTV:" + entityList);
        }

      //判断是否需要通知MTV
        if (!(isNeedSendToMTV(entityList))) {
            if(EPGSysLogger.isDebug())
                EPGSysLogger.debug("do not need syncProduct to MTV:" + entityList);
            return;
        }

        int result = this.operateEntitysByType(entityList, "update");
        if (1 == result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("SynProduct to MTV successful:" + entityList);
            }
        } else {
            EPGSysLogger.error("Synproduct to MTV failed "+entityList);
        }
    }

    /**
     * Same as the single-entity save, but sent with update.
     */
    @Override
    public void onMultiUpdate(Entity entity) {
        MultiProduct item = (MultiProduct) entity;
        if (null == item.getMppid()) {
            return;
        }
        int result = this.operateEntityByType(item, "update");
        if (1 == result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("SynProduct to MTV successful:" + item);
            }
        } else {
            EPGSysLogger.error("Synproduct to MTV failed "+item);
        }
    }

    /**
     * Builds an XML root with productcount, set to the full list size, followed by one product
     * element holding uipid, action and pid for each product whose mppid is not blank. For
     * example, three products with one blank mppid give productcount 3 and two product elements.
     * Any exception is logged and null is returned.
     */
    @Override
    protected Document generateMsgDocument(Collection<MultiProduct> list,
            String operateType) {
        try {
            DocumentFactory documentFactory = new DocumentFactory();
            Document document = documentFactory.createDocument();
            Element messageTask = document.addElement("XML");
            Element task = messageTask.addElement("productcount");
            task.addText(String.valueOf(list.size()));
            for (MultiProduct product : list) {
                if(StringUtils.isBlank(product.getMppid())){
                    continue;
                }
                Element content2multiElement = messageTask.addElement("product");
                // UI product ID
                Element uipid = content2multiElement.addElement("uipid");
                uipid.addText(product.getUipid());

                // action
                Element action = content2multiElement.addElement("action");
                action.addText(operateType);

                // pid
                Element pid = content2multiElement.addElement("pid");
                pid.addText(product.getMppid());

            }
            return document;
        } catch (Exception e) {
            EPGSysLogger.error("generateMsgDocument, exception : "
                    + StringUtil.getStackTrace(e));
        }
        return null;
    }

    /**
     * Single-product sender. Unlike the batch sender, it registers one UI ID only after the
     * command file reference is obtained, so a blank reference returns 0 with nothing to remove.
     * It catches Throwable around the SOAP call.
     */
    private int operateEntityByType(MultiProduct item, String type) {
        PRSyncReq req = new PRSyncReq();
        req.setSOP("MTV");

        String correlateID = null;
        // ID generation is not guarded here, so its exceptions reach the caller.
        correlateID = this.generatorCorrelateID();
        req.setCorrelateID(correlateID);

        List<MultiProduct> productList = new ArrayList<MultiProduct>();
        productList.add(item);
        String generateXmlComandFile = this.generateXmlComandFile(productList, type, correlateID);
        if(StringUtils.isBlank(generateXmlComandFile)){
            EPGSysLogger.error("Get the ftp address failed,address is null or empty.");
            return 0;
        }
        req.setPRXMLURL(generateXmlComandFile);
        PRSyncResp rsycnProuct = null;
        
        MultiProductHolder contentHolder = MultiProductHolder.getMultiProductHolder();
        // The holder is keyed by the correlation ID, and here the entry carries this product's
        // single UI ID.
        contentHolder.addMultiSynMsg(correlateID, item.getUipid(), type);
        int result = 0;
        try {
            rsycnProuct = MTVSoapClient.rsycnProuct(req);
            result = rsycnProuct.getResult();
        } catch (Throwable e) {
            EPGSysLogger.error("ReminderRevReq to MTV ERROR:" + StringUtil.getStackTrace(e));
            contentHolder.removeMultiSynMsg(correlateID, 2);
            return result;
        }
        // A result of 1 keeps the holder entry and 0 calls removeMultiSynMsg. Other codes are
        // returned without either.
        if (1 == result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("SYN productinfo to MTV successful" + item
                        + "with operatoType:" + type);
            }
        } else if (0 == result) {
            contentHolder.removeMultiSynMsg(correlateID, 2);
            EPGSysLogger.error("SYN productinfo to MTV error with:"
                    + "with operatoType:" + type);
        }

        return result;
    }

    /**
     * Batch sender. It registers every UI ID under the correlation ID before building the command
     * file, so a blank reference must call removeMultiSynMsg before returning 0.
     */
    private int operateEntitysByType(Collection<MultiProduct> entityList, String type) {
        PRSyncReq req = new PRSyncReq();
        req.setSOP("MTV");

        String correlateID = this.generatorCorrelateID();
        
        MultiProductHolder contentHolder = MultiProductHolder.getMultiProductHolder();
        List<String> idList = new ArrayList<String>();
        for (MultiProduct ectry : entityList) {
            idList.add(ectry.getUipid());
        }
        contentHolder.addMultiSynMsg(correlateID, idList, type);
        req.setCorrelateID(correlateID);
        String generateXmlComandFile = this.generateXmlComandFile(entityList, type, correlateID);
        if(StringUtils.isBlank(generateXmlComandFile)){
            contentHolder.removeMultiSynMsg(correlateID, 2);
            EPGSysLogger.error("Get the ftp address failed,address is null or empty.");
            return 0;
        }
        req.setPRXMLURL(generateXmlComandFile);
        PRSyncResp rsycnProuct = null;
        int result =  0;
        try {
            // A thrown exception, including one from a null response, calls removeMultiSynMsg and
            // returns 0.
            rsycnProuct = MTVSoapClient.rsycnProuct(req);
            result = rsycnProuct.getResult();
        } catch (Exception e) {
            EPGSysLogger.error("ReminderRevReq to MTV ERROR:"+ StringUtil.getStackTrace(e));
            contentHolder.removeMultiSynMsg(correlateID, 2);
            return result;
        }
        
        // Only a result of 0 triggers removal. Codes other than 0 and 1 are returned as they are.
        if (1 == result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("SYN productinfo to MTV successful" + entityList);
            }
        } else if (0 == result) {
            contentHolder.removeMultiSynMsg(correlateID, 2);
            EPGSysLogger.error("SYN productinfo to MTV error with:"
                    + "with operatoType:" + type);
        }

        return result;
    }
    
    /**
     * Returns true only when the systemparam entry enables MTV, the collection is not empty and
     * some non-null product has a non-blank mppid.
     */
    private boolean isNeedSendToMTV(Collection<? extends Entity> entityList){
        SystemParam sysparm = (SystemParam) CommonUtil.getDataSource().getItem("systemparam", SystemParam.class);
        if (sysparm.isSupportMTV() && !entityList.isEmpty()) {
            for (Entity entity : entityList) {
                MultiProduct item = (MultiProduct)entity;
                if (null != item && !StringUtils.isBlank(item.getMppid())) {
                    return true;
                }
            }
        }
        return false;
    }
}
