/*
 * Holds one mapping from a service ID to a CA service ID, CA product ID and CA product tag, set
 * and read through plain accessors. toString uses reflection to dump the class name and every
 * getter's value for logging.
 */
package com.huawei.iptvmw.adapter.service.info;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IrdetoServiceMapCAProductInfo {

    private String serviceId;

    private String CAServiceId;

    private int CAProductId;

    private String CAProductTag;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public int getCAProductId() {
        return CAProductId;
    }

    public void setCAProductId(int CAProductId) {
        this.CAProductId = CAProductId;
    }

    public String getCAProductTag() {
        return CAProductTag;
    }

    public void setCAProductTag(String caProductTag) {
        CAProductTag = caProductTag;
    }

    public String getCAServiceId() {
        return CAServiceId;
    }

    public void setCAServiceId(String caServiceId) {
        CAServiceId = caServiceId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Walks this class and its superclasses up to Object, appending "ParamName:X :{value}" for
        // each declared method whose name starts with "get"; a product ID of 12 appears as
        // "ParamName:CAProductId :{12}".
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
                        // The int from getCAProductId is boxed by invoke before appending;
                        // reflection exceptions are swallowed so one failing getter does not stop
                        // the dump.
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
