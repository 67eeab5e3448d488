/*
 * Wraps the shared repository entry point so EPG code can search, load, save, update and delete
 * entities while repository failures are mostly turned into return values. The search and load
 * methods catch exceptions and errors, log the stack trace, and return an empty list, null or a
 * status code. The paged searches (`getList` with bounds and `fullSearch`) return a two-element
 * list. Its first element is a map with COUNTTOTAL and RETCODE, where RETCODE is 0 on success and
 * a distinct nonzero code for each kind of failure; its second element is the entity list. The
 * system parameter object is loaded once and kept in a field. `save`, the delete methods and
 * `doInTransaction` catch only RepositoryException and report it as false, while `update` only
 * logs it.
 */
package com.huawei.iptvmw.epg.repository;

import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.exception.DMCConverterException;
import com.huawei.xtvmw.condition.Criteria;
import com.huawei.xtvmw.repository.DmcHitsResult;
import com.huawei.xtvmw.repository.TransactionCallback;
import com.huawei.xtvmw.repository.exception.RepositoryException;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * 仓库访问代理类
 * 
 * 
 */
public class RepositoryDelegate<T extends Entity> implements Repository
{
    /**
     * Fetches the repository from the shared entry point on each call rather than holding it in a
     * field.
     */
    private RepositoryInf getRepository()
    {
        return RepositoryInf.Entry.getRepository();
    }

    /**
     * Paged search that returns [status map, entity list]. `station` and `length` are passed to
     * the repository as the paging bounds, and COUNTTOTAL is the hit count reported by the search
     * result.
     */
    public List getList(Criteria criteria, int station, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("####Repository getList(Criteria criteria, int station, int length)" + " begin:"
                    + StringDateUtil.getTodaytimeString( "yyyyMMddhhmmss"));
            EPGSysLogger.debug("Enter getList()");
            StringBuffer buffer = new StringBuffer();
            if (criteria != null)
            {
                buffer.append("Criteria = ").append(criteria.toString());
            } else
            {
                buffer.append("Criteria = ").append("null");
            }
            buffer.append("station = ").append(station);
            buffer.append("length = ").append(length);
            EPGSysLogger.debug(buffer.toString());
            
        }

        // Info logging reads the class from the criteria's type info and logs the condition and
        // filter on separate lines; a null criteria skips it entirely.
        if (EPGSysLogger.isInfo() && (null != criteria)) {
        	
        	if (null != criteria.getCondition()) {
        		EPGSysLogger.info("Repository getList class("+criteria.getTypeInfo().getKlass()+"),station:"+station+",length:"+length+",Condition:"+criteria.getCondition());
        	} else {
        		EPGSysLogger.info("Repository getList class("+criteria.getTypeInfo().getKlass()+"),station:"+station+",length:"+length+",Condition is null");
        	}
        	
        	if (null != criteria.getFilter()) {
        		EPGSysLogger.info("Repository getList class("+criteria.getTypeInfo().getKlass()+"),station:"+station+",length:"+length+",Filter:"+criteria.getFilter());
        	} else {
        		EPGSysLogger.info("Repository getList class("+criteria.getTypeInfo().getKlass()+"),station:"+station+",length:"+length+",Filter is null");
        	}
        }
        

        DmcHitsResult rst = null;
        // Index 0 will hold the status map and index 1 the entity list.
        List resultsList = new ArrayList(2);
        List<T> entityList = null;
        List<T> idList = null;
        Map map = new HashMap(3);
        int countTotal = 0;
        int recCode = 0;
        
        try
        {
            // 长度为0时直接返回空数据；长度为负数时默认为Integer.MAX_VALUE。
            if (0 == length)
            {
                // A zero length returns a plain empty list, not the two-element [map, list] shape,
                // so code that indexes the result must check its size first.
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Length is zero " + length);
                }
                return new ArrayList<T>();
            }

