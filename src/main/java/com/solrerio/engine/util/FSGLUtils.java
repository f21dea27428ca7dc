package com.solrerio.engine.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads text (shader sources) from the class path, e.g. "res/raw/photoshop.glsl".
 */
public final class FSGLUtils {

    private FSGLUtils() {
    }

    /**
     * @return the file's lines, each ended by "\n"
     * @throws IllegalStateException if the file is not on the class path or cannot be read
     */
    public static String loadText(String path) {
        InputStream in = FSGLUtils.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IllegalStateException("Missing resource " + path);
        }
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read resource " + path, e);
        }
        return text.toString();
    }
}
