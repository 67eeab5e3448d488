/*
 * Implements sendMessage without using its phone number or text, and always returns the same
 * success map.
 */
package com.huawei.iptvmw.msg;

import com.huawei.iptvmw.epg.interepg.bean.MessageExcute;

import java.util.HashMap;

public class ManagerMessage  implements MessageExcute {

    @Override
    public HashMap sendMessage(String phoneNum, String message) {
        HashMap resultMap = new HashMap();
        // The result code is stored as the string "0", not a number.
        resultMap.put("result", "0");
        resultMap.put("message", "Send message sucess");
        return resultMap;
    }
}
