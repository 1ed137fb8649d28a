/*
 * Robolectric tests drive the Cordova plugin registered as MyDev inside a real MainActivity. They
 * call its actions with JSON arguments and collect every PluginResult in a queue. Results are read
 * in order with a 20-second wait, because some actions answer from another thread or send several
 * results. For example, runUpdate keeps the callback open for progress messages before its final
 * result. An app_info file in the cache folder steers appInfo and runUpdate, and a local HTTP
 * server supplies the update archives.
 */
package com.welviza.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.racegame.turbomotoracing.MainActivity;
import com.racegame.turbomotoracing.MyApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDevTest {
	/**
	 * The error status is stored as its ordinal because getStatus returns an int.
	 */
	private static final int ERROR = PluginResult.Status.ERROR.ordinal();
	/**
	 * These entries are packed into the test archive. Each file's content is its own name, so
	 * extraction can be checked by reading the files back.
	 */
	private static final String[] WWW = {"www/index.html", "www/game.js"};
	/**
	 * Results from any thread are added here, and the test thread blocks on this queue until the
	 * next one arrives.
	 */
	private final BlockingQueue<PluginResult> results = new LinkedBlockingQueue<>();
	private MainActivity activity;
	private CordovaPlugin plugin;

	@Before
	public void start() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// CordovaActivity holds the web view in its appView field, which is read by reflection to
		// reach the plugin manager.
		Field appView = CordovaActivity.class.getDeclaredField("appView");
		appView.setAccessible(true);
		plugin = ((CordovaWebView) appView.get(activity)).getPluginManager().getPlugin("MyDev");
	}

	/** Runs the action; its answers may come from another thread. */
	private PluginResult call(String action, Object... args) throws Exception {
		// The anonymous CallbackContext captures every result instead of sending it to a web view,
		// so a null web view is passed.
		plugin.execute(action, new JSONArray(args), new CallbackContext(action, null) {
			@Override
			public void sendPluginResult(PluginResult result) {
				results.add(result);
			}
		});
		// Returns only the first result; later results of the same call stay queued for next.
		return next();
	}

	private PluginResult next() throws InterruptedException {
		// poll returns null after 20 seconds, so a missing result fails the test instead of
		// hanging it.
		return results.poll(20, TimeUnit.SECONDS);
	}

	private String text(String action, Object... args) throws Exception {
		return call(action, args).getStrMessage();
	}

	private void appInfo(String json) throws Exception {
		// The tests rely on the plugin reading app_info from the internal cache folder.
		Files.write(new File(activity.getCacheDir(), "app_info").toPath(), json.getBytes());
	}

	private int orientation(String word) throws Exception {
		call("setOrientation", word);
		return activity.getRequestedOrientation();
	}

	private File file(String path) {
		return new File(activity.getFilesDir(), path);
	}

	@Test
	public void startsWithMyDevLoaded() throws Exception {
		assertEquals("com.racegame.turbomotoracing", text("getPackage"));
	}

	@Test
	public void stopLoad() throws Exception {
		assertEquals("true", call("stopLoad").getMessage());
	}

	@Test
	public void unknownActionIsRefused() throws Exception {
		// The null callback context means an unknown action must be refused by returning false,
		// without sending a result.
		assertFalse(plugin.execute("noSuchAction", new JSONArray(), null));
	}

	@Test
	public void detectClickAdClearsTheClick() throws Exception {
		// The flag is consumed: false before any click, true once clicked_ad is saved, and then
		// false again because reading it clears the stored value.
		assertEquals("false", call("detect_click_ad").getMessage());
		MyApplication.saveConfig("clicked_ad", "1");
		assertEquals("true", call("detect_click_ad").getMessage());
		assertEquals("false", call("detect_click_ad").getMessage());
	}

	@Test
	public void openUrl() throws Exception {
		assertEquals("1", text("openUrl", "https://example.com/"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/", intent.getDataString());
		// Without the URL argument the action answers with an error result.
		assertEquals(ERROR, call("openUrl").getStatus());
	}

	@Test
	public void setOrientation() throws Exception {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, orientation("portrait"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, orientation("landscape"));
		// An unrecognised word such as sideways gives portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, orientation("sideways"));
		assertEquals(ERROR, call("setOrientation").getStatus());
	}

	@Test
	public void restartApp() throws Exception {
		assertEquals("1", text("restartApp"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		// Masking checks that both flags are set and ignores any other flags the launch intent
		// carries.
		assertEquals(flags, intent.getFlags() & flags);
	}

	@Test
	public void appInfoAddsVersionAndUser() throws Exception {
		// With no app_info file the action answers an empty string.
		assertEquals("", text("appInfo"));
		appInfo("{\"version\":\"3\"}");
		JSONObject info = new JSONObject(text("appInfo"));
		assertEquals("3", info.getString("version"));
		// version_0 reports the version of the last successful update. It is 1 until then, and the
		// runUpdate test sees it become 7.
		assertEquals("1", info.getString("version_0"));
		// user_id is added by the plugin and must be non-empty.
		assertFalse(info.getString("user_id").isEmpty());
	}

	@Test
	public void runUpdate() throws Exception {
		// With no app_info present, runUpdate answers OK without downloading.
		assertEquals("OK", text("runUpdate"));
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			for (String name : WWW) {
				out.putNextEntry(new ZipEntry(name));
				out.write(name.getBytes());
			}
		}
		// Port 0 lets the system pick a free port, which is read back from getAddress below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/update.zip", exchange -> {
			// A plain request gets the whole archive. Any query string cuts the body to 40 bytes
			// and declares 40, so the download itself succeeds but the zip is truncated.
			int size = exchange.getRequestURI().getQuery() == null ? zip.size() : 40;
			exchange.sendResponseHeaders(200, size);
			exchange.getResponseBody().write(zip.toByteArray(), 0, size);
			exchange.close();
		});
		server.start();
		String host = "http://127.0.0.1:" + server.getAddress().getPort();
		appInfo("{\"fetch\":\"" + host + "/update.zip\",\"version\":\"7\"}");
		PluginResult result = call("runUpdate");
		// The first result is a progress message with keepCallback set, and the loop drains
		// results until one arrives without it.
		assertTrue(result.getStrMessage().startsWith("Progress:"));
		while (result.getKeepCallback()) result = next();
		assertTrue(result.getStrMessage().startsWith("Complete:"));
		for (String name : WWW) {
			assertEquals(name, new String(Files.readAllBytes(file(name).toPath())));
		}
		// The downloaded archive must be removed once its entries are extracted into the files
		// folder.
		assertFalse(file("update.zip").exists());
		assertEquals("7", new JSONObject(text("appInfo")).getString("version_0"));
		appInfo("{\"fetch\":\"" + host + "/update.zip?cut\",\"version\":\"8\"}");
		// The truncated archive must end in an error result and leave version_0 unchanged at 7.
		for (result = call("runUpdate"); result.getKeepCallback(); ) result = next();
		assertEquals(ERROR, result.getStatus());
		assertEquals("7", new JSONObject(text("appInfo")).getString("version_0"));

		appInfo("{\"fetch\":\"" + host + "/none.zip\"}");
		// The server has no context for this path and answers 404, which the plugin reports after
		// an Error: prefix.
		assertEquals("Error:HTTP 404", text("runUpdate"));
		appInfo("{\"fetch\":\"\"}");
		// An empty fetch value is rejected with its own message before any request is made.
		assertEquals("Error:empty url", text("runUpdate"));
		server.stop(0);
	}
}
