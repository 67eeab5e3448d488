/*
 * Keeps PlayBillTimerShaft in step with playbill changes. Saves and updates hand each Playbill to
 * savePlayBill. Deletes load the stored Playbill by ID and remove it by channel ID and numeric
 * content ID. Collection callbacks loop over the single-item ones, and any Throwable is printed
 * rather than passed on.
 */
package com.huawei.iptvmw.epg.listener;

import com.huawei.iptvmw.epg.filter.PlayBillTimerShaft;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.util.Collection;

/**
 * 节目单信息监听器
 */
public class PlaybillListener extends AbstractListeren{
    
    /**
     * Shared instance handed out by getInstance.
     */
    private static PlaybillListener INSTANCE = new PlaybillListener();
    public static PlaybillListener getInstance(){
        return INSTANCE;
    }
    @Override
    public void onDelete(Collection<String> entityIdList) {
        for (String id : entityIdList) {
            onDelete(id);
        }
    } 
    public String getTopic() {
        return "playbill";
    }
    @Override
    public void onSave(Collection<? extends Entity> entityList) {
        for(Entity entity : entityList){
            onSave(entity);
        }
    }
    /**
     * The playbill is loaded first because removePlaybill takes its channel ID and an Integer
     * content ID, and a missing playbill does nothing. A content ID that is not an integer throws
     * NumberFormatException, which the catch prints.
     */
    @Override
    public void onDelete(String entityId) {
        RepositoryInf rep = RepositoryInf.Entry.getRepository();
        try {
            Playbill pb = (Playbill)rep.load(entityId, Playbill.class);
            if(pb!=null){
                PlayBillTimerShaft.getInstance().removePlaybill(pb.getChannelID(), Integer.valueOf(pb.getContentId()));
            }
            
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onSave(Entity entity) {
        Playbill playbill = (Playbill)entity;
        try {
            PlayBillTimerShaft.getInstance().savePlayBill(playbill);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Updates take the same path as saves.
     */
    @Override
    public void onUpdate(Collection<? extends Entity> entityList) {
        onSave(entityList);
    }
    @Override
    public void onUpdate(Entity entity) {
       onSave(entity);
    }
    /**
     * Refresh has no work to do for playbills.
     */
    @Override
    public void onRefresh() {
        
    } 
    
}
