/*
 * Holds per-device audio and video settings for real-time communication, combining built-in model
 * lists with values fetched from a configuration server. A single shared instance is set up once
 * through init2, which loads cached values from private preferences and starts a background fetch
 * if no fetch has ever been saved. requestFetch limits fetches to one at a time and throttles
 * them; the worker thread writes the new values into the same instance and persists them. The
 * query methods answer from the device model (or a test override) and the latest fetched or cached
 * values.
 */
package com.qiniu.droid.rtc.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.qiniu.droid.rtc.config.ServerConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Logging;

public class RtcConfigManager {

	private static String TAG = "RTCConfigHelper";
	private static String PREFS_NAME = "com.qiniu.droid.rtc.config";
	private static String KEY_AUDIO_SAMPLE_RATE = "audioSampleRate";
	private static String KEY_RESOLUTION_ALIGNMENT = "resolutionAlignmentForMediaCodec";
	private static String KEY_WEBRTC_SOFT_AEC = "webrtcSoftAec";
	private static String KEY_PRE_KEY_FETCH_DONE = "preKeyFetchConfigDoneWhenInit";
	/**
	 * The device counts as preferred for audio when its model string matches one of these entries
	 * exactly (case-sensitive) or when the server reports a 16000 Hz sample rate.
	 */
	public static final List<String> preferredAudioModels = Arrays.asList(
			"MI 8",
			"MI 5s",
			"MI 5s Plus",
			"Nexus 6P",
			"OE106",
			"OPPO R9s",
			"vivo X7",
			"BAH-W09",
			"oi118 V18 Pro",
			"vivo X9s Plus",
			"MI 5X",
			"LLD-AL00",
			"PCRM00",
			"S3",
			"MI CC 9 Meitu Edition",
			"OPPO R9s Plus",
			"HWI-AL00",
			"vivo X21i A",
			"vivo x9puls",
			"SM-G9750",
			"SHT-W09",
			"MI NOTE PRO",
			"vivo X20A",
			"BND-AL10",
			"V1913A",
			"MI PAD 4 PLUS",
			"MI PAD 4",
			"vivo X7Plus",
			"ANE-AL00",
			"vivoY7s",
			"LYA-AL00",
			"V1818CA",
			"Mi Note 3",
			"LLD-AL10",
			"V1901A",
			"vivo X6S A"
	);
	//强制使用webrtc提供的软回声消除的设备
	public static final List<String> softAecModels = Arrays.asList(
			"V1913A",
			"ANE-AL00"
	);

	/**
	 * Maps exact model strings to an alignment value of 16 or 32.
	 */
	public static final Map<String, Integer> modelAlignmentMap = new HashMap<String, Integer>() {{
		put("SCH-I959", 16);
		put("DUK-AL20", 32);
		put("STF-AL00", 32);
	}};

	private static RtcConfigManager instance = null;

	private Context appContext;
	private SharedPreferences prefs;
	/**
	 * Volatile so the fetch thread's writes are seen by callers of requestFetch without taking the
	 * lock.
	 */
	private volatile boolean fetching = false;
	private boolean initialized = false;
	/**
	 * Stays 0 until the first successful fetch; a failed or unparsable fetch does not update it,
	 * so retries are not throttled after failures.
	 */
	private long lastFetchTime;

	/**
	 * -1 means no value is cached or the server omitted the key.
	 */
	private int audioSampleRate;
	private int resolutionAlignment;
	private boolean softAecEnabled;

	private String testModel;

	/**
	 * Lazily creates the single instance under the class lock, so concurrent first calls still get
	 * one object.
	 */
	public static synchronized RtcConfigManager getInstance() {
		if (instance == null) {
			instance = new RtcConfigManager();
		}
		return instance;
	}

	public void init2(Context context) {
		// Only the first call takes effect; the context passed to any later call is ignored.
		if (this.initialized) {
			return;
		}
		this.initialized = true;
		Logging.d(TAG, "init()");
		// The application context is kept instead of the caller's, so an activity passed in is not
		// held by this long-lived object.
		this.appContext = context.getApplicationContext();
		this.prefs = this.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		this.loadCachedConfig();
		// The done flag is written only by saveConfig, so once any fetch succeeds, later inits use
		// the cache and do not fetch automatically.
		if (!this.isPreKeyFetchDone()) {
			this.requestFetch();
		}
	}

	private void loadCachedConfig() {
		this.audioSampleRate = this.prefs.getInt(KEY_AUDIO_SAMPLE_RATE, -1);
		this.resolutionAlignment = this.prefs.getInt(KEY_RESOLUTION_ALIGNMENT, -1);
		this.softAecEnabled = this.prefs.getBoolean(KEY_WEBRTC_SOFT_AEC, false);
	}

	private boolean isPreKeyFetchDone() {
		return this.prefs.getBoolean(KEY_PRE_KEY_FETCH_DONE, false);
	}

