/*
 * Reads and updates two XML files under the appserver.home config directory: timer-config.xml,
 * which holds login credentials and Timer parameters, and TaskSchedule.xml, which holds named
 * tasks whose child nodes are named attributes, plus a root reload flag. Each public method
 * re-parses the file from disk on every call and keeps no cached state, so edits made by another
 * writer show up on the next call. The public methods that touch these files are synchronized on
 * the class, so a read-modify-write in setTaskAttribute or setConfigParam cannot interleave with
 * another call inside this JVM.
 */
package com.huawei.iptvmw.util;

import com.adventnet.agent.utilities.xml.XMLDataReader;
import com.adventnet.agent.utilities.xml.XMLDataWriter;
import com.adventnet.agent.utilities.xml.XMLNode;
import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.uoa.bean.APPBASEUOAProxy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

public class TimerUtil {
    private TimerUtil()
    {}
    
    /**
     * Builds a new formatter on each call because SimpleDateFormat instances are not thread-safe;
     * the pattern gives a 24-hour clock with English locale symbols.
     */
    public static String df(Date date) {
        SimpleDateFormat _df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return _df.format(date);
    }
    
    

    /**
     * Succeeds only when both arguments exactly match, case-sensitively, the name and password
     * attributes of the login element; a null argument, a missing config file or a missing
     * attribute all yield false.
     */
    public static synchronized boolean login(String userName, String password) {
        if ((userName == null) || (password == null))
            return false;

        if (!(new File(_getConfigFileName())).exists()) {
            AppLogger.error(-1, "Read timer-Config.xml File Error! ");
            return false;
        }
        XMLDataReader _xml = new XMLDataReader(_getConfigFileName());
        XMLNode _root = _xml.getRootNode();

        XMLNode _login = _root.getChildNode("login");
        String _name = (String)_login.getAttribute("name");
        String _password = (String)_login.getAttribute("password");
        if (_name == null || _password == null) {
            return false;
        } else {
            if (userName.equals(_name) && password.equals(_password))
                return true;
            else
                return false;

        }
    }

    /**
     * Updates every child node whose name attribute matches in every task with the given name,
     * then writes the whole tree back; it returns true even when no task or attribute matched, as
     * long as the file is writable.
     */
    public static synchronized boolean setTaskAttribute(String timerTaskName,
            String attributeName, String attributeValue) {

        if ((timerTaskName == null) || (attributeName == null)
                || (attributeValue == null))
            return false;

        if (!(new File(_getTaskFileName())).exists())
            return false;
        XMLDataReader _xmlReader = new XMLDataReader(_getTaskFileName());
        XMLNode _root = _xmlReader.getRootNode();
        Vector _timerTask = _root.getChildNodes();
        Iterator _iterator = _timerTask.iterator();
        while (_iterator.hasNext()) {
            XMLNode _node = (XMLNode)_iterator.next();
            if (_node.getAttribute("name").equals(timerTaskName)) {
                int num = _node.getChildNodes().size();

                XMLNode _setNode = null;
                for (int i = 0; i < num; i++) {
                    _setNode = (XMLNode)_node.getChildNodes().elementAt(i);
                    if (_setNode.getAttribute("name").equals(attributeName))
                        _setNode.setNodeValue(attributeValue);
                }
            }

        }
        
        File f = new File(_getTaskFileName());
        // The write is attempted only when the file can be written; otherwise a fault alarm is
        // raised and false is returned, leaving the in-memory edits unsaved.
        if (f.canWrite()) {
           	new XMLDataWriter(_getTaskFileName(), _root);
        } else {
        	APPBASEUOAProxy.faultAlarm(602011203L);
        	AppLogger.error(-1, "write TaskSchedule.xml File Error! ");
        	return false;
        }

        return true;
    }

    /**
     * Joins the appserver.home property, config and the file name with the platform separator, so
     * a home of /opt/app gives /opt/app/config/TaskSchedule.xml; an unset property is appended as
     * the text null.
     */
    private static String _getTaskFileName() {
        String strSep = System.getProperty("file.separator");
        StringBuffer strTemp = new StringBuffer();
        strTemp.append(System.getProperty("appserver.home"));
        strTemp.append(strSep);
        strTemp.append("config");
        strTemp.append(strSep);
        strTemp.append("TaskSchedule.xml");

        return strTemp.toString();
    }

