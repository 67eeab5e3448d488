/*
 * Maps a FavoriteItem to and from the serialize streams as nine values, each written with
 * writeObject and read back with readObject and a String cast. Because every field is the same
 * kind, a reordering would not fail at once. It would silently put values into the wrong fields,
 * so the two method bodies must list them identically.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class FavoriteItemSerializeProcessor implements
		SerializeProcessor<FavoriteItem> {
	public boolean canSupport(final Class clazz) {
		return FavoriteItem.class.equals(clazz);
	}

	public int getType() {
		return 103;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FavoriteItem deserialize(final SerializeInputStream in)
			throws Exception {
		FavoriteItem obj = new FavoriteItem();

		obj.setCollectTime((String) in.readObject());
		obj.setCode((String) in.readObject());
		obj.setContentId((String) in.readObject());
		obj.setContentType((String) in.readObject());
		obj.setDescription((String) in.readObject());
		obj.setNamelang1((String) in.readObject());
		obj.setNamelang2((String) in.readObject());
		obj.setUsersn((String) in.readObject());
		// bizDomain is the last value in both directions, so a field added after it must be
		// appended at the same place in serialize and in deserialize.
		obj.setBizDomain((String) in.readObject());
		return obj;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void serialize(SerializeOutputStream out, FavoriteItem obj)
			throws Exception {
		out.writeObject(obj.getCollectTime());
		out.writeObject(obj.getCode());
		out.writeObject(obj.getContentId());
		out.writeObject(obj.getContentType());
		out.writeObject(obj.getDescription());
		out.writeObject(obj.getNamelang1());
		out.writeObject(obj.getNamelang2());
		out.writeObject(obj.getUsersn());
		out.writeObject(obj.getBizDomain());
	}
}
