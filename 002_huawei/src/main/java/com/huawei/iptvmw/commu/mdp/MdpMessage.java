/*
 * Holds one protocol frame and converts it to and from a byte stream. A frame is the four bytes of
 * STR_BEGIN_FLAG, then six big-endian ints (type, session, sender, receiver, body length, info),
 * the body bytes, and the four bytes of STR_END_FLAG. readMsg and writeTo use this same order. On
 * reading, bytes before the start marker are skipped and a frame without a correct end marker is
 * discarded, so the reader can resynchronise after garbage in the stream. The session and receiver
 * IDs decide whether a frame counts as a response, request or notice.
 */
package com.huawei.iptvmw.commu.mdp;

import com.huawei.iptvmw.logger.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintStream;

/**
 * 此为MDPServer与其client交换的MDPMessage数据格式
 */
public class MdpMessage {
    
    public static final int ZERO_VALUE = 0;
    private static final String STR_BEGIN_FLAG = "BNFG";
    private static final String STR_END_FLAG = "ENFG";
    
    private static final byte[] BEGIN_FLAG = STR_BEGIN_FLAG.getBytes();
    private static final byte[] END_FLAG = STR_END_FLAG.getBytes();
    
    /**
     * Upper bound, in bytes, of the buffer readData allocates for each read.
     */
    private static final int READ_CHUNK = 8192;
    
    protected int _msgType = 0;
    protected int _sessionID = 0;
    protected int _senderID = 0;
    protected int _recieverID = 0;
    protected int _dataLen = 0;
    protected int _info = 0;
    protected byte[] _data = null;

    /**
     * 构造一个MdpMessage实例
     */
    public MdpMessage() {
        super();
    }
    
    /**
     * 判断该消息是否为响应消息
     * @return 接收方ID与会话ID均不为0时返回true，否则返回false
     */
    public boolean isResponse() {
        // E.g. receiver 5 with session 7 is a response, receiver 0 with session 7 is a request,
        // and any frame with session 0 is a notice, so exactly one of the three holds for each
        // message.
        return ((0 != _recieverID) && (0 != _sessionID));
    }
    
    /**
     * 判断该消息是否为请求消息
     * @return 接收方ID为0且会话ID不为0时返回true，否则返回false
     */
    public boolean isRequest() {
        return ((0 == _recieverID) && (0 != _sessionID));
    }

    /**
     * 判断该消息是否为通知消息
     * @return 会话ID为0时返回true，否则返回false
     */
    public boolean isNotice() {
        return (0 == _sessionID);
    }

    /**
     * 获取当前消息的消息类型
     * @return 整型的消息类型标识
     */
    public int getMsgType() {
        return _msgType;
    }

    /**
     * 获取当前消息的附加信息
     * @return 当前消息的附加信息
     */
    public int getInfo() {
        return _info;
    }
    
    /**
     * 读取协议的头文件
     * @param bArr 头文件协议字符数组对象
     * @param _ins 输入字节流数据
     * @throws IOException IO异常
     */
    private void readBeginFlag(byte[] bArr, DataInputStream _ins)
        throws IOException {
        
        // Scans the stream until the whole marker has been matched in sequence; index counts the
        // matched bytes.
        int index = 0;
        int len = bArr.length;
        byte b;
        while (index < len) {
           do {
               b = _ins.readByte();
           } while (bArr[index++] == b && index < len);
           // 最后一个字节不匹配时也需要重新查找
           if (index < len || bArr[len - 1] != b) {
               if (bArr[0] == b) {
                   index = 1;
               } else {
                   index = 0;
               }
           }
        }
    }

    /**
     * 读取协议的尾文件
     * @param bArr 尾文件协议字符数组对象
     * @param _ins 输入字节流数据
     * @throws IOException IO异常
     * @return true-查找到协议尾文件，readMsg方法结束循环读入; false-为结束尾文件，readMsg方法继续循环读入
     */
    private boolean readEndFlag(byte[] bArr, DataInputStream _ins)
        throws IOException {
        
        // Unlike readBeginFlag this does not search; it stops at the first differing byte, e.g. a
        // body followed by X returns false after consuming only that one byte.
        int index = 0;
        byte b;
        do {
            b = _ins.readByte();
        } while ((bArr[index++] == b) && (index < bArr.length));
        
        // Both checks are needed because index reaches the marker length even when the last byte
        // does not match.
        return bArr.length == index && bArr[index - 1] == b;
    }

