/*
 * Friend recommendation handling for the MTV side. The sender's profile is found by mobile number.
 * Each add or removal handled by the shared handler is then mirrored to MTV through friendshare.
 * That call builds one share entry addressed to the friend's UIUID and sends it over SOAP. A null
 * response or a result of 0 counts as failure, and the request details are then logged at error
 * level.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter.mtv;

import com.huawei.iptvmw.datarelay.multiscreen.FriendRecommendObject;
import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.mtv.bean.TraceMsg;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.CommendList;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.FriendshareRevResp;
import com.huawei.iptvmw.epg.multiscreen.adapter.FriendRecommendMutualHandler;
import com.huawei.iptvmw.epg.multiscreen.bean.FriendRecommend;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.util.List;

public class FriendRecommendHandler extends FriendRecommendMutualHandler {

    /**
     * A no-argument constructor is kept alongside the profile-taking one, which hands its profile
     * to the parent.
     */
    public FriendRecommendHandler() {
        
    }
    
    public FriendRecommendHandler(UserProfile userProfile) {
        super(userProfile);
    }

    @Override
    protected UserProfile getUserProfile(MutliScreenObject object) {

        FriendRecommendObject fo = (FriendRecommendObject) object;

        // The user ID of the recommendation object is treated as a mobile number; the resulting
        // profile must be an MTVUserProfile or the cast throws.
        MTVUserProfile userProfile = (MTVUserProfile) MultiScreenService.getInstance()
                .getUserProfileFromMobileNbr(fo.getUserId());
        userProfile.setSrcBiz(object.getSrcTerminal());
        return userProfile;
    }

    @Override
    protected void addFriendRecommend(FriendRecommendObject.MultiFriendRecommend recommend,
            List<FriendRecommend> recommendList, FriendRecommend fr, UserProfile userProfile) {
        // The parent stores the recommendation first, and the ADD share is then sent to MTV.
        super.addFriendRecommend(recommend, recommendList, fr, userProfile);
        friendshare(recommend, recommendList, "ADD", userProfile);
    }

    private void writeFailed2DB(FriendshareRevReq req) {
        String uiuid = req.getUIUID();
        // Only the first update entry is read, which matches friendshare always sending exactly
        // one; the fields are appended to one error line with no separators between them.
        CommendList updateList = req.getUpdateList()[0];
        
        String feeType = updateList.getFeetype();
        String destUiuid = updateList.getFriendUIUID();
        String oper = updateList.getOperation();
        String uicid = updateList.getUICID();
        String uipid = updateList.getUIPID();
        
        StringBuffer sb = new StringBuffer();
        sb.append("uiuid = ").append(uiuid);
        sb.append("feetype = ").append(feeType);
        sb.append("destuiuid = ").append(destUiuid);
        sb.append("oper = ").append(oper);
        sb.append("uicid = ").append(uicid);
        sb.append("uipid = ").append(uipid);
        
        EPGSysLogger.error("[failed soap to MTV] " + sb.toString());

    }

    private void friendshare(FriendRecommendObject.MultiFriendRecommend recommend,
            List<FriendRecommend> recommendList, String oper,
            UserProfile userProfile) {

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("friendshare to MTV with recommend:")
                    .append(String.valueOf(recommend)).append("\r\n");
            sb.append(String.valueOf(recommendList)).append("\r\n");
            sb.append(oper).append("\r\n");
            sb.append("userProfile[UserBizDomains = ")
                    .append(StringUtil.arraysToString(userProfile
                            .getUserBizDomains())).append(",AccountInfo = ")
                    .append(userProfile.getAccountInfo()).append("]");
            EPGSysLogger.debug(sb.toString());
        }

        FriendshareRevReq req = new FriendshareRevReq();
        req.setAction("UPDATE");
        req.setSOP("MTV");
        TraceMsg msg = new TraceMsg();
        msg.setTraceParameterName("STBIP");
        msg.setTraceParameterValue("127.0.0.1");
        TraceMsg[] msgs = { msg };
        req.setTraceMsg(msgs);
        // The request is addressed to the receiving friend's UIUID, while the sender's account ID
        // goes into the update entry.
        req.setUIUID(recommend.getFrienduiuid()); // 接收好友的用户标识

        String uicid = recommend.getContentId();
        String uipid = recommend.getUipid();
        String srcTerminal = getTerminalString(userProfile);

        // A single entry holds content ID, UIPID, commend time, fee type as text, the sender's
        // account ID, the operation and the source terminal.
        CommendList[] updateList = { new CommendList(uicid, uipid, null,
                recommend.getCommendtime(), String.valueOf(recommend.getFeeType()),
                userProfile.getAccountInfo().getAccountId(), oper, srcTerminal, null) };

        req.setUpdateList(updateList);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("friendshare req is: "
                    + CommonUtil.toString(req, EPGConstants.LINE_SEPARATOR));
        }
        FriendshareRevResp resp = MTVSoapClient.friendshare(req);

        // A missing response or a result of 0 is treated as failure: the request is logged and the
        // method returns without logging the response.
        if (resp == null || (resp.getResult() == 0)) {
            EPGSysLogger.error("soap to mtv failed. now write failed record to database");
            writeFailed2DB(req);
            return;
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("friendshare resp is: "
                    + CommonUtil.toString(resp, EPGConstants.LINE_SEPARATOR));
        }

    }

    @Override
    protected void removeFriendRecommend(FriendRecommendObject.MultiFriendRecommend recommend,
            List<FriendRecommend> recommendList, UserProfile userProfile) {
        // The parent removes the recommendation first, and the DELETE share is then sent to MTV.
        super.removeFriendRecommend(recommend, recommendList, userProfile);
        friendshare(recommend, recommendList, "DELETE", userProfile);
    }

}
