/*
 * Builds a multi-line text dump of any object for logging by calling its public getters through
 * reflection. logMDN walks the object's public methods, skips non-getters and a few metadata
 * getters, and appends "name : value" for plain properties. Six specific getter names are routed
 * to private helpers, which expand a known array or wrapper type into one indented line per
 * element. Each helper returns an empty string when handed null, so absent collections drop out of
 * the dump.
 */
package com.huawei.iptvmw.adapter.utility;

import com.huawei.mdn.adapter.mw.ArrayOf_tns1_DefaultVodItem;
import com.huawei.mdn.adapter.mw.ArrayOf_tns1_ProgItem;
import com.huawei.mdn.adapter.mw.ArrayOf_tns1_VodItem;
import com.huawei.mdn.adapter.mw.msg.DefaultVodItem;
import com.huawei.mdn.adapter.mw.msg.ProgItem;
import com.huawei.mdn.adapter.mw.msg.VodItem;
import com.huawei.mdn.mw.msg.MDNMetadataInfo;
import com.huawei.mdn.mw.msg.SGListInfo;
import com.huawei.mdn.mw.msg.URLList;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 日志处理公共类.
 */
public class MDNOldLogTool {
    /** 换行符. */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /** 空串. */
    public static final String BLANK = "";

    /**
     * 通过反射，获取对象成员变量.
     *
     * @param obj 对象
     * @param info 描述
     * @return 日志记录
     */
    public static String logMDN(Object obj, String info) {
        // A null object yields an empty string rather than just the header, so callers can append
        // the result without checking.
        if (obj == null) {
            return BLANK;
        }

        // getMethods returns every public method, including inherited ones, in no guaranteed
        // order, so the order of entries in the dump is not fixed.
        Method[] m = obj.getClass().getMethods();
        if (null == m) {
            return BLANK;
        }
        // Accessibility is set on the whole array in one call, and it covers only the public
        // methods collected above.
        AccessibleObject.setAccessible(m, true);

        StringBuffer sb = new StringBuffer();
        sb.append(info + LINE_SEPARATOR);

        for (int i = 0; i < m.length; i++) {
            String mName = m[i].getName();
            // Only names starting with "get" are kept; the named exclusions are getClass, which
            // every object has, and getters that return serializer or type metadata rather than
            // data.
            if (!m[i].getName().substring(0, 3).equals("get")
                    || mName.equals("getSerializer") || mName.equals("getDeserializer")
                    || mName.equals("getClass") || mName.equals("getTypeDesc")) {
                // 剔除非get方法以及客户端相关方法
                continue;
            }

            try {
                // A null argument array counts as no arguments, so a getter that needs parameters
                // throws IllegalArgumentException and is skipped by the catch below; a getter that
                // itself throws surfaces as InvocationTargetException and is skipped the same way.
                Object o = m[i].invoke(obj, null);
                // Names are matched exactly, and each special return value is cast to the type its
                // helper expects; a null return is passed through, and the helper writes nothing
                // for it.
                if (mName.equals("getMetadataSet")) {
                    sb.append(logMDNMeta(o));
                } else if (mName.equals("getURLItem")) {
                    sb.append(logURLItem((URLList[]) o));
                } else if (mName.equals("getSGList")) {
                    sb.append(logSGListInfo((SGListInfo[]) o));
                } else if (mName.equals("getDefaultVodItem")) {
                    sb.append(logDefaultVodItem((ArrayOf_tns1_DefaultVodItem) o));
                } else if (mName.equals("getNvodItem")) {
                    sb.append(logNvodItem((ArrayOf_tns1_VodItem) o));
                } else if (mName.equals("getVirtualChannelItem")) {
                    sb.append(logVirtualChannelItem((ArrayOf_tns1_ProgItem) o));
                } else {
                    // String concatenation prints a null value as "null" and an array as its
                    // identity string, not its contents; entries are separated by tabs on the line
                    // after the header.
                    sb.append(m[i].getName() + " : ");
                    sb.append(o + "\t");
                }
            } catch (final IllegalArgumentException e) {
                continue;
            } catch (final IllegalAccessException e) {
                continue;
            } catch (final InvocationTargetException e) {
                continue;
            }
        }

        return sb.toString();
    }

    private static String logMDNMeta(Object o) {
        // instanceof is false for null as well as for any other type, so both cases return an
        // empty string before the cast.
        if (!(o instanceof MDNMetadataInfo[])) {
            return BLANK;
        }

        MDNMetadataInfo[] infos = (MDNMetadataInfo[]) o;
        StringBuffer sb = new StringBuffer();

        if (infos != null) {
            sb.append("getMDNMetadataInfo = ");
            sb.append(LINE_SEPARATOR);

            for (int i = 0; i < infos.length; i++) {
                // Each element gets one line, labelled by its position; a two-element array gives
                // rows "MDNMetadataInfo[0] : ..." and "MDNMetadataInfo[1] : ..." under the
                // heading.
                sb.append("\tMDNMetadataInfo[" + i + "] : ");

                sb.append("BroadcastType = ");
                sb.append(infos[i].getBroadcastType());
                sb.append("\tBTVType = ");
                sb.append(infos[i].getBTVType());
                sb.append("\tFileID = ");
                sb.append(infos[i].getFileID());
                sb.append("\tLastResult = ");
                sb.append(infos[i].getLastResult());
                sb.append("\tMuticastIP = ");
                sb.append(infos[i].getMuticastIP());
                sb.append("\tMuticastPort = ");
                sb.append(infos[i].getMuticastPort());
                sb.append("\tMuticastReceiveIP = ");
                sb.append(infos[i].getMuticastReceiveIP());
                sb.append("\tMuticastReceivePort = ");
                sb.append(infos[i].getMuticastReceivePort());
                sb.append("\tMuticastSendIP = ");
                sb.append(infos[i].getMuticastSendIP());
                sb.append("\tMuticastSendPort = ");
                sb.append(infos[i].getMuticastSendPort());
                sb.append("\tTimeShiftFlag = ");
                sb.append(infos[i].getTimeShiftFlag());
                sb.append("\tURL = ");
                sb.append(infos[i].getURL());
                sb.append(LINE_SEPARATOR);
            }
        }
        return sb.toString();
    }

