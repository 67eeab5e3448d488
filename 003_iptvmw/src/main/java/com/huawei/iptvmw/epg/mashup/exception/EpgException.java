/*
 * Checked exception carrying an optional numeric error code, which stays 0 unless a two-argument
 * constructor sets it.
 */
package com.huawei.iptvmw.epg.mashup.exception;

public class EpgException extends Exception {
	private static final long serialVersionUID = -7010163540517588884L;

	private int errorCode = 0;
	public EpgException(String errorMessage) {
		super(errorMessage);
	}
	
	public EpgException(Exception e) {
		super(e);
	}
	
	public EpgException(String errorMessage, int errorCode)
	{
		super(errorMessage);
		this.errorCode = errorCode;
	}
	
	public EpgException(Exception e,int errorCode) {
		super(e);
		this.errorCode = errorCode;
	}
	
	public int getErrorCode()
	{
		return errorCode;
	}
	
	/**
	 * When another exception is wrapped, the message comes from the deepest cause in the chain.
	 * Wrapping a wrapper of an I/O failure therefore reports that failure's own message.
	 */
	@Override
    public String getMessage(){
        // use the message of the innermost cause, if any
        Throwable t = super.getCause();
        if(null != t){
            while(null != t.getCause()){
                t = t.getCause();
            }
            return t.getMessage();
        }
        return super.getMessage();
    }
}
