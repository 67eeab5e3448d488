/*
 * Carries the values of one SDP announcement as plain fields with getters and setters and no
 * checks, so each String or list field stays null and each int stays 0 until set.
 * IPSMPackage.getPlayLoad reads these values in a fixed order and writes one payload line per
 * field, and toString renders them for logs.
 */
package com.huawei.iptvmw.adapter.irdetoca.ipsm;

import java.util.ArrayList;

/**
 * SDP报文对象
 * 
 * 
 */
public class IPSMMessage {

    /**
     * Dynamic session ID,incrementing most significant part, and random 'tag' in remaining part of the word.
     * 
     */
    private String descriptor;

    /**
     * Manifest name, or optionally,plaintext QAM name.
     * 
     */
    private String groupName;

    /**
     * Network Type.
     * 
     */
    private String networkType;

    /**
     * Address Type.
     * 
     */
    private String addressType;

    /**
     * IP Address.
     * 
     */
    private String IPAddress;

    /**
     * Decimal MPEG media type.
     * 
     */
    private String mediaType;

    /**
     * Decimal IP Port.
     * 
     */
    private String IPAddressPort;

    /**
     * Contain '0'(clear) or'1'(scrambled).
     * 
     */
    private int scrambled;

    /**
     * Comma separated list of decimal productID's for this manifest.
     * 
     */
    @SuppressWarnings(value = { "unchecked" })
    private ArrayList productIDs;

    /**
     * '0' for Channel'1' for Program
     * 
     */
    private int serviceControl;

    /**
     * Optional specification of site number.
     * 
     */
    private int site;

    /**
     * Encryption algorithm.
     * 
     */
    private int algorithm;

    /**
     * Encryption key length.
     * 
     */
    private int keyLength;

    /**
     * '1' for single key,'2' for multiple keys.
     * 
     */
    private int souceDestination;

    /**
     * Full descriptive textual stream name.
     * 
     */
    private String streamName;

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    /**
     * Stores the argument as given; getPlayLoad writes it in the c= line after the network and
     * address types, followed by /50.
     */
    public void setIPAddress(String address) {
        IPAddress = address;
    }

    public String getIPAddressPort() {
        return IPAddressPort;
    }

    /**
     * Kept as text, not a number; getPlayLoad places it in the m= line after the media type.
     */
    public void setIPAddressPort(String addressPort) {
        IPAddressPort = addressPort;
    }

    public int getKeyLength() {
        return keyLength;
    }

    public void setKeyLength(int keyLength) {
        this.keyLength = keyLength;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this message.
     */
    @SuppressWarnings(value = { "unchecked" })
    public ArrayList getProductIDs() {
        return productIDs;
    }

    @SuppressWarnings(value = { "unchecked" })
    public void setProductIDs(ArrayList productIDs) {
        this.productIDs = productIDs;
    }

    public int getScrambled() {
        return scrambled;
    }

    /**
     * Written to the payload in decimal; nothing here limits it to 0 or 1.
     */
    public void setScrambled(int scrambled) {
        this.scrambled = scrambled;
    }

    public int getServiceControl() {
        return serviceControl;
    }

    public void setServiceControl(int serviceControl) {
        this.serviceControl = serviceControl;
    }

    /**
     * Always written as the a=site line, so an unset site goes out as 0.
     */
    public int getSite() {
        return site;
    }

    public void setSite(int site) {
        this.site = site;
    }

    /**
     * Written as the a=source_destination line of the payload.
     */
    public int getSouceDestination() {
        return souceDestination;
    }

    public void setSouceDestination(int souceDestination) {
        this.souceDestination = souceDestination;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    /**
     * Joins every field as name = value, with tabs between fields and a line break before
     * IPAddress, scrambled and algorithm. Null fields print as null, and productIDs prints in the
     * list's own format, such as [1, 2].
     */
    @Override
    public String toString() {
        // 256 is only the starting capacity; the buffer grows if the fields are longer.
        StringBuffer sb = new StringBuffer(256);

        sb.append("descriptor = ");
        sb.append(descriptor);
        sb.append("\t groupName = ");
        sb.append(groupName);
        sb.append("\t networkType = ");
        sb.append(networkType);
        sb.append("\t addressType = ");
        sb.append(addressType);
        sb.append("\n IPAddress = ");
        sb.append(IPAddress);
        sb.append("\t mediaType = ");
        sb.append(mediaType);
        sb.append("\t IPAddressPort = ");
        sb.append(IPAddressPort);
        sb.append("\n scrambled = ");
        sb.append(scrambled);
        sb.append("\t productIDs = ");
        sb.append(productIDs);
        sb.append("\t serviceControl = ");
        sb.append(serviceControl);
        sb.append("\t site = ");
        sb.append(site);
        sb.append("\n algorithm = ");
        sb.append(algorithm);
        sb.append("\t keyLength = ");
        sb.append(keyLength);
        sb.append("\t souceDestination = ");
        sb.append(souceDestination);
        sb.append("\t streamName = ");
        sb.append(streamName);

        return sb.toString();
    }
}
