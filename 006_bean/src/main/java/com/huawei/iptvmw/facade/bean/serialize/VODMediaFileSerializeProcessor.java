/*
 * Converts a VODMediaFile to and from the binary stream as a flat sequence that mixes ints,
 * strings and one String array. deserialize creates a new VODMediaFile and reads each value in
 * exactly the order serialize writes it, so the two method bodies match line for line. Int fields
 * use readInt and writeInt, the business domains use the array calls, and every other field is an
 * object.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

/**
 * VOD媒体文件序列化类
 */
public class VODMediaFileSerializeProcessor implements SerializeProcessor<VODMediaFile>{
	@SuppressWarnings("rawtypes")
	@Override
	public boolean canSupport(Class clazz) {
		// Exact class match; null or a subclass returns false.
		return VODMediaFile.class.equals(clazz);
	}
	@Override
	public int getType() {
		return 147;
	}
	@Override
	public VODMediaFile deserialize(SerializeInputStream in) throws Exception {
		VODMediaFile vODMediaFile = new VODMediaFile();
		vODMediaFile.setAudioType((String) in.readObject());
		vODMediaFile.setBitRate(in.readInt());
		// Read as a String array with readObjectArray, pairing with writeObjectArray in serialize.
		vODMediaFile.setBizDomains((String[])in.readObjectArray(String.class));
		vODMediaFile.setCaFileFormatType((String) in.readObject());
		vODMediaFile.setCaType(in.readInt());
		vODMediaFile.setDefinition(in.readInt());
		vODMediaFile.setElapseTime(in.readInt());
		vODMediaFile.setDtvElapseTime(in.readInt());
		vODMediaFile.setFilePath((String) in.readObject());
		vODMediaFile.setFileSize((String) in.readObject());
		vODMediaFile.setMediaCode((String) in.readObject());
		vODMediaFile.setMediaID((String) in.readObject());
		vODMediaFile.setPlayUrl((String) in.readObject());
		vODMediaFile.setResolution((String) in.readObject());
		vODMediaFile.setSpID((String) in.readObject());
		vODMediaFile.setSuggestedPrice((String) in.readObject());
		vODMediaFile.setSystemLayer((String) in.readObject());
		vODMediaFile.setType(in.readInt());
		vODMediaFile.setVideoProfile((String) in.readObject());
		vODMediaFile.setVideoType((String) in.readObject());
		vODMediaFile.setIsDownload((String) in.readObject());
		// HTTP streaming type is an int between the download flag and the CMS id; readInt and
		// writeInt must stay at this slot.
		vODMediaFile.setHttpStreamingType(in.readInt());
		vODMediaFile.setCmsId((String) in.readObject());
		vODMediaFile.setVip((String) in.readObject());
		vODMediaFile.setPosition(in.readInt());
		return vODMediaFile;
	}
	@Override
	public void serialize(SerializeOutputStream out, VODMediaFile t)throws Exception {
		out.writeObject(t.getAudioType());
		out.writeInt(t.getBitRate());
		out.writeObjectArray(t.getBizDomains());
		out.writeObject(t.getCaFileFormatType());
		out.writeInt(t.getCaType());
		out.writeInt(t.getDefinition());
		out.writeInt(t.getElapseTime());
		out.writeInt(t.getDtvElapseTime());
		out.writeObject(t.getFilePath());
		out.writeObject(t.getFileSize());
		out.writeObject(t.getMediaCode());
		out.writeObject(t.getMediaID());
		out.writeObject(t.getPlayUrl());
		out.writeObject(t.getResolution());
		out.writeObject(t.getSpID());
		out.writeObject(t.getSuggestedPrice());
		out.writeObject(t.getSystemLayer());
		out.writeInt(t.getType());
		out.writeObject(t.getVideoProfile());
		out.writeObject(t.getVideoType());
		out.writeObject(t.getIsDownload());
		out.writeInt(t.getHttpStreamingType());
		out.writeObject(t.getCmsId());
		out.writeObject(t.getVip());
		// Position is the last value written, matching the final readInt in deserialize.
		out.writeInt(t.getPosition());
	}
}
