/*
 * Maps a LockItem to and from the serialize streams as six strings: code, contentId, contentType,
 * description, name and usersn. deserialize reads them back into a new LockItem in exactly the
 * order in which serialize writes them. Since all six are strings, a mismatch would raise no error
 * and would assign values to the wrong fields.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.LockItem;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class LockItemSerializeProcessor implements SerializeProcessor<LockItem>
{
    public boolean canSupport(final Class clazz)
    {
        return LockItem.class.equals(clazz);
    }
    
    public int getType()
    {
        return 126;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public LockItem deserialize(final SerializeInputStream in) throws Exception
    {
        LockItem obj = new LockItem();
        obj.setCode((String) in.readObject());
        obj.setContentId((String) in.readObject());
        obj.setContentType((String) in.readObject());
        obj.setDescription((String) in.readObject());
        // name is read fifth, between description and usersn, matching the writeObject(getName())
        // call in serialize.
        obj.setName((String) in.readObject());
        obj.setUsersn((String) in.readObject());
        return obj;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void serialize(SerializeOutputStream out, LockItem obj)
            throws Exception
    {
        out.writeObject(obj.getCode());
        out.writeObject(obj.getContentId());
        out.writeObject(obj.getContentType());
        out.writeObject(obj.getDescription());
        out.writeObject(obj.getName());
        out.writeObject(obj.getUsersn());
    }
}