    private static String logSGListInfo(SGListInfo[] sgItems) {
        StringBuffer sb = new StringBuffer();

        if (sgItems != null) {
            // This heading and its rows carry two and three leading tabs, deeper than the other
            // helpers, which use none and one.
            sb.append("\t\tgetSgListInfo = ");
            sb.append(LINE_SEPARATOR);

            for (int i = 0; i < sgItems.length; i++) {
                sb.append("\t\t\tSgList[" + i + "] : ");

                sb.append("getBandwidth = ");
                sb.append(sgItems[i].getBandwidth());
                sb.append("\tMaxDiskSpace = ");
                sb.append(sgItems[i].getMaxDiskSpace());
                sb.append("\tMinDiskSpace = ");
                sb.append(sgItems[i].getMinDiskSpace());
                sb.append("\tOnlineUsers() = ");
                sb.append(sgItems[i].getOnlineUsers());
                sb.append("\tServiceGroupId = ");
                sb.append(sgItems[i].getServiceGroupId());
                sb.append("\tSGDesc = ");
                sb.append(sgItems[i].getSGDesc());
                sb.append(LINE_SEPARATOR);
            }
        }

        return sb.toString();
    }

    private static String logURLItem(URLList[] list) {
        StringBuffer sb = new StringBuffer();

        if (list != null) {
            sb.append("getURLlist = ");
            sb.append(LINE_SEPARATOR);

            for (int i = 0; i < list.length; i++) {
                // Each row holds the file id, the operation result and the URL of one list entry.
                sb.append("\tURLList[" + i + "] : ");
                sb.append("FileID = ");
                sb.append(list[i].getFileID());
                sb.append("\tOperationResult = ");
                sb.append(list[i].getOperationResult());
                sb.append("\tURL = ");
                sb.append(list[i].getURL());
                sb.append(LINE_SEPARATOR);
            }
        }
        return sb.toString();
    }

    private static String logDefaultVodItem(ArrayOf_tns1_DefaultVodItem items) {
        StringBuffer sb = new StringBuffer();

        if (items != null) {
            // The wrapper and its inner array are checked separately, and either one being null
            // gives an empty string; an empty inner array still writes the heading, with no rows.
            DefaultVodItem[] vis = items.getItem();
            if (null == vis) {
                return "";
            }

            int num = vis.length;

            sb.append("getDefaultVodItem = ");
            sb.append(LINE_SEPARATOR);

            for (int i = 0; i < num; i++) {
                sb.append("\tDefaultVodItem[" + i + "] : ");
                sb.append("FileID = ");
                sb.append(vis[i].getFileId());

                sb.append("\tContentId = ");
                sb.append(vis[i].getContentId());
                sb.append(LINE_SEPARATOR);
            }
        }

        return sb.toString();
    }

    private static String logNvodItem(ArrayOf_tns1_VodItem items) {
        StringBuffer sb = new StringBuffer();

        if (items != null) {
            // Same wrapper handling as logDefaultVodItem: a null inner array gives an empty
            // string, and each row shows FileID and ContentId under an NvodItem label.
            VodItem[] vis = items.getItem();
            if (null == vis) {
                return "";
            }

            int num = vis.length;

            sb.append("getNvodItem = ");
            sb.append(LINE_SEPARATOR);

            for (int i = 0; i < num; i++) {
                sb.append("\tNvodItem[" + i + "] : ");
                sb.append("FileID = ");
                sb.append(vis[i].getFileId());

                sb.append("\tContentId = ");
                sb.append(vis[i].getContentId());
                sb.append(LINE_SEPARATOR);
            }
        }

        return sb.toString();
    }

    private static String logVirtualChannelItem(ArrayOf_tns1_ProgItem items) {
        StringBuffer sb = new StringBuffer();

        if (items != null) {
            // Same wrapper handling as the other item helpers, but each row also carries the start
            // time of the program item.
            ProgItem[] vis = items.getItem();
            if (null == vis) {
                return "";
            }

            int num = vis.length;

            sb.append("getVirtualChannelItem = ");
            sb.append(LINE_SEPARATOR);

            for (int i = 0; i < num; i++) {
                sb.append("\tProgItem[" + i + "] : ");
                sb.append("FileID = ");
                sb.append(vis[i].getFileId());

                sb.append("\tContentId = ");
                sb.append(vis[i].getContentId());

                sb.append("\tStartTime = ");
                sb.append(vis[i].getStartTime());
                sb.append(LINE_SEPARATOR);
            }
        }

        return sb.toString();
    }
}
