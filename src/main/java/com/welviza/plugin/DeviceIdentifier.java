package com.welviza.plugin;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

class DeviceIdentifier {
    public static String getDeviceId(Context context){
        try {
            String deviceId;
            String AND_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = AND_ID + Build.SERIAL;

            return String.valueOf(deviceId.hashCode());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
