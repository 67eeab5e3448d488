/*
 * Holds the status codes, terminal-type numbers and column names shared by the multi-screen code,
 * plus static lookups that map a unified multi-screen product or content record to the id, price
 * or content for one screen type. Each lookup takes the screen type as a string, where "0", "1"
 * and "2" match EQUIPTYPE_STB, EQUIPTYPE_MP and EQUIPTYPE_PC. It then either queries the data
 * source from CommonUtil with a Criteria on the matching column, or fetches a record by its
 * unified key and reads the matching getter. Mobile results in getCidByBiz and getPriceByBiz are
 * also gated by the MTV flag of the record stored under "systemparam". Callers chain these
 * lookups, as getCidFromUicid does with getMultiContent and getCidByBiz.
 */
package com.huawei.iptvmw.epg.multiscreen.util;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.iptvmw.facade.bean.info.MultiProduct;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.MEMFTPUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.Arrays;
import java.util.List;

/**
 * 这个类用来处理多屏服务相关的业务
 */
public class MultiScreenConstants {

    /**
     * 操作成功标记
     */
    public static final String SUCCESSED = "0000";

    /**
     * 退出成功标记
     */
    public static final String EXIT = "0001";

    /**
     * 操作失败标记
     */
    public static final String FAILED = "0002";

    /**
     * 添加数据时，已经有数据的标记
     */
    public static final String ALREADY_HAS = "0003";

    /**
     * 日期格式
     */
    public static final String DATAFORMA = "yyyyMMddHHmmss";

    public static final long THIRTY = 30L;
    public static final int TEN = 10;

    /**
     * 远程调用失败
     */
    public static final int REMOTE_FAILED = 0;

    /**
     * 远程调用成功
     */
    public static final int REMOTE_SUCCESSED = 1;
    
    /**
     * 执行成功
     */
    public static final int OPER_SUCCESS = 0;
    /**
     * 执行失败
     */
    public static final int OPER_FAILED = 1;
    /**
     * 执行异常
     */
    public static final int OPER_EXCEPTION = 2;
    
    /**
     * 参数错误
     */
    public static final int ILLEGAL_ARGUMENT = 3;
    /**
     * 账号不存在
     */
    public static final int ACCOUNT_NOT_EXISTS = 4;
    /**
     * 内容不存在
     */
    public static final int CONTENT_NOT_EXISTS = 5;
    /**
     * 内容不在本地
     */
    public static final int CONENT_NOT_MATCH = 6;
    /**
     * 超过上限
     */
    public static final int REACH_LIMIT = 7;
    /**
     * 内容已经存在
     */
    public static final int CONTENT_ALREADY_EXISTS = 8;
    /**
     * 非机顶盒账号
     */
    public static final int NOT_STB_ACCOUNT = 9;
    /**
     * 注册码错误
     */
    public static final int REGISTER_CODE_ERROR = 10;
    /**
     * 非机顶盒账号或已被其它账号绑定
     */
    public static final int NONE_ACCOUNT_OR_ALREADY_ASSOCIATE = 11;

    /**
     * 账号已绑定
     */
    public static final int PRESENT_EXIST = 13;
    /**
     * 机顶盒终端类型
     */
    public static final int EQUIPTYPE_STB = 0;
    /**
     * 移动终端类型
     */
    public static final int EQUIPTYPE_MP = 1;
    
    /**
     * 使用mtvapp的标志
     */
    public static final  String MPSTATUS_OK = "1";
    
    /**
     * PC终端类型
     */
    public static final int EQUIPTYPE_PC = 2;
    /**
     * 未加为好友或被删除好友
     */
    public static final int NOT_FRINED = 12;
    
    /**
     * 机顶盒产品id
     */
    public static final String MULTIPRODUCT_STBPID = "stbpid";

    
    /**
     * PC产品id
     */
    public static final String MULTIPRODUCT_PCPID = "pcpid";

    
    /**
     * 手机产品id
     */
    public static final String MULTIPRODUCT_MPPID = "mppid";

    
    /**
     * 机顶盒内容id
     */
    public static final String MULTICONTENT_STBCID = "stbcId";
    
    
    /**
     * PC内容id
     */
    public static final String MULTICONTENT_PCCID = "pccId";
    
    /**
     * 手机内容id
     */
    public static final String MULTICONTENT_MPCID = "mpcId";
    
