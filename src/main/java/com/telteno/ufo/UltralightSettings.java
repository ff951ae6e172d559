/*
 * Stores app settings in a private SharedPreferences file and uses a defaults map both as the list
 * of allowed keys and as the source of each key's type. One shared instance is created lazily. On
 * startup, the constructor encrypts the stored values of the listed keys once, then checks that
 * they decrypt, and wipes all of them if any check throws. Getters fall back to defaults when a
 * stored value has the wrong type, and they throw UnknownSettingException for unknown keys. Put
 * methods write only changed values, commit synchronously, and notify the listeners for that key
 * after a successful commit.
 */
package com.telteno.ufo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.scan.AesCipher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Class for reading and writing settings (backed up by SharedPreferences)
 */
public class UltralightSettings {

	/**
	 * Keys whose String values are stored as ciphertext; each needs a String default, because the
	 * upgrade loop casts its default to String.
	 */
	public static final String[] encryptedKeys = new String[] {
			"ULSETT_z13",
			"ULSETT_z14",
			"ULSETT_z16",
			"ULSETT_z18",
			"ULSETT_z19",
			"ULSETT_z23",
			"ULSETT_z26",
			"ULSETT_z28",
			"ULSETT_z36",
			"ULSETT_z37",
			"ULSETT_z39"
	};
	/**
	 * Lazily created singleton, assigned only inside the synchronized getOrCreate.
	 */
	public static UltralightSettings instance = null;
	public final SharedPreferences prefs;
	/**
	 * The class of each default value (Boolean, Long, Integer or String) decides which getter
	 * accepts the key; put methods return false for keys missing here.
	 */
	public final HashMap<String, Object> defaults;
	/**
	 * Listener lists per setting key, filled by addListener and read by notifyListeners.
	 */
	public final HashMap<String, List<SettingListener>> listeners;
	/**
	 * Built from the device's ANDROID_ID and the package name; used for every encrypted key.
	 */
	public AesCipher cipher = null;

	@SuppressLint("HardwareIds")
	public UltralightSettings(Context cx) {
		// Mode 0 is Context.MODE_PRIVATE.
		prefs = cx.getSharedPreferences("UltralightPrefs", 0);
		cipher = new AesCipher(Settings.Secure.getString(cx.getContentResolver(),
				Settings.Secure.ANDROID_ID), cx.getPackageName());

		HashMap<String, Object> defaultValues = new HashMap<String, Object>();
		defaultValues.put("ULSETT_a1", false);
		defaultValues.put("ULSETT_a2", false);
		defaultValues.put("ULSETT_a3", true);
		defaultValues.put("ULSETT_a4", false);
		defaultValues.put("ULSETT_a10", true);
		defaultValues.put("ULSETT_a8", false);
		defaultValues.put("ULSETT_a7", true);
		defaultValues.put("ULSETT_a9", true);
		defaultValues.put("ULSETT_a5", true);
		defaultValues.put("ULSETT_a6", true);
		defaultValues.put("ULSETT_a11", false);
		defaultValues.put("ULSETT_a12", false);
		defaultValues.put("ULSETT_a13", false);
		defaultValues.put("ULSETT_a14", true);
		defaultValues.put("ULSETT_a15", false);
		defaultValues.put("ULSETT_a16", false);
		defaultValues.put("ULSETT_a17", true);
		defaultValues.put("ULSETT_a18", true);
		defaultValues.put("ULSETT_a19", false);
		defaultValues.put("ULSETT_a20", false);
		defaultValues.put("ULSETT_a21", false);
		defaultValues.put("ULSETT_a22", true);
		defaultValues.put("ULSETT_a23", false);
		defaultValues.put("ULSETT_a24", false);
		defaultValues.put("ULSETT_z1", true);
		defaultValues.put("ULSETT_z2", true);
		defaultValues.put("ULSETT_z13", "");
		defaultValues.put("ULSETT_z14", "");
		defaultValues.put("ULSETT_z16", "");
		defaultValues.put("ULSETT_z17", 0L);
		defaultValues.put("ULSETT_z20", 0L);
		defaultValues.put("ULSETT_z18", "{ }");
		defaultValues.put("ULSETT_z19", "");
		defaultValues.put("ULSETT_z21", true);
		defaultValues.put("ULSETT_z22", 0L);
		defaultValues.put("ULSETT_z23", "{ }");
		defaultValues.put("ULSETT_z26", "");
		defaultValues.put("ULSETT_z27", 0L);
		defaultValues.put("ULSETT_z28", "");
		defaultValues.put("ULSETT_z29", 0L);
		defaultValues.put("ULSETT_z30", 0L);
		defaultValues.put("ULSETT_z31", 0L);
		defaultValues.put("ULSETT_z32", 5L);
		defaultValues.put("ULSETT_z33", false);
		defaultValues.put("ULSETT_z36", "");
		defaultValues.put("ULSETT_z37", "");
		// The only Integer default, read through getInt.
		defaultValues.put("ULSETT_z38", 0);
		defaultValues.put("ULSETT_z39", "");
		defaultValues.put("ULSETT_z40", true);
		defaultValues.put("ULSETT_z41", 0L);
		defaults = defaultValues;

		listeners = new HashMap<String, List<SettingListener>>();

		// check that the keys that contain encrypted values have been upgraded
		// to using the new encryption system
		long encryptionVersion = prefs.getLong("ULSETT_z24", -1);
		// Any marker other than 2, including the -1 returned when it was never written, runs the
		// pass; writing 2 afterwards keeps values that are already encrypted from being encrypted
		// a second time on the next start.
		if(encryptionVersion != 2) {
			for(int i = 0; i < encryptedKeys.length; i++) {
				if(prefs.contains(encryptedKeys[i])) {
					// The stored string is encrypted exactly as read, whatever form it had before.
					String value = prefs.getString(encryptedKeys[i], (String)defaults.get(encryptedKeys[i]));
					if(value != null) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(encryptedKeys[i], cipher.encrypt(value));
						editor.commit();
					}
				}
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("ULSETT_z24", 2);
			editor.commit();
		}
		try {
			// verify the values that in the shared preferences can be decrypted
			for(int i = 0; i < encryptedKeys.length; i++) {
				// The result is discarded; this call is only a probe. ClassCastException is
				// absorbed inside readDecryptedString, so only failures from decrypt reach the
				// catch.
				readDecryptedString(encryptedKeys[i], "");
			}
		} catch(Exception e) {
			// something went wrong, remove all encrypted values
			e.getMessage();
			// All encrypted keys are dropped together, so later reads of them return their
			// defaults.
			SharedPreferences.Editor editor = prefs.edit();
			for(int i = 0; i < encryptedKeys.length; i++) {
				editor.remove(encryptedKeys[i]);
			}
			editor.commit();
		}
	}

