/*
 * Writes text or bytes to a named file, creating folders as needed, and reads a stream fully into
 * a byte array, as JsonUtils does for response bodies.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Utils {

    /**
     * Writes the text to folder/name, replacing a file already there.
     */
    public static void createFile(String content, File folder, String name) throws IOException {
        createFile(content.getBytes(StandardCharsets.UTF_8), folder, name);
    }

    public static void createFile(byte[] content, File folder, String name) throws IOException {
        // Creates any missing parent folders; an existing folder is left as it is.
        folder.mkdirs();
        // FileOutputStream truncates an existing file, and the try block closes it even if write
        // fails.
        try (OutputStream output = new FileOutputStream(new File(folder, name))) {
            output.write(content);
        }
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] streamToBytes(InputStream input) throws IOException {
        try (InputStream in = input) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 4];
            int read;
            // read gives -1 at the end of the stream, so, for example, 10000 bytes arrive as 4096,
            // 4096 and 1808.
            while ((read = in.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        }
    }
}
