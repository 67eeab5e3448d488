/*
 * Issues OTT access tokens bound to a user's HTTP session, validates them, and ends or keeps alive
 * those sessions. A token is the Base64 of userId:epgid:issueMillis:nonce; checkToken reads its
 * age from the token itself, while the cleaner and destroyToken use the map value and go through
 * OnlineUsersManager to remove the user and invalidate the session. The cleaner holds the static
 * lock during a pass, while genToken and destroyToken synchronize on the instance, so the two do
 * not exclude each other and rely on the ConcurrentHashMap for per-operation consistency. Both
 * expiry checks use the OttTokenRefreshBreak setting, default 86400000 ms.
 */
package com.huawei.iptvmw.epg.ott;

import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.Base64Decoder;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

import org.apache.catalina.session.StandardSession;
import org.apache.catalina.session.StandardSessionFacade;

import java.util.Base64;

/**
 * Singleton holding token -> "userId|sessionId|issueMillis". Building the instance starts the
 * cleaner thread once per class load; stopCleaner ends it when the EPG stops.
 */
public final class OttTokenManager
{

    private static OttTokenManager instance = new OttTokenManager();

    /**
     * Private and used only by the cleaner; its wait calls act as interruptible pauses, 1 ms after
     * each removal and 100 s between passes.
     */
    private static final Object lock = new Object();

    private static final SecureRandom TOKEN_RANDOM = new SecureRandom();

    /**
     * Read once in the constructor; stays null if no current EPG was found then, and genToken
     * refuses every token in that case.
     */
    private String epgid = null;

    /**
     * Keys are the Base64 token strings themselves.
     */
    private ConcurrentHashMap<String, String> tokenState = new ConcurrentHashMap<String, String>();

    private Thread cleaner = null;

    /**
     * 获取实例对象
     * 
     * @return 对应实例
     */
    public static OttTokenManager getInstance()
    {
        return instance;
    }

