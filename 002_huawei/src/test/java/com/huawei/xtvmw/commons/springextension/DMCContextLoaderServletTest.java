/*
 * Starts DMCContextLoaderServlet with a ServletConfig and a ServletContext built as dynamic
 * proxies over two maps, and checks the root web application context it loads. One test swaps in a
 * loader that overrides the deprecated two-argument createWebApplicationContext. It expects the
 * context to be published as the context attribute and as the ApplicationContext service, with its
 * area bean registered as serialize processor 130, and removed again by destroy. The other test
 * uses the servlet's own loader with the standard contextConfigLocation parameter.
 */
package com.huawei.xtvmw.commons.springextension;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.junit.Test;
import org.springframework.beans.BeanUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.ConfigurableWebApplicationContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

import com.huawei.xtvmw.commons.lang.ServiceUtils;
import com.huawei.xtvmw.commons.serialize.SerializeProcessorRegistry;

public class DMCContextLoaderServletTest
{
    /**
     * Backs the servlet context's attributes: the context proxy's setAttribute, getAttribute and
     * removeAttribute work on this map, which is where the tests find the published root context.
     */
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    /**
     * Init parameters read by both proxies; each test puts its config location here before init.
     */
    private final Map<String, String> params = new HashMap<String, String>();

    /**
     * Like the EPG's loader: it overrides the two-argument createWebApplicationContext and takes
     * the locations of a context group.
     */
    public static class GroupContextLoader extends ContextLoader
    {
        @Override
        @SuppressWarnings("deprecation")
        protected WebApplicationContext createWebApplicationContext(ServletContext servletContext, ApplicationContext parent)
        {
            // determineContextClass picks the class from the contextClass parameter if set, else
            // Spring's default, so no class is named here.
            ConfigurableWebApplicationContext wac = (ConfigurableWebApplicationContext) BeanUtils
                .instantiateClass(determineContextClass(servletContext));
            wac.setParent(parent);
            wac.setServletContext(servletContext);
            // Reads contextConfigLocation_1 rather than the standard parameter, which the first
            // test leaves unset, so the beans load only through this override.
            wac.setConfigLocation(servletContext.getInitParameter("contextConfigLocation_1"));
            // Refreshed here so the returned context is ready for bean lookup.
            wac.refresh();
            return wac;
        }
    }

    @Test
    public void rootContextIsLoadedThroughTheLoaderAndPublished() throws Exception
    {
        params.put("contextConfigLocation_1", "classpath:com/huawei/xtvmw/commons/springextension/group-context.xml");
        DMCContextLoaderServlet servlet = new DMCContextLoaderServlet()
        {
            @Override
            protected ContextLoader createContextLoader()
            {
                return new GroupContextLoader();
            }
        };
        init(servlet);

        WebApplicationContext context = (WebApplicationContext) attributes
            .get(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
        // Besides the context attribute, the servlet must make the same instance available through
        // ServiceUtils and register the area bean as serialize processor 130.
        assertSame(context, ServiceUtils.getService(ApplicationContext.class));
        assertSame(context.getBean("area"), SerializeProcessorRegistry.getDefault().getProcessor(130));

        servlet.destroy();
        // destroy must take away the attribute the servlet set during init.
        assertNull(attributes.get(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE));
    }

    @Test
    public void contextOfThePlainLoaderIsRefreshed() throws Exception
    {
        params.put("contextConfigLocation", "classpath:com/huawei/xtvmw/commons/springextension/group-context.xml");
        DMCContextLoaderServlet servlet = new DMCContextLoaderServlet();
        init(servlet);

        WebApplicationContext context = (WebApplicationContext) attributes
            .get(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
        // The lookup works only on a refreshed context, so this checks that the plain loader
        // refreshed it too.
        assertNotNull(context.getBean("area"));
        servlet.destroy();
    }

    private void init(DMCContextLoaderServlet servlet) throws Exception
    {
        final ServletContext servletContext = proxy(ServletContext.class);
        servlet.init((ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {ServletConfig.class}, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args)
                {
                    // Only getServletContext and getInitParameterNames are answered; every other
                    // ServletConfig method, getInitParameter included, returns null.
                    if ("getServletContext".equals(method.getName()))
                    {
                        return servletContext;
                    }
                    return "getInitParameterNames".equals(method.getName()) ? Collections.enumeration(params.keySet())
                        : null;
                }
            }));
    }

    @SuppressWarnings("unchecked")
    private <T> T proxy(Class<T> type)
    {
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, new InvocationHandler()
        {
            public Object invoke(Object proxy, Method method, Object[] args)
            {
                String name = method.getName();
                if ("getInitParameter".equals(name))
                {
                    return params.get(args[0]);
                }
                if ("getInitParameterNames".equals(name))
                {
                    return Collections.enumeration(params.keySet());
                }
                if ("getAttributeNames".equals(name))
                {
                    return Collections.enumeration(attributes.keySet());
                }
                if ("setAttribute".equals(name))
                {
                    // No return here: setAttribute and removeAttribute fall through to the last
                    // line, which answers null for their void type.
                    attributes.put((String) args[0], args[1]);
                }
                if ("removeAttribute".equals(name))
                {
                    attributes.remove(args[0]);
                }
                if ("getAttribute".equals(name))
                {
                    return attributes.get(args[0]);
                }
                // getMajorVersion and getMinorVersion return int, so they must be answered: a null
                // from the handler for a primitive result makes the proxy throw
                // NullPointerException.
                if ("getMajorVersion".equals(name))
                {
                    return 3;
                }
                if ("getMinorVersion".equals(name))
                {
                    return 0;
                }
                if ("getContextPath".equals(name))
                {
                    return "/EPG";
                }
                // A boolean result gets FALSE for the same reason; every other method gets null.
                return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        });
    }
}