            // A negative start is clamped to 0, so station -5 with length 10 searches from 0 for
            // 10 items.
            if (station < 0)
            {
                station = 0;
            }
            if (length < 0)
            {
                length = Integer.MAX_VALUE;
            }
            // Any failure from here on lands in one of the catch blocks below, which rebuild the
            // result with a nonzero RETCODE.
            rst = getRepository().search(criteria, Integer.valueOf(station), Integer.valueOf(length));
            countTotal = rst.getHitsCount();
            entityList = rst.getEntityList();
            idList = rst.getIdList();

            map.put("COUNTTOTAL", countTotal);
            map.put("RETCODE", recCode);
            resultsList.add(map);
            resultsList.add(entityList);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("####Repository getList(Criteria criteria, int station, int length)" + " end:"
                        + StringDateUtil.getTodaytimeString( "yyyyMMddhhmmss"));
                EPGSysLogger.debug("Exit getList()");
            }
            if (EPGSysLogger.isInfo() && (null != criteria)) {
            	if ((null != idList) && (idList.size() > 0)) {
            		EPGSysLogger.info("Repository getList: class("+criteria.getTypeInfo().getKlass()+"),station:"+station+",length:"+length+",result Ids:"+idList);
            	} else {
            		EPGSysLogger.info("Repository getList: class("+criteria.getTypeInfo().getKlass()+"),station:"+station+",length:"+length+",result Ids is empty !");
            	}
            }
            return resultsList;

        } catch (RepositoryException e)
        {
            // Repository failures give RETCODE 117440515 with count 0 and an empty entity list.
            // resultsList is cleared first because it may already hold entries if the failure came
            // after they were added.
            e.getErrCode();
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            resultsList.clear();
            map.put("RETCODE", 117440515);
            map.put("COUNTTOTAL", 0);
            resultsList.add(map);
            resultsList.add(new ArrayList());
            return resultsList;
        } catch (Exception e)
        {
            // Any other exception gives RETCODE 117440516 and keeps the same two-element shape.
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            map.put("RETCODE", 117440516);
            map.put("COUNTTOTAL", 0);
            resultsList.clear();
            resultsList.add(map);
            resultsList.add(new ArrayList());
            return resultsList;
        } catch (Error e)
        {
            // Errors are caught as well and reported as RETCODE 117440513, so they reach the
            // caller as a status instead of propagating.
            resultsList.clear();
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            map.put("RETCODE", 117440513);
            map.put("COUNTTOTAL", 0);
            resultsList.add(map);
            resultsList.add(new ArrayList());
            return resultsList;
        }
    }

    /**
     * Unpaged search that returns the entity list directly, with no count or status. On any
     * failure it logs and returns an empty list, so an empty result cannot be told apart from an
     * error.
     */
    public List getList(Criteria criteria)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer buffer = new StringBuffer();
            if (criteria != null)
            {
                buffer.append("Criteria = ").append(criteria.toString());
            } else
            {
                buffer.append("Criteria = ").append("null");
            }
            EPGSysLogger.debug("####Enter Repository getList begin:"+StringDateUtil.getTodaytimeString( "yyyyMMddhhmmss")
                    + "\n" + buffer.toString());
        }

        if (EPGSysLogger.isInfo() && (null != criteria)) {
        	
        	if (null != criteria.getCondition()) {
        		EPGSysLogger.info("Repository getList class("+criteria.getTypeInfo().getKlass()+"),Condition:"+criteria.getCondition());
        	} else {
        		EPGSysLogger.info("Repository getList class("+criteria.getTypeInfo().getKlass()+"),Condition is null");
        	}
        	
        	if (null != criteria.getFilter()) {
        		EPGSysLogger.info("Repository getList class("+criteria.getTypeInfo().getKlass()+"),Filter:"+criteria.getFilter());
        	} else {
        		EPGSysLogger.info("Repository getList class("+criteria.getTypeInfo().getKlass()+"),Filter is null");
        	}
        }
        

        DmcHitsResult rst = null;
        List<T> searchList = null;
        List<T> idList = null;
        try
        {
            rst = getRepository().search(criteria);
            searchList = rst.getEntityList();
            idList = rst.getIdList();
            if (EPGSysLogger.isInfo() && (null != criteria)) {
            	if ((null != idList) && (idList.size() > 0)) {
            		EPGSysLogger.info("Repository getList: class("+criteria.getTypeInfo().getKlass()+"),result Ids:"+idList);
            	} else {
            		EPGSysLogger.info("Repository getList: class("+criteria.getTypeInfo().getKlass()+"),result Ids is empty !");
            	}
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("####Exit Repository getList end:"+StringDateUtil.getTodaytimeString( "yyyyMMddhhmmss"));
            }
            return searchList;

        } catch (RepositoryException e)
        {
            // All three failure kinds collapse to a new empty list.
            e.getErrCode();
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return new ArrayList();
        } catch (Exception e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return new ArrayList();
        } catch (Error e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return new ArrayList();
        }
    }

    /**
     * Loads one entity by id. A null or empty id returns null without touching the repository, and
     * any failure is logged and also returns null.
     */
    public Entity getItem(String objectId, Class c)
    {
        T resultValue = null;
        try
        {
            if (null == objectId || objectId.isEmpty())
            {
                return resultValue;
            }
            // The cast to T is unchecked because of erasure, so a mismatched class only surfaces
            // where the caller uses the value.
            resultValue = (T) getRepository().load(objectId, c);
            return resultValue;

        } catch (RepositoryException e)
        {
            e.getErrCode();
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return null;
        } catch (Exception e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return null;
        } catch (Error e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return null;
        }
    }

    /**
     * Loads through `getItemActually` rather than `getItem`, then filters with `isCategoryValid`.
     * A null or empty id, or a failed load, gives null.
     */
    public Category getAndCheckCategory(String categoryId)
    {
        Category resultValue = null;

        if (null == categoryId || categoryId.isEmpty())
        {
            return resultValue;
        }

        resultValue = (Category) getItemActually(categoryId, com.huawei.iptvmw.facade.bean.info.Category.class);

        if (isCategoryValid(resultValue))
        {
            return resultValue;
        }

        return null;
    }

    /**
     * Accepts every category, including null, so `getAndCheckCategory` returns whatever
     * `getItemActually` produced.
     */
    private static boolean isCategoryValid(Category category)
    {
        // 目前所有目录节点均视为有效
        return true;
    }

    /**
     * Loads the entity with the fixed id "systemparam" on first use and caches it in
     * `systemParam`; later calls return the cached object. When the load yields null, a fresh
     * default SystemParam is returned but not stored, so the next call tries the load again.
     */
    public SystemParam getSystemParam()
    {
    	if(systemParam == null){
	    	 systemParam = (SystemParam) getItem("systemparam", SystemParam.class);
	         if (null == systemParam)
	         {
	             EPGSysLogger.error("can not load system param.");
	             return new SystemParam();
	         }
	         return systemParam;
    	}
    	return systemParam;
    }

    /**
     * Unlike `getSystemParam`, this reloads the "epgparam" entity on every call and substitutes a
     * default EPGParam when none is found.
     */
    public EPGParam getEpgParam()
    {

        EPGParam epgParam = (EPGParam) getItem("epgparam", EPGParam.class);

        if (null == epgParam)
        {
            epgParam = new EPGParam();
        }

        return epgParam;
    }

    /**
     * Reports whether the repository says it is ready. Any exception or error is logged and
     * reported as not ready.
     */
    public boolean queryRepStatus()
    {
        boolean flag = false;
        try
        {
            flag = getRepository().isReady();
        } catch (Exception e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            flag = false;
        } catch (Error e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            flag = false;
        }
        return flag;
    }

    /**
     * Passing a null class makes the three-argument overload use the class-less lookup by business
     * code.
     */
    public Entity getContentByode(String code)
    {
        return getContentByode(code, null);

    }

    /**
     * Same input handling and [map, list] result as the paged `getList`. It differs by sending the
     * single criteria through the repository's superposition search, which takes parallel lists of
     * criteria, starts and lengths.
     */
    public List fullSearch(Criteria criteria, int station, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("####Repository fullSearch(Criteria criteria, int station, int length)" + " begin:"
                    + StringDateUtil.getTodaytimeString( "yyyyMMddhhmmss"));
            EPGSysLogger.debug("Enter fullSearch()");
            StringBuffer buffer = new StringBuffer();
            if (criteria != null)
            {
                buffer.append("Criteria = ").append(criteria.toString());
            } else
            {
                buffer.append("Criteria = ").append("null");
            }
            buffer.append("station = ").append(station);
            buffer.append("length = ").append(length);
            EPGSysLogger.debug(buffer.toString());
        }
        
        if (EPGSysLogger.isInfo() && (null != criteria)) {
        	
        	if (null != criteria.getCondition()) {
        		EPGSysLogger.info("Repository fullSearch class("+criteria.getTypeInfo().getKlass()+"),station:"+station+",length:"+length+",Condition:"+criteria.getCondition());
        	} else {
        		EPGSysLogger.info("Repository fullSearch class("+criteria.getTypeInfo().getKlass()+"),station:"+station+",length:"+length+",Condition is null");
        	}
        	
        	if (null != criteria.getFilter()) {
        		EPGSysLogger.info("Repository fullSearch class("+criteria.getTypeInfo().getKlass()+"),station:"+station+",length:"+length+",Filter:"+criteria.getFilter());
        	} else {
        		EPGSysLogger.info("Repository fullSearch class("+criteria.getTypeInfo().getKlass()+"),station:"+station+",length:"+length+",Filter is null");
        	}
        }
        

        List<DmcHitsResult> rstList = null;
        List resultsList = new ArrayList();
        // Starts as an empty list so that a missing search result still yields [map with count 0,
        // empty list].
        List<T> searchList = new ArrayList<T>();
        List<T> idList = null;
        Map<String, Integer> map = new HashMap<String, Integer>();
        int countTotal = 0;
        int recCode = 0;
        try
        {
            if (0 == length)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Length is zero " + length);
                }
                return new ArrayList<T>();
            }
            if (station < 0)
            {
                station = 0;
            }
            if (length < 0)
            {
                length = Integer.MAX_VALUE;
            }
            // The three lists are parallel: index 0 of each describes the single query.
            List<Criteria> critList = new ArrayList<Criteria>();
            List<Integer> statList = new ArrayList<Integer>();
            List<Integer> lenList = new ArrayList<Integer>();

            critList.add(criteria);
            statList.add(station);
            lenList.add(length);
            rstList = getRepository().superpositionSearch(critList, statList, lenList);
            // Only the first result is read. A null or empty result list, or a null first entry,
            // leaves the count at 0 and the entity list empty.
            if (null != rstList && !rstList.isEmpty())
            {
                if (null != rstList.get(0))
                {
                    countTotal = rstList.get(0).getHitsCount();
                    searchList = rstList.get(0).getEntityList();
                    idList = rstList.get(0).getIdList();
                }

            }
            map.put("COUNTTOTAL", countTotal);
            map.put("RETCODE", recCode);
            resultsList.add(map);
            resultsList.add(searchList);
            if (EPGSysLogger.isInfo() && (null != criteria)) {
            	if ((null != idList) && (idList.size() > 0)) {
            		EPGSysLogger.info("Repository fullSearch: class("+criteria.getTypeInfo().getKlass()+"),station:"+station+",length:"+length+",result Ids:"+idList);
            	} else {
            		EPGSysLogger.info("Repository fullSearch: class("+criteria.getTypeInfo().getKlass()+"),station:"+station+",length:"+length+",result Ids is empty !");
            	}
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("####Repository fullSearch(Criteria criteria, int station, int length)" + " end:"
                        + StringDateUtil.getTodaytimeString( "yyyyMMddhhmmss"));
                EPGSysLogger.debug("List from repository : " + resultsList);
                EPGSysLogger.debug("Exit fullSearch()");
            }

            return resultsList;

        } catch (RepositoryException e)
        {
            e.getErrCode();
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            resultsList.clear();
            map.put("RETCODE", 117440515);
            map.put("COUNTTOTAL", 0);
            resultsList.add(map);
            resultsList.add(new ArrayList());
            return resultsList;
        } catch (Exception e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            map.put("RETCODE", 117440516);
            map.put("COUNTTOTAL", 0);
            resultsList.clear();
            resultsList.add(map);
            resultsList.add(new ArrayList());
            return resultsList;
        } catch (Error e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            resultsList.clear();
            map.put("RETCODE", 117440513);
            map.put("COUNTTOTAL", 0);
            resultsList.add(map);
            resultsList.add(new ArrayList());
            return resultsList;
        }
    }

    /**
     * Only RepositoryException is turned into false; other exceptions propagate to the caller.
     */
    public boolean save(Entity en)
    {
        try
        {
            getRepository().save(en);
            return true;
        } catch (RepositoryException e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return false;
        }

    }

    /**
     * A RepositoryException is only logged, so the caller gets no signal that the update failed.
     */
    public void update(Entity en)
    {
        try
        {
            getRepository().update(en);
        } catch (RepositoryException e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * Defaults `tryCenter` to true.
     */
    public Entity getContentByode(String code, Class c)
    {
        return getContentByode(code, c, true);
    }

    /**
     * With a null class, the class-less lookup is used and `tryCenter` is ignored; otherwise both
     * are passed on. Any exception or error is logged and returns null.
     */
    public Entity getContentByode(String code, Class c, boolean tryCenter)
    {
        Entity en = null;
        try
        {
            if (null == c)
            {
                en = getRepository().getContentByBizCode(code);
            } else
            {
                en = getRepository().getContentByBizCode(code, c, tryCenter);
            }
            return en;
        } catch (DMCConverterException e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return null;
        } catch (Exception e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return null;
        } catch (Error e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return null;
        }
    }

    /**
     * Returns false only on RepositoryException; other exceptions propagate.
     */
    public boolean delEntity(Entity en)
    {
        try
        {
            getRepository().deleteEntity(en);
            return true;
        } catch (RepositoryException e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return false;
        }
    }

    /**
     * The whole list goes to the repository in one call, so true or false covers the list as a
     * whole.
     */
    public boolean delEntityList(List<? extends Entity> enList)
    {
        try
        {
            getRepository().deleteEntityList(enList);
            return true;
        } catch (RepositoryException e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return false;
        }
    }

    /**
     * The method's own type parameter T shadows the class's T. True means the repository call
     * returned without a RepositoryException.
     */
    public <T extends Entity> boolean doInTransaction(Class<T> entityType, TransactionCallback<Void, T> callback)
    {
        try
        {

            getRepository().doInTransaction(entityType, callback);
            return true;

        } catch (RepositoryException e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return false;
        }
    }

    /**
     * Loads through `loadActually` with a one-element id array and returns the first entity of the
     * resulting list. It returns null when the list is empty, when the id is null or empty, or
     * when anything fails.
     */
    public Entity getItemActually(String objectId, Class c)
    {
        Entity resultValue = null;
        try
        {
            if (null == objectId || objectId.isEmpty())
            {
                return resultValue;
            }
            List itemList = getRepository().loadActually(new Object[] { objectId }, c);
            // The list is used without a null check, so a null list from the repository ends in
            // the generic Exception catch and returns null.
            if (itemList.size() <= 0)
            {
                return null;
            } else
            {
                resultValue = (Entity) itemList.get(0);
            }
            return resultValue;

        } catch (RepositoryException e)
        {
            e.getErrCode();
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return null;
        } catch (Exception e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return null;
        } catch (Error e)
        {
            EPGSysLogger.error(ExceptionUtils.getStackTrace(e));
            return null;
        }

    }

    /**
     * Cache for `getSystemParam`; it stays null until a load succeeds and is never cleared
     * afterwards in this class.
     */
    private SystemParam systemParam;
}
