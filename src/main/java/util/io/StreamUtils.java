/*
 * Reads a whole input stream into bytes or text. readBytes copies the stream in 1 KB chunks and
 * leaves it open. readString decodes those bytes, drops a leading byte order mark and closes the
 * stream.
 */
package util.io;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class StreamUtils {
    @Deprecated
    public static byte[] readBytes(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // An empty stream gives an empty array, not null.
        byte[] buffer = new byte[1024];
        while (true) {
            int read;
            try {
                read = inputStream.read(buffer, 0, 1024);
            } catch (IOException e2) {
                Log.e("StringUtils", e2.toString());
                read = -1;
            }
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
            return byteArray;
        } catch (IOException e3) {
            Log.e("StringUtils", e3.toString());
            return byteArray;
        }
    }

    @Deprecated
    public static String readString(InputStream inputStream) {
        String str = null;
        try {
            try {
                byte[] bytes = readBytes(inputStream);
                if (bytes != null) {
                    // Decodes with the platform default charset.
                    str = new String(bytes);
                    // Drop a leading byte order mark
                    if (str.startsWith("\ufeff")) {
                        str = str.substring(1);
                    }
                }
            } catch (Exception e3) {
                Log.e("StringUtils", " getStringFromInput exception: ", e3);
                str = null;
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    Log.e("StringUtils", e2.toString());
                }
            }
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e4) {
                Log.e("StringUtils", e4.toString());
            }
        }
        return str;
    }
}
