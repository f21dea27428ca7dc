/*
 * Stand-in for android-gif-drawable's GifTexImage2D, under the obfuscated name that
 * com.solrerio.engine.programs.GifDrawableProgram uses: field a is the GIF's GifInfoHandle. The real
 * library decodes in native code; this stand-in decodes with android.graphics.Movie.
 */
package pl.droidsonroids.gif;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class b_2 {

    public final GifInfoHandle a;

    /** Reads the whole GIF from the stream (the stream stays open). */
    public b_2(InputStream gif) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = gif.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        a = new GifInfoHandle(bytes.toByteArray());
    }
}
