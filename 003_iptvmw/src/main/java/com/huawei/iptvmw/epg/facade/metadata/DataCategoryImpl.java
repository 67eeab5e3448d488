/*
 * Implements the DataCategory facade for one user by handing each query to the shared
 * DataCategoryImplHelp along with the UserProfile given to the constructor. The category list,
 * content list and layout methods each log their entry and return the helper's result unchanged.
 */
package com.huawei.iptvmw.epg.facade.metadata;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.DataCategory;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.condition.Condition;

import java.util.List;
import java.util.Map;

public class DataCategoryImpl implements DataCategory
{
    /**
     * Profile of the user this facade serves; it is passed to the helper on every call.
     */
    private UserProfile userProfile;

    /**
     * Shared helper obtained once in the constructor; every query of this facade is delegated to
     * it.
     */
    private DataCategoryImplHelp help;

    /**
     * The profile is stored as given, so a null profile fails with a NullPointerException at the
     * first getter call in the list methods.
     */
    public DataCategoryImpl(UserProfile userProfile)
    {
        this.userProfile = userProfile;
        help = DataCategoryImplHelp.getInstance();
    }

    @Override
    /**
     * 通过栏目ID获取栏目信息
     * 
     * @param condition
     *            搜索的条件,可以使用OrderBy构造
     * @param position
     *            出参数据的开始位置,从0开始
     * @param length
     *            对外接口要求返回给页面的长度
     * @return List<List<Category>>
     */
    public List getCategoryList(Condition condition, int position, int length)
    {
        // Returns whatever help.getCategoryList returns; position is the zero-based start of the
        // page and length its size.
        if (EPGSysLogger.isDebug())
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter Func [getCatetoryList]").append(
                    EPGConstants.LINE_SEPARATOR);
            buffer.append("condition=").append(condition).append(";");
            buffer.append("station=").append(position).append(";");
            buffer.append("length=").append(length).append(";");
            EPGSysLogger.debug(buffer.toString());
        }

        userProfile.getSubscribeList();
        userProfile.getRelationAreaIds();

        userProfile.getLoginOccasion();

        userProfile.getUserGroupId();

        userProfile.getDataBizDomain();

        /* DataCategoryImplHelp的方法实现具体逻辑 */
        List result = help.getCategoryList(condition, userProfile, position,
                length);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getCatetoryList");
        }
        return result;
    }

    @Override
    /**
     * 通过栏目ID获取子栏目/节目列表
     * 
     * @param condition
     *            搜索的条件,可以使用OrderBy构造
     * @param position
     *            出参数据的开始位置,从0开始
     * @param length
     *            对外接口要求返回给页面的长度
     * @return List<List<VodOrProviderOrCategory>>
     */
    public List getContentsList(Condition condition, int position, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter getContentsList /n");
            buffer.append("condition=").append(condition).append(";");
            buffer.append("station=").append(position).append(";");
            buffer.append("length=").append(length).append(";");
            EPGSysLogger.debug(buffer.toString());
        }

        userProfile.getRelationAreaIds();

        userProfile.getSubscribeList();

        userProfile.getLoginOccasion();

        userProfile.getDataBizDomain();

        userProfile.getLang();

        // The strategy id is read here only for the debug log; the helper receives the whole
        // profile.
        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("userMultiMixStrategyId="
                    + userMultiMixStrategyId);
        }

        // The argument order differs from getCategoryList: here position and length come before
        // the profile.
        List result = help.getContentsList(condition, position, length,
                userProfile);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getContentsList");
        }
        return result;
    }

    @Override
    public Map<Integer, List> getLayoutContentByPosition(Condition condition,
            int startPosition, int length, int isSubject)
    {
        // Passes null as the fifth argument and the stored profile last, returning the helper's
        // map of integer keys to lists as it stands.
        return help.getLayoutContentByPosition(condition, startPosition,
                length, isSubject, null, userProfile);
    }
}
