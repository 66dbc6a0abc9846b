/*
 * Static helpers that end the process, hash a string to an uppercase hex MD5, and open a URL
 * through an ACTION_VIEW intent.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class AppUtil {
    public static void exitApp() {
        System.exit(0);
    }

    /**
     * Returns an empty string for null or empty input, and also when MD5 is unavailable. The bytes
     * hashed come from the platform default charset.
     */
    public static String md5(String value) {
        String md5Str = "";
        if (!TextUtils.isEmpty(value)) {
            MessageDigest digest = null;
            try {
                digest = MessageDigest.getInstance("MD5");
                byte[] digestBytes = digest.digest(value.getBytes());
                StringBuilder builder = new StringBuilder();
                for (byte b : digestBytes) {
                    // Masking with 0xFF maps negative bytes into 0 to 255, so byte -1 gives "ff"
                    // rather than "ffffffff".
                    String s = Integer.toHexString(0xFF & b);
                    // Byte 10 yields "a", which is padded to "0a", keeping every byte two
                    // characters and the result 32 characters long.
                    if (s.length() == 1) {
                        s = "0" + s;
                    }
                    builder.append(s);
                }
                md5Str = builder.toString();
                md5Str = md5Str.toUpperCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return md5Str;
    }

    public static void openUrl(Context ctx, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ctx.startActivity(intent);
    }
}
