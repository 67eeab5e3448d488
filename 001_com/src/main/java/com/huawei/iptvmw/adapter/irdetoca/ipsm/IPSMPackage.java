/*
 * Turns an IPSMMessage into a binary announce frame and interprets the frames that come back.
 * packSDP gets the CRLF-separated text payload from getPlayLoad and wraps it with the announce
 * action bytes, a one-byte frame number, a two-byte length and a one-byte checksum. unPackSDP
 * reads a reply's three-letter type and frame number, turns the type into a SingleReturn, and
 * passes it to the IPSMReceiver that IPSMTCPSession holds under that frame number. The frame
 * number is static state shared by all callers; packSDP advances it under lockObj, and a reply
 * reaches a receiver only if one is registered under the same number.
 */
package com.huawei.iptvmw.adapter.irdetoca.ipsm;

import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.SingleReturn;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 负责根据sdp的定义，把用户所设置的sdp信息进行打包或拆包。
 * 
 * 
 */
public class IPSMPackage {

    /**
     * 封包序号，是一个循环累加的byte值，取值范围是-128<-->127。
     * 
     */
    private static byte frameNumber = -1;

    /**
     * sdp中的ACTION,为FIXED值。
     * 
     */
    private static final byte[] announce = ConvertByte.string2bytes("announce");

    /**
     * 除帧头和帧尾之外的数据域的项目，存储的是会变化的一些属性
     * 
     */
    private static final String[] playLoadField = { "s=", "a=group: ", "c=", "m=", "a=scrambled: ", "a=product: ", "a=control: ",
            "a=site: ", "a=algorithm: ", "a=keylength: ", "a=source_destination: ", "a=stream_name: " };

    /**
     * 封包序号锁
     * 
     */
    private static Object lockObj = new Object();

    /**
     * 按照接口设计说明书对sdp命令格式进行打包，所打包的结果是要下传给IP Scrambler Manager的
     * 
     * @param msg
     *            用户设定的sdp对象
     * @return byte[] 产生的sdp数据包
     */
    public static byte[] packSDP(IPSMMessage msg) {
        AdpSysLogger.debug("Enter FUNC [IPSMPackage:packSDP()]");
        // The 12 extra bytes cover the action at 0 to 7, the frame number at 8, the length at 9
        // and 10 and the checksum at the end; the fixed indexes below only line up if announce is
        // 8 bytes long.
        byte[] playLoad = getPlayLoad(msg);

        // 在playLoad的基础上封装frame head 和 frame tail
        byte[] sdpPackage = new byte[12 + playLoad.length];

        // 将帧头的ACTION域拷贝到帧发送数据域中
        System.arraycopy(announce, 0, sdpPackage, 0, announce.length);

        // 封包序号循环递增 -1->0->1……127->-128……-1
        byte currentFrameNumber;
        // The increment and the copy into a local happen under one lock, so two threads packing at
        // once get different numbers. Each frame keeps the value it took even if another call
        // advances the counter before the frame is written.
        synchronized (lockObj) {
            // Byte arithmetic wraps, so after 127 the next number is -128; starting from -1 the
            // first frame gets 0, and numbers repeat every 256 frames.
            frameNumber++;
            currentFrameNumber = frameNumber;
        }

        // 计算并设定帧包顺序号
        sdpPackage[announce.length] = currentFrameNumber;
        AdpSysLogger.debug("frameNumber  = " + currentFrameNumber);

        // 计算并设定Payload域长度
        int size = playLoad.length + 1;
        // The length field counts the payload plus one, so a 200-byte payload gives 201; only the
        // first two bytes returned by ConvertByte.int2bytes are copied into the frame.
        byte[] bySize = ConvertByte.int2bytes(size);
        sdpPackage[9] = bySize[0];
        sdpPackage[10] = bySize[1];

        // 设定帧格式定义中的PLAYLOAD域
        System.arraycopy(playLoad, 0, sdpPackage, 11, playLoad.length);

        // 计算帧校验码，除帧尾外累加求和后取其反码
        int runningTotal = 0;
        // The sum covers every byte except the last slot, which is still zero here; Java bytes are
        // signed, so bytes above 0x7f add negative amounts.
        for (int i = 0; i < sdpPackage.length - 1; i++) {
            runningTotal += sdpPackage[i];
        }

        // The cast keeps the low 8 bits of 255 minus the sum, so a sum of 300 gives -45, stored as
        // 0xd3. The checksum is written last because any later change to the frame would
        // invalidate it.
        sdpPackage[sdpPackage.length - 1] = (byte) (255 - runningTotal);

        AdpSysLogger.debug("Exit FUNC [IPSMPackage:packSDP()]");

        return sdpPackage;
    }


