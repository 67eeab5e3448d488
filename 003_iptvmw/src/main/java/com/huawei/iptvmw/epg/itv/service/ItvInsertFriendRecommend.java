/*
 * Records a VOD recommendation from the current user to a friend with a single call to the
 * add_itv_recommend stored procedure. No order step is involved, and the procedure's code is
 * returned as is.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.util.ItvSqlManager;
import com.huawei.iptvmw.epg.itv.util.ItvUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.sql.Types;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ItvInsertFriendRecommend extends ItvAbsFriendRP{
    
    /**
     * Sent as the sixth procedure parameter.
     */
    private String levMsg=null;
    /**
     * Source of the third parameter, through ItvUtil.getTableId(userSn, 10).
     */
    private String userSn=null;
    
    /**
     * Anonymous AbstractItvService that exposes this object's userProfile.
     */
    AbstractItvService helper = new AbstractItvService(){
        @Override
        public UserProfile getUserProfile() {
            return ItvInsertFriendRecommend.this.userProfile;
        }
    };
    
    
    public ItvInsertFriendRecommend(UserProfile userProfile, String levMsg,
            String userSn) {
        super(userProfile);
		this.levMsg = levMsg;
		this.userSn = userSn;
	}

	@Override
    public int execute(String friendUserId, String contentId) {
        
        String currDate = DateHelper.date2String(DateHelper.getNowDate(), "yyyyMMddHHmmss");
		//3 把查询数据库的参数准备好（参考ItvQueryFriendRecommend）
		String addSql  = ItvConfigService.getItvSQL("add_itv_recommend");
		//            a.获取表名sn
		        String sn = ItvUtil.getTableId(userSn,
		                10);
		int limit =CommonUtil.getDataSource().getEpgParam().getFriendRecommendLimit();
		ItvSqlManager sqlManager = ItvSqlManager.getInstance();
		// The seven input types match the seven values; the last one, the recommend limit, is the
		// only INTEGER.
		int[] parameterTypes = new int[]{Types.VARCHAR,Types.VARCHAR,
		            Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,
		            Types.VARCHAR,Types.INTEGER};
		//3 调接口添加数据库记录
		    int [] resultparameterTypes =new int[]{Types.INTEGER,Types.VARCHAR};
		    // When no VOD is found, an empty code is sent and the procedure still runs.
		    VOD vod = (VOD)CommonUtil.getDataSource().getItemActually(contentId, VOD.class);
            String code = vod == null ? "" : vod.getCode();
		    List<String> param = sqlManager.getParams(userProfile.getUserId(),
		                friendUserId, sn, code, 
		                currDate, levMsg, String.valueOf(limit));
		     List retList = sqlManager.excuteProcedure(addSql, param, parameterTypes,
		                resultparameterTypes);
		    
		     // Any code from the procedure, zero or not, is returned unchanged for the caller to
		     // interpret. Element 1, the VARCHAR message, is only logged, and an empty result list
		     // gives 2.
		     if(CollectionUtils.isNotEmpty(retList)){
		         int ret  = (Integer)retList.get(0);
		         if(EPGSysLogger.isDebug()){
		             EPGSysLogger.debug((String)retList.get(1));
		         }
		         //需要处理不同错误码，在上层处理
		         return ret;
		     }else{
		         EPGSysLogger.error("InsertItvFriendRecommend oper failed.");
		         return 2;
		     }
	}

	

}
