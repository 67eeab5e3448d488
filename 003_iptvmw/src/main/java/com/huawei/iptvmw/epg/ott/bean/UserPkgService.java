/*
 * Builds the reply that lists the packages a user holds, identified by the user token sent in the
 * request header. buildQueryMap copies the "Itv-userToken" header into a map. excute reads the
 * token from that map and looks up the UserProfile through OttTokenManager. It then turns the
 * user's PPV items and then the monthly items into OTTProductInfo entries, all added to one shared
 * list. The JSON result always has "data" and "code" keys, with code "N000000" on success, or an
 * error code and empty data when the token or the profile is missing.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.EPGDao;
import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.OttTokenManager;
import com.huawei.iptvmw.epg.ott.info.OTTProductInfo;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

public class UserPkgService implements OttMutualExcute {

    @Override
    public JSONObject excute(HashMap queryMap) {
        JSONObject resultJSON = new JSONObject(); // 结果JSON对象
        String userToken = "";
        // buildQueryMap stores the header even when it is absent, so the key can be present with a
        // null value; both cases end here with code E000002.
        if (null == queryMap.get("Itv-userToken")) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Exit UserPkgService.excute: because user token is null");
            }
            resultJSON.put("data", "");
            resultJSON.put("code", "E000002");
            return resultJSON;
        }
        userToken = (queryMap.get("Itv-userToken")).toString();
        UserProfile profile = OttTokenManager.getInstance().getUserProfile(userToken);
        // A token the token manager no longer resolves gets code E000029, which is kept apart from
        // a missing token.
        if (null == profile) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Exit UserPkgService.excute: because acquire userprofile by userToken ="
                        + userToken + " is null");
            }
            resultJSON.put("data", "");
            resultJSON.put("code", "E000029");
            return resultJSON;
        }
        List<OTTProductInfo> dataList = new ArrayList<OTTProductInfo>();
        // Both parsers append to the same list and return it, so PPV entries always come before
        // monthly entries in "data".
        dataList = parsePPVSubList(dataList, profile.getUser().getPpvInfoList());
        dataList = parseMONSubList(dataList, profile.getUser().getMonthInfoList());
        
        resultJSON.put("data", dataList);
        resultJSON.put("code", "N000000");
        
        return resultJSON;
    }

    private List<OTTProductInfo> parseMONSubList(List<OTTProductInfo> dataList, List<MonthInfoItem> monInfoList) {
        if (EPGSysLogger.isDebug()) 
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter func：UserPkgService.parseMONSubList. MONSubList = ");
            sb.append(monInfoList);
            EPGSysLogger.debug(sb.toString());
        }
        EPGDao<Product> epgDao = null;
        OTTProductInfo ottProductInfo = null;
        Product product = null;
        // Each monthly item gets a fresh OTTProductInfo and EPGDao; if the product id does not
        // load, the item is silently left out and the new object is dropped.
        for (MonthInfoItem monInfo : monInfoList) {
            ottProductInfo = new OTTProductInfo();
            epgDao = new EPGDao<Product>();
            product = epgDao.load(monInfo.getProductId(), Product.class);
            if (null != product) {
                // The expiry is the monthly item's service end time, passed through
                // StringDateUtil.turnToSecond before it is stored.
                this.parseProduct(ottProductInfo, product, StringDateUtil.turnToSecond(monInfo.getSerEndTime()), dataList);
            }
        }
        if (EPGSysLogger.isDebug()) 
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Exit func：UserPkgService.parseMONSubList. dataList = ");
            sb.append(dataList);
            EPGSysLogger.debug(sb.toString());
        }
        return dataList;
    }

    private List<OTTProductInfo> parsePPVSubList(List<OTTProductInfo> dataList, List<PPVInfoItem> ppvInfoList) {
        if (EPGSysLogger.isDebug()) 
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter func：UserPkgService.parsePPVSubList. PPVSubList = ");
            sb.append(ppvInfoList);
            EPGSysLogger.debug(sb.toString());
        }
        EPGDao<Product> epgDao = null;
        OTTProductInfo ottProductInfo = null;
        Product product = null;
        for (PPVInfoItem ppvInfo : ppvInfoList) {
            ottProductInfo = new OTTProductInfo();
            epgDao = new EPGDao<Product>();
            product = epgDao.load(ppvInfo.getProductId(), Product.class);
            if (null != product) {
                // For PPV items the expiry comes from getEndTime rather than a service end time.
                this.parseProduct(ottProductInfo, product, StringDateUtil.turnToSecond(ppvInfo.getEndTime()), dataList);
            }
        }
        if (EPGSysLogger.isDebug()) 
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Exit func：UserPkgService.parsePPVSubList. dataList = ");
            sb.append(dataList);
            EPGSysLogger.debug(sb.toString());
        }
        return dataList;
    }

    /**
     * Fills the caller's new OTTProductInfo from the loaded Product and appends it to dataList;
     * the expiry string is stored exactly as passed in.
     */
    private void parseProduct(OTTProductInfo ottProductInfo, Product product, String second,
            List<OTTProductInfo> dataList ) {
        ottProductInfo.setPkgId(product.getProductId());
        ottProductInfo.setPkgName(product.getProductNamelang1());
        DecimalFormat df = new DecimalFormat("0.00");
        // The fee is divided by 100 and printed with two decimals, so "1500" gives "15.00" and "5"
        // gives "0.05"; a fee that does not parse as a number throws NumberFormatException.
        ottProductInfo.setPkgMprice(String.valueOf(df.format(Double.parseDouble(product.getFee())/100)));
        // Quarterly and yearly prices, the try flag and the picture are not filled from Product;
        // they are set to empty strings.
        ottProductInfo.setPkgQprice("");
        ottProductInfo.setPkgYprice("");
        ottProductInfo.setPkgExpireTime(second);
        ottProductInfo.setPkgDesc(product.getProductIntrolang1());
        ottProductInfo.setTryFlag("");
        ottProductInfo.setPkgPic("");
        dataList.add(ottProductInfo);
    }
    
    @Override
    public HashMap buildQueryMap(HttpServletRequest request) {
        HashMap queryMap = new HashMap();

        String token = request.getHeader("Itv-userToken");
        queryMap.put("Itv-userToken", token);

        return queryMap;
    }
}
