/*
 * Static helpers that read a VOD's type and its sitcom relations. vodType 1 is treated as a series
 * and 0 as a single episode. For a series, getSubVodList resolves each child through the data
 * source and can drop children that have no media file in the user's data business domain. For an
 * episode, getSuperVodId and getSuperVodSet read the parent ids from the same relation array.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * @功能描述: vod查询工具类
 */
public class VodUtils {

    /**
     * 是否包含剪辑点播
     *
     * @param record 点播信息
     * @param userBizDomains 用户业务域
     * @return 1:包含剪辑点播 0:不包含
     */
    public static int hasClipVod(VOD record, String[] userBizDomains) {
        int hasClipVod = 0;
        // The result is 1 whenever getClipVODID returns non-null for these domains, and 0
        // otherwise.
        if (null != record.getClipVODID(userBizDomains)) {
            hasClipVod = 1;
        }
        return hasClipVod;
    }

    /**
     * 根据用户的数据业务域获取用户可操作的子点播ID.
     *
     * @param userProfile
     *            用户信息
     * @param record
     *            当前点播
     * @return List 获取用户可操作子点播的ID和序号List<br>
     *         List(0) --> vodIdSet; List(1) --> vodNoSet
     */
    public static List getSubVodList(VOD record, UserProfile userProfile) {

        List resultList = new ArrayList();
        List subVodIdList = new ArrayList();
        List subVodNoList = new ArrayList();
        
        // The result always holds two lists: ids at index 0 and serial numbers at index 1. This is
        // true even when both lists are empty.
        resultList.add(subVodIdList);
        resultList.add(subVodNoList);
        // 是VODGroup，获取VOD子集
        if (1 != record.getVodType()) {

            // A VOD that is not of type 1 gets the pair of empty lists.
            return resultList;
        }

        SitcomItem[] subSet = record.getSitcomItems();
        
        if (null != subSet) {
            for (SitcomItem sitcomItem : subSet) {
                // Each child id is resolved to a VOD through the data source. Items that resolve
                // to null are skipped entirely.
                VOD vodInfo = (VOD) CommonUtil.getDataSource().getItemActually(
                        sitcomItem.getItemId(), VOD.class);
                if (null != vodInfo) {
                    // With a null profile there is no domain filter, so every resolved child is
                    // kept.
                    if (null != userProfile) {
                        List<VODMediaFile> vodMediaFiles = vodInfo.getVodMediaFiles(userProfile.getDataBizDomain());
                        if (null == vodMediaFiles || vodMediaFiles.isEmpty()) {
                            if (EPGSysLogger.isDebug()) {
                                EPGSysLogger.debug("VOD[" + sitcomItem.getItemId() + "] has no MediaFile in dataBizdomain"
                                        + Arrays.asList(userProfile.getDataBizDomain()));
                            }
                            // A skipped child is left out of both lists, which keeps them aligned.
                            continue;
                        }
                    }
                    // Ids and serial numbers are added together, so index i refers to the same
                    // child in both lists. For example, if child A has serial 1, child B has no
                    // media file and child C has serial 3, the ids are [A, C] and the numbers are
                    // [1, 3].
                    subVodIdList.add(Integer.valueOf(sitcomItem.getItemId()));
                    subVodNoList.add(Integer.valueOf(sitcomItem.getSerialNo()));
                }
            }
        }

        return resultList;
    }

    /**
     * 获取父VodID，取第一个所属的集
     *
     * @param record 点播信息
     * @return 父点播ID
     */
    public static String getSuperVodId(VOD record) {
        // "-1" is returned when the VOD is not an episode, when it has no relation, or when the
        // first relation is null.
        String superVodId = String.valueOf(-1);

        if (0 != record.getVodType()) {
            // 不是单片
            return superVodId;
        }
        // 获取点播与集关系Set
        SitcomItem[] superSet = record.getSitcomItems();
        if (null != superSet && superSet.length > 0) {
            // 多集单片,默认取第一个
            SitcomItem superVod = superSet[0];
            // Only the first relation is used. Any further parents are ignored.
            if (superVod != null) {
                superVodId = superVod.getSitcomId();
            }
        }
        return superVodId;
    }

    /**
     * 生成所有SuperVodSet.
     *
     * @param record 点播信息
     * @return superVodIdHashSet
     */
    public static HashSet getSuperVodSet(VOD record) {

        // The set holds the Integer parent ids. Two relations to the same parent produce one
        // entry.
        HashSet supVodIdSet = new HashSet();
        // 如果是集
        if (0 != record.getVodType()) {

            // Anything other than vodType 0 gets an empty set.
            return supVodIdSet;
        }

        // 获取点播与集关系Set
        SitcomItem[] superSet = record.getSitcomItems();
        if (null != superSet) {
            for (int i = 0; i < superSet.length; i++) {
                SitcomItem subVod = superSet[i];
                supVodIdSet.add(Integer.valueOf(subVod.getSitcomId()));
            }
        }

        return supVodIdSet;
    }

    /**
     * 判断点播是否为集.
     *
     * @param record VOD对应的Bean
     * @return 是否集
     */
    public static int isSitcom(VOD record) {

        int isSuperVod = record.getVodType();
        // Only vodType 1 gives 1. Any other value, such as 0 or 2, gives 0.
        if (isSuperVod == 1) {
            return 1;
        } else {
            return 0;
        }
    }
}
