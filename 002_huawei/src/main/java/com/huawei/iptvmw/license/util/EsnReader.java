/*
 * Collects the host's network MAC addresses as upper-case, colon-separated strings. The OS name
 * chooses which command is run: ipconfig /all on Windows, /sbin/ifconfig on Linux, or a licread
 * program on SunOS. A parser for that OS then picks address fields out of the command text line by
 * line. Each parser passes its candidates through formatMac, so all platforms return the same
 * layout, for example "00:1A:2B:3C:4D:5E".
 */
package com.huawei.iptvmw.license.util;

import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.IPTVConstants;
import com.huawei.iptvmw.util.ResourceUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;

public class EsnReader
{

    public EsnReader() {}

    /**
     * Never returns null. An unknown OS, or any exception from running or parsing the command, is
     * logged and gives an empty array.
     */
    public static final String[] getMacAddress()
    {
        String[] strRet = null;
        String os = System.getProperty("os.name");

        try
        {
            // Matching is by prefix of the os.name property, so "Windows 10", for example, takes
            // the Windows branch.
            if (os.startsWith("Windows"))
            {
                strRet = windowsParseMacAddress(windowsRunIpConfigCommand());
            }
            else if (os.startsWith("Linux"))
            {
                strRet = linuxParseMacAddress(linuxRunIfConfigCommand());
            }
            else if (os.startsWith("SunOS"))
            {
                strRet = solarisParseMacAddress(solarisRunIfConfigCommand());

            }
            else
            {
                AppLogger.fatal("unknown operating system: " + os);
            }

        }
        catch (Exception ex)
        {
            // This includes the ParseException that the Windows parser throws when it finds no
            // address, so the caller sees an empty array, not an exception.
            AppLogger.fatal("Get Esn from System failed. "
                    + "And Exception as following:");
            ResourceUtil.printStack(ex);
        }

        if (null == strRet)
        {
            strRet = new String[0];
        }

        return strRet;
    }

    /**
     * Treats the text after the first '=' on each line as an address. Lines with no '=', or with
     * '=' at position 0, are skipped, and no length check is applied.
     */
    private static String[] solarisParseMacAddress(String ipConfigResponse)
    {
        StringTokenizer tokenizer = new StringTokenizer(ipConfigResponse,
                System.getProperty("line.separator"));
        ArrayList arr = new ArrayList();
        String[] result;

        while (tokenizer.hasMoreTokens())
        {
            String line = tokenizer.nextToken().trim();

            // see if line contains '='
            int macPosition = line.indexOf("=");
            if (macPosition <= 0)
            {
                continue;
            }
            // The whole trimmed remainder after '=' goes to formatMac, for example
            // "0:1a:2b:3c:4d:5e" becomes "00:1A:2B:3C:4D:5E".
            String macAddressCandidate = line.substring(macPosition + 1)
                    .trim();

            AppLogger.debug(line + " : " + macAddressCandidate);

            // From Solaris doc:
            // Ethernet or other MAC address of the interface as a colon
            // separated hex number, in most significant to least significant
            // byte order. Null value (length of 1 byte) means unknown.

            arr.add(formatMac(macAddressCandidate));
        }

        result = new String[arr.size()];
        arr.toArray(result);
        arr.clear();

        return result;
    }

    /**
     * Runs the licread program in the directory named by the com.huawei.license.adaptivelm.home
     * property and returns its standard output. A line separator is added after each line so that
     * the parser can split the text again.
     */
    private static String solarisRunIfConfigCommand() throws IOException
    {
        String cmdArr = System.getProperty("com.huawei.license.adaptivelm.home")
                + IPTVConstants.fileSeparator + "licread";

        Process p = Runtime.getRuntime().exec(cmdArr);
        StringBuffer buffer = new StringBuffer();

        BufferedReader stdoutStream = null;

        try
        {
            stdoutStream = new BufferedReader(new InputStreamReader(
                    p.getInputStream()));

            String strLine = null;

            while ((strLine = stdoutStream.readLine()) != null)
            {
                buffer.append(strLine
                        + System.getProperty("line.separator"));
            }

            String outputText = buffer.toString();

            return outputText;
        }
        finally
        {
            stdoutStream.close();
        }
    }

    /**
     * Keeps the text after "HWaddr" on each line that contains that word past position 0. It
     * returns an empty array, rather than throwing, when no line matches.
     */
    private final static String[] linuxParseMacAddress(String ipConfigResponse)
            throws java.text.ParseException
    {
        StringTokenizer tokenizer = new StringTokenizer(ipConfigResponse,
                System.getProperty("line.separator"));
        ArrayList arr = new ArrayList();
        String[] result;

        while (tokenizer.hasMoreTokens())
        {
            String line = tokenizer.nextToken().trim();

            // see if line contains 'HWaddr'
            int macPosition = line.indexOf("HWaddr");
            if (macPosition <= 0)
            {
                continue;
            }
            // 6 is the length of "HWaddr", so the substring starts just after the keyword. The
            // trim then removes the spaces before the address.
            String macAddressCandidate = line.substring(macPosition + 6).trim();

            arr.add(formatMac(macAddressCandidate));
        }

        result = new String[arr.size()];
        arr.toArray(result);
        arr.clear();

        return result;
    }

