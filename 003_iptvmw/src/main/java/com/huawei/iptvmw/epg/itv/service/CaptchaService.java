/*
 * Keeps one short numeric code per user, sends it by SMS and checks what the user types against
 * it. A single instance is created when the class loads, and its constructor starts a sweeper
 * thread. Every minute the sweeper marks codes older than ten minutes as invalid and removes
 * invalid entries. Sending a code replaces the user's earlier entry. Validation rejects empty
 * input and missing or invalid entries, and it invalidates a code after three wrong guesses. A
 * correct guess leaves the code valid; setCaptchInValid ends it explicitly.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.epg.itv.util.ItvServiceUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 验证码service服务
 */
public final class CaptchaService
{
    
    /**
     * CaptchaService的线程安全Map
     */
    private final Map<String, Captcha> captchaMap = new ConcurrentHashMap<String, Captcha>();
    
    /**
     * CaptchaService实例
     */
    private static final CaptchaService service = new CaptchaService();
    
    /**
     * 验证码允许输错的次数，输错这么多次后验证码失效
     */
    private static final int MAX_WRONG_GUESSES = 3;
    
    /**
     * 默认参构造函数
     */
    private CaptchaService()
    {
        // As a daemon, the sweeper does not keep the JVM alive at shutdown.
        Thread expireThread = new Thread(new ExpireThread(), "CaptchaExpireThread");
        expireThread.setDaemon(true);
        expireThread.start();
    }
    
    /**
     * 获取实例
     * @return CaptchaService实例
     */
    public static CaptchaService getInstance()
    {
        return service;
    }
    