	private void saveConfig() {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putInt(KEY_AUDIO_SAMPLE_RATE, this.audioSampleRate);
		editor.putInt(KEY_RESOLUTION_ALIGNMENT, this.resolutionAlignment);
		editor.putBoolean(KEY_WEBRTC_SOFT_AEC, this.softAecEnabled);
		// Marks that a server config has been stored, which suppresses the automatic fetch in
		// init2.
		editor.putBoolean(KEY_PRE_KEY_FETCH_DONE, true);
		editor.apply();
	}

	public synchronized void requestFetch() {
		if (this.fetching) {
			return;
		}
		// Example: a successful fetch at t=10000 makes a request at t=13000 do nothing (3000 is
		// not over 5000), while one at t=15001 starts a new thread.
		if (this.lastFetchTime == 0 || System.currentTimeMillis() - this.lastFetchTime > 5000) {
			this.fetching = true;
			Thread fetchTokenThread = new Thread(new ConfigFetchTask());
			fetchTokenThread.start();
		}
	}


	public boolean isPreferredAudioDevice() {
		// The model list is checked first, so a listed device is preferred whatever the server
		// returned.
		return preferredAudioModels.contains(this.getDeviceModel()) || this.is16kSampleRate();
	}

	public boolean is16kSampleRate() {
		return this.audioSampleRate == 16000;
	}

	public boolean isSoftAecEnabled() {
		// Either a listed model or the server flag turns software echo cancellation on; the server
		// cannot turn it off for a listed model.
		return softAecModels.contains(this.getDeviceModel()) || this.softAecEnabled;
	}

	public int getResolutionAlignment() {
		// The answer comes only from RtcUtils.isAlignment32Required, giving 32 when it is true and
		// 16 otherwise.
		if (RtcUtils.isAlignment32Required()) {
			Logging.i(TAG, "Resolution Alignment : 32");
			return 32;
		} else {
			return 16;
		}
	}

	private void setFetching(boolean fetching) {
		this.fetching = fetching;
	}

	private String getDeviceModel() {
		// A non-empty test model replaces the real model in every list check and in the request
		// sent to the server.
		return TextUtils.isEmpty(this.testModel) ? Build.MODEL : this.testModel;
	}

	private static class ConfigFetchTask implements Runnable {
		@Override
		public void run() {
			// The task uses the shared instance, so its results land in the same object that
			// requestFetch was called on; the flag is cleared when the fetch returns.
			RtcConfigManager.getInstance().setFetching(true);
			RtcConfigManager.getInstance().fetchRtcConfig();
			RtcConfigManager.getInstance().setFetching(false);
		}
	}

	private void fetchRtcConfig() {
		Logging.d(TAG, "fetchRtcConfigToken()");
		// Without a context from init2 there is no server address or package name, so nothing is
		// fetched.
		if (this.appContext == null) {
			return;
		}
		Uri.Builder requestUrlBuilder = Uri.parse(ServerConfig.getServerUrl(this.appContext) + "/v3/config/android").buildUpon();
		requestUrlBuilder.appendQueryParameter("osVersion", Build.VERSION.RELEASE);
		requestUrlBuilder.appendQueryParameter("brand", Build.BRAND);
		requestUrlBuilder.appendQueryParameter("model", this.getDeviceModel());
		requestUrlBuilder.appendQueryParameter("sdkVersion", "2.4.0");
		requestUrlBuilder.appendQueryParameter("packageName", RtcUtils.getPackageName(this.appContext));
		String requestUrl = requestUrlBuilder.build().toString();
		// The full request URL is logged only while a test model is set.
		if (!TextUtils.isEmpty(this.testModel)) {
			Logging.d(TAG, "fetchRtcConfigToken, " + requestUrl);
		}
		HttpRequest requester = new HttpRequest("GET", requestUrl, null);
		// A null result means the request failed; the cached values stay as they were.
		String result = requester.execute(false);
		if (result == null) {
			Logging.w(TAG, "fetchRtcConfigToken error, " + requester.getErrorMessage());
			return;
		}
		Logging.d(TAG, "fetchRtcConfigToken success, " + result);
		try {
			// Only this constructor can throw here (optInt and optBoolean fall back to defaults),
			// so a malformed body changes no field and saves nothing.
			JSONObject json = new JSONObject(result);
			this.audioSampleRate = json.optInt("audioSampleRate", -1);
			this.resolutionAlignment = json.optInt("resolutionAlignmentForMediaCodec", -1);
			this.softAecEnabled = json.optBoolean("enableSoftAec", false);
			// Recorded only after the body parses, which is what the 5000 ms throttle in
			// requestFetch measures from.
			this.lastFetchTime = System.currentTimeMillis();
			this.saveConfig();
		} catch (JSONException e) {
			Logging.w(TAG, "fetchRtcConfigToken error, " + e.getMessage());
			return;
		}
	}

}
