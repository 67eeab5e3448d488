package com.huawei.xtvmw.commons.serialize;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * Declared as a bean in a Spring context, it registers every SerializeProcessor bean of that
 * context in the default registry (or in the one set).
 */
public class SerializeProcessorRegistrar implements BeanPostProcessor
{
    private SerializeProcessorRegistry registry = SerializeProcessorRegistry.getDefault();

    public void setRegistry(SerializeProcessorRegistry registry)
    {
        this.registry = registry;
    }

    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException
    {
        return bean;
    }

    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException
    {
        if (bean instanceof SerializeProcessor)
        {
            registry.register((SerializeProcessor<?>) bean);
        }
        return bean;
    }
}