    /**
     * 唯一内容id
     */
    public static final String MULTICONTENT_UICID = "uicId";
    
    //设置URL
    //CHECKSTYLE:OFF
    public static String getSMSAddr() {
        // Both service addresses come from the same MEM4EPGSoapAddr1 setting; only its scheme,
        // host and port are kept and the path is replaced.
        String address = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
        int indexOf = address.indexOf("/", 8);
        String substring = address.substring(0, indexOf);
        substring += "/ACS/ShortMessageService";
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [getSMSAddr],and get  address = " + substring);
        }
        return substring;
    }

    /**
     * Derived the same way as getSMSAddr, with "/ACS/TvmsService" appended to the scheme, host and
     * port of MEM4EPGSoapAddr1; the same rule on a missing path applies.
     */
    public static String getTvmsAddr() {
        String address = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
        int indexOf = address.indexOf("/", 8);
        String substring = address.substring(0, indexOf);
        substring += "/ACS/TvmsService";
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [getTvmsAddr],and get  address = " + substring);
        }
        return substring;
    }
    //CHECKSTYLE:ON
    
    /**
     * 获取多屏产品信息
     * 
     * @param productId   productId
     * @param bizDomain   bizDomain
     * @return 根据biz来获取产品信息
     */
    public static MultiProduct getMultiProductByBiz(String productId, String bizDomain) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter getMultiProductByBiz(%s,%s)", productId, bizDomain));
        }
       // Builds a query on MultiProduct whose single condition is equality on the per-screen
       // product-id column chosen from bizDomain.
       Criteria c = new Criteria(MultiProduct.class, true);
       Condition condition = null;
        // The three tests are independent and compare against String.valueOf of the EQUIPTYPE
        // constants, so "0" picks stbpid, "1" mppid and "2" pcpid. A null or any other bizDomain
        // leaves condition null, and that null is passed to setCondition as it is.
        if (String.valueOf(EQUIPTYPE_STB).equals(bizDomain)) {
            condition = Conditions.eqCondition(MULTIPRODUCT_STBPID, productId);
        } 
        if (String.valueOf(EQUIPTYPE_MP).equals(bizDomain)) {
            condition = Conditions.eqCondition(MULTIPRODUCT_MPPID, productId);
        } 
        if (String.valueOf(EQUIPTYPE_PC).equals(bizDomain)) {
            condition = Conditions.eqCondition(MULTIPRODUCT_PCPID, productId);
        }
        c.setCondition(condition);
        List<MultiProduct> pList = CommonUtil.getDataSource().getList(c);
        // When several products share the id, only the first one in the returned list is used; a
        // null or empty list gives null.
        if (pList != null && !pList.isEmpty()) {
            MultiProduct product = pList.get(0);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getMultiProductByBiz],and get  MultiProduct = " + String.valueOf(product));
            }
            return product;
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getMultiProductByBiz],and get no MultiProduct");
            }
            return null;
        }
    }
    
    
    /**
     * 
     * @param uipid 
     * @param bizDomain   
     * @return 获取多屏产品列表中的产品id
     */
    public static String getPidByBiz(String uipid, String bizDomain) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter getPidByBiz(%s,%s)", uipid, bizDomain));
        }
        // Looks the product up by its unified id as a key rather than by query; a missing product
        // gives null before bizDomain is read.
        MultiProduct product = (MultiProduct) CommonUtil.getDataSource().getItem(uipid, MultiProduct.class);
        if (null == product) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getPidByBiz],and get no productid");
            }
            return null;
        }
        // Only "0" and "1" are tested, so "2", null or any other value falls through to the PC
        // product id.
        if ("0".equals(bizDomain)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getPidByBiz],and get iptv productid = " + product.getStbpid());
            }
            return product.getStbpid();
        } else if ("1".equals(bizDomain)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getPidByBiz],and get mobile productid = " + product.getMppid());
            }
            return product.getMppid();
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getPidByBiz],and get pcc productid = " + product.getPcpid());
            }
            return product.getPcpid();
        }
    }
    
    
    /**
     * 
     * @param contentId 
     * @param biz   
     * @return 获取多屏内容id
     */
    public static MultiContent getMultiContentByBiz(String contentId, String biz) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter getMultiContentByBiz(%s,%s)", contentId, biz));
        }
       Criteria c = new Criteria(MultiContent.class, true);
       Condition condition = null;
        // Unlike getMultiProductByBiz, biz is dereferenced with equals, so a null biz throws
        // NullPointerException, and any value other than "0" or "1" searches the PC content-id
        // column. Example: ("c1", "1") matches records whose mpcId is "c1".
        if (biz.equals("0")) {
            condition = Conditions.eqCondition(MULTICONTENT_STBCID, contentId);
        } else if (biz.equals("1")) {
            condition = Conditions.eqCondition(MULTICONTENT_MPCID, contentId);
        } else {
            condition = Conditions.eqCondition(MULTICONTENT_PCCID, contentId);
        }
        c.setCondition(condition);
        List<MultiContent> mList = CommonUtil.getDataSource().getList(c);
        // Only the first matching record is returned; a null or empty list gives null.
        if (mList != null && !mList.isEmpty()) {
            MultiContent mc = mList.get(0);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getMultiContentByBiz],and get  MultiContent = " + String.valueOf(mc));
            }
            return mc;
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getMultiContentByBiz],and get no MultiContent");
            }
            return null;
        }
    }
    
    /**
     * 
     * @param uicid   
     * @return 获取唯一内容id
     */
    public static MultiContent getMultiContent(String uicid) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter getMultiContent(%s)", uicid));
        }
        // Fetches the record by its unified content id and returns it or null, with no per-screen
        // mapping.
        MultiContent multi = (MultiContent) CommonUtil.getDataSource().getItem(uicid, MultiContent.class);
        if (null == multi) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getMultiContent],and get no MultiContent");
            }
            return null;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [getMultiContent],and get  MultiContent = " + String.valueOf(multi));
        }
        return multi;
   }
    
    /**
     * 获取对应终端类型的推荐到的cid
     * 
     * @param multiContent  multiContent
     * @param biz   biz
     * @return 获取对应终端类型的推荐到的cid
     */
    public static String getCidByBiz(MultiContent multiContent, String biz) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter getCidByBiz(%s,%s)", String.valueOf(multiContent), biz));
        }    
        // biz "0" returns the set-top box id with no further checks; a null biz throws
        // NullPointerException here.
        if (biz.equals("0")) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getCidByBiz],and get stb MultiContentid = " + multiContent.getStbcId()); 
            }
            return multiContent.getStbcId();
        }
        else if (biz.equals("1")) {
            // The gate reads the "systemparam" record on each mobile call; if it is absent,
            // isSupportMTV is called on null and throws.
            SystemParam sysparm = (SystemParam) CommonUtil.getDataSource().getItem("systemparam", SystemParam.class);
            // The expression reduces to: MTV support is on and mpStatus is not "1". With support
            // on, content whose mpStatus is "1" returns mpcId and any other status returns null;
            // with support off, mpcId is returned whatever the status.
            if (sysparm.isSupportMTV() && (!sysparm.isSupportMTV() || !MPSTATUS_OK.equals(multiContent.getMpStatus()))) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit [getCidByBiz],and get none moblie MultiContentid "); 
                }
                return null;
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getCidByBiz],and get moblie MultiContentid = " + multiContent.getMpcId()); 
            }
            return multiContent.getMpcId();
        }
        else { //pc
            // Any biz other than "0" and "1" gets the PC id.
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getCidByBiz],and get pcc MultiContentid = " + multiContent.getPccId()); 
            }
            return multiContent.getPccId();
        }
   }
    
    
    /**
     * 获取对应终端类型的推荐到的cid
     * 
     * @param biz   biz
     * @param uicid uicid
     * @return 获取对应终端类型的推荐到的cid
     */
    public static String getCidFromUicid(String biz, String uicid) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter getCidFromUicid(%s,%s)", biz, uicid));
        }
       // Null comes back when the unified record is missing or when getCidByBiz yields null, for
       // example a mobile request stopped by the MTV gate.
       MultiContent multiContent = getMultiContent(uicid);
       String contentId = null;
       if (multiContent != null) {
           contentId = getCidByBiz(multiContent, biz);
       }
       if (EPGSysLogger.isDebug()) {
           EPGSysLogger.debug("Exit [getCidFromUicid],contentId = " + contentId);
       }
       return contentId;
   }
    
    /**
     * 
     * @param multiProduct  multiProduct
     * @param biz   biz
     * @return 计费价格
     */
    public static String getPriceByBiz(MultiProduct multiProduct, String biz) {
       if (EPGSysLogger.isDebug()) {
           EPGSysLogger.debug(String.format("Enter getPriceByBiz(%s,%s)", String.valueOf(multiProduct), biz));
       }
       // Uses the same screen mapping and MTV gate as getCidByBiz, applied to the product's fee
       // getters; the fee is returned as the stored string.
       if (biz.equals("0")) {
           if (EPGSysLogger.isDebug()) {
               EPGSysLogger.debug("Exit [getPriceByBiz],and the stb price = " + multiProduct.getStbfee());
           }
            return multiProduct.getStbfee();
        }
        else if (biz.equals("1")) {
            SystemParam sysparm = (SystemParam) CommonUtil.getDataSource().getItem("systemparam", SystemParam.class);
            // With MTV support on, the mobile fee is returned only when the product's mpStatus is
            // "1", otherwise null; with support off, mpfee is always returned.
            if (sysparm.isSupportMTV() && (!sysparm.isSupportMTV() || !MPSTATUS_OK.equals(multiProduct.getMpStatus()))) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit [getPriceByBiz],and the mobile price is null "); 
                }
                return null;
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getPriceByBiz],and the mobile price = " + multiProduct.getMpfee());
            }
            return multiProduct.getMpfee();
        }
        else { //pc
            // Every biz other than "0" and "1" gets the PC fee.
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getPriceByBiz],and the pcc price = " + multiProduct.getPcfee());
            }
            return multiProduct.getPcfee();
        }
   }
    
    
    /**
     * 多屏统一管理,按用户业务域取出contentId
     * 
     * @param userProfile  userProfile
     * @param uicid   uicid
     * @return 多屏统一管理,按用户业务域取出contentId
     */
    public static String getLocalScreenCid(UserProfile userProfile, String uicid) {
        if (EPGSysLogger.isDebug()) {
            // The account info and domain list are read only when debug logging is on, but
            // userProfile is dereferenced below regardless, so it must not be null.
            EPGSysLogger.debug(new StringBuffer("Enter [getLocalScreenCid].")
                .append("\r\n")
                .append("userProfile[AccountInfo = ").append(userProfile.getAccountInfo())
                .append(",UserBizDomains = ").append(Arrays.toString(userProfile.getUserBizDomains()))
                .append("]").append("\r\n")
                .append("uicid=").append(uicid)
                .toString());
        }
        String selfContentId = null;
        MultiContent multi = (MultiContent) CommonUtil.getDataSource().getItem(uicid, MultiContent.class);
        if (null == multi) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getLocalScreenCid],and get no MultiContent");
            }
            return null;
        }
        // This mapping differs from getCidByBiz: "2" gives the PC id and every other value,
        // including "1" and null, gives the mobile id, with no MTV gate. Example: bizDomain "3"
        // returns mpcId.
        if ("0".equals(userProfile.getBizDomain())) {
            selfContentId = multi.getStbcId();
        } else if ("2".equals(userProfile.getBizDomain())) {
            selfContentId = multi.getPccId();
        } else { // mtvmp模式或者mtvpc模式
            selfContentId = multi.getMpcId();
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [getLocalScreenCid],and the UserBizDomains is"
                    + Arrays.toString(userProfile.getUserBizDomains())
                    + ",the ContentId = " + selfContentId);
        }
        return selfContentId;
    }
    
    /**
     * 获取内容信息
     * 
     * @param biz biz
     * @param contentType 内容类型
     * @param uicid  uicid
     * @return 获得单一类型的内容对象单个推荐
     */
    public static Content getLocalContent(String biz, int contentType, String uicid) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter getLocalContent(%s,%d,%s)", biz, contentType, uicid));
        }

        String selfContentId = null;
        MultiContent multi = (MultiContent) CommonUtil.getDataSource().getItem(uicid, MultiContent.class);
        if (null == multi) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getLocalContent],and get no MultiContent");
            }
            return null;
        }
        // Same mapping as getLocalScreenCid but taken from the biz argument. The chosen id, null
        // if the record holds none for that screen, is then resolved by EPGUtil.getContentById
        // into a Content of the given contentType.
        if ("0".equals(biz)) {
            selfContentId = multi.getStbcId();
        } else if ("2".equals(biz)) {
            selfContentId = multi.getPccId();
        } else { // mtvmp模式或者mtvpc模式
            selfContentId = multi.getMpcId();
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [getLocalContent],and the BizDomain is" + biz + ",the ContentId = " + selfContentId);
        }
        return EPGUtil.getContentById(selfContentId, contentType);
    }
    
    public static String getRemoteCmdPath() {
        // The FTP URL comes from the EPG parameters. Only the debug log sees the form produced by
        // encryptFtpUrl with ":" and "@" as delimiters, while the caller gets the URL unchanged.
        String mem4metvFtpUrl = CommonUtil.getDataSource().getEpgParam().getMem4mtvFtpUrl();
        String ftpLogStr = MEMFTPUtil.getInstance().encryptFtpUrl(mem4metvFtpUrl, ":", "@");
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("The remoteCmdPath is: " + ftpLogStr);
        }
        return mem4metvFtpUrl;
    }
    
    
    /**
     * 获取多屏内容id根据Type
     * 
     * @param contentId 
     * @param contentType 内容类型
     * @param biz   
     * @return 获取多屏内容id
     */
    public static MultiContent getMultiContentByBiz(String contentId, int contentType, String biz) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter getMultiContentByBiz(%s,%s)", contentId, biz));
        }
       // Runs the same search as the two-argument getMultiContentByBiz, with an extra AND on the
       // per-screen content-type column built by prepareTypeCondition.
       Criteria c = new Criteria(MultiContent.class, true);
       Condition condition = null;
        if (biz.equals("0")) {
            condition = Conditions.eqCondition(MULTICONTENT_STBCID, contentId);
        } else if (biz.equals("1")) {
            condition = Conditions.eqCondition(MULTICONTENT_MPCID, contentId);
        } else {
            condition = Conditions.eqCondition(MULTICONTENT_PCCID, contentId);
        }
        // Example: ("c1", 4, "0") gives stbcId = "c1" AND (stbcType = 0 OR 4 OR 10). For a
        // contentType not handled by prepareTypeCondition, the second operand is null and is
        // passed to andCondition as it is.
        condition = Conditions.andCondition(condition, prepareTypeCondition(contentType, biz));
        c.setCondition(condition);
        List<MultiContent> mList = CommonUtil.getDataSource().getList(c);
        if (mList != null && !mList.isEmpty()) {
            MultiContent mc = mList.get(0);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getMultiContentByBiz],and get  MultiContent = " + String.valueOf(mc));
            }
            return mc;
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getMultiContentByBiz],and get no MultiContent");
            }
            return null;
        }
    }
    
    private static Condition prepareTypeCondition(int contentType, String biz) {
        // Returns an OR of equality tests on the type column for the group that contentType falls
        // in, so any member of a group matches every type in that group.
        Condition conditionContentType = null;
        String type = null;
        // The type column has its own mapping: "0" set-top box, "2" PC, any other value mobile.
        // The id column in getMultiContentByBiz instead sends values other than "0" and "1" to PC,
        // so the two choices agree only for "0", "1" and "2".
        if (biz.equals("0")) {
            type = "stbcType";
        }else if (biz.equals("2")) {
            type = "pccType";
        } else {
            type = "mpcType";
        }

        // 0, 4 and 10 form one group and 1, 2, 3 and 5 another, while 100 and 300 match only
        // themselves. Example: contentType 3 with biz "2" gives pccType = 2 OR 1 OR 3 OR 5.
        switch (contentType) {
        case 0:
        case 4:
        case 10:
            conditionContentType = Conditions.eqCondition(type, 0);
            conditionContentType = Conditions.orCondition(conditionContentType, Conditions.eqCondition(type, 4));
            conditionContentType = Conditions.orCondition(conditionContentType, Conditions.eqCondition(type, 10));
           break;
        case 1:
        case 2:
        case 3:
        case 5:
            conditionContentType = Conditions.eqCondition(type, 2);
            conditionContentType = Conditions.orCondition(conditionContentType, Conditions.eqCondition(type, 1));
            conditionContentType = Conditions.orCondition(conditionContentType, Conditions.eqCondition(type, 3));
            conditionContentType = Conditions.orCondition(conditionContentType, Conditions.eqCondition(type, 5));
            break;
        case 100:
            conditionContentType = Conditions.eqCondition(type, 100);
            break;
        case 300:
            conditionContentType = Conditions.eqCondition(type, 300);
            break;
        // Any other contentType, such as 6, leaves the condition null.
        default:
            break;
        }

        return conditionContentType;
    }
}
