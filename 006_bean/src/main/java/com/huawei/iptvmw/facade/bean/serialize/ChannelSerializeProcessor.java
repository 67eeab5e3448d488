/*
 * Serializes a Channel in three stages: a leading isArrangeChannel int, then the shared Content
 * fields through ContentSerializeProcessor, then the Channel fields. The Channel fields include
 * nested arrays of ChannelMediaFile and ChannelLogo, which are written with writeObjectArray and
 * read back with readObjectArray given the element class. deserialize and serialize follow the
 * same field order, down to the DVB and NPVR fields at the end.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelLogo;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;

public class ChannelSerializeProcessor extends ContentSerializeProcessor<Channel>
{
    /**
     * Only the exact Channel class passes the equals check.
     */
    public boolean canSupport(Class cls)
    {
        return Channel.class.equals(cls);
    }

    public int getType()
    {
        return 0x8C;
    }

    @Override
    public Channel deserialize(SerializeInputStream in) throws Exception
    {
        // isArrangeChannel is read before the base fields because serialize writes it first. Its
        // setter is called on the Channel class itself, so it is static. The value is therefore
        // shared by all Channel objects rather than stored in data, and each deserialize replaces
        // it.
        Channel data = new Channel();

        // isArrangeChannel        
        Channel.setIsArrangeChannel(in.readInt());
        
        // 基类反序列化
        super.deserialize(in, data);
        
        // bizDomains
        data.setBizDomains((String[]) in.readObjectArray(String.class));
        
        // caType
        data.setCaType(in.readInt());
        
        // channelIndex
        data.setChannelIndex((String) in.readObject());
        
        // channelMediaFiles
        data.setChannelMediaFiles((ChannelMediaFile[]) in.readObjectArray(ChannelMediaFile.class));
        
        // defaultvodId 
        data.setDefaultvodId((String) in.readObject());
        
        // isNVOD
        data.setIsNVOD(in.readInt());
        
        // isPLTV
        data.setIsPLTV(in.readInt());
        
        // isTVOD
        data.setIsTVOD(in.readInt());
        
        // live
        data.setLive((String) in.readObject());
        
        // logos
        data.setLogos((ChannelLogo[]) in.readObjectArray(ChannelLogo.class));
        
        // modelName
        data.setModelName((String) in.readObject());
        
        // nvod
        data.setNvod((String) in.readObject());
        
        // pauseLength
        data.setPauseLength(in.readInt());
        
        // pltv
        data.setPltv((String) in.readObject());
        
        // previewable
        data.setPreviewable(in.readInt());
        
        // recordLength
        data.setRecordLength(in.readInt());
        
        // tvod
        data.setTvod((String) in.readObject());
        
        // smgTvodPackage
        data.setSmgTvodPackage((String) in.readObject());
        
    	// isCPVR
    	data.setIsCPVR(in.readInt()); 
    	//是否支持DVB频道
    	data.setIsDVB(in.readInt()); 
    	//DVB频道dvbPoint
    	data.setDvbPoint(in.readInt()); 
    	//DVB频道dvbServiceID
    	data.setDvbServiceID(in.readInt()); 
    	// 是否支持NPVR业务
    	data.setIsNPVR(in.readInt());
    	// NPVR
    	data.setNPVR((String)in.readObject());
    	// storeLength
    	data.setstoreLength(in.readInt());
    	// preWeek
    	data.setPreWeek((String)in.readObject());
        
        // Returns the same instance the base call filled, now completed with the Channel fields.
        return data;
    }

    /**
     * Writes the class-level isArrangeChannel value first, then the base fields, then the Channel
     * fields. A reader must consume that leading int before the base block, or every later read is
     * shifted.
     */
    @Override
    public void serialize(SerializeOutputStream out, Channel data) throws Exception
    {
        // isArrangeChannel       
        out.writeInt(Channel.getIsArrangeChannel());
        
        // 基类序列化
        super.serialize(out, data);

        // bizDomains
        out.writeObjectArray(data.getBizDomains());

        // caType
        out.writeInt(data.getCaType());

        // channelIndex
        out.writeObject(data.getChannelIndex());

        // channelMediaFiles
        out.writeObjectArray(data.getChannelMediaFiles());

        // defaultvodId
        out.writeObject(data.getDefaultvodId());

        // isNVOD
        out.writeInt(data.getIsNVOD());

        // isPLTV
        out.writeInt(data.getIsPLTV());      
        
        // isTVOD
        out.writeInt(data.getIsTVOD());
        
        // live
        out.writeObject(data.getLive());
        
        // logos
        out.writeObjectArray(data.getLogos());
        
        // modelName
        out.writeObject(data.getModelName());

        // nvod
        out.writeObject(data.getNvod());

        // pauseLength
        out.writeInt(data.getPauseLength());

        // pltv
        out.writeObject(data.getPltv());

        // previewable
        out.writeInt(data.getPreviewable());

        // recordLength
        out.writeInt(data.getRecordLength());

        // tvod
        out.writeObject(data.getTvod());

        // smgTvodPackage
        out.writeObject(data.getSmgTvodPackage());  
        
    	// isCPVR
    	out.writeInt(data.getIsCPVR()); 
    	//是否支持DVB频道
    	out.writeInt(data.getIsDVB()); 
    	//DVB频道dvbPoint
    	out.writeInt(data.getDvbPoint()); 
    	//DVB频道dvbServiceID
    	out.writeInt(data.getDvbServiceID()); 
    	// 是否支持NPVR业务
    	out.writeInt(data.getIsNPVR());
    	// NPVR
    	out.writeObject(data.getNPVR());
    	// storeLength
    	out.writeInt(data.getstoreLength());
    	// preWeek
    	out.writeObject(data.getPreWeek());
        
    }

}
