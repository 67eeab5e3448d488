package com.huawei.iptvmw.msg;

import com.huawei.iptvmw.adapter.service.TvmsService;
import com.huawei.iptvmw.epg.interepg.bean.MessageExcute;
import com.huawei.iptvmw.epg.itv.util.ItvServiceUtil;

import java.util.HashMap;

public class ManagerMessage  implements MessageExcute {

    @Override
    public HashMap sendMessage(String phoneNum, String message) {
        HashMap resultMap = new HashMap();
        // posted through the ACS's short-message gateway (/ACS/ShortMessageService); a failure is reported, not thrown
        int result;
        try {
            result = ItvServiceUtil.getShortMessageService().postMessage(phoneNum, message);
        } catch (RuntimeException e) {
            resultMap.put("result", "-1");
            resultMap.put("message", e.getMessage());
            return resultMap;
        }
        resultMap.put("result", String.valueOf(result));
        resultMap.put("message", TvmsService.POST_SUCCESS == result ? "Send message sucess" : "Send message failed");
        return resultMap;
    }
}