    /**
     * 设置SDP中的Payload域值。
     * 
     * @param msg
     *            待设置 的SDP对象
     * @return byte 返回payload域字节数组。
     */
    public static byte[] getPlayLoad(IPSMMessage msg) {
        AdpSysLogger.debug("Enter FUNC [IPSMPackage:getPlayLoad()]");

        // Values are added in exactly the order of playLoadField, since the loop below pairs them
        // by index; adding, removing or reordering one value shifts every later line.
        ArrayList playLoadValue = new ArrayList(12);

        // 设定sdp的payload域中description值
        playLoadValue.add(msg.getDescriptor());

        // 设定sdp的payload域中group 名称值
        playLoadValue.add(msg.getGroupName());

        StringBuffer sBuf = new StringBuffer();
        // 设定sdp的payload域中c值
        sBuf.append(msg.getNetworkType());
        sBuf.append(" ");
        sBuf.append(msg.getAddressType());
        sBuf.append(" ");
        sBuf.append(msg.getIPAddress());
        sBuf.append("/50");
        playLoadValue.add(sBuf.toString());

        // 设定sdp的payload域中m值
        sBuf.delete(0, sBuf.length());
        sBuf.append(msg.getMediaType());
        sBuf.append(" ");
        sBuf.append(msg.getIPAddressPort());
        sBuf.append(" FTS 0");
        playLoadValue.add(sBuf.toString());

        // 设定sdp的payload域中a=scrambled值
        playLoadValue.add("" + msg.getScrambled());

        // 设定sdp的payload域中a=product值
        ArrayList productIDs = msg.getProductIDs();
        sBuf.delete(0, sBuf.length());
        // getProductIDs must not return null, or size() throws NullPointerException. Every ID is
        // followed by a comma, so IDs 1 and 2 give 1,2, with the trailing comma, and an empty list
        // gives an empty value.
        for (int i = 0; i < productIDs.size(); i++) {
            sBuf.append(productIDs.get(i));
            sBuf.append(",");
        }

        playLoadValue.add(sBuf.toString());

        // 设定sdp的payload域中a=control值
        playLoadValue.add("" + msg.getServiceControl());

        // 设定sdp的payload域中a=site值
        playLoadValue.add("" + msg.getSite());

        // 设定sdp的payload域中a=algorithm值
        playLoadValue.add("" + msg.getAlgorithm());

        // 设定sdp的payload域中a=keylength值
        playLoadValue.add("" + msg.getKeyLength());

        // 设定sdp的payload域中a=source_destination值
        playLoadValue.add("" + msg.getSouceDestination());

        // 设定sdp的payload域中a=stream_name值
        playLoadValue.add(msg.getStreamName());

        StringBuffer sb = new StringBuffer(256);

        // 遍历playLoadValue列表中位置与帧格式定义中的PLAYLOAD域一一对应的项目其属性值，追加到Playload项目对应属性名称
        // 之后，并以回车断行
        for (int i = 0; i < 12; i++) {
            // Each line is the field name, the value and CRLF, for example a=stream_name:
            // stream_1n; null values print as null.
            sb.append(playLoadField[i]);
            sb.append(playLoadValue.get(i));
            sb.append("\r\n");
        }

        String playLoad = sb.toString();

        AdpSysLogger.debug("PlayLoad = " + playLoad);

        // getBytes uses the platform default charset, so non-ASCII text in the message may encode
        // differently between hosts.
        byte[] byPlayLoad = playLoad.getBytes();

        AdpSysLogger.debug("Exit FUNC [IPSMPackage:getPlayLoad()]");

        return byPlayLoad;
    }


