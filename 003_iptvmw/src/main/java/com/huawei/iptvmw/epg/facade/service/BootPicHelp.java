/*
 * Builds the URL a set-top box uses to fetch a boot picture (logo, authentication or load) from
 * the EDS loadBootpic.jsp page. getBootPicInfoURL maps the numeric picture type to a key and
 * reduces the EDS path with getEdsURL. It then asks calculateFilenameAndFileMD5 for a match
 * against the strategy list held by CommonImplHelp. That method walks the ordered criteria from
 * getMatchCriteria and calls filenameProcess for each level until one yields a non-blank file
 * name. filenameProcess takes the file name and MD5 from either a single-picture strategy or a
 * ';'-combined one. When no name is found, the URL carries no FILENAME, policyId or MD5.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.BootPicStrategy;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.util.EqualsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * Holds no mutable fields of its own; each call works only on its arguments and on the strategy
 * list it reads.
 */
public class BootPicHelp
{
    /**
     * Public picture type codes accepted by getBootPicInfoURL; the value 2 is not mapped, so
     * passing it yields the "null" result.
     */
    public static final byte PIC_TYPE_LOGO = 0;
    
    public static final byte PIC_TYPE_AUTHEN = 1;

    /**
     * Load is 3 rather than 2, so picType + 1 gives "4", which equals BOOTPIC_LOAD.
     */
    public static final byte PIC_TYPE_LOAD = 3;
    
    /**
     * Keys written into the PicType query parameter of the returned URL.
     */
    private static final String LOGO_KEY = "LOGO";
    
    private static final String AUTHEN_KEY = "AUTHEN";

    private static final String LOAD_KEY = "LOAD";
    
    /**
     * Strategy logotype codes. The single-picture codes equal picType + 1: logo 0 -> "1", authen 1
     * -> "2", load 3 -> "4".
     */
    private static final String BOOTPIC_LOGO = "1";
    
    private static final String BOOTPIC_AUTH = "2";
    
    /**
     * Combined codes are sums of the single codes (1+2=3, 1+4=5, 2+4=6, 1+2+4=7). Their file name
     * and MD5 fields hold one ';'-separated entry per covered picture, in logo, authen, load
     * order.
     */
    private static final String BOOTPIC_LOGO_AUTH = "3";
    
    private static final String BOOTPIC_LOAD = "4";
    
    private static final String BOOTPIC_LOGO_LOAD = "5";
    
    private static final String BOOTPIC_AUTH_LOAD = "6";
    
    private static final String BOOTPIC_ALL = "7";

    /**
     * Created eagerly when the class loads, so getInstance needs no synchronization.
     */
    private static BootPicHelp instance = new BootPicHelp();

    private BootPicHelp()
    {
    }

    public static BootPicHelp getInstance()
    {
        return instance;
    }
    
