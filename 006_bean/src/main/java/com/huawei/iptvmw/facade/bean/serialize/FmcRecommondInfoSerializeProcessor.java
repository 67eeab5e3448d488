/*
 * Reads and writes a FmcRecommondInfo as six values: contentId, contentType as an int, friendId,
 * recommondTime, tvmsCode as an int, and userId. The two methods keep no state and rely only on
 * using the same order and the same int or object call for each field.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.FmcRecommondInfo;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class FmcRecommondInfoSerializeProcessor implements SerializeProcessor<FmcRecommondInfo>
{
    public boolean canSupport(final Class clazz)
    {
        return FmcRecommondInfo.class.equals(clazz);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public FmcRecommondInfo deserialize(final SerializeInputStream in) throws Exception
    {
        FmcRecommondInfo obj = new FmcRecommondInfo();
        obj.setContentId((String) in.readObject());
        obj.setContentType(in.readInt());
        obj.setFriendId((String) in.readObject());
        obj.setRecommondTime((String) in.readObject());
        // tvmsCode is the second primitive, and this readInt pairs with writeInt(getTvmsCode()) in
        // serialize. That pairing is what lets the following readObject land on the userId string.
        obj.setTvmsCode(in.readInt());
        obj.setUserId((String) in.readObject());
        return obj;
    }
    
    public int getType()
    {
        return 127;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void serialize(SerializeOutputStream out, FmcRecommondInfo obj)
            throws Exception
    {
        out.writeObject(obj.getContentId());
        out.writeInt(obj.getContentType());
        out.writeObject(obj.getFriendId());
        out.writeObject(obj.getRecommondTime());
        out.writeInt(obj.getTvmsCode());
        out.writeObject(obj.getUserId());
    }
    
}
