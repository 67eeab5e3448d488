/*
 * Converts ACS subscription data into the facade's UserSubscribe shape for subclasses.
 * buildSubInfo is the entry point: buildPPV turns the content array into pay-per-view items and
 * buildMonthProduct turns the product array into monthly items. buildMonthProduct joins each ACS
 * product with the catalogue Product looked up by its id. A null input array leaves the matching
 * list on the result unset rather than empty.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权基类
 *
 */
public abstract class AuthenBase {

    /**
     * 封装PPV套餐信息
     * @param userContents ACS 商品信息
     * @return List<PPVInfoItem> PPV list
     */
    List<PPVInfoItem> buildPPV(UserContent[] userContents) {

        List<PPVInfoItem> ppvList = new ArrayList<PPVInfoItem>();
        PPVInfoItem ppvItem = null;

        // Only the contents that EPGUtil selects for type 3 are converted; the rest of the array
        // is ignored.
        final List<UserContent> contentList = EPGUtil
                .getUserContentByType(3,
                        userContents);
        for (UserContent userContent : contentList) {
            // Null entries in the filtered list are skipped.
            if (userContent == null) {
                continue;
            }
            ppvItem = new PPVInfoItem();

            ppvItem.setProductId(userContent.getProductID());
            ppvItem.setStartTime(userContent.getStartTime());
            ppvItem.setEndTime(userContent.getEndTime());
            ppvItem.setServiceId(userContent.getServiceID());
            ppvItem.setBusinessType(userContent.getBusinessType());
            ppvItem.setContentId(userContent.getContentID());
			// The numeric content type is stored as its decimal string.
			ppvItem.setContentType(String
					.valueOf(userContent.getContentType()));
            ppvItem.setAuthUserId(userContent.getAuthUserId());
            ppvItem.setUserId(userContent.getUserId());

            ppvList.add(ppvItem);
        }
        return ppvList;
    }
    

    /**
     * 封装订阅信息
     * @param userProducts ACS 商品信息
     * @param userContents ACS 内容信息
     * @return UserSubscribe 订阅信息
     */
    public UserSubscribe buildSubInfo(UserProduct[] userProducts, UserContent[] userContents) {

        UserSubscribe subscribeList = new UserSubscribe();
        
        // A null array skips the setter entirely, so that list on the result keeps whatever
        // UserSubscribe starts with.
        if (userContents != null) {
            List<PPVInfoItem> ppvList = buildPPV(userContents);
            subscribeList.setPPVInfoList(ppvList);
        }
        
        if (userProducts != null) {
            List<MonthInfoItem> monthInfoList = buildMonthProduct(userProducts);
            subscribeList.setMonthInfoList(monthInfoList);
        }

        return subscribeList;
    }
    
    /**
     * 处理包月产品列表
     * @param userProducts 产品列表
     * @return produces 产品列表
     */
    public List<MonthInfoItem> buildMonthProduct(UserProduct[] userProducts) {

        List<MonthInfoItem> monthInfoList = new ArrayList<MonthInfoItem>();
        // userProducts must not be null; buildSubInfo checks this before it calls.
        int productsLenth = userProducts.length;
        List<String> productIdList = new ArrayList<String>();
        //获取商品ID
        for (int i = 0; i < productsLenth; i++) {
            if (userProducts[i] != null) {
                productIdList.add(userProducts[i].getProductID());
            }
        }

        //根据商品ID查找产品
        final List<Product> productList = EPGUtil.getProductById(productIdList);

        UserProduct userProduct = null;
        MonthInfoItem monthItem = null;
        //根据授权信息中的包月产品与查到的产品比较，获取productId相等的包月产品
        for (int i = 0; i < productsLenth; i++) {
            userProduct = userProducts[i];
            //ACS包月类型
            if (userProduct != null && userProduct.getProductType() == 0) {

                // The first catalogue product with the same id wins, and break ends the scan. For
                // example, ACS products P1 (type 0), P2 (type 1) and P3 (type 0, not in the
                // catalogue) give one item, for P1.
                for (Product product : productList) {
                    if (product == null) {
                        continue;
                    }
                    if (product.getProductId().equals(
                            userProduct.getProductID())) {
                        monthItem = new MonthInfoItem();

                        // The service period and user ids come from the ACS record, while service
                        // ids and TVOD layout days come from the catalogue product.
                        monthItem.setProductId(product.getProductId());
                        monthItem.setSerBeginTime(userProduct.getSerStartTime());
                        monthItem.setSerEndTime(userProduct.getSerEndTime());
                        monthItem.setServiceIds(product.getServiceIds());
                        monthItem.setTvodLayoutDay(product
                                .getTvodLayoutDays());
                        monthItem.setAuthUserId(userProduct.getAuthUserId());
                        monthItem.setUserId(userProduct.getUserId());
                        //包月是否续订标志
                        if(null != userProduct.getContinueFalg()){
                            monthItem.setContinueflag(Integer.parseInt(userProduct.getContinueFalg()));
                        } else {
                            monthItem.setContinueflag(0);
                        }
                        monthInfoList.add(monthItem);

                        break;
                    }
                }
            }
        }
        return monthInfoList;
    }
}
