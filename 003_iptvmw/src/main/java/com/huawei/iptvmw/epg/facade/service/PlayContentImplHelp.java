/*
 * Builds the pay-per-view views shown to a user by matching PPV entries against VOD records,
 * playbills and the channels visible in the user's area. getPPVList drops expired entries, splits
 * the rest into playbill and VOD groups, and fills in user, name and description text from the
 * matched VOD or channel. getValidPPVNumber runs the playbill entries through filtPPVList and then
 * counts them with getPPVCount. The state shared between calls is the single instance; each call
 * builds its own lists.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.ResourceReader;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.List;

/**
 * A singleton with no mutable fields, so concurrent callers share only the eagerly created
 * instance.
 */
public final class PlayContentImplHelp {

    private static PlayContentImplHelp instance = new PlayContentImplHelp();

    private PlayContentImplHelp() {
    }

    public static PlayContentImplHelp getInstance() {
        return instance;
    }

    /**
     * Returns matched VOD entries first, then matched playbill entries, each in input order. A
     * null or empty input gives null, but no matches gives an empty list. The input items
     * themselves are modified and returned, not copies.
     */
    public List<PPVInfoItem> getPPVList(final List<PPVInfoItem> ppvInfoList, final String userId, final int lang,
            final int userAreaId, final String[] userBizDomains, final String userGroupId) {
        if (null == ppvInfoList || ppvInfoList.isEmpty()) {
            return null;
        }
        List<String> vodIdList = new ArrayList<String>();
        List<String> playbillIdList = new ArrayList<String>();
        List<PPVInfoItem> ppvVODList = new ArrayList<PPVInfoItem>();
        List<PPVInfoItem> ppvPlaybillList = new ArrayList<PPVInfoItem>();

        // The timestamp is compared as a string, so expiry depends on both sides using this same
        // fixed-width digit layout.
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        for (PPVInfoItem ppv : ppvInfoList) {
            // An item without an end time never expires here. One whose end time sorts before now
            // is skipped.
            if(ppv.getEndTime() != null && ppv.getEndTime().compareTo(currentTime) < 0){
                continue;
            }
            // Content type "300" routes to the playbill path. Other types are kept only if EPGUtil
            // accepts them as VOD, and anything else is dropped.
            if (ppv.getContentType().equals(String.valueOf(300))) {
                ppvPlaybillList.add(ppv);
                playbillIdList.add(ppv.getContentId());
            } else if (EPGUtil.isVodContent(ppv.getContentType())) {
                ppvVODList.add(ppv);
                vodIdList.add(ppv.getContentId());
            }
        }
        List<VOD> vodList = EPGUtil.getVODById(userBizDomains, vodIdList);
        List<Playbill> playbillList = EPGUtil.getPlaybillById(playbillIdList);

        Condition condition = null;
        DataChannelImplHelp dataChannel = DataChannelImplHelp.getInstance();
        condition = Conditions.eqCondition("areaIds", String.valueOf(userAreaId));
        ParamsChanBrower params = new ParamsChanBrower();
        params.setLang(lang);
        params.setUserBizDomains(userBizDomains);
        // The channel query result is used only when it has exactly two elements; element 1 holds
        // the channel list. Any other shape leaves channelList null, so no playbill entry can
        // match.
        List dataChannelList = dataChannel.getChanList(condition, params, new ParamsPageQuery(0, -1), null);
        List<Channel> channelList = null;
        if (null != dataChannelList && dataChannelList.size() == 2) {
            channelList = (List<Channel>) dataChannelList.get(1);
        }

        List<PPVInfoItem> rslList = new ArrayList<PPVInfoItem>();
        String descriptionValue = "";
        String nameValue = null;

        // Sets the language before reading the message, so the fallback name is localised. The
        // English text is used when the key is missing.
        ResourceReader.setLang(String.valueOf(lang));
        String tipInfo = ResourceReader.getInstance().getMessage("programnotexist");
        if (null == tipInfo) {
            tipInfo = "program not exists";
        }

        // Each PPV takes the first VOD with the same content id and is added at most once. A PPV
        // with no matching VOD is left out of the result.
        if (null != ppvVODList && !ppvVODList.isEmpty() && null != vodList && !vodList.isEmpty()) {
            for (PPVInfoItem ppv : ppvVODList) {
                for (VOD vod : vodList) {
                    if (ppv.getContentId().equals(vod.getContentId())) {
                        ppv.setUserId(userId);
                        // Language 1 selects the lang1 fields and every other value selects lang2.
                        // For example, lang 2 reads getDescriptionlang2 and getNamelang2.
                        descriptionValue = 1 == lang ? vod.getDescriptionlang1() : vod.getDescriptionlang2();
                        ppv.setDescription(null == descriptionValue ? "" : descriptionValue);
                        nameValue = 1 == lang ? vod.getNamelang1() : vod.getNamelang2();
                        ppv.setName(null == nameValue ? tipInfo : nameValue);
                        rslList.add(ppv);
                        break;
                    }
                }
            }
        }
        boolean foundFlag = false;
        // A playbill PPV needs a playbill with the same id whose channel is in the area list and
        // flagged as NVOD or live ("1"). Name and description then come from the channel, not the
        // playbill.
        if (null != ppvPlaybillList && !ppvPlaybillList.isEmpty() && null != playbillList && !playbillList.isEmpty()
                && null != channelList && !channelList.isEmpty()) {
            for (PPVInfoItem ppv : ppvPlaybillList) {
                for (Playbill playbill : playbillList) {
                    if (ppv.getContentId().equals(playbill.getContentId())) {
                        for (Channel channel : channelList) {
                            if (channel.getContentId().equals(playbill.getChannelID())
                                    && (channel.getNvod().equals(String.valueOf(1)) || channel.getLive()
                                            .equals(String.valueOf(1)))) {
                                ppv.setUserId(userId);
                                descriptionValue = 1 == lang ? channel.getDescriptionlang1() : channel
                                        .getDescriptionlang2();
                                ppv.setDescription(null == descriptionValue ? "" : descriptionValue);
                                nameValue = 1 == lang ? channel.getNamelang1() : channel.getNamelang2();
                                ppv.setName(null == nameValue ? tipInfo : nameValue);
                                rslList.add(ppv);
                                foundFlag = true;
                                break;
                            }
                        }
                    }
                    // Ends the playbill scan once a channel matched and resets the flag for the
                    // next PPV. If a playbill matched but no channel qualified, later playbills
                    // with the same id are still tried.
                    if (foundFlag) {
                        foundFlag = false;
                        break;
                    }
                }
            }
        }
        return rslList;
    }
    
