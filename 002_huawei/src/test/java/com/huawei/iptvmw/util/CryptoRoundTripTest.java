package com.huawei.iptvmw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The passwords in FTP/JDBC URLs (MEMFTPUtil, key from iptvmw.cfg) and the AES texts (AESUtil)
 * come back from their cipher text; long texts span several base64 lines.
 */
public class CryptoRoundTripTest
{
    @Test
    public void urlPasswordAndAesTextsComeBack() throws Exception
    {
        MEMFTPUtil mem = MEMFTPUtil.getInstance();
        String url = "ftp://epg:s3cret@127.0.0.1:21/upload";
        String encrypted = mem.encryptFtpUrl(url, ":", "@");
        assertFalse(encrypted.contains("s3cret"));
        assertTrue(encrypted.startsWith("ftp://epg:") && encrypted.endsWith("@127.0.0.1:21/upload"));
        assertEquals(url, mem.decryptFtpUrl(encrypted, ":", "@"));

        String longText = "user=0001;pwd=secret;stb=00:11:22:33:44:55;time=20260101120000;area=-1;extra=padding";
        AESUtil aes = AESUtil.getInstance();
        String base64 = aes.encrypt(longText, "key");
        assertTrue("MIME base64 keeps the old line breaks", base64.contains("\n"));
        assertEquals(longText, aes.decrypt(base64, "key"));
        assertEquals(longText, aes.decrypt3(aes.encrypt3(longText, "key"), "key"));
    }
}
