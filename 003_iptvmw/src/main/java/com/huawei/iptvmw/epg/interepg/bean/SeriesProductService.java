/*
 * Builds an Atom feed of the products linked to one content item. excute logs the call and passes
 * only id and url to getSeriesProductServiceInfo. That method loads the VOD with the given id from
 * the repository, fills in feed metadata and a self link, and, only for a VOD whose type is 1,
 * collects products for its service IDs through EPGUtil. It adds one ProductService entry per
 * product. In every other case the feed keeps its metadata but has no entries, and no paging is
 * applied.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.repository.Repository;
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
 * 获取与剧集关联的产品列表 <br>
 */
public class SeriesProductService implements MutualExcute
{
    /**
     * SeriesProductService 主入口
     * 
     * @param id
     *            String
     * @param method
     *            String
     * @param queryParm
     *            HashMap
     * @param url
     *            String
     * @return Feed
     */
    public Feed excute(String id, String method, HashMap queryParm, String url)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[SeriesProductService]Enter excute id=" + id);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }

        // 根据剧集ID查询获取关联产品列表
        Feed feed = getSeriesProductServiceInfo(id, url);

        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[SeriesProductService]Exit excute");
            EPGSysLogger.debug(sb.toString());
        }
        // method and queryParm are not used; the caller always gets a Feed, with no error-code
        // result.
        return feed;
    }

    /**
     * 根据剧集ID查询获取关联产品列表
     * 
     * @param id
     *            String
     * @param url
     *            String
     * @return Feed
     */
    public Feed getSeriesProductServiceInfo(String id, String url)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[SeriesProductService]Enter getSeriesProductServiceInfo id=" + id);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }

        // 数据库数据为主数据
        Repository repository = CommonUtil.getDataSource();
        // The cast assumes the repository returns a VOD or null for this id; null is handled by
        // the type check below.
        VOD vod = (VOD) repository.getItemActually(id, VOD.class);

        // 生成ABDERA标准FEED
        @SuppressWarnings("rawtypes")
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        Feed feed = factory.newFeed();
        feed.setId(url); // 用此参数属性来回填
        feed.setUpdated(InternetEPGUtil.getnowDate());
        feed.addCategory("http://schemas.acme.example/itv/2011#kind",
                "product", null);
        // Title string is set as given.
        feed.setTitle("\u53ef\u8ba2\u8d2d\u7684\u4ea7\u54c1\u5217\u8868");

        // 没有地方获取LOGO
        feed.setLogo("");
        // 自连接
        feed.addLink(url, "http://schemas.acme.example/itv/2011#feed",
                "application/atom+xml", null, null,
                InternetEPGUtil.DEFAULT_RES_LENGTH);
        feed.addAuthor("Acme Internet EPG", null,
                InternetEPGUtil.getAuthorUri(url));
        feed.setGenerator("http://www.acme.example/", "beta",
                "Acme IPTV OPEN API");

        // A null VOD, or any vodType other than 1, skips the product lookup and returns a feed
        // with no entries.
        if (null != vod && vod.getVodType() == 1)
        {
            // 获取剧集关联的服务所对应的产品列表
            String[] serviceid = vod.getServiceIds();
            // The products for all of the VOD's service IDs come back as a single list, which may
            // be null or empty.
            List<Product> productList = EPGUtil.getProductsByServices(serviceid);
            // One ProductService instance builds every entry in the loop.
            ProductService productService = new ProductService();
            
            if (null != productList && !productList.isEmpty())
            {
                for (Product product : productList)
                {
                    // Entry URL has the form authorUri/product/productId/entry.
                    String contentUrl = InternetEPGUtil.getAuthorUri(url)
                            + "/product/" + product.getProductId() + "/entry";
                    Entry entry = productService.getProductService(
                            product.getProductId(), contentUrl);
                    feed.addEntry(entry);
                }
            } 
            else
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug(" The productList is null.");
                }
            }
        } 
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The content is null.");
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func SeriesProductService.getSeriesProductInfo ");
        }
        
        // The feed is returned whether or not any entries were added.
        return feed;

    }

    /**
     * false
     * 
     * @return boolean
     */
    public boolean isNeedCheckToken()
    {
        // Returning false lets this service run without token validation by the caller.
        return false;
    }

}
