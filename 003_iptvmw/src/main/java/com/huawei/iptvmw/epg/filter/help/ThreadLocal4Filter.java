/*
 * Sets and clears the thread values used while filtering a request. beforeSetThreadLocal stores
 * the request, plus the user's sequence, multi-link strategy id and definition.
 * afterRemoveThreadLocal clears those values and also the current browse condition of
 * ChanBrowseContent, which this class never sets. The class holds no state of its own.
 */
package com.huawei.iptvmw.epg.filter.help;

import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.func.PerFieldHashMap;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.Channel;

import javax.servlet.http.HttpServletRequest;

/*********************************************************************************
 * <pre>程序名称:ThreadLocal4Filter
 * 功能描述:过滤器线程变量设置
 * </pre>
 ********************************************************************************/
public final class ThreadLocal4Filter {

	/**
	 * userProfile must be non-null, since its getters are called without a check.
	 */
	public void beforeSetThreadLocal(HttpServletRequest request,
			UserProfile userProfile) {

		// 设置PerFieldHashMap的Request
		PerFieldHashMap.setCurrentRequest(request);

		// 当前用户(userseq)
		Channel.setCurrentUser(userProfile.getUserseq());

		// 当前多链接下发策略
		int userStrategyId = userProfile.getUserMultiMixStrategyId();
		Channel.setCurrentMixStrategyId(userStrategyId);

		// 当前用户频道清晰度
		Channel.setCurrentUserDefiniton (userProfile.getDefinition());

	}

	/**
	 * FilterHelp.process calls this from a finally block, so it runs after every request handled
	 * through that path.
	 */
	public void afterRemoveThreadLocal() {
		// 清除PerFieldHashMap的Request
		PerFieldHashMap.setCurrentRequest(null);

		// 删除当前浏览条件
		ChanBrowseContent.removeCurrent();

		// 删除当前用户
		Channel.removeCurrentUser();

		// 删除当前多链接下发策略
		Channel.removeCurrentMixStrategyId();

		// 删除当前用户频道清晰度
		Channel.removeCurrentUserDefiniton();
	}

}