	/**
	 * Initializes UltralightSettings if required
	 */
	public static synchronized UltralightSettings getInstance() {
		// If no instance exists yet, this needs ScanServiceImpl.appContext to be set already.
		return UltralightSettings.getOrCreate(ScanServiceImpl.appContext);
	}

	/**
	 * Initializes UltralightSettings if required
	 */
	public static synchronized UltralightSettings getOrCreate(Context cx) {
		// The first caller's context builds the instance; contexts passed later are ignored.
		if (instance == null) {
			instance = new UltralightSettings(cx);
		}
		return instance;
	}

	/**
	 * Returns the decrypted stored string, or defaultValue when the key is absent or holds a
	 * non-String value.
	 */
	public final String readDecryptedString(final String key, String defaultValue) {
		boolean success = true;
		String returnValue = defaultValue;
		try {
			if(prefs.contains(key)) {
				String encryptedValue = prefs.getString(key, defaultValue);
				if(encryptedValue != defaultValue) {
					returnValue = cipher.decrypt(encryptedValue);
				}
			}
		} catch(ClassCastException e) {
			success = false;
		}
		// A ClassCastException means the stored value is not a String, so the caller's default is
		// returned.
		return success ? returnValue : defaultValue;
	}

	public final boolean putEncryptedString(final String key, String value) {
		boolean mustInform = false;
		boolean success;
		if(defaults.containsKey(key)) {
			// The ciphertext is compared with the stored string, so the write is skipped only when
			// the two match exactly.
			String encryptedValue = cipher.encrypt(value);
			SharedPreferences s = prefs;
			if(!encryptedValue.equals(s.getString(key, null))) {
				SharedPreferences.Editor editor = s.edit();
				editor.putString(key, encryptedValue);
				success = editor.commit();
				mustInform = success;
			} else {
				success = true;
			}
		} else {
			success = false;
		}
		if(mustInform) {
			// Listeners receive the plaintext, not the stored ciphertext.
			notifyListeners(value, key);
		}
		return success;
	}

