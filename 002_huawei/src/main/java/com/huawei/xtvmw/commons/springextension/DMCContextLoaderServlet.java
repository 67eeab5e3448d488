package com.huawei.xtvmw.commons.springextension;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.context.ConfigurableWebApplicationContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

import com.huawei.xtvmw.commons.lang.ServiceUtils;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;
import com.huawei.xtvmw.commons.serialize.SerializeProcessorRegistry;

/**
 * Loads the Spring root context at start (load-on-startup), through the ContextLoader that
 * createContextLoader gives: the loader's createWebApplicationContext(ServletContext,
 * ApplicationContext) makes the context, which is refreshed unless the loader did so. The context
 * is published as the root web application context and to {@link ServiceUtils}, and its
 * SerializeProcessor beans go into the default serialize registry. The servlet serves no requests.
 */
public class DMCContextLoaderServlet extends HttpServlet
{
    private static final long serialVersionUID = 2219640582342473575L;

    private transient WebApplicationContext context;

    /**
     * @return the loader of the root context; subclasses give their own
     */
    protected ContextLoader createContextLoader()
    {
        return new ContextLoader();
    }

    @Override
    public void init() throws ServletException
    {
        ServletContext servletContext = getServletContext();
        ContextLoader loader = createContextLoader();
        try
        {
            ApplicationContext parent = (ApplicationContext) invoke(loader, "loadParentContext",
                new Class<?>[] {ServletContext.class}, servletContext);
            WebApplicationContext created = (WebApplicationContext) invoke(loader, "createWebApplicationContext",
                new Class<?>[] {ServletContext.class, ApplicationContext.class}, servletContext, parent);
            if (created instanceof ConfigurableWebApplicationContext && !((ConfigurableWebApplicationContext) created).isActive())
            {
                ConfigurableWebApplicationContext configurable = (ConfigurableWebApplicationContext) created;
                if (null == configurable.getParent())
                {
                    configurable.setParent(parent);
                }
                invoke(loader, "configureAndRefreshWebApplicationContext", new Class<?>[] {
                    ConfigurableWebApplicationContext.class, ServletContext.class}, configurable, servletContext);
            }
            context = created;
        }
        catch (RuntimeException e)
        {
            servletContext.log("Spring root context failed", e);
            throw e;
        }
        servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
        ServiceUtils.setApplicationContext(context);
        for (SerializeProcessor<?> processor : context.getBeansOfType(SerializeProcessor.class).values())
        {
            SerializeProcessorRegistry.getDefault().register(processor);
        }
    }

    /**
     * The servlet only loads the context.
     */
    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        response.sendError(HttpServletResponse.SC_BAD_REQUEST, "the context loader servlet serves no requests");
    }

    @Override
    public void destroy()
    {
        if (null != context)
        {
            getServletContext().removeAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
            ServiceUtils.setApplicationContext(null);
            if (context instanceof ConfigurableApplicationContext)
            {
                ((ConfigurableApplicationContext) context).close();
            }
            context = null;
        }
    }

    /**
     * Calls a protected method of ContextLoader on the loader (the loader may override it).
     */
    private static Object invoke(ContextLoader loader, String name, Class<?>[] types, Object... args)
    {
        try
        {
            Method method = ContextLoader.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(loader, args);
        }
        catch (InvocationTargetException e)
        {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException)
            {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error)
            {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("ContextLoader." + name + " not callable", e);
        }
    }
}
