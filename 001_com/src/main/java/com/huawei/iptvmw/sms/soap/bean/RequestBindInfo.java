/*
 * Holds two arrays, IPQAMBindGroupInfo entries and string IDs, as a bean that Apache Axis can turn
 * into SOAP XML and back. A static TypeDesc maps each field to a nillable XML element, and the
 * serializer and deserializer factories pass that same descriptor to Axis bean serializers. equals
 * and hashCode compare the arrays element by element and are synchronized, each with its own
 * per-object guard field that stops a re-entrant call on the same object from recursing forever.
 */
package com.huawei.iptvmw.sms.soap.bean;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;

public class RequestBindInfo
        implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Either field may be null; equals treats two nulls as equal, and hashCode skips a null array.
     */
    private IPQAMBindGroupInfo[] bindIPQAMGroupInfos;
    private String[] removeIPQAMBindSTBids;

    public RequestBindInfo() {
    }

    public RequestBindInfo(IPQAMBindGroupInfo[] bindIPQAMGroupInfos, String[] removeIPQAMBindSTBids) {
        this.bindIPQAMGroupInfos = bindIPQAMGroupInfos;
        this.removeIPQAMBindSTBids = removeIPQAMBindSTBids;
    }


    public IPQAMBindGroupInfo[] getBindIPQAMGroupInfos() {
        return this.bindIPQAMGroupInfos;
    }

    public void setBindIPQAMGroupInfos(IPQAMBindGroupInfo[] bindIPQAMGroupInfos) {
        this.bindIPQAMGroupInfos = bindIPQAMGroupInfos;
    }


    public String[] getRemoveIPQAMBindSTBids() {
        return this.removeIPQAMBindSTBids;
    }

    public void setRemoveIPQAMBindSTBids(String[] removeIPQAMBindSTBids) {
        this.removeIPQAMBindSTBids = removeIPQAMBindSTBids;
    }

    /**
     * Set to the object under comparison while equals runs, and reset to null when it ends;
     * non-null only during a re-entrant call.
     */
    private Object __equalsCalc = null;

    /**
     * Uses instanceof first, so a null argument returns false before any field is read.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof RequestBindInfo)) {
            return false;
        }
        RequestBindInfo other = (RequestBindInfo) obj;
        if (this == obj) {
            return true;
        }
        // A nested call reached while a comparison is already running on this object only checks
        // identity, which cuts cycles between beans that hold each other in their arrays.
        if (this.__equalsCalc != null) {
            return this.__equalsCalc == obj;
        }
        this.__equalsCalc = obj;
        boolean _equals;
        // Arrays.equals checks length, then each element pair with equals; if this field is set
        // but the other is null, Arrays.equals returns false.
        _equals = (((this.bindIPQAMGroupInfos == null) && (other.getBindIPQAMGroupInfos() == null)) ||
                ((this.bindIPQAMGroupInfos != null) &&
                        (Arrays.equals(this.bindIPQAMGroupInfos, other.getBindIPQAMGroupInfos())))) &&
                        (((this.removeIPQAMBindSTBids == null) && (other.getRemoveIPQAMBindSTBids() == null)) ||
                                ((this.removeIPQAMBindSTBids != null) &&
                                        (Arrays.equals(this.removeIPQAMBindSTBids, other.getRemoveIPQAMBindSTBids()))));
        this.__equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this object, so a re-entrant call returns 0 at once.
     */
    private boolean infoHashCodeCalc = false;

    public synchronized int hashCode() {
        if (this.infoHashCodeCalc) {
            return 0;
        }
        this.infoHashCodeCalc = true;
        // Sums element hashes starting from 1, so order does not matter: with no group infos and
        // IDs {"a", null}, the result is 1 + 97 = 98.
        int _hashCode = 1;
        if (getBindIPQAMGroupInfos() != null) {
            for (int i = 0; i < Array.getLength(getBindIPQAMGroupInfos()); i++) {
                Object obj = Array.get(getBindIPQAMGroupInfos(), i);
                // Null elements and elements that are themselves arrays add nothing to the sum.
                if ((obj != null) && (!(obj.getClass().isArray()))) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getRemoveIPQAMBindSTBids() != null) {
            for (int i = 0; i < Array.getLength(getRemoveIPQAMBindSTBids()); i++) {
                Object obj = Array.get(getRemoveIPQAMBindSTBids(), i);
                if ((obj != null) && (!(obj.getClass().isArray()))) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        this.infoHashCodeCalc = false;
        return _hashCode;
    }

    /**
     * The second argument marks the type as able to be defined anonymously within a schema; the
     * static block below fills in the XML names before any serializer uses it.
     */
    private static TypeDesc typeDesc = new TypeDesc(RequestBindInfo.class, true);

    static {
        typeDesc.setXmlType(new QName("http://bean.soap.sms.iptvmw.huawei.com", "RequestBindInfo"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("bindIPQAMGroupInfos");
        elemField.setXmlName(new QName("", "bindIPQAMGroupInfos"));
        elemField.setXmlType(new QName("http://bean.soap.sms.iptvmw.huawei.com", "IPQAMBindGroupInfo"));
        // Nillable lets either array be sent as an xsi:nil element instead of being left out.
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("removeIPQAMBindSTBids");
        elemField.setXmlName(new QName("", "removeIPQAMBindSTBids"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * mechType is ignored; the given Java and XML types are bound to the shared static descriptor.
     */
    public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
        return new BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
        return new BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
