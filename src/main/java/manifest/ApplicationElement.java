/*
 * Parses an Android manifest application element and everything nested in it. parse reads the
 * application's own attributes and sets the label, icon and process that child components fall
 * back on. It then calls parseCommon, which walks the child elements and routes each start tag to
 * parseElement. parseElement builds an activity, activity-alias, receiver, provider or service
 * object owned by this application, lets it read its own subtree, and appends it to the matching
 * list; uses-library entries are recorded the same way.
 */
package manifest;

import com.peltara.android.apk.manifest.MissingAttributeException;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import org.xmlpull.v1.XmlPullParserException;

import app.window.DocumentLaunchMode;
import app.window.LaunchMode;
import app.window.LockTaskMode;
import app.window.PersistableMode;
import app.window.ScreenOrientation;
import app.window.SoftInputAdjust;
import app.window.UiOptions;
import app.window.WindowVisibility;
import arsc.table.AttributeName;
import arsc.table.FloatParser;
import arsc.table.ManifestReader;
import resources.ContextHolder;

public final class ApplicationElement extends ManifestComponent {
    /**
     * Source of packageName, which is the fallback for both the application label and getProcess,
     * so it must be set before any child is parsed.
     */
    public BreachServicesInteractor packageInfo;
    /**
     * Tag names that parseElement compares with the reader's current element name; each is
     * computed once, when the class is loaded.
     */
    public static final String activityTag = ComponentTag.ACTIVITY.getName();
    public static final String activityAliasTag = ComponentTag.ACTIVITY_ALIAS.getName();
    public static final String receiverTag = ComponentTag.RECEIVER.getName();
    public static final String serviceTag = ComponentTag.SERVICE.getName();
    public static final String providerTag = ComponentTag.PROVIDER.getName();
    /**
     * The application's process attribute, empty when absent; getProcess reads it whenever a
     * component needs its default process.
     */
    public Optional<String> process;
    /**
     * Pipe-separated uiOptions, never empty after parse: an absent attribute becomes a one-element
     * list holding the NONE label.
     */
    public List<String> uiOptions;
    /**
     * Component lists that parseElement fills in document order; parse creates each of them before
     * any child is read.
     */
    public LinkedList<ActivityElement> activities;
    public LinkedList<ActivityAliasElement> activityAliases;
    public LinkedList<ReceiverElement> receivers;
    public LinkedList<ServiceElement> services;
    public LinkedList<ProviderElement> providers;
    public LinkedList<UsesLibrary> usesLibraries;

