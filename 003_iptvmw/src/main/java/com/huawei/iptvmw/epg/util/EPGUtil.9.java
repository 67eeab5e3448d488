package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.SP;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserProduct;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.apache.commons.lang.ArrayUtils;

/**
 * Helpers that build content, SP and product filter conditions, check user
 * product and SP identifiers, and validate order times.
 */
public final class EPGUtil
{

    /**
     * Content open to every group carries "-1" in userGroupIds. The result always matches that
     * wildcard and, for a specific group, also matches the group itself. For example, "g7" gives
     * userGroupIds = "-1" OR userGroupIds = "g7". When the user group is "-1" itself, only the
     * wildcard equality is built.
     */
    public static Condition buildContentGroupCond(String userGroupId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("enter buildContentGroupCond. userGroupId is "
                    + userGroupId);
        }

        Condition userGroupCond = Conditions.eqCondition(
                "userGroupIds",
                "-1");
        if (!"-1".equals(userGroupId))
        {
            userGroupCond = Conditions.orCondition(userGroupCond,
                    Conditions.eqCondition(
                            "userGroupIds",
                            userGroupId));
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("exit buildContentGroupCond. userGroupCond is "
                    + StringUtil.toString(userGroupCond));
        }
        return userGroupCond;
    }

    /**
     * Same rule as the group condition, for areas: -1 is the all-area value, so an area of 5 gives
     * areaIds = -1 OR areaIds = 5.
     */
    public static Condition buildContentAreaCond(int areaId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("enter buildContentAreaCond. areaId is "
                    + areaId);
        }

        Condition areaCond = Conditions.eqCondition(
                "areaIds",
                -1);
        if (-1 != areaId)
        {
            areaCond = Conditions.orCondition(areaCond, Conditions.eqCondition(
                    "areaIds", areaId));
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("exit buildContentAreaCond. areaCond is "
                    + StringUtil.toString(areaCond));
        }
        return areaCond;
    }

    /**
     * A null channel never matches. A channel with no group IDs counts as open to every group, and
     * so does one listing "-1".
     */
    public static boolean isContainsGroup(Channel item, String userGroupId)
    {
        if(item == null){
            return false;
        }
        
        List<String> strList = Arrays.asList(item.getUserGroupIds());
        if (null == strList || strList.isEmpty())
        {
            return true;
        }

        return strList.contains("-1")
                || strList.contains(userGroupId);
    }

    /**
     * <判断User设置的spIDs中是否有一个和Channel中的spIDs匹配>
     * 
     * @param spID
     * @param spIDs
     * @return
     */
    public static boolean isValidSpId(String spID, String[] spIDs)
    {
        // This check is deliberately permissive. Only a concrete spID that is absent from a
        // non-empty, wildcard-free spIDs returns false. A null or "-1" spID, or a null, empty or
        // "-1"-containing spIDs, returns true.
        if (null == spID)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spID == null");
            }
            return true;
        }
        if (null == spIDs)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spIDs == null");
            }
            return true;
        }
        if (0 == spIDs.length)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spIDs.length == 0");
            }
            return true;
        }
        if ("-1".equals(spID))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("(EPGConstants.DEFAULT_SPID).equals(spID)");
            }
            return true;
        }

        if (Arrays.asList(spIDs).contains("-1"))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Arrays.asList(spIDs).contains(EPGConstants.DEFAULT_SPID");
            }
            return true;
        }

        if (Arrays.asList(spIDs).contains(spID))
        {
            return true;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("No spID is matched");
        }
        return false;
    }

    /**
     * <判断User设置的spIDs中是否有一个和Channel中的spIDs匹配>
     * 
     * @param spIDs1
     * @param spIDs2
     * @return
     */
    public static boolean isValidSpId(String[] spIDs1, String[] spIDs2)
    {
        // Either side that is null, empty or contains "-1" allows everything. Otherwise the two
        // arrays must share at least one ID: {"a","b"} against {"b","c"} is true, against {"c"} is
        // false.
        if (null == spIDs1)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spIDs1 == null");
            }
            return true;
        }
        if (0 == spIDs1.length)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spIDs1.length == 0");
            }
            return true;
        }
        if (Arrays.asList(spIDs1).contains("-1"))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Arrays.asList(spIDs1).contains(EPGConstants.DEFAULT_SPID)");
            }
            return true;
        }

        if (null == spIDs2)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spIDs2 == null");
            }
            return true;
        }
        if (0 == spIDs2.length)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spIDs2.length == 0");
            }
            return true;
        }
        if (Arrays.asList(spIDs2).contains("-1"))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Arrays.asList(spIDs2).contains(EPGConstants.DEFAULT_SPID)");
            }
            return true;
        }

        Collection<String> c1 = Arrays.asList(spIDs1);
        Collection<String> c2 = Arrays.asList(spIDs2);
        // Collections.disjoint is true only when no element is common, so its negation means at
        // least one shared spID.
        if (!Collections.disjoint(c1, c2))
        {
            return true;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("No spID is matched");
        }
        return false;
    }

    /**
     * @param spIDs
     * @param bizdomain 业务域，如果传入为null和""表示bizdomain不起作用，此时根据spID进行查询；否则就根据spID^bizdobmain进行查询。
     * @return
     */
    public static Condition buildConditionOfSpIDs(String[] spIDs, String bizdomain)
    {
        return buildConditionOfSpIDs(spIDs, "-1", bizdomain);
    }

    /**
     * <根据用户设置的SPIDS建立Condition>
     * 
     * @param bizdomain 业务域，如果传入为null和""表示bizdomain不起作用，此时根据spID进行查询；否则就根据spID^bizdobmain进行查询。
     * @param spIDs 
     * @return
     */
    public static Condition buildConditionOfSpIDs(String[] spIDs, String defaultValue, String bizdomain)
    {

        // An empty or null spIDs gives an equality on the marker value DisabledSP rather than a
        // true or absent condition. Per the warning, this shows the user no SP's content.
        if (ArrayUtils.isEmpty(spIDs))
        {//如果该用户的spIDs是空的，说明该用户没有权限浏览任何内容，构造一个屏蔽所有SP的cond。
            EPGSysLogger.warn("User's spIDs is empty,return a DisabledSP Condition.");
            return Conditions.eqCondition("spID",
                    "DisabledSP");
        }

        // If the user holds the default SP, any further filter is pointless, so the whole SP
        // filter collapses to a true condition.
        for (String spid : spIDs)
        {
            if (defaultValue.equals(spid))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("User's spIDs contains default sp(-1),user can see any sp's content,"
                            + "just return one true condition instead of sp_filtered_condition.");
                }
                return Conditions.trueCondition();
            }
        }

        // With a business domain, the filter moves from the spID field to combined "spID^domain"
        // keys. For example, spIDs {"10","11"} and domain "vod" give spbizdomain IN
        // ("10^vod","11^vod") OR spbizdomain = "-1^vod". The reassignment of defaultValue below
        // stays local to this call.
        if (!StringUtil.isNullString(bizdomain))
        {
            String[] spBizDomains = new String[spIDs.length];
            for (int k = 0; k < spIDs.length; k++)
            {
                spBizDomains[k] = spIDs[k] + "^" + bizdomain;
            }
            defaultValue = defaultValue + "^" + bizdomain;

            Condition inContentSPIDs = Conditions.inCondition(
                    "spbizdomain",
                    spBizDomains);
            Condition eqDefaultValue = Conditions.eqCondition("spbizdomain", defaultValue);
            Condition spIDCondition = Conditions.orCondition(inContentSPIDs,
                    eqDefaultValue);

            return spIDCondition;
        }
        //否则，就构造cond
        Condition inContentSPIDs = Conditions.inCondition(
                "spID",
                spIDs);
        Condition eqDefaultValue = Conditions.eqCondition("spID", defaultValue);
        Condition spCondition = Conditions.orCondition(inContentSPIDs,
                eqDefaultValue);

        return spCondition;
    }

    /**
     * 根据spIDs制定查询条件.
     * @param bizdomain sp业务域关键字
     * @param spIDs
     * @return
     */
    public static Condition buildConditionOfSpIDs(String[] bizdomain, String[] spIDs)
    {
        return buildConditionOfSpIDs(bizdomain, spIDs, "-1");

    }

    /**
     * The rules for empty spIDs and for the default spID are the same as in the single-domain
     * overload. A null or empty dataDomains falls back to the plain spID filter.
     */
    public static Condition buildConditionOfSpIDs(String[] dataDomains, String[] spIDs, String defaultValue)
    {

        if (ArrayUtils.isEmpty(spIDs))
        {//如果该用户的spIDs是空的，说明该用户没有权限浏览任何内容，构造一个屏蔽所有SP的cond。
            EPGSysLogger.warn("User's spIDs is null or empty,return a DisabledSP Condition.");
            Condition blockAll = Conditions.eqCondition("spID",
                    "DisabledSP");
            return blockAll;
        }

        for (String spid : spIDs)
        {
            if (defaultValue.equals(spid))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("User's spIDs contains default sp(-1),user can see any sp's content,"
                            + "just return one true condition instead of sp_filtered_condition.");
                }
                return Conditions.trueCondition();
            }
        }

        if (dataDomains != null && dataDomains.length > 0)
        {//业务域起作用

            // Here the default SP's combinations are already inside the list, so one IN condition
            // suffices and no separate OR is added.
            ArrayList<String> spDataDomains = getSpBizdomains(spIDs, dataDomains, defaultValue);

            Condition spDomain = Conditions.inCondition("spbizdomain",
                    spDataDomains.toArray(new String[spDataDomains.size()]));
            return spDomain;
        }
        Condition inContentSPIDs = Conditions.inCondition(
                "spID",
                spIDs);
        Condition eqDefaultValue = Conditions.eqCondition("spID", defaultValue);
        Condition spCondition = Conditions.orCondition(inContentSPIDs,
                eqDefaultValue);

        return spCondition;
    }

    /** 生成spID^业务域组合，并附加默认spID与每个业务域的组合
     * @param spIDs
     * @param dataDomains
     * @param defaultValue
     * @return */
    public static ArrayList<String> getSpBizdomains(String[] spIDs, String[] dataDomains, String defaultValue)
    {
        ArrayList<String> spDataDomains = new ArrayList<String>();
        for (int k = 0; k < spIDs.length; k++)
        {
            for (int j = 0; j < dataDomains.length; j++)
            {
                spDataDomains.add(spIDs[k] + "^" + dataDomains[j]);
            }
        }
        for (int j = 0; j < dataDomains.length; j++)
        {
            spDataDomains.add(defaultValue + "^" + dataDomains[j]);
        }
        return spDataDomains;
    }

    /**
     * @param rsp
     *            UserAuthenticationResp类型对象
     * @return String[]类型的ProductID的列表
     */
    public static String[] getUserProductIDsFromAuthenticationResp(
            UserAuthenticationResp rsp)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter in getUserProductIDsFromAuthenticationResp ");
        }
        if (null == rsp)
        {
            EPGSysLogger.error("Bad parameters: null == rsp");
            EPGSysLogger.error("Exit getUserProductIDsFromAuthenticationResp ");
            return null;
        }
        UserProduct[] userProducts = rsp.getUserProducts();
        String[] userProductIDs = null;
        ArrayList<String> userProductIDsList = new ArrayList<String>();
        if (null != userProducts)
        {
            String productID = null;
            for (UserProduct userProduct : userProducts)
            {
                productID = userProduct.getProductID();
                if (null != productID)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("ProductID = " + productID);
                    }
                    userProductIDsList.add(productID);
                }
                else
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("ProductID is a null value in user product infomation");
                    }
                }
            }
            int counter = userProductIDsList.size();
            if (counter < 1)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Can not get product IDs from response in authentication procedure");
                }
            }
            else
            {
                // 去除相同的ProductID
                HashSet<String> productIDsSet = new HashSet<String>();
                productIDsSet.addAll(userProductIDsList);
                userProductIDsList.clear();
                userProductIDsList.addAll(productIDsSet);
                userProductIDs = userProductIDsList.toArray(new String[userProductIDsList.size()]);
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Can not get user products information from response in authentication procedure");
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getUserProductIDsFromAuthenticationResp ");
        }
        return userProductIDs;
    }

    /**
     * The profile, its subscribe list and both the monthly and the PPV lists must be non-null,
     * since all of them are dereferenced directly. Duplicate product IDs are harmless, because the
     * next step only tests membership.
     */
    public static void rebuildUserSp(UserProfile profile)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func rebuildUserSp");
        }

        ArrayList<String> pidList = new ArrayList<String>();

        UserSubscribe subscribe = profile.getSubscribeList();

        List<MonthInfoItem> month = subscribe.getMonthInfoList();
        for (MonthInfoItem item : month)
        {
            pidList.add(item.getProductId());
        }

        List<PPVInfoItem> ppv = subscribe.getPPVInfoList();
        for (PPVInfoItem item : ppv)
        {
            pidList.add(item.getProductId());
        }

        buildSpInfoInProfile(pidList, profile);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func rebuildUserSp");
        }

    }

    /**
     * A null product list is treated as empty. The user then receives only the SPs that are bound
     * to no product.
     */
    public static void buildSpInfoInProfile(List<String> productIdList,
            UserProfile userProfile)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter in buildSpInfoInProfile. productIdList: "
                    + productIdList);
        }
        if (null == productIdList)
        {
            productIdList = new ArrayList<String>();
        }

        Criteria<SP> criteria = new Criteria<SP>(SP.class, true);
        List<SP> spList = (List<SP>) CommonUtil.getDataSource().getList(
                criteria);

        // With no SP data available, the user falls back to the "-1" wildcard for both SP ID
        // fields and, per the message, can view every SP's content. Main SP IDs are not set in
        // this case.
        if (null == spList || spList.isEmpty())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Can't get spinfo from repository,set user's spinfo to default value(-1)!");
                EPGSysLogger.debug("So this user can view all sp content. Exit buildSpInfoInProfile");
            }
            userProfile.setSPIDs(new String[] { "-1" });
            userProfile.setUserBKSPIDs(new String[] { "-1" });

            if (EPGSysLogger.isInfo())
            {
                String msg = "AuthenticateHWCTC buildSpInfoInProfile. spinfo is : -1";
                EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userProfile.getUserId(),
                        userProfile.getStbIp(), msg));
            }

            return;
        }
        List<String> userSPsList = new ArrayList<String>();
        List<String> userMainSPsList = new ArrayList<String>();
        String[] pIDs = null;
        for (SP spInfo : spList)
        {
            // SPs without product IDs go into the SP list but never into the main SP list. The
            // main list is therefore a subset of the SP list.
            if (ArrayUtils.isEmpty(spInfo.getProductID()))
            {
                //如果一个sp不属于任何一个product，说明他属于所有的产品，
                //将这个sp加入用户的UserSPsList。
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("SP[" + spInfo.getSpId() + "] belongs to all product,add this sp to user.");
                }
                userSPsList.add(spInfo.getSpId());
                continue;
            }

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spID["
                        + spInfo.getSpId()
                        + "] contains productIds"
                        + Arrays.asList(spInfo.getProductID()));
            }

            pIDs = spInfo.getProductID();
            for (int i = 0; i < pIDs.length; i++)
            {//写入之前进行去重。
                // The contains check keeps an SP from being added again when several of its
                // products are subscribed. It also keeps the main list free of repeats from this
                // loop.
                if (productIdList.contains(pIDs[i])
                        && !userSPsList.contains(spInfo.getSpId()))
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Add Main SP[" + spInfo.getSpId()
                                + "] to user");
                    }
                    userSPsList.add(spInfo.getSpId());
                    userMainSPsList.add(spInfo.getSpId());
                }
            }
        }

        userProfile.setMainSPIDs(userMainSPsList.toArray(new String[userMainSPsList.size()]));
        // Each toArray call creates a new array, so the SP IDs and the BK SP IDs do not share one
        // array instance.
        userProfile.setSPIDs(userSPsList.toArray(new String[userSPsList.size()]));
        userProfile.setUserBKSPIDs(userSPsList.toArray(new String[userSPsList.size()]));
        if (EPGSysLogger.isInfo())
        {
            String msg = "Enter AuthenticateHWCTC buildUserInfo. spinfo is : " + userSPsList;
            EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userProfile.getUserId(),
                    userProfile.getStbIp(), msg));
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit buildSpInfoInProfile");
        }
        return;
    }

    /**
     * @param accountId
     * @return always false
     */
    public static boolean hasMtvAccount(String accountId)
    {
        return false;
    }

    /**
     * @return true when the configured platform group is "2"
     */
    public static boolean isMultiScreenPlatForm()
    {
        String platform = EPGConfig.getInstance().getConfig(
                "context_location_group");
        // A missing or different configuration value yields false.
        if ("2".equals(platform))
        {
            return true;
        }
        return false;
    }

    /**
     * @return the products bound to any of the given services, or an empty list
     */
    public static List<Product> getProductsByServices(String[] services)
    {
        // Never returns null: a null or empty input, or an empty query result, gives an empty
        // list. A non-empty result is returned as the data source gave it.
        List<Product> productList = new ArrayList<Product>(0);
        if (null == services || services.length == 0)
        {
            return productList;
        }
        Criteria<Product> c = new Criteria<Product>(Product.class, true);
        Condition condition = Conditions.inCondition(
                "serviceIds", services);
        c.setCondition(condition);
        List<Product> pList = (List<Product>) CommonUtil.getDataSource().getList(
                c);
        if (pList != null && !pList.isEmpty())
        {
            return pList;
        }
        return productList;
    }

    /**
     * PPV product IDs come first, then monthly ones. Null entries are skipped, duplicates are
     * kept, and a null product ID from an entry is still added.
     */
    public static List<String> getUserProductIDs(List<UserProduct> monthList,
            List<PPVInfoItem> ppvList)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("add productid begin.");
        }

        List<String> strList = new ArrayList<String>();

        if (null != ppvList && !ppvList.isEmpty())
        {
            for (PPVInfoItem ppv : ppvList)
            {
                if (null != ppv)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("add ppv productid. ppv: "
                                + CommonUtil.toString(ppv, EPGConstants.LINE_SEPARATOR));
                    }
                    strList.add(ppv.getProductId());
                }
            }
        }

        if (null != monthList && !monthList.isEmpty())
        {
            for (UserProduct userProduct : monthList)
            {
                if (null != userProduct)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("add month productid. userProduct: "
                                + CommonUtil.toString(userProduct, EPGConstants.LINE_SEPARATOR));
                    }
                    strList.add(userProduct.getProductID());
                }
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("add productid over. productid: " + strList);
        }
        return strList;
    }

    public static List<String> getUserProductIDs(UserProduct[] userProducts,
            UserContent[] userContents)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("add productid begin.");
        }

        List<String> strList = new ArrayList<String>();

        if (null != userContents && userContents.length > 0)
        {//计费模式
            // Only the contents that getUserContentByType returns for type 3 contribute product
            // IDs.
            List<UserContent> contentList = getUserContentByType(3,
                    userContents);
            for (UserContent userContent : contentList)
            {
                if (null != userContent)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("add ppv productid. userContent: "
                                + CommonUtil.toString(userContent, EPGConstants.LINE_SEPARATOR));
                    }
                    strList.add(userContent.getProductID());
                }
            }
        }

        if (null != userProducts && userProducts.length > 0)
        {//计费模式
            for (UserProduct userProduct : userProducts)
            {
                if (null != userProduct)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("add month productid. userProduct: "
                                + CommonUtil.toString(userProduct, EPGConstants.LINE_SEPARATOR));
                    }
                    strList.add(userProduct.getProductID());
                }
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("add productid over. productid: " + strList);
        }
        return strList;
    }

    /**
     * Times are compared as strings. That matches chronological order only because both values
     * have the fixed-width pattern form, with the most significant field first. Equal start and
     * end times are accepted, because only a start later than the end fails.
     */
    public static boolean isValidTime(String startTime, String endTime)
    {
        boolean result = true;
        do
        {
            if (null == startTime || null == endTime)
            {
                result = false;
                break;
            }
            // The length required is that of the pattern string, 14 characters.
            if (startTime.length() != "yyyyMMddhhmmss".length()
                    || startTime.length() != "yyyyMMddhhmmss".length())
            {
                result = false;
                break;
            }
            if (startTime.compareTo(endTime) > 0
                    || null == StringDateUtil.stringDateToDate(startTime)
                    || null == StringDateUtil.stringDateToDate(endTime))
            {
                result = false;
                break;
            }
        }
        while (false);

        return result;
    }

    public static boolean checkSubsribeOrderTime(String startTime,
            String endTime)
    {
        boolean result = true;
        // The do/while(false) lets each failed check break straight to the final log and return.
        do
        {
            // Both times present means order and format are checked. Only a start time means
            // format only. Only an end time means it must also be strictly later than now. With
            // neither, the check passes.
            if (null != startTime && null != endTime)
            {//两个都存在，则检查其时间先后顺序
                if (!isValidTime(startTime, endTime))
                {
                    EPGSysLogger.error("Bad time parameters: startTime = "
                            + startTime + ", endTime = " + endTime);
                    result = false;
                    break;
                }
            }
            else if (null != startTime)
            {//只存在起始时间，检查其时间有效性
                if (!isValidOrderTime(startTime))
                {
                    EPGSysLogger.error("Bad time parameters: startTime = "
                            + startTime);
                    result = false;
                    break;
                }
            }
            else if (null != endTime)
            {//只存在结束时间，检查其时间有效性，并检查其是否有效期是否小于当前时间
                if (!isValidOrderTime(endTime))
                {
                    EPGSysLogger.error("Bad time parameters: endTime = "
                            + endTime);
                    result = false;
                }
                // The current time uses the same pattern, so the string comparison below orders
                // the two values as times.
                String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
                if (endTime.compareTo(currentTime) <= 0)
                {
                    EPGSysLogger.error("Bad time parameters: endTime = "
                            + endTime);
                    result = false;
                    break;
                }
            }
            else
            {//两个都不存在，不进行检查
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("startTime = null and endTime = null");
                }
            }
        }
        while (false);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Result of checkSubsribeOrderTime is " + result);
        }
        return result;
    }

    /**
     * Rejects a null value, any length other than the 14-character pattern, and anything
     * StringDateUtil cannot parse.
     */
    public static boolean isValidOrderTime(String time)
    {
        boolean result = true;
        do
        {
            if (null == time)
            {
                result = false;
                break;
            }
            if ("YYYYMMDDhhmmss".length() != time.length())
            {
                result = false;
                break;
            }
            if (null == StringDateUtil.stringDateToDate(time))
            {
                result = false;
                break;
            }
        }
        while (false);

        return result;
    }
}
