package com.huawei.iptvmw.adapter.agent;

import com.huawei.iptvmw.bssanhui.soapservice.bean.GetPointsInfo;
import com.huawei.iptvmw.bssanhui.soapservice.bean.PointsConsumptionInfo;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsResp;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsResp;

/**
 * Test stand-in of the points BSS: user "u1" earned 30 points on 20260101, other users none.
 */
public class PointsBssStandIn {
    public QueryGetPointsRecordsResp queryGetPointsRecords(QueryGetPointsRecordsReq req) {
        QueryGetPointsRecordsResp resp = new QueryGetPointsRecordsResp();
        resp.setUserID(req.getUserID());
        if ("u1".equals(req.getUserID())) {
            GetPointsInfo info = new GetPointsInfo();
            info.setGetDate("20260101");
            info.setGetType("order");
            info.setPoints(30);
            resp.setGetPointsInfos(new GetPointsInfo[] {info});
        } else {
            resp.setResult(1);
            resp.setDescription("no such user");
        }
        return resp;
    }

    public QueryPointsConsumpRecordsResp queryPointsConsumpRecords(QueryPointsConsumpRecordsReq req) {
        QueryPointsConsumpRecordsResp resp = new QueryPointsConsumpRecordsResp();
        resp.setUserID(req.getUserID());
        resp.setPointsConsumptionInfos(new PointsConsumptionInfo[0]);
        return resp;
    }
}
