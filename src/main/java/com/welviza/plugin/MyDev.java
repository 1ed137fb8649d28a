/*
 * Cordova plugin whose execute dispatches JavaScript actions by name. These stop the WebView,
 * report and clear an ad-click flag, open a URL in another app, set screen orientation, restart
 * the app, and report package and app info. The runUpdate action reads a cached app_info JSON,
 * takes its fetch URL, and on a pool thread downloads update.zip into the first writable app
 * directory. It reports progress through a kept callback, then extracts the archive, stores the
 * version and optionally copies www assets. Unknown actions return false.
 */
package com.welviza.plugin;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.racegame.turbomotoracing.AssetCopier;
import com.racegame.turbomotoracing.CallbackListener;
import com.racegame.turbomotoracing.Constants;
import com.racegame.turbomotoracing.FileDownloader;
import com.racegame.turbomotoracing.MyApplication;
import com.racegame.turbomotoracing.MyUtil;
import com.racegame.turbomotoracing.TaskResultHandler;
import com.racegame.turbomotoracing.ZipExtractor;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyDev extends CordovaPlugin implements CallbackListener {
	private TaskResultHandler updater;


	@Override
	public void onUpdateValue(String key, Object valueNew) {

	}

	private CallbackContext callback;

	/**
	 * Tries internal files, then external files, then external cache, stopping at the first that
	 * exists and is writable; returns an empty string if none qualifies or no WebView is attached.
	 */
	private String getWritableDir(){
		if(webView != null){
			File file = cordova.getContext().getFilesDir();
			if(!file.exists() || !file.canWrite()){
				file = cordova.getContext().getExternalFilesDir(null);
				if(!file.exists() || !file.canWrite()){
					file = cordova.getContext().getExternalCacheDir();
				}
			}

			if(file.exists() && file.canWrite()) {
				return file.getAbsolutePath();
			}
		}
		return "";
	}

	@Override
	protected void pluginInitialize() {
		super.pluginInitialize();


	}

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		updater = new TaskResultHandler(this);
	}

	private void downloadUpdate(final String online_url, final String local_url, final CallbackContext callbackContext, final JSONObject info){
		// The archive lands as update.zip inside the target directory, the same path runUpdate
		// deletes before starting.
		new FileDownloader().download(online_url, local_url + "/update.zip", new FileDownloader.DownloadListener() {
			@Override
			public void onProgress(int progress, long downloadedBytes, long totalBytes) {
				// For example, progress 40 of a 2000-byte file gives "Progress:40|800|2000";
				// keeping the callback lets later progress and the final result reach the same JS
				// callback.
				PluginResult pr = new PluginResult(PluginResult.Status.OK, "Progress:" + progress + "|" + downloadedBytes + "|" + totalBytes);
				pr.setKeepCallback(true);
				callbackContext.sendPluginResult(pr);
			}

			@Override
			public void onComplete(File file) {
				try {
					// Defaults to "1" when the info has no version key, the same default appInfo
					// reports.
					String version_0 = info.has("version") ? info.getString("version") : "1";
					ZipExtractor.unzip(file.getAbsolutePath(), local_url);
					// store the new version
					MyApplication.saveConfig("version_0", version_0);
					// The zip is removed only after extraction succeeds; if unzip throws, it is
					// left in place and an Error result is sent instead.
					if(file.exists()) file.delete();
					if(Constants.UPGRADE_COPY){
						// copy assets
						AssetCopier.copyAssetDir("www", new File(local_url), false);
					}

					// Complete
					PluginResult pr = new PluginResult(PluginResult.Status.OK, "Complete:" + file.getAbsolutePath());
					// Sent without keep-callback, so this final result closes the JS callback.
					callbackContext.sendPluginResult(pr);
				} catch (Exception e) {
					e.printStackTrace();
					PluginResult pr = new PluginResult(PluginResult.Status.ERROR, "Error:" + e.getMessage());
					callbackContext.sendPluginResult(pr);
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				PluginResult pr = new PluginResult(PluginResult.Status.ERROR, "Error:" + errorMessage);
				callbackContext.sendPluginResult(pr);
			}
		});
	}


	@Override
	public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {
		if (action.equals("stopLoad")) {
			// Stays false if stopLoading throws, so JS receives OK with false rather than an
			// error.
			boolean stopped = false;
			try{
				webView.stopLoading();
				stopped = true;
			}catch (Exception e){
				MyUtil.trackError(e);
			}
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, stopped));
			return true;
		}
		else if (action.equals("detect_click_ad")) {
			Object check = MyApplication.getVal("clicked_ad", null);
			// The flag is reported before it is deleted, so each stored click is reported once.
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, check != null));
			if(check != null) MyApplication.delVal("clicked_ad");
			return true;
		}
		else if (action.equals("openUrl")) {
			try {
				String url = args.getString(0);
				Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				browserIntent.setData(Uri.parse(url));
				cordova.getContext().startActivity(browserIntent);
				callbackContext.success("1");
			}catch (Exception e){
				e.printStackTrace();
				callbackContext.error(e.getMessage());
			}
			return true;
		}
		else if (action.equals("setOrientation")) {
			try {
				String orientation = args.getString(0);
				int screenmode = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
				// Any other string leaves UNSPECIFIED, which is then mapped to portrait, so
				// portrait is the fallback.
				switch (orientation) {
					case "portrait":
						screenmode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
						break;
					case "landscape":
						screenmode = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
						break;
				}

				if(screenmode == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) screenmode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				cordova.getActivity().setRequestedOrientation(screenmode);

				callbackContext.success();
			} catch (Exception e) {
				e.printStackTrace();
				callbackContext.error(e.getMessage());
			}
			return true;
		}
		else if (action.equals("restartApp")) {
			try{
				webView.stopLoading();
			}catch (Exception e){
				e.printStackTrace();
			}
			MyApplication.restartApp();
			// Success is sent only after restartApp returns.
			callbackContext.success("1");
			return true;
		}
		else if (action.equals("getPackage")) {
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, cordova.getContext().getPackageName()));
			return true;
		}
		else if (action.equals("appInfo")) {
			// Merge versions
			try {
				String raw = MyUtil.readCache("app_info", false);

				// Only text that looks like a JSON object counts; a missing or non-object cache,
				// or a parse error, yields an empty success string.
				if(raw != null && raw.startsWith("{")){
					JSONObject info = new JSONObject(raw);
					// Adds the version stored by the last extracted update (default "1") and the
					// hashed device id to the cached info before returning it.
					info.put("version_0", MyApplication.getStoredValue("version_0", "1"));
					info.put("user_id", DeviceIdentifier.getDeviceId(cordova.getContext()));
					callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, info.toString()));
					return true;
				}
				callbackContext.success("");
			} catch (Exception e) {
				MyUtil.trackError(e);
				callbackContext.success("");
			}
			return true;
		}
		else if (action.equals("runUpdate")) {
			// Stores the most recent runUpdate context in the field.
			callback = callbackContext;

			String raw = MyUtil.readCache("app_info", false);
			try {
				String new_fetch = null;
				if (raw != null && raw.startsWith("{")) {
					JSONObject info = new JSONObject(raw);

					if(info.has("fetch")){
						new_fetch = info.getString("fetch");
					}

					String local_url = getWritableDir();
					String online_url = new_fetch;
					// Only a non-empty URL starting with "http" starts a download; anything else,
					// including a missing fetch key, gets "Error:empty url".
					if (online_url != null && !online_url.isEmpty() && online_url.startsWith("http")) {
						// Download new update and extract

						// clear old cache
						File file = new File(local_url + "/update.zip");
						if (file.exists()) file.delete();
						this.webView.stopLoading();
						if(Constants.TEST) System.out.println(online_url);
						// The download runs on Cordova's thread pool, so execute returns true at
						// once and results arrive later through callbackContext.
						this.cordova.getThreadPool().execute(() -> downloadUpdate(online_url, local_url, callbackContext, info));
					}else{
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, "Error:empty url"));
					}
				} else {
					// A missing or non-JSON cache means there is nothing to update, and it is
					// reported as plain success.
					callbackContext.success();
				}
			} catch (Exception e) {
				MyUtil.trackError(e);
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, "Error:" + e.getMessage()));
			}
			return true;
		}
		return false;
	}
}