    /**
     * Reads the standard output of /sbin/ifconfig byte by byte until end of stream. Each byte is
     * cast to a char, so only single-byte output comes through as written.
     */
    private final static String linuxRunIfConfigCommand() throws IOException
    {
        Process p = Runtime.getRuntime().exec("/sbin/ifconfig");

        InputStream outStream = null;
        try
        {
            outStream = new BufferedInputStream(p.getInputStream());

            StringBuffer bufferStr = new StringBuffer();

            while (true)
            {
                int c = outStream.read();

                if (c == -1)
                {
                    break;
                }

                bufferStr.append((char) c);
            }

            String outputText = bufferStr.toString();

            return outputText;
        }
        finally
        {
            outStream.close();
        }
    }

    /**
     * Takes the text after the first ':' on each line and keeps it only when windowsIsMacAddress
     * accepts it. Unlike the other parsers, it throws a ParseException when nothing is found.
     */
    private final static String[] windowsParseMacAddress(
            String ipConfigResponse) throws java.text.ParseException
    {
        // Splitting on "\n" leaves a trailing "\r" on each line, and the trim on the next line
        // removes it before the colon search.
        StringTokenizer tokenizer = new StringTokenizer(ipConfigResponse, "\n");

        ArrayList arr = new ArrayList();
        String[] result;

        while (tokenizer.hasMoreTokens())
        {
            String line = tokenizer.nextToken().trim();

            // see if line contains ':'
            int macAddressPosition = line.indexOf(":");

            if (macAddressPosition <= 0)
            {
                continue;

            }

            // For a line such as "Physical Address. . . : 00-1A-2B-3C-4D-5E", the candidate is
            // "00-1A-2B-3C-4D-5E".
            String macAddressCandidate = line.substring(macAddressPosition + 1)
                    .trim();

            if (windowsIsMacAddress(macAddressCandidate))
            {
                arr.add(formatMac(macAddressCandidate));

            }
        }

        // The exception message embeds the whole command output.
        if (arr.isEmpty())
        {
            ParseException ex = new ParseException("cannot read MAC address from ["
                    + ipConfigResponse + "]", 0);
            ResourceUtil.printStack(ex);

            throw ex;
        }

        result = new String[arr.size()];
        arr.toArray(result);

        arr.clear();

        return result;
    }

    /**
     * Accepts any string of exactly 17 characters, the length of six two-digit groups plus five
     * separators. The characters themselves are not checked.
     */
    private final static boolean windowsIsMacAddress(String macAddressCandidate)
    {
        // Passed in is not MAC address if not 17 long
        if (macAddressCandidate.length() != 17)
        {
            return false;

        }

        return true;
    }

    /**
     * Reads the standard output of "ipconfig /all" one byte at a time until end of stream, the
     * same way the Linux runner does.
     */
    private final static String windowsRunIpConfigCommand() throws IOException
    {
        Process p = Runtime.getRuntime().exec("ipconfig /all");

        InputStream stdoutStream = null;

        try
        {
            stdoutStream = new BufferedInputStream(p.getInputStream());

            StringBuffer buffer = new StringBuffer();

            while (true)
            {
                int c = stdoutStream.read();

                if (c == -1)
                {
                    break;
                }

                buffer.append((char) c);
            }

            String outputText = buffer.toString();

            return outputText;
        }
        finally
        {
            stdoutStream.close();
        }

    }

    /**
     * Splits on '-', ':' and space, pads one-character groups with a leading '0', joins the groups
     * with ':' and upper-cases the result. For example, "0-1a-2B-3c-4d-5e" becomes
     * "00:1A:2B:3C:4D:5E".
     */
    private static String formatMac(String addr)
    {
        StringTokenizer st = new StringTokenizer(addr, "-: ");

        StringBuffer strResult = new StringBuffer();

        String strTemp = null;
        while (st.hasMoreTokens())
        {
            strTemp = st.nextToken();

            if (strTemp.length() == 1)
            {
                strResult.append('0');
            }

            strResult.append(strTemp).append(':');
        }

        // Drops the ':' appended after the last group before upper-casing.
        return strResult.substring(0, strResult.length() - 1).toUpperCase(
                Locale.getDefault());
    }

    /**
     * 测试用方法
     */
    public static final void main(String[] args)
    {
        // Prints the OS name and the addresses from getMacAddress. Any Throwable is printed, not
        // rethrown.
        try
        {
            ResourceUtil.sysPrint("  Operating System: "
                    + System.getProperty("os.name"));
            ResourceUtil.sysPrint("  MAC Address: "
                    + Arrays.asList(getMacAddress()));
        }
        catch (Throwable t)
        {
            ResourceUtil.printStack(t);
        }
    }
}
