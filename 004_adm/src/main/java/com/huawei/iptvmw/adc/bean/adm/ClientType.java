/*
 * Data holder for the ADM client type: terminal address, current date-time, an ordered list of
 * target codes and an extension object, mapped to XML by ClientTypeDescriptor. The target codes
 * live in one Vector behind add, insert, get, set, remove and enumerate methods. When Castor reads
 * XML, it appends each TargetCode element through addTargetCode. When it writes XML, it takes all
 * of them at once from the array getter. validate and isValid check the object against the
 * descriptor's field validators.
 */
package com.huawei.iptvmw.adc.bean.adm;

import java.io.Reader;
import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class ClientType implements Serializable {

    /**
     * 终端地址
     */
    private TerminalAddress _terminalAddress;

    /**
     * 当前时间
     */
    private Date _currentDateTime;

    /**
     * 目标码
     */
    private Vector _targetCodeList = new Vector();

    /**
     * 扩展对象
     */
    private Ext _ext;

    public void addTargetCode(final TargetCode vTargetCode)
            throws IndexOutOfBoundsException {
        // Appends at the end; the Vector grows as needed, so nothing is thrown here despite the
        // declared exception.
        _targetCodeList.addElement(vTargetCode);
    }

    public void addTargetCode(final int index, final TargetCode vTargetCode)
            throws IndexOutOfBoundsException {
        // Accepts 0..size, where size appends; with two elements, index 2 appends and index 3
        // makes the Vector throw.
        _targetCodeList.insertElementAt(vTargetCode, index);
    }

    public Enumeration enumerateTargetCode() {
        // The enumeration walks the live Vector, so adds or removes made while iterating show
        // through it.
        return _targetCodeList.elements();
    }

    /**
     * 返回 当前时间
     * 
     * @return 当前时间
     */
    public Date getCurrentDateTime() {
        return this._currentDateTime;
    }

    public Ext getExt() {
        return this._ext;
    }

    public TargetCode getTargetCode(final int index)
            throws IndexOutOfBoundsException {

        // check bounds for index
        if ((index < 0) || (index > _targetCodeList.size())) {
            throw new IndexOutOfBoundsException();
        }

        return (TargetCode) _targetCodeList.elementAt(index);
    }

    public TargetCode[] getTargetCode() {
        // Copies into a new array of the current size; an empty list yields a zero-length array,
        // not null, and editing the array leaves the list unchanged.
        final int size = _targetCodeList.size();
        final TargetCode[] mArray = new TargetCode[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (TargetCode) _targetCodeList.elementAt(index);
        }
        return mArray;
    }

    public int getTargetCodeCount() {
        return _targetCodeList.size();
    }

    public TerminalAddress getTerminalAddress() {
        return this._terminalAddress;
    }

    public boolean isValid() {
        try {
            // Validation failure is reported only as false; the exception and its message are
            // dropped.
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException,
            org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllTargetCode() {
        // Clears in place; the Vector object itself is kept for later adds.
        _targetCodeList.removeAllElements();
    }

    public TargetCode removeTargetCode(final int index) {
        // The element is read before it is removed so it can be returned; an index outside
        // 0..size-1 throws from the Vector.
        final Object obj = _targetCodeList.elementAt(index);
        _targetCodeList.removeElementAt(index);
        return (TargetCode) obj;
    }

    /**
     * 设置 当前时间
     * 
     * @param currentDateTime
     *            当前时间
     */
    public void setCurrentDateTime(final Date currentDateTime) {
        this._currentDateTime = currentDateTime;
    }

    /**
     * 设置 扩展对象
     * 
     * @param ext
     *            扩展对象
     */
    public void setExt(final Ext ext) {
        this._ext = ext;
    }

    public void setTargetCode(final int index, final TargetCode vTargetCode)
            throws IndexOutOfBoundsException {
        if ((index < 0) || (index > _targetCodeList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces in place without shifting later elements; the old element is not returned.
        _targetCodeList.setElementAt(vTargetCode, index);
    }

    public void setTargetCode(final TargetCode[] targetCodeArray) {
        // Clears before copying, so the array fully replaces the list; a null array throws only
        // after the list is already empty.
        _targetCodeList.removeAllElements();
        for (int i = 0; i < targetCodeArray.length; i++) {
            _targetCodeList.addElement(targetCodeArray[i]);
        }
    }

    /**
     * 设置 终端地址
     * 
     * @param terminalAddress
     *            终端地址
     */
    public void setTerminalAddress(final TerminalAddress terminalAddress) {
        this._terminalAddress = terminalAddress;
    }

    /**
     * 解码
     * 
     * @param reader
     *            待解码的XML信息
     */
    public static Object unmarshal(final Reader reader)
            throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        // Castor finds the mapping for ClientType and builds a new instance; the cast result is
        // returned as Object.
        return (ClientType) Unmarshaller.unmarshal(ClientType.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        final Validator validator = new Validator();
        validator.validate(this);
    }
}
