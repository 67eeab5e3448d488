package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.util.SingleReturn;

/**
 * Contract toward the VOD server. Most operations take one id string and return SingleReturn. The
 * playlist lookups return OperateResult instead.
 */
public interface VODServerAgentInterface
{
    /**
    * 把文件从播出源分发到指定的服务分区。
    * @param vodId 受投的文件
    * @return SingleReturn 分发结果
    */
	public SingleReturn distributeVOD(String vodId);
	/**
	 * 从服务器中删除文件，单条操作
	 * @param vodId 被删除的文件
	 * @return SingleReturn 删除结果
	 */
	public SingleReturn deleteVOD(String vodId);
	/**
	 * 查询指定文件的分发状况
	 * @param vodId 指定的文件
	 * @return SingleReturn 查询结果
	 */
	public SingleReturn 	getVODDistributionStatus(String vodId);
	
	/**
	 * 查询指定文件的分发状况,批量操作
	 * @param vodIds 指定的文件
	 * @return SingleReturn 查询结果
	 */
	public SingleReturn 	getVODDistributionStatus(String[] vodIds);
	
	/**
	 * 创建一个新的NVOD频道
	 * @param channelId VOD的频道的ID
	 * @return SingleReturn 操作结果
	 */
	public SingleReturn defineNVODChannel(String channelId);
	
	/**
	 * 删除一个已有的NVOD频道
	 * @param channelId VOD的频道的ID
	 * @return SingleReturn 操作结果
	 */
	public SingleReturn deleteNVODChannel(String channelId) ;
	
	/**
	 * 启动一个NVOD频道
	 * @param channelId VOD的频道的ID
	 * @return SingleReturn 操作结果
	 */
	public SingleReturn startNVODChannel(String channelId);
	
	/**
	 * 停止一个NVOD频道
	 * @param channelId VOD的频道的ID
	 * @return SingleReturn 操作结果
	 */
	public SingleReturn stopNVODChannel(String channelId);
	
	/**
	 * 更新一个已有的NVOD频道,把频道数据重新从网络中加载一遍
	 * @param channelId VOD的频道的ID
	 * @return SingleReturn 操作结果
	 */
	public SingleReturn updateNVODChannel(String channelId);
	
	/**
	 * 创建一个给定的NVOD频道节目单,删除一个给定的NVOD频道节目单
	 * @param playBill VOD的节目单的ID
	 * @return SingleReturn 操作结果
	 */
	public SingleReturn setNVODPlayBill(String playBill);
	
	/**
	 * 创建一个新的TVOD频道
	 * @param channelId VOD的频道的ID
	 * @return SingleReturn 操作结果
	 */
	public SingleReturn defineTVODChannel(String channelId);
	
	/**
	 * 删除一个已有的TVOD频道
	 * @param channelId VOD的频道的ID
	 * @return SingleReturn 操作结果
	 */
	public SingleReturn deleteTVODChannel(String channelId);
	
	/**
	 * 启动一个TVOD频道
	 * @param channelId VOD的频道的ID
	 * @return SingleReturn 操作结果
	 */
	public SingleReturn startTVODChannel(String channelId);
	
	/**
	 * 停止一个TVOD频道
	 * @param channelId VOD的频道的ID
	 * @return SingleReturn 操作结果
	 */
	public SingleReturn stopTVODChannel(String channelId);
	
	/**
	 * 更新一个已有的TVOD频道,把频道数据重新从网络中加载一遍
	 * @param channelId VOD的频道的ID
	 * @return SingleReturn 操作结果
	 */
	public SingleReturn updateTVODChannel(String channelId);

	/**
	 * 取得底层EDS的服务分区Id
	 * @return SID1,SID2,SID3,...
	 */
	public String[] getServiceAreas();

	/**
	 * 获取服务组
	 * @return serviceGroups serviceGroups
	 */
	public String[] getServiceGroups();
	
	/**
	 * 向ASG获取指定vod的播出链接
	 * @param userId 用户ID
	 * @param stbId 机顶盒ID
	 * @param vodId 点播媒资ID
	 * @param serviceArea 用户的服务分区
	 * @return playList
	 */
	public OperateResult getPlayList(String userId, String stbId,
			String vodId, String serviceGroup ,String serviceArea,int playType,String startTime,String endTime,String positionAndSpeed) ;

	/**
	 * 获取时移vod回看的播出链接
	 * @param userId Stb所属的用户ID
	 * @param stbId 设备Id
	 * @param channelId 点播频道ID
	 * @param vodId 点播媒资ID
	 */
	public OperateResult getTVODPlayList(String userId, String stbId, String channelId,String vodId,int playType,String startTime,String endTime,String positionAndSpeed);

	/**
	 * 获取智能暂停的播出列表
	 * @param userId
	 * @param stbId
	 * @return
	 */
	public OperateResult getPLTVServerList(String userId, String stbId);

