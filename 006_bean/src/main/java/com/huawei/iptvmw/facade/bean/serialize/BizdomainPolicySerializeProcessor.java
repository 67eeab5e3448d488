/*
 * Converts a BizdomainPolicy to and from the serialize streams as five strings: policy id, then
 * terminal, user, product and IP biz domains. deserialize reads them in the same order serialize
 * writes them. Because all five share one type, a reordering on one side would pass the casts but
 * silently swap values.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.BizdomainPolicy;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class BizdomainPolicySerializeProcessor implements
		SerializeProcessor<BizdomainPolicy> {

	/**
	 * Matches the exact class only; subclasses and null return false.
	 */
	@Override
	public boolean canSupport(Class clazz) {
		return BizdomainPolicy.class.equals(clazz);
	}

	@Override
	public BizdomainPolicy deserialize(SerializeInputStream in) throws Exception {
		BizdomainPolicy obj = new BizdomainPolicy();
		obj.setBizdomainPolicyId((String) in.readObject());
		obj.setTerminalBizdomain((String) in.readObject());
		obj.setUserBizdomain((String) in.readObject());
		obj.setProductBizdomain((String) in.readObject());
		obj.setIpBizdomain((String) in.readObject());
		return obj;
	}

	/**
	 * Numeric tag for this processor, unique among those shown here.
	 */
	@Override
	public int getType() {
		return 200;
	}

	@Override
	public void serialize(SerializeOutputStream out, BizdomainPolicy obj)
			throws Exception {
		out.writeObject(obj.getBizdomainPolicyId());
		out.writeObject(obj.getTerminalBizdomain());
		out.writeObject(obj.getUserBizdomain());
		out.writeObject(obj.getProductBizdomain());
		out.writeObject(obj.getIpBizdomain());
	}

}
