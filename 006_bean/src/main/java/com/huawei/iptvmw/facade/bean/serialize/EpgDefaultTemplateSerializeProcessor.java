/*
 * Writes and reads the sixteen fields of an EpgDefaultTemplate, and is generic in E so a subclass
 * processor can reuse the field list for a derived template. The public deserialize builds a plain
 * EpgDefaultTemplate and hands it to the protected two-argument deserialize, which fills whatever
 * object it is given. A subclass creates its own type, calls that method, then reads its extra
 * fields after it. This matches a serialize that calls super first and writes the extras last.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.EpgDefaultTemplate;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class EpgDefaultTemplateSerializeProcessor<E extends EpgDefaultTemplate> implements SerializeProcessor<E> {

    /**
     * Uses equals, so only EpgDefaultTemplate itself matches. A subclass such as EpgTemplate needs
     * its own processor that overrides this method.
     */
    public boolean canSupport(Class c) {
        return EpgDefaultTemplate.class.equals(c);
    }

    public int getType() {
        return 164;
    }

    /**
     * Fills obj in place and returns it. Reads follow serialize's order: areaId, templatestate and
     * templatetype are ints and the other thirteen values are Strings.
     */
    protected E deserialize(SerializeInputStream in, final E obj) throws Exception{
        obj.setAreaId(in.readInt());
        obj.setBizDomain((java.lang.String)in.readObject());
        obj.setMobilePixel((java.lang.String)in.readObject());
        obj.setPackageId((java.lang.String)in.readObject());
        obj.setSspId((java.lang.String)in.readObject());
        obj.setStbVersion((java.lang.String)in.readObject());
        obj.setTemplateName((java.lang.String)in.readObject());
        obj.setTemplatealias1((java.lang.String)in.readObject());
        obj.setTemplatealias2((java.lang.String)in.readObject());
        obj.setTemplatedes1((java.lang.String)in.readObject());
        obj.setTemplatedes2((java.lang.String)in.readObject());
        obj.setTemplatestate(in.readInt());
        obj.setTemplatetype(in.readInt());
        obj.setTemplateversion((java.lang.String)in.readObject());
        obj.setTerminalType((java.lang.String)in.readObject());
        obj.setUserGroupId((java.lang.String)in.readObject());

        return obj;
    }

    @Override
    public void serialize(SerializeOutputStream out, E obj)
            throws Exception {
        out.writeInt(obj.getAreaId());
        out.writeObject(obj.getBizDomain());
        out.writeObject(obj.getMobilePixel());
        out.writeObject(obj.getPackageId());
        out.writeObject(obj.getSspId());
        out.writeObject(obj.getStbVersion());
        out.writeObject(obj.getTemplateName());
        out.writeObject(obj.getTemplatealias1());
        out.writeObject(obj.getTemplatealias2());
        out.writeObject(obj.getTemplatedes1());
        out.writeObject(obj.getTemplatedes2());
        out.writeInt(obj.getTemplatestate());
        out.writeInt(obj.getTemplatetype());
        out.writeObject(obj.getTemplateversion());
        out.writeObject(obj.getTerminalType());
        out.writeObject(obj.getUserGroupId());
    }

    @Override
    public E deserialize(SerializeInputStream in) throws Exception{
        // Builds the base EpgDefaultTemplate and casts it to E, an unchecked cast. A subclass
        // processor overrides this method to create its own type instead.
        final EpgDefaultTemplate edt = new EpgDefaultTemplate();
        deserialize(in, (E)edt);

        return (E)edt;
    }
}
