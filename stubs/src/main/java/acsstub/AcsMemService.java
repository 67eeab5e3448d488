/*
 * Stand-in for the ACS/MEM sign-in and ordering server: the MEM4EPG operations the EPG calls,
 * answered from the users and products of an AcsStore. Sign-in checks the password (plain, MD5 or
 * the STB's 3DES authenticator; a phone of the seed signs in by its number, flow 0004; the open API
 * flow without a password is the EPG's own check of the user, taken as it is) and hands
 * out a user token; a pay-per-view product is ordered for one of its contents only; orders are
 * never paid here, so every other new order is answered "not paid"; the
 * users' own contents, questions, reminders and network recordings are kept in memory. The ESB
 * password check, which the stand-in cannot serve, answers no result.
 */
package acsstub;

import com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserQuestionReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserQuestionResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.CancelPreductFeeResponse;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ClearUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ClearUserContentResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteUserContentResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvTimedReminder;
import com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ModifyUserQuestionReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ModifyUserQuestionResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderableProduct;
import com.huawei.iptvmw.mem.epg.soapservice.bean.PreductFeeReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RenewReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RenewResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserProduct;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserQuestion;
import com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBRequest;
import com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBResponse;
import com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserResp;
import com.huawei.iptvmw.mem.epg.soapservice.service.MEM4EPGSoap;
import com.huawei.iptvmw.token.AcsTokenTool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AcsMemService implements MEM4EPGSoap
{
    /** Codes of the ACS answers, as the EPG reads them (EPGErrorCode, DTMappings). */
    static final int OK = 0;

    static final int AUTH_FAILED = 0x02010001;

    static final int USER_NOT_REGISTERED = 0x02010102;

    static final int PASSWORD_ERROR = 33620481;

    static final int AUTHORIZATION_NOPROD = 0x02020001;

    static final int AUTHORIZATION_FAILED = 0x02020002;

    static final int SUBSCRIPTION_FAILED = 0x02030001;

    static final int SUBSCRIPTION_ALREADYORDER = 0x02030300;

    static final int CANCEL_NOTSUBSCRIBED = 0x02040004;

    static final int CHANGEPASSWORD_FAILED = 0x02050001;

    private static final String FOREVER = "20991231235959";

    private final AcsStore store;

    private final String acsIp;

    private final String acsPort;

    public AcsMemService(AcsStore store, String acsIp, String acsPort)
    {
        this.store = store;
        this.acsIp = acsIp;
        this.acsPort = acsPort;
    }

    private static String now()
    {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
    }

    /**
     * A fresh token for the user, marked with the sign-in time; the previous one stops working.
     */
    private void signIn(AcsStore.User user)
    {
        Calendar issued = Calendar.getInstance();
        user.token = AcsTokenTool.createUserToken(store.setting("id", "acs01"), issued);
        Calendar expired = (Calendar)issued.clone();
        expired.add(Calendar.HOUR, Integer.parseInt(store.setting("tokenHours", "24")));
        user.tokenExpiredTime = new SimpleDateFormat("yyyyMMddHHmmss").format(expired.getTime());
    }

    static String md5(String text)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
            {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String text)
    {
        return null == text || text.length() == 0;
    }

    /**
     * The password given in clear or as its MD5; else the STB authenticator, a 3DES (ECB) text
     * "random$token$userId$stbId$ip$mac$reserved$CTC" keyed with the password padded with '0' to
     * 24 characters, which must decrypt and name the user.
     */
    static boolean passwordMatches(AcsStore.User user, String password, String authenticator)
    {
        if (null == user.password)
        {
            return false;
        }
        if (null != password && password.length() > 0)
        {
            return password.equals(user.password) || password.equalsIgnoreCase(md5(user.password));
        }
        if (null == authenticator || authenticator.length() == 0 || authenticator.length() % 2 != 0)
        {
            return false;
        }
        StringBuilder key = new StringBuilder(user.password);
        while (key.length() < 24)
        {
            key.append('0');
        }
        try
        {
            byte[] data = new byte[authenticator.length() / 2];
            for (int i = 0; i < data.length; i++)
            {
                data[i] = (byte)Integer.parseInt(authenticator.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(key.substring(0, 24).getBytes(StandardCharsets.US_ASCII), "DESede"));
            String[] fields = new String(cipher.doFinal(data), StandardCharsets.US_ASCII).split("\\$");
            return fields.length > 2 && user.id.equals(fields[2]);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    private UserProduct[] userProducts(AcsStore.User user)
    {
        List<UserProduct> list = new ArrayList<UserProduct>();
        for (String productId : user.products)
        {
            AcsStore.Product product = store.findProduct(productId);
            UserProduct up = new UserProduct();
            up.setProductID(productId);
            up.setProductType(null == product ? 0 : product.type);
            up.setSerStartTime(now());
            up.setSerEndTime(FOREVER);
            up.setUserId(user.id);
            list.add(up);
        }
        return list.toArray(new UserProduct[list.size()]);
    }

    private UserContent[] userContents(AcsStore.User user, Integer type)
    {
        List<UserContent> list = new ArrayList<UserContent>();
        synchronized (user.contents)
        {
            for (Object o : user.contents)
            {
                UserContent uc = (UserContent)o;
                if (null == type || type.intValue() == uc.getType())
                {
                    list.add(uc);
                }
            }
        }
        return list.toArray(new UserContent[list.size()]);
    }

    private String[] packageIds(AcsStore.User user)
    {
        return user.products.toArray(new String[user.products.size()]);
    }

    public UserAuthenticationResp userAuthenticate(UserAuthenticationReq req)
    {
        UserAuthenticationResp resp = new UserAuthenticationResp();
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            resp.setDescription("user " + req.getUserID() + " is not registered");
            return resp;
        }
        String password = null != req.getUserPassword() ? req.getUserPassword() : req.getEncryptPassword();
        // the mobile gateway vouches for a phone's calling line id, which the EPG sends as authenticator; the open API
        // flow sends no password where the EPG has checked the user itself (OAuth2 valid code or account password,
        // phone-only direct grant), and an authenticator to check where it has not
        boolean checkedByEpg = "openApi".equals(req.getFlowCode()) && isEmpty(req.getAuthenticator()) && isEmpty(password);
        if ("0004".equals(req.getFlowCode()) ? !user.phone || !user.id.equals(req.getAuthenticator())
            : !checkedByEpg && !passwordMatches(user, password, req.getAuthenticator()))
        {
            resp.setResult(PASSWORD_ERROR);
            resp.setDescription("wrong password");
            return resp;
        }
        signIn(user);
        resp.setResult(OK);
        resp.setDescription("success");
        resp.setUserId(user.id);
        resp.setUserName(user.userName);
        resp.setUsersn(user.id);
        resp.setUserToken(user.token);
        resp.setTokenExpiredTime(user.tokenExpiredTime);
        resp.setUserGroupNMB(user.userGroupNMB);
        resp.setUserGroupId(user.userGroupNMB);
        resp.setEpgGroupNMB(user.epgGroupNMB);
        resp.setRating(user.rating);
        resp.setIsLocked(user.isLocked);
        resp.setUserstate(user.userState);
        resp.setVestedUserId(user.vestedUserId);
        resp.setStbId(null != req.getStbID() ? req.getStbID() : user.stbId);
        resp.setPppoE(req.getPppoE());
        resp.setACSIP(acsIp);
        resp.setACSPort(acsPort);
        resp.setEpgDomain(store.setting("epgDomain", null));
        resp.setEpgDomainBackup(store.setting("epgDomain", null));
        resp.setManagementDomain(store.setting("managementDomain", null));
        resp.setManagementDomainBackup(store.setting("managementDomain", null));
        resp.setNtpDomain(store.setting("ntpDomain", null));
        resp.setNtpDomainBackup(store.setting("ntpDomain", null));
        resp.setUpgradeDomain(store.setting("upgradeDomain", null));
        resp.setUpgradeDomainBackup(store.setting("upgradeDomain", null));
        resp.setPackageIDs(packageIds(user));
        resp.setUserProducts(userProducts(user));
        resp.setUserContents(userContents(user, null));
        resp.setVersion(req.getVersion());
        return resp;
    }

    public EPGAuthResp EPGAuth(EPGAuthReq req)
    {
        EPGAuthResp resp = new EPGAuthResp();
        AcsStore.User user = store.findUserByToken(req.getUserToken());
        if (null == user)
        {
            resp.setResult(AUTH_FAILED);
            resp.setDescription("unknown user token");
            return resp;
        }
        resp.setResult(OK);
        resp.setDescription("success");
        resp.setUserID(user.id);
        resp.setUserGroupNMB(user.userGroupNMB);
        resp.setEpgGroupNMB(user.epgGroupNMB);
        resp.setRating(user.rating);
        resp.setIsLocked(user.isLocked);
        resp.setStbID(user.stbId);
        resp.setTokenExpiredTime(user.tokenExpiredTime);
        resp.setUserProducts(userProducts(user));
        resp.setUserContents(userContents(user, null));
        resp.setVersion(req.getVersion());
        return resp;
    }

    public RefreshTokenResp refreshUserToken(RefreshTokenReq req)
    {
        RefreshTokenResp resp = new RefreshTokenResp();
        resp.setUserID(req.getUserID());
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user || null == user.token || !user.token.equals(req.getOldUserToken()))
        {
            resp.setResult(AUTH_FAILED);
            resp.setDescription("the old user token is not valid");
            return resp;
        }
        signIn(user);
        resp.setResult(OK);
        resp.setDescription("success");
        resp.setNewUserToken(user.token);
        resp.setTokenExpiredTime(user.tokenExpiredTime);
        return resp;
    }

    /**
     * Authorizes one content code for the user: free contents pass, contents of a product the
     * user holds pass, others fail with the products that could be ordered.
     */
    private int authorize(AcsStore.User user, String code, ServiceAuthResp resp)
    {
        if (store.isFree(code))
        {
            resp.setFree(Boolean.TRUE);
            resp.setBeginTime(now());
            return OK;
        }
        List<AcsStore.Product> products = store.productsOf(code);
        if (products.isEmpty())
        {
            return AUTHORIZATION_NOPROD;
        }
        List<OrderableProduct> orderable = new ArrayList<OrderableProduct>();
        for (AcsStore.Product product : products)
        {
            if (user.products.contains(product.id))
            {
                resp.setFree(Boolean.FALSE);
                resp.setProductID(product.id);
                resp.setServiceID(product.services.isEmpty() ? null : product.services.get(0));
                resp.setBeginTime(now());
                resp.setExpiredTime(FOREVER);
                return OK;
            }
            OrderableProduct op = new OrderableProduct();
            op.setProductID(product.id);
            op.setProductType(product.type);
            op.setPrice(product.price);
            op.setIsOnlinePurchase("1");
            op.setSerStartTime(now());
            op.setSerEndTime(FOREVER);
            orderable.add(op);
        }
        resp.setOrderableProducts(orderable.toArray(new OrderableProduct[orderable.size()]));
        return AUTHORIZATION_FAILED;
    }

    public ServiceAuthResp serviceAuth(ServiceAuthReq req)
    {
        ServiceAuthResp resp = new ServiceAuthResp();
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user || (null != req.getUserToken() && !req.getUserToken().equals(user.token)))
        {
            resp.setResult(AUTH_FAILED);
            resp.setDescription("user is not signed in");
            return resp;
        }
        String[] codes = req.getContentIDs();
        if (null == codes || codes.length == 0)
        {
            resp.setResult(AUTHORIZATION_NOPROD);
            resp.setDescription("no content to authorize");
            return resp;
        }
        resp.setContentID(codes[0]);
        resp.setContentType(req.getContentType());
        resp.setIp(req.getIp());
        int result = authorize(user, codes[0], resp);
        resp.setResult(result);
        resp.setDescription(OK == result ? "success" : "the content is not subscribed");
        return resp;
    }

    public OrderProductResp orderProduct(OrderProductReq req)
    {
        OrderProductResp resp = new OrderProductResp();
        resp.setUserID(req.getUserID());
        resp.setProductID(req.getProductID());
        resp.setContentID(req.getContentID());
        resp.setContentType(req.getContentType());
        resp.setServiceID(req.getServiceID());
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(AUTH_FAILED);
            resp.setDescription("user " + req.getUserID() + " is not registered");
            return resp;
        }
        AcsStore.Product product = store.findProduct(req.getProductID());
        if ("CancelOrder".equals(req.getAction()))
        {
            if (!user.products.remove(req.getProductID()))
            {
                resp.setResult(CANCEL_NOTSUBSCRIBED);
                resp.setDescription("the product is not subscribed");
                return resp;
            }
            resp.setResult(OK);
            resp.setDescription("the order is cancelled");
            resp.setSerEndTime(now());
            return resp;
        }
        if (null == product)
        {
            resp.setResult(SUBSCRIPTION_FAILED);
            resp.setDescription("no such product " + req.getProductID());
            return resp;
        }
        resp.setProductName(product.name);
        resp.setProductType(product.type);
        resp.setPrice(product.price);
        if (user.products.contains(product.id))
        {
            resp.setResult(SUBSCRIPTION_ALREADYORDER);
            resp.setDescription("the product is already subscribed");
            return resp;
        }
        if (1 == product.type && !product.contents.contains(req.getContentID()))
        {
            resp.setResult(SUBSCRIPTION_FAILED);
            resp.setDescription("pay per view " + product.id + " is not for content " + req.getContentID());
            return resp;
        }
        // Nothing is ever charged on this machine, so no order is ever paid.
        resp.setResult(SUBSCRIPTION_FAILED);
        resp.setDescription("the order is not paid");
        return resp;
    }

    public VerifyUserResp verifyUser(VerifyUserReq req)
    {
        VerifyUserResp resp = new VerifyUserResp();
        AcsStore.User user = store.findUser(req.getUserID());
        resp.setResult(null == user ? USER_NOT_REGISTERED
            : passwordMatches(user, req.getUserPassword(), null) ? OK : PASSWORD_ERROR);
        return resp;
    }

    public UserLogoutResp userLogout(UserLogoutReq req)
    {
        UserLogoutResp resp = new UserLogoutResp();
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            return resp;
        }
        if (null != user.token && user.token.equals(req.getUserToken()))
        {
            user.token = null;
        }
        resp.setResult(OK);
        return resp;
    }

    public UpdateUserInfoResp updateUserInfo(UpdateUserInfoReq req)
    {
        UpdateUserInfoResp resp = new UpdateUserInfoResp();
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            resp.setDescription("user is not registered");
            return resp;
        }
        if (null != req.getNewPassword())
        {
            if (!passwordMatches(user, req.getOldPassword(), null))
            {
                resp.setResult(CHANGEPASSWORD_FAILED);
                resp.setDescription("the old password is wrong");
                return resp;
            }
            user.password = req.getNewPassword();
        }
        if (null != req.getTemplateName())
        {
            user.epgGroupNMB = req.getTemplateName();
        }
        // The EPG sends -1 for "leave the rating as it is".
        if (req.getRating() >= 0)
        {
            user.rating = req.getRating();
        }
        // A request that changes neither password nor template is a lock update.
        if (null == req.getNewPassword() && null == req.getTemplateName())
        {
            user.isLocked = req.getIsLocked();
        }
        resp.setResult(OK);
        resp.setDescription("success");
        return resp;
    }

    private static boolean sameContent(UserContent a, UserContent b)
    {
        return a.getType() == b.getType() && eq(a.getContentID(), b.getContentID())
            && eq(a.getSuperVodId(), b.getSuperVodId());
    }

    private static boolean eq(String a, String b)
    {
        return null == a ? null == b : a.equals(b);
    }

    public AddUserContentResp addUserContent(AddUserContentReq req)
    {
        AddUserContentResp resp = new AddUserContentResp();
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            return resp;
        }
        if (null != req.getUserContent())
        {
            synchronized (user.contents)
            {
                for (UserContent content : req.getUserContent())
                {
                    removeContent(user, content);
                    content.setUserId(user.id);
                    if (null == content.getActionTime())
                    {
                        content.setActionTime(now());
                    }
                    user.contents.add(content);
                }
            }
        }
        resp.setResult(OK);
        return resp;
    }

    private static int removeContent(AcsStore.User user, UserContent content)
    {
        int removed = 0;
        for (Iterator<Object> it = user.contents.iterator(); it.hasNext();)
        {
            if (sameContent((UserContent)it.next(), content))
            {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    public DeleteUserContentResp deleteUserContent(DeleteUserContentReq req)
    {
        DeleteUserContentResp resp = new DeleteUserContentResp();
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            return resp;
        }
        if (null != req.getUserContent())
        {
            synchronized (user.contents)
            {
                for (UserContent content : req.getUserContent())
                {
                    removeContent(user, content);
                }
            }
        }
        resp.setResult(OK);
        return resp;
    }

    public ClearUserContentResp clearUserContent(ClearUserContentReq req)
    {
        ClearUserContentResp resp = new ClearUserContentResp();
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            return resp;
        }
        synchronized (user.contents)
        {
            for (Iterator<Object> it = user.contents.iterator(); it.hasNext();)
            {
                if (((UserContent)it.next()).getType() == req.getType())
                {
                    it.remove();
                }
            }
        }
        resp.setResult(OK);
        return resp;
    }

    public QueryUserContentResp queryUserContent(QueryUserContentReq req)
    {
        QueryUserContentResp resp = new QueryUserContentResp();
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            return resp;
        }
        resp.setResult(OK);
        resp.setUserContent(userContents(user, req.getType()));
        return resp;
    }

    public AddUserQuestionResp addUserQuestion(AddUserQuestionReq req)
    {
        AddUserQuestionResp resp = new AddUserQuestionResp();
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            return resp;
        }
        if (null != req.getUserQuestion())
        {
            synchronized (user.questions)
            {
                for (UserQuestion question : req.getUserQuestion())
                {
                    question.setQuestionID(user.questions.size() + 1);
                    if (null == question.getQuestionTime())
                    {
                        question.setQuestionTime(now());
                    }
                    user.questions.add(question);
                }
            }
        }
        resp.setResult(OK);
        return resp;
    }

    public ModifyUserQuestionResp modifyUserQuestion(ModifyUserQuestionReq req)
    {
        ModifyUserQuestionResp resp = new ModifyUserQuestionResp();
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            return resp;
        }
        int result = OK;
        if (null != req.getUserQuestion())
        {
            synchronized (user.questions)
            {
                for (UserQuestion question : req.getUserQuestion())
                {
                    int index = question.getQuestionID() - 1;
                    if (index < 0 || index >= user.questions.size())
                    {
                        result = AUTH_FAILED;
                        continue;
                    }
                    UserQuestion stored = (UserQuestion)user.questions.get(index);
                    stored.setQuestionContent(question.getQuestionContent());
                    stored.setQuestionTime(question.getQuestionTime());
                }
            }
        }
        resp.setResult(result);
        return resp;
    }

    public QueryUserQuestionResp queryUserQuestion(QueryUserQuestionReq req)
    {
        QueryUserQuestionResp resp = new QueryUserQuestionResp();
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            return resp;
        }
        synchronized (user.questions)
        {
            resp.setUserQuestion(user.questions.toArray(new UserQuestion[user.questions.size()]));
        }
        resp.setResult(OK);
        return resp;
    }

    public QueryAvailableRewardPointsResp queryAvailableRewardPoints(QueryAvailableRewardPointsReq req)
    {
        QueryAvailableRewardPointsResp resp = new QueryAvailableRewardPointsResp();
        // No reward-point system stands behind this ACS: every user has none.
        resp.setResult(null == store.findUser(req.getUserID()) ? USER_NOT_REGISTERED : OK);
        resp.setAvailableRewardPoints("0");
        resp.setAvailableTeleRewardPoints("0");
        return resp;
    }

    public AddUserAccountResp addUserAccount(AddUserAccountReq req)
    {
        AddUserAccountResp resp = new AddUserAccountResp();
        if (null == req.getUserID() || req.getUserID().length() == 0)
        {
            resp.setResult(AUTH_FAILED);
            resp.setDescription("no user id");
            return resp;
        }
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            user = store.addUser(req.getUserID(), null);
        }
        signIn(user);
        resp.setResult(OK);
        resp.setDescription("success");
        resp.setUserToken(user.token);
        resp.setTokenExpiredTime(user.tokenExpiredTime);
        resp.setUserGroupNMB(user.userGroupNMB);
        resp.setEpgGroupNMB(user.epgGroupNMB);
        resp.setACSIP(acsIp);
        resp.setACSPort(acsPort);
        return resp;
    }

    /**
     * Network recordings of the user: opType 0 keeps the program of the request (channel, code
     * stream, format), 1 drops it, 2 lists the user's recordings.
     */
    public NPVRMaintenanceResp getNPVRMaintenance(NPVRMaintenanceReq req)
    {
        NPVRMaintenanceResp resp = new NPVRMaintenanceResp();
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            resp.setDescription("user is not registered");
            return resp;
        }
        List<Object[]> listed = new ArrayList<Object[]>();
        synchronized (user.recordings)
        {
            for (Iterator<Object[]> it = user.recordings.iterator(); it.hasNext();)
            {
                Object[] recording = it.next();
                NPVRMaintenanceReq kept = (NPVRMaintenanceReq)recording[0];
                if (2 == req.getOpType())
                {
                    listed.add(recording);
                }
                else if (kept.getProgramID() == req.getProgramID())
                {
                    it.remove();
                    listed.add(recording);
                }
            }
            if (0 == req.getOpType())
            {
                listed.clear();
                listed.add(new Object[] {req, now()});
                user.recordings.add(listed.get(0));
            }
        }
        int size = listed.size();
        String[] programIds = new String[size];
        String[] channelIds = new String[size];
        String[] channelNames = new String[size];
        String[] codeStreams = new String[size];
        String[] formats = new String[size];
        String[] times = new String[size];
        for (int i = 0; i < size; i++)
        {
            NPVRMaintenanceReq kept = (NPVRMaintenanceReq)listed.get(i)[0];
            programIds[i] = String.valueOf(kept.getProgramID());
            channelIds[i] = String.valueOf(kept.getChannelID());
            String name = store.channelName(channelIds[i]);
            // the channel's name in the EPG's two languages
            channelNames[i] = (null == name ? channelIds[i] : name) + "\u00f0" + (null == name ? channelIds[i] : name);
            codeStreams[i] = String.valueOf(kept.getCodeStream());
            formats[i] = kept.getRecordFormat();
            times[i] = (String)listed.get(i)[1];
        }
        resp.setResult(OK);
        resp.setDescription("success");
        resp.setProgramID(programIds);
        resp.setChannelID(channelIds);
        resp.setChannelName(channelNames);
        resp.setCodeStream(codeStreams);
        resp.setRecordFormat(formats);
        resp.setRecordTime(times);
        resp.setNPVRCapcity(store.setting("npvrCapacity", "0"));
        return resp;
    }

    public TSTVPlayResp getTSTVPlayResponse(TSTVPlayReq req)
    {
        TSTVPlayResp resp = new TSTVPlayResp();
        AcsStore.User user = store.findUser(req.getUserId());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            resp.setDescription("user is not registered");
            return resp;
        }
        if (!passwordMatches(user, req.getUserPasswd(), req.getAuthenticator()))
        {
            resp.setResult(PASSWORD_ERROR);
            resp.setDescription("wrong password");
            return resp;
        }
        signIn(user);
        ServiceAuthResp auth = new ServiceAuthResp();
        int result = authorize(user, req.getChannelId(), auth);
        resp.setResult(result);
        resp.setDescription(OK == result ? "success" : "the channel is not subscribed");
        resp.setProductID(auth.getProductID());
        resp.setServiceID(auth.getServiceID());
        resp.setExpiredTime(auth.getExpiredTime());
        resp.setUserId(user.id);
        resp.setUserToken(user.token);
        resp.setTokenExpiredTime(user.tokenExpiredTime);
        resp.setUserGroupNMB(user.userGroupNMB);
        resp.setUserGroupId(user.userGroupNMB);
        resp.setEpgGroupNMB(user.epgGroupNMB);
        resp.setRating(user.rating);
        resp.setIsLocked(user.isLocked);
        resp.setStbId(user.stbId);
        resp.setUserNetType(req.getNetType());
        resp.setACSIP(acsIp);
        resp.setACSPort(acsPort);
        resp.setPackageIDs(packageIds(user));
        resp.setUserProducts(userProducts(user));
        resp.setUserContents(userContents(user, null));
        return resp;
    }

    public CancelPreductFeeResponse cancelPreDuctFee(PreductFeeReq req)
    {
        CancelPreductFeeResponse resp = new CancelPreductFeeResponse();
        AcsStore.User user = store.findUser(req.getUserId());
        if (null == user || !user.products.contains(req.getProductCode()))
        {
            resp.setResult(CANCEL_NOTSUBSCRIBED);
            resp.setMsg("the product is not subscribed");
            return resp;
        }
        // Nothing was charged in advance, so nothing is given back.
        resp.setResult(OK);
        resp.setFee(0);
        resp.setMsg("success");
        return resp;
    }

    private static boolean sameReminder(ItvTimedReminder a, ItvTimedReminder b)
    {
        return eq(a.getChannelId(), b.getChannelId()) && eq(a.getContentId(), b.getContentId());
    }

    public AddItvTimedReminderResp addItvTimedReminder(AddItvTimedReminderReq req)
    {
        AddItvTimedReminderResp resp = new AddItvTimedReminderResp();
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            return resp;
        }
        if (null != req.getItvTimedReminder())
        {
            synchronized (user.reminders)
            {
                for (ItvTimedReminder reminder : req.getItvTimedReminder())
                {
                    removeReminder(user, reminder);
                    user.reminders.add(reminder);
                }
            }
        }
        resp.setResult(OK);
        return resp;
    }

    private static void removeReminder(AcsStore.User user, ItvTimedReminder reminder)
    {
        for (Iterator<Object> it = user.reminders.iterator(); it.hasNext();)
        {
            if (sameReminder((ItvTimedReminder)it.next(), reminder))
            {
                it.remove();
            }
        }
    }

    public QueryItvTimedReminderResp queryItvTimedReminder(QueryItvTimedReminderReq req)
    {
        QueryItvTimedReminderResp resp = new QueryItvTimedReminderResp();
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            return resp;
        }
        synchronized (user.reminders)
        {
            resp.setItvTimedReminder(user.reminders.toArray(new ItvTimedReminder[user.reminders.size()]));
        }
        resp.setResult(OK);
        return resp;
    }

    public DeleteItvTimedReminderResp deleteItvTimedReminder(DeleteItvTimedReminderReq req)
    {
        DeleteItvTimedReminderResp resp = new DeleteItvTimedReminderResp();
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            return resp;
        }
        if (null != req.getItvTimedReminder())
        {
            synchronized (user.reminders)
            {
                for (ItvTimedReminder reminder : req.getItvTimedReminder())
                {
                    removeReminder(user, reminder);
                }
            }
        }
        resp.setResult(OK);
        return resp;
    }

    public ItvCertificateResp itvCertificate(ItvCertificateReq req)
    {
        ItvCertificateResp resp = new ItvCertificateResp();
        AcsStore.User user = store.findUserByMobile(req.getCellPhoneNum());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            resp.setDescription("user is not registered");
            return resp;
        }
        if (!passwordMatches(user, req.getPassword(), null))
        {
            resp.setResult(PASSWORD_ERROR);
            resp.setDescription("wrong password");
            return resp;
        }
        signIn(user);
        resp.setResult(OK);
        resp.setDescription("success");
        resp.setCertification(md5(user.id + user.token));
        resp.setUserId(user.id);
        resp.setUserName(user.userName);
        resp.setNickName(user.userName);
        resp.setUsersn(user.id);
        resp.setSn(null == user.sn ? user.id : user.sn);
        resp.setVestedUserId(user.id);
        resp.setVestedUserName(user.userName);
        resp.setUserToken(user.token);
        resp.setTokenExpiredTime(user.tokenExpiredTime);
        resp.setUserGroupNMB(user.userGroupNMB);
        resp.setUserGroupId(user.userGroupNMB);
        resp.setEpgGroupNMB(user.epgGroupNMB);
        resp.setRating(user.rating);
        resp.setACSIP(acsIp);
        resp.setACSPort(acsPort);
        resp.setEpgDomain(store.setting("epgDomain", null));
        resp.setEpgDomainBackup(store.setting("epgDomain", null));
        resp.setNtpDomain(store.setting("ntpDomain", null));
        resp.setNtpDomainBackup(store.setting("ntpDomain", null));
        resp.setApplyTime(now());
        resp.setPackageIDs(packageIds(user));
        resp.setUserProducts(userProducts(user));
        resp.setUserContents(userContents(user, null));
        return resp;
    }

    public ItvAuthenticateResp itvAuthenticate(ItvAuthenticateReq req)
    {
        ItvAuthenticateResp resp = new ItvAuthenticateResp();
        AcsStore.User user = store.findUserByMobile(req.getCellPhoneNum());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            resp.setDescription("user is not registered");
            return resp;
        }
        if (!passwordMatches(user, req.getPassword(), null))
        {
            resp.setResult(PASSWORD_ERROR);
            resp.setDescription("wrong password");
            return resp;
        }
        signIn(user);
        resp.setResult(OK);
        resp.setDescription("success");
        resp.setUserId(user.id);
        resp.setUserName(user.userName);
        resp.setNickName(user.userName);
        resp.setUsersn(user.id);
        resp.setSn(null == user.sn ? user.id : user.sn);
        resp.setVestedUserId(user.id);
        resp.setVestedUserName(user.userName);
        resp.setUserToken(user.token);
        resp.setTokenExpiredTime(user.tokenExpiredTime);
        resp.setUserGroupNMB(user.userGroupNMB);
        resp.setUserGroupId(user.userGroupNMB);
        resp.setEpgGroupNMB(user.epgGroupNMB);
        resp.setRating(user.rating);
        resp.setACSIP(acsIp);
        resp.setACSPort(acsPort);
        resp.setApplyTime(now());
        resp.setPackageIDs(packageIds(user));
        resp.setUserProducts(userProducts(user));
        resp.setUserContents(userContents(user, null));
        return resp;
    }

    public RenewResp renew(RenewReq req)
    {
        RenewResp resp = new RenewResp();
        resp.setResult(null == store.findUser(req.getUserID()) ? USER_NOT_REGISTERED : OK);
        return resp;
    }

    public VerifyPwdESBResponse verifyPwd4ESB(VerifyPwdESBRequest req)
    {
        // No ESB stands behind this ACS: the answer carries no result XML.
        return new VerifyPwdESBResponse();
    }

    public LoadUserResp loadUser(LoadUserReq req)
    {
        LoadUserResp resp = new LoadUserResp();
        resp.setUserID(req.getUserID());
        AcsStore.User user = store.findUser(req.getUserID());
        if (null == user)
        {
            resp.setResult(USER_NOT_REGISTERED);
            resp.setDescription("user is not registered");
            return resp;
        }
        resp.setResult(OK);
        resp.setDescription("success");
        resp.setUserSN(user.id);
        resp.setACSIP(acsIp);
        resp.setACSPort(acsPort);
        resp.setUserContent(userContents(user, null));
        return resp;
    }

    @Override
    public String toString()
    {
        return "AcsMemService" + Arrays.asList(acsIp, acsPort);
    }
}
