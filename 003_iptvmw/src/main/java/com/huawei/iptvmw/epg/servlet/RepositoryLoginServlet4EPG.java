/*
 * Checks a repository login form against a password hash kept in a config file and a verification
 * code held in the session. service acts only when action_type is GET_REPOSITORY.
 * processGetRepository then reads pageUser.cfg from the config directory under appserver.home into
 * configMap through readFile, looks up USERPASS with getConfig, and compares it with the SHA-256
 * of userName=pwd. The outcome is stored as the session attribute checkResult (nofile, noconfig,
 * ok or fail). The user is then either redirected to the page saved in the session or forwarded
 * back to the login JSP. configMap is one map shared by all requests, so clearing, reloading and
 * reading it happen under its lock.
 */
package com.huawei.iptvmw.epg.servlet;

import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.EncryptUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 系统仓库管理，处理repositorylogin请求
 */

public class RepositoryLoginServlet4EPG extends HttpServlet {
	private static final long serialVersionUID = -4810007492655496701L;
	
	public static final String CONFIGPATH = "config";
	public static final String CONFIGFILENAME = "pageUser.cfg";
	/**
	 * Built once when the class loads; the appserver.home system property must be set, or the trim
	 * call throws during class initialisation.
	 */
	public static final String filePath = System.getProperty("appserver.home").trim()
	+ System.getProperty("file.separator") + CONFIGPATH
	+ System.getProperty("file.separator")
	+ CONFIGFILENAME;
	/**
	 * 存放配置信息
	 */
	private Map configMap = new HashMap();
	/**
	 * Initialization of the servlet. <br>
	 *
	 * @throws ServletException if an error occors
	 */
	public void init() throws ServletException {
	}

	/**
	 * Destruction of the servlet. <br>
	 */
	public void destroy() {
		super.destroy(); 
	}

	/**
	 * 服务入口方法
	 * <br>
	 * 
	 * @param request
	 *            the request send by the client to the server
	 * @param response
	 *            the response send by the server to the client
	 * @throws ServletException
	 *             if an error occurred
	 * @throws IOException
	 *             if an error occurred
	 */
	public void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		response.setContentType("text/html");
		String action = "";
		action = request.getParameter("action_type");
		
		// Any other action, including a missing one, produces an empty text/html response.
		if ("GET_REPOSITORY".equals(action)) {
			processGetRepository(request, response);
		}
			
	}

	/**
	 * 获取仓库权限
	 * @param request
	 * @param response
	 */
	private void processGetRepository(HttpServletRequest request, HttpServletResponse response){
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Action [GETREPOSITORY]");
		}
		HttpSession session = request.getSession(true);
		String loginPage = "/jsp/repositoryLogin.jsp";
		String pageName="";
		String SessionTimeOutPage = "/EPG/jsp/timeOut.jsp";
		// The page to return to after a successful login comes from the session attribute url;
		// when it is unset or empty, the user lands on the EPG index page.
		pageName = (String) session.getAttribute("url");
		if (pageName == null || "".equals(pageName)){
			pageName="/EPG/jsp/index/index.jsp";
			
		}
		
		String userName = request.getParameter("userName");
		String pwd = request.getParameter("pwd");
		
		String verifyCode = (String) session.getAttribute("VERIRY_CODE");
		// The code is removed before it is checked, so a stored code can be matched by one
		// submission only; a second attempt finds none and is sent to the timeout page.
		session.removeAttribute("VERIRY_CODE");
		String enterVerifyCode = request.getParameter("enterVerifyCode");

		// The hash covers user name and password together: user "admin" with password "x" is
		// hashed as the string "admin=x", so USERPASS in the file must be the hash of that same
		// joined form.
		String pwdstr = encryptBySHA256(userName + "=" + pwd);
			
		RequestDispatcher rd;
		try {
			if(verifyCode == null||"".equals(verifyCode)){
				response.sendRedirect(SessionTimeOutPage);
				return;
			}
			File file = new File(filePath);
			if (!file.exists()) {
				if(EPGSysLogger.isDebug()){
					EPGSysLogger.debug(file + "is not exist.");
				}
				session.setAttribute("checkResult", "nofile");
				try {
					rd = request.getRequestDispatcher(loginPage);
					rd.forward(request, response);
				} catch (ServletException e) {
					EPGSysLogger.error("The excepiton is " + e.toString());
				}
			} else {
				String pwdInFile;
				// The file is re-read on every login, so edits take effect without a restart;
				// clearing first drops keys that were removed from the file.
				synchronized (configMap) {
					configMap.clear();
					readFile(file);
					pwdInFile = getConfig("USERPASS");
				}
				if (null == pwdInFile) {
					session.setAttribute("checkResult", "noconfig");
					try {
						rd = request.getRequestDispatcher(loginPage);
						rd.forward(request, response);
					} catch (ServletException e) {
						EPGSysLogger.error("The exception is " + e.toString());
					}
				} else {
					// Login succeeds only when the hash matches and the entered code equals the
					// stored one; either mismatch sets checkResult to fail.
					if ((null != pwdstr) && (pwdstr.equals(pwdInFile)) && (verifyCode.equals(enterVerifyCode)) ) {
						session.setAttribute("checkResult", "ok");
						response.sendRedirect(pageName);
					} else {
						session.setAttribute("checkResult", "fail");
						try {
							rd = request.getRequestDispatcher(loginPage);
							rd.forward(request, response);
						} catch (ServletException e) {
							EPGSysLogger.error("The exception is"+e.toString());
						}

					}
				}
			}
		} catch (IOException e) {
			// Catches IOExceptions from sendRedirect and forward; they are only logged.
			EPGSysLogger.error("Catch exception while redirect page,Message:" + e.toString());
		}
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit Action [GETREPOSITORY]");
		}
	}
	public void readFile(File file) {
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			fileReader = new FileReader(file);
			bufferedReader = new BufferedReader(fileReader);

			String line;
			int splitPos;
			while ((line = bufferedReader.readLine()) != null) {

				line = line.trim();
				// Blank lines, comment lines starting with # and section headers starting with [
				// are skipped; lines without = are ignored as well.
				if (line.length() == 0 || line.charAt(0) == '#' || line.charAt(0) == '[')
					continue;
				splitPos = line.indexOf('=');
				if (splitPos != -1) {
					// Keys are lower-cased with Locale.US and trimmed, and values are trimmed.
					// Only the first = splits, so "USERPASS = a=b" stores userpass -> "a=b"; a key
					// seen twice keeps its last value.
					configMap.put(line.substring(0, splitPos).toLowerCase(Locale.US).trim(),
							line.substring(splitPos + 1, line.length()).trim());
				}

			}
		} catch (Exception e) {
			EPGSysLogger.error("Catch exception while read file,Message:" + e.toString());
		} finally {
			try {
				if (null != bufferedReader) {
					bufferedReader.close();
				}
				if (null != fileReader) {
					fileReader.close();
				}
			} catch (IOException e) {
				EPGSysLogger.error("Catch exception while close fileReader,Message:" + e.toString());
			}
		}

	}
	private String getConfig(String key) {
		String retStr;
		// Lower-casing matches the lower-cased keys that readFile stores, so lookups ignore case;
		// a missing key gives null.
		key = key.toLowerCase(Locale.US);
		if (configMap.containsKey(key)) {
			retStr = (String) configMap.get(key);
			return retStr;
		} else {
			return null;
		}
	}
	private String encryptBySHA256(String str) {
		return EncryptUtil.SHA256Coding(str);
	}
}
