/*
 * Resolves a named attribute on an entity by reflection, using a mapping read once from
 * methodmapper.xml when the class is initialised. parseClass registers a ClassBean for each mapped
 * class name. A ClassBean holds getters keyed by attribute name and child accessors that lead to
 * nested objects. getValue searches the entity's class, then each child, then the superclass
 * entry, and invokes the method it finds with parameters resolved by the EntityMap. Only class
 * initialisation writes the static map.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.metadata.info.EntityMap;
import com.huawei.iptvmw.epg.util.xml.XMLDocException;
import com.huawei.iptvmw.epg.util.xml.XMLDom4jUtils;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

public class MethodContainer
{
    /**
     * Declared before the static block so that it already exists when parseClass fills it; lookups
     * use canonical names, so XML class names must match them.
     */
    private static Map<String, ClassBean> methods = new HashMap<String, ClassBean>(4);
    
    /**
     * Starts at the entry for the content's runtime class and returns null when no mapping reaches
     * the attribute.
     */
    public static Object getValue(EntityMap<?> map, String methodName) throws Exception
    {
        Entity content = map.getContent();
        MethodBean ret = getValue(methodName, content, map, content.getClass().getCanonicalName());
        if (null != ret)
        {
            return ret.value;
        }
        return null;
    }
    
    /**
     * A parse failure is only logged; entries registered before it remain, and lookups for other
     * classes return null.
     */
    static
    {
        try
        {
            parseClass();
        }
        catch (Exception e)
        {
            EPGSysLogger.error(StringUtil.getStackTrace(e));
        }
    }
    
    /**
     * Example: entry A lacks x but has a child accessor of class B, so that accessor is invoked on
     * content and the search repeats in B with its result. If B also lacks x, A's superclass entry
     * is tried.
     */
    private static MethodBean getValue(String methodName, Object content, EntityMap<?> map, String className)
        throws Exception
    {
        MethodBean mb = null;
        if (StringUtil.isNullEmpty(methodName) || StringUtil.isNullEmpty(className) || null == map)
        {
            return mb;
        }
        // The climb stops at the first superclass that has no entry.
        while (methods.containsKey(className) && mb == null)
        {
            mb = methods.get(className).methods.get(methodName);
            if (null != mb)
            {
                // Copied so the value written below lands on a per-call object, not on the bean
                // shared through the static map.
                mb = new MethodBean(mb.m, mb.param);
            }
            if (null == mb)
            {// 在子对象中查找
                for (MethodBean mb2 : methods.get(className).children)
                {
                    // Accessors without parameters are invoked bare; others receive the value the
                    // EntityMap resolves for their param name.
                    mb =
                        getValue(methodName, mb2.m.getParameterTypes().length == 0 ? mb2.m.invoke(content)
                            : mb2.m.invoke(content, map.getParamVal(mb2.param)), map, mb2.childClassName);
                    
                    if (null != mb)
                    {
                        return mb;
                    }
                }
            }
            // Nothing was found directly or through children, so the superclass is tried next.
            if (null == mb)
            {
                // 查找父类
                className = Class.forName(className).getSuperclass().getCanonicalName();
            }
            else if (content == null)
            {
                // With no object to invoke on, the bean is returned with a null value.
                break;
            }
            else if (null == mb.param)
            {
                // The result is stored on a copy of the mapped MethodBean and returned through it; a
                // non-null mb then ends the loop.
                mb.value = mb.m.invoke(content);
            }
            else
            {
                mb.value = mb.m.invoke(content, map.getParamVal(mb.param));
            }
        }
        return mb;
    }
    
    private static void parseClass()
        throws XMLDocException, ClassNotFoundException, IOException
    {
        InputStream stream = null;
        try
        {
            stream = MethodContainer.class.getResourceAsStream("methodmapper.xml");
            Document document = XMLDom4jUtils.fromXML(stream, "UTF-8");
            Element root = document.getRootElement();
            
            List<Element> list = root.elements("class");
            String className = null;
            for (Element elementClild : list)
            {
                className = XMLDom4jUtils.getAttribute(elementClild, "name", false);
                ClassBean v = new ClassBean();
                methods.put(className, v);
                Class clazz = Class.forName(className);
                // Both element kinds go through parseMethod; where a method is stored depends on
                // its attr and class attributes, not on the element name.
                parseMethod(elementClild.elements("method"), v, clazz);
                parseMethod(elementClild.elements("child"), v, clazz);
            }
        }
        finally
        {
            if (null != stream)
            {
                stream.close();
            }
        }
    }
    
    /**
     * The values "int" and "Strings" are shorthands; any other paramtype must be a fully qualified
     * class name.
     */
    private static Class<?> getParameterType(String paramType)
        throws ClassNotFoundException
    {
        Class<?> parameterType = null;
        if ("int".equals(paramType))
        {
            parameterType = int.class;
        }
        else if ("Strings".equals(paramType))
        {
            parameterType = String[].class;
        }
        else
        {
            parameterType = Class.forName(paramType);
        }
        return parameterType;
    }
    
    /**
     * Each element yields a public method, found by name and an optional single parameter type. It
     * is stored under attr, added as a child accessor when class is set, or both. A failing
     * element is logged and skipped.
     */
    private static void parseMethod(List<Element> list, ClassBean v, Class<?> clazz)
        throws XMLDocException
    {
        if (list == null || list.isEmpty())
        {
            return;
        }
        for (Element elementClild : list)
        {
            String attr = XMLDom4jUtils.getAttribute(elementClild, "attr", true);
            String name = XMLDom4jUtils.getAttribute(elementClild, "name", false);
            String param = XMLDom4jUtils.getAttribute(elementClild, "param", true);
            String className = XMLDom4jUtils.getAttribute(elementClild, "class", true);
            
            String paramType = XMLDom4jUtils.getAttribute(elementClild, "paramtype", true);
            try
            {
                Method t;
                if (!StringUtil.isNullEmpty(paramType))
                {
                    Class<?> parameterType = getParameterType(paramType);
                    t = clazz.getMethod(name, parameterType);
                }
                else
                {
                    t = clazz.getMethod(name);
                }
                t.setAccessible(true);
                if (!StringUtil.isNullEmpty(attr))
                {
                    v.methods.put(attr, new MethodBean(t, param));
                }
                if (!StringUtil.isNullEmpty(className))
                {
                    v.children.add(new MethodBean(t, param, className));
                }
            }
            catch (Exception e)
            {
                EPGSysLogger.error(StringUtil.getStackTrace(e));
            }
        }
    }
    
    /**
     * childClassName is set only for child accessors, and value only on per-lookup copies.
     */
    static class MethodBean
    {
        Method m;
        
        String param;
        
        String childClassName;
        
        Object value;
        
        MethodBean(Method m, String param)
        {
            this.m = m;
            this.param = param;
        }
        
        MethodBean(Method m, String param, String childClassName)
        {
            this.m = m;
            this.param = param;
            this.childClassName = childClassName;
        }
    }
    
    /**
     * Child accessors are searched in XML order.
     */
    static class ClassBean
    {
        Map<String, MethodBean> methods;
        
        List<MethodBean> children;
        
        ClassBean()
        {
            methods = new HashMap<String, MethodBean>();
            children = new ArrayList<MethodBean>(0);
        }
    }
}
