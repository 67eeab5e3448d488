package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;

/**
 * TVOD鉴权，播放tvod业务的鉴权入口。<br>
 * 该鉴权只适合play 和 bookmark业务调用
 */

public class TvodTypeProcessor extends BtvTypeProcessor 
{
    /**
     * 构造函数，传入用户模型
     * 
     * @param userProfileI 用户模型
     * 
     */
    public TvodTypeProcessor(UserProfile userProfileI) {

        super(userProfileI);
    }

    /**
     * 执行tvod鉴权的责任链
     * 
     * @param req
     *            参考接口说明
     * @return 参考接口说明
     * @see com.huawei.iptvmw.epg.biz.BusinessCommand#execute(java.lang.Object)
     */
    @Override
    public  AuthorizationResult execute(ParamAuthSH req) 
    {     

        // Runs exactly the chain inherited from BtvTypeProcessor; TVOD differs only in canExceute.
        return super.execute(req);

    }

    /**
     * 判断是否能够执行tvod鉴权
     * 
     * @param resp 接口要求的提交数据
     * 
     * @return 参考接口说明
     * 
     * @see com.huawei.iptvmw.epg.biz.BusinessCommand#canExceute(java.lang.Object)
     */
    @Override
    public  boolean canExceute(ParamAuthSH resp) 
    {
        int contentType = resp.getContentType();

        int playType = resp.getPlayType();
        
        // Accepted when content type is 300 or play type is 4. For example, content type 10 with
        // play type 4 returns true.
        if (contentType != 300 &&
                playType != 4)
        {
            return false;
        }
        
        return true;

    }

}
