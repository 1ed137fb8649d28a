package com.racegame.turbomotoracing;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MyUtil {
    private static final String TAG = "MyUtil";

    public static void trackError(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static String readCache(String name, boolean external) {
        File dir = external ? MyApplication.instance.getExternalCacheDir() : MyApplication.instance.getCacheDir();
        File file = new File(dir, name);
        if (!file.isFile()) return null;
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            trackError(e);
            return null;
        }
    }
}
