/*
 * Converts an AdText to and from the serialize streams, interleaving ints and strings in one fixed
 * order. deserialize must read the values exactly as serialize writes them. Otherwise later values
 * land in the wrong setters or fail their String casts.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.AdText;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class AdTextSerializeProcessor implements SerializeProcessor<AdText> {

	/**
	 * True only for AdText itself, since Class.equals compares identity.
	 */
	@Override
	public boolean canSupport(Class clazz) {
		return AdText.class.equals(clazz);
	}

	@Override
	public int getType() {
		// Numeric tag for this processor, unique among the tags shown here.
		return 113;
	}

	@Override
	public AdText deserialize(SerializeInputStream in) throws Exception {
		AdText obj = new AdText();
		// Area id leads the record as an int, so the first read must be readInt to pair with the
		// first writeInt.
		obj.setAreaId(in.readInt());
		obj.setContentlang1((String) in.readObject());
		obj.setContentlang2((String) in.readObject());
		obj.setEndTime((String) in.readObject());
		obj.setPublishId(in.readInt());
		obj.setRecycleSpeed(in.readInt());
		obj.setRecycleTime(in.readInt());
		// Start time is read last although end time came earlier, because the order follows
		// serialize rather than meaning.
		obj.setStartTime((String) in.readObject());

		return obj;
	
    }

	@Override
	public void serialize(SerializeOutputStream out, AdText obj)
			throws Exception {
		out.writeInt(obj.getAreaId());
		out.writeObject(obj.getContentlang1());
		out.writeObject(obj.getContentlang2());
		out.writeObject(obj.getEndTime());
		out.writeInt(obj.getPublishId());
		out.writeInt(obj.getRecycleSpeed());
		out.writeInt(obj.getRecycleTime());
		out.writeObject(obj.getStartTime());

	}

}