    /**
     * 从给定的输入字节流对象中读取一条本协议的消息
     * @param _in 字节流数据的输入流对象
     * @return true(成功读取一条消息) false(失败读取一条消息)
     */
    public final boolean readMsg(DataInputStream _in) {
        boolean blRet = true;
        try {
            if(null == _in) {
                return false;
            }
            
            // Repeats until a frame ends with a valid end marker; a frame with a wrong end marker
            // is dropped and scanning restarts at the next start marker.
            while (true) {
                readBeginFlag(BEGIN_FLAG, _in);
                
                // readInt reads four bytes big-endian, so the header after the start marker is 24
                // bytes.
                _msgType = _in.readInt();
                _sessionID = _in.readInt();
                _senderID = _in.readInt();
                _recieverID = _in.readInt();

                _dataLen = _in.readInt();
                _info = _in.readInt();
                //dataLen >=0
                _dataLen = _dataLen >= 0 ? _dataLen : 0;
                if (_dataLen > 0) {
                    _data = readData(_in, _dataLen);
                }
                if (readEndFlag(END_FLAG, _in)) {
                    break;
                }
                // The body of a rejected frame is discarded so it does not stay attached to the
                // next attempt.
                _data = null;
            }
            
        }catch(IOException e) {
            blRet = false;
            AppLogger.error(e.toString());
        }catch (Exception e) {
            blRet = false;
            AppLogger.error(e.toString());
        }
        return blRet;
    }

    /**
     * 按块读取指定长度的数据体，缓冲区随实际收到的数据增长
     * @param in 输入字节流数据
     * @param len 数据体长度
     * @return 读取的数据
     * @throws IOException IO异常
     */
    private static byte[] readData(DataInputStream in, int len) throws IOException {
        // The buffer holds at most READ_CHUNK bytes and the result grows only as data actually
        // arrives, so a huge declared length is not allocated up front; e.g. len 20000 is read in
        // requests of at most 8192, 8192 and 3616 bytes.
        byte[] buf = new byte[Math.min(len, READ_CHUNK)];
        ByteArrayOutputStream bos = new ByteArrayOutputStream(buf.length);
        int remaining = len;
        while (remaining > 0) {
            // read may return fewer bytes than asked, so the loop continues until remaining
            // reaches 0; -1 means the stream ended mid-body.
            int n = in.read(buf, 0, Math.min(remaining, buf.length));
            if (n < 0) {
                throw new EOFException();
            }
            bos.write(buf, 0, n);
            remaining -= n;
        }
        return bos.toByteArray();
    }

    /**
     * 设置当前消息的消息发送方对象ID号
     * @param senderID 当前消息的消息发送方对象ID号
     */
    public void setSender(int senderID) {
        this._senderID = senderID;
    }

    /**
     * 取得当前消息的消息接收方对象ID号
     * @return 当前消息的消息接收方对象ID号
     */
    public int getReciever() {
        return _recieverID;
    }

    /**
     * 写入一条本协议的消息
     * @param out 字节流数据的输出流对象
     * @return true(成功发送一条消息) false(失败发送一条消息)
     */
    public final boolean writeTo(DataOutputStream out) {
        boolean blRet = true;
        try {
            if(null == out) {
                return false;
            }
            
            // writeBytes writes one byte per character, its low eight bits.
            out.writeBytes(STR_BEGIN_FLAG);     //协议头文件
            // Field order matches readMsg, so a frame written here can be read back by readMsg.
            out.writeInt(_msgType);             //消息类型
            out.writeInt(_sessionID);           //队列消息号
            out.writeInt(_senderID);            //消息源ID
            out.writeInt(_recieverID);          //消息宿ID
          
            out.writeInt(_dataLen);             //数据体的数据长度
           
            out.writeInt(_info);                //附加信息
            if (_dataLen > 0) {                 //是否存在数据   
                out.write(_data);
            }
            out.writeBytes(STR_END_FLAG);       //协议尾文件
            // Flushing per message pushes the whole frame out before the caller releases its lock
            // on the stream.
            out.flush();
        } catch (Exception e) {
            // Any failure, including writing to a closed stream, returns false; callers use that
            // to drop the connection.
            blRet = false;
            AppLogger.error(e.toString());
        }

        return blRet;
    }

    /**
     * 打印消息日志
     * @return 该消息所打印日志
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(128);
        // Only header fields are printed; the body is shown as {...}.
        sb.append("msgType     =   ")
            .append(_msgType).append("\nsessionID   =   ")
            .append(_sessionID).append("\nsenderID    =   ")
            .append(_senderID).append("\nrecieverID  =   ")
            .append(_recieverID).append("\ninfo        =   ")
            .append(_info).append("\ndataLen     =   ")
            .append(_dataLen).append("\ndata        =   {...}");
        
        String str = sb.toString();
        sb.delete(0, sb.length());
        
        return str;
    }

    /**
     * 将消息内容打印到指定输出流
     * @param ps 输出流对象
     */
    public void print(PrintStream ps) {
        ps.println(toString());
    }
}