    /**
     * 根据stb_type,areaid和policy获取bootPic的快照
     * 
     * @param edsHttpPath
     * @param areaId
     * @param stbType
     * @param picType, 0-logo ; 1-authen ; 3-load
     * @param userId
     * @param userGroupId
     * @return
     */
    public String getBootPicInfoURL(String edsHttpPath, String areaId, 
            String stbType, int picType, String userId, String userGroupId)
    {
        // The parameter dump is built only when debug logging is on, so normal calls skip the
        // string work.
        if (EPGSysLogger.isDebug())
        {
            StringBuffer strbuf = new StringBuffer();
            strbuf.append("parameters are:");
            strbuf.append("edsHttpPath:[");
            strbuf.append(edsHttpPath);
            strbuf.append("] ");
            strbuf.append("areaId:[");
            strbuf.append(areaId);
            strbuf.append("] ");
            strbuf.append("stbType:[");
            strbuf.append(stbType);
            strbuf.append("] ");
            strbuf.append("userId:[");
            strbuf.append(userId);
            strbuf.append("] ");
            strbuf.append("userGroupId:[");
            strbuf.append(userGroupId);
            strbuf.append("] ");
            strbuf.append("picType:[");
            strbuf.append(picType);
            strbuf.append("] ");
            EPGSysLogger.debug("Enter Func [getBootPicInfoURL]" + strbuf.toString());
        }
        // Every early exit returns the four-character string "null", not a Java null reference.
        String nullString = "null";
        String PIC_TYPE = null;
        
        // When the system parameter disables load boot pictures, a load request is refused before
        // any strategy lookup.
        int loadBootStrapAvailable = CommonUtil.getDataSource().getEpgParam().getLoadBootStrapAvailable();
        
        if((loadBootStrapAvailable == EPGConstants.LOADBOOTSTRAP_DISABLE) && (picType == BootPicHelp.PIC_TYPE_LOAD))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("invalid paramter picType [" + picType
                        + "].system is not support loadBootPic.");
            }
            return nullString;
        }
        
        // Only 0, 1 and 3 set PIC_TYPE; any other value leaves it null and is rejected just below.
        switch (picType)
        {
            case PIC_TYPE_LOGO:
            {
                PIC_TYPE = LOGO_KEY;
                break;
            }
            case PIC_TYPE_AUTHEN:
            {
                PIC_TYPE = AUTHEN_KEY;
                break;
            }
            case PIC_TYPE_LOAD:
            {
                PIC_TYPE = LOAD_KEY;
                break;
            }
        }
        
        if (null == PIC_TYPE)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("invalid paramter picType [" + picType
                        + "].not in [" + PIC_TYPE_LOGO + "," + PIC_TYPE_AUTHEN + "]");
            }
            return nullString;
        }
        
        // Reduces the configured path to scheme, host and optional port. A null or unmatched path
        // gives null, which is logged here as an error.
        edsHttpPath = getEdsURL(edsHttpPath);
        if (StringUtil.isNullString(edsHttpPath) && EPGSysLogger.isError())
        {
            EPGSysLogger.error("invalid paramter edsHttpPath [" + edsHttpPath + "]");
        }
        
        CommonImplHelp help = CommonImplHelp.getInstance();
        // The list order decides which strategy wins when several pass the same criteria level in
        // filenameProcess.
        List<BootPicStrategy> allBootPicStrategy = help.getBootPicStrategyList();
        
        BootPicParmsExt parmsExt = new BootPicParmsExt();
        parmsExt.setUserId(userId);
        parmsExt.setStbType(stbType);
        parmsExt.setAreaId(areaId);
        parmsExt.setUserGroupId(userGroupId);
        // Converts the byte code to the strategy logotype code: 0 -> "1", 1 -> "2", 3 -> "4".
        parmsExt.setPicType(String.valueOf(picType + 1));
        HashMap<String, String> map = calculateFilenameAndFileMD5(parmsExt, allBootPicStrategy);
        
        String fileName = null;
        String policyId = null;
        String fileMD5 = null;
        // map is null when no criteria level produced a non-blank file name.
        if (map != null)
        {
            fileName = map.get("name");
            policyId = map.get("id");
            fileMD5 = map.get("md5");
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("get fileName is :" + fileName + " policyId is :" + policyId);
        }
        
        // With no matching strategy, the URL keeps the request parameters but carries no FILENAME,
        // policyId or MD5.
        if (StringUtil.isNullString(fileName))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("get fileName is null from picType [" + PIC_TYPE + ".] Exit Func [getBootPicInfoURL]");
            }
            
            String returnUrl = edsHttpPath + "/EDS/jsp/loadBootpic.jsp?STBType=" + stbType
                            + "&areaid=" + areaId + "&PicType=" + PIC_TYPE + "&userId="
                            + userId + "&userGroupId=" + userGroupId + "&isIndiv=1";
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("retrunURL is:[" + returnUrl + "]  Exit Func [getBootPicInfoURL]");
            }
            
            return returnUrl;
        }
        
        // Example: stbType "S1", areaId "10", PIC_TYPE "LOGO", file "a.jpg" and policy "5" give
        // ...?STBType=S1&areaid=10&PicType=LOGO&FILENAME=a.jpg&userId=...&policyId=5&isIndiv=1.
        // Values are concatenated without URL encoding.
        String returnUrl = edsHttpPath + "/EDS/jsp/loadBootpic.jsp?STBType=" + stbType
                        + "&areaid=" + areaId + "&PicType=" + PIC_TYPE + "&FILENAME="
                        + fileName + "&userId=" + userId + "&userGroupId=" + userGroupId
                        + "&policyId=" + policyId + "&isIndiv=1";
        // The MD5 is appended only when the matched strategy supplies one; getFileMD5 yields ""
        // when the strategy has no MD5 list.
        if (StringUtils.isNotEmpty(fileMD5))
        {
            returnUrl += "&MD5=" + fileMD5;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("retrunURL is:[" + returnUrl + "]  Exit Func [getBootPicInfoURL]");
        }
        return returnUrl;
    }
    
    /**
     * Builds the match criteria in priority order:
     * userId, stbType, areaId, userGroupId, picType (null means the strategy field must be blank).
     * 
     * @param parmsExt
     * @return
     */
    private List<String[]> getMatchCriteria(BootPicParmsExt parmsExt)
    {
        String userId = parmsExt.getUserId();
        String stbType = parmsExt.getStbType();
        String areaId = parmsExt.getAreaId();
        String userGroupId = parmsExt.getUserGroupId();
        String picType = parmsExt.getPicType();
        
        // Each array is {userId, stbType, areaId, userGroupId, picType}. A null entry makes
        // isEqual require that strategy field to be blank, so the first level only matches
        // strategies with empty area and group. "-1" is a literal area id used by the two
        // default-area levels. The list order is the search priority followed by
        // calculateFilenameAndFileMD5.
        List<String[]> list = new ArrayList<String[]>(10);
        // policyId==userId==stbId;
        list.add(new String[] {userId, stbType, null, null, picType });
        
        // policyId==userGroupId==areaId==stbId;
        list.add(new String[] {null, stbType, areaId, userGroupId, picType });
        
        // policyId==areaId==stbId
        list.add(new String[] {null, stbType, areaId, null, picType });
        
        // policyId==userGroupId==stbId
        list.add(new String[] {null, stbType, null, userGroupId, picType });
        
        // policyId==userGroupId==defaultAreaId==stbId
        list.add(new String[] {null, stbType, String.valueOf(-1), userGroupId, picType });
        
        // policyId==defaultAreaId==stbId
        list.add(new String[] {null, stbType, String.valueOf(-1), null, picType });
        
        // policyId==stbId
        list.add(new String[] {null, stbType, null, null, picType });
        
        return list;
    }
    
    /**
     * Find user strategy in the policy matching given parameters
     * 
     * @param parmsExt
     * @param allBootPicStrategy
     * @return map with "name", "id" and "md5" of the first matching strategy. null if there no strategy found.
     */
    private HashMap<String, String> calculateFilenameAndFileMD5(BootPicParmsExt parmsExt,
                    List<BootPicStrategy> allBootPicStrategy)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer strbuf = new StringBuffer();
            strbuf.append("parameters are:");
            strbuf.append("areaId:[");
            strbuf.append(parmsExt.getAreaId());
            strbuf.append("] ");
            strbuf.append("stbType:[");
            strbuf.append(parmsExt.getStbType());
            strbuf.append("] ");
            strbuf.append("userId:[");
            strbuf.append(parmsExt.getUserId());
            strbuf.append("] ");
            strbuf.append("userGroupId:[");
            strbuf.append(parmsExt.getUserGroupId());
            strbuf.append("] ");
            strbuf.append("picType:[");
            strbuf.append(parmsExt.getPicType());
            strbuf.append("] ");
            EPGSysLogger.debug("Enter Func[calculateFilenameAndFileMD5]" + strbuf.toString());
        }
        
        // Levels are tried in list order and the first one giving a non-blank name wins. As a
        // result, a strategy naming the user beats any area or group strategy for the same STB
        // type.
        List<String[]> list = getMatchCriteria(parmsExt);
        if (EPGSysLogger.isDebug())
        {
            // Debug header of padded column names, aligned with the padded VALUE row logged for
            // each level.
            final List tmpList = getPadList(new String[] {"userId", "stbType", "areaId", "userGroupId", "picType" });
            EPGSysLogger.debug("FIELD:" + org.springframework.util.StringUtils.collectionToCommaDelimitedString(tmpList));
        }
        for (String[] args : list)
        {
            if (EPGSysLogger.isDebug())
            {
                final List tmpList = getPadList(args);
                EPGSysLogger.debug("VALUE:" + org.springframework.util.StringUtils.collectionToCommaDelimitedString(tmpList));
            }
            // Java evaluates arguments left to right, so the index++ chain passes args[0] through
            // args[4] in filenameProcess parameter order.
            int index = 0;
            HashMap<String, String> map = filenameProcess(args[index++], 
                    args[index++], args[index++], args[index++], 
                    args[index++], allBootPicStrategy);
            // filenameProcess returns null when no strategy matches the four fields. It returns a
            // map with a null or empty name when a strategy matched but its logotype did not cover
            // picType. Both cases fall through to the next level.
            if (null == map)
            {
                continue;
            }
            else if (!org.springframework.util.StringUtils.hasText(map.get("name")))
            {
                continue;
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Found filename [" + map.get("name") + "], fileMD5 [" + map.get("md5") + "].  "
                                + "Exit Func:[calculateFilenameAndFileMD5");
            }
            
            return map;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Not Found bootPicStrategy.Exit Func:[calculateFilenameAndFileMD5]");
        }
        // null tells getBootPicInfoURL to build the URL without FILENAME.
        return null;
    }
    
    /**
     * Scans the strategies in list order and returns for the first whose userid, stbtype, areaid
     * and usergroupid all pass isEqual, whether or not it holds a file for picType. Returns null
     * for an empty list or when no strategy passes.
     */
    private HashMap<String, String> filenameProcess(String userId, String stbType, String areaId,
                    String userGroupId, String picType,
                    List<BootPicStrategy> bootPicStrategy)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer strbuf = new StringBuffer();
            strbuf.append("parameters are:");
            strbuf.append("areaId:[");
            strbuf.append(areaId);
            strbuf.append("] ");
            strbuf.append("stbType:[");
            strbuf.append(stbType);
            strbuf.append("] ");
            strbuf.append("userId:[");
            strbuf.append(userId);
            strbuf.append("] ");
            strbuf.append("userGroupId:[");
            strbuf.append(userGroupId);
            strbuf.append("] ");
            strbuf.append("picType:[");
            strbuf.append(picType);
            strbuf.append("] ");
            EPGSysLogger.debug("Enter Func:[FilenameProcess]" + strbuf.toString());
        }
        HashMap<String, String> map = new HashMap<String, String>();
        String filename = null;
        String filemd5 = null;
        String fileMD5s = null;
        if (!CollectionUtils.isEmpty(bootPicStrategy))
        {
            for (BootPicStrategy tmpStrategy : bootPicStrategy)
            {
                // 对比必匹配的字段
                if (isEqual(tmpStrategy.getUserid(), userId)
                            && isEqual(tmpStrategy.getStbtype(), stbType)
                            && isEqual(tmpStrategy.getAreaid(), areaId)
                            && isEqual(tmpStrategy.getUsergroupid(), userGroupId))
                {
                    // combined logo types hold several ';'-separated file names and MD5s
                    if (isEqual(tmpStrategy.getLogotype(), picType))
                    {
                        // An exact logotype match means a single-picture strategy, so the whole
                        // file name and MD5 fields are used unsplit.
                        filename = tmpStrategy.getLogofilename();
                        filemd5 = tmpStrategy.getLogofilemd5();
                    }
                    else if (isEqual(BOOTPIC_LOGO_AUTH, tmpStrategy.getLogotype()))
                    {
                        // Logo+authen: entry 0 is the logo and entry 1 the authen picture; a load
                        // request leaves filename null. Index 1 needs at least two ';'-separated
                        // names, and as many MD5s when the MD5 field is non-empty.
                        final String[] filenames = tmpStrategy.getLogofilename().split(";");
                        final String[] filemd5s = getFileMD5s(tmpStrategy);
                        if (BOOTPIC_LOGO.equals(picType))
                        {
                            filename = filenames[0];
                            filemd5 = getFileMD5(filemd5s, 0);
                        }
                        else if (BOOTPIC_AUTH.equals(picType))
                        {
                            filename = filenames[1];
                            filemd5 = getFileMD5(filemd5s, 1);
                        }
                    }
                    else if (isEqual(BOOTPIC_LOGO_LOAD, tmpStrategy.getLogotype()))
                    {
                        // Logo+load: entry 0 is the logo and entry 1 the load picture; an authen
                        // request leaves filename null.
                        final String[] filenames = tmpStrategy.getLogofilename().split(";");
                        final String[] filemd5s = getFileMD5s(tmpStrategy);
                        if (BOOTPIC_LOGO.equals(picType))
                        {
                            filename = filenames[0];
                            filemd5 = getFileMD5(filemd5s, 0);
                        }
                        else if (BOOTPIC_LOAD.equals(picType))
                        {
                            filename = filenames[1];
                            filemd5 = getFileMD5(filemd5s, 1);
                        }
                    }
                    else if (isEqual(BOOTPIC_AUTH_LOAD, tmpStrategy.getLogotype()))
                    {
                        // Authen+load: entry 0 is the authen picture and entry 1 the load picture;
                        // a logo request leaves filename null.
                        final String[] filenames = tmpStrategy.getLogofilename().split(";");
                        final String[] filemd5s = getFileMD5s(tmpStrategy);
                        if (BOOTPIC_AUTH.equals(picType))
                        {
                            filename = filenames[0];
                            filemd5 = getFileMD5(filemd5s, 0);
                        }
                        else if (BOOTPIC_LOAD.equals(picType))
                        {
                            filename = filenames[1];
                            filemd5 = getFileMD5(filemd5s, 1);
                        }
                    }
                    else if (isEqual(BOOTPIC_ALL, tmpStrategy.getLogotype()))
                    {
                        // All three: entries 0, 1 and 2 serve logo, authen and load. For example,
                        // "l.png;a.png;d.png" with picType "4" selects d.png.
                        final String[] filenames = tmpStrategy.getLogofilename().split(";");
                        final String[] filemd5s = getFileMD5s(tmpStrategy);
                        if (BOOTPIC_LOGO.equals(picType))
                        {
                            filename = filenames[0];
                            filemd5 = getFileMD5(filemd5s, 0);
                        }
                        else if (BOOTPIC_AUTH.equals(picType))
                        {
                            filename = filenames[1];
                            filemd5 = getFileMD5(filemd5s, 1);
                        }
                        else if (BOOTPIC_LOAD.equals(picType))
                        {
                            filename = filenames[2];
                            filemd5 = getFileMD5(filemd5s, 2);
                        }
                    }
                    
                    // Only the debug output depends on this check; the map below is filled and
                    // returned even when filename is null or empty.
                    if (org.springframework.util.StringUtils.hasLength(filename))
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            StringBuffer strbuf = new StringBuffer();
                            strbuf.append("policyId:[");
                            strbuf.append(tmpStrategy.getPolicyid());
                            strbuf.append("] ");
                            strbuf.append("stbType:[");
                            strbuf.append(tmpStrategy.getStbtype());
                            strbuf.append("] ");
                            strbuf.append("areaId:[");
                            strbuf.append(tmpStrategy.getAreaid());
                            strbuf.append("] ");
                            strbuf.append("userGroupId:[");
                            strbuf.append(tmpStrategy.getUsergroupid());
                            strbuf.append("] ");
                            strbuf.append("userId:[");
                            strbuf.append(tmpStrategy.getUserid());
                            strbuf.append("] ");
                            strbuf.append("filename:[");
                            strbuf.append(filename);
                            strbuf.append("] ");
                            strbuf.append("filemd5:[");
                            strbuf.append(filemd5);
                            strbuf.append("] ");
                            EPGSysLogger.debug("The Strategy found is:" + strbuf.toString());
                        }
                    }
                    map.put("name", filename);
                    // The policy id is stored as text so it can be placed in the policyId query
                    // parameter.
                    map.put("id", String.valueOf(tmpStrategy.getPolicyid()));
                    map.put("md5", filemd5);
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit Func:[FilenameProcess]");
                    }
                    return map;
                }
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func:[FilenameProcess]");
        }
        return null;
    }
    
    /**
     * Returns "" when the strategy has no MD5 list, so a missing MD5 never blocks a file name.
     * Otherwise it returns the entry at index, which must exist.
     */
    private String getFileMD5(final String[] filemd5s, int index)
    {
        String filemd5 = null;
        if (ArrayUtils.isEmpty(filemd5s))
        {
            filemd5 = "";
        }
        else
        {
            filemd5 = filemd5s[index];
        }
        return filemd5;
    }
    
    /**
     * Splits the MD5 field on ';' in the same order as the file names. A null or empty field gives
     * null, which getFileMD5 turns into "".
     */
    private String[] getFileMD5s(BootPicStrategy tmpStrategy)
    {
        String fileMD5s = tmpStrategy.getLogofilemd5();
        String[] filemd5s = null;
        if (StringUtils.isNotEmpty(fileMD5s))
        {
            filemd5s = fileMD5s.split(";");
        }
        return filemd5s;
    }
    
    /**
     * compare arg1 and arg2 is equal,null == arg2 means arg1 is null or blank
     * 
     * @param arg1
     * @param arg2
     * @return true if arg1 equals arg2
     */
    private boolean isEqual(String arg1, String arg2)
    {
        // A non-null arg2 is compared exactly through EqualsHelper, so a blank strategy field does
        // not match a concrete request value. For example, strategy areaid "" against request "10"
        // fails.
        if (null == arg2)
        {
            if (!org.springframework.util.StringUtils.hasText(arg1))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return EqualsHelper.equals(arg1, arg2);
        }
    }

    /**
     * Pads each value to 20 characters, with null shown as blanks, so the debug FIELD and VALUE
     * rows line up in columns.
     */
    private List getPadList(final String[] args)
    {
        final List tmpList = new ArrayList(args.length);
        for (String arg : args)
        {
            tmpList.add(StringUtils.rightPad(null == arg ? "" : arg, 20));
        }
        return tmpList;
    }
    
    private String getEdsURL(String surl)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer strbuf = new StringBuffer();
            strbuf.append("Enter Func:[getEdsURL]：");
            strbuf.append("parameter is :");
            strbuf.append(surl);
            EPGSysLogger.debug(strbuf.toString());
        }
        
        String ret_url = null;
        if (null == surl)
        {
            EPGSysLogger.error("surl is null, so return.");
            return ret_url;
        }
        
        if (!surl.contains("http://"))
        {
            surl = "http://" + surl;
        }
        String patternStr = null;
        /*
         * ipv6: 设置成 “http://[2000::10:24]:8080”, 取得返回值 “http://[2000::10:24]:8080”
         */
        if (surl.contains("[") && surl.contains("]"))
        {
            // ipv6
            patternStr = "(http://\\[(.+)\\](:\\d{1,5})?)";
        }
        else
        {
            // ipv4
            //为了兼容Epg配置为域名的情况，加上域名匹配
            patternStr = "(http://(\\d{1,3}\\.){3}\\d{1,3}(:\\d{1,5})?)"
                    + "|((http://((([\\w-])+)\\.)*(([\\w-])+(:\\d{1,5})?)))";
        }

        Pattern pattern = Pattern.compile(patternStr);
        Matcher m = pattern.matcher(surl);
        // group() is the whole match; without a match the method returns null and skips the exit
        // log.
        if (m.find())
        {
            ret_url = m.group();
        }
        else
        {
            return ret_url;
        }

        if (EPGSysLogger.isDebug())
        {
            StringBuffer strbuf = new StringBuffer();
            strbuf.append("Exit Func:[getEdsURL]：");
            strbuf.append("get Eds url is :");
            strbuf.append(ret_url);
            EPGSysLogger.debug(strbuf.toString());
        }
        
        return ret_url;
    }
}