    /**
     * Returns null, not an empty map, when the config file is missing, so callers must tell the
     * two cases apart; a later parameter with the same upper-cased name overwrites an earlier one.
     */
    public static synchronized HashMap readSystemConfig() {
        HashMap _map = new HashMap();
        String sFilePath = _getConfigFileName();
        if (!(new File(sFilePath)).exists()) {
            AppLogger.error(-1, "Read timer-Config.xml File Error! ");
            return null;
        }
        XMLDataReader _xml = new XMLDataReader(sFilePath);
        XMLNode _root = _xml.getRootNode();
        XMLNode _timer = _root.getChildNode("Timer");
        Iterator _iterator = _timer.getChildNodes().iterator();
        while (_iterator.hasNext()) {
            XMLNode _param = (XMLNode)_iterator.next();
            String _name = (String)_param.getAttribute("name");
            String value = _param.getNodeValue();
            try {
                // A value that parses as an int is stored as an Integer, otherwise as the raw
                // String: name interval with value 30 gives INTERVAL mapped to Integer 30, while
                // value abc gives INTERVAL mapped to the String abc.
                int temp = Integer.parseInt(value);
                _map.put(_name.toUpperCase(), new Integer(temp));
            } catch (NumberFormatException ne) {
                _map.put(_name.toUpperCase(), value);
            } catch (Exception e) {
                ;
            }
        }
        return _map;
    }

    private static String _getConfigFileName() {
        String strSep = System.getProperty("file.separator");
        StringBuffer strTemp = new StringBuffer(128);
        strTemp.append(System.getProperty("appserver.home"));
        strTemp.append(strSep);
        strTemp.append("config");
        strTemp.append(strSep);
        strTemp.append("timer-config.xml");

        return strTemp.toString();
    }

    /**
     * Matches parameter names case-insensitively, in line with the upper-cased keys of
     * readSystemConfig, and rewrites every matching node; unlike the other methods it does not
     * first check that the file exists.
     */
    public static synchronized void setConfigParam(String paramName,
            int paramValue) {
        XMLDataReader _xml = new XMLDataReader(_getConfigFileName());
        XMLNode _root = _xml.getRootNode();
        XMLNode _timer = _root.getChildNode("Timer");
        Iterator _iterator = _timer.getChildNodes().iterator();
        while (_iterator.hasNext()) {
            XMLNode _param = (XMLNode)_iterator.next();
            String _name = (String)_param.getAttribute("name");
            if (_name.equalsIgnoreCase(paramName)) {
                _param.setNodeValue(String.valueOf(paramValue));
            }
        }
        new XMLDataWriter(_getConfigFileName(), _root);
    }

    /**
     * Returns the value of the first matching attribute node found in the first task that has it,
     * comparing both names case-sensitively; returns null when the file is missing or nothing
     * matches.
     */
    public static synchronized String getTaskAttribute(String timerTaskName,
            String attributeName) {
        File _file = new File(_getTaskFileName());
        if (!_file.exists())
            return null;
        XMLDataReader _xml = new XMLDataReader(_getTaskFileName());
        XMLNode _root = _xml.getRootNode();
        Vector _timerTask = _root.getChildNodes();
        Iterator _iterator = _timerTask.iterator();
        while (_iterator.hasNext()) {
            XMLNode _node = (XMLNode)_iterator.next();
            if (_node.getAttribute("name").equals(timerTaskName)) {
                int num = _node.getChildNodes().size();

                XMLNode _setNode = null;
                for (int i = 0; i < num; i++) {
                    _setNode = (XMLNode)_node.getChildNodes().elementAt(i);
                    if (_setNode.getAttribute("name").equals(attributeName)) {
                        return _setNode.getNodeValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 读取任务配置文件中的 reload 属性
     * 
     * @return reload 属性的值，文件或属性不存在时为 true
     */
    public static synchronized boolean reload() {
        File _file = new File(_getTaskFileName());
        if (!_file.exists())
            return true;// 没有配置文件时默认重新加载
        XMLDataReader _xml = new XMLDataReader(_getTaskFileName());
        XMLNode _root = _xml.getRootNode();
        String _reload = (String)_root.getAttribute("reload");
        // Boolean.valueOf is true only for the text true in any letter case, so a value such as
        // yes or 1 gives false.
        if (_reload != null)
            return Boolean.valueOf(_reload).booleanValue();
        return true;
    }

}
