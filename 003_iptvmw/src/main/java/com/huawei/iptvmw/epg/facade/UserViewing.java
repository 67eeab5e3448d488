package com.huawei.iptvmw.epg.facade;

import java.util.ArrayList;

/**
 * 用户观看列表
 */
public interface UserViewing
{
	/**
     * 增加用户观看历史记录
     * @param id                ProgramID或ChannelID
     * @param type              1:点播节目 2:回看节目 3:时移节目
     * @param name              节目名称
     * @param serviceId         Series ID
     * @param startTime         观看开始时间
     * @param endTime           观看结束时间
     * @return                  True:添加成功 False:添加失败
     */
	public boolean addViewingRecord(String id, int type, String name, String serviceId, String startTime, String endTime);

	/**
     * 删除用户历史记录
     * @param userId    User ID
     * @param type      1:VOD 2:CUTV(回看、时移等) 3:LSTV
     * @param mediaId   节目Id数组(为空时，则删除该用户下所有类型为type的记录)
     * @return          true:删除成功 false:删除失败
     */
	public boolean delViewingRecord(String userId, int type, String[] mediaId);

	/**
     * 对指定Row的记录进行删除操作
     * @param rowIds  需要删除的记录所在的行的集合
     * @param type  1:VOD 2:CUTV 3:LSTV(为空时，全部删除)
     * @param userId 删除断点所属用户Id(为空时，删除全部用户断点)
     * @return      返回是否删除成功
     */
	public boolean delViewingRecord(ArrayList rowIds, int type, String[] userId);

	/**
     * 获取用户历史记录集合
     * @param userId    User ID
     * @param type      1:VOD 2:CUTV 3:LSTV(传其他值，意义等同于1)
     * @param beginNum  当前显示的首个元素所在的Row
     * @param size      每一页显示的元素个数
     * @return          观看记录列表
     */
	public ArrayList getViewingRecordList(String userId, int type, int beginNum, int size);

}
