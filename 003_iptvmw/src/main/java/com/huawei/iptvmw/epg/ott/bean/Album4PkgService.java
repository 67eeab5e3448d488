/*
 * Answers a query for the single-purchase products attached to an album. buildQueryMap pulls the
 * album id from the request path and adds the server's local address and port. excute checks the
 * id and hands it to getAlbum4Pkg, which asks OTTUtilManager for the Product list and turns each
 * entry into an OTTAlbumProductInfo via parseProduct. Every outcome is a JSONObject with a code
 * (N000000 on success) and a data member.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.info.OTTAlbumProductInfo;
import com.huawei.iptvmw.epg.ott.util.OTTUtilManager;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;

/**
 * 内容查询 根据Id查询内容包含的单点产品信息
 * <br>
 */

public class Album4PkgService implements OttMutualExcute
{
    /**
     * Only the presence of the albumId key is checked, so an empty string still goes on to the
     * product query. A missing key yields code E000002 with data set to an empty string, while a
     * failure inside getAlbum4Pkg sends an empty list as data instead.
     */
    @Override
    public JSONObject excute(HashMap queryMap)
    {
        JSONObject resultJSON = new JSONObject();
        
        String albumId = "";
        if (null != queryMap.get("albumId"))
        {
            albumId = queryMap.get("albumId").toString();
            resultJSON = getAlbum4Pkg(albumId);
            return resultJSON;
        }
        else
        {
            // albumId为空
            if (EPGSysLogger.isError())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[Album4PkgService]Exit excute : because of albumId is null");
                EPGSysLogger.error(sb.toString());
            }
        }
        resultJSON.put("data", "");
        resultJSON.put("code", "E000002");// errcode
        
        return resultJSON;
    }
    
    /**
     * 根据节目ID获取单点产品包信息
     * @param albumId　String类型　节目集ID
     * @return JSONObject类型
     */
    private JSONObject getAlbum4Pkg(String albumId)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            
            sb.append("Enter func: Album4PkgService.getAlbum4Pkg by id ");
            sb.append(albumId);
            EPGSysLogger.debug(sb.toString());
        }
        
        JSONObject jsonObj = new JSONObject();
        List<OTTAlbumProductInfo> dataList = new ArrayList<OTTAlbumProductInfo>();
        List<Product> productList =  OTTUtilManager.getInstance().getAlbum4Pkg(albumId);
        
        // A null or empty list from OTTUtilManager ends the call with code E000012 and an empty
        // data array.
        if (CollectionUtils.isEmpty(productList))
        {
            // 查询失败
            if (EPGSysLogger.isError())
            {
                StringBuffer sb = new StringBuffer(128);
                
                sb.append("Exit func: Album4PkgService.getAlbum4Pkg by id = " + albumId);
                sb.append(" cannot find productList");
                EPGSysLogger.error(sb.toString());
            }
            jsonObj.put("data", dataList);
            jsonObj.put("code", "E000012");// 没有此产品包
            return jsonObj;
        }
        
        // loop to parse the productList we get
        for (int i = 0; i < productList.size(); i++)
        {
           // temp product
           Product product = new Product();
           product = productList.get(i);
           // parseProduct appends to the shared dataList, so the output order follows productList.
           parseProduct(product, dataList);
        }
        jsonObj.put("data", dataList);
        jsonObj.put("code", "N000000");// success
        return jsonObj;
    }
    
    /**
     * 根据获取到的单点产品包信息Product与OTTAlbumProductInfo的映射关系将获取到的产品信息赋值给前台接口要求的属性
     * @param product 获取到的单点产品包信息
     * @param dataList 单点产品包信息对应的数组，接口中data里面的信息
     */
    private void parseProduct(Product product, List<OTTAlbumProductInfo> dataList)
    {
        OTTAlbumProductInfo ottAlbumProInfo = new OTTAlbumProductInfo();
        ottAlbumProInfo.setPkgId(product.getProductId());
        ottAlbumProInfo.setPkgName(product.getProductNamelang1());
        
        /* 注意 价格单位
         * 核心网存的价格单位为分，前台要求的单位为元，因此除以100 单位化为元
         */
        DecimalFormat df = new DecimalFormat("0.00");// 格式化小数   
        // The fee is parsed as a double and divided by 100 before two-decimal formatting: fee
        // "1990" gives "19.90" and "5" gives "0.05". A non-numeric fee throws
        // NumberFormatException and a null fee throws NullPointerException; neither is caught
        // here.
        ottAlbumProInfo.setPkgMprice(String.valueOf(df.format(Double.parseDouble(product.getFee()) / 100)));
        // Quarterly and yearly prices, picture and mobile binding are always sent as empty strings
        // and the free trial time as "0", so the client always receives these keys.
        ottAlbumProInfo.setPkgQprice("");// [xtv]暂时没有季度价格
        ottAlbumProInfo.setPkgYprice("");// [xtv]暂时没有年度价格
        ottAlbumProInfo.setPkgDesc(product.getProductIntrolang1());
        ottAlbumProInfo.setPkgPic("");// 暂时无
        ottAlbumProInfo.setFreeTryTime("0");// [xtv]无免试时长的概念 
        ottAlbumProInfo.setMobileBind("");// 暂时无
        dataList.add(ottAlbumProInfo);
    }
    
    @Override
    public HashMap buildQueryMap(HttpServletRequest request)
    {
        
        /*  /xxx/albums/${albumId}  */
        String url = request.getRequestURI();
        // Splitting a path that starts with "/" yields an empty first element, so index 6 is the
        // sixth path segment; for /V1/ott/Internet/pc/albums/A1 that is A1. A path with fewer
        // segments throws ArrayIndexOutOfBoundsException.
        String[] urlList = url.split("/");
        
        HashMap queryMap = new HashMap();
        
        String albumId = urlList[6];
        queryMap.put("albumId", albumId);
        
        // The server's own address and port are recorded as well, the port as an Integer, although
        // excute in this class reads only albumId.
        String epgIp = request.getLocalAddr();
        int port = request.getLocalPort();
        queryMap.put("epgip", epgIp);
        queryMap.put("port", port);
        return queryMap;
    }
}
