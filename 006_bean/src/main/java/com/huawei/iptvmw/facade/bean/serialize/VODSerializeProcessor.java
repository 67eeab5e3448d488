/*
 * Serializes a VOD by writing the shared content section through ContentSerializeProcessor first
 * and then the VOD's own fields. deserialize mirrors this by filling one new VOD through
 * super.deserialize before reading the rest. The VOD part mixes ints, single strings and typed
 * arrays: cast relations, sitcom items and media files are read with their element classes, and
 * the genre, keyword, tag and business domain arrays with String. A field added must appear at the
 * same position in both methods.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.CastVODRelation;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;

/**
 * VOD序列化类
 */
public class VODSerializeProcessor extends ContentSerializeProcessor<VOD>  {

	@SuppressWarnings("rawtypes")
	public boolean canSupport(Class clazz) {
		return VOD.class.equals(clazz);
	}
	
	public int getType() {
		return 138;
	}
	
	public VOD deserialize(SerializeInputStream in) throws Exception {
		VOD vod = new VOD();
		
		// Has to come first so that the stream has moved past the content section before the VOD
		// fields are read.
		super.deserialize(in, vod);
		
		vod.setAsSubVod(in.readInt());
		vod.setBizDomains((String[]) in.readObjectArray(String.class));
		vod.setCanbePreview(in.readInt());
		// Nested objects come back as typed arrays because readObjectArray is given the element
		// class: CastVODRelation here, SitcomItem and VODMediaFile below.
		vod.setCastRelations((CastVODRelation[]) in.readObjectArray(CastVODRelation.class));
		vod.setEndTime((String) in.readObject());
		vod.setGenre1((String[]) in.readObjectArray(String.class));
		vod.setGenre2((String[])in.readObjectArray(String.class));
		vod.setIsRecommend(in.readInt());
		vod.setKeywords((String[])in.readObjectArray(String.class));
		vod.setPreWeek((String) in.readObject());
		vod.setPreviewEndTime((String) in.readObject());
		vod.setPreviewStartTime((String) in.readObject());
		vod.setProduceDate((String) in.readObject());
		vod.setRelFlag(in.readInt());
		vod.setSitcomFlag(in.readInt());
		vod.setSitcomItems((SitcomItem[]) in.readObjectArray(SitcomItem.class));
		vod.setStartTime((String) in.readObject());
		vod.setTags1((String[])in.readObjectArray(String.class));
		vod.setTags2((String[]) in.readObjectArray(String.class));
		vod.setType((String) in.readObject());
		vod.setVisitTimes(in.readInt());
		// The media files hold whole VODMediaFile objects and are written by writeObjectArray at
		// the matching position in serialize.
		vod.setVodMediaFiles((VODMediaFile[]) in.readObjectArray(VODMediaFile.class));
		vod.setVodNum(in.readInt());
		vod.setVodPrice((String) in.readObject());
		vod.setVodStatus(in.readInt());
		vod.setVodType(in.readInt());
		// Every field from here to the end is a string read with readObject, following the VOD
		// type int.
		vod.setReviewScore((String) in.readObject());
        vod.setReviewID((String) in.readObject());
        vod.setPlayNumber((String) in.readObject());
        vod.setOriginalCountry((String) in.readObject());
        vod.setReleaseYear((String) in.readObject());
        vod.setViewPoint((String) in.readObject());
        vod.setSortName((String) in.readObject());
		
		return vod;
	}

	/**
	 * Calls super.serialize before anything else so the value order matches deserialize; moving it
	 * would misplace every VOD field.
	 */
	public void serialize(SerializeOutputStream out, VOD t) throws Exception {
		super.serialize(out, t);
		out.writeInt(t.getAsSubVod());
		out.writeObjectArray(t.getBizDomains());
		out.writeInt(t.getCanbePreview());
		out.writeObjectArray(t.getCastRelations());
		out.writeObject(t.getEndTime());
		out.writeObjectArray(t.getGenre1());
		out.writeObjectArray(t.getGenre2());
		out.writeInt(t.getIsRecommend());
		out.writeObjectArray(t.getKeywords());
		out.writeObject(t.getPreWeek());
		out.writeObject(t.getPreviewEndTime());
		out.writeObject(t.getPreviewStartTime());
		out.writeObject(t.getProduceDate());
		out.writeInt(t.getRelFlag());
		out.writeInt(t.getSitcomFlag());
		out.writeObjectArray(t.getSitcomItems());
		out.writeObject(t.getStartTime());
		out.writeObjectArray(t.getTags1());
		out.writeObjectArray(t.getTags2());
		out.writeObject(t.getType());
		out.writeInt(t.getVisitTimes());
		// The media file array sits between visit times and VOD number, mirroring its read
		// position.
		out.writeObjectArray(t.getVodMediaFiles());
		out.writeInt(t.getVodNum());
		out.writeObject(t.getVodPrice());
		out.writeInt(t.getVodStatus());
		out.writeInt(t.getVodType());
		out.writeObject(t.getReviewScore());
        out.writeObject(t.getReviewID());
        out.writeObject(t.getPlayNumber());
        out.writeObject(t.getOriginalCountry());
        out.writeObject(t.getReleaseYear());
        out.writeObject(t.getViewPoint());
        out.writeObject(t.getSortName());
	}

}
