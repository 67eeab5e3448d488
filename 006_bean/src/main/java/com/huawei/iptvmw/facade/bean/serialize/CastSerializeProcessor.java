/*
 * Converts a Cast to and from the serialize streams as twenty-one values in one fixed order. There
 * are eighteen strings, two ints for marriage and sex, and a poster map. The reader must mirror
 * the writer value for value. Marriage sits at position 14, the map at 16 and sex at 18. Shifting
 * any field misaligns those typed reads, which then fail or misassign.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Cast;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

import java.util.Map;

public class CastSerializeProcessor implements SerializeProcessor<Cast> {

	/**
	 * Exact-class match, because Class.equals compares identity.
	 */
	@Override
	public boolean canSupport(Class clazz) {
		return Cast.class.equals(clazz);
	}

	@Override
	public int getType() {
		// Numeric tag for this processor, unique among those shown here.
		return 135;
	}

	@Override
	public Cast deserialize(SerializeInputStream in) throws Exception {
		Cast obj = new Cast();
		obj.setBirthday((String) in.readObject());
		obj.setBloodGroup((String) in.readObject());
		obj.setCastId((String) in.readObject());
		obj.setCastNamelang1((String) in.readObject());
		obj.setCastNamelang2((String) in.readObject());
		obj.setDisplayNamelang1((String) in.readObject());
		obj.setDisplayNamelang2((String) in.readObject());
		obj.setEducation((String) in.readObject());
		obj.setFavorite((String) in.readObject());
		obj.setFirstName((String) in.readObject());
		// Height is carried as a string, like weight, so both use the object calls.
		obj.setHeight((String) in.readObject());
		obj.setHometown((String) in.readObject());
		obj.setLastName((String) in.readObject());
		// Marriage is the first int, read after the thirteen leading strings.
		obj.setMarriage(in.readInt());
		obj.setMiddleName((String) in.readObject());
		// The poster map goes through the generic object read and is cast to a raw Map. Its key
		// and value types are whatever serialize stored, and nothing here checks them.
		obj.setPosterMap((Map) in.readObject());
		obj.setSearchCode((String) in.readObject());
		// Sex is the second int, position 18, between search code and sort name.
		obj.setSex(in.readInt());
		obj.setSortName((String) in.readObject());
		obj.setWebpage((String) in.readObject());
		obj.setWeight((String) in.readObject());

		return obj;
	
    }

	@Override
	public void serialize(SerializeOutputStream out, Cast obj) throws Exception {
		out.writeObject(obj.getBirthday());
		out.writeObject(obj.getBloodGroup());
		out.writeObject(obj.getCastId());
		out.writeObject(obj.getCastNamelang1());
		out.writeObject(obj.getCastNamelang2());
		out.writeObject(obj.getDisplayNamelang1());
		out.writeObject(obj.getDisplayNamelang2());
		out.writeObject(obj.getEducation());
		out.writeObject(obj.getFavorite());
		out.writeObject(obj.getFirstName());
		out.writeObject(obj.getHeight());
		out.writeObject(obj.getHometown());
		out.writeObject(obj.getLastName());
		out.writeInt(obj.getMarriage());
		out.writeObject(obj.getMiddleName());
		// The map is written through writeObject, pairing with the generic readObject in
		// deserialize.
		out.writeObject(obj.getPosterMap());
		out.writeObject(obj.getSearchCode());
		out.writeInt(obj.getSex());
		out.writeObject(obj.getSortName());
		out.writeObject(obj.getWebpage());
		out.writeObject(obj.getWeight());

	}

}