    /**
     * The reader must be on the application start tag, because all attributes are read first and
     * the final parseCommon call advances the reader through every child to the matching end tag.
     */
    public static ApplicationElement parse(ManifestReader manifestReader, BreachServicesInteractor packageInfo) throws XmlPullParserException, IOException {
        // Built from the reader's context and handed to the icon resolver below.
        ContextHolder resourceResolver = new ContextHolder(manifestReader.context);
        ApplicationElement app = new ApplicationElement();
        app.packageInfo = packageInfo;
        // The lists are created before parseCommon runs, since parseElement appends to them while
        // the children are read.
        app.activities = new LinkedList<ActivityElement>();
        app.activityAliases = new LinkedList<ActivityAliasElement>();
        app.receivers = new LinkedList<ReceiverElement>();
        app.services = new LinkedList<ServiceElement>();
        app.providers = new LinkedList<ProviderElement>();
        app.usesLibraries = new LinkedList<UsesLibrary>();
        String applicationName = manifestReader.getString(AttributeName.NAME).orElse("android.app.Application");
        // With no label attribute the package name is used: package com.example.app gives the
        // label com.example.app, and components without their own label later copy this value.
        app.label = manifestReader.getString(AttributeName.LABEL).orElse(packageInfo.packageName);
        boolean allowTaskReparenting = manifestReader.getBoolean(AttributeName.ALLOW_TASK_REPARENTING).orElse(false);
        boolean allowBackup = manifestReader.getBoolean(AttributeName.ALLOW_BACKUP).orElse(true);
        boolean allowClearUserData = manifestReader.getBoolean(AttributeName.ALLOW_CLEAR_USER_DATA).orElse(true);
        Optional<String> backupAgent = manifestReader.getString(AttributeName.BACKUP_AGENT);
        boolean backupInForeground = manifestReader.getBoolean(AttributeName.BACKUP_IN_FOREGROUND).orElse(false);
        Optional<String> banner = manifestReader.getString(AttributeName.BANNER);
        boolean debuggable = manifestReader.getBoolean(AttributeName.DEBUGGABLE).orElse(false);
        Optional<String> description = manifestReader.getString(AttributeName.DESCRIPTION);
        boolean directBootAware = manifestReader.getBoolean(AttributeName.DIRECT_BOOT_AWARE).orElse(false);
        boolean extractNativeLibs = manifestReader.getBoolean(AttributeName.EXTRACT_NATIVE_LIBS).orElse(true);
        Optional<String> fullBackupContent = manifestReader.getString(AttributeName.FULL_BACKUP_CONTENT);
        boolean fullBackupOnly = manifestReader.getBoolean(AttributeName.FULL_BACKUP_ONLY).orElse(false);
        boolean hasCode = manifestReader.getBoolean(AttributeName.HAS_CODE).orElse(true);
        boolean hasFragileUserData = manifestReader.getBoolean(AttributeName.HAS_FRAGILE_USER_DATA).orElse(false);
        Optional<Boolean> hardwareAccelerated = manifestReader.getBoolean(AttributeName.HARDWARE_ACCELERATED);
        boolean isGame = manifestReader.getBoolean(AttributeName.IS_GAME).orElse(false);
        boolean isSplitRequired = manifestReader.getBoolean(AttributeName.IS_SPLIT_REQUIRED).orElse(false);
        boolean killAfterRestore = manifestReader.getBoolean(AttributeName.KILL_AFTER_RESTORE).orElse(true);
        boolean largeHeap = manifestReader.getBoolean(AttributeName.LARGE_HEAP).orElse(false);
        Optional<String> logo = manifestReader.getString(AttributeName.LOGO);
        Optional<String> manageSpaceActivity = manifestReader.getString(AttributeName.MANAGE_SPACE_ACTIVITY);
        Optional<String> networkSecurityConfig = manifestReader.getString(AttributeName.NETWORK_SECURITY_CONFIG);
        boolean persistent = manifestReader.getBoolean(AttributeName.PERSISTENT).orElse(false);
        // Kept as an Optional rather than resolved here, so getProcess applies the package-name
        // fallback at the moment each component asks.
        app.process = manifestReader.getString(AttributeName.PROCESS);
        boolean restoreAnyVersion = manifestReader.getBoolean(AttributeName.RESTORE_ANY_VERSION).orElse(false);
        boolean requestLegacyExternalStorage = manifestReader.getBoolean(AttributeName.REQUEST_LEGACY_EXTERNAL_STORAGE).orElse(false);
        Optional<String> requiredAccountType = manifestReader.getString(AttributeName.REQUIRED_ACCOUNT_TYPE);
        Optional<Boolean> resizeableActivity = manifestReader.getBoolean(AttributeName.RESIZEABLE_ACTIVITY);
        Optional<String> restrictedAccountType = manifestReader.getString(AttributeName.RESTRICTED_ACCOUNT_TYPE);
        boolean supportsRtl = manifestReader.getBoolean(AttributeName.SUPPORTS_RTL).orElse(false);
        Optional<String> taskAffinity = manifestReader.getString(AttributeName.TASK_AFFINITY);
        boolean testOnly = manifestReader.getBoolean(AttributeName.TEST_ONLY).orElse(false);
        Optional<String> theme = manifestReader.getString(AttributeName.THEME);
        Optional<Boolean> usesCleartextTraffic = manifestReader.getBoolean(AttributeName.USES_CLEARTEXT_TRAFFIC);
        boolean vmSafeMode = manifestReader.getBoolean(AttributeName.VM_SAFE_MODE).orElse(false);
        // The separator is the escaped regular expression for a literal pipe character, so a value
        // of the form a|b gives two entries.
        List<String> uiOptions = manifestReader.getList(AttributeName.UI_OPTIONS, "\\|");
        // An empty list means the attribute was absent or had no entries; the default built by
        // Arrays.asList is fixed-size.
        app.uiOptions = uiOptions.isEmpty() ? Arrays.asList(UiOptions.NONE.label) : uiOptions;
        // Empty when the ICON attribute is absent, since flatMap never calls the resolver on an
        // empty Optional; otherwise the Optional returned by the resolver becomes the icon.
        app.icon = manifestReader.getResource(AttributeName.ICON).flatMap(new ApplicationIconResolver(resourceResolver));
        // Must come last: it reads the children, and those child components read label, icon,
        // process, packageInfo and the empty lists, so all of these must already be set.
        app.parseCommon(manifestReader);
        return app;
    }

