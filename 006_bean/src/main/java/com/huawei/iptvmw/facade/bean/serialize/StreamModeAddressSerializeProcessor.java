/*
 * Converts a StreamModeAddress to and from the serialize streams as five values: int id, begin IP
 * and end IP as objects, then channel cast flag and transport protocol as ints. The methods are
 * declared in a different order, but only the statement order inside serialize and deserialize
 * fixes the stream layout, and the two must match.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.StreamModeAddress;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class StreamModeAddressSerializeProcessor implements
		SerializeProcessor<StreamModeAddress> {

	@Override
	public StreamModeAddress deserialize(SerializeInputStream sis)
			throws Exception {
		// Reads int, object, object, int, int, the same type sequence that serialize writes, so
		// both IP strings land between the id and the two flags.
		StreamModeAddress result = new StreamModeAddress();
		result.setId(sis.readInt());
		result.setBeginIp((String) sis.readObject());
		result.setEndIp((String) sis.readObject());
		result.setChannelCastFlag(sis.readInt());
		result.setTransportProtocol(sis.readInt());
		return result;
	}

	public int getType() {
		return 168;
	}

	@Override
	public void serialize(SerializeOutputStream sos, StreamModeAddress object)
			throws Exception {
		// Order here is the stream contract; changing it means changing deserialize in step.
		sos.writeInt(object.getId());
		sos.writeObject(object.getBeginIp());
		sos.writeObject(object.getEndIp());
		sos.writeInt(object.getChannelCastFlag());
		sos.writeInt(object.getTransportProtocol());
	}

	public boolean canSupport(Class clazz) {
		return StreamModeAddress.class.equals(clazz);
	}

}
