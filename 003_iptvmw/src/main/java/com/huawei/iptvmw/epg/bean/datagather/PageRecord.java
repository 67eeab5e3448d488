/*
 * Writes one line for each configured page into a page-record temp file, then moves that file into
 * the final directory. exec walks DataGather's PageRecord bundle, and processPageInfo splits each
 * value into a URL and a query. When the query has TYPE_ID, getSubTypeListByTypeId walks the
 * category tree recursively and one line is written per category; otherwise a single line with
 * blank content is written. Any failed write ends exec before the move. Both callers shown build a
 * new PageRecord, so the synchronized lock only guards one instance.
 */
package com.huawei.iptvmw.epg.bean.datagather;

import com.huawei.iptvmw.epg.bean.datagather.FileProcess.BaseFileProcess;
import com.huawei.iptvmw.epg.bean.datagather.FileProcess.FileInfoCfg;
import com.huawei.iptvmw.epg.bean.datagather.FileProcess.FileUtil;
import com.huawei.iptvmw.epg.bean.datagather.FileProcess.PageRecordFileProcess;
import com.huawei.iptvmw.epg.facade.metadata.DataCategoryImplHelp;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

public class PageRecord extends AbstractDataRecord {
    
	private PageRecordFileProcess pageRecordFileProcess;
	
    public PageRecord(){
    	pre = "PageRecord";
    }
    
    
	/**
	 * exec gets its file processor from PageRecordFileProcess directly instead of through this
	 * hook.
	 */
	@Override
	protected BaseFileProcess getInstance(String tmpFileName) {
		return null;
	}
	
	public synchronized boolean exec() {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter function exec.");
		}

		String tmpName = getCurrTmpFileName();
		if (null == tmpName) {
			EPGSysLogger.error("Failed to getCurrTmpFileName:" + tmpName);
			return false;
		}
		// The processor is kept in a field because processPageInfo writes through it.
		pageRecordFileProcess = PageRecordFileProcess.getInstance(tmpName);

		ResourceBundle pageRecordRes = DataGather.getInstance()
				.getPageRecordRes();
		Enumeration<String> enu = pageRecordRes.getKeys();

		String key = null;
		String value = null;
		while (enu.hasMoreElements()) {
			key = enu.nextElement();
			value = pageRecordRes.getString(key);
			// Empty values are skipped. The first failed entry returns false, and the temp file is
			// not moved.
			if(!StringUtil.isNullString(value) &&!processPageInfo(key, value)){
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Failed to process pageRecord:."
							+ value);
				}
				return false;
			}
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit function exec.");
		}
		
		// The result of exec is the result of this move.
		return pageRecordFileProcess.moveToFinalDir();
	}

	private boolean processPageInfo(String key, String value) {
		
		// getpaas?TYPE_ID=5078
		String pageId = key;
		String url = "";
		String typeId = "";
		String pageInfo = "";
		String param = "";
		// Because pos must be greater than 0, a value that starts with '?' is taken as a URL with
		// no parameters. For example, "getpaas?TYPE_ID=5078&x=1" gives url "getpaas", param
		// "TYPE_ID=5078&x=1" and typeId "5078".
		int pos = value.indexOf("?");
		if (pos > 0) {
			url = value.substring(0, pos);
			param = value.substring(pos + 1);
			String[] params = param.split("\\&");
			for (int i = 0; i < params.length; i++) {
				String[] ps = params[i].split("=");
				// Only the first TYPE_ID parameter is looked at. "TYPE_ID" with no '=' or
				// "TYPE_ID=a=b" does not split into exactly two parts, so typeId stays empty and
				// the page is written as untyped.
				if (ps[0].equals("TYPE_ID")) {
					if (2 == ps.length) {
						typeId = ps[1];
					}
					break;
				}
			}
		} else {
			url = value;
		}
		
		if(StringUtil.isNullString(typeId)){
			// The line has five fields: page id, URL, parameters, an empty field and a single
			// space for the missing content.
			pageInfo = pageId + FileInfoCfg.getFieldSeparator() + FileUtil.transSC(url)
								+ FileInfoCfg.getFieldSeparator() + FileUtil.transSC(param)
								+ FileInfoCfg.getFieldSeparator() +  ""
								+ FileInfoCfg.getFieldSeparator() +  " " //content为空时，填充空格
								+ EPGConstants.LINE_SEPARATOR;
			boolean writeFlag = pageRecordFileProcess.writeInfo(pageInfo);
			return writeFlag;
		}else{
			List<String> retList = new ArrayList<String>(0);
			getSubTypeListByTypeId(typeId,retList);
			// A type id with no matching category writes nothing but still counts as success.
			if(retList.isEmpty()){
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Type is not in system, typeId"
							+ typeId);
				}
				return true;
			}
			// Each typed line is this prefix followed by one entry from retList, which itself
			// holds a name and a code separated by the field separator.
			String baseInfo = pageId + FileInfoCfg.getFieldSeparator() + url
								+ FileInfoCfg.getFieldSeparator() + FileUtil.transSC(param)
								+ FileInfoCfg.getFieldSeparator();
			for(int i = 0; i < retList.size(); i++){
				pageInfo = baseInfo + retList.get(i) + EPGConstants.LINE_SEPARATOR;
				if(!pageRecordFileProcess.writeInfo(pageInfo)){
					return false;
				}
			}
		
		}
		return true;
	}
	
	 /**
     * 递归收集类型及其所有子类型信息<br>
     * <li>每项格式为 <code>名称 + 字段分隔符 + code</code>
     * @param typeId 类型ID
     * @param retList 结果列表
     */
	@SuppressWarnings("unchecked")
	private void getSubTypeListByTypeId(String typeId, List<String> retList){
		DataCategoryImplHelp dataCategoryImplHelp = DataCategoryImplHelp.getInstance();
		Category category = 
			(Category) RepositoryFactory.factory().getItem(typeId, Category.class);
		// An unknown id adds nothing, which both ends the recursion and leads to the empty-list
		// case in processPageInfo.
		if(null == category){
			return;
		}
		
		String info = null;
		info  = FileUtil.transSC(category.getNamelang1()) 
					+ FileInfoCfg.getFieldSeparator() + category.getCode();
		
	
		retList.add(info);
		
		Condition parentCondition =  Conditions.eqCondition("parentCategoryId", typeId);

		List tempList = dataCategoryImplHelp.getCategoryList(parentCondition, -1,-1, true);
        
        //分页查询为，第一个元素为总个数，第二个元素为结果
        //需要判断是否有数据
        if(null == tempList || tempList.size() != 2){
        	return;
        }
        //取第二个元素
        List<Category> subList = (List<Category>) tempList.remove(1);
        if(null == subList || subList.isEmpty()){
        	return;
        }
        
        int len = subList.size();
        String[] typeIds = new String[len];
        Category tempCategory = null;
        for(int i = 0; i < len; i++){
        	tempCategory = subList.get(i);
        	typeIds[i] = tempCategory.getContentId();
        }

        if(null == typeIds || 0 == typeIds.length){
			return;
		}
        
		// The walk is depth-first with the parent first, so each category's line comes before the
		// lines of its children.
		for(int i = 0; i < typeIds.length; i++){

        	getSubTypeListByTypeId(typeIds[i], retList);

        }
        
       return;
	}

}
