/*
 * Converts IPv4 addresses between dotted text and a packed long, checks whether text is an IPv4 or
 * IPv6 literal through the JDK's IPAddressUtil, and finds a local address. Both local-address
 * lookups scan network interfaces in enumeration order. They pick the first address of the wanted
 * family that isReservedAddr does not reject, remove any zone suffix, and throw IOException when
 * none is found.
 */
package com.huawei.iptvmw.epg.util;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import sun.net.util.IPAddressUtil;

public class IPUtil {
	/**
	 * 数字IP转换成4组IP地址
	 * 
	 * @param address
	 * @return
	 */
	public static String numericFormatV4ToText(long address) {

		// Only the low 32 bits are used, with one byte per group. For example, 0xC0A80101 splits
		// into 192, 168, 1 and 1. Higher bits of the long are ignored.
		short[] addr = new short[4];
		addr[0] = (short) ((address >>> 24) & 0xFF);
		addr[1] = (short) ((address >>> 16) & 0xFF);
		addr[2] = (short) ((address >>> 8) & 0xFF);
		addr[3] = (short) (address & 0xFF);
		StringBuilder stringBuilder = new StringBuilder(15);
		stringBuilder.append(addr[0] & 0xFF);
		stringBuilder.append(".");
		stringBuilder.append(addr[1] & 0xFF);
		stringBuilder.append(".");
		stringBuilder.append(addr[2] & 0xFF);
		stringBuilder.append(".");
		stringBuilder.append(addr[3] & 0xFF);
		return stringBuilder.toString();
	}

	/**
	 * <格式化ipv6地址>
	 * 
	 * @param address
	 * @return
	 */
	public static String addressIPv6Format(String address) {
		// Formatting is done entirely by EPGUtil.addressIPv6Format.
		return EPGUtil.addressIPv6Format(address);
	}

	/**
	 * IPV4地址转64位数字地址
	 * 
	 * @param ipAddr
	 * @return
	 */
	public static long textToNumericFormatV4(String ipAddr) {
		// ipAddr must be a valid IPv4 literal so that the four array elements exist.
		byte[] b = IPAddressUtil.textToNumericFormatV4(ipAddr);
		// Each mask undoes Java's sign extension of bytes. For example, a byte of 168 is stored as
		// -88, and -88 << 8 & 0xff00L gives 0xA800, which is 168 * 256. The result is always
		// between 0 and 2^32 - 1.
		long l = ((b[0] << 24) & 0xff000000L) | ((b[1] << 16) & 0xff0000L)
				| ((b[2] << 8) & 0xff00L) | ((b[3] << 0) & 0xffL);
		return l;
	}

	public static boolean isV6Ip(String ip) {
		return IPAddressUtil.isIPv6LiteralAddress(ip);
	}

	public static boolean isV4Ip(String ip) {
		return IPAddressUtil.isIPv4LiteralAddress(ip);
	}

	public static String getLocalIPv6Address() throws IOException {
		String ipAddr;
		InetAddress inetAddress = null;
		Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();

		// The label lets the inner match exit both loops at once, so the first qualifying address
		// on the earliest interface wins.
		search: while (networkInterfaces != null && networkInterfaces.hasMoreElements()) {
			NetworkInterface nic = networkInterfaces.nextElement();
			// 获得IP
			Enumeration<InetAddress> inetAds = nic.getInetAddresses();
			while (inetAds.hasMoreElements()) {
				InetAddress candidate = inetAds.nextElement();

				if (candidate instanceof Inet6Address && !isReservedAddr(candidate)) {
					inetAddress = candidate;
					break search;
				}
			}

		}
		if (inetAddress == null) {
			throw new IOException("No non-reserved IPv6 address found");
		}
		ipAddr = inetAddress.getHostAddress();
		// The zone suffix is cut at '%'; for example, a trailing "%2" is dropped. An index of 0 is
		// left alone, because the check is index > 0.
		int index = ipAddr.indexOf('%');
		if (index > 0) {
			ipAddr = ipAddr.substring(0, index);
		}
		return ipAddr;
	}

	/**
	 * Same search as the IPv6 variant, but it accepts only Inet4Address candidates.
	 */
	public static String getLocalIPv4Address() throws IOException {

		String ipAddr;

		InetAddress inetAddress = null;
		Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();

		search: while (networkInterfaces != null && networkInterfaces.hasMoreElements()) {
			NetworkInterface nic = networkInterfaces.nextElement();
			// 获得IP
			Enumeration<InetAddress> inetAds = nic.getInetAddresses();
			while (inetAds.hasMoreElements()) {
				InetAddress candidate = inetAds.nextElement();

				if (candidate instanceof Inet4Address && !isReservedAddr(candidate)) {
					inetAddress = candidate;
					break search;
				}
			}

		}

		if (inetAddress == null) {
			throw new IOException("No non-reserved IPv4 address found");
		}
		ipAddr = inetAddress.getHostAddress();
		int index = ipAddr.indexOf('%');
		if (index > 0) {
			ipAddr = ipAddr.substring(0, index);
		}
		return ipAddr;
	}

    /**
     * Treats wildcard, link-local and loopback addresses as reserved. Site-local, or
     * private-range, addresses are not rejected.
     */
    private static boolean isReservedAddr(InetAddress inetAddr)
    {
        if (inetAddr.isAnyLocalAddress() || inetAddr.isLinkLocalAddress()
                || inetAddr.isLoopbackAddress())
        {
            return true;
        }
        return false;
    }

}
