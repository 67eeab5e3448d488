/*
 * Spring-managed holder for content relation sync. It gives AbstractMultiHolder the content table
 * SQL, the XML element names, the topic and the worker thread name. Once Spring finishes wiring
 * the bean, it publishes itself through a static field.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter.mtv;

import java.util.List;

import org.springframework.beans.factory.InitializingBean;

public class MultiContentHolder extends AbstractMultiHolder implements
        InitializingBean
{
    /**
     * Stays null until afterPropertiesSet runs, so getMultiContentHolder returns null before the
     * bean is initialized.
     */
    private static MultiContentHolder multiContent = null;
    
    public static MultiContentHolder getMultiContentHolder()
    {
        return multiContent;
    }
    
    /**
     * The base method runs first with the same arguments and its return value is discarded. The
     * update statement returned here takes the status first and the uicid second.
     */
    @Override
    public String generotorSql(String id, int status, List<List<String>> paramList)
    {
        super.generotorSql(id, status,paramList);
        return "update content_relation_info set mpstatus=? where uicid=?";
    }
    
    /**
     * Placeholder order here is uicid then status, the reverse of generotorSql.
     */
    @Override
    public String generotorDelSql(String id, int status, List<List<String>> paramList)
    {
        super.generotorDelSql(id, status,paramList);
        return "delete from content_relation_info where uicid = ? and mpstatus = ?";
    }

    @Override
    public List<MultiSynResult> getMtvResult(String correlateID, String localName)
    {
        // Result parsing uses "content" as the root element and "uicid" as the child element that
        // identifies each entry.
        return super.getMtvResult4CallBack(correlateID,localName,new ElementInfoCallBack()
        {
            @Override
            public String getRootElement()
            {
                return "content";
            }
            
            @Override
            public String getChildElement()
            {
                return "uicid";
            }
        });
    }

    @Override
    protected String getTopic()
    {
        return "multicontent";
    }

    @Override
    public String setThreadName()
    {
        return "MTV-MultiContent-Operator";
    }

    private MultiContentHolder()
    {
        super();
    }

    @Override
    public void afterPropertiesSet()
        throws Exception
    {
        initInstance();
    }
    
    private void initInstance()
    {
        multiContent = this;
    }
    
    
}