	/**
	 * Note the argument order (value, key), which is the reverse of putBoolean.
	 */
	public final boolean putLong(final long value, final String key) {
		boolean mustInform = false;
		boolean success;
		if(defaults.containsKey(key)) {
			// For a known key whose default is not a Long, getLong throws UnknownSettingException;
			// since this method neither declares nor catches it, the exception is unchecked and
			// escapes instead of giving false.
			if(getLong(key) != value) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putLong(key, value);
				// commit writes synchronously and returns false on failure; listeners are told
				// only when it succeeds.
				success = editor.commit();
				mustInform = success;
			} else {
				success = true;
			}
		} else {
			success = false;
		}
		if(mustInform) {
			notifyListeners(value, key);
		}
		return success;
	}

	public final boolean putBoolean(final String key, final boolean value) {
		boolean mustInform = false;
		boolean success;
		if(key != null && defaults.containsKey(key)) {
			// Like putLong, a known key with a non-Boolean default makes getBoolean throw rather
			// than return false.
			if(getBoolean(key) != value) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(key, value);
				success = editor.commit();
				mustInform = success;
			} else {
				success = true;
			}
		} else {
			success = false;
		}
		if(mustInform) {
			notifyListeners(value, key);
		}
		return success;
	}

	public final boolean getBoolean(final String key) throws UnknownSettingException {
		boolean value;
		// Both checks together reject unknown keys and keys of another type with the same
		// exception.
		if(defaults.containsKey(key) && defaults.get(key) instanceof Boolean) {
			value = (Boolean)defaults.get(key);
			try {
				// A stored value of another type throws ClassCastException, which leaves the
				// default in place.
				value = prefs.getBoolean(key, value);
			} catch(ClassCastException e) {
				// stored value has another type, keep the default
			}
		} else {
			throw new UnknownSettingException("Unknown setting " + key);
		}
		return value;
	}

	/**
	 * Reads only ULSETT_z38; there is no general int getter.
	 */
	public final int getInt() throws UnknownSettingException {
		int num;
		if(defaults.containsKey("ULSETT_z38") && defaults.get("ULSETT_z38") instanceof Integer) {
			num = (Integer)defaults.get("ULSETT_z38");
			try {
				num = prefs.getInt("ULSETT_z38", num);
			} catch(ClassCastException e) {
				// stored value has another type, keep the default
			}
		} else {
			throw new UnknownSettingException("Unknown setting ULSETT_z38");
		}
		return num;
	}

	public final long getLong(final String key) throws UnknownSettingException {
		long num;
		if(defaults.containsKey(key) && defaults.get(key) instanceof Long) {
			num = (Long)defaults.get(key);
			try {
				num = prefs.getLong(key, num);
			} catch(ClassCastException e) {
				// stored value has another type, keep the default
			}
		} else {
			throw new UnknownSettingException("Unknown setting " + key);
		}
		return num;
	}

	public final String getString(final String key) throws UnknownSettingException {
		// returns the decrypted value, or the default if nothing readable is stored;
		// throws UnknownSettingException if the key is not a String setting

		String returnValue = null;
		// For example, getString("ULSETT_z18") with nothing stored returns "{ }", while
		// getString("ULSETT_z17") throws because its default is a Long.
		if(defaults.containsKey(key) && defaults.get(key) instanceof String) {
			returnValue = readDecryptedString(key, (String)defaults.get(key));
		} else {
			throw new UnknownSettingException("Unknown setting " + key);
		}
		return returnValue;
	}

	public final void notifyListeners(final Object value, final String key) {
		// Listeners run on the thread that made the change, in the order they were registered.
		if(listeners.containsKey(key)) {
			Iterator<SettingListener> iter = listeners.get(key).iterator();
			while(iter.hasNext()) {
				iter.next().settingChanged(key, value);
			}
		}
	}

	/**
	 * Duplicates are kept, so a listener added twice hears each change twice.
	 */
	public final synchronized void addListener(final String key, final SettingListener l) {
		if(listeners.containsKey(key)) {
			listeners.get(key).add(l);
		} else {
			List<SettingListener> list = new ArrayList<SettingListener>();
			list.add(l);
			listeners.put(key, list);
		}
	}

	public static interface SettingListener {
		/**
		 * Called when some setting is changed
		 *
		 * @param key Key of the setting that was changed
		 * @param value New value of the setting
		 */
		void settingChanged(String key, Object value);
	}
}
