package com.huawei.iptvmw.epg.util;
import com.huawei.iptvmw.epg.bean.info.ChannelInfoRecord;
import com.huawei.iptvmw.epg.bean.info.TypeInfoRecord;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.facade.bean.info.Area;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.PlaybillMediaFile;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public final class EPGUtil
{

    /**
     * Returns the first area whose id matches, or null when areaId is null or nothing matches.
     */
    public static Area getAreaDetail(String areaId)
    {
        if (null != areaId)
        {
            CommonImplHelp common = CommonImplHelp.getInstance();
            Condition condition = Conditions.eqCondition("id", areaId);
            List<Area> areaList = common.getArea(condition);
            if (areaList != null && !areaList.isEmpty())
            {
                return areaList.get(0);
            }
        }
        return null;
    }

    /**
     * Returns the id of the first area whose foreignSn matches, or null.
     */
    public static Integer getAreaIdByForeign(String foreignAreaId)
    {
        if (null != foreignAreaId)
        {
            CommonImplHelp common = CommonImplHelp.getInstance();
            Condition condition = Conditions.eqCondition("foreignSn", foreignAreaId);
            List<Area> areaList = common.getArea(condition);
            if (areaList != null && !areaList.isEmpty())
            {
                return areaList.get(0).getId();
            }
        }
        return null;
    }

    // users whose relation areas include area 144
    public static boolean isDJUser(String areaId)
    {
        String[] areaIds = getRelationAreas(areaId);
        if (null != areaIds && areaIds.length > 0 && Arrays.asList(areaIds).contains(String.valueOf(144)))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * 查询指定目录下的内容，并针对返回结果进行过滤处理 .
     */
    public static List<Category> getCategoryById(List<String> categoryIdList, String userGroupId, String bizDomain)
    {
        // Items that fail checkCategory are dropped, and no area list is passed to it. The result
        // is never null.
        List<Category> categoryList = new ArrayList<Category>();
        if (null != categoryIdList && !categoryIdList.isEmpty())
        {
            Category item = null;
            for (String categoryId : categoryIdList)
            {
                item = (Category) CommonUtil.getDataSource().getItem(categoryId, Category.class);
                if (EPGCommonCheck.checkCategory(item, null, userGroupId, new String[] { bizDomain }))
                {
                    categoryList.add(item);
                }
            }
        }

        return categoryList;
    }

    public static List<Category> getCategoryById(String[] bizDomain, int areaId, String userGroupId,
            List<String> categoryIdList)
    {
        List<Category> categoryList = new ArrayList<Category>();
        if (null != categoryIdList && !categoryIdList.isEmpty())
        {
            Category item = null;
            for (String categoryId : categoryIdList)
            {
                item = (Category) CommonUtil.getDataSource().getItem(categoryId, Category.class);
                // Relation areas are recomputed for each category id.
                if (EPGCommonCheck.checkCategory(item, getRelationAreas(String.valueOf(areaId)), userGroupId, bizDomain))
                {
                    categoryList.add(item);
                }
            }
        }

        return categoryList;
    }

    /**
     * Null ids are skipped by the single-id overload, and invalid VODs are dropped.
     */
    public static List<VOD> getVODById(List<String> vodIdList, String[] userBizDomains)
    {
        List<VOD> vodList = new ArrayList<VOD>();
        if (null != vodIdList && !vodIdList.isEmpty())
        {
            VOD item = null;
            for (String vodId : vodIdList)
            {
                item = getVODById(vodId, userBizDomains);
                if (null != item)
                {
                    vodList.add(item);
                }
            }
        }

        return vodList;
    }

    public static List<VOD> getVODById(String[] dataBizDomains, List<String> vodIdList)
    {
        List<VOD> vodList = new ArrayList<VOD>();
        if (null != vodIdList && !vodIdList.isEmpty())
        {
            VOD item = null;
            for (String vodId : vodIdList)
            {
                // Ids go straight to getItem here, null ids included.
                item = (VOD) CommonUtil.getDataSource().getItem(vodId, VOD.class);
                if (EPGCommonCheck.checkVODValid(item, dataBizDomains))
                {
                    vodList.add(item);
                }
            }
        }
        return vodList;
    }

    public static VOD getVODById(String vodId, String[] userBizDomains)
    {
        if (null != vodId)
        {
            VOD item = (VOD) CommonUtil.getDataSource().getItem(vodId, VOD.class);
            if (EPGCommonCheck.checkVODValid(item, userBizDomains))
            {
                return item;
            }

        }
        return null;
    }

    /**
     * No validity check is made. Only ids that resolve to no playbill are dropped.
     */
    public static List<Playbill> getPlaybillById(List<String> playbillIdList)
    {
        List<Playbill> playbillList = new ArrayList<Playbill>();
        if (null != playbillIdList && !playbillIdList.isEmpty())
        {
            Playbill item = null;
            for (String billId : playbillIdList)
            {
                item = (Playbill) CommonUtil.getDataSource().getItem(billId, Playbill.class);
                if (null != item)
                {
                    playbillList.add(item);
                }
            }
        }

        return playbillList;
    }

    // For a CTC v3 portal the playbill is returned only when one of its media files
    // matches a channel media file whose definition is among the current user's definitions.
    public static Playbill getPlaybillById(String playbillId)
    {
        if (null != playbillId)
        {
            Playbill playBill = (Playbill) CommonUtil.getDataSource().getItem(playbillId, Playbill.class);

            if (null == playBill || !ParamProxy.isCTCVersion3Portal())
            {
                return playBill;
            }

            PlaybillMediaFile[] playbillMediaFiles = playBill.getPlaybillMediaFiles();

            // Under a CTC v3 portal, a playbill with no media files is never returned.
            if (ArrayUtils.isEmpty(playbillMediaFiles))
            {
                return null;
            }

            String definitions = Content.getCurrentUserDefiniton();

            // When the user has no definitions, the playbill is returned without any media check.
            if (StringUtils.isEmpty(definitions))
            {
                return playBill;
            }

            // The channel is looked up with no business domains, and a missing channel rejects the
            // playbill.
            Channel channel = getChannelById(playBill.getChannelID(), null);

            if (null == channel)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("cannot find channel by id:" + playBill.getChannelID());
                }
                return null;
            }

            // definitions is a comma-separated list of integer codes. The playbill matches when
            // any pair of playbill media file and channel media file agrees on media code, with
            // the channel file's definition in this list.
            String[] defs = definitions.split(",");
            String mediaId = null;

            for (String definition : defs)
            {
                for (PlaybillMediaFile playbillMediaFile : playbillMediaFiles)
                {
                    if (!ArrayUtils.isEmpty(channel.getChannelMediaFiles()))
                    {
                        for (ChannelMediaFile channelMediaFile : channel.getChannelMediaFiles())
                        {
                            // A definition entry that is not numeric makes Integer.valueOf throw
                            // NumberFormatException out of this method.
                            if (channelMediaFile.getDefinition() == Integer.valueOf(definition)
                                    && playbillMediaFile.getChannelMediaCode().equals(channelMediaFile.getMediaID()))
                            {
                                mediaId = channelMediaFile.getMediaID();
                                break;
                            }
                        }

                        // Once a matching media file is found, mediaId is never reset, so the
                        // remaining definitions cannot clear the match.
                        if (null == mediaId)
                        {
                            continue;
                        }
                        else
                        {
                            break;
                        }
                    }
                    else
                    {
                        continue;
                    }
                }
            }

            if (null != mediaId)
            {
                return playBill;
            }

            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("cannot find PlaybillMediaFile by definitions:" + definitions);
            }
        }

        return null;
    }

    /**
     * Keeps channels that pass checkBuildChanCriteria, in input order. The result is never null.
     */
    public static List<Channel> getChannelById(List<String> channelIdList, String[] userBizDomains)
    {
        List<Channel> channelList = new ArrayList<Channel>();
        if (null != channelIdList && !channelIdList.isEmpty())
        {
            Channel item = null;
            for (String channelId : channelIdList)
            {
                item = (Channel) CommonUtil.getDataSource().getItem(channelId, Channel.class);
                if (EPGCommonCheck.checkBuildChanCriteria(item, null, 1, userBizDomains))
                {
                    channelList.add(item);
                }

            }
        }
        return channelList;
    }

    public static Channel getChannelById(String channelId, String[] userBizDomains)
    {
        if (null != channelId)
        {
            Channel item = (Channel) CommonUtil.getDataSource().getItem(channelId, Channel.class);
            if (EPGCommonCheck.checkBuildChanCriteria(item, null, 1, userBizDomains))
            {
                return item;
            }
        }
        return null;
    }

    public static VAS getVASById(String vasId, String[] userBizDomains)
    {
        if (null != vasId)
        {
            VAS item = (VAS) CommonUtil.getDataSource().getItem(vasId, VAS.class);
            if (EPGCommonCheck.checkVASValid(item, userBizDomains))
            {
                return item;
            }

        }
        return null;
    }

    public static List<VAS> getVASById(List<String> vasIdList, String[] userBizDomains)
    {
        List<VAS> vasList = new ArrayList<VAS>();
        if (null != vasIdList && !vasIdList.isEmpty())
        {
            VAS item = null;
            for (String vasId : vasIdList)
            {
                item = (VAS) CommonUtil.getDataSource().getItem(vasId, VAS.class);
                if (EPGCommonCheck.checkVASValid(item, userBizDomains))
                {
                    vasList.add(item);
                }
            }
        }
        return vasList;
    }

    /**
     * 通过商品ID值获取商品数据
     */
    public static List<Product> getProductById(List<String> productIdList)
    {
        List<Product> productList = new ArrayList<Product>();
        // productIdList must not be null, because isEmpty is called on it directly. Missing
        // products are dropped.
        if (!productIdList.isEmpty())
        {
            Repository factory = RepositoryFactory.factory();
            Product entity = null;
            for (String id : productIdList)
            {
                entity = (Product) factory.getItem(id, Product.class);
                if (null != entity)
                {
                    productList.add(entity);
                }
            }
        }
        return productList;
    }

    /**
     * 功能描述：根据商品ID和语言属性获得商品名称
     * 
     * @param productId
     *            商品ID
     * @param lang
     *            语言属性
     */
    public static String getProductNameByProductId(String productId, int lang)
    {
        if (null == productId)
        {
            return null;
        }

        CommonImplHelp help = CommonImplHelp.getInstance();
        Product product = (Product) help.loadItem(productId, Product.class);

        if (null == product)
        {
            return null;
        }

        // Only 2 selects the second-language name. Every other value falls back to the
        // first-language name.
        if (2 == lang)
        {
            return product.getProductNamelang2();
        }
        
        return product.getProductNamelang1();
    }

    /**
     * Null entries are skipped. The result is empty, never null, when contents is null.
     */
    public static List<UserContent> getUserContentByType(int userDataType, UserContent[] contents)
    {
        List<UserContent> tempContents = new ArrayList<UserContent>();
        if (contents != null)
        {
            for (int i = 0; i < contents.length; i++)
            {
                if (contents[i] != null && contents[i].getType() == userDataType)
                {
                    tempContents.add(contents[i]);
                }
            }
        }
        return tempContents;
    }

    /**
     * Returns null, not an empty array, for null or empty input. Each entry that does not parse, a
     * null entry included, becomes -1, so the result keeps the input's length and order.
     */
    public static int[] parseIntArray(String[] strs)
    {
        int[] result = null;
        if (strs == null || strs.length == 0)
        {
            return null;
        }
        result = new int[strs.length];
        for (int i = 0; i < strs.length; i++)
        {
            try
            {
                result[i] = Integer.parseInt(strs[i]);
            }
            catch (NumberFormatException e)
            {
                result[i] = -1;
            }
        }
        return result;
    }

    // 将Integer[]转化为int[]
    public static int[] parseIntArray(Integer[] arr)
    {
        int[] result = null;
        if (arr == null || arr.length == 0)
        {
            return null;
        }
        result = new int[arr.length];
        for (int i = 0; i < arr.length; i++)
        {
            result[i] = (arr[i]).intValue();
        }
        return result;
    }

    public static boolean isArraysContainString(String[] areaIds, int areaId)
    {
        if (areaIds != null)
        {
            int len = areaIds.length;
            for (int k = 0; k < len; k++)
            {
                // Null entries are skipped. A non-numeric entry throws NumberFormatException.
                if (null == areaIds[k])
                {
                    continue;
                }
                if (Integer.parseInt(areaIds[k]) == areaId)
                {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isContainsArea(String[] areaIds, int areaId)
    {
        if (null != areaIds)
        {
            // Sorts the caller's array in place. areaIds must not contain null, or the sort
            // throws.
            Arrays.sort(areaIds);
            // The binary search uses string order, which matches the sort above.
            if (Arrays.binarySearch(areaIds, String.valueOf(areaId)) >= 0)
            {
                return true;
            }
            // When there is no direct match, areaId still counts if it is among the relation areas
            // of any listed area.
            Condition condition = Conditions.inCondition("id", areaIds);
            List<Area> areaList = CommonImplHelp.getInstance().getArea(condition);
            if (null != areaList && !areaList.isEmpty())
            {
                String[] strs;
                for (Area area : areaList)
                {
                    strs = area.getRelationAreaIds();
                    if (null != strs && Arrays.asList(strs).contains(String.valueOf(areaId)))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isCategoryValid(Category category, String currentTime, String[] dataDomains)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Check category's validation!");
        }
        if (category == null)
        {
            return false;
        }
        String categoryId = category.getContentId();
        // Category "-1" is always valid, before any domain or time check. getContentId must not
        // return null.
        if (categoryId.equalsIgnoreCase("-1"))
        {
            return true;
        }
        // The domain check comes before the time check, so a category outside dataDomains fails
        // even when currentTime is null.
        if (!StringUtil.isContain(category.getBizDomains(), dataDomains))
        {
            return false;
        }

        // A null currentTime skips the time window entirely.
        if (currentTime == null)
        {
            return true;
        }
        String startTime = category.getStartTime();
        String endTime = category.getEndTime();
        return isSubjectTimeValid(startTime, endTime, currentTime);
    }

    public static boolean isSubjectValid(TypeInfoRecord record, String currentTime)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Check subject's validation!");
        }
        if (record == null)
        {
            return false;
        }
        String typeId = record.getTypeId();
        // Type "-1" is always valid, without a time check. getTypeId must not return null.
        if (typeId.equalsIgnoreCase("-1"))
        {
            return true;
        }

        return isSubjectValidByTime(record, currentTime);
    }

    public static boolean isCategroyValid(Category record, String currentTime)
    {
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Check subject's validation!");
        }
        if (record == null)
        {
            return false;
        }
        String typeId = record.getContentId();
        // Content "-1" is always valid, without a time check.
        if (typeId.equalsIgnoreCase("-1"))
        {
            return true;
        }

        return isSubjectValidByTime(record, currentTime);
    }

    public static boolean isSubjectValidByTime(TypeInfoRecord record, String currentTime)
    {
        if (record == null)
        {
            return false;
        }
        return isSubjectTimeValid(record.getStartTime(), record.getEndTime(), currentTime);
    }

    public static boolean isSubjectValidByTime(Category record, String currentTime)
    {
        if (record == null)
        {
            return false;
        }
        return isSubjectTimeValid(record.getStartTime(), record.getEndTime(), currentTime);
    }

    /**
     * Both bounds are inclusive. Comparison is by string, so the three times must share one
     * fixed-width format. currentTime must be non-null whenever either bound is set. With no
     * bounds, the result is always true.
     */
    private static boolean isSubjectTimeValid(String startTime, String endTime, String currentTime)
    {
        if (startTime == null && endTime == null)
        {
            return true;
        }
        else if (startTime == null && endTime != null)
        {
            if (currentTime.compareTo(endTime) <= 0)
            {
                return true;
            }
        }
        else if (startTime != null && endTime == null)
        {
            if (currentTime.compareTo(startTime) >= 0)
            {
                return true;
            }
        }
        else if (startTime != null && endTime != null)
        {
            if ((currentTime.compareTo(startTime) >= 0) && (currentTime.compareTo(endTime) <= 0))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Active means live status 1. record must not be null.
     */
    public static boolean isActiveLive(ChannelInfoRecord record)
    {
        return record.getLiveStatus() == 1;
    }

    public static boolean isActiveLive(Channel channel)
    {
        return String.valueOf(1).equalsIgnoreCase(channel.getLive());
    }

    public static boolean isActiveNvod(ChannelInfoRecord record)
    {
        return record.getIsNVOD() == 1 && record.getNVODStatus() == 1;
    }

    /**
     * Active requires both the NVOD flag and NVOD status to equal 1. The TVOD checks below follow
     * the same rule.
     */
    public static boolean isActiveNvod(Channel channel)
    {
        return (channel.getIsNVOD() == 1) && (String.valueOf(1).equalsIgnoreCase(channel.getNvod()));
    }

    public static boolean isActiveTVOD(ChannelInfoRecord record)
    {
        return record.getIsTVOD() == 1 && record.getTVODStatus() == 1;
    }

    public static boolean isActiveTVOD(Channel channel)
    {
        return (channel.getIsTVOD() == 1) && (String.valueOf(1).equalsIgnoreCase(channel.getTvod()));
    }

    /**
     * Returns true for null, empty or whitespace-only strings.
     */
    public static boolean isBlankOrNilStr(String str)
    {
        if (null != str && !"".equals(str.trim()))
        {
            return false;
        }
        return true;
    }

    public static String generateTransanctionID()
    {
        long start = 100000;
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        try
        {
            // A 14-digit timestamp fits in a long. It seeds the generator, and 100000 is used when
            // the timestamp does not parse.
            start = Long.parseLong(currentTime);
        }
        catch (Exception e)
        {
            start = 100000;
        }

        return generateTransanctionID(start);
    }

    private static String generateTransanctionID(long rate)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [generateTransanctionID()]" + ": rate = " + rate);
        }

        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        String transanctionID = currentTime;

        // SecureRandom.setSeed supplements the seed instead of replacing it, so the same rate does
        // not reproduce the same number.
        Random rRandom = new SecureRandom();
        rRandom.setSeed(rate);

        int tmpNum = rRandom.nextInt();
        // 避免负数存在
        if (tmpNum < 0)
        {
            tmpNum = -tmpNum;
        }
        String tmpStr = String.valueOf(tmpNum);
        int tmpLength = tmpStr.length();
        // 补齐0
        if (tmpLength < 16)
        {
            for (int j = 0; j < (16 - tmpLength); j++)
            {
                tmpStr = "0" + tmpStr;
            }
        }
        transanctionID = transanctionID + tmpStr;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("generate transanctionID is: " + transanctionID);

            EPGSysLogger.debug("Enter Func [generateTransanctionID()] ");
        }

        return transanctionID;
    }

    /**
     * 计算getTableID
     * 
     * @param usersn
     *            输入字符
     * @return String 两位的表ID
     */
    public static String getTableId(String usersn)
    {
        String rtnId = "10";
        int intSn = 0;
        try
        {
            intSn = Integer.parseInt(usersn);

        }
        catch (NumberFormatException e)
        {
            return rtnId;
        }

        final long maxUserSn = 100000L;

        // Rounds intSn / 100000 up to the next whole number. Adding 0.4999999 before Math.round
        // turns rounding into a ceiling: "1" gives 0.00001 + 0.4999999 = 0.5000099, so 1 and "01";
        // "100000" gives 1.4999999, so 1; "150000" gives 1.9999999, so 2; "0" gives "00".
        long id = Math.round(((float) intSn / maxUserSn) + 0.4999999F);

        // Caps the table at "10", so every usersn above 900000 shares table 10, as does any
        // unparsable usersn.
        id = id > 10 ? 10 : id;

        // Keeps the result two characters wide for ids 0 to 9, so 2 becomes "02".
        if (id < 10)
        {
            rtnId = "0" + id;
        }
        else
        {
            rtnId = String.valueOf(id);
        }
        return rtnId;

    }

    /**
     * 计算下次更新的wait时间
     * 
     * @param intervalOfMinute
     *            更新间隔
     * @param offSecond
     *            更新的偏移隔
     * @return long 返回wait时间
     */
    public static long getWaitTime(int intervalOfMinute, int offSecond)
    {
        Calendar nextCal = new GregorianCalendar();
        // nextCal keeps the current milliseconds, so they cancel out in the difference. If it is
        // now 10:00:45.200, interval 5 and offSecond 0 give 10:05:30.200, a wait of 285000 ms.
        nextCal.add(GregorianCalendar.MINUTE, intervalOfMinute);
        // GregorianCalendar is lenient by default, so 30 + offSecond above 59 rolls into the next
        // minute. offSecond 40 gives second 10 of the following minute.
        nextCal.set(GregorianCalendar.SECOND, 30 + offSecond);

        Calendar currCal = new GregorianCalendar();
        long waitPeriod = nextCal.getTimeInMillis() - currCal.getTimeInMillis();
        return waitPeriod;
    }

    /**
     * 判断当前时间是否为给定的时间点之一
     * 
     * @param splitTime
     *            以";"分隔的"时:分"时间点
     * @return boolean 是否到更新时间
     */

    public static boolean isOnTime(String splitTime)
    {
        Calendar cal = new GregorianCalendar();
        int hour = 0;
        int minute = 0;
        String times[] = null;
        String timeArr[] = splitTime.split(";");
        for (int i = 0; i < timeArr.length; i++)
        {
            times = timeArr[i].split(":");
            if (2 == times.length)
            {
                try
                {
                    try
                    {
                        hour = Integer.parseInt(times[0].trim());
                        minute = Integer.parseInt(times[1].trim());
                    }
                    catch (NumberFormatException ex)
                    {
                        EPGSysLogger.error("1 the time format is invalid,time:" + timeArr[i]);
                        continue;
                    }
                    catch (Exception e)
                    {
                        EPGSysLogger.error("2 the time format is invalid,time:" + timeArr[i]);
                        continue;
                    }
                    if (hour == cal.get(Calendar.HOUR_OF_DAY))
                    {
                        if (minute == cal.get(Calendar.MINUTE))
                        {
                            if (EPGSysLogger.isDebug())
                            {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                EPGSysLogger.error("split time:" + format.format(cal.getTime()));
                            }
                            return true;
                        }
                    }
                }
                catch (Exception e)
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("Parse time [" + timeArr[i] + "] error. " + e.toString());
                    }
                }

            }
        }

        return false;
    }

    /**
     * Exact match only. Unlike isContainsArea, relation areas are not consulted.
     */
    public static boolean isOnlyContainsArea(int[] areaIds, int areaId)
    {
        if (areaIds == null)
        {
            return false;
        }

        for (int i = 0; i < areaIds.length; i++)
        {
            if (areaIds[i] == areaId)
            {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Each non-null element must be a HashMap holding an Integer under "VODID". A missing key
     * throws NullPointerException.
     */
    public static boolean isExistVod(int vodId, List result)
    {
        if (null == result || result.isEmpty())
        {
            return false;
        }

        int tmpVodid;

        for (int i = 0; i < result.size(); i++)
        {
            HashMap tmpVod = (HashMap) result.get(i);
            if (null != tmpVod)
            {
                tmpVodid = ((Integer) tmpVod.get("VODID")).intValue();
                if (tmpVodid == vodId)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike isSubjectTimeValid, both bounds here are exclusive. The current time comes from the
     * "yyyyMMddhhmmss" pattern, and the stored times must use the same width.
     */
    public static boolean checkTypeTime(TypeInfoRecord record)
    {
        String startTime = record.getStartTime();
        String endTime = record.getEndTime();
        String currTime;

        currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        if (null == startTime && null == endTime)
        {
            return true;
        }
        else if (null != startTime && null != endTime)
        {
            if (currTime.compareTo(startTime) > 0 && currTime.compareTo(endTime) < 0)
            {
                return true;
            }
        }
        else if (null == startTime && null != endTime)
        {
            if (currTime.compareTo(endTime) < 0)
            {
                return true;
            }
        }
        else if (null != startTime && null == endTime)
        {
            if (currTime.compareTo(startTime) > 0)
            {
                return true;
            }
        }

        return false;
    }

    public static boolean isSelfAreaType(TypeInfoRecord record, int areaId)
    {
        // getAreaIds must not return null.
        int[] typeAreas = record.getAreaIds();
        for (int i = 0; i < typeAreas.length; i++)
        {
            if (typeAreas[i] == areaId)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isExistType(TypeInfoRecord record, List result)
    {
        if (null == result || result.isEmpty())
        {
            return false;
        }
        int i = 0;
        String typeId = record.getTypeId();
        HashMap tmpType;
        for (i = 0; i < result.size(); i++)
        {
            tmpType = (HashMap) result.get(i);
            // Each non-null map must hold "TYPE_ID", or equals is called on null.
            if (tmpType != null && tmpType.get("TYPE_ID").equals(typeId))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isVodContent(int contentType)
    {
        return contentType == 10 || contentType == 4 || contentType == 0;
    }

    /**
     * This overload must list the same codes as the int overload. contentType must not be null.
     */
    public static boolean isVodContent(String contentType)
    {
        return contentType.equals(String.valueOf(10)) || contentType.equals(String.valueOf(4))
                || contentType.equals(String.valueOf(0));
    }

    public static boolean isChannelContent(int contentType)
    {
        return contentType == 3 || contentType == 2 || contentType == 1 || contentType == 5;
    }

}
