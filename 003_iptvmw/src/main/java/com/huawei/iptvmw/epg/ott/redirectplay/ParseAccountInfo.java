/*
 * Turns the comma-separated accountinfo string of a redirect-play request into a RedirectPlayInfo.
 * parse runs three steps in a fixed order: split into exactly 17 fields, validate (field count,
 * user token and its expiry, content type, and playseek for TVOD), then convert selected fields
 * into the result. The caller's contentID becomes the content or media code depending on the type,
 * and the subject code is resolved to a category ID through the data source. Checks fail through
 * IllegalArgumentException or Assert, so no partial result is returned.
 */
package com.huawei.iptvmw.epg.ott.redirectplay;

import com.huawei.iptvmw.epg.ott.redirectplay.info.RedirectPlayInfo;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.token.AcsTokenTool;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.exception.Assert;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class ParseAccountInfo {

    // 多个参数间的分割字符
    private static final String ACCOUNT_SPLIT_CHAR = ",";

    // "AuthTimes:"格式中，AuthTimes和RD的分割字符
    private static final String AUTHTIMES_SPLIT_CHAR = ":";

    /**
     * Zero-based field indexes into the split accountinfo; indexes 3, 7, 11 and 16 are never read
     * but still count toward the 17 fields required.
     */
    private static final int AUTHTIME_POSITION = 0; 
    
    private static final int USER_POSITION = 1;
    
    private static final int STBIP_POSITION = 2;
    
    private static final int CONTENTCODE_POSITION = 4;

    private static final int TOKEN_POSITION = 5;
    
    private static final int PRICE_POSITION = 6;

    // ContentType, 0：VOD，1：直播，2：TVOD
    private static final int CONTENTTYPE_POSITION = 8;
    
    // 栏目ID
    private static final int SUBJECTCODE_POSITION = 9;
    
    // 子节目号（如连续剧的集数）
    private static final int SUBVODNUM_POSITION = 10;
    
    // 产品ID
    private static final int PRODUCTID_POSITION = 12;
    
    private static final int SERVICEID_POSITION = 13;
    
    // 栏目标识，用来标识直接播节目的表示
    private static final int  SUPERVODID_POSITION = 14;
    
    // 业务类型
    private static final int BUSUNESSTYPE_POSITION = 15;
    
    // 参数的个数 
    private static final int ACCOUNTS_LENGTH = 17;
    
    // AccountInfo参数串，按照某个规则组装
    private String accountinfo;
    
    /**
     * Becomes the media code for VOD and the content code for live and TVOD, see setCode.
     */
    private String contentID;
    
    /**
     * Only validated, and only for TVOD; convert does not copy it into the result.
     */
    private String playseek;

    public ParseAccountInfo(String accountinfo, String contentID, String playseek) {
        this.accountinfo = accountinfo;
        this.contentID = contentID;
        this.playseek = playseek;
    }

    /**
     * Validation must run before convert, since convert indexes fields up to 15 and
     * checkAccountsLength is what guarantees they exist.
     */
    public RedirectPlayInfo parse() {
        // 1.分割
        String[] accounts = splitAccountInfo();
        // 2.验证
        validate(accounts);
        // 3.转换
        RedirectPlayInfo parmAccountInfo = convert(accounts);
        return parmAccountInfo;
    }

    /**
     * Blank fields become empty strings, except content type, which validate has already limited
     * to 0, 1 or 2.
     */
    private RedirectPlayInfo convert(String[] accounts) {
        String authTime = getAuthTime(accounts[AUTHTIME_POSITION]);

        String userID = convertBlankToEmpty(accounts[USER_POSITION]);
        
        String stbIP = convertBlankToEmpty(accounts[STBIP_POSITION]);
        
        String contetCode = convertBlankToEmpty(accounts[CONTENTCODE_POSITION]);

        String userToken = convertBlankToEmpty(accounts[TOKEN_POSITION]);
        
        String contentPrice = convertBlankToEmpty(accounts[PRICE_POSITION]);
        
        String contentType = accounts[CONTENTTYPE_POSITION];
        
        String subjectCode = convertBlankToEmpty(accounts[SUBJECTCODE_POSITION]);
        
        String subVodNum = convertBlankToEmpty(accounts[SUBVODNUM_POSITION]);
        
        String productid = convertBlankToEmpty(accounts[PRODUCTID_POSITION]);
        
        String serviceid = convertBlankToEmpty(accounts[SERVICEID_POSITION]);
        
        String superVodID = convertBlankToEmpty(accounts[SUPERVODID_POSITION]);
        
        String contentBusinessType = convertBlankToEmpty(accounts[BUSUNESSTYPE_POSITION]);
        
        RedirectPlayInfo info = new RedirectPlayInfo();
        info.setAuthTime(authTime); // 认证时间
        info.setUserID(userID); // 用户id
        info.setStbIP(stbIP); // 设备ip
        setCode(contetCode, contentType, info); // 设置内容code
        info.setSessionId(userToken); // 用户token
        info.setContentPrice(contentPrice); // 内容价格
        info.setContentType(contentType); // 内容类型
        // The raw subject code is replaced by the category's content ID, or an empty string if no
        // category has that code.
        info.setSubjectCode(getCategoryID(subjectCode)); // 栏目code
        info.setSubVodNum(subVodNum); // 子节目号
        info.setProductid(productid); // 产品id
        info.setServiceid(serviceid); // service id
        info.setSuperVodID(superVodID); // 栏目标识
        info.setContentBusinessType(contentBusinessType); //业务码流类型
        setPlayType(contentType, info);
        return info;
    }

    /**
     * For VOD (0) the content code comes from accountinfo field 4 and the request's contentID is
     * the media code; for live and TVOD the contentID itself is the content code and no media code
     * is set.
     */
    private void setCode(String contetCode, String contentType, RedirectPlayInfo info) {
        if (QueryPlayUrlIF.VOD_CONTENTTYPE.equals(contentType)) {
            info.setContetCode(contetCode);
            info.setMediaCode(this.contentID);
        } else {
            info.setContetCode(this.contentID);
        }
    }

    private void setPlayType(String contentType, RedirectPlayInfo info) {
        if (QueryPlayUrlIF.VOD_CONTENTTYPE.equals(contentType)) {
            info.setPlayType(1);
        } else {
            info.setPlayType(2);
        }
    }
    
    /**
     * Since convert passes empty strings rather than null, a lookup is always made here; the
     * result stays empty when the data source finds no category.
     */
    private String getCategoryID(String categoryCode) {
        String categoryId = "";
        if (categoryCode != null) {
            Category category = (Category) CommonUtil.getDataSource().getContentByode(categoryCode, Category.class);
            if (null != category) {
                categoryId = category.getContentId();
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("categoryId = " + categoryId + ", categoryCode = " + categoryCode);
        }
        return categoryId;
    }

    /**
     * Takes the segment after the first colon, e.g. AuthTimes:12345 gives 12345; a value with
     * nothing after the colon is kept as is, and a blank result falls back to the current time in
     * the pattern below.
     */
    private String getAuthTime(String authTimes) {
        String authTime = convertBlankToEmpty(authTimes);
        if (authTime.contains(AUTHTIMES_SPLIT_CHAR)) {
            String[] authTimeArry = authTime.split(AUTHTIMES_SPLIT_CHAR);
            if (authTimeArry.length > 1) {
                authTime = authTimeArry[1];
            }
        }
        
        if (StringUtils.isBlank(authTime)) {
            authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        }
        return authTime;
    }

    /**
     * The limit -1 keeps trailing empty fields, so "a,b,," splits into four elements; without it a
     * string ending in empty fields would fail the 17-field check.
     */
    private String[] splitAccountInfo() {
        return accountinfo.split(ACCOUNT_SPLIT_CHAR, -1);
    }

    /**
     * Length is checked first so the indexed reads that follow cannot go out of bounds.
     */
    private void validate(String[] accounts) {
        checkAccountsLength(accounts);
        checkToken(accounts[TOKEN_POSITION]);
        checkContentType(accounts[CONTENTTYPE_POSITION]);
        checkPlayseek(accounts[CONTENTTYPE_POSITION]);
    }

    private void checkAccountsLength(String[] accounts) {
        if (accounts.length != ACCOUNTS_LENGTH) {
            throw new IllegalArgumentException("the length of accountinfo that split by ',' is not "
                    + ACCOUNTS_LENGTH + ".");
        }
    }

    /**
     * Fails if the token is blank or no expiry date can be decoded from it, then if that date
     * counts as expired under the configured token expire time.
     */
    private void checkToken(String token) {
        Assert.notBlank(token, "UserToken is blank.");
        // 验证Token的正确性
        Date date = AcsTokenTool.getExpiredDate(token);
        Assert.notNull(date, "Decode userToken is wrong, maybe userToken is not right.");

        // 验证Token是否超时
        int tokenExpireTime = CommonUtil.getDataSource().getEpgParam().getTokenExpireTime();
        if (AcsTokenTool.isTokenExpired(date, tokenExpireTime)) {
            throw new IllegalArgumentException("UserToken is timeout.");
        }
    }
    /**
     * Exact string match against 0, 1 and 2, so a padded value such as " 1" is rejected.
     */
    private void checkContentType(String contentType) {
        if (!QueryPlayUrl.CONTENTTYPE_LIST.contains(contentType)) {
            throw new IllegalArgumentException("contentType is not in(0,1,2).");
        }
    }
    
    /**
     * Receives the content type, not the playseek; for TVOD the playseek field must be non-blank
     * and match two 14-digit numbers joined by a hyphen.
     */
    private void checkPlayseek(String contentType) {
        // TVOD类型
        if (QueryPlayUrl.TVOD_CONTENTTYPE.equals(contentType)) {
            Assert.notBlank(playseek, "Playseek can't be blank when contentType is tvod("
                    + QueryPlayUrl.TVOD_CONTENTTYPE + ").");

            // Playseek格式验证
            if (!StringUtil.match(playseek, "\\d{14}-\\d{14}")) {
                throw new IllegalArgumentException("Playseek format is error, eg:20130528153600-20130528162000.");
            }
        }
    }

    /**
     * Never returns null, so setters downstream get an empty string for null or whitespace-only
     * fields.
     */
    private String convertBlankToEmpty(String temp) {
        return StringUtils.isBlank(temp) ? "" : temp;
    }

}
