/*
 * Stand-in for the BOSS billing server itself, reached through boss.soapservice.
 * A plain in-memory BOSS per address: it keeps user passwords and STB activations, and answers
 * every order "not paid" (nothing is ever billed here).
 */
package boss.soapservice;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import boss.soapservice.bean.OperateResult;

class BossSoapServiceStandIn implements BossSoapService {
    static final int OK = 0;
    static final int PASSWORD_MISMATCH = 1;
    static final int WRONG_OLD_PASSWORD = 2;
    static final int NOT_PAID = 3;
    static final int NO_SUCH_ORDER = 4;

    private static final Map<String, Map<String, String>> PASSWORDS = new HashMap<String, Map<String, String>>();
    private static final Map<String, Map<String, String>> STBS = new HashMap<String, Map<String, String>>();

    private final String server;

    BossSoapServiceStandIn(URL url) {
        this.server = url.getHost() + ":" + url.getPort();
    }

    private static Map<String, String> table(Map<String, Map<String, String>> all, String server) {
        Map<String, String> t = all.get(server);
        if (t == null) {
            t = new HashMap<String, String>();
            all.put(server, t);
        }
        return t;
    }

    private static OperateResult result(int code, String message) {
        OperateResult r = new OperateResult();
        r.setReturnCode(code);
        r.setMessage(message);
        return r;
    }

    public OperateResult changePassword(String userID, String oldPassword, String newPassword1, String newPassword2)
            throws RemoteException {
        synchronized (PASSWORDS) {
            Map<String, String> pwd = table(PASSWORDS, server);
            if (newPassword1 == null || !newPassword1.equals(newPassword2)) {
                return result(PASSWORD_MISMATCH, "new passwords differ");
            }
            String current = pwd.get(userID);
            if (current != null && !current.equals(oldPassword)) {
                return result(WRONG_OLD_PASSWORD, "old password is wrong");
            }
            pwd.put(userID, newPassword1);
            return result(OK, "password changed");
        }
    }

    public OperateResult orderProduct(String userID, String productID, int continueType, String otherInfos,
            String serStartTime, String serEndTime) throws RemoteException {
        return result(NOT_PAID, "product " + productID + " not paid by " + userID);
    }

    public OperateResult cancleOrderProduct(String userID, String productID, int cancelFlag, String otherInfos)
            throws RemoteException {
        // No order is ever taken (all answered unpaid), so there is nothing to cancel.
        return result(NO_SUCH_ORDER, "no order of " + productID + " for " + userID);
    }

    public OperateResult activateUser(String userID, String stbID, String stbIP, String otherInfos)
            throws RemoteException {
        synchronized (STBS) {
            table(STBS, server).put(userID, stbID + "@" + stbIP);
        }
        return result(OK, "user " + userID + " activated on " + stbID);
    }
}
