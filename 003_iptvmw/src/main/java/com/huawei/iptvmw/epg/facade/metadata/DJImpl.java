/*
 * Implements the DJ facade for one user. It reads the data it needs from the UserProfile given at
 * construction and passes that data, with the caller's arguments, to the shared DJImplHelp
 * instance. Exam and courseware queries add the user's relation area ids, and history lookups add
 * the user id. addEvaluation sends a fuller set of user data.
 */
package com.huawei.iptvmw.epg.facade.metadata;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.DJ;
import com.huawei.iptvmw.facade.bean.info.ExamQuestion;
import com.huawei.xtvmw.condition.Condition;

import java.util.List;

public class DJImpl implements DJ {
    private UserProfile userProfile;

    private DJImplHelp help;

    /**
     * The profile is not checked here, so a null profile throws NullPointerException at the first
     * method call instead.
     */
    public DJImpl(UserProfile Profile) {
        this.userProfile = Profile;
        this.help = DJImplHelp.getInstance();
    }

    public int addEvaluation(String contentID, int contentType, int result) {
        String userID = userProfile.getUserId();
        String acsIP = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        String loginOccasion = userProfile.getLoginOccasion();
        String userGroupId = userProfile.getUserGroupId();
        String[] userBizDomains = userProfile.getUserBizDomains();
        // Sends the user id, ACS address and port, login occasion, group and product packages with
        // the content data, and returns the helper's int unchanged.
        return help.addEvaluation(userID, contentID, contentType, result, acsIP, acsPort, loginOccasion, userGroupId,
                userBizDomains);
    }

    public List<ExamQuestion> buildTestPaperByExamPaperId(String examPaperId) {
        String[] areaIds = userProfile.getRelationAreaIds();
        return help.buildTestPaperByExamPaperId(examPaperId, areaIds);
    }

    public List getExamPaperList(Condition condition, int station, int length) {
        String[] relationAreaIds = userProfile.getRelationAreaIds();
        return help.getExamPaperList(condition, station, length, relationAreaIds);
    }

    public List getExamQuestionsList(Condition condition, int station, int length) {
        String[] relationAreaIds = userProfile.getRelationAreaIds();
        return help.getExamQuestionsList(condition, station, length, relationAreaIds);
    }

    public List queryHistoryQuestion(int station, int length) {
        String userId = userProfile.getUserId();
        return help.queryHistoryQuestion(userId, station, length);
    }

    public List searchCoursewares(Condition condition, int station, int length) {
        String[] relationAreaIds = userProfile.getRelationAreaIds();

        // Unlike the exam list calls, this one passes the area ids second, ahead of station and
        // length.
        return help.searchCoursewares(condition, relationAreaIds, station, length);
    }
}
