/*
 * Writes and reads the five fields of an FCCRouteInfo in a fixed order: two ints (configuration
 * type and route ID) followed by three string addresses. deserialize must consume them in the same
 * order, and with the same int or object call, as serialize produces them.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.FCCRouteInfo;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class FCCRouteInfoSerializeProcessor implements SerializeProcessor<FCCRouteInfo> {

	public boolean canSupport(Class clazz) {
		return FCCRouteInfo.class.equals(clazz);
	}

	@Override
	public FCCRouteInfo deserialize(SerializeInputStream in) throws Exception {
		FCCRouteInfo fccInfo = new FCCRouteInfo();
		// Both ints come first, so these two readInt calls must come before any readObject.
		fccInfo.setFccConfigurationType(in.readInt());
		fccInfo.setFccRouteID(in.readInt());
		fccInfo.setFccRouteServerIP((String)in.readObject());
		fccInfo.setFccRouteTerminalBeginIP((String)in.readObject());
		fccInfo.setFccRouteTerminalEndIP((String)in.readObject());
		return fccInfo;
	}

	public int getType() {
		
		return 167;
	}

	@Override
	public void serialize(SerializeOutputStream out, FCCRouteInfo obj)
			throws Exception {
		out.writeInt(obj.getFccConfigurationType());
		out.writeInt(obj.getFccRouteID());
		out.writeObject(obj.getFccRouteServerIP());
		out.writeObject(obj.getFccRouteTerminalBeginIP());
		out.writeObject(obj.getFccRouteTerminalEndIP());
		
	}

}
