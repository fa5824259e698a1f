/*
 * Reads a raw resource into one string, line by line, for use as shader source; any read error
 * yields null, and the stream is closed on every path.
 */
package com.evrarix.colorflowlivewallpaper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RawResourceReader {
    public static String readRawResource(Context context, int resID) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(resID)));
        StringBuilder stringBuilder = new StringBuilder();
        try {
            String line;
            // readLine drops line endings, so a newline is added back after each line; without it
            // the shader lines would merge and a // comment or directive would swallow the rest. A
            // non-empty resource therefore always ends with a newline.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
            }
        }
    }
}
