/*
 * Converts a BookmarkItem to and from the serialize streams as eleven string values, read in the
 * same order they are written. All values share the String type, so a mismatch in order raises no
 * cast error. It simply stores each value in the wrong property.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class BookmarkItemSerializeProcessor implements
		SerializeProcessor<BookmarkItem> {

	/**
	 * Exact-class match, because Class.equals compares identity.
	 */
	@Override
	public boolean canSupport(Class clazz) {
		return BookmarkItem.class.equals(clazz);
	}

	@Override
	public int getType() {
		// Numeric tag for this processor, not shared by any other processor here.
		return 112;
	}

	@Override
	public BookmarkItem deserialize(SerializeInputStream in) throws Exception {
		BookmarkItem obj = new BookmarkItem();

		obj.setBeginTime((String) in.readObject());
		obj.setCode((String) in.readObject());
		obj.setContentId((String) in.readObject());
		// Super VOD id sits between content id and description, and its position must match
		// serialize exactly.
		obj.setSuperVodId((String) in.readObject());
		obj.setDescription((String) in.readObject());
		obj.setEndTime((String) in.readObject());
		obj.setName((String) in.readObject());
		obj.setSupCode((String) in.readObject());
		obj.setUpdateTime((String) in.readObject());
		obj.setUsersn((String) in.readObject());
		// Biz domain is the final value. Appending a new field after it on both sides leaves the
		// positions of the existing eleven unchanged.
		obj.setBizDomain((String) in.readObject());

		return obj;

	}

	@Override
	public void serialize(SerializeOutputStream out, BookmarkItem obj)
			throws Exception {
		out.writeObject(obj.getBeginTime());
		out.writeObject(obj.getCode());
		out.writeObject(obj.getContentId());
		out.writeObject(obj.getSuperVodId());
		out.writeObject(obj.getDescription());
		out.writeObject(obj.getEndTime());
		out.writeObject(obj.getName());
		out.writeObject(obj.getSupCode());
		out.writeObject(obj.getUpdateTime());
		out.writeObject(obj.getUsersn());
		out.writeObject(obj.getBizDomain());

	}

}
