/*
 * Converts a WisText to and from a stream as eighteen fields in one shared order. The two ints,
 * type (third) and sequence (fourteenth), use writeInt and readInt. The picture array uses the
 * array calls, and every other field is a String passed through writeObject and cast back on read.
 * Unlike WisPost, the array is not last: searchContent follows it, so any new field must be placed
 * at the same position in both methods.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.WisPicture;
import com.huawei.iptvmw.facade.bean.info.WisText;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class WisTextSerializeProcessor implements SerializeProcessor<WisText> {
    
    public boolean canSupport(Class clazz) {
        return WisText.class.equals(clazz);
    }
    
    @Override
    public WisText deserialize(SerializeInputStream in) throws Exception {
    	// Each String cast fails with ClassCastException if the stream holds another type at that
    	// position, which happens when this order drifts from serialize.
    	WisText wisText = new WisText();
    	wisText.setId((String) in.readObject());
    	wisText.setName((String) in.readObject());
    	wisText.setType(in.readInt());
    	wisText.setOrgId((String) in.readObject());
    	wisText.setIssueId((String) in.readObject());
    	wisText.setIssueName((String) in.readObject());
    	wisText.setStartDateTime((String) in.readObject());
    	wisText.setCreateDateTime((String) in.readObject());
    	wisText.setAuthor((String) in.readObject());
    	wisText.setContent((String) in.readObject());
    	wisText.setMessageOrigin((String) in.readObject());
    	wisText.setCateId((String) in.readObject());
    	wisText.setCelerityOrientation((String) in.readObject());
    	wisText.setSequence(in.readInt());
    	wisText.setModifier((String) in.readObject());
    	wisText.setModifyDateTime((String) in.readObject());
    	// The pictures are read before searchContent, matching serialize, where the array is
    	// written second to last.
    	wisText.setWisPicture((WisPicture[]) in.readObjectArray(WisPicture.class));
    	wisText.setSearchContent((String) in.readObject());
        return wisText;
    }
    
    public int getType() {
        return 0xB1;
    }
    
    @Override
    public void serialize(SerializeOutputStream out, WisText obj) throws Exception {
        out.writeObject(obj.getId());
        out.writeObject(obj.getName());
        out.writeInt(obj.getType());
        out.writeObject(obj.getOrgId());
        out.writeObject(obj.getIssueId());
        out.writeObject(obj.getIssueName());
        out.writeObject(obj.getStartDateTime());
        out.writeObject(obj.getCreateDateTime());
        out.writeObject(obj.getAuthor());
        out.writeObject(obj.getContent());
        out.writeObject(obj.getMessageOrigin());
        out.writeObject(obj.getCateId());
        out.writeObject(obj.getCelerityOrientation());
        out.writeInt(obj.getSequence());
        out.writeObject(obj.getModifier());
        out.writeObject(obj.getModifyDateTime());
        out.writeObjectArray(obj.getWisPicture());
        // searchContent is the final field, and deserialize reads it last, after the picture
        // array.
        out.writeObject(obj.getSearchContent());
    }
}
