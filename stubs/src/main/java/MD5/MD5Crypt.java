// Stand-in for the MD5Crypt plug-in (an outside library): the MD5 of the text's UTF-8 bytes as
// 32 lower-case hex digits.
package MD5;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Crypt
{
    private MD5Crypt()
    {
    }

    public static String encode(String text)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (int i = 0; i < digest.length; i++)
            {
                sb.append(String.format("%02x", Integer.valueOf(digest[i] & 0xFF)));
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }
}
