/*
 * Returns the path of a font file in the app's files directory. On the first call it copies the
 * first system font that exists, and later calls reuse that copy. When neither system font exists,
 * it throws IOException.
 */
package org.jaltavia.webrtc.sdk.util;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The font text watermarks are drawn with: the system's default font file, copied into the app's files once.
 */
public class FontUtils {
    private static final String[] SYSTEM_FONTS = {"/system/fonts/Roboto-Regular.ttf", "/system/fonts/DroidSans.ttf"};

    public static String createDefaultFontFile(Context context) throws IOException {
        File target = new File(context.getFilesDir(), "watermark-font.ttf");
        // An existing file is returned at once, without any check of its contents.
        if (target.exists()) {
            return target.getAbsolutePath();
        }
        // Candidates are tried in array order; the first that exists is copied and ends the
        // search.
        for (String path : SYSTEM_FONTS) {
            File font = new File(path);
            if (font.exists()) {
                try (InputStream in = new java.io.FileInputStream(font); FileOutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // Copies in 8 KB chunks until read reports the end of the stream.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                return target.getAbsolutePath();
            }
        }
        throw new IOException("No system font for " + Typeface.DEFAULT);
    }
}
