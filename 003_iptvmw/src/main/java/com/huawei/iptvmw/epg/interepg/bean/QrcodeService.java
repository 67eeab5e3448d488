/*
 * Turns request parameters into an image reference: excute accepts only a POST with a non-empty
 * map that holds contents, height and width, and passes that map to qrcodeManager. qrcodeManager
 * parses the two sizes, rejects non-positive values and returns the string from
 * MatrixImage.createMatrixImage. Any exception inside it becomes the string "400". excute puts a
 * successful result into a JSON object under picUrl, and every failure becomes the integer 400.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.smarttv.image.MatrixImage;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import net.sf.json.JSONObject;

/**
 * 终端二维码生成<br>
 * 
 */
public class QrcodeService implements MutualExcute
{
   
	/**
	 * The return type is Object because callers get either a JSONObject or an autoboxed Integer
	 * 400, so they must check which one came back. A non-POST method, a null map or an empty map
	 * skips everything and reaches the final return 400.
	 */
	public Object excute(String id, String method, HashMap queryParm, String url)
	{
		if (EPGSysLogger.isDebug())
        {
            StringBuffer cdSb = new StringBuffer(128);
            cdSb.append("[QrcodeService]Enter excute ");
            cdSb.append("id = ");
            cdSb.append(id);
            cdSb.append(";method = ");
            cdSb.append(method);
            cdSb.append(";queryParm = ");
            cdSb.append(queryParm);
            cdSb.append(";url = ");
            cdSb.append(url);
            EPGSysLogger.debug(cdSb.toString());
        }
		// The method comparison is case-sensitive, so "post" is rejected like any other verb.
		if("POST".equals(method) && null != queryParm
				&& queryParm.size()!= 0)
		{
			// Only presence is checked here; whether width and height are numbers greater than
			// zero is decided inside qrcodeManager.
			if (null == queryParm.get("contents")
            		||null == queryParm.get("height")
            		||null == queryParm.get("width"))
            {
            	if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("[QrcodeService] get parameter "
                            + " exist null.");
                }
            	return 400;
            }
			String codeUrl  =  qrcodeManager(queryParm);
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("[QrcodeService] qrcodeManager = "+codeUrl);
			}
			// "400" is the in-band failure marker from qrcodeManager; only a different string is
			// wrapped as picUrl.
			if(!"400".equals(codeUrl)){
				net.sf.json.JSONObject json = new net.sf.json.JSONObject();
				json.put("picUrl", codeUrl);
				return json;
			}
		}

		return 400;
	}

	private String qrcodeManager(HashMap queryParm) {
		try {
			String contents = queryParm.get("contents").toString();
			// Integer.valueOf throws NumberFormatException for text such as "10px" or "1.5"; the
			// catch below turns that into "400".
			int width = Integer.valueOf(queryParm.get("width").toString());
			int height = Integer.valueOf(queryParm.get("height").toString());
			// For example, width 0 and height 200 returns "400" before any MatrixImage is created.
			if(width<=0 || height<=0){
				if (EPGSysLogger.isError())
	            {
					StringBuffer sBuffer = new StringBuffer(128);
                    sBuffer.append("[qrcodeManager] parameter is not OK, width = ");
                    sBuffer.append(width);
                    sBuffer.append("height = ");
                    sBuffer.append(height);
                    EPGSysLogger.error(sBuffer.toString());
	            }
				return "400";
			}
			MatrixImage matrixImage = new MatrixImage();
			return matrixImage.createMatrixImage(contents,width,height);
		
        }
        catch (Exception e)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("[qrcodeManager]catch other Exception, Message:"
                        + e.toString());
            }
            return "400";
        }
	}

	/**
	 * Returning false lets this service run without token validation by the caller.
	 */
	public boolean isNeedCheckToken()
	{
		return false;
	}

	
}
