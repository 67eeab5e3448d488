/*
 * Converts a ChannelMediaFile to and from the serialize streams as a fixed sequence of fields.
 * Ints carry rates, ports and flags, strings carry URLs, codes and addresses, and a string array
 * carries bizDomains. deserialize fills a new instance in the order serialize writes. After the
 * commented fields, both methods continue with a matching tail of FCC, RET, IPv6 and type fields.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.xtvmw.commons.serialize.SerializeInputStream;
import com.huawei.xtvmw.commons.serialize.SerializeOutputStream;
import com.huawei.xtvmw.commons.serialize.SerializeProcessor;

public class ChannelMediaFileSerializeProcessor implements SerializeProcessor<ChannelMediaFile> 
{
    /**
     * The equality check means only ChannelMediaFile itself is handled.
     */
    public boolean canSupport(Class cls) 
    {
        return ChannelMediaFile.class.equals(cls);
    }

    public int getType() 
    {
        return 0x88;
    }

    @Override
    public ChannelMediaFile deserialize(SerializeInputStream in) throws Exception 
    {
        ChannelMediaFile data = new ChannelMediaFile();

        // bitRate
        data.setBitRate(in.readInt());

        // bizDomains
        data.setBizDomains((String[])in.readObjectArray(String.class));

        // broadcastType
        data.setBroadcastType(in.readInt());

        // channelUrl
        data.setChannelUrl((String)in.readObject());

        // definition
        data.setDefinition(in.readInt());

        // mediaCode
        data.setMediaCode((String)in.readObject());

        // mediaID
        data.setMediaID((String)in.readObject());

        // resolution
        data.setResolution((String)in.readObject());

        // serverIP
        data.setServerIP((String)in.readObject());

        // serverPort
        data.setServerPort(in.readInt());

        // spID
        data.setSpID((String)in.readObject());

        // channelFECPort
        data.setChannelFECPort(in.readInt());

        // isFCC and isRET are read as ints directly after channelFECPort, matching the two
        // writeInt calls in serialize.
        data.setIsFCC(in.readInt());
        data.setIsRET(in.readInt());

        // The IPv6 block alternates string, int, string (multicast IP, port, IGMPv3 source IP),
        // and the reads must keep that alternation to stay aligned.
        data.setIpv6MulticastIP((String)in.readObject());

        data.setIpv6MulticastPort(in.readInt());

        data.setIpv6IGMPv3SourceIP((String)in.readObject());

        // videoType, btvType and cmsId close the record as string, int, string. A field appended
        // here needs a matching write at the end of serialize.
        data.setVideoType((String)in.readObject());
        data.setBtvType(in.readInt());
        data.setCmsId((String)in.readObject());
        return data;
    }

    @Override
    public void serialize(SerializeOutputStream out, ChannelMediaFile data) throws Exception 
    {
        // bitRate
        out.writeInt(data.getBitRate());

        // bizDomains
        out.writeObjectArray(data.getBizDomains());

        // broadcastType
        out.writeInt(data.getBroadcastType());

        // channelUrl
        out.writeObject(data.getChannelUrl());

        // definition
        out.writeInt(data.getDefinition());

        // mediaCode
        out.writeObject(data.getMediaCode());

        // mediaID
        out.writeObject(data.getMediaID());

        // resolution
        out.writeObject(data.getResolution());

        // serverIP
        out.writeObject(data.getServerIP());

        // serverPort
        out.writeInt(data.getServerPort());

        // spID
        out.writeObject(data.getSpID());

        // channelFECPort
        out.writeInt(data.getChannelFECPort());

        // From here the writes mirror the tail of deserialize one for one.
        out.writeInt(data.getIsFCC());
        out.writeInt(data.getIsRET());

        out.writeObject(data.getIpv6MulticastIP());

        out.writeInt(data.getIpv6MulticastPort());

        out.writeObject(data.getIpv6IGMPv3SourceIP());

        out.writeObject(data.getVideoType());
        out.writeInt(data.getBtvType());
        out.writeObject(data.getCmsId());
    }

}
