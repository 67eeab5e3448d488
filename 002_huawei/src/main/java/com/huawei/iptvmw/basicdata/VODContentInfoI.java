package com.huawei.iptvmw.basicdata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * VOD Content Info Interface.
 * 
 * 
 */
public interface VODContentInfoI extends Serializable {

	/**
	 * 功能：得到 FTP 路径. 输入：无输出：String
	 */
	String getFtpUrl();

	/**
	 * 功能：得到 VOD 状态. 输入：无输出：String 0：开放
	 */
	String getVodStatus();

	/**
	 * 功能：得到 VOD ingest 状态. 输入：无输出：String 0： 停止 1：运行 3：空闲
	 */
	String getIngestStatus();

	/**
	 * 功能：得到 VOD CA 状态 输入：无 输出：String 0：加密 1：不加密 2：智能
	 */
	String getCaStatus();

	/**
	 * 功能：得到 VOD上域标识. 输入：无输出：String 最长32字节或 由字母和数字组成,文档给的长度为10
	 */
	String getOperatorID();

	/**
	 * 功能：得到 VOD外部流水号. 当第三方系统提供VOD时，需要用此参数区别第三方系统的流水号
	 * 输入：无输出：String 32个字节以内的字符串
	 */
	String getForeignSN();

	/**
	 * 功能：得到 VOD内容类型. 输入：无输出：String 0005:期 1：单集节目 2：期 4：独立发行的片花、花絮等
	 */
	String getVodType();

	/**
	 * 功能：得到 VOD所属业务区标识. 输入：无输出：String[] dc2_NameIDType 最长32字节或由字母和数字组成,大写字母开头
	 */
	String[] getAreaIds();

	/**
	 * 功能：得到 VODID. 最长32位,字符串 输入：无输出：String
	 */
	String getSupervodID();

	/**
	 * 功能：得到 VOD集数序号. 输入：无输出：String 在SupVOD中指定从 1 开始，数值的字符串形式
	 */
	String getVodNum();

	/**
	 * 功能：得到 媒资名称1. 输入：无输出：String 最长200位,字符串
	 */
	String getVodName1();

	/**
	 * 功能：得到 VOD名称2. 输入：无输出：String 最长200位,字符串
	 */
	String getVodName2();

	/**
	 * 功能：得到 VOD内容查询时的关联ID.
	 * 为关联ID，在VOD内容入库前，混合业务课需要给每个VOD提供该字段信息，该字段信息在混合业务课中必须唯一，而且不能支持VOD与VAS互相匹配.
	 * 输入：无输出：String[] 字母和数字
	 */
	String[] getServiceIDs();

	/**
	 * 功能：得到 媒资FTP服务器ID 输入：无输出：String
	 * 对应serial_manager.ini不同的服务器信息[FTPSERVER_XX]，其中XX为FTP标识
	 * （为2位数，例如FTP服务器ID为“1”时，XX=“01”）
	 */
	String getFtpServerID();

	/**
	 * 功能：得到 内容FTP地址+内容存储路径，以“;”分隔，依次为FTP服务器地址;端口号;帐号;密码;路径.
	 * 如果取消了强需关系，表示VOD文件存放在当地机房，将不产生分发 输入：无输出：String
	 */
	String getFilePath();

	/**
	 * 功能：得到 媒资片级 字符串 输入：无输出：String 0-禁看 1-推荐 2-明确分级 256-成人级
	 */
	String getRatingID();

	/**
	 * 功能：得到 VOD的当前购买价格，精确到小数点后的精度为2. 输入：无输出：String 最长21位
	 */
	String getVodPrice();

	/**
	 * 功能：得到 VOD的搜索码 输入：无输出：String
	 */
	String getSearchCode();

	/**
	 * 功能：得到 VOD时长 由种子文件中读取,精确到s例如100 输入：无输出：String
	 */
	String getElapseTime();

	/**
	 * 功能：得到 VOD的内容提供语言 输入：无输出：String 028004：中文 028005：英文
	 */
	String getSupplyLang();

	/**
	 * 功能：得到 VOD的制作日期 精确到天数，数据库存储的是YYYY-MM-DD HH:MM:SS
	 * 输入：无输出：String
	 */
	String getProduceDate();

	/**
	 * 功能：得到 媒资导演1 输入：无输出：String 字符串，最长为100字节
	 */
	String getDirectorName1();

	/**
	 * 功能：得到 媒资导演2 输入：无输出：String 字符串，最长为100字节
	 */
	String getDirectorName2();

	/**
	 * 功能：得到 媒资演员1 输入：无输出：String 字符串，最长为100字节
	 */
	String getActorName1();

	/**
	 * 功能：得到 媒资演员2 输入：无输出：String 字符串，最长为100字节
	 */
	String getActorName2();

	/**
	 * 功能：得到 VOD简述1 输入：无输出：String 最长2000字节
	 */
	String getResume1();

	/**
	 * 功能：得到 VOD简述2 输入：无输出：String 最长2000字节
	 */
	String getResume2();

	/**
	 * 功能：得到 VOD海报 多张以“：”为分隔符,例如VOD有2张海报，显示时先显示
	 * image1.jpeg，再显示image2.jpeg，不需要探测海报的大小,由业务课解析 输入：无输出：String
	 */
	String getPosterPath();

	/**
	 * 功能：得到单集节目的国标编码 输入：无输出：String
	 */
	String getClipvodID();

	/**
	 * 功能：得到服务提供商. 输入：无输出：String
	 */
	String getSpID();

	/**
	 * 功能：得到CA系统类型，多个值,分隔，如CA类型。 输入：无输出：String
	 */
	String getCaType();

	/**
	 * 功能：是否提供预览 输入：无输出：String 0：不预览 1：预览
	 */
	String getPreview();

	/**
	 * 功能：预览起始位置 输入：无输出：String 例：从第120秒的位置开始预览(单位：秒) 时间参数，“小时：分钟：秒：帧”
	 */
	String getPreviewStartTime();

	/**
	 * 功能：预览时长(秒) 输入：无输出：String lNum;例:预览周期为40秒
	 */
	String getPreviewPeriod();

	/**
	 * 功能：是否专享内容，也就是专区专享. 输入：无输出：String falg;0：非专享 1：专享
	 */
	String getRecommend();

	/**
	 * 功能：定义VOD内容的扩展属性 输入：无输出：PropertyMap 以JavaBean形式
	 */
	PropertyMap getProperties();

	/**
	 * 功能：媒资文件内容, 输入：无输出：String 例：文件格式 MP2、MP4等
	 */
	String getMediaType();

	/**
	 * 功能：返回 VOD的图片 输入：无输出：ArrayList 具体看类VODPic的定义
	 */
	ArrayList getPosters();

	/**
	 * 功能：返回 VOD的CastMap列表 输入：无输出：CastMap[]
	 */
	com.huawei.iptvmw.basicdata.CastMap[] getCastMaps();

	/**
	 * 功能：返回 流派信息 输入：无输出：String[] 流派，流派字典调用
	 */
	String[] getGenre();

	/**
	 * 功能：返回 流的净荷清晰度. 输入：无输出：int 0表示未知
	 */
	int getDefinition();
}
