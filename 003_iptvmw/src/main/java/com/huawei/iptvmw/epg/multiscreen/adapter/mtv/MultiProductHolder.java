/*
 * Spring-managed holder for product relation sync. It gives AbstractMultiHolder the product table
 * SQL, the XML element names, the topic and the worker thread name. After Spring initializes the
 * bean, it exposes itself through a static field.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter.mtv;

import java.util.List;

import org.springframework.beans.factory.InitializingBean;

public class MultiProductHolder extends AbstractMultiHolder implements
        InitializingBean
{
    /**
     * Stays null until afterPropertiesSet runs, so getMultiProductHolder returns null before the
     * bean is initialized.
     */
    private static MultiProductHolder multiProduct = null;
    
    public MultiProductHolder()
    {
        super();
    }
    
    public static MultiProductHolder getMultiProductHolder()
    {
        return multiProduct;
    }
    
    /**
     * The base method runs first with the same arguments and its return value is discarded. The
     * update statement returned here takes the status first and the uipid second.
     */
    @Override
    public String generotorSql(String id, int status, List<List<String>> paramList)
    {
        super.generotorSql(id, status, paramList);
        return "update Product_relation_info set mpstatus=? where uipid=?";
    }
    
    /**
     * Placeholder order here is uipid then status, the reverse of generotorSql.
     */
    @Override
    public String generotorDelSql(String id, int status, List<List<String>> paramList)
    {
        super.generotorDelSql(id, status, paramList);
        return "delete from Product_relation_info where uipid = ? and mpstatus= ?";
    }
    
    @Override
    public List<MultiSynResult> getMtvResult(String correlateID, String localName)
    {
        // Result parsing uses "product" as the root element and "uipid" as the child element that
        // identifies each entry.
        return super.getMtvResult4CallBack(correlateID, localName,
            new ElementInfoCallBack()
            {
                @Override
                public String getRootElement()
                {
                    return "product";
                }
                
                @Override
                public String getChildElement()
                {
                    return "uipid";
                }
            });
    }
    
    @Override
    protected String getTopic()
    {
        return "multiproduct";
    }
    
    @Override
    public String setThreadName()
    {
        return "MTV-MultiProduct-Operator";
    }
    
    @Override
    public void afterPropertiesSet()
        throws Exception
    {
        initInstance();
    }
    
    private void initInstance()
    {
        multiProduct = this;
    }
    
}
