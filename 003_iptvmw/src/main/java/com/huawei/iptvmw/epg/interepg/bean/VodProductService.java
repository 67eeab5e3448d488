/*
 * Returns an Atom feed of the products a user can order for one VOD. excute reads the user profile
 * from the query map and hands off to getVodProductServiceInfo. That method loads the VOD by id,
 * finds the products linked to its service ids, and skips products whose business domains the
 * user's domains do not accept. It adds one entry per remaining product, built by ProductService.
 * The feed header is filled even when the VOD is missing or not type 0; the feed then has no
 * entries.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;
import java.util.List;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;

/**
 *  单片相关的产品服务；
 */
public class VodProductService implements MutualExcute {

    /**
     * 功能描述：执行方法
     * 
     * @param id 需要查询的资源ID
     * @param method 方法 --GET POST PUT DELETE
     * @param queryParm 参数集合
     * @param url 连接URL
     * @return 内容实体
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Feed excute(String id, String method, HashMap queryParm, String url) {


        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[VodProductService]Enter excute id=" + id);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }

        // The profile is used below to filter the products by the user's business domains.
        UserProfile userProfile = InternetEPGUtil.isLogin(queryParm);
        Feed feed = getVodProductServiceInfo(id, url, userProfile);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[VodProductService]Exit excute");
            EPGSysLogger.debug(sb.toString());
        }


        return feed;
    }


    /**
     * this metod will get one vod service info
     * @param id vod id
     * @param url 连接url
     * @param userProfile 用户信息的profile
     * @return Feed
     */
    public Feed getVodProductServiceInfo(String id, String url, UserProfile userProfile) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[VodProductService]Enter getVodProductServiceInfo id=" + id);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }


        // get vod info from content by vod id
        // 根据id 获取点播
        VOD vod = (VOD)CommonUtil.getDataSource().getItem(String.valueOf(id), VOD.class);


        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        Feed feed = factory.newFeed();
        feed.setId(url);
        feed.setUpdated(InternetEPGUtil.getnowDate());
        feed.addCategory("http://schemas.huawei.com/itv/2011#kind", "product", null);
        feed.setTitle("可订购的产品列表");
        feed.setLogo("");
        feed.addLink(url, "http://schemas.huawei.com/itv/2011#feed", "application/atom+xml",
                     null, null, InternetEPGUtil.DEFAULT_RES_LENGTH);
        // The author URI derived from the request URL is also the base of each product entry URL.
        feed.addAuthor("Vendor Internet EPG", null, InternetEPGUtil.getAuthorUri(url));
        feed.setGenerator("http://www.vendor.example/", "beta", "Vendor IPTV OPEN API");


        // Only type-0 VODs get product entries, matching the rule in VideoService.
        if (null != vod && 0 == vod.getVodType()) {
            List<Product> productList = EPGUtil.getProductsByServices(vod.getServiceIds());
            ProductService productService = new ProductService();
            if ((null != productList) && (!productList.isEmpty())) {
                for (Product product : productList) {
                    // 不属于用户可定购的产品过滤掉
                    if (!CommonUtil.domainAccept(product.getBizDomains(), userProfile.getUserBizDomains())) {
                        continue;
                    }
                    // For example, an author URI of "A" and a product id of "p1" give
                    // "A/product/p1/entry".
                    String contentUrl =
                        InternetEPGUtil.getAuthorUri(url) + "/product/" + product.getProductId() + "/entry";
                    Entry entry = productService.getProductService(product.getProductId(), contentUrl);
                    feed.addEntry(entry);
                }
            }
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("The content is null or the productList is null.");
            }
        }


        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func VodProductService.getVodProductInfo. ");
        }


        return feed;
    }

    /* (non-Javadoc)
     * @see com.huawei.iptvmw.epg.interepg.bean.MutualExcute#isNeedCheckToken()
     */
    @Override
    public boolean isNeedCheckToken() {
        // A token check is required before this service runs.
        return true;
    }
}
