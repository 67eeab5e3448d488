/*
 * Forwards entity-change notifications to abstract onMulti* handlers on a worker pool, but only
 * when the configured location group equals 2. Before dispatching, each callback checks a static
 * per-topic list of entity ids registered through addNoListenIds. A matching id is removed from
 * the list and the notification is dropped, so each registered id suppresses exactly one
 * notification. Handler exceptions are caught and logged on the worker thread, never reaching the
 * caller. Subclasses also get helpers that write a generated dom4j Document to an XML command file
 * and build a correlation id.
 */
package com.huawei.iptvmw.epg.listener;

import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.NamedThreadFactory;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.huawei.xtvmw.repository.inf.EntityChangeListener;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.dom4j.Document;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/** 
 * <产品相关的抽象监听器>
 * 此类主要是用于帮助Multi相关的产品进行Entity的监听，此类会根据配置的EPG登记对实体信息进行过滤，只能通知MultiPlatform的Entity变化情况,并且对监听的数据做异步处理
 */
public abstract class AbstractMultiListener<T> implements EntityChangeListener
{

    /**
     * 不需要进行监听的实体列表
     */
    protected static final Map<String, List<String>> noListenedListMap = new ConcurrentHashMap<String, List<String>>();
    
    /**
     * <定义EPGID>.
     */
    protected final String epgid = "0000";

    /**
     * 操作类型-DELETE.
     */
    protected final String delete = "delete";

    /**
     * 操作类型-ADD.
     */
    protected final String add = "add";

    /**
     * 操作类型-UPDATE.
     */
    protected final String update = "update";

    /**
     * <成功>
     */
    protected final int MTV_4_IPTV_SUCCESS = 1;

    /**
     * <失败>
     */
    protected final int MTV_4_IPTV_FAILED = 0;

    /**
     * 分布集群类型
     */
    public static final String LOCATION_GROUP_NUMBER = "context_location_group";

    /**
     * 线程池
     */
    private ExecutorService msgHandlerPool = new ThreadPoolExecutor(20,
            20,
            100L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new NamedThreadFactory("MultiProductListener"))
    {
        {
            // With core and maximum size both 20 and an unbounded queue, no more than 20 threads
            // ever run and further tasks wait in the queue without limit. Letting core threads
            // time out means idle workers end after 100 seconds.
            allowCoreThreadTimeOut(true);// 允许核心线程超时
        }
    };

    /**
     * <获取监听器对应的topic，用于查找不需要通知的实体id>
     * 
     * @return 返回实体的topic名称，用于在不通知的时候识别通知的类型
     */
    public abstract String getTopic();
    
	
	/**
	 * addNoListenIds 用于设置那些监听的消息不需要通知实体更新
	 * 
	 * @param topic
	 * @param ids
	 */
	public static void addNoListenIds(String topic, String... ids) {
		// The map is static, so the suppression lists are shared by every subclass instance and
		// are told apart only by topic. Synchronizing the get-or-create step prevents two callers
		// from installing separate lists for the same topic.
		List<String> list;
		synchronized (noListenedListMap) {
			list = noListenedListMap.get(topic);
			if (null == list) {
				list = Collections.synchronizedList(new ArrayList<String>());
				noListenedListMap.put(topic, list);
			}
		}
		// Adds happen outside the map lock because the list itself is synchronized. A duplicate id
		// is stored twice, so addNoListenIds(t, "a", "a") suppresses two notifications for "a".
		for (String id : ids) {
			list.add(id);
		}
	}

