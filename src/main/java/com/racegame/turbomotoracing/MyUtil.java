/*
 * Small helpers that log an exception with its message and stack trace and read a cache file as
 * UTF-8 text.
 */
package com.racegame.turbomotoracing;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MyUtil {
    private static final String TAG = "MyUtil";

    public static void trackError(Exception e) {
        Log.e(TAG, e.getMessage(), e);
    }

    /**
     * Chooses the external or the internal cache folder. Any read error, including a missing file,
     * returns null.
     */
    public static String readCache(String name, boolean external) {
        File dir = external ? MyApplication.instance.getExternalCacheDir() : MyApplication.instance.getCacheDir();
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
