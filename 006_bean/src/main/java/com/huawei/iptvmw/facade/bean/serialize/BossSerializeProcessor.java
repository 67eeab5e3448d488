/*
 * Converts a Boss to and from the serialize streams as ten strings: id, IP, parameter type, port,
 * data time, FTP IP, name, password, path and SOAP address. deserialize reads them in exactly the
 * order serialize writes them. Because all are strings, a misordering silently swaps values.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Boss;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class BossSerializeProcessor implements SerializeProcessor<Boss> {

	/**
	 * Exact-class match only, because Class.equals compares identity.
	 */
	@Override
	public boolean canSupport(Class clazz) {
		return Boss.class.equals(clazz);
	}

	@Override
	public int getType() {
		// Numeric tag for this processor, unique among those shown here.
		return 119;
	}

	@Override
	public Boss deserialize(SerializeInputStream in) throws Exception {
		Boss obj = new Boss();
		obj.setBossId((String) in.readObject());
		obj.setBossIp((String) in.readObject());
		obj.setBossParamType((String) in.readObject());
		// Port is a String on the stream, not an int, so it is read with readObject and a cast
		// rather than readInt.
		obj.setBossPort((String) in.readObject());
		obj.setDatatime((String) in.readObject());
		obj.setFtpIp((String) in.readObject());
		obj.setFtpName((String) in.readObject());
		obj.setFtpPassword((String) in.readObject());
		obj.setFtpPath((String) in.readObject());
		obj.setSoapAddr((String) in.readObject());

		return obj;

	}

	@Override
	public void serialize(SerializeOutputStream out, Boss obj)
			throws Exception {
		out.writeObject(obj.getBossId());
		out.writeObject(obj.getBossIp());
		out.writeObject(obj.getBossParamType());
		out.writeObject(obj.getBossPort());
		out.writeObject(obj.getDatatime());
		out.writeObject(obj.getFtpIp());
		out.writeObject(obj.getFtpName());
		out.writeObject(obj.getFtpPassword());
		out.writeObject(obj.getFtpPath());
		out.writeObject(obj.getSoapAddr());

	}

}
