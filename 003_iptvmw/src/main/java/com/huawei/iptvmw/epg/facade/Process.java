/*
 * Acts as a per-request front door that forwards login, authorization, subscription, cancellation
 * and play-URL calls to strategy objects injected through the protected with* methods. Other
 * features such as locks, bookmarks, favorites, play content, user configuration and user records
 * are built on demand from the stored request. A subclass or same-package code must call
 * withRequest and the matching with* setter before a forwarding method is used, because the fields
 * start as null. Favorites alone can be overridden with a shared injected instance.
 */
package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.epg.bean.func.UserBookmark;
import com.huawei.iptvmw.epg.bean.func.UserBookmarkInterface;
import com.huawei.iptvmw.epg.facade.bean.ParametersAuth;
import com.huawei.iptvmw.epg.facade.bean.ParametersCancelOrder;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;
import com.huawei.iptvmw.epg.facade.service.FavoriteImpl;
import com.huawei.iptvmw.epg.facade.service.LockImpl;
import com.huawei.iptvmw.epg.facade.service.PlayContentImpl;
import com.huawei.iptvmw.epg.facade.service.UserConfigImpl;
import com.huawei.iptvmw.epg.facade.service.UserRecordImpl;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 公共接口。提供登录，权限鉴权，订购，退订，播放等接口方法。
 */
public class Process
{
	/**
	 * Request passed to every on-demand service object; it stays null until withRequest is called.
	 */
	private HttpServletRequest request;

	private Authenticate authen;

	/**
	 * Raw-typed, so authorization accepts any ParametersAuth and its raw Map result is returned
	 * unchecked as Map<String,String>.
	 */
	private Authorization author;

	private CancelSubscribe cancelSub;

	private PlayURL playUrl;

	private Subscribe subscribeManager;

	/**
	 * Optional override for favorites; when null, getFavoriteInstance builds a fresh FavoriteImpl
	 * each time.
	 */
	private Favorite favorite;

	protected void withFavorite(Favorite favorite)
	{
		this.favorite = favorite;
	}

	/**
	 * 登录认证接口
	 * 
	 * @param p
	 *            ParametersLogin
	 * @return Map<String,String>
	 */
	public Map<String, String> login(ParametersLogin p)
	{
		// Throws NullPointerException if withAuthen was never called.
		return authen.login(p);
	}

	/**
	 * EPG登录认证接口
	 * 
	 * @param p
	 *            ParametersLogin
	 * @return Map<String,String>
	 */
	public Map<String, String> epgAuth(ParametersLogin p)
	{
		return authen.epgAuth(p);
	}

	/**
	 * 权限鉴权接口
	 * 
	 * @param p
	 *            ParametersAuth
	 * @return Map<String,String>
	 */
	public Map<String, String> authorization(ParametersAuth p)
	{
		return author.authorization(p);
	}

	/**
	 * 产品订购
	 * 
	 * @param p
	 *            ParametersSubscribe
	 * @return Map<String,String>
	 */
	public Map<String, String> subscribe(ParametersSubscribe p)
	{
		return subscribeManager.subscribe(p);
	}

	/**
	 * 取消订单
	 * 
	 * @param p
	 *            ParametersCancelOrder
	 * @return Map<String,String>
	 */
	public Map<String, String> cancelOrder(ParametersCancelOrder p)
	{
		return cancelSub.cancelOrder(p);
	}

	/**
	 * 获取播放链接
	 * 
	 * @param p
	 *            ParametersPlay
	 * @return String
	 */
	public String getPlayUrl(ParametersPlay p)
	{
		return playUrl.getPlayUrl(p);
	}

	/**
	 * 家长控制
	 * 
	 * @return Lock
	 */
	public Lock getLockInstance()
	{
		// Each call builds a new instance, so callers that need one shared lock object must keep
		// the returned reference.
		return new LockImpl(request);
	}

	/**
	 * 书签
	 * 
	 * @return UserBookmarkInterface
	 */
	public UserBookmarkInterface getBookmarkInstance()
	{
		return new UserBookmark(request);
	}

	/**
	 * 喜爱夹
	 * 
	 * @return Favorite
	 */
	public Favorite getFavoriteInstance()
	{
		// An injected favorite wins over building one from the request, so repeated calls return
		// the same object only in that case.
		if (null != favorite)
		{
			return favorite;
		}

		return new FavoriteImpl(request);
	}

	/**
	 * 个人播放内容，如PPV，最近播放内容
	 * 
	 * @return PlayContent
	 */
	public PlayContent getPlayInstance()
	{
		return new PlayContentImpl(request);
	}

	/**
	 * 用户设置：主要包括更新页面模板、密码、口令、语言、获取各种页面等
	 * 
	 * @return UserConfig
	 */
	public UserConfig getUserConfigInstance()
	{
		return new UserConfigImpl(request);
	}

	/**
	 * 用户记录：用户的各种查询，信息记录和查询
	 * 
	 * @return UserRecord
	 */
	public UserRecord getUserRecordInstance()
	{
		return new UserRecordImpl(request);
	}

	/**
	 * The request is read by each get*Instance call, so it must be set before those are used.
	 */
	protected void withRequest(HttpServletRequest request)
	{
		this.request = request;
	}

	protected void withAuthen(Authenticate authen)
	{
		this.authen = authen;
	}

	protected void withAuthor(Authorization author)
	{
		this.author = author;
	}

	protected void withCancelSub(CancelSubscribe cancelSub)
	{
		this.cancelSub = cancelSub;
	}

	protected void withPlayUrl(PlayURL playUrl)
	{
		this.playUrl = playUrl;
	}
	
	/**
	 * Exposes the same object that subscribe forwards to, which may be null if withSubscribe was
	 * never called.
	 */
	public Subscribe getSubscribe()
	{
		return subscribeManager;
	}

	protected void withSubscribe(Subscribe subscribe)
	{
		this.subscribeManager = subscribe;
	}
}
