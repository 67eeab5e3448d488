/*
 * Replaces Spring's web application context creation so that the configuration loaded depends on a
 * group number read from EPGConfig under context_location_group. Before any context is built,
 * initTimer copies matrix-image cleanup settings into system properties, and
 * typedefinition.resources is set for the chosen group. Group 0 falls back to Spring's normal
 * creation. Any other group builds and refreshes the context by hand from the servlet init
 * parameter contextConfigLocation_ followed by the group number.
 */
package com.huawei.iptvmw.epg.servlet;

import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGConstants;

import javax.servlet.ServletContext;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextException;
import org.springframework.web.context.ConfigurableWebApplicationContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

/**
 * EPG自定义的ContextLoader，用于装载指定的上下文配置文件.
 */
public class EPGContextLoader extends ContextLoader
{

    /**
     * context-param中指定的,spring上下文配置文件组号. 组号映射到支持组设置的上下文配置文件
     */
    public static final String LOCATION_GROUP_NUMBER = "context_location_group";

    /**
     * 支持组设置上下文的参数名
     */
    public final static String CONFIG_LOCATION_PREFIX = "contextConfigLocation_";

    /**
     * 创建Web Application Context.
     * 
     * @param servletContext
     *            Servlet上下文
     * @param parent
     *            父容器
     * @return 返回创建的Web Application
     * @throws BeansException
     *             Bean异常
     * 
     */
    @Override
    protected WebApplicationContext createWebApplicationContext(
            ServletContext servletContext, ApplicationContext parent)
            throws BeansException
    {
        // 初始化系统属性中的定时器文件
        initTimer();

        // 根据上下文中的参数名获取目前使用的上下文组号
        int group = getContextLocationGroupNumber();

        // 确定默认组还是普通组，进行对应的配置文件及流程的选择
        if (0 == group)
        {
            System.setProperty("typedefinition.resources",
                    "com/huawei/iptvmw/facade/bean/typedef");
            return super.createWebApplicationContext(servletContext, parent);
        }
        else
        {
            if (1 == group)
            {
                System.setProperty("typedefinition.resources",
                        "com/huawei/iptvmw/facade/bean/typedef/fulltext");
            }
            else
            {
                System.setProperty("typedefinition.resources",
                        "com/huawei/iptvmw/facade/bean/typedef");
            }
            // 非默认组，组号映射到项目配置的上
            String paramStr = CONFIG_LOCATION_PREFIX + group;
            // The context class is resolved from the servlet context, checked to be configurable,
            // instantiated, and wired with its parent, servlet context and config location. It
            // then goes to customizeContext and only after that is refreshed, because refresh is
            // the step that reads the configured locations and creates the beans.
            Class contextClass = determineContextClass(servletContext);

            if (!ConfigurableWebApplicationContext.class
                    .isAssignableFrom(contextClass))
            {
                throw new ApplicationContextException("Custom context class [" + contextClass.getName()
                        + "] is not of type [" + ConfigurableWebApplicationContext.class.getName() + "]");
            }
            ConfigurableWebApplicationContext wac = (ConfigurableWebApplicationContext) BeanUtils
                    .instantiateClass(contextClass);

            wac.setParent(parent);
            wac.setServletContext(servletContext);
            wac.setConfigLocation(servletContext.getInitParameter(paramStr));
            customizeContext(servletContext, wac);
            wac.refresh();
            return wac;
        }
    }

    /**
     * 设置矩阵图片定时清理相关的系统属性.
     */
    private void initTimer()
    {
        EPGConfig config = EPGConfig.getInstance();
        System.setProperty("file.delete.time",
                config.getMatrixImageDeleteTime());

        // The cleanup path is EPG_WEB_PATH with EPG/matrixImage/ appended directly, so the two
        // join correctly only if EPG_WEB_PATH ends with a separator.
        StringBuffer matrixImagePath = new StringBuffer(
                EPGConstants.EPG_WEB_PATH).append("EPG/matrixImage/");
        System.setProperty("file.delete.path", matrixImagePath.toString());
        System.setProperty("file.keep.time",
                String.valueOf(config.getMatrixImageKeepTime()));
    }

    /**
     * 获取配置文件组的组号.
     * 
     * @return 返回配置文件组的组号
     */
    protected int getContextLocationGroupNumber()
    {
        // Uses 0, the plain Spring path, as the default when the key is not configured.
        return EPGConfig.getInstance().getInt(LOCATION_GROUP_NUMBER, 0);
    }

}