    /**
     * Called by ManifestComponent.parseCommon for each child start tag other than meta-data; a
     * name that matches none of the branches is ignored and the walk moves on.
     */
    @Override
    public final void parseElement(ManifestReader manifestReader) throws XmlPullParserException, IOException {
        // Compared with the static tag names with the constant on the left, so a null name matches
        // no branch and causes no exception.
        String name = manifestReader.getName();
        if (activityTag.equals(name)) {
            ActivityElement activity = new ActivityElement(this);
            boolean allowEmbedded = manifestReader.getBoolean(AttributeName.ALLOW_EMBEDDED).orElse(false);
            boolean allowTaskReparenting = manifestReader.getBoolean(AttributeName.ALLOW_TASK_REPARENTING).orElse(false);
            boolean alwaysRetainTaskState = manifestReader.getBoolean(AttributeName.ALWAYS_RETAIN_TASK_STATE).orElse(false);
            Optional<Boolean> autoRemoveFromRecents = manifestReader.getBoolean(AttributeName.AUTO_REMOVE_FROM_RECENTS);
            Optional<String> banner = manifestReader.getString(AttributeName.BANNER);
            boolean clearTaskOnLaunch = manifestReader.getBoolean(AttributeName.CLEAR_TASK_ON_LAUNCH).orElse(false);
            Optional<String> colorMode = manifestReader.getString(AttributeName.COLOR_MODE);
            // Pipe-separated list stored on the activity; it is empty when the attribute is
            // absent.
            activity.configChanges = manifestReader.getList(AttributeName.CONFIG_CHANGES, "\\|");
            boolean directBootAware = manifestReader.getBoolean(AttributeName.DIRECT_BOOT_AWARE).orElse(false);
            String documentLaunchMode = manifestReader.getString(AttributeName.DOCUMENT_LAUNCH_MODE).orElse(DocumentLaunchMode.NONE.label);
            boolean excludeFromRecents = manifestReader.getBoolean(AttributeName.EXCLUDE_FROM_RECENTS).orElse(false);
            boolean finishOnTaskLaunch = manifestReader.getBoolean(AttributeName.FINISH_ON_TASK_LAUNCH).orElse(false);
            boolean hardwareAccelerated = manifestReader.getBoolean(AttributeName.HARDWARE_ACCELERATED).orElse(false);
            boolean immersive = manifestReader.getBoolean(AttributeName.IMMERSIVE).orElse(false);
            String launchMode = manifestReader.getString(AttributeName.LAUNCH_MODE).orElse(LaunchMode.STANDARD.label);
            String lockTaskMode = manifestReader.getString(AttributeName.LOCK_TASK_MODE).orElse(LockTaskMode.NORMAL.label);
            int maxRecents = manifestReader.getInt(AttributeName.MAX_RECENTS, true).orElse(16);
            Optional<?> maxAspectRatio = manifestReader.getString(AttributeName.MAX_ASPECT_RATIO).flatMap(new FloatParser(0));
            boolean multiprocess = manifestReader.getBoolean(AttributeName.MULTIPROCESS).orElse(false);
            boolean noHistory = manifestReader.getBoolean(AttributeName.NO_HISTORY).orElse(false);
            Optional<String> parentActivityName = manifestReader.getString(AttributeName.PARENT_ACTIVITY_NAME);
            String persistableMode = manifestReader.getString(AttributeName.PERSISTABLE_MODE).orElse(PersistableMode.PERSIST_ROOT_ONLY.label);
            String process = manifestReader.getString(AttributeName.PROCESS).orElse(getProcess());
            boolean relinquishTaskIdentity = manifestReader.getBoolean(AttributeName.RELINQUISH_TASK_IDENTITY).orElse(false);
            Optional<Boolean> resizeableActivity = manifestReader.getBoolean(AttributeName.RESIZEABLE_ACTIVITY);
            String screenOrientation = manifestReader.getString(AttributeName.SCREEN_ORIENTATION).orElse(ScreenOrientation.UNSPECIFIED.label);
            Optional<Boolean> showForAllUsers = manifestReader.getBoolean(AttributeName.SHOW_FOR_ALL_USERS);
            boolean stateNotNeeded = manifestReader.getBoolean(AttributeName.STATE_NOT_NEEDED).orElse(false);
            Optional<Boolean> supportsPictureInPicture = manifestReader.getBoolean(AttributeName.SUPPORTS_PICTURE_IN_PICTURE);
            Optional<String> taskAffinity = manifestReader.getString(AttributeName.TASK_AFFINITY);
            Optional<String> theme = manifestReader.getString(AttributeName.THEME);
            // Moves the reader through the activity's children to its end tag, so the attribute
            // reads made before this call see the activity element.
            activity.parseCommon(manifestReader);
            List<String> windowSoftInputMode = manifestReader.getList(AttributeName.WINDOW_SOFT_INPUT_MODE, "\\|");
            activity.windowSoftInputMode = windowSoftInputMode.isEmpty()
                    ? Arrays.asList(SoftInputAdjust.ADJUST_UNSPECIFIED.label, WindowVisibility.STATE_UNSPECIFIED.label)
                    : windowSoftInputMode;
            List<String> uiOptions = manifestReader.getList(AttributeName.UI_OPTIONS, "\\|");
            activity.uiOptions = uiOptions.isEmpty() ? Arrays.asList(UiOptions.NONE.label) : uiOptions;
            // Appended only after its subtree has been parsed, which keeps activities in document
            // order.
            this.activities.add(activity);
        } else if (activityAliasTag.equals(name)) {
            ActivityAliasElement alias = new ActivityAliasElement(this);
            // Required: when targetActivity is absent, orElseThrow throws the object that
            // ComponentSupplier kind 0 returns, and the alias is never added.
            String targetActivity = manifestReader.getString(AttributeName.TARGET_ACTIVITY).orElseThrow((Supplier<MissingAttributeException>) new ComponentSupplier(0));
            String process = manifestReader.getString(AttributeName.PROCESS).orElse(getProcess());
            // Runs after the required-attribute check, so an alias that fails it stops parsing
            // before any of its children are read.
            alias.parseCommon(manifestReader);
            this.activityAliases.add(alias);
        } else if (receiverTag.equals(name)) {
            ReceiverElement receiver = new ReceiverElement(this);
            boolean directBootAware = manifestReader.getBoolean(AttributeName.DIRECT_BOOT_AWARE).orElse(false);
            String process = manifestReader.getString(AttributeName.PROCESS).orElse(getProcess());
            receiver.parseCommon(manifestReader);
            this.receivers.add(receiver);
        } else if (providerTag.equals(name)) {
            ProviderElement provider = new ProviderElement(this);
            // Both lists are created before parseCommon reads the provider's children, so they
            // already exist when those children are handled.
            provider.grantUriPermissions = new LinkedList<>();
            provider.pathPermissions = new LinkedList<>();
            // Authorities are split on a colon, so a value of the form a:b yields two entries.
            provider.authorities = manifestReader.getList(AttributeName.AUTHORITIES, ":");
            boolean directBootAware = manifestReader.getBoolean(AttributeName.DIRECT_BOOT_AWARE).orElse(false);
            boolean grantsUriPermissions = manifestReader.getBoolean(AttributeName.GRANT_URI_PERMISSIONS).orElse(false);
            Optional<Integer> initOrder = manifestReader.getInt(AttributeName.INIT_ORDER, true);
            boolean multiprocess = manifestReader.getBoolean(AttributeName.MULTIPROCESS).orElse(false);
            String process = manifestReader.getString(AttributeName.PROCESS).orElse(getProcess());
            Optional<String> permission = manifestReader.getString(AttributeName.PERMISSION);
            Optional<String> readPermission = manifestReader.getString(AttributeName.READ_PERMISSION);
            boolean syncable = manifestReader.getBoolean(AttributeName.SYNCABLE).orElse(false);
            Optional<String> writePermission = manifestReader.getString(AttributeName.WRITE_PERMISSION);
            provider.parseCommon(manifestReader);
            this.providers.add(provider);
        } else if (serviceTag.equals(name)) {
            ServiceElement service = new ServiceElement(this);
            Optional<String> description = manifestReader.getString(AttributeName.DESCRIPTION);
            boolean directBootAware = manifestReader.getBoolean(AttributeName.DIRECT_BOOT_AWARE).orElse(false);
            // Pipe-separated foreground service types, kept on the service; empty when the
            // attribute is absent.
            service.foregroundServiceTypes = manifestReader.getList(AttributeName.FOREGROUND_SERVICE_TYPE, "\\|");
            Optional<Boolean> isolatedProcess = manifestReader.getBoolean(AttributeName.ISOLATED_PROCESS);
            String process = manifestReader.getString(AttributeName.PROCESS).orElse(getProcess());
            // Same order as the other components: attributes first, then parseCommon over the
            // service's subtree, then the append to services.
            service.parseCommon(manifestReader);
            this.services.add(service);
        } else if ("uses-library".equals(name)) {
            UsesLibrary lib = new UsesLibrary();
            // AltRecordSupplier kind 1 supplies a MissingAttributeException for NAME, which is
            // thrown only when the library element has no name.
            String libName = manifestReader.getString(AttributeName.NAME).orElseThrow((Supplier<MissingAttributeException>) new AltRecordSupplier(1));
            boolean isRequired = manifestReader.getBoolean(AttributeName.REQUIRED).orElse(true);
            // No parseCommon call is made here, so any children of this element reach the
            // application's own loop and are dispatched to this method as if they were direct
            // children.
            this.usesLibraries.add(lib);
        }
    }

    /**
     * Falls back to the package name when the application sets no process: with no attribute and
     * package com.example.app, the result is com.example.app. parse must have set process and
     * packageInfo first; until then process is null.
     */
    public final String getProcess() {
        return this.process.orElse(this.packageInfo.packageName);
    }
}