    /**
     * 从回应包中分析这个回应包的类型，判断是否成功
     * 
     * @param respPackage
     *            回应包
     * @return void
     */
    public static void unPackSDP(byte[] respPackage) {
        AdpSysLogger.debug("Enter FUNC [IPSMPackage:unPackSDP()]");

        SingleReturn result = new SingleReturn();

        // Replies shorter than 5 bytes are dropped without notifying any receiver. The check
        // covers the type at 0 to 2, the frame number at 3 and the warning code at 4.
        if (respPackage.length >= 5) {

            byte[] btType = new byte[3];
            System.arraycopy(respPackage, 0, btType, 0, 3);
            String typeStr = new String(btType);
            AdpSysLogger.debug("TYPE = " + typeStr);

            if ("ack".equals(typeStr)) {
                result.setSuccessOrFail(true);
                result.setRetCode(0);
            } else {
                // Every type other than ack is a failure; a type that is not wrn, chk or mal gets
                // no code or message here.
                result.setSuccessOrFail(false);

                if ("wrn".equals(typeStr)) {
                    byte warning = respPackage[4];
                    // Warning codes outside 1 to 6 leave the code and message unset, while the
                    // result still reports failure.
                    switch (warning) {
                        case 0x01:
                            result.setRetCode(33488902);
                            result
                                    .setMessage("Invalid Service Tag length , exceeds 10 ASCII characters!");
                            break;
                        case 0x02:
                            result.setRetCode(33488903);
                            result
                                    .setMessage("IP Scramble Manager running in AC by Pointer mode,product information found and discarded.");
                            break;
                        case 0x03:
                            result.setRetCode(33488904);
                            result.setMessage("No media announcement data found.");
                            break;
                        case 0x04:
                            result.setRetCode(33488905);
                            result.setMessage("Session destination data corrupt.");
                            break;
                        case 0x05:
                            result.setRetCode(33488906);
                            result.setMessage("Manifest Announcement receiverd-ignored.");
                            break;
                        case 0x06:
                            result.setRetCode(33488907);
                            result.setMessage("No session name in announcement.");
                            break;
                        default:
                            break;
                    }
                } else if ("chk".equals(typeStr)) {
                    result.setRetCode(33488908);
                    result.setMessage("Bad CheckSum.");
                } else if ("mal".equals(typeStr)) {
                    result.setRetCode(33488909);
                    result.setMessage("Malformed Command.");
                }
            }
            // 获取当前的回应包的帧序号，然后在receiverMap中找到这个帧序号对应的接收者，
            // 通知onReceive来唤醒相关对象
            byte frameNumber = respPackage[3];
            IPSMTCPSession ipsmTcpSession = IPSMTCPSession.getInstance();
            HashMap receiverMap = ipsmTcpSession.getReceiverMap();
            // The byte is widened to an Integer key, so it matches entries stored under Integer
            // values of the same number. Because remove takes the entry out, each receiver gets at
            // most one reply, and a reply for an unknown or already handled frame is ignored.
            IPSMReceiver receiver = (IPSMReceiver) receiverMap.remove(new Integer(frameNumber));
            if (receiver != null) {
                receiver.onReceive(result);
            }
        }

        AdpSysLogger.debug("Exit FUNC [IPSMPackage:unPackSDP()]");
    }


    /**
     * Returns the number given to the most recent frame, or -1 before any frame has been packed.
     */
    public static byte getFrameNumber() {
        return frameNumber;
    }


    /**
     * Sets the value that packSDP increments from, so setting 5 makes the next frame number 6.
     */
    public static void setFrameNumber(byte frameNumber) {
        IPSMPackage.frameNumber = frameNumber;
    }

    /**
     * 测试发包功能
     * 
     * @param args
     *            参数
     */
    public static void main(String[] args) {

        // 模拟用户设置SDP对象各属性的值
        IPSMMessage msg = new IPSMMessage();
        msg.setDescriptor("Test");
        msg.setGroupName("firstService1");
        msg.setNetworkType("IN");
        msg.setAddressType("IP4");
        msg.setIPAddress("225.0.1.1");
        msg.setMediaType("TestData");
        msg.setIPAddressPort("1235");
        msg.setScrambled(1);
        ArrayList productList = new ArrayList();
        productList.add("1");
        productList.add("2");
        msg.setProductIDs(productList);
        msg.setServiceControl(0);
        msg.setSite(1);
        msg.setAlgorithm(1);
        msg.setKeyLength(128);
        msg.setSouceDestination(1);
        msg.setStreamName("stream_1n");

        // Packs the sample message and prints the frame; toHexString widens each signed byte, so a
        // byte of 0xd3 prints as ffffffd3.
        byte[] sdpMsg = packSDP(msg);

        System.out.println("SDP Length : " + sdpMsg.length);

        for (int i = 0; i < sdpMsg.length; i++) {
            String tmp = Integer.toHexString(sdpMsg[i]);
            System.out.print(tmp);
            System.out.print(" ");
            // Breaks after indexes 15, 30, 45 and so on, so the first row shows 16 bytes and later
            // rows 15.
            if (i != 0 && (i) % 15 == 0) {

                System.out.println();
            }
        }

    }
}