	/**
	 * 创建一个给定的智能暂停频道
	 * @param channelId
	 * @return
	 */
	public SingleReturn definePLTVChannel(String channelId);

	/**
	 * 删除一个给定的智能暂停频道
	 * @param channelId
	 * @return
	 */
	public SingleReturn deletePLTVChannel(String channelId);

	/**
	 * 启动一个给定的智能暂停频道，使得IPQAM可以开始下载片源
	 * @param channelId
	 * @return
	 */
	public SingleReturn startPLTVChannel(String channelId);

	/**
	 * 停止一个给定的智能暂停频道，使IPQAM停止下载片源，且不可点播该频道
	 * @param channelId
	 * @return
	 */
	public SingleReturn stopPLTVChannel(String channelId);

	/**
	 * 更新一个给定的智能暂停频道
	 * @param channelId
	 * @return
	 */
	public SingleReturn updatePLTVChannel(String channelId);

	/**
	 * 把一个给定的NVOD频道分配（绑定）给指定IPQAM
	 * @param channelId
	 * @return
	 */
	public SingleReturn assignNVODChannel(String channelId);

	/**
	 * 把一个给定的NVOD频道逆分配（解除绑定）指定IPQAM
	 * @param channelId
	 * @return
	 */
	public SingleReturn unassignNVODChannel(String channelId);

	/**
	 * 把一个给定的智能暂停频道分配（绑定）给指定IPQAM
	 * @param channelId
	 * @return
	 */
	public SingleReturn assignPLTVChannel(String channelId);

	/**
	 * 把一个给定的智能暂停频道逆分配（解除绑定）指定IPQAM
	 * @param channelId
	 * @return
	 */
	public SingleReturn unassignPLTVChannel(String channelId);

	/**
	 * 把一个给定的时移vod频道分配（绑定）给指定IPQAM
	 * @param channelId
	 * @return
	 */
	public SingleReturn assignTVODChannel(String channelId);

	/**
	 * 把一个给定的时移vod频道逆分配（解除绑定）指定IPQAM
	 * @param channelId
	 * @return
	 */
	public SingleReturn unassignTVODChannel(String channelId);

	/**
	 * 创建一个给定的直播频道
	 * @param channelId
	 * @return
	 */
	public SingleReturn defineLiveTVChannel(String channelId);

	/**
	 * 删除一个给定的直播频道
	 * @param channelId
	 * @return
	 */
	public SingleReturn deleteLiveTVChannel(String channelId);

	/**
	 * Status queries come as one method per channel kind (NVOD, LiveTV, TVOD, PLTV), each with a
	 * single-id form and an array form further below.
	 */
	public SingleReturn getNVODChannelStatus(String channelId);
	public SingleReturn getLiveTVChannelStatus(String channelId);
	public SingleReturn getTVODChannelStatus(String channelId);
	public SingleReturn getPLTVChannelStatus(String channelId);

	public SingleReturn getNVODPlayBillStatus(String playBillId);
	public SingleReturn getTVODPlayBillStatus(String playBillId);
	/**
	 * Recordings get status, delete and batch status, but no create method in this interface.
	 */
	public SingleReturn getRecordingStatus(String recordingId);

	/**
	 * Three deleteRecording overloads differ only in how many String arguments they take. Check
	 * the argument order at each call, because swapped ids still compile.
	 */
	public SingleReturn deleteRecording(String recordingId);

	/**
	 * Here stbId comes before userId. Swapping the two still compiles, since both are String.
	 */
	public SingleReturn deleteRecording(String recordingId, String stbId,
			String userId);

	/**
	 * Two-argument form: the recording id first, then the user id, with no set-top box id.
	 */
	public SingleReturn deleteRecording(String recordingId, String userId);

	/**
	 * TVOD counterpart of setNVODPlayBill, which the comment above describes as both creating and
	 * deleting a playbill.
	 */
	public SingleReturn setTVODPlayBill(String playBill);

	/**
	 * Java picks the String or String[] overload by static type, so a bare null argument will not
	 * compile. Cast it to choose one.
	 */
	public SingleReturn getNVODChannelStatus(String[] channelIds);
	public SingleReturn getLiveTVChannelStatus(String[] channelIds);
	public SingleReturn getTVODChannelStatus(String[] channelIds);
	public SingleReturn getPLTVChannelStatus(String[] channelIds);

	public SingleReturn getNVODPlayBillStatus(String[] playBillIds);
	public SingleReturn getTVODPlayBillStatus(String[] playBillIds);

	/**
	 * Batch form of getRecordingStatus. Single and batch results both come back as one
	 * SingleReturn.
	 */
	public SingleReturn getRecordingStatus(String[] recordingIds);
}