    /**
     * (send删除notify)
     * 
     * @param entityIdList
     *            实体id列表
     */
    @Override
    public void onDelete(final Collection<String> entityIdList)
    {

        if (!isNeedListen())
        {
            EPGSysLogger.warn("Current EPG is not MultiPlatform ,so the listener is not working for:"
                    + entityIdList);
            return;
        }

        List<String> list = null;
        list = noListenedListMap.get(getTopic());
        
        boolean iscontains = false;
        // Every matching id is removed, but one match drops the whole batch. With "a" registered,
        // a delete of [a, b] consumes "a" and skips b as well.
        for (String id : entityIdList)
        {
        	if(null != list && list.remove(id))
        	{
        		iscontains = true;
        	}
        }
        if (iscontains)
        {
        	EPGSysLogger.warn("Current id  is not need listened ,so the listener is not working for:"
                    + entityIdList);
        	return;
		}  

        // The caller returns immediately, and onMultiDelete runs later on a pool thread. Ordering
        // between notifications is not preserved once more than one worker is busy.
        msgHandlerPool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    onMultiDelete(entityIdList);
                }
                catch (Exception e)
                {
                    EPGSysLogger.error("ERROR:" + StringUtil.getStackTrace(e));
                }

            }
        });
    }
    
    /**
     * <处理数据<删除>>
     * <处理删除时的异步监听多个实体处理方式>
     * 
     * @param entityIdList
     *            数据
     */
    public abstract void onMultiDelete(Collection<String> entityIdList);

    /**
     * (send删除notify)
     * 
     * @param entityId
     *            实体id
     */
    @Override
    public void onDelete(final String entityId)
    {

        if (!isNeedListen())
        {
            EPGSysLogger.warn("Current EPG is not MultiPlatform ,so the listener is not working for:"
                    + entityId);
            return;
        }
        
        List<String> list = null;
        list = noListenedListMap.get(getTopic());
        
        // remove both tests for and consumes the suppression, so a second delete of the same id is
        // dispatched normally.
        if(null != list && list.remove(entityId))
        {
        	 EPGSysLogger.warn("Current id  is not need listened ,so the listener is not working for:"
                     + entityId);
             return;
        }
        
        msgHandlerPool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    onMultiDelete(entityId);
                }
                catch (Exception e)
                {
                    EPGSysLogger.error("ERROR:" + StringUtil.getStackTrace(e));
                }

            }
        });
    }

    /**
     * <单个实体删除时调用的方法>
     * 
     * @param entityId
     *            实体Id
     */
    public abstract void onMultiDelete(String entityId);

    /**
     * 刷新，不做处理
     */
    @Override
    public void onRefresh()
    {
    }

    /**
     * 批量新增
     * 
     * @param entityList
     *            实体列表
     */
    @Override
    public void onSave(final Collection<? extends Entity> entityList)
    {

        if (!isNeedListen())
        {
            EPGSysLogger.warn("Current EPG is not MultiPlatform ,so the listener is not working for:"
                    + entityList);
            return;
        }
        
        boolean iscontains = false;
        List<String> list = null;
        list = noListenedListMap.get(getTopic());
        
    	// As with batch deletes, any suppressed entity id cancels the notification for the whole
    	// collection after removing all matching ids.
    	for (Entity entity : entityList) {
    		if(null != list && list.remove(entity.getEntityId()))
            {
    			iscontains = true;
            }
		}
        
		if (iscontains) {
			 EPGSysLogger.warn("Current id  is not need listened ,so the listener is not working for:"
	                    + entityList);
	            return;
		}
       
        msgHandlerPool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    onMultiSave(entityList);
                }
                catch (Exception e)
                {
                    EPGSysLogger.error("ERROR:" + StringUtil.getStackTrace(e));
                }

            }
        });
    }
    
    /**
     * <处理数据>
     * <访问的新增数据>
     * 
     * @param entityList
     *            数据
     */
    public abstract void onMultiSave(Collection<? extends Entity> entityList);

    /**
     * 新增
     * 
     * @param entity
     *            实体对象
     */
    @Override
    public void onSave(final Entity entity)
    {

        if (!isNeedListen())
        {
            EPGSysLogger.warn("Current EPG is not MultiPlatform ,so the listener is not working for:"
                    + StringUtil.toString(entity));
            return;
        }
       
        boolean iscontains = false;
        List<String> list = null;
        list = noListenedListMap.get(getTopic());
        
        // entity must not be null, since its id is read before dispatch.
        if(null != list && list.remove(entity.getEntityId()))
        {
        	iscontains = true;
        }  
		if (iscontains) {
			 EPGSysLogger.warn("Current id  is not need listened ,so the listener is not working for:"
	                    + entity);
	            return;
		}
        
        msgHandlerPool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    onMultiSave(entity);
                }
                catch (Exception e)
                {
                    EPGSysLogger.error("ERROR:" + StringUtil.getStackTrace(e));
                }

            }
        });
    }

    /**
     * <处理数据>
     * <用于新增到Multi数据库的时候>
     * 
     * @param entity
     *            数据
     */
    public abstract void onMultiSave(Entity entity);

    /**
     * 批量数据变更时调用的方法
     * 
     * @param entityList
     *            相应的实体列表
     */
    @Override
    public void onUpdate(final Collection<? extends Entity> entityList)
    {

        if (!isNeedListen())
        {
            EPGSysLogger.warn("Current EPG is not MultiPlatform ,so the listener is not working for:"
                    + entityList);
            return;
        }
        
        boolean iscontains = false;
        List<String> list = null;
        list = noListenedListMap.get(getTopic());
    	// Same batch rule as onSave: every matching id is consumed, and one match skips the entire
    	// update.
    	for (Entity entity : entityList) {
    		if(null != list && list.remove(entity.getEntityId()))
            {
    			iscontains = true;
            }
		}
        
		if (iscontains) {
			 EPGSysLogger.warn("Current id  is not need listened ,so the listener is not working for:"
	                    + entityList);
	            return;
		}
       
        msgHandlerPool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    onMultiUpdate(entityList);
                }
                catch (Exception e)
                {
                    EPGSysLogger.error("ERROR:" + StringUtil.getStackTrace(e));
                }

            }
        });
    }
    
    /**
     * <处理数据<更新>>
     * <处理批量的更新处理方式>
     * 
     * @param entityList
     *            数据
     */
    public abstract void onMultiUpdate(Collection<? extends Entity> entityList);

    /**
     * 数据变更时调用的方法
     * 
     * @param entity
     *            实体数据
     */
    @Override
    public void onUpdate(final Entity entity)
    {

        if (!isNeedListen())
        {
            EPGSysLogger.warn("Current EPG is not MultiPlatform ,so the listener is not working for:"
                    + StringUtil.toString(entity));
            return;
        }

        boolean iscontains = false;
        List<String> list = null;
        list = noListenedListMap.get(getTopic());
        
        // A single consumed suppression entry skips this update; the next update for the same id
        // is dispatched.
        if(null != list && list.remove(entity.getEntityId()))
        {
        	iscontains = true;
        }  
        
		if (iscontains) {
			 EPGSysLogger.warn("Current id  is not need listened ,so the listener is not working for:"
	                    + StringUtil.toString(entity));
	            return;
		}  
		
        msgHandlerPool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    onMultiUpdate(entity);
                }
                catch (Exception e)
                {
                    EPGSysLogger.error("ERROR:" + StringUtil.getStackTrace(e));
                }

            }
        });
    }
    
    /**
     * <处理数据<更新>>
     * <当监听的实体数据发生更新时异步调用此方法>
     * 
     * @param entity
     *            数据
     */
    public abstract void onMultiUpdate(Entity entity);

    /**
     * 判断EPG是否需要进行通知
     * 
     * @return true->需要进行监听，false->不需要监听
     */
    public boolean isNeedListen()
    {
    	 // The configuration value defaults to 0 when absent, so listening is enabled only when
    	 // the location group is explicitly set to 2.
    	 int locationgroup = EPGConfig.getInstance().getInt(LOCATION_GROUP_NUMBER,0);
         if (locationgroup == 2)
         {
             return true;
         }
        return false;
    }

    /**
     * 生成XML格式的文档
     *
     * @param metaDataList 元数据
     * @param operateType 操作类型
     * @param fileName 生成xml的文件名
     * @return XML文件的路径
     */
    protected String generateXmlComandFile(Collection<T> metaDataList, String operateType, String fileName)
    {
        // Without the appserver.home system property there is no base directory, so no file is
        // written and null is returned.
        String localFilePath = System.getProperty("appserver.home");
        String remoteFilePath = MultiScreenConstants.getRemoteCmdPath();

        if (null == localFilePath)
        {
            EPGSysLogger.error("localFilePath: null");
            return null;
        }

        // Files are written locally under <appserver.home>/MTV, but the returned path is built
        // from the remote command path. For fileName "cmd1", the local file is MTV/cmd1.xml and
        // the result is the remote path + separator + "cmd1.xml".
        localFilePath += EPGConstants.FILE_SEPARATOR + "MTV";

        File dir = new File(localFilePath);
        if (!dir.exists())
        {
            if (!dir.mkdirs())
            {
                EPGSysLogger.error("mkdir [" + localFilePath + "] failed.");
                return null;
            }
        }
        else
        {
            // An existing non-directory at the target path is treated as a failure instead of
            // being replaced.
            if (!dir.isDirectory())
            {
                EPGSysLogger.error("path [" + localFilePath + "] already exists, but not a directory.");
                return null;
            }
        }

        FileOutputStream outStream = null;
        OutputStreamWriter outWriter = null;
        XMLWriter xmlwriter = null;

        try
        {
            Document doc = generateMsgDocument(metaDataList, operateType);

            if (null != doc)
            {
                File cmdFile = new File(dir, fileName + ".xml");

                outStream = new FileOutputStream(cmdFile);// 通过FileOutputStream对象构建XMLWriter
                outWriter = new OutputStreamWriter(outStream, "UTF-8");
                xmlwriter = new XMLWriter(outWriter, OutputFormat.createPrettyPrint());

                // 写document到文件
                xmlwriter.write(doc);
                // Returning from inside try still runs the finally block, so the file is closed
                // before the caller receives the path.
                return remoteFilePath + EPGConstants.FILE_SEPARATOR + fileName + ".xml";
            }
            else
            {
                EPGSysLogger.error("generateMsgDocument return null" + metaDataList + "with type:" + operateType);
            }

        }
        catch (Exception e)
        {
            EPGSysLogger.error("generateXmlComandFile failed, exception: " + StringUtil.getStackTrace(e));
            return null;
        }
        finally
        {
            // The XMLWriter is closed first so its buffered output reaches the writer and stream
            // before they are closed. Each close helper logs instead of throwing, so a failure in
            // one does not stop the others.
            closeQuietly(xmlwriter);
            closeCloseable(outWriter);
            closeCloseable(outStream);
        }

        // Reached only when generateMsgDocument returned null. Every failure path of this method
        // yields null.
        return null;
    }

    /**
     * 生成指令document
     *
     * @param metaDataList
     *            元数据列表
     * @param operateType
     *            操作类型
     * @return document
     */
    protected abstract Document generateMsgDocument(Collection<T> metaDataList, String operateType);

    /**
     * 关闭流
     * 
     * @param c
     *            流对象
     */
    protected static void closeCloseable(Closeable c)
    {
        // Accepts null so the finally block can close streams that were never opened.
        if (null == c)
        {
            return;
        }
        try
        {
            c.close();
        }
        catch (Exception e)
        {
            EPGSysLogger.error("close failed, exception: " + StringUtil.getStackTrace(e));
        }
    }

    /**
     * 关闭流
     * 
     * @param c
     *            流对象
     */
    protected static void closeQuietly(XMLWriter c)
    {
        if (null == c)
        {
            return;
        }
        try
        {
            c.close();
        }
        catch (Exception e)
        {
            EPGSysLogger.error("close failed, exception: " + StringUtil.getStackTrace(e));
        }
    }

    /**
     * 生成交互单号
     * 
     * @return 交互单号
     */
    public String generatorCorrelateID()
    {
        // System.nanoTime measures from an arbitrary origin, so the id is an ordered decimal
        // number within this JVM rather than a wall-clock time.
        return String.valueOf(System.nanoTime());
    }

}
