/*
 * Base for one link in a chain of builders, each editing one shared StringBuilder that holds the
 * play URL. buildPlayUrl runs this link's own step only when accept approves it. It then passes
 * the same builder, request and context to the next link, unless the context's break flag is set
 * or there is no next link. Subclasses supply accept and doBuildPlayUrl. A link that declines
 * still passes control on, so each link sees whatever earlier links have already written.
 */
package com.huawei.iptvmw.epg.playurl.builders;

import com.huawei.iptvmw.epg.playurl.PlayUrlBuilder;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.xtvmw.commons.collections.Signable;
import com.huawei.xtvmw.commons.pipeline.PipelineValve;

public abstract class AbstractPlayUrlBuilder extends PipelineValve<PlayUrlBuilder> implements PlayUrlBuilder, Signable
{
    private String signedName;
    
    public void setSignedName(String signedName)
    {
        this.signedName = signedName;
    }
    
    public String getSignedName()
    {
        return this.signedName;
    }
    
    public void buildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context)
    {
        if (accept(playUrl, request, context))
        {
            doBuildPlayUrl(playUrl, request, context);
        }
        
        if (needNext(playUrl, context))
        {
            ((PlayUrlBuilder)getNext()).buildPlayUrl(playUrl, request, context);
        }
    }
    
    protected abstract boolean accept(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context);
    
    protected abstract void doBuildPlayUrl(StringBuilder playUrl, PlayUrlRequest request, PlayUrlContext context);
    
    /**
     * A break flag set by any earlier link stops every later link. A null flag counts as not set,
     * because Boolean.TRUE.equals returns false for null.
     */
    protected boolean needNext(StringBuilder playUrl, PlayUrlContext context)
    {
        if(Boolean.TRUE.equals(context.getBreakPipeLineFlag()))
        {
            return false;
        }
        
        return null != this.getNext();
    }
    
    /**
     * The URL counts as unicast when either scheme text appears anywhere in it, not only at the
     * start. An empty builder, before any content is written, is never unicast.
     */
    protected boolean isUnicast(StringBuilder playUrl)
    {
        boolean isUnicast = (playUrl.indexOf("rtsp://") != -1) || (playUrl.indexOf("http://") != -1);
        return isUnicast;
    }
    

}
