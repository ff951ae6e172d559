package app.forcedupdate3;

import android.content.SharedPreferences;
import android.os.Build;

import bootstrap.AssetsFragment;
import app.config2.BuildInfo2;
import app.forcedupdate2.ForcedUpdateConfig;
import app.forcedupdate2.ForcedUpdateConfigBase;
import app.forcedupdate2.UpdateListener;
import app.forcedupdate2.UpdateStatusSource;
import app.forcedupdate4.ForcedUpdateConfigFetcher;
import app.forcedupdate4.ForcedUpdateDependencies;
import app.state.ValueMapper;
import app.vpn.CallbackDispatcher;

import account2.AccountSettingsProvider;

import com.peltara.shaded.slf4j.Logger;

import java.util.Locale;

import features.FeatureGroup;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public final class ForcedUpdateRepository implements UpdateStatusSource {
  public final Logger logger;
  /**
   * This starts empty. getUpdateAction pushes the parsed config into it and returns it to callers.
   */
  public final rx.subjects.BehaviorSubject<ForcedUpdateConfigBase> cachedConfig = rx.subjects.BehaviorSubject.create();
  public final BuildInfo2 appInfo;
  public final SharedPreferences preferences;
  public final ForcedUpdateDependencies settings;
  public final FeatureGroup remoteConfig;
  public final qo0.a_2<ForcedUpdateConfigFetcher> configProvider;
  public final AccountSettingsProvider fallbackConfigSource;

  public ForcedUpdateRepository(BuildInfo2 appInfo,
      SharedPreferences preferences,
      ForcedUpdateDependencies settings,
      FeatureGroup remoteConfig,
      qo0.a_2<ForcedUpdateConfigFetcher> configProvider,
      AccountSettingsProvider fallbackConfigSource) {
    int ignored = com.peltara.shaded.slf4j.LoggerFactory.INIT;
    this.logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(ForcedUpdateRepository.class
        .getName());
    this.appInfo = appInfo;
    this.preferences = preferences;
    this.settings = settings;
    this.remoteConfig = remoteConfig;
    this.configProvider = configProvider;
    this.fallbackConfigSource = fallbackConfigSource;
  }

  @Override
  public final rx.subjects.BehaviorSubject getUpdateAction() {
    rx.subjects.BehaviorSubject<ForcedUpdateConfigBase> cache = this.cachedConfig;
    if (!cache.i0()) {
      // parseConfig returns null when nothing is stored, and that null is what gets pushed.
      cache.onNext(parseConfig());
    }
    return cache;
  }

  @Override
  public final Observable<Boolean> observeEnabled() {
    // The remote flag picks the source: the stored config when enabled, the account settings
    // otherwise.
    return remoteConfig.isEnabled() ? getUpdateAction()
        .F(new CallbackDispatcher(this, 12))
        : fallbackConfigSource.observeSettings()
        .F(new ValueMapper(15))
        .W((new AssetsFragment(this, 16)));
  }

  public final ForcedUpdateConfig parseConfig() {
    // A missing or empty config gives null. That is different from the defaults returned on parse
    // errors below.
    String rawConfig = preferences.getString("forced_update_config", "");
    if (StringUtils.isEmpty(rawConfig)) {
      return null;
    }

    UpdateListener fetcher = settings.config;
    Logger log = settings.logger;

    JSONObject json;
    // Title and message start as the settings values, so every early return still carries dialog
    // texts.
    String dialogTitle = settings.lastFetchDate;
    String dialogMessage = settings.lastFetchKey;
    try {
      json = new JSONObject(rawConfig);
    } catch (JSONException e) {
      log.info("[FU Config Parser] Config can't be converted to JSON object, using default.");
      // The fallback config uses min version 0. isUpdateRequired needs min_version above the
      // running version code, so this config never forces an update.
      return new ForcedUpdateConfig(0, dialogTitle, dialogMessage, 0);
    }

    JSONObject snConfig;
    try {
      // onForced runs before the "SN" lookup whether or not it succeeds. When the key is missing
      // it runs again in the catch.
      fetcher.onForced();
      snConfig = json.getJSONObject("SN");
    } catch (JSONException e) {
      fetcher.onForced();
      log.warn("[FU Config Parser] No such key {} in Forced Update config, using default.",
          "SN");
      return new ForcedUpdateConfig(0, dialogTitle, dialogMessage, 0);
    }

    int minVersion;
    int minSdk;
    try {
      // Both values are required. If either one is missing, the whole result falls back to the
      // no-update default.
      minVersion = snConfig.getInt("min_version");
      minSdk = snConfig.getInt("min_sdk");
    } catch (JSONException e) {
      log.error("[FU Config Parser] Min version or min SDK value wasn't found in config ");
      return new ForcedUpdateConfig(0, dialogTitle, dialogMessage, 0);
    }

    try {
      JSONObject localeConfig = null;

      try {
        // The device language, such as "de", selects the texts. A missing language key throws here
        // and leaves localeConfig null.
        Locale defaultDisplay = Locale.getDefault();
        String localeLanguage = defaultDisplay.getLanguage();
        log.info("[FU Config Parser] selected device language " + localeLanguage);
        localeConfig = snConfig.getJSONObject(localeLanguage);
      } catch (JSONException e) {
        // falls back to the English texts below
      }

      // "en" is used only when the device language has no entry. If "en" is missing too, the outer
      // catch below handles it.
      if (localeConfig == null) {
        localeConfig = snConfig.getJSONObject("en");
      }

      dialogTitle = localeConfig.getString("title");
      dialogMessage = localeConfig.getString("text");
    } catch (JSONException e) {
      // The parsed versions are kept here. If "title" was read but "text" was missing, the title
      // comes from config and the message from settings.
      SharedPreferences shared = settings.prefs;
      boolean isConfigUpdated = shared.getBoolean("forced_update_check_config",
          false);
      log.error(
          "[FU Config Parser] dialog title or dialog message value wasn't found in config ",
          androidx.browser.browseractions.a_2.f(rawConfig, " : ").append(e.getMessage())
              .append(" isConfigUpdated: ").append(isConfigUpdated).toString());
      return new ForcedUpdateConfig(minVersion, dialogTitle, dialogMessage, minSdk);
    }

    log.info("Forced Update - config min version: " + minVersion + ", min sdk: " + minSdk);
    return new ForcedUpdateConfig(minVersion, dialogTitle, dialogMessage, minSdk);
  }

  public final boolean isUpdateRequired(ForcedUpdateConfigBase config) {
    int versionCode = appInfo.versionCode;
    int sdkInt = Build.VERSION.SDK_INT;
    boolean result = false;
    // All three must hold. Example: min_version 120 with app 118 and min_sdk 26 gives true on SDK
    // 30 and false on SDK 24.
    if (config != null && config.getMinVersion() > versionCode && sdkInt >= config.getMinSdk()) {
      result = true;
    }

    String logMessage =
        "Forced Update - Needs an update " + result + ", app version: " + versionCode
            + ", sdk: " + sdkInt + ", config: " + config;
    logger.info(logMessage);
    return result;
  }

}
