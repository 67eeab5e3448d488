package com.huawei.iptvmw.epg.repository;

import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.condition.Criteria;
import com.huawei.xtvmw.repository.TransactionCallback;

import java.util.List;

/**
 * Data access contract. getList has paged and unpaged forms, and fullSearch documents pageOffset
 * as a page number. save and the delete methods report their outcome as a boolean, while update
 * returns nothing. getContentByode is overloaded with an optional relation class and masking flag.
 * doInTransaction runs the callback in a transaction for the given entity class.
 */
public interface Repository {

	/**
	 * 分页查找
	 * 
	 * @param criteria
	 * @param pageOffset
	 * @param pageSize
	 */
	public List<?> getList(Criteria<?> criteria, int pageOffset, int pageSize);

	/**
	 * 不分页
	 * 
	 * @param criteria
	 */
	public <E> List<E> getList(Criteria<E> criteria);

	/**
	 * 根据code查找唯一的对象
	 * 
	 * @param code
	 * @param clazz
	 */
	public <E extends Entity> E getItem(String code, Class<E> clazz);

	/**
	 * 根据code查找唯一的对象
	 * 
	 * @param code
	 * @param clazz
	 */
	public <E extends Entity> E getItemActually(String code, Class<E> clazz);

	/**
	 * 根据code查找目录
	 * 
	 * @param code
	 */
	public Category getAndCheckCategory(String code);

	/**
	 * 获得系统参数数据对象
	 */
	public SystemParam getSystemParam();

	/**
	 * 获得EPG参数数据对象
	 */
	public EPGParam getEpgParam();

	/**
	 * 查询内容仓库工作状态
	 */
	public boolean queryRepStatus();

	/**
	 * 根据ID获取内容
	 * 
	 * @param id
	 *            实体ID
	 * @return Entity
	 */
	Entity getContentByode(String id);

	/**
	 * 根据资源属性检索节目列表
	 * 
	 * @param criteria
	 *            查询条件
	 * @param pageOffset
	 *            页码
	 * @param pageSize
	 *            页面大小
	 */
	List<?> fullSearch(Criteria<?> criteria, int pageOffset, int pageSize);

	/**
	 * 存储内容
	 * 
	 * @param entity
	 */
	public boolean save(Entity entity);

	/**
	 * 更新对象
	 * 
	 * @param entity
	 */
	public void update(Entity entity);

	/**
	 * 根据id获取实体内容
	 * 
	 * @param id
	 * @param relationClass
	 * @return 返回实体对象
	 */
	Entity getContentByode(String id, Class relationClass);

	/**
	 * 查询关联的实体
	 * 
	 * @param entityId
	 *            实体ID
	 * @param relationClass
	 *            关联实体的类
	 * @param isCurrentObjectMasked
	 *            查询时,当前对象是否需要屏蔽
	 * @return 返回实体对象
	 */
	Entity getContentByode(String entityId, Class relationClass,
			boolean isCurrentObjectMasked);

	/**
	 * 单个删除
	 */
	boolean delEntity(Entity entity);

	/**
	 * 批量删除
	 */
	boolean delEntityList(List<? extends Entity> entityList);

	/**
	 * 在事务中执行操作
	 * 
	 * @param entityClass
	 * @param callback
	 */
	public <T extends Entity> boolean doInTransaction(Class<T> entityClass,
			TransactionCallback<Void, T> callback);

}
