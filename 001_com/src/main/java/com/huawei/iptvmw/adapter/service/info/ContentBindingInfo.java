/*
 * Adapts a ContentBindingInfo bean to the ContentBindingInfoI interface, copying its values once
 * in the constructor and exposing numeric types as strings. A reflective toString lists every
 * getter's value for logging. The kept bean reference is not read after construction, so setters
 * change only this object's copies.
 */
package com.huawei.iptvmw.adapter.service.info;

import com.huawei.iptvmw.basicdata.ContentBindingInfoI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ContentBindingInfo implements ContentBindingInfoI {
    public ContentBindingInfo(com.huawei.iptvmw.adapter.service.bean.ContentBindingInfo info) {

        // A null bean is replaced by a new one before the copies below, which call its getters and
        // would otherwise fail on null.
        _info = info;

        if (null == _info) {
            _info = new com.huawei.iptvmw.adapter.service.bean.ContentBindingInfo();
        }

        // The bean's category ID becomes this object's FSN subject ID; the other four values keep
        // their meaning under their own names.
        this.fSNSubjectID = _info.getCategoryID();
        this.fSNContentID = _info.getContentID();
        this.contentType = _info.getContentType();
        this.previousContentID = _info.getPreviousContentID();
        this.previousContentType = _info.getPreviousContentType();
    }

    public ContentBindingInfo() {
        super();
    }

    /**
     * FSN: subjectID
     */
    private String fSNSubjectID;

    /**
     * FSN contentID
     */
    private String fSNContentID;

    /**
     * content type
     */
    private int contentType;

    /**
     * previous content ID
     */
    private String previousContentID;

    /**
     * previous content type
     */
    private int previousContentType;

    private com.huawei.iptvmw.adapter.service.bean.ContentBindingInfo _info = null;

    /**
     * An unset type reads as "0", never null, because the int is converted with String.valueOf.
     */
    public String getContentType() {
        return String.valueOf(this.contentType);
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getFSNContentID() {
        return fSNContentID;
    }

    public void setFSNContentID(String contentID) {
        this.fSNContentID = contentID;
    }

    public String getFSNSubjectID() {
        return fSNSubjectID;
    }

    public void setFSNSubjectID(String subjectID) {
        this.fSNSubjectID = subjectID;
    }

    public String getPreviousContentID() {
        return previousContentID;
    }

    public void setPreviousContentID(String previousContentID) {
        this.previousContentID = previousContentID;
    }

    public String getPreviousContentType() {
        return String.valueOf(this.previousContentType);
    }

    public void setPreviousContentType(int previousContentType) {
        this.previousContentType = previousContentType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Builds a multi-line dump: the class name, then one "ParamName:X :{value}" line per
        // method whose name starts with "get", walking this class and each superclass up to
        // Object. For contentType 3 the entry reads "ParamName:ContentType :{3}". Order follows
        // getDeclaredMethods, which has no guaranteed order.
        StringBuffer sBuffer = new StringBuffer();
        String separator = System.getProperty("line.separator");
        Class cls = this.getClass();
        sBuffer.append(separator + "ClassName:").append(cls.getName());

        while (!cls.getName().equals("java.lang.Object")) {
            Method[] methods = cls.getDeclaredMethods();
            for (int i = 0; i < methods.length; i++) {
                try {
                    String name = methods[i].getName();
                    if (name.startsWith("get")) {
                        sBuffer.append(separator + "ParamName:").append(name.substring(3)).append(" :{");
                        // invoke passes no arguments, so a getter needing parameters throws
                        // IllegalArgumentException; that and the other reflection exceptions are
                        // caught and the loop continues with the next method.
                        sBuffer.append(methods[i].invoke(this)).append("}");
                    }
                }
                catch (InvocationTargetException ex) {

                }
                catch (IllegalArgumentException ex) {

                }
                catch (IllegalAccessException ex) {

                }
            }
            cls = cls.getSuperclass();
        }
        sBuffer.append(separator);
        return sBuffer.toString();
    }

}
