/*
 * Derives a device identifier by hashing ANDROID_ID joined with the build serial, and returns the
 * hash as decimal text or an empty string if any step throws.
 */
package com.welviza.plugin;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

class DeviceIdentifier {
    public static String getDeviceId(Context context){
        try {
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
            return String.valueOf(deviceId.hashCode());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