    private OttTokenManager()
    {
        // 获取当前EPG的epgid
        Epg currentEPG = EPGUtil.queryCurrentEPG();
        if (currentEPG != null)
        {
            epgid = String.valueOf(currentEPG.getEpgid());
        }
        
        System.out.println("ott get epgid:" + epgid);

        // 周期性清理过期token，并刷新仍有效的会话
        cleaner = new Thread("OttTokenClearThread")
        {
            public void run()
            {
                while (true)
                {
                    synchronized(lock)
                    {
                        // Re-read each pass, so a config change takes effect on the next pass
                        // without a restart.
                        int accessTokenRefreshBreak = EPGConfig.getInstance().getInt(
                                "OttTokenRefreshBreak",86400000);
                        Iterator<String> itr = tokenState.keySet().iterator();
                        String code = null;
                        while (itr.hasNext())
                        {
                            try
                            {
                                code = itr.next();
                                String tokenInfo = tokenState.get(code);
                                // Values without a '|' are skipped and kept in the map.
                                if(tokenInfo != null && -1 != tokenInfo.indexOf("|"))
                                {
                                    String userId = tokenInfo.split("\\|")[0];
                                    String sesisonid = tokenInfo.split("\\|")[1];
                                    long timeMillis = Long.parseLong(tokenInfo.split("\\|")[2]);
                                    // Example: issued at 1000 with the default break, the token is
                                    // removed on the first pass at or after 86401000.
                                    if ((System.currentTimeMillis() - timeMillis) >= accessTokenRefreshBreak)
                                    {
                                        HttpSession session = OnlineUsersManager.getInstance().getSession(userId,sesisonid);

                                        // The online-user entry is removed before the session is
                                        // invalidated, and the token is dropped even when no
                                        // session was found.
                                        boolean removeSession = OnlineUsersManager.getInstance().removeOnlineUser(userId,session);
                                        if(EPGSysLogger.isDebug())
                                        {
                                            EPGSysLogger.debug("OttTokenManager remove session "+sesisonid+" "+removeSession);
                                        }
                                        if (null != session)
                                        {
                                            try
                                            {
                                                session.invalidate();
                                            }
                                            catch (Exception e){
                                                EPGSysLogger.error("session invalidate error:"+e.getMessage());
                                            }
                                        }
                                        // Removing through the keySet iterator removes the map
                                        // entry; the iterator is weakly consistent, so concurrent
                                        // genToken puts do not make it throw.
                                        itr.remove();
                                        try
                                        {
                                            // An interrupt here, as from stopCleaner, ends the
                                            // thread mid-pass.
                                            lock.wait(1);
                                        }
                                        catch (InterruptedException e)
                                        {
                                            EPGSysLogger.error("OttToken clear thread error:"+e.getMessage());
                                            return;
                                        }
                                    }
                                    else
                                    {
                                        HttpSession session = OnlineUsersManager.getInstance().getSession(userId,sesisonid);
                                        if(null != session)
                                        {
                                            // A live session whose token has not expired is
                                            // touched each pass, so the container's idle timeout
                                            // does not end it while the token lives.
                                            refreshSession(session);
                                        }
                                        else
                                        {
                                            if(EPGSysLogger.isDebug())
                                            {
                                                EPGSysLogger.debug("User["+userId+"],session["+sesisonid+"] is invalidate,remove token");
                                            }
                                            // The token goes early when its session is already
                                            // gone, even though its time has not run out.
                                            itr.remove();
                                            try
                                            {
                                                lock.wait(1);
                                            }
                                            catch (InterruptedException e)
                                            {
                                                EPGSysLogger.error("OttToken clear thread error:"+e.getMessage());
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            catch(Exception e)
                            {
                                // Per-entry catch, so a bad value, for instance a timestamp that
                                // does not parse, leaves that entry in place and lets the pass go
                                // on.
                                EPGSysLogger.error("thread run error:"+e.getMessage());
                            }
                        }
                        try
                        {
                            // Interrupt before or during this wait throws at once, which is how
                            // stopCleaner takes effect even if it arrives mid-pass.
                            lock.wait(1000 * 100);
                        }
                        catch (InterruptedException e)
                        {
                            EPGSysLogger.error("OttToken clear thread wait error:"+e.getMessage());
                            return;
                        }
                    }
                }
            }
        };
        // Daemon, so this endless loop does not keep the JVM from exiting.
        cleaner.setDaemon(true);
        cleaner.start();
    }

    /**
     * Ends the cleaner thread (EPGServlet.destroy calls it).
     */
    public void stopCleaner()
    {
        cleaner.interrupt();
    }

    /**
     * 生成token
     * 
     * @param appendInfo 附加信息
     * @return String
     */
    private String createUserToken(String appendInfo)
    {
        Base64.Encoder enc = Base64.getMimeEncoder();
        // The MIME encoder breaks lines every 76 characters; removing CR and LF makes the token a
        // single line.
        return enc.encodeToString(appendInfo.getBytes()).replaceAll("[\\r\\n]", "");
    }

    /**
     * 解码生成token
     * 
     * @param userToken 生成的token
     * @return String
     */
    private String decodeUserToken(String userToken)
    {
        if (null == userToken)
        {
            EPGSysLogger.error("userToken can't be null!");
            return null;
        }
        return Base64Decoder.decode(userToken);
    }
    
    public void refreshSession(HttpSession session)
    {
        AccessController.doPrivileged(new PrivilegedAction<Void>()
        {
            public Void run()
            {
                try {
                    // Reaches Tomcat's StandardSession behind the facade through its private
                    // session field and calls access(), which updates the last-access time; any
                    // other session type fails the cast and is only logged.
                    Field ssField = StandardSessionFacade.class.getDeclaredField("session");
                    ssField.setAccessible(true);
                    StandardSession realSession = (StandardSession) ssField.get(session);
                    realSession.access();
                }
                catch (Throwable throwable)
                {
                    EPGSysLogger.error("refreshSession error:" + throwable.getMessage());
                }
                return null;
            }
        });
    }

    /**
     * 根据token验证获取用户profile
     * 
     * @param token token
     * @return UserProfile
     */
    public UserProfile getUserProfile(String token)
    {
        // Returns null when the token fails checkToken, its value lacks '|', or the bound session
        // no longer exists.
        if(checkToken(token))
        {
            String tokenInfo = tokenState.get(token);
            String userId = null;
            String sesisonid = null;
            if(null != tokenInfo && -1 != tokenInfo.indexOf("|"))
            {
                userId = tokenInfo.split("\\|")[0];
                sesisonid = tokenInfo.split("\\|")[1];
            }
            if(userId != null && sesisonid != null)
            {
                HttpSession session = OnlineUsersManager.getInstance().getSession(userId,sesisonid);
                if(null != session)
                {
                    UserProfile usr = new UserProfile(session);                    
                    return usr;
                }
            }
        }
        return null;
    }

    /**
     * 验证Token
     * 
     * @param token 待验证的token
     * @return boolean
     */
    public boolean checkToken(String token)
    {
        // 首先验证token是否在本地已经存在
        if (null == token || "".equals(token))
        {
            return false;
        }
        String tokeninfo = tokenState.get(token);
        if (tokeninfo == null)
        {
            return false;
        }

        // 解码token
        String info = decodeUserToken(token);
        if (null == info || "".equals(info))
        {
            return false;
        }

        try
        {
            String[] decodes = info.split("\\:");
            // Field 2 of userId:epgid:issueMillis:nonce is the issue time; age equal to the break
            // still counts as valid.
            if ((System.currentTimeMillis() - Long.parseLong(decodes[2])) <= EPGConfig.getInstance().getInt(
                    "OttTokenRefreshBreak",86400000))
            {
                return true;
            }
        }
        catch (Throwable e)
        {
            EPGSysLogger.error("refreshSession error:"+e.getMessage());
        }
        return false;
    }

    /**
     * 该函数用于生成token<br>
     * token由用户ID、epgid、时间戳、随机数组成，再经过Base64编码<br>
     * 
     * @param userId 用户ID
     * @param timeMillis 生成token的时间戳
     * @param sessionId 会话ID
     * @return Token
     */
    public synchronized String genToken(String userId, long timeMillis, String sessionId)
    {
        // Size is checked before the put, so the map can reach 20001 entries: at 20000 one more is
        // allowed, then every call returns null.
        if(tokenState.size() > 20000)
        {
            // 一旦生成的token超过20000个，则拒绝生成token
            if(EPGSysLogger.isError())
            {
                EPGSysLogger.error("Token generate limit 20000");
            }
            return null;
        }
        if (epgid == null || "".equals(epgid))
        {
            EPGSysLogger.error("epg config error no epgid can found!!!");
            return null;
        }
        
        // 130 random bits written in base 32 give at most 26 characters, making each token unique
        // even for the same user and millisecond.
        String nonce = new BigInteger(130, TOKEN_RANDOM).toString(32);
        String token = createUserToken(userId + ":" + epgid + ":" + timeMillis + ":" + nonce);

        // The session id is kept only in the map, never inside the token.
        tokenState.put(token, userId+"|"+sessionId+"|"+timeMillis);

        return token;
    }
    
    public synchronized void destroyToken(String token)
    {
        // ConcurrentHashMap rejects null keys, so a null token throws here.
        String tokenInfo = tokenState.get(token);
        if(null != tokenInfo && -1 != tokenInfo.indexOf("|"))
        {
            String userId = tokenInfo.split("\\|")[0];
            String sesisonid = tokenInfo.split("\\|")[1];
            
            HttpSession session = OnlineUsersManager.getInstance().getSession(userId,sesisonid);
            OnlineUsersManager.getInstance().removeOnlineUser(userId,session);
            if (null != session)
            {
                try
                {
                    session.invalidate();
                }
                catch (Exception e){
                    EPGSysLogger.error("session invalidate error:"+e.getMessage());
                }
            }
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("OttTokenManager destroy a token:[userid:"+userId+",sessionid:"+sesisonid+"]");
            }
        }
        // Removed even when the value was malformed and no session was touched.
        tokenState.remove(token);
    }
    
    public String getUserIdByToken(String token)
    {
        // Returns an empty string, never null, for a missing or empty token or value.
        String userId = "";
        // 首先验证token是否在本地已经存在
        if (null == token || "".equals(token))
        {
            return userId;
        }
        String tokeninfo = tokenState.get(token);
        if (null == tokeninfo || "".equals(tokeninfo))
        {
            return userId;
        }
        try
        {
            userId = tokeninfo.split("\\|")[0];
            return userId;
        }
        catch (Exception e)
        {
            EPGSysLogger.error("get userId from token error:"+e.getMessage());
            return userId;
        }
    }
    
    public Map getTokenMap()
    {
        // The live map itself, so changes made through it affect validation and the cleaner
        // directly.
        return tokenState;
    }

}
