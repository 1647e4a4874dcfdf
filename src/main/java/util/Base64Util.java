package util;

import android.util.Base64;

/**
 * Base64 for the codec's CUSTOM variants: decodes the standard alphabet, and encodes without line
 * breaks, in the URL-safe alphabet when asked.
 */
public final class Base64Util
{
    private Base64Util()
    {
    }

    public static byte[] decode( String input )
    {
        return Base64.decode( input, Base64.DEFAULT );
    }

    public static String encode( byte[] bytes, boolean urlSafe )
    {
        return Base64.encodeToString( bytes, urlSafe ? Base64.URL_SAFE | Base64.NO_WRAP : Base64.NO_WRAP );
    }
}
