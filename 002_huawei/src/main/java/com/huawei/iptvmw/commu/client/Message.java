/*
 * Wraps a protocol message whose body is BER-encoded ASN.1. The constructors encode an ASN1Type
 * into the byte body, and get decodes the body back into an ASN1Type the caller supplies. The
 * string accessors read and write the body as raw bytes. The inherited header fields (type,
 * sender, receiver, session, info) are set here, either directly or by copying them from the
 * message being answered.
 */
package com.huawei.iptvmw.commu.client;

import com.huawei.iptvmw.commu.mdp.MdpMessage;
import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.ResourceUtil;
import com.ibm.asn1.ASN1Type;
import com.ibm.asn1.BERDecoder;
import com.ibm.asn1.BEREncoder;

public class Message extends MdpMessage
{
    public Message()
    {
    }

	public Message(int msgType,int info)
	{
		_msgType = msgType;
		_info    = info;
	}

	/**
	 * Builds a reply to msg that goes back to msg's sender in the same session, so a waiting
	 * requester can match it by session id; if encoding fails, a RuntimeException is thrown.
	 */
	public Message( Message msg, int mType, ASN1Type asn1Type )
	{
		if( null == asn1Type || null == msg)
			throw new RuntimeException("Illegal parameter.");

		_msgType    = mType;
		_recieverID = msg.getSenderID();
		_sessionID  = msg.getSession(); 
		
		try
      {
         BEREncoder encoder = new BEREncoder();
         asn1Type.encode(encoder);
         _data = encoder.toByteArray();
         _dataLen = _data.length;
      }catch(Exception ex )
      {
         ResourceUtil.printStack(ex);
         throw new RuntimeException("Failed to encode asn1Type.");
      }
	}
	
	public Message(int mtype,ASN1Type asn1Type)
	{
		if( null == asn1Type )
			throw new RuntimeException("asn1Type is illegal.");

		_msgType = mtype;
		
		try
      {
         BEREncoder encoder = new BEREncoder();
         asn1Type.encode(encoder);
         _data = encoder.toByteArray();
         _dataLen = _data.length;
      }catch(Exception ex )
      {
         ResourceUtil.printStack(ex);
         throw new RuntimeException("Failed to encode asn1Type.");
      }
	}
	
    public void setMsgType( int msgType )
    {
        _msgType = msgType;
    }
    
    /**
     * Both this method and setData convert between bytes and strings with the platform default
     * charset.
     */
    public String getData()
    {
        return new String(_data);
    }
    
    public void setSenderID( int senderID )
    {
        _senderID = senderID;
    }
    public void setRecieverID( int recieverID )
    {
        _recieverID = recieverID;
    }
    public void setSession(int session)
    {
        _sessionID = session;
    }
    public void setData(String strData)
    {
        _data	 = strData.getBytes();
        _dataLen = _data.length;
    }
    
    /**
     * Returns false instead of throwing when the body length is zero, when asn1Type is null, or
     * when decoding fails (the failure is logged); true means asn1Type was filled in.
     */
    public boolean get( ASN1Type asn1Type ) 
    {
        boolean blRet = false;
        try
        {
            if( 0 == _dataLen || null == asn1Type )
                return blRet;

            BERDecoder decoder = new BERDecoder(_data);
            asn1Type.decode(decoder);
            blRet = true;
        }catch( Exception ex  )
        {
            if (AppLogger.isError()) {
            	AppLogger.error(ex.toString());
            }
        }
        return blRet;
    }

	public int getRecieverID()
	{
        return _recieverID;
	}

	public int getSenderID()
	{ 
        return _senderID;
	}
    
	public int getSession() 
	{
        return _sessionID;
	} 

	public void setInfo(int msgInfo)
	{
		_info = msgInfo;
	}
	
	public void clear() {
		_data = null;
	}
    
}
