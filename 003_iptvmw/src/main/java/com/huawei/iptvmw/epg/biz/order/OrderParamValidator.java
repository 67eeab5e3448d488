/*
 * Checks subscription parameters before any BOSS call. A null input yields code "1000", and an
 * order mode outside 1 to 3 is reset to 1 on the caller's object. A product ID with no matching
 * product yields "1001"; otherwise the shared success result with code "0" comes back.
 */
package com.huawei.iptvmw.epg.biz.order;

import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Arrays;
import java.util.List;

/**
 * 订购参数检测
 * 
 */
public class OrderParamValidator
{
    /**
     * 传入的参数
     */
    private ParametersSubscribe params;
    
    /**
     * 成功结果。
     */
    private static final SubscribeResult SUCCESS_RESULT = new SubscribeResult("0", "succeed!!");
    
    /**
     * 参数有效性检查规则。
     * 
     * @param param 订购参数
     * @return 订购结果
     */
    public SubscribeResult valid(ParametersSubscribe param)
    {
        // Kept in a field so the private checks can read it, which ties one validator instance to
        // one call at a time.
        this.params = param;
        SubscribeResult result = SUCCESS_RESULT;
        
        if (null == params)
        {
            result = new SubscribeResult("1000", "Input invalid.");
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Enter Func [valid] : Input invalid.");
            }
            return result;
        }
        // Mutates the caller's object, so an order mode of 0 or 5 leaves here as 1 and every later
        // step sees the corrected value.
        checkOrderModel(); // 检测订购模式
        // 检测产品的正确性
        result = ckeckProduct();
        return result;
    }
    
    /**
     * Check order model.订购模式只能是1 2 3 且默认值是1.
     */
    private void checkOrderModel()
    {
        int orderMode = params.getOrderMode();
        
        if (1 != orderMode && 2 != orderMode && 3 != orderMode)
        {
            params.setOrderMode(1);
        }
    }
    
    /**
     * 检测产品有效性，<br>
     * 根据产品ID获取 product 。
     * 
     * @return 订购结果
     */
    private SubscribeResult ckeckProduct()
    {
        SubscribeResult result = SUCCESS_RESULT;
        // Looks up one ID as a single-element list. Only the first product returned counts, and a
        // null or empty list means the product is not found.
        List<Product> productList = EPGUtil.getProductById(Arrays.asList(new String[]{params.getProductId()}));
        
        Product product = null;
        
        if (productList != null && !productList.isEmpty())
        {
            product = productList.get(0);
        }
        
        if (null == product)
        {
            result = new SubscribeResult("1001", "1001");
            
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Enter Func [ckeckProduct] : This product is not exist.[" + params.getProductId()
                        + "]");
            }
        }
        
        return result;
    }
}
