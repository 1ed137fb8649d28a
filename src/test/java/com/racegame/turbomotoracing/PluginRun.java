package com.racegame.turbomotoracing;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.robolectric.Robolectric;

/**
 * MainActivity started under Robolectric, and the MyDev plugin that Cordova loaded in it.
 */
public class PluginRun {
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final CordovaPlugin plugin;
    private final BlockingQueue<PluginResult> results = new LinkedBlockingQueue<>();

    public PluginRun() throws Exception {
        Field appView = CordovaActivity.class.getDeclaredField("appView");
        appView.setAccessible(true);
        plugin = ((CordovaWebView) appView.get(activity)).getPluginManager().getPlugin("MyDev");
    }

    /** Runs the action; returns whether the plugin took it. */
    public boolean execute(String action, Object... args) throws Exception {
        return plugin.execute(action, new JSONArray(args), new CallbackContext(action, null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        });
    }

    /** The next answer, waiting for one sent from another thread. */
    public PluginResult next() throws InterruptedException {
        return results.poll(20, TimeUnit.SECONDS);
    }

    /** Runs the action and gives its first answer. */
    public PluginResult call(String action, Object... args) throws Exception {
        execute(action, args);
        return next();
    }
}
