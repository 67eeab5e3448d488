/*
 * Turns every entity-change notification (save, update or delete of one or many entities, and
 * refresh) into a single call to refresh(). A subclass only needs to override refresh() to react
 * to any change, and refresh() does nothing unless overridden.
 */
package com.huawei.iptvmw.epg.listener;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.repository.inf.EntityChangeListener;

import java.util.Collection;

/**
 * <抽象监听器>
 */
public abstract class AbstractListeren implements EntityChangeListener
{

   @Override
   public void onSave(Entity entity)
   {
      refresh();
   }

   @Override
   public void onSave(Collection<? extends Entity> entityList)
   {
	   refresh();
   }

   @Override
   public void onUpdate(Entity entity)
   {      
      refresh();
   }

   @Override
   public void onUpdate(Collection<? extends Entity> entityList)
   {
	   refresh();
   }

   @Override
   public void onDelete(String entityId)
   {
	   refresh();
   }

   @Override
   public void onDelete(Collection<String> entityIdList)
   {
	   refresh();
   }

   @Override
   public void onRefresh()
   {
	   refresh();
   }
   
   /**
    * <空实现。刷新实体内容>
    */
   public void refresh() {

   }
}
