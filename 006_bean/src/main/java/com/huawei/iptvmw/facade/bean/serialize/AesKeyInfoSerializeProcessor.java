/*
 * Converts an AesKeyInfo to and from the serialize streams as end time, id, key type, key value
 * and start time. The reader takes those five values in the same order the writer emits them.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.AesKeyInfo;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class AesKeyInfoSerializeProcessor implements
		SerializeProcessor<AesKeyInfo> {

	/**
	 * Exact-class match, so subclasses and null return false.
	 */
	@Override
	public boolean canSupport(Class clazz) {
		return AesKeyInfo.class.equals(clazz);
	}

	@Override
	public int getType() {
		// Numeric tag for this processor, not shared with any other processor here.
		return 124;
	}

	@Override
	public AesKeyInfo deserialize(SerializeInputStream in) throws Exception {
		AesKeyInfo obj = new AesKeyInfo();
		obj.setEndTime((String) in.readObject());
		// Id and key type are the only int values and sit second and third on the stream.
		obj.setId(in.readInt());
		obj.setKeyType(in.readInt());
		obj.setKeyValue((String) in.readObject());
		obj.setStartTime((String) in.readObject());

		return obj;
	}

	@Override
	public void serialize(SerializeOutputStream out, AesKeyInfo obj)
			throws Exception {
		out.writeObject(obj.getEndTime());
		out.writeInt(obj.getId());
		out.writeInt(obj.getKeyType());
		out.writeObject(obj.getKeyValue());
		out.writeObject(obj.getStartTime());
	}

}
