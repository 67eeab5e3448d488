/*
 * Converts an AlarmParam to and from the serialize streams as five values: display name, enable,
 * parameter name, parameter value and sn. Strings and ints alternate in a fixed order that both
 * methods share.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.AlarmParam;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class AlarmParamSerializeProcessor implements
		SerializeProcessor<AlarmParam> {

	/**
	 * Matches the exact class only, because Class.equals compares identity.
	 */
	@Override
	public boolean canSupport(Class clazz) {
		return AlarmParam.class.equals(clazz);
	}

	@Override
	public int getType() {
		// Numeric tag for this processor, distinct from the others shown here.
		return 109;
	}

	@Override
	public AlarmParam deserialize(SerializeInputStream in) throws Exception {
		AlarmParam obj = new AlarmParam();
		obj.setDisplayName((String) in.readObject());
		// Enable is carried as an int, not a boolean, so it must be read with readInt to pair with
		// writeInt.
		obj.setEnable(in.readInt());
		obj.setParmName((String) in.readObject());
		obj.setParmValue(in.readInt());
		obj.setSn(in.readInt());
		return obj;
	}

	@Override
	public void serialize(SerializeOutputStream out, AlarmParam obj)
			throws Exception {
		out.writeObject(obj.getDisplayName());
		out.writeInt(obj.getEnable());
		out.writeObject(obj.getParmName());
		out.writeInt(obj.getParmValue());
		out.writeInt(obj.getSn());
	}

}
