package com.huawei.iptvmw.epg.util;
import com.huawei.iptvmw.epg.bean.info.CardUserInfo;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.facade.bean.info.AcsClusterInfo;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MultiMixStrategy;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.PlaybillMediaFile;
import com.huawei.iptvmw.facade.bean.info.StbServAddress;
import com.huawei.iptvmw.facade.bean.info.UserGroup;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.util.MEMSFTP;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import com.huawei.xtvmw.repository.exception.RepositoryException;
import com.huawei.xtvmw.repository.inf.RepositoryInf;
import com.jcraft.jsch.ChannelSftp;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public final class EPGUtil
{

	/**
	 * 在status为1的数据中，根据本方法的参数值过滤出 一个合适的MultiMixStrategy的id号
	 * 按优先级依次匹配，全部未命中时取用户根域的默认策略。
	 * <p/>
	 * 
	 * @param userBizDomain
	 *            用户根域
	 * @param areaID
	 *            用户所在地区
	 * @param userGroupID
	 *            用户所属用户组
	 * @param spID
	 *            sp的ID
	 * @return MultiMixStrategy的id号，未匹配时返回默认策略id，默认策略不可用时返回-99
	 */
	public static int getUserMultiMixStrategyId(String userBizDomain, int areaID, String userGroupID, String spID)
	{

		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter func[EPGUtil.getUserMultiMixStrategyId], userBizDomain = " + userBizDomain + ", areaID = " + areaID + ", userGroupID = " + userGroupID + ", spID = " + spID);
		}
		Condition cond = Conditions.eqCondition("status", 1);
		Criteria criteria = new Criteria(MultiMixStrategy.class);
		criteria.setCondition(cond);
		List<MultiMixStrategy> multiList = ((List<MultiMixStrategy>) CommonUtil.getDataSource().getList(criteria));
		if(!CollectionUtils.isEmpty(multiList)){
		for(MultiMixStrategy each:multiList){ // 用户的 用户的 用户的
			// Six passes run in fixed priority, and the first match in the first matching pass
			// wins, so the order of these loops is the matching rule. "-99" as user group means
			// any group, -1 as area means any area, and "-1" as SP ID means any SP. An empty or
			// null list skips straight to the domain default.
			if(each.getBizDomain().equals(userBizDomain)&&each.getSpID().equals(spID)&&each.getUsergroupid().equals(userGroupID)&&each.getAreaid()==areaID){
				if(EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],multimixstrategyid="+each.getId());
				}
				return each.getId();
			}
		}
		for(MultiMixStrategy each:multiList){// 用户的 用户的 全部
			if(each.getBizDomain().equals(userBizDomain)&&each.getSpID().equals(spID)&&each.getUsergroupid().equals("-99")&&each.getAreaid()==areaID){
				if(EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],multimixstrategyid="+each.getId());
				}
				return each.getId();
			}
		}
		for(MultiMixStrategy each:multiList){// 用户的 用户的 用户的 全部
			if(each.getBizDomain().equals(userBizDomain)&&each.getSpID().equals(spID)&&each.getUsergroupid().equals(userGroupID)&&each.getAreaid()==-1){
				if(EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],multimixstrategyid="+each.getId());
				}
			   	return each.getId();
			}
		}
		for(MultiMixStrategy each:multiList){// 用户的 用户的 全部 全部
			if(each.getBizDomain().equals(userBizDomain)&&each.getSpID().equals(spID)&&each.getUsergroupid().equals("-99")&&each.getAreaid()==-1){
				if(EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],multimixstrategyid="+each.getId());
				}
				return each.getId();
			}
		}
		// With any SP, a specific area is tried before a specific user group; swapping these two
		// passes changes which strategy a user gets.
		for(MultiMixStrategy each:multiList){//全部 用户的 全部 用户的
			if(each.getBizDomain().equals(userBizDomain)&&each.getSpID().equals("-1")&&each.getUsergroupid().equals("-99")&&each.getAreaid()==areaID){
				if(EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],multimixstrategyid="+each.getId());
				}
				return each.getId();
			}
		}
		for(MultiMixStrategy each:multiList){//全部 用户的 用户的 全部
			if(each.getBizDomain().equals(userBizDomain)&&each.getSpID().equals("-1")&&each.getUsergroupid().equals(userGroupID)&&each.getAreaid()==-1){
				if(EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],multimixstrategyid="+each.getId());
				}
				return each.getId();
			}
		}
		}
		int defaultid = getDefaultMultiMixStrategyId(userBizDomain);
		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],default multimixstrategyid=" + defaultid);
		}
		return defaultid;
	}


	/**
	 * 获取默认的默认的分线策略Id.
	 *
	 * @param userBizDomains
	 */
	public static int getDefaultMultiMixStrategyId(String[] userBizDomains){

		int multiMixStrategyId = -99;
		// Returns the default of the first domain that has an active one, or -99 when none does or
		// the array is empty.
		for(String userBizDomain: userBizDomains){
			multiMixStrategyId = getDefaultMultiMixStrategyId(userBizDomain);
			if(-99 != multiMixStrategyId){
				break;
			}
		}
		return multiMixStrategyId;
	}


	/**
	 * 获取默认的默认的分线策略Id.
	 *	
	 * @param userBizDomain
	 * @return 默认策略id，策略不可用或根域不合法时返回-99
	 */
	public static int getDefaultMultiMixStrategyId(String userBizDomain)
	{
		// Domain "0", "1" and "2" map to strategies -1, -2 and -3. The strategy must exist and
		// have a nonzero status; any other domain gives -99.
		if("0".equals(userBizDomain)){
			MultiMixStrategy strategy = (MultiMixStrategy) CommonUtil.getDataSource().getItem(String.valueOf(-1),MultiMixStrategy.class);
			if(null == strategy || 0 == strategy.getStatus()){
				EPGSysLogger.error("iptv BizDomain strategy(-1) inactive or null,return NOTFOUND(-99)");
				return -99;
			}else{
				return -1;
			}
		}else if("1".equals(userBizDomain)){
			MultiMixStrategy strategy = (MultiMixStrategy) CommonUtil.getDataSource().getItem(String.valueOf(-2),MultiMixStrategy.class);
			if(null == strategy || 0 == strategy.getStatus()){
				EPGSysLogger.error("mtv BizDomain strategy(-2) inactive or null,return NOTFOUND(-99)");
				return -99;
			}else{
				return -2;
			}
		}else if("2".equals(userBizDomain)){
			MultiMixStrategy strategy =(MultiMixStrategy) CommonUtil.getDataSource().getItem(String.valueOf(-3),MultiMixStrategy.class);
			if(null == strategy|| 0 == strategy.getStatus()){
				EPGSysLogger.error("webtv BizDomain strategy(-3) inactive or null,return NOTFOUND(-99)");
				return -99;
			}else{
				return -3;
			}
		}
		else{
			EPGSysLogger.error("userBizDomain error,not in (0,1,2)");
			return -99;
		}	
	}

	/**
	 * 
	 * 获取指定栏目节点的所有子孙栏目.
	 *	
	 * @param typeId  栏目的节点ID
	 * @return 栏目的ID集合，如果缓存中没有栏目,返回null
	 */
	public static Set<String> buildRelatChildCategorySet(String typeId){
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func :buildRelationCategorySet.typeId=" + typeId);
		}
		RepositoryInf repository = RepositoryInf.Entry.getRepository();
		//需要获取的栏目集合
		Set<String> categorySet = new HashSet<String>();
		//repository缓存中所有栏目
		Set<String> categorySetInRep = repository.getSnapShot(Category.class);
		if (CollectionUtils.isEmpty(categorySetInRep)) {
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Can't get category from repository, just return null.");
			}
			// Null is returned only when the repository holds no categories; no matches give an
			// empty set.
			return null;
		}
		//获取所有栏目信息
		for(String cateId: categorySetInRep){
			Category category = null;
			//repository中获取栏目信息
			try {
				category = ((Category)repository.load(cateId, Category.class));
			} catch(Exception e){
				EPGSysLogger.error("repository load Category error. " + getStackTrace(e));
				continue;
			}
			//1.栏目存在，2.栏目是子节点
			if (null != category && category.getHasChildren() == 0) {
				//获取所有子节点
				if(typeId.equals("-1")){
					// typeId "-1" returns every leaf without walking parents.
					categorySet.add(cateId);
					continue;
				}
				// Only leaf categories (hasChildren 0) are collected. The walk starts at the leaf
				// itself, so a leaf typeId returns just that leaf. For a leaf C whose parent is B,
				// and B's parent is A, typeId A visits C, B, A and adds C.
				String parentCateId = cateId;
				//回溯查找当前栏目的祖先节点
				while(true){
					//发现typeId则将栏目加入集合
					if(parentCateId.equals(typeId)){
						categorySet.add(cateId);
						break;
					}
					Category parentCategory = null;
					try {
						parentCategory = ((Category)repository.load(parentCateId, Category.class));
						if (null == parentCategory){
							EPGSysLogger.info("repository load Category NULL."
						        + "Categoryid:"+parentCateId);
							break;
						}
					} catch(RepositoryException e){
						EPGSysLogger.error("repository load Category error. " + getStackTrace(e));
						break;
					}
					parentCateId = parentCategory.getParentCategoryId();
					// Reaching root "-1" or a category that fails to load ends the walk without
					// adding the leaf.
					if(parentCateId.equals("-1")) break;
				}
			}
		}
		if(EPGSysLogger.isDebug()){
			StringBuffer debBuffer = new StringBuffer();
			if(!CollectionUtils.isEmpty(categorySet)){
				for(String category:categorySet){
					debBuffer.append(category).append(",");
				}
				EPGSysLogger.debug("result of buildRelatChildCategorySet is "+debBuffer.toString());
			}
			EPGSysLogger.debug("Exit Func :buildRelationCategorySet.");
		}
		return categorySet;
	}


	private static List<AcsClusterInfo> getAllCluster() {
		RepositoryInf repository = RepositoryInf.Entry.getRepository();
		try {
			Set<String> snapShot = repository.getSnapShot(AcsClusterInfo.class);
			return repository.load(snapShot.toArray(new String[snapShot.size()]),AcsClusterInfo.class);
		} catch (RepositoryException e) {
			EPGSysLogger.error("query all acs info error.");
			// A repository failure gives null, not an empty list.
			return null;
		}
	}
	
	private static String getLVSPort() {
		String lvsArr = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
		lvsArr = lvsArr.substring("http://".length());
		String tmp = lvsArr.split(":")[1];
		return tmp.split("/")[0];
	}

	/**
	 * 
	 * Description: 通过用户组id获取其对应的清晰度.<br> 
	 * @param groupId 用户组id
	 * @return 清晰度串,eg:80,70...
	 */
	public static String getDefinitonByGroupId(String groupId){
		// Null is returned for a null ID or an unknown group.
		if(null == groupId) return null;
		CommonImplHelp help = CommonImplHelp.getInstance();
        UserGroup userGroup = (UserGroup) help.loadItem(groupId, UserGroup.class);
        if(null == userGroup) return null;
        return userGroup.getDefinition();
	}

	/**
	 * 
	 * 按照用户根域和用户支持的清晰度获取该用户的一个合适的播放单媒体。
	 * 
	 * @param playbill
	 * @param userProfile
	 * @return 返回一个可用的节目单，如果没有可用的节目单，返回null
	 */
	public static PlaybillMediaFile getPlaybillMedia(Playbill playbill, UserProfile userProfile) {
		String[] userBizDomains = userProfile.getUserBizDomains();
		PlaybillMediaFile result = null;
		// --------------------获取播放单的所有其他媒体列表------------
		PlaybillMediaFile[] playbillMediaFiles = playbill.getPlaybillMediaFiles();
		if (ArrayUtils.isEmpty(playbillMediaFiles)) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("playbill's mediafile is empty return null");
			}
			return null;
		}
		// 找到合适的媒体
		Map<String, PlaybillMediaFile> playBillMediaMap = new HashMap<String, PlaybillMediaFile>();
		for (PlaybillMediaFile playbillMediaFile : playbillMediaFiles) {
			if ((playbillMediaFile.getRecordStatus() == 1)
					&& (StringUtil.isContain(playbillMediaFile.getBizDomains(), userBizDomains))) {
				// The map is keyed by the channel media code but later looked up by
				// ChannelMediaFile.getMediaID(), so a playbill media is only found when its
				// channel media code equals a channel media ID. Only entries with record status 1
				// that share a business domain with the user go in; a later entry with the same
				// code replaces an earlier one.
				playBillMediaMap.put(playbillMediaFile.getChannelMediaCode(), playbillMediaFile);
			}
		}

		// 获取用户支持的清晰度
		String definitions = userProfile.getDefinition();
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("user's definitions=" + definitions);
		}
		// ----------根据用户清晰度和播放单清晰度，找到合适的媒体---------
		Channel channel = getChannelById(playbill.getChannelID(), userBizDomains);
		if (null == channel) {
			if (EPGSysLogger.isError()) {
				EPGSysLogger.error("cannot find channel by id:" + playbill.getChannelID());
			}
			return null;
		}
		String mediaId = null;
		// 当用户不设置清晰度时，按照清晰度值降序排列，取值最高的清晰度
		if (StringUtils.isEmpty(definitions)) {
			if (!ArrayUtils.isEmpty(channel.getChannelMediaFiles())) {
				List<ChannelMediaFile> mediaFileList = Arrays.asList(channel.getChannelMediaFiles());
				// Subtracting in reverse order sorts by definition descending, for example 80
				// before 70. Arrays.asList writes the sort through to the array
				// getChannelMediaFiles returned.
				Collections.sort(mediaFileList, new Comparator<ChannelMediaFile>() {
					public int compare(ChannelMediaFile obj1, ChannelMediaFile obj2) {
						return obj2.getDefinition() - obj1.getDefinition();
					}
				});
				for (int i = 0; i < mediaFileList.size(); i++) {
					if (null != playBillMediaMap.get(mediaFileList.get(i).getMediaID())) {
						mediaId = mediaFileList.get(i).getMediaID();
						break;
					}
				}
			}
		} else {
			for (String definition : definitions.split(",")) {
				if (!ArrayUtils.isEmpty(channel.getChannelMediaFiles())) {
					for (ChannelMediaFile channelMediaFile : channel.getChannelMediaFiles()) {
						// Definitions are tried in the user's listed order, and the first one with
						// an available media wins. Each entry must be a plain integer; "80, 70"
						// fails on " 70" with NumberFormatException.
						if ((channelMediaFile.getDefinition() == Integer.valueOf(definition).intValue())
								&& (null != playBillMediaMap.get(channelMediaFile.getMediaID()))) {
							mediaId = channelMediaFile.getMediaID();
							break;
						}
					}
					if (null != mediaId) {
						break;
					}
				}
			}
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("find channelMedia's mediaId=" + mediaId);
		}

		result = playBillMediaMap.get(mediaId);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("find playbill's mediaId=" + ((result == null) ? "null" : result.getMediaID()));
		}
		return result;
	}
	
	/**
	 * 按照用户根域和用户支持的清晰度获取该用户所有可用的播放单媒体。
	 * 
	 * @param bill
	 * @param profile
	 * @return 播放单的所有可用清晰度媒体;播放单没有媒体或找不到频道时返回null
	 */
	public static List<PlaybillMediaFile> getAllPlaybillMedia(Playbill bill, UserProfile profile) {
		List<PlaybillMediaFile> retList = new ArrayList<PlaybillMediaFile>();
		String[] userBizDomains = profile.getUserBizDomains();
		// --------------------获取播放单的所有其他媒体列表------------
		PlaybillMediaFile[] playbillMediaFiles = bill.getPlaybillMediaFiles();
		if (ArrayUtils.isEmpty(playbillMediaFiles)) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("playbill's mediafile is empty return null");
			}
			return null;
		}
		// 找到合适的媒体
		Map<String, PlaybillMediaFile> billMediaMap = new HashMap<String, PlaybillMediaFile>();
		for (PlaybillMediaFile playbillMediaFile : playbillMediaFiles) {
			if ((playbillMediaFile.getRecordStatus() == 1)
					&& (StringUtil.isContain(playbillMediaFile.getBizDomains(), userBizDomains))) {
				billMediaMap.put(playbillMediaFile.getChannelMediaCode(), playbillMediaFile);
			}
		}

		// 获取用户支持的清晰度
		String definitions = profile.getDefinition();
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("user's definitions=" + definitions);
		}
		// ----------根据用户清晰度和播放单清晰度，找到合适的媒体---------
		Channel channl = getChannelById(bill.getChannelID(), userBizDomains);
		if (null == channl) {
			if (EPGSysLogger.isError()) {
				EPGSysLogger.error("cannot find channel by id:" + bill.getChannelID());
			}
			return null;
		}
		List<String> mediaIds= new ArrayList<String>();
		// 当用户不设置清晰度时，按照清晰度值降序排列，取值最高的清晰度
		if (StringUtils.isEmpty(definitions)) {
			if (!ArrayUtils.isEmpty(channl.getChannelMediaFiles())) {
				List<ChannelMediaFile> mediaFileList = Arrays.asList(channl.getChannelMediaFiles());
				Collections.sort(mediaFileList, new Comparator<ChannelMediaFile>() {
					public int compare(ChannelMediaFile obj1, ChannelMediaFile obj2) {
						return obj2.getDefinition() - obj1.getDefinition();
					}
				});
				for (int i = 0; i < mediaFileList.size(); i++) {
					if (null != billMediaMap.get(mediaFileList.get(i).getMediaID())) {
						mediaIds.add(mediaFileList.get(i).getMediaID());
						break;
					}
				}
			}
		} else {
			for (String definition : definitions.split(",")) {
				if (!ArrayUtils.isEmpty(channl.getChannelMediaFiles())) {
					for (ChannelMediaFile channlMediaFile : channl.getChannelMediaFiles()) {
						if ((channlMediaFile.getDefinition() == Integer.valueOf(definition).intValue())
								&& (null != billMediaMap.get(channlMediaFile.getMediaID()))) {
							// Unlike getPlaybillMedia, every match for every listed definition is
							// kept, so a repeated definition adds the same media twice.
							mediaIds.add(channlMediaFile.getMediaID());
						}
					}
				}
			}
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("find channelMedia's mediaIds=" + mediaIds);
		}

		for(String mediaId:mediaIds){
			retList.add(billMediaMap.get(mediaId));
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("find playbills=" + retList);
		}
		return retList;
	}

	/**
	 * 
	 * <查询所有的stb服务器地址>
	 */
    public static List<StbServAddress> queryAllStbServerAddress() {
            RepositoryInf repository = null;
            List<StbServAddress> load=new ArrayList<StbServAddress>();
            try {
                repository = RepositoryInf.Entry.getRepository();
                Set<String> snapShot = repository.getSnapShot(StbServAddress.class);
                // On either caught exception the initial empty list is returned.
                load = repository
                        .load(snapShot.toArray(new String[snapShot.size()]),
                                StbServAddress.class);
                if(EPGSysLogger.isDebug()){
                	EPGSysLogger.debug("load stbServAddress "+load);
                }
            } catch (IllegalStateException e) {
            	EPGSysLogger.error("catch IllegalStateException while queryAllStbServerAddress"+e.toString());
            } catch (RepositoryException e) {
            	EPGSysLogger.error("catch Excpetion while load stbServAddress "+e.toString());
			}
    		return load;
    }

    /**
     * 判断给的时间time是否在该时间段内
     * @param time
     * @param timeRange 
     * @return　在返回true,否则false
     */
    public static boolean isInTimeRange(String time, String[] timeRange) {
        // Plain string comparison with both ends inclusive, so every value must use the same
        // fixed-width format. For example, "083000" lies in ["080000","120000"]. A range whose
        // start sorts after its end never matches.
        return (time.compareTo(timeRange[0]) < 0 || time.compareTo(timeRange[1]) > 0) ? false : true;
    }

    /**
     * get user MultiMixStrategy Id,if fail return default MutiMixStrategyId
     * @param userProfile
     */
    public static int getMultiMixStrategyId(UserProfile userProfile){
    	int userStrategyId;
    	try {
    		// Any exception from the user-specific lookup falls back to the domain defaults, so
    		// this method never throws from that lookup.
    		userStrategyId = getUserMultiMixStrategyId(userProfile);
    	} catch (Exception e) {
    		userStrategyId = getDefaultMultiMixStrategyId(userProfile.getUserBizDomains());
    		EPGSysLogger.error("Get MultiMixStrategyId error for user:" + userProfile.getUserId()
    				+ ".set MultiMixStrategyId " + userStrategyId);
    		EPGSysLogger.error(getStackTrace(e));
    	}
    	return userStrategyId;
    } 
    
    public static void rebuildCardUserInfo(String description,UserProfile userProfile){
    	if(!StringUtil.isNullString(description)){
    		// One or more key=value pairs of word characters, separated by ';', where a value may
    		// start with a single '-'. For example, "a=1;b=-2;" matches. The profile changes only
    		// when transParams also accepts the text.
    		boolean isMatchCardUser=description.matches("(((\\w+)=(-){0,1}(\\w+))(;){0,1})+");
    		if(isMatchCardUser){
    			CardUserInfo userInfo= new CardUserInfo();
    			if(userInfo.transParams(description)){
    				userProfile.setCardUser(userInfo);
		    		if (EPGSysLogger.isDebug()) {
						EPGSysLogger.debug("rebuildCardUserInfo,UserInfo detail:" + userInfo.toString());
					}    				
    			}
    		}
    	}
    }
    
	public static void putFileSFTP(String ftpPath, String localTempDir) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Enter Func [putOnlineUserFileSFTP]");
        }

        int beginPath = ftpPath.indexOf("://");
        String realPath = ftpPath.substring(beginPath + 3);
        int indexPath = realPath.indexOf("/");

        String sftpUrl;
        String sftpPath;
        if (-1 == indexPath) {

            sftpUrl = realPath;
            // With no '/' after the connection part, the remote path is the root. Otherwise it is
            // taken without its leading slash.
            sftpPath = "/";

        } else {

            sftpUrl = realPath.substring(0, indexPath);
            sftpPath = realPath.substring(indexPath + 1);

        }

        String[] ftpData = sftpUrl.split("[:@&]"); // 以@,：,& 分隔得到连接参数
        MEMSFTP memSftp = new MEMSFTP();
        ChannelSftp sftp = memSftp
                .connect(ftpData[0], ftpData[1], ftpData[2], ftpData[3], sftpPath);

        if (null == sftp) {
            EPGSysLogger.error("fail to connect to SFTP");
            return;
        }

        File file = new File(localTempDir);
        File[] fileList = file.listFiles();
        // listFiles returns null when the path is not a readable directory; nothing is uploaded
        // then, but the channel is still disconnected.
        if (null != fileList && fileList.length > 0) {

            for (File tempFile : fileList) {
                
                // At most three attempts per file. A failed attempt, including the last one,
                // sleeps 5 seconds, and an interrupted sleep is logged and the retries continue.
                int times = 3;
                boolean isSucc = false;
                do {
                	// ftp upload
                    MEMSFTP memsftp = new MEMSFTP();
                    isSucc = memsftp.upload(tempFile.getAbsolutePath(), sftp);

                    times--;
                    if (false == isSucc) {
                        try {
                            // 线程睡眠5秒
                            Thread.sleep(5000L);

                        } catch (InterruptedException e) {
                            EPGSysLogger.error("Thread sleep error :"
                                    + e.toString());
                        }

                    }
                } while ((false == isSucc)
                        && (times > 0));
                
                if (isSucc) {
                    EPGSysLogger.debug(-1, "upload the local file ["
                            + tempFile + "] success.");
                 // 文件上传后删除临时目录下的该文件
                    if(!tempFile.delete()){
                    	EPGSysLogger.error(-1, "Delete the local file ["
                                + tempFile + "] failed.");
                    }
                } else {
                    EPGSysLogger.error(-1, "upload the local file ["
                            + tempFile + "] failed.");
                }
            }

        }
        memSftp.disconnect(sftp);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Exit Func [putOnlineUserFileSFTP]");
        }
    
	}

	
	/**
	 * 
	 * <Description>根据语言类型返回名字和描述信息<br>
	 * @param lang
	 * @param content
	 * @return 名字和描述信息组成的列表
	 */
	public static List<String> getNameResumeByLang(int lang, Content content) {
		String progName = null;
		String resume  = null;
		// Only lang 2 selects the second-language fields; any other value uses the first. The list
		// is always name then description, and either may be null.
		if (lang == 2) {
			progName = content.getNamelang2();
			 resume = content
					.getDescriptionlang2();
		} else {
			progName = content.getNamelang1();
			resume = content.getDescriptionlang1();

		}
		List<String> list = new ArrayList<String>(2);
		list.add(progName);
		list.add(resume);
		return list;
	}
}
