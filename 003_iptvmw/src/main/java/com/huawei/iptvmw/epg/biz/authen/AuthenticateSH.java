/*
 * Authenticates a login against a remote web service and flattens the response into a string map.
 * On success it also updates the shared user profile. A missing response yields only RETCODE
 * "1001". When the result is "0", the user's business domains, IP and token are set first, then
 * the create-user and update-profile commands run in that order. The subscribed-channel list is
 * rebuilt after every outcome, and the map is returned.
 */
package com.huawei.iptvmw.epg.biz.authen;

import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BossClient;
import com.huawei.iptvmw.epg.biz.BusinessCommand;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.condition.Criteria;
import com.shtel.iptv3a.webservice.EPGAuthOutData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthenticateSH extends AbstractrAuthenticate {

    /**
     * A new client is created with each authenticator in the constructor.
     */
    private BossClient client;
    /**
     * This profile is shared with the commands built in createCommandList and is changed on a
     * successful login.
     */
    private UserProfile userProfile = null;

    public AuthenticateSH(UserProfile userProfile) {
        client = new BossClient();
        this.userProfile = userProfile;
    }


    /**
     * Every response field is copied into the map even when the login fails. Only the profile
     * updates and commands depend on success.
     */
    @Override
    protected Map<String, String> processAthenticate(ParametersLogin parameters) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func[AuthenticateSH.processAthenticate()]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("Authentication's parms = parameters: ").append(EPGConstants.LINE_SEPARATOR);
            sb.append(parameters.toString()).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        // ...........Call shanghai webservice............
        EPGAuthOutData resp = client.authenticate(parameters);
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Result of authentication: ").append(EPGConstants.LINE_SEPARATOR);
            if (resp != null) {
                sb.append("Authentication's result = resp: ").append(EPGConstants.LINE_SEPARATOR);
                sb.append("Result          = " + resp.getResult()).append(EPGConstants.LINE_SEPARATOR);
                sb.append("UserID          = " + resp.getUserID()).append(EPGConstants.LINE_SEPARATOR);
                sb.append("EPGGroupNMB     = " + resp.getEPGGroupNMB()).append(EPGConstants.LINE_SEPARATOR);
                sb.append("UserGroupNMB    = " + resp.getUserGroupNMB()).append(EPGConstants.LINE_SEPARATOR);
                sb.append("MAC             = " + resp.getMAC()).append(EPGConstants.LINE_SEPARATOR);
                sb.append("STBID           = " + resp.getSTBID()).append(EPGConstants.LINE_SEPARATOR);
                sb.append("TokenExpiredTime = " + resp.getTokenExpiredTime()).append(EPGConstants.LINE_SEPARATOR);
                sb.append("Products        = " + resp.getProducts()).append(EPGConstants.LINE_SEPARATOR);
                sb.append("Description     = " + resp.getDescription()).append(EPGConstants.LINE_SEPARATOR);
            }
            EPGSysLogger.debug(sb.toString());
        }
        Map<String, String> authenticationResult = new HashMap<String, String>();
        // Without a response, the map holds only RETCODE, so RETMSG and the other keys are absent.
        // getMsgByTeleCode does have an entry for "1001".
        if (null == resp) {
            authenticationResult.put("RETCODE", "1001");
        } else {
            authenticationResult.put("RETCODE", resp.getResult());
            authenticationResult.put("RETMSG", resp.getDescription());
            //这里的productID存放用户哪些产品
            authenticationResult.put("productId", resp.getProducts());
            authenticationResult.put("STBID", resp.getSTBID());
            authenticationResult.put("TOKEN_EXPIRED_TIME", resp.getTokenExpiredTime());
            // 户号
            authenticationResult.put("USERID", resp.getUserID());
            // 所属地市信息
            authenticationResult.put("EPGGROUPNMB", resp.getEPGGroupNMB());
            //用户MAC地址
            authenticationResult.put("MAC", resp.getMAC());
            // 用户组编号
            authenticationResult.put("USERGROUPNMB", resp.getUserGroupNMB());
            // Only the exact result "0" counts as success.
            if ("0".equals(resp.getResult())) {
                //登录成功，更新bizDomain为用户业务和数据统一。再次赋值bizDomain
				String[] userBizDomains = new String[]{BizDomain.getLocalUserBizDomain()};
                // The domains, IP and token are set before any command runs.
                BizDomain.setBizDomainsAfterLogin(userProfile, userBizDomains, BizDomain.getLocalDataBizDomains());
                userProfile.setStbIp(parameters.getIp());
                userProfile.setUserToken(parameters.getUserToken());
                // A fresh list is built on each login. Each command executes only if its
                // canExceute accepts this response.
                List<BusinessCommand<?, EPGAuthOutData>> commands = createCommandList();
                for (BusinessCommand<?, EPGAuthOutData> command : commands) {
                    if (command.canExceute(resp)) {
                        command.execute(resp);
                    }
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func[AuthenticateSH.processAthenticate()]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("authenticationResult = " + authenticationResult).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        // This runs after success, failure and a null response alike, using whatever the profile
        // holds at that point.
        buildChanOrdered(userProfile);
        return authenticationResult;
    }

    /**
     * The capacity of 2 matches the two commands added. The create command is added before the
     * update command.
     */
    private List<BusinessCommand<?, EPGAuthOutData>> createCommandList() {
        List<BusinessCommand<?, EPGAuthOutData>> commandList = new ArrayList<BusinessCommand<?, EPGAuthOutData>>(2);
        commandList.add(new CreateUserCommand(userProfile));
        commandList.add(new UpdateUserProfileCommand(userProfile));
        return commandList;


    }

    /**
     * Sets the user and a false order flag on Channel through its static setters, then fetches
     * channels through the repository and rebuilds the channel list for this profile.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void buildChanOrdered(UserProfile profile) {
        OnlineUsersManager.getInstance();
        Channel.setCurrentUser(profile.getUserseq());
        Channel.setOrderSet(false);
        Criteria criteria = new Criteria(Channel.class);
        Repository repository = RepositoryFactory.factory();
        // Requests results from offset 0 with a limit of 9999.
        List chanList = repository.getList(criteria, 0, 9999);
        // The element at index 1 of the returned list must itself be a list of entities. A result
        // with fewer than two elements throws IndexOutOfBoundsException.
        List<Entity> searchList = (List<Entity>) chanList.remove(1);
        UserSubscribe subscribeList = profile.getSubscribeList();
        String loginOccasion = profile.getLoginOccasion();
        String categoryId = "-1";
        int businessId = 2;
        // The category "-1" and business id 2 are passed through as fixed values together with the
        // profile's subscriptions and login occasion.
        EPGUtil.buildChannelList(searchList, subscribeList, loginOccasion, categoryId, businessId);
    }

}
