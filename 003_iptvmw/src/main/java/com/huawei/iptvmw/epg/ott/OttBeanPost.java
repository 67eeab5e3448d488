/*
 * Spring post-processor that gathers every initialized OttMutualExcute bean into a static map
 * keyed by bean name. OttServiceServlet then finds a handler by passing a URL segment to
 * getObject.
 */
package com.huawei.iptvmw.epg.ott;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;

public final class OttBeanPost implements BeanPostProcessor
{
    /**
     * 实例对象
     */
    private static OttBeanPost instance = new OttBeanPost();

    /**
     * 获取实例对象
     * @return 对应实例
     */
    public static OttBeanPost getInstance()
    {
        return instance;
    }
    
    /**
     * 空构造函数
     */
    private OttBeanPost()
    {
        
    }
    
    /**
     * 注入的业务类的缓存 类型
     */
    private static Map<String, OttMutualExcute> acMapping = new ConcurrentHashMap<String, OttMutualExcute>();    
    
    /**
     * 根据类型获取业务类
     */
    public OttMutualExcute getObject(String topic)
    {
        // Returns null for a name with no registered bean; the map is static, so it is shared by
        // every instance, including the one getInstance returns.
        return acMapping.get(topic);
    }
    
    /**
     * 注入bean后调用方法
     * @param bean 注入bean对象
     * @param beanName 对象名称
     * @return 注入bean对象
     */
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException
    {
        if (bean instanceof OttMutualExcute)
        {
            System.out.println("Add MutualExcute bean. beanName = " + beanName + ";class" + bean.getClass());
            // Registered only after initialization; a later bean with the same name replaces the
            // earlier entry.
            acMapping.put(beanName, (OttMutualExcute)bean);
        }
        return bean;
    }

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName)
            throws BeansException
    {
        return bean;
    }
}
