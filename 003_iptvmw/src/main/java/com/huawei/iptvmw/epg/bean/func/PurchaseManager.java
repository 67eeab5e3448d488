package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.PurchaseInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds a single shared map from purchase token to PurchaseInfo. addPurchase stores entries,
 * getPurchaseInfoByToken and removePurchase look them up and remove them, and
 * PurchaseManagerThread walks getPurchaseTokenSet to drop expired ones. The ConcurrentHashMap lets
 * request threads and that sweep thread touch the map at the same time without extra locking.
 */
public class PurchaseManager
{

    /**
     * Created at class load, so getInstance needs no locking.
     */
    private static PurchaseManager instance = new PurchaseManager();

    /**
     * ConcurrentHashMap rejects null keys and values; addPurchase screens out a null info, but a
     * null token reaching put throws NullPointerException.
     */
    private Map<String, PurchaseInfo> purchaseMap = new ConcurrentHashMap<String, PurchaseInfo>();

    /**
     * 构造器
     */
    private PurchaseManager()
    {
    }

    /**
     * 返回单例的实例
     * @return
     */
    public static PurchaseManager getInstance()
    {
        return instance;
    }

    /**
     * 
     * 功能:添加采购信息<br/>
     * @param purchasToken 采购token
     * @param purchaseInfo 要添加的采购信息
     */
    public void addPurchase(String purchasToken, PurchaseInfo purchaseInfo)
    {
        // 记录操作日志
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func addPurchase");

        }
        if (null == purchaseInfo)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("purchaseInfo is null.");

                // 记录出口日志
                EPGSysLogger.debug("Exit func addPurchase");

            }

            return;
        }
        // A token that is already present has its entry replaced.
        this.purchaseMap.put(purchasToken, purchaseInfo);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("purchaseMap = " + this.purchaseMap);

        }
        // 记录出口日志
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func addPurchase");

        }
    }

    /**
     * 
     * 功能: 删除采购信息<br/>
     * @param purchasToken 要删除的采购信息的token
     * @return 被删除的采购信息
     */
    public PurchaseInfo removePurchase(String purchasToken)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func removePurchase");

        }
        // A token that StringUtil considers null or empty returns null without touching the map.
        if (StringUtil.isNullString(purchasToken))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("purchasToken is null.");

                // 记录出口日志
                EPGSysLogger.debug("Exit func removePurchase");

            }

            return null;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func removePurchase");

        }
        // Returns null when no entry exists for the token.
        return purchaseMap.remove(purchasToken);

    }

    /**
     * 需保证取key时不对采购信息map进行修改操作 返回
     * @return Set<String>
     */
    public Set<String> getPurchaseTokenSet()
    {
        // This is the live key view, not a snapshot. Its iterator is weakly consistent, so the
        // sweep thread may remove entries while iterating, and keys added meanwhile may or may not
        // be seen.
        return this.purchaseMap.keySet();
        
    }

    /**
     * 方法 getPurchaseInfoByToken: 根据tokenId取采购信息
     * @param purchaseToken
     * @return PurchaseInfo
     */
    public PurchaseInfo getPurchaseInfoByToken(String purchaseToken)
    {
        if (StringUtil.isNullString(purchaseToken))
        {
            return null;
        }
        // Returns null both for a blank token and for an unknown one.
        return this.purchaseMap.get(purchaseToken);

    }

}
