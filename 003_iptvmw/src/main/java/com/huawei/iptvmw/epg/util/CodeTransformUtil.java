/*
 * Converts between a slash-form media code such as "Umai:MOVI/4567.root" and a 32-character code.
 * The long code has three parts: an 8-digit provider segment taken from the suffix, an 8-digit
 * type segment, and the number zero-padded to 16 characters. transMediaCode4Vas builds the long
 * form and transCode4Vas rebuilds the slash form, so the segment values in the two methods must
 * stay paired. isSMGCode applies the same '/' test that decides whether a code is converted.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.logger.EPGSysLogger;

/**
 * 内容编码转换
 * 
 */
public class CodeTransformUtil {
    private CodeTransformUtil() {
    }
    
    /**
     * 媒资编码转成底层编码
     * 
     * @param mediaCode
     *            媒资编码
     * @param codeType
     *            编码类型
     * @return 底层编码
     */
    public static String transMediaCode4Vas(String mediaCode, int codeType) {
        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug("Enter Func [transMediaCode4Vas] parm : mediaCode = "
                    + mediaCode + ",codeType:" + codeType);
        // A code without '/' is taken as already numeric and returned unchanged; a null mediaCode
        // throws NullPointerException here.
        if (mediaCode.indexOf("/") == -1) {
            if (EPGSysLogger.isError())
                EPGSysLogger.error("MediaCode(Number) doesn't need to Change!" + mediaCode);
            return mediaCode;
        }
        int keyIndex = 0;
        String returnCode = "";
        StringBuffer sb = new StringBuffer(32);
        // Suffixes are tested in this order and the first match wins. keyIndex marks where the
        // number ends; for a code with '/' but no known suffix it is the full length, so
        // everything after the '/' is copied.
        if (mediaCode.indexOf("@BESTV.SMG.SMG") != -1) {
            sb.append("00000001");
            keyIndex = mediaCode.indexOf("@BESTV.SMG.SMG");
        } else if (mediaCode.indexOf("@BESTV.STA.SMG") != -1) {
            sb.append("00000002");
            keyIndex = mediaCode.indexOf("@BESTV.STA.SMG");
        } else if (mediaCode.indexOf("@shanghai.smg") != -1) {
            sb.append("00000003");
            keyIndex = mediaCode.indexOf("@shanghai.smg");
        } else if (mediaCode.indexOf(".root") != -1) {
            sb.append("00000004");
            keyIndex = mediaCode.indexOf(".root");
        } else if (mediaCode.indexOf("/") != -1) {
            if (EPGSysLogger.isError())
                EPGSysLogger.error("MediaCode is special: " + mediaCode);
            sb.append("00000005");
            keyIndex = mediaCode.length();
        }
        int index1 = mediaCode.indexOf("/");
        // judgeIndex is one more than the number's length: "Umai:MOVI/4567.root" gives index1 9,
        // keyIndex 14 and judgeIndex 5.
        int judgeIndex = keyIndex - index1;
        // Types 0, 4 and 10 pick the segment from case-sensitive keywords in the code, and the
        // first match wins. An unlisted codeType appends no type segment, which leaves a
        // 24-character result.
        switch (codeType) {
            case 0:
            case 4:
            case 10:
                if (mediaCode.indexOf("PROG") != -1) {
                    sb.append("00000001");
                } else if (mediaCode.indexOf("MOVI") != -1) {
                    sb.append("00000002");
                } else if (mediaCode.indexOf("SERI") != -1) {
                    sb.append("00000010");
                } else if (mediaCode.indexOf("package") != -1) {
                    sb.append("00000010");
                } else if (mediaCode.indexOf("vod") != -1) {
                    sb.append("00000001");
                } else {
                    sb.append("00000001");
                }
                break;
            case 1:
            case 2:
            case 3:
            case 5:
                sb.append("00000005");
                break;
            case 200:
                sb.append("00000009");
                break;
            case 300:
                sb.append("00000007");
                break;
            default:
                break;
        }
        String zeroStr = "0000000000000000";
        // Pads the number to 16 characters with 17 - judgeIndex zeros. In the example, 12 zeros
        // and then "4567" give "00000004" + "00000002" + "0000000000004567". A number longer than
        // 16 characters makes the count negative, and substring throws
        // StringIndexOutOfBoundsException.
        sb.append(zeroStr.substring(0, 17 - judgeIndex));
        sb.append(mediaCode.substring(index1 + 1, keyIndex));
        returnCode = sb.toString();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("MediaCode is:" + mediaCode);
            EPGSysLogger.debug("MediaCode after Change is:" + returnCode);
        }
        return returnCode;
    }
    
    /**
     * True when the code contains '/', the same test transMediaCode4Vas uses before converting;
     * null throws NullPointerException.
     */
    public static boolean isSMGCode(String SMGCode) {
        if (SMGCode.indexOf("/") == -1) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * 底层编码转成媒资编码
     * 
     * @param code
     *            底层编码
     * @return 媒资编码
     */
    public static String transCode4Vas(String code) {
        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug("Enter Func [transCode4Vas] parm : code = " + code);
        // Only exact 32-character codes are decoded; null or any other length is returned as
        // given.
        if (code == null || code.length() != 32) {
            if (EPGSysLogger.isError())
                EPGSysLogger.error("Code's lenth is not 32!" + code);
            return code;
        }
        String returnCode = "";
        StringBuffer sb = new StringBuffer();
        String copid = code.substring(0, 8);
        String contentType = code.substring(8, 16);
        String number = code.substring(16);
        
        sb.append("Umai:");
        // Segments 00000005, 00000009 and 00000007, written for codeTypes 1-3/5, 200 and 300,
        // decode here as CHAN, CATE and SCHE. An unlisted segment adds no name.
        if (contentType.equals("00000001"))
            sb.append("PROG");
        else if (contentType.equals("00000002"))
            sb.append("MOVI");
        else if (contentType.equals("00000003"))
            sb.append("CAST");
        else if (contentType.equals("00000004"))
            sb.append("CARM");
        else if (contentType.equals("00000005"))
            sb.append("CHAN");
        else if (contentType.equals("00000006"))
            sb.append("PHCH");
        else if (contentType.equals("00000007"))
            sb.append("SCHE");
        else if (contentType.equals("00000008"))
            sb.append("PICT");
        else if (contentType.equals("00000009"))
            sb.append("CATE");
        else if (contentType.equals("00000010"))
            sb.append("SERI");
        else if (contentType.equals("00000011"))
            sb.append("PACK");
        
        sb.append("/");
        String zeroStr = "0000000000000000";
        // first non-zero digit of the number, found via the compareTo difference against all zeros
        char flag = (char) (number.compareTo(zeroStr) + 48);
        // For "0000000000004567", compareTo yields 4, so flag is '4' and its first index is 12,
        // which keeps "4567". Only zeros precede that digit, so its first occurrence is the first
        // non-zero digit. An all-zero number keeps all 16 zeros.
        int index = number.indexOf(flag);
        sb.append(number.substring(index));
        // A provider segment with no listed suffix, such as 00000005 from the catch-all branch,
        // adds no suffix.
        if (copid.equals("00000001"))
            sb.append("@BESTV.SMG.SMG");
        else if (copid.equals("00000002"))
            sb.append("@BESTV.STA.SMG");
        else if (copid.equals("00000003"))
            sb.append("@shanghai.smg");
        else if (copid.equals("00000004"))
            sb.append(".root");
        returnCode = sb.toString();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Code is:" + code);
            EPGSysLogger.debug("Code after Change is:" + returnCode);
        }
        return returnCode;
        
    }
}
