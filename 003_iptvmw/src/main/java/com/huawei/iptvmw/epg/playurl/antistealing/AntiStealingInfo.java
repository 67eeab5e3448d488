package com.huawei.iptvmw.epg.playurl.antistealing;

import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 内容防盗链参数
 *
 */
public abstract class AntiStealingInfo {

    /**
     * Shared instance for content with no anti-stealing. init ignores its inputs and encryptValue
     * always yields "". Because it is shared, its setters must not be called: the change would be
     * seen by every user of it.
     */
    public static final AntiStealingInfo NOT_SUPPORT_ANTISTEALING = new AntiStealingInfo() {

        @Override
        public String encryptValue() {
            return "";
        }

        @Override
        public AntiStealingInfo init(
                StringBuilder deliveryUrl, PlayUrlRequest playUrlRequest,
                        PlayUrlContext context) {
            return this;
        }

    };
    
    // 用户ID
    protected String userId;

    // 终端IP
    protected String stbIp;

    // 时间戳
    protected Date timeStamp = new Date();

    // 校验级别
    protected int checkLevel;

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置用户ID
     *
     * @param userId
     *            用户ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 获取时间戳
     *
     * @return 时间戳
     */
    public Date getTimeStamp() {
        return timeStamp;
    }

    /**
     * 设置时间戳
     *
     * @param timeStamp
     *            时间戳
     */
    public void setTimeStamp(Date timeStamp) {
        // Subclasses may override this to derive values from the stamp, as AccountInfo does, so
        // set the stamp through here.
        this.timeStamp = timeStamp;
    }

    /**
     * 获取校验级别
     *
     * @return 校验级别
     */
    public int getCheckLevel() {
        return checkLevel;
    }

    /**
     * 设置校验级别
     *
     * @param checkLevel
     *            校验级别
     */
    public void setCheckLevel(int checkLevel) {
        this.checkLevel = checkLevel;
    }

    /**
     * 获取终端IP
     *
     * @return 终端IP
     */
    public String getStbIp() {
        return stbIp;
    }

    /**
     * 设置终端IP
     *
     * @param stbIp
     *            终端IP
     */
    public void setStbIp(String stbIp) {
        this.stbIp = stbIp;
    }

    /**
     * 初始化内容防盗链信息
     *
     * @param deliveryUrl
     *            播放地址
     * @param playUrlRequest
     *            播放请求
     * @param context
     *            播放地址上下文信息
     * @return 内容防盗链信息
     */
    public abstract AntiStealingInfo init(
            StringBuilder deliveryUrl, PlayUrlRequest playUrlRequest,
                    PlayUrlContext context);

    /**
     * 加密信息
     *
     * @return 加密信息
     */
    public abstract String encryptValue();

    /**
     * Blank counts as missing. Null, "" and whitespace such as "  " all become "", so a
     * whitespace-only value never reaches a chain.
     */
    protected String nullAsEmpty(String text) {
        return StringUtils.isBlank(text) ? "" : text;
    }

}
