/*
 * Base for authorization steps linked as a chain of responsibility that share one result object.
 * handle runs the subclass's excute, then passes the same parameters and result to the next
 * handler only while the result code is non-zero. The first step that sets 0 therefore ends the
 * chain. The class also resolves the content code to authorize, using the series parent id for
 * episodes of a series.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;

public abstract class AbstractAuthorization<T extends AuthorizationResult> implements AuthorizationHandler<T>
{

    /**
     * Profile of the user being authorized, available to subclasses.
     */
    protected UserProfile userProfile;
    
    public AbstractAuthorization(UserProfile userProfileI)
    {
        this.userProfile = userProfileI;
    }
    
    /**
     * Null on the last handler, which ends the chain.
     */
    private AuthorizationHandler<T> next;

    /**
     * 子类实现的具体鉴权处理
     */
    protected abstract void excute(ParamAuthSH acs, T result);

    /**
     * 将处理对象依次串成链，返回链首
     */
    protected static AuthorizationHandler createAuthorization(AuthorizationHandler ... authorization)
    {
        // Links element i to element i+1; for example (a,b,c) gives a->b->c and returns a. An
        // empty argument list throws ArrayIndexOutOfBoundsException at authorization[0].
        for (int i = 0; i < authorization.length - 1; i++)
        {
            authorization[i].setNext(authorization[i + 1]);
        }
        return authorization[0];
    }

    public void handle(ParamAuthSH acs, T result)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(acs.toString());
        }
        this.excute(acs, result);
        // Zero means authorized. A non-zero code on the last handler stays as the final result.
        if (0 != result.getResultCode() && null != next)
        {
            next.handle(acs, result); // 进行下一个处理
        }
    }

    public void setNext(AuthorizationHandler<T> next)
    {
        this.next = next;
    }

    public String getCode(ParamAuthSH conCodeParam)
    {
        String code;
        // Both checks must pass: a superVodId alone is not enough unless the content's own VOD
        // record carries the series flag.
        if (this.isSitcomSH(conCodeParam) && this.isSitcom(conCodeParam))
        {
            code = EPGUtil.contentID2Code(conCodeParam.getSuperVodId(),
                    conCodeParam.getContentType(), conCodeParam.getBizDomain());
        }
        else
        {
            code = EPGUtil.contentID2Code(conCodeParam.getContentId(),
                    conCodeParam.getContentType(), conCodeParam.getBizDomain());
        }
        return code;
    }

    /**
     * 是否带有电视剧父ID
     * @param conParam
     * @return
     */
    public boolean isSitcomSH(ParamAuthSH conParam)
    {
        boolean result = false;
        // Null, empty, and the literal text "null" in any letter case all count as having no
        // parent id.
        if (null != conParam.getSuperVodId() && !conParam.getSuperVodId().isEmpty() && 
                !conParam.getSuperVodId().equalsIgnoreCase("null"))
        {
            result = true;
        }
        return result;
    }
    
    /**
     * 是否电视剧
     * @param conParam
     * @return
     */
    public boolean isSitcom(ParamAuthSH conParam)
    {
        boolean result = false;
        
        int sitcomFlag = 0;
        String contentId = conParam.getContentId();
        String[] bizDomain = conParam.getBizDomain();
        
        // A null or empty domain list falls back to the default domain "0".
        if (ArrayUtils.isEmpty(bizDomain))
        {
        	bizDomain = new String[] { "0" };
        }
        // Only the first VOD returned is read. If no VOD is found the flag stays 0, so the result
        // is false.
        List<VOD> vodList = EPGUtil.getVODById(bizDomain, Arrays.asList(contentId));
        if (CollectionUtils.isNotEmpty(vodList))
        {
            VOD vod = vodList.get(0);
            sitcomFlag = vod.getSitcomFlag();
        }
        if(sitcomFlag == 1){
        	result = true;
        }
        return result;
    }
}
