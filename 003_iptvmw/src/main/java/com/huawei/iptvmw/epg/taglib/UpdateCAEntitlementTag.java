/*
 * Asks the CA process to update the entitlement of the user's CA id for the program and product
 * given as tag attributes. When that fails, it forwards to CAInfoDisplay.jsp with error codes. All
 * the work happens in doEndTag, and doStartTag only skips the body. CA types 1 and 2 both use
 * IrdetoCAProcess, and any other type does nothing.
 */
package com.huawei.iptvmw.epg.taglib;

import com.huawei.iptvmw.epg.bean.func.ca.IrdetoCAProcess;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.SingleReturn;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @Description: <br>
 *               封装UpdateCAEntitlement操作<br>
 */
public class UpdateCAEntitlementTag extends TagSupport
{
	private static final long serialVersionUID = -8970057320616374641L;
	
	private int playType = 1;
	
	/**
	 * Passed on as text through String.valueOf, so the default sends "-1" when the attribute is
	 * not set.
	 */
	private int progId = -1;
	
	private String productId = null;
	
	public int getPlayType()
	{
		return playType;
	}
	
	public void setPlayType(int playType)
	{
		this.playType = playType;
	}
	
	public int getProgId()
	{
		return progId;
	}
	
	public void setProgId(int progId)
	{
		this.progId = progId;
	}
	
	public String getProductId()
	{
		return productId;
	}
	
	public void setProductId(String productId)
	{
		this.productId = productId;
	}
	
	public int doStartTag()
	{
		return SKIP_BODY;
	}
	
	public int doEndTag()
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func [UpdateCAEntitlementTag---doEndTag]");
		}

		SystemParam systemParam = CommonUtil.getDataSource().getSystemParam();
		
		int caType = systemParam.getCaType();
		try
		{
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			
			switch (caType)
			{
				case 1:
				case 2:
					IrdetoCAProcess caProcess = new IrdetoCAProcess();
					UserProfile userProfile = new UserProfile(request);
					String caID = userProfile.getCAID();
					SingleReturn updateSingleReturn = caProcess.updateCAEntitlement(
							caID, playType, String.valueOf(progId), productId);
					
					String caInfoPage = "CAInfoDisplay.jsp";
					
					// A successful call with return code 0 reaches the break, and the page renders
					// normally.
					if (updateSingleReturn.isSuccessOrFail())
					{
						int retCode = updateSingleReturn.getRetCode();
						if (retCode != 0)
						{
							// 根据CA返回码跳转到对应的错误提示页面
							if (retCode == 118620163)
							{
								caInfoPage += "?ERROR_TYPE=2&ERROR_ID=3";
							}
							else if (retCode == 118620165)
							{
								caInfoPage += "?ERROR_TYPE=2&ERROR_ID=4";
							}
							else if (retCode == 118620162)
							{
								caInfoPage += "?ERROR_TYPE=2&ERROR_ID=5";
							}
							else if (retCode == 118620164)
							{
								caInfoPage += "?ERROR_TYPE=2&ERROR_ID=6";
							}
							else
							{
								caInfoPage += "?ERROR_TYPE=1&ERROR_ID=2";
							}
							// Four specific codes map to ERROR_TYPE=2 with ERROR_ID 3 to 6, and
							// any other code maps to ERROR_TYPE=1&ERROR_ID=2; e.g. 118620165
							// yields CAInfoDisplay.jsp?ERROR_TYPE=2&ERROR_ID=4. SKIP_PAGE stops
							// the rest of the calling page after the forward.
							pageContext.forward(caInfoPage);
							return SKIP_PAGE;
						}
					}
					else
					{
						EPGSysLogger.error("UpdateCAEntitlement Failed!");
						// A failed call gets the same generic error as an unrecognised return
						// code.
						caInfoPage += "?ERROR_TYPE=1&ERROR_ID=2";
						pageContext.forward(caInfoPage);
						return SKIP_PAGE;
					}
					break;
				default:
					if (EPGSysLogger.isDebug())
					{
						EPGSysLogger.debug("The system not support CA.");
					}
					break;
					
			}
			
		}
		catch (IOException e)
		{
			// Forward failures are only logged, and execution continues to the normal exit.
			EPGSysLogger.error("Error occurred in UpdateCAEntitlementTag: "
					+ e.getMessage());
		}
		catch (ServletException e2)
		{
			EPGSysLogger.error("Error occurred in UpdateCAEntitlementTag: "
					+ e2.getMessage());
		}
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit Func [UpdateCAEntitlementTag---doEndTag]");
		}
		
		return 0;
	}
}
