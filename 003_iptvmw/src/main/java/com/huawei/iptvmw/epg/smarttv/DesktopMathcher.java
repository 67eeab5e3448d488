/*
 * Picks the desktop a smart set-top box should show after authentication and writes its id and
 * entry URL into the authentication result map. buildDeskTop2Map acts only for smart STB users
 * whose RETCODE is "0". It calls matchDesktopId4Pass when RETMSG reports the refuse-state pass,
 * and matchDesktopId otherwise. Both set the desktopId field, which getDesktopUrl reads
 * afterwards, so a match must run before the URL is built. When no desktop can be found, the EPG
 * parameter's default desktop or the literal "defaultdesktop" is used.
 */
package com.huawei.iptvmw.epg.smarttv;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.DeskTop;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.huawei.xtvmw.repository.exception.RepositoryException;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

public class DesktopMathcher {
	private UserProfile userProfile;
	/**
	 * Set by one of the two match methods during buildDeskTop2Map and read by getDesktopUrl.
	 */
	private String desktopId;
	private static final String HTTP_EPG = "/EPG/smarttv/desktop/";
	
	public DesktopMathcher(UserProfile profile) {
		this.userProfile = profile;
	}
	
	public void buildDeskTop2Map (Map<String, String> ret) {
		if(! userProfile.isSmartStb()){
			return;
		}
		if(! isAuthSuccess(ret)) {
			return;
		}
		
		// In the pass case the desktop id reported by the box is reused if the repository still
		// holds it, instead of matching by SP and terminal type.
		if(isBussiPass(ret)) {
			matchDesktopId4Pass();
		} else {
			matchDesktopId();
		}
		
		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(-1, "match desktopId is " + desktopId);
		}
		// Entries go in under DESKTOPID and DESKTOPGETURL; for non-smart users or a failed
		// authentication the map is left unchanged.
		ret.put("DESKTOPID", desktopId);
		ret.put("DESKTOPGETURL", getDesktopUrl());
	}
	
	private boolean isBussiPass(Map<String, String> ret) {
		return "Refuse State Authenticate sucess".equals(ret.get("RETMSG"));
	}
	
	private boolean isAuthSuccess(Map<String, String> ret) {
		return String.valueOf(0).equals(ret.get("RETCODE"));
	}
	
	private void matchDesktopId4Pass() {
		String desktopInStb = this.userProfile.getDesktopId();
		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("now is bussiness pass, matchDesktopId4Pass begin. " +
			 "read TVDesktopID from stb is " + desktopInStb);
		}
		if(StringUtils.isBlank(desktopInStb) 
				|| !isExistsInRepository(desktopInStb)) {
			desktopId = getDefaultDesktop();
		} else {
			desktopId = desktopInStb;
		}
	}
	
	private boolean isExistsInRepository(String desktopId) {
		DeskTop desktop = (DeskTop)RepositoryFactory.factory().getItem(desktopId, DeskTop.class);
		if(null == desktop) {
			EPGSysLogger.error("desktop in not ExistsInRepository, desktopId = " + desktopId);
			return false;
		}else {
			return true;
		}
	}
	
	private String getDefaultDesktop() {
		EPGParam epgParam = RepositoryFactory.factory().getEpgParam();
		// A missing EPGParam and a configured default equal to "defaultdesktop" are both logged as
		// not deployed, and either way "defaultdesktop" is returned.
		if(null == epgParam || "defaultdesktop".equals(epgParam.getDefaultDesktop())) {
			EPGSysLogger.error(-1, "default desktop has not deploy yet!");
			return "defaultdesktop";
		} else {
			return epgParam.getDefaultDesktop();
		}
	}
	
	private void matchDesktopId() {
		List<DeskTop> deskTops = getDesktopsFromRepository();
		// Null and empty lists are treated alike, so a repository load error also ends here with
		// "defaultdesktop".
		if(CollectionUtils.isEmpty(deskTops)) {
			EPGSysLogger.error(-1, "no desktop matched for desktop has not deployed.");
			desktopId = "defaultdesktop";
			return;
		}
		
		String[] userSpIds = userProfile.getSPIDs();
		String userStbType = userProfile.getStbType();
		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin match desktop, userSpIds is " + org.springframework.util.StringUtils.arrayToCommaDelimitedString(userSpIds) +
			";userStbType is " + userStbType);
		}
		List<String> matchedDeskTops = new ArrayList<String>();
		for(DeskTop deskTop : deskTops) {
			String[] desktopSpIds = deskTop.getSps();
			String[] desktopStbTypes = deskTop.getTerminalTypes();
			
			// A desktop matches only if every SP it lists is among the user's SPs and its terminal
			// types include the user's STB type. For example, desktop SPs {a} with user SPs {a,b}
			// match, but desktop SPs {a,c} do not.
			if( isSubCollection(desktopSpIds, userSpIds) && 
					ArrayUtils.contains(desktopStbTypes, userStbType) ) {
				matchedDeskTops.add(deskTop.getDesktopId());
			} 
		}
		if(CollectionUtils.isEmpty(matchedDeskTops)){
			if(EPGSysLogger.isDebug()) {
				EPGSysLogger.debug(-1, "no desktop matched by spIds and stbType, return desktopId deployed in epgparam.");
			}
			desktopId = getDefaultDesktop();
			return;
		}else {
			if(EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("after matchDesktopId get desktops are " + matchedDeskTops + ". Then get the mini one.");
			}
			// Ids are compared as integers so the lowest number wins: matches "12", "3" and "7"
			// sort to 3, 7, 12 and "3" is chosen, where a string sort would give "12". A
			// non-numeric id makes parseInt throw NumberFormatException out of buildDeskTop2Map.
			Collections.sort(matchedDeskTops, new Comparator<String>(){
				public int compare(String o1, String o2) {
					return Integer.parseInt(o1) - Integer.parseInt(o2);
				}
			});
			
			desktopId = matchedDeskTops.get(0);
		}
	}
	
	private boolean isSubCollection(String[] desktopSpIds, String[] userSpIds) {
		// Users with no SP ids match no desktop and so fall back to the default desktop.
		if(ArrayUtils.isEmpty(userSpIds)) {
			if(EPGSysLogger.isDebug()) {
				EPGSysLogger.debug(-1, "spIds in userprofile is empty, no match.");
			}
			return false;
		}
		List<String> userSpIdList = Arrays.asList(userSpIds);
		List<String> desktopSpIdList = Arrays.asList(desktopSpIds);
		// The commons-collections check counts occurrences, so an SP listed twice on a desktop
		// must also appear twice for the user.
		return org.apache.commons.collections.CollectionUtils.isSubCollection(desktopSpIdList, userSpIdList);
	}
	
	@SuppressWarnings("unchecked")
	private List<DeskTop> getDesktopsFromRepository() {
		RepositoryInf repository = RepositoryInf.Entry.getRepository();
		// All desktop ids in the repository snapshot are loaded in one call; a RepositoryException
		// is logged and the method returns null.
		Set<?> snapShot = repository.getSnapShot(DeskTop.class);
		List<DeskTop> deskTops = null;
		try {
			deskTops = repository.load(snapShot.toArray(new String[snapShot.size()]) , DeskTop.class);
		} catch (RepositoryException e) {
			EPGSysLogger.error(-1, "load deskTops from repository error! RepositoryException: " + StringUtil.getStackTrace(e));
			deskTops = null;
		}
		return deskTops;
	}
	
	private String getDesktopUrl() {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append("http://").append(EPGUtil.getEpgHostByReq(this.userProfile.getRequest())).
		append(HTTP_EPG).append(desktopId).append("/entry");
		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(-1, "getDesktopUrl is " + urlBuffer.toString());
		}
		return urlBuffer.toString();
	}
}