    /**
     * Counts only playbill-type PPVs that are unexpired, not business type 5, and whose playbill
     * is on a channel in the user's area. Unlike getPPVList, the channel must not also be NVOD or
     * live.
     */
    public int getValidPPVNumber(final List<PPVInfoItem> ppvInfoList, final int userAreaId, final String[] userBizDomains,
            final String userGroupId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getValidPPVNumber]");
        }
        List<String> ppvIdList = new ArrayList<String>();
        // ppvIdList is filled as an output argument by filtPPVList, in the same order as the
        // returned list.
        List<PPVInfoItem> ppvList = filtPPVList(ppvInfoList, ppvIdList);

        if (null == ppvList || null == ppvIdList || ppvIdList.isEmpty() || ppvList.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [getValidPPVNumber]");
            }
            return 0;
        }
        List<Playbill> playBillListById = EPGUtil.getPlaybillById(ppvIdList);

        int ret = 0;

        DataChannelImplHelp dataChannel = DataChannelImplHelp.getInstance();
        Condition condition = Conditions.eqCondition("areaIds", String.valueOf(userAreaId));
        ParamsChanBrower params = new ParamsChanBrower();
        params.setUserBizDomains(userBizDomains);
        List dataList = dataChannel.getChanList(condition, params, new ParamsPageQuery(0, -1), null);
        // Only emptiness is checked before reading element 1, which getChanList is expected to
        // hold as the channel list.
        if (dataList.isEmpty()) {
            return 0;
        }
        List<Channel> channelListByArea = (List<Channel>) dataList.get(1);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getValidPPVNumber]");
        }
        ret = getPPVCount(ppvList, playBillListById, channelListByArea);

        return ret;
    }

    /**
     * Each PPV adds at most 1. For example, given PPVs A, B and C, where A has no playbill, B's
     * playbill channel is outside the area and C's channel is inside it, the count is 1.
     */
    private int getPPVCount(final List<PPVInfoItem> ppvList, final List<Playbill> playBillListById,
            final List<Channel> channelListByArea) {
        if (null == ppvList || ppvList.isEmpty() || null == playBillListById || playBillListById.isEmpty()
                || null == channelListByArea || channelListByArea.isEmpty()) {
            return 0;
        }
        int ret = 0;
        for (PPVInfoItem ppvItem : ppvList) {
            for (Playbill playBill : playBillListById) {
                if (playBill.getContentId().equals(ppvItem.getContentId())) {
                    for (Channel channel : channelListByArea) {
                        if (channel.getContentId().equals(playBill.getChannelID())) {
                            ret++;
                            break;
                        }
                    }
                    // Stops at the first playbill with the PPV's id whether or not its channel
                    // matched, so later duplicates are never checked.
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Returns null for null or empty input, or a null id list. Otherwise it returns the kept items
     * and appends their content ids to ppvIdList.
     */
    private List<PPVInfoItem> filtPPVList(final List<PPVInfoItem> ppvInfoList, final List<String> ppvIdList) {
        if (null == ppvInfoList || ppvInfoList.isEmpty() || null == ppvIdList) {
            return null;
        }
        List<PPVInfoItem> ppvList = new ArrayList<PPVInfoItem>();

        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        for (PPVInfoItem ppvItem : ppvInfoList) {
            if (null == ppvItem) {
                continue;
            }
            // Applies the same expiry rule as getPPVList, and also skips null items, which
            // getPPVList does not.
            if (ppvItem.getEndTime() != null && ppvItem.getEndTime().compareTo(currentTime) < 0) {
                continue;
            }
            if (!ppvItem.getContentType().equals(String.valueOf(300))) {
                continue;
            }
            // Business type 5 entries are excluded from the count even when unexpired and
            // playbill-typed.
            if (ppvItem.getBusinessType() == 5) {
                continue;
            }

            ppvList.add(ppvItem);
            ppvIdList.add(ppvItem.getContentId());

        }
        return ppvList;
    }

}
