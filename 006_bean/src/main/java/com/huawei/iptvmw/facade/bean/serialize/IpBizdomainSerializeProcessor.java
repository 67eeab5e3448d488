/*
 * Writes an IpBizdomainInfo as four strings (bizdomain id, begin IP, end IP, bizdomain) and reads
 * them back in that order. All four use the object calls, so an order mismatch between deserialize
 * and serialize would swap values without any cast error.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.IpBizdomainInfo;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class IpBizdomainSerializeProcessor implements SerializeProcessor<IpBizdomainInfo> {
	public boolean canSupport(final Class clazz) {
		return IpBizdomainInfo.class.equals(clazz);
	}

	public int getType() {
		return 201;
	}

	@Override
	public IpBizdomainInfo deserialize(final SerializeInputStream in) throws Exception {
		IpBizdomainInfo obj = new IpBizdomainInfo();

		// The id comes first in both methods, and the begin and end addresses follow before the
		// bizdomain itself.
		obj.setTerminalBizdomainId((String)in.readObject());
		obj.setTerminalBeginIp((String)in.readObject());
		obj.setTerminalEndIp((String) in.readObject());
		obj.setTerminalBizdomain((String)in.readObject());
		return obj;
	}

	@Override
	public void serialize(final SerializeOutputStream out, final IpBizdomainInfo obj) throws Exception {
		out.writeObject(obj.getTerminalBizdomainId());
		out.writeObject(obj.getTerminalBeginIp());
		out.writeObject(obj.getTerminalEndIp());
		out.writeObject(obj.getTerminalBizdomain());
	}
}
