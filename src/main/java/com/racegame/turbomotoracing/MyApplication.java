/*
 * An Application subclass that stores itself in a static field so static helpers can reach a
 * private SharedPreferences store named after the package and can relaunch the app. The field is
 * set only in onCreate, so every helper needs the application to be created first.
 */
package com.racegame.turbomotoracing;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

public class MyApplication extends Application {
    static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    private static SharedPreferences store() {
        return instance.getSharedPreferences(instance.getPackageName(), MODE_PRIVATE);
    }

    public static void saveConfig(String key, String value) {
        store().edit().putString(key, value).apply();
    }

    /**
     * Reading through getAll returns a value of whatever type was stored; a missing key gives def.
     */
    public static Object getStoredValue(String key, Object def) {
        Object value = store().getAll().get(key);
        return value != null ? value : def;
    }

    public static Object getVal(String key, Object def) {
        return getStoredValue(key, def);
    }

    public static void delVal(String key) {
        store().edit().remove(key).apply();
    }

    public static void restartApp() {
        Intent intent = instance.getPackageManager().getLaunchIntentForPackage(instance.getPackageName());
        // CLEAR_TASK combined with NEW_TASK discards the current task, so the launch activity
        // starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(intent);
    }
}
