/*
 * Drives a flow control filter whose controller, alarm hooks and servlet objects are all replaced
 * by recorders, so each test checks behaviour as one ordered list of events. The anonymous filter
 * subclass builds a SemaphoreFlowController from the init parameters and logs its alarm calls. The
 * proxy helper serves those parameters and logs sendError on responses into the same list. One
 * test nests a second request inside the first request's chain to hold the only slot; the other
 * feeds a StatisticFlowController a changing online count through a DataFetcher.
 */
package com.huawei.xtvmw.flowcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import com.huawei.xtvmw.flowcontrol.controller.SemaphoreFlowController;
import com.huawei.xtvmw.flowcontrol.controller.StatisticFlowController;
import com.huawei.xtvmw.flowcontrol.filter.AbstractFlowControlFilter;

public class FlowControlFilterTest
{
    /**
     * Shared by the filter hooks and the proxies, so the asserted string shows how controller
     * creation, alarms, chain runs and refusals interleave; JUnit 4 builds a new test instance per
     * test method, so each test starts with it empty.
     */
    private final List<String> events = new ArrayList<String>();

    /**
     * Only newController and the alarm hooks are overridden; the flow decisions come from the
     * inherited doFilter and the real semaphore controller.
     */
    private final AbstractFlowControlFilter filter = new AbstractFlowControlFilter()
    {
        @Override
        public FlowController<Integer> newController(int maxValue, int alarmPercent, int offsetPercent)
        {
            // Records the three values as received, so the assert checks that init parsed
            // maxValue, alarmPercent and offsetPercent from the config.
            events.add("controller " + maxValue + "/" + alarmPercent + "/" + offsetPercent);
            return new SemaphoreFlowController(maxValue, alarmPercent, offsetPercent);
        }

        @Override
        public void raiseAlarm(ServletRequest request, ServletResponse response, FilterChain chain)
        {
            events.add("raise");
        }

        @Override
        public void cancelAlarm(ServletRequest request, ServletResponse response, FilterChain chain)
        {
            events.add("cancel");
        }
    };

    @Test
    public void requestPastTheLimitIsRefusedWithTheReturnCode() throws Exception
    {
        // With maxValue 1 a single running request fills the controller, which at alarmPercent 100
        // is expected to raise the alarm; returnCode is the status the refusal is expected to
        // send.
        Map<String, String> params = new HashMap<String, String>();
        params.put("maxValue", "1");
        params.put("alarmPercent", "100");
        params.put("offsetPercent", "50");
        params.put("returnCode", "502");
        // init must come before doFilter, since the controller is created here from the proxied
        // FilterConfig.
        filter.init(proxy(FilterConfig.class, params));
        // The same request proxy serves all three calls; the responses need no state because their
        // proxy only logs sendError.
        final HttpServletRequest request = proxy(HttpServletRequest.class, new HashMap<String, String>());
        final HttpServletResponse second = proxy(HttpServletResponse.class, new HashMap<String, String>());

        // the second request comes while the first one is still running
        filter.doFilter(request, proxy(HttpServletResponse.class, new HashMap<String, String>()), new FilterChain()
        {
            public void doFilter(ServletRequest req, ServletResponse resp) throws java.io.IOException,
                javax.servlet.ServletException
            {
                events.add("first runs");
                // Runs while the outer request still holds the one slot, so the filter is expected
                // to refuse it with sendError 502 instead of calling this inner chain.
                filter.doFilter(request, second, new FilterChain()
                {
                    public void doFilter(ServletRequest r, ServletResponse s)
                    {
                        events.add("second runs");
                    }
                });
            }
        });
        // after the first has ended, the load is measured again on the next request
        filter.doFilter(request, proxy(HttpServletResponse.class, new HashMap<String, String>()), new FilterChain()
        {
            public void doFilter(ServletRequest r, ServletResponse s)
            {
                events.add("third runs");
            }
        });

        // Expected order: raise as the first request takes the slot, then the refusal of the
        // nested one, then cancel before the third request, which raises and cancels again on its
        // own; "second runs" never appears.
        assertEquals("[controller 1/100/50, raise, first runs, sendError 502, cancel, raise, third runs, cancel]",
            events.toString());
    }

    @Test
    public void statisticControllerRefusesFromTheMeasuredMaximum()
    {
        final int[] online = {99};
        // Limits 100/80/70 with a fetcher reading online[0], so the test can change the measured
        // count between acquire calls.
        StatisticFlowController controller = new StatisticFlowController(100, 80, 70, new DataFetcher<Integer>()
        {
            public Integer getData()
            {
                return online[0];
            }
        });
        // 99 online is below the maximum of 100, so acquire is expected to succeed; at 100 it is
        // expected to fail.
        assertTrue(controller.acquire());
        online[0] = 100;
        assertFalse(controller.acquire());
        // Raising the maximum to 101 puts the same count of 100 back below it, so acquire is
        // expected to succeed again with no new controller.
        controller.setMaxValue(101);
        assertTrue(controller.acquire());
    }

    /** an interface whose getInitParameter reads the map and whose other calls are recorded */
    @SuppressWarnings("unchecked")
    private <T> T proxy(Class<T> type, final Map<String, String> values)
    {
        // Every call on the proxy goes through this handler; getInitParameter looks its first
        // argument up in values, and a missing key gives null.
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, new InvocationHandler()
        {
            public Object invoke(Object proxy, Method method, Object[] args)
            {
                if ("getInitParameter".equals(method.getName()))
                {
                    return values.get(args[0]);
                }
                // sendError is logged with its status code and then falls through to return null,
                // which a void method ignores.
                if ("sendError".equals(method.getName()))
                {
                    events.add("sendError " + args[0]);
                }
                if ("getMethod".equals(method.getName()))
                {
                    return "GET";
                }
                // Methods returning primitive boolean get FALSE, since a null result for a
                // primitive return type makes the proxy throw NullPointerException; all other
                // methods not handled above return null.
                return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        });
    }
}