    /**
     * 通过短信的方式获取验证码
     * @param userId 用户编号
     * @param phoneNumber 手机号码
     */
    public void sendCaptchCode(String userId, final String phoneNumber)
    {
        Captcha captchInfo = new Captcha();
        // put replaces any earlier entry for this user, which resets both the creation time and
        // the wrong-guess count.
        this.captchaMap.put(userId, captchInfo);
        String verifyCode = captchInfo.getCaptchCode();
        String verifyCodeMsg = CommonUtil.getDataSource().getEpgParam().getVerifyCodeMsg();
        verifyCodeMsg = verifyCodeMsg.replace("%verifyCode%", verifyCode);
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Send verifyCode to user,userId is:[" + userId + "]," + "phoneNumber is:["
                + phoneNumber + "].");
        }
        // The code is stored before the message goes out, so it can already be checked when the
        // SMS arrives.
        ItvServiceUtil.getShortMessageService().postMessage(phoneNumber, verifyCodeMsg);
    }
    
    /**
     * 校验用户输入的验证码是否有效
     * @param userId 用户ID
     * @param capthCode 验证码
     * @return 结果
     */
    public boolean validateCapthCode(String userId, String capthCode)
    {
        // Null or empty input is rejected without counting as a wrong guess.
        if(StringUtils.isEmpty(capthCode))
        {
            return false;
        }
        Captcha captchInfo = this.captchaMap.get(userId);
        // A user who was never sent a code and a user whose code was swept away both end here.
        if(null == captchInfo || captchInfo.isInValid())
        {
            return false;
        }
        // Example with code "0427": the guesses "1111" and "2222" raise the count to 1 and 2, and
        // the code stays valid. A third wrong guess raises it to 3 and marks the code invalid, so
        // even "0427" then fails at the check above.
        if(!captchInfo.getCaptchCode().equals(capthCode))
        {
            // The third wrong guess spends the code, so a new one must be sent.
            if(captchInfo.wrongGuesses.incrementAndGet() >= MAX_WRONG_GUESSES)
            {
                captchInfo.setInValid(true);
            }
            return false;
        }
        // A match does not consume the code; it keeps matching until setCaptchInValid is called or
        // the sweeper expires it.
        return true;
    }
    
    /**
     * 获取captchaMap
     * @return captchaMap
     */
    public Map<String, Captcha> getCaptchaMap()
    {
        // Returns the live map, so changes made through it act directly on the service's state.
        return this.captchaMap;
    }
    
    /**
     * 设置验证码状态为失效
     * @param userId 用户编号
     */
    public void setCaptchInValid(String userId)
    {
        Captcha captcha = this.captchaMap.get(userId);
        // If no entry exists for userId, for example after the sweeper has removed it, there is
        // nothing to mark.
        if(null != captcha)
        {
            captcha.setInValid(true);
        }
    }
    
    /**
     * 过期线程类，每分钟清理超过十分钟或已失效的验证码
     */
    private class ExpireThread implements Runnable
    {
        
        /**
         * 方法重写
         */
        @Override
        public void run()
        {
            // The loop never ends; the thread runs for the life of the process.
            while(true)
            {
                try
                {
                    long timeNow = System.currentTimeMillis();
                    // The key-set iterator of a ConcurrentHashMap tolerates concurrent puts and
                    // removes and does not throw ConcurrentModificationException.
                    Set<String> keys = CaptchaService.this.captchaMap.keySet();
                    Iterator<String> iter = keys.iterator();
                    while(iter.hasNext())
                    {
                        String key = iter.next();
                        Captcha value = CaptchaService.this.captchaMap.get(key);
                        // The entry can disappear between next and get, for example when another
                        // thread removes it.
                        if(null == value)
                        {
                            continue;
                        }
                        long createTime = value.getCreateTime();
                        // The limit is 10 * 60 * 1000 = 600000 ms. Because sweeps run a minute
                        // apart, a code is removed between 10 and about 11 minutes after it was
                        // created.
                        if(timeNow - createTime > 10 * 60 * 1000)
                        {
                            value.setInValid(true);
                        }
                        if(value.isInValid())
                        {
                            // The two-argument remove deletes the entry only while it still maps
                            // to this same Captcha, so a new code sent in the meantime survives.
                            CaptchaService.this.captchaMap.remove(key, value);
                        }
                    }
                }
                catch(Throwable e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    try
                    {
                        // Sleeping in finally means a sweep that failed still waits a full minute
                        // instead of retrying in a tight loop.
                        Thread.sleep(60 * 1000);
                    }
                    catch(InterruptedException e)
                    {
                        // An interrupt is printed and the loop goes on; it does not stop the
                        // sweeper.
                        e.printStackTrace();
                    }
                }
            }
        }
        
    }
    
    /**
     * 验证码实体类
     */
    static class Captcha
    {
        /**
         * 创建时间
         */
        private long createTime;
        
        /**
         * 是否失效，默认未失效
         */
        private volatile boolean isInValid = false;
        
        /**
         * 验证码
         */
        private String captchCode;
        
        /**
         * 输错次数
         */
        private final AtomicInteger wrongGuesses = new AtomicInteger();
        
        /**
         * 默认参构造函数
         */
        public Captcha()
        {
            // This timestamp is the only input to the ten-minute expiry.
            this.createTime = System.currentTimeMillis();
            // Four characters chosen only from digits, drawn with SecureRandom.
            this.captchCode = RandomStringUtils.random(4, 0, 0, false, true, null, new SecureRandom());
        }
        
        /**
         * get方法
         * @return 检验验证码
         */
        public String getCaptchCode()
        {
            return this.captchCode;
        }
        
        /**
         * get方法
         * @return 创建时间
         */
        public long getCreateTime()
        {
            return this.createTime;
        }
        
        /**
         * get方法
         * @return 是否失效
         */
        public boolean isInValid()
        {
            return this.isInValid;
        }
        
        /**
         * set方法
         * @param isInValid 是否失效
         */
        public void setInValid(boolean isInValid)
        {
            this.isInValid = isInValid;
        }
        
        /**
         * 方法重写
         * @return 拼接串
         */
        @Override
        public String toString()
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Captcha:[");
            sb.append("captchCode=");
            sb.append(this.captchCode);
            sb.append(";");
            sb.append("createTime=");
            sb.append(this.createTime);
            sb.append(";");
            sb.append("isInValid=");
            sb.append(this.isInValid);
            sb.append("]");
            return CommonUtil.toString(sb.toString());
        }
    }
    
}
