/*
 * Spring bean post-processor that, after each bean is initialised, files any MutualExcute under
 * its bean name in acMapping and any MessageExcute in msgMapping. getObject and getMsgBean then
 * look handlers up by topic, which is that bean name. Both maps are static, so the singleton from
 * getInstance and any instance Spring creates share the same registrations.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * EPG接口对象后处理器
 */
public final class InterEPGBaenPost implements BeanPostProcessor
{

    private static InterEPGBaenPost instance = new InterEPGBaenPost();

    public static InterEPGBaenPost getInstance()
    {
        return instance;
    }

    private InterEPGBaenPost()
    {
        // 实现为空方法
    }

    /**
     * 对外提供的获取内容的方式
     */
    private static Map<String, MutualExcute> acMapping = new ConcurrentHashMap<String, MutualExcute>();

    /**
     * 对外提供的获取消息的方式
     */
    private static Map<String, MessageExcute> msgMapping = new ConcurrentHashMap<String, MessageExcute>();

    /**
     * 根据Topic获取对应的带写入ac请求
     * 
     * @param topic
     *            String
     * @return MutualExcute
     */
    public MutualExcute getObject(String topic)
    {
        // A topic no bean was registered under gives null, and a null topic makes
        // ConcurrentHashMap throw NullPointerException.
        return acMapping.get(topic);
    }

    /**
     * 根据Topic获取对应的消息处理对象
     * 
     * @param topic
     *            String
     * @return MessageExcute
     */
    public MessageExcute getMsgBean(String topic)
    {
        return msgMapping.get(topic);
    }

    /**
     * 后处理
     * 
     * @param bean
     * @param beanName
     * @return Object
     * @throws BeansException
     */
    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName)
            throws BeansException
    {
        if (bean instanceof MutualExcute)
        {
        	System.out.println("Add MutualExcute bean. beanName = " + beanName
                    + ";" + "class" + bean.getClass());
            // A bean that implements both interfaces lands in both maps. A repeated bean name
            // replaces the earlier registration.
            acMapping.put(beanName, (MutualExcute) bean);
        }
        if (bean instanceof MessageExcute)
        {
        	System.out.println("Add MutualExcute MessageExcute. beanName = " + beanName
                    + ";" + "class" + bean.getClass());
            msgMapping.put(beanName, (MessageExcute) bean);
        }
        return bean;
    }

    /**
     * 初始化前处理
     * 
     * @param bean
     * @param beanName
     * @return Object
     * @throws BeansException
     */
    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName)
            throws BeansException
    {
        // Nothing is registered at this stage; registration happens only in the
        // after-initialisation callback.
        return bean;
    }

}
