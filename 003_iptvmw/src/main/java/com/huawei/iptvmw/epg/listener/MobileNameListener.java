/*
 * Keeps an in-memory set of mobile model names so isContain can check a name without querying the
 * repository. The set is backed by a map from model id to name, which lets a delete or a rename
 * find the name to remove. The constructor loads every MobileModel row at once; saves and updates
 * then add or replace one id's name, and deletes parse the id as an int and drop its entry.
 */
package com.huawei.iptvmw.epg.listener;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.MobileModel;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.huawei.xtvmw.condition.Criteria;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.util.CollectionUtils;

public class MobileNameListener extends AbstractListeren
{
    /**
     * Volatile so onRefresh can build a fresh set and publish it in one assignment; readers see
     * either the old set or the new one.
     */
    private volatile Set<String> mobileNameSet = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * Unlike the name set, this map is cleared and refilled in place during onRefresh.
     */
    private Map<Integer, String> mobileMap = new ConcurrentHashMap<Integer, String>(0);

    private static MobileNameListener instance = new MobileNameListener();

    private MobileNameListener()
        {
            // Runs when the static instance is created at class load, so the repository must
            // already be reachable then.
            this.onRefresh();
        }

    public static MobileNameListener getInstance()
        {
            return instance;
        }

    public String getTopic()
        {
            return "mobilemodel";
        }

    @Override
    public void onDelete(Collection<String> entityList)
        {
            for (String entityId : entityList)
            {
                this.onDelete(entityId);
            }
        }

    @Override
    public void onDelete(String entityId)
        {
            // A non-numeric id throws NumberFormatException; an id not in the map changes nothing.
            int mobieId = Integer.parseInt(entityId);

            if (mobileMap.containsKey(mobieId))
            {
                // The map's removed value is the name, which is then dropped from the set in the
                // same step.
                mobileNameSet.remove(mobileMap.remove(mobieId));
            }
        }

    @Override
    public void onRefresh()
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("begin refresh Mobile Name.");
            }

            Criteria<MobileModel> criteria = CommonUtil.buildCriteria(null, null, MobileModel.class);

            List<MobileModel> mobileList = (List<MobileModel>)CommonUtil.getDataSource().getList(criteria);

            // An empty or null result returns early, so the map and set keep their previous
            // contents.
            if (CollectionUtils.isEmpty(mobileList))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("no mobile model found in repository.");
                }

                return;
            }

            // Names go into a new set that replaces the field at the end, while the map is cleared
            // and refilled during the loop.
            Set<String> nameSet = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

            mobileMap.clear();

            for (MobileModel mobile : mobileList)
            {
                nameSet.add(mobile.getMobileModelName());

                mobileMap.put(mobile.getMobileModelId(), mobile.getMobileModelName());
            }

            mobileNameSet = nameSet;

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("end refresh Mobile Name.");
            }
        }

    @Override
    public void onSave(Collection<? extends Entity> entityList)
        {
            for (Entity entity : entityList)
            {
                this.onSave(entity);
            }
        }

    @Override
    public void onSave(Entity entity)
        {
            // Entities of any other type are ignored.
            if (entity instanceof MobileModel)
            {
                MobileModel mobile = (MobileModel)entity;

                int mobileId = mobile.getMobileModelId();

                // A new id adds its name; a known id swaps names, so renaming id 5 from "A" to "B"
                // removes "A" from the set and adds "B".
                if (!mobileMap.containsKey(mobileId))
                {
                    mobileMap.put(mobileId, mobile.getMobileModelName());

                    mobileNameSet.add(mobile.getMobileModelName());
                }
                else
                {
                    String oldName = mobileMap.get(mobileId);

                    mobileNameSet.remove(oldName);

                    mobileMap.put(mobileId, mobile.getMobileModelName());

                    mobileNameSet.add(mobile.getMobileModelName());
                }
            }
        }

    @Override
    public void onUpdate(Collection<? extends Entity> entityList)
        {
            for (Entity entity : entityList)
            {
                this.onUpdate(entity);
            }
        }

    @Override
    public void onUpdate(Entity entity)
        {
            this.onSave(entity);
        }

    public boolean isContain(String mobileName)
        {
            // A null or empty name returns false without consulting the set.
            if (!StringUtil.isNullEmpty(mobileName) && mobileNameSet.contains(mobileName))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("contain this mobileName.mobileName = " + mobileName);
                }

                return true;
            }

            return false;
        }
}
