/*
 * Application entry point that gives the install a persistent UUID and then splits startup by
 * process. The download process is set up synchronously in onCreate. ProcessInitTask, posted to
 * the logic thread, handles the others, and runs initAppComponents for the main process.
 * initAppComponents loads settings, detects a device id change since the last run, queues
 * background tasks and copies settings into AppEnv statics. The static instance backs getInstance,
 * getAppContext and getUuid, so none of them work before onCreate.
 */
package com.velvotro.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.UserManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityManager;

import com.google.android.gms.ads.MobileAds;
import com.velvotro.browser.bookmark.BookmarkManager;
import com.velvotro.browser.config.LocalConfig;
import com.velvotro.browser.crashhandler.CrashReporter;
import com.velvotro.browser.download.DownloadService;
import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.download_refactor.database.DownloadDao;
import com.velvotro.browser.download_refactor.network.NetworkMonitorManager;
import com.velvotro.browser.download_refactor.util.DownloadPathUtils;
import com.velvotro.browser.download_refactor.util.DownloadPolicy;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.jni.NativeManager;
import com.velvotro.browser.library.retry.EventBusHelper;
import com.velvotro.browser.library.util.DeviceIdUtils;
import com.velvotro.browser.loginassistant.LoginAssistant;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.AnalyticsInitializer;
import com.velvotro.browser.utils.AssetFileUtils;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.utils.EngineColorUtils;
import com.velvotro.browser.utils.LanguageDataParser;
import com.velvotro.browser.utils.UrlUtils;
import com.velvotro.browser.utils.WindowUtils;
import com.velvotro.browser.vclibrary.bean.events.GoBrowserActivityEvent;
import com.velvotro.browser.vclibrary.bean.login.UserAccountData;
import com.velvotro.browser.vclibrary.network.HttpClientConfig;
import com.velvotro.browser.vclibrary.network.api.ApiClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class JuziApp extends MultiDexApplication {

    /**
     * Assigned near the start of onCreate; before that, getInstance returns null and getAppContext
     * and getUuid throw.
     */
    private static JuziApp instance;
    public static Activity currentActivity;
    public static boolean wifiOnlyDefault = true;

    /**
     * Starts true and is replaced in initAppComponents by StoragePaths.checkFirstRun; it drives
     * the first-run language setup and the first-run DownloadService start.
     */
    public boolean isFirstRun = true;
    /**
     * Set only in initAppComponents on a non-first run, when the stored device id differs from the
     * current one.
     */
    private boolean accountMismatch = false;
    public boolean debugFlag = false;
    /**
     * Count of started but not yet stopped activities, kept by ForegroundTracker; 0 means nothing
     * is visible.
     */
    public int activityCount = 0;

    public static JuziApp getInstance() {
        return instance;
    }

    public static final Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static boolean appCreated;

    @Override
    public void onCreate() {
        super.onCreate();
        appCreated = true;
        instance = this;
        // getUuid reads through instance, so the assignment above must come first. The UUID is
        // created once per install, and commit writes it synchronously before startup continues.
        if (TextUtils.isEmpty(getUuid())) {
            String uuid = UUID.randomUUID().toString();
            SharedPreferences preferences = instance.getApplicationContext().getSharedPreferences("juzi", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("uuid", uuid);
            editor.commit();
        }
        // Invokes UserManager's hidden static get(Context) by reflection with this application;
        // any failure, such as the method being absent, is swallowed.
        try {
            Method m = UserManager.class.getDeclaredMethod("get", Context.class);
            m.setAccessible(true);
            m.invoke(null, this);
        } catch (Throwable t) {
        }
        ThreadManager.init();
        ConfigWrapper.init();

        com.kk.taurus.playerbase.config.PlayerConfig.setUseDefaultNetworkEventProducer(true);
        com.kk.taurus.playerbase.config.PlayerLibrary.init(this);
        AnalyticsInitializer.init(instance.getApplicationContext());

        // The posted ProcessInitTask runs later on the logic thread and does nothing for the
        // download process, which is configured synchronously in the branch below.
        String processName = WindowUtils.getProcessName();
        ThreadManager.postLogic(new ProcessInitTask(this, processName));

        // DownloadManager2 is initialised before NetworkMonitorManager registers it as a callback
        // and before the task and progress listeners are attached.
        if (processName.contains(":DownloadService")) {
            ConfigWrapper.init();
            HttpClientConfig config = new HttpClientConfig(instance);
            config.init(instance.getApplicationContext(), "https://v.media-api.example/");
            ApiClient.getInstance().setClientConfig(config);
            initScreenMetrics();
            StoragePaths.getInstance().initDirectories();
            DownloadManager2.getInstance().init(instance.getApplicationContext());
            DownloadPathUtils.init();
            NetworkMonitorManager.getInstance().init(instance.getApplicationContext(), DownloadPolicy.getHandler(0));
            NetworkMonitorManager.getInstance().addCallback(DownloadManager2.getInstance());
            DownloadManager2.getInstance().addTaskListener(new com.velvotro.browser.download_refactor.ui.DownloadTaskListener());
            DownloadManager2.getInstance().addProgressListener(new com.velvotro.browser.download_refactor.ui.DownloadProgressListener());

            // The download process listens for all five actions so that settings changed elsewhere
            // reach its StoragePaths, AppConfig and DownloadManager2 instances.
            ActionReceiver receiver = new ActionReceiver(JuziApp.this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.velvotro.browser.ACTION_NIGHT_MODE_CHANGED");
            filter.addAction("com.velvotro.browser.ACTION_SCREEN_LOCKED");
            filter.addAction("com.velvotro.browser.ACTION_FULL_SCREEN_CHANGED");
            filter.addAction("com.velvotro.browser.ACTION_DOWNLOAD_FOLDER_CHANGED");
            filter.addAction("com.velvotro.browser.ACTION_DOWNLOAD_ONLY_WIFI");

            instance.registerReceiver(receiver, filter);
        } else {
            // The main process starts the downloads, so its manager takes the Wi-Fi-only setting too.
            instance.registerReceiver(new ActionReceiver(JuziApp.this),
                    new IntentFilter("com.velvotro.browser.ACTION_DOWNLOAD_ONLY_WIFI"));
        }

        // Runs in every process, so any SmartRefreshLayout without its own header or footer gets
        // the classic ones.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new FooterCreator(JuziApp.this));
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new HeaderCreator(JuziApp.this));
        //init adsbymob
        MobileAds.initialize(JuziApp.this, "ca-app-pub-0000000000000000~0000000000");


        // activityCount starts at 0, so the first activity started after this flips AppConfig to
        // foreground.
        this.registerActivityLifecycleCallbacks(new ForegroundTracker(JuziApp.this));
    }

    /**
     * Runs before onCreate, so MultiDex is installed before any startup code loads classes.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Stores the display's pixel width in AppEnv.pendingCountC and its height in pendingCountB;
     * both the download process and initAppComponents call it.
     */
    private void initScreenMetrics() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        AppEnv.pendingCountC = dm.widthPixels;
        AppEnv.pendingCountB = dm.heightPixels;
        new StringBuilder("AppEnv.SCREEN_WIDTH == ").append(AppEnv.pendingCountC);
    }

    /**
     * False until initAppComponents runs, and always false after a first run because the
     * comparison is skipped then.
     */
    public final boolean hasAccountMismatch() {
        return accountMismatch;
    }

    @Override
    public void onTerminate() {
        ThreadManager.cancelAll();
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public static int intLevelE = 2;
    public static boolean featureEnabled = true;
    public static String cachedText;
    public static String sessionId;
    public static String displayName = "";
    public static String[] languageList = null;
    public static List<String> cachedList = null;

    /**
     * Main-process startup, run on the logic thread by ProcessInitTask. Directories must exist
     * before checkFirstRun, manager must be set before EngineColorUtils.init uses it, and the
     * stored device id is compared before it is overwritten further down.
     */
    public final void initAppComponents() {
        // Path passed to DownloadTableCheck; with /data as the data directory it becomes
        // /data/data/com.velvotro.browser/databases/download_db.
        String databaseName = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/com.velvotro.browser/databases/download_db";
        StoragePaths.getInstance().initDirectories();
        isFirstRun = StoragePaths.getInstance().checkFirstRun();
        String mcc = AppConfig.getInstance().getMcc();
        if (!TextUtils.isEmpty(mcc)) {
            DeviceIdUtils.setMcc(mcc);
        }

        HttpClientConfig config = new HttpClientConfig(instance);
        config.init(instance.getApplicationContext(), "https://v.media-api.example/");
        ApiClient.getInstance().setClientConfig(config);

        NativeManager.warmUp();
        CrashReporter.getInstance().init(instance.getApplicationContext());

        manager = AppConfig.getInstance();
        manager.loadSettings();

        // The value saved by the previous run through setLastRunVersion is a device id; if it
        // differs from the current id, accountMismatch becomes true.
        if (!isFirstRun) {
            String lastVersion = AppConfig.getInstance().getLastRunVersion();
            accountMismatch = !DeviceIdUtils.getDeviceId(JuziApp.this).equals(lastVersion);
        }

        // A failed lookup, including a null manager, ends in the outer catch and is ignored.
        // Failures while setting the field are printed, and the enabled state is then read back
        // anyway.
        try {
            // Force the accessibility manager's enabled flag off on API 15-17
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Class classref = AccessibilityManager.class;
                AccessibilityManager mAccessibilityManager = null;
                Context context = getApplicationContext();
                Method methodInstance = classref.getMethod("getInstance", Context.class);
                mAccessibilityManager = (AccessibilityManager) methodInstance.invoke(null, context);

                Class cls = mAccessibilityManager.getClass();

                Boolean isEnable = false;
                try {
                    Field field = cls.getDeclaredField("mIsEnabled");
                    field.setAccessible(true);
                    field.set(mAccessibilityManager, isEnable);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                isEnable = mAccessibilityManager.isEnabled();
                new StringBuilder("Accessibility enabled:").append(isEnable);
            }
        } catch (Throwable e) {
        }

        // Saves the current device id for the next run's comparison above, so it must stay after
        // that comparison.
        AppConfig.setLastRunVersion(DeviceIdUtils.getDeviceId(JuziApp.this.getApplicationContext()));
        AppConfig.clearLanRestart();
        // Home sites load only while AppConfig says they are not yet inited; I/O and database
        // errors are printed and startup continues.
        try {
            if (!AppConfig.getInstance().isHomeSiteInited()) {
                SiteListManager siteListManager = SiteListManager.getInstance();
                instance.getApplicationContext();
                Locale.getDefault().getCountry();
                Locale.getDefault().getLanguage();
                siteListManager.loadHomeSitesForLocale("");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }


        // These tasks run on background threads and may finish after this method returns.
        ThreadManager.postIo(new AppInitTask(JuziApp.this));

        ThreadManager.postNetworkDelayed(new CrashLogUploader(JuziApp.this));
        ThreadManager.postIo(new DownloadTableCheck(JuziApp.this, databaseName));

        initScreenMetrics();

        // Touch slop and the 20dp and 100dp distances are turned into pixels once for this
        // display.
        AppEnv.pendingCountA = ViewConfiguration.get(JuziApp.this).getScaledTouchSlop();
        AppEnv.pendingCountD = DensityUtils.dpToPx(JuziApp.this, 20.0F);
        AppEnv.pendingCountE = DensityUtils.dpToPx(JuziApp.this, 100.0F);

        // These AppEnv flags hold a copy of the stored settings as read at this point.
        AppEnv.flagG = AppConfig.getInstance().isLogoGuideShown();

        AppEnv.flagF = AppConfig.getInstance().isSaveCardNews();
        AppEnv.isFullScreen = AppConfig.getInstance().isFullScreen();
        AppEnv.flagC = AppConfig.getInstance().isQuickSearch();
        AppEnv.flagB = AppConfig.getInstance().isSlideGuideShown();
        AppEnv.flagD = AppConfig.getInstance().isHelpGuideShown();
        AppEnv.flagI = AppConfig.getInstance().isEditLogoGuideShown();
        AppEnv.flagE = AppConfig.getInstance().isVideoDownloadTipShown();
        AppEnv.flagH = AppConfig.getInstance().isUpdateApkTipShown();

        // accountMismatch can be true only on a non-first run, so the two checks never both apply.
        // A first run saves the locale language and turns the video download plugin off, while a
        // device id change saves the language only when none was stored.
        String lastRunLang = Locale.getDefault().getLanguage();
        String lastRunLanguage = AppConfig.getInstance().getLastRunLanguage();
        if (isFirstRun) {
            AppConfig.getInstance().setLastRunLanguage(lastRunLang);
            AppConfig.getInstance().setVideoDownloadPlugin(false);
        }
        if (accountMismatch && TextUtils.equals("", lastRunLanguage)) {
            AppConfig.getInstance().setLastRunLanguage(lastRunLang);
        }
        EngineColorUtils.init(manager);
        UrlUtils.loadSessionId();
        if (isFirstRun) {
            final Intent serviceIntent = new Intent(JuziApp.getInstance(), DownloadService.class);
            serviceIntent.putExtra("isFirstRun", isFirstRun);
            instance.startService(serviceIntent);
        }

        EventBusHelper.getInstance().post(new GoBrowserActivityEvent(1, 0));
        /**
         * 初始化DownloadDao
         */
        DownloadDao.getInstance().init(JuziApp.this);
        // The callback is handed to the DAO only after init on the line above has bound it to this
        // application.
        DownloadDao.getInstance().runAsync(new WifiDownloadCallback(JuziApp.this));
    }

    /**
     * Set by initAppComponents in the main process and by ProcessInitTask in the crash-handler and
     * :service processes.
     */
    com.velvotro.browser.manager.AppConfig manager;

    private static UserAccountData userAccount;

    /**
     * Loads the account from AppConfig on first use; if that load returns null, the next call
     * tries again.
     */
    public static UserAccountData getUserAccount() {
        if (userAccount == null) {
            userAccount = AppConfig.getInstance().loadUserAccount();
        }
        return userAccount;
    }

    /**
     * A null account is ignored, so this can replace the cached and stored account but cannot
     * clear it.
     */
    public static void setUserAccount(UserAccountData account) {
        if (account != null) {
            userAccount = account;
            AppConfig.getInstance().saveUserAccount(account);
        }
    }

    /**
     * Returns the per-install UUID saved in onCreate, or null if none is stored yet.
     */
    public static String getUuid() {
        SharedPreferences preferences = instance.getApplicationContext().getSharedPreferences("juzi", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        return uuid;
    }

    /**
     * Loads bookmarks, the local config when its file exists, and a language pack: a language is
     * chosen, its asset is copied once into the files directory, and its text is parsed before
     * LoginAssistant starts.
     */
    static void loadLanguageResources(JuziApp app) {
        BookmarkManager.getInstance().init();
        if (new File(LocalConfig.rootPath + File.separator + "config").exists()) {
            LocalConfig.load();
        }
        // Map the code to a language; an empty code falls back to English
        int i = -1;
        // The first switch turns the code into an index and the second turns the index into a
        // language; when no case matches, i stays -1 and the default picks en.
        switch ("".hashCode()) {
            case 49741:
                if ("".equals("250")) {
                    i = 21;
                }
                break;
            case 50578:
                if ("".equals("310")) {
                    i = 3;
                }
                break;
            case 50579:
                if ("".equals("311")) {
                    i = 4;
                }
                break;
            case 50580:
                if ("".equals("312")) {
                    i = 5;
                }
                break;
            case 50581:
                if ("".equals("313")) {
                    i = 6;
                }
                break;
            case 50582:
                if ("".equals("314")) {
                    i = 7;
                }
                break;
            case 50583:
                if ("".equals("315")) {
                    i = 8;
                }
                break;
            case 50584:
                if ("".equals("316")) {
                    i = 9;
                }
                break;
            case 50640:
                if ("".equals("330")) {
                    i = 10;
                }
                break;
            case 50642:
                if ("".equals("332")) {
                    i = 11;
                }
                break;
            case 51512:
                if ("".equals("404")) {
                    i = 16;
                }
                break;
            case 51513:
                if ("".equals("405")) {
                    i = 17;
                }
                break;
            case 51514:
                if ("".equals("406")) {
                    i = 18;
                }
                break;
            case 51574:
                if ("".equals("424")) {
                    i = 0;
                }
                break;
            case 51601:
                if ("".equals("430")) {
                    i = 1;
                }
                break;
            case 51602:
                if ("".equals("431")) {
                    i = 2;
                }
                break;
            case 51694:
                if ("".equals("460")) {
                    i = 22;
                }
                break;
            case 51695:
                if ("".equals("461")) {
                    i = 23;
                }
                break;
            case 52500:
                if ("".equals("510")) {
                    i = 19;
                }
                break;
            case 52566:
                if ("".equals("534")) {
                    i = 12;
                }
                break;
            case 52567:
                if ("".equals("535")) {
                    i = 13;
                }
                break;
            case 52597:
                if ("".equals("544")) {
                    i = 14;
                }
                break;
            case 54457:
                if ("".equals("724")) {
                    i = 20;
                }
                break;
            case 54484:
                if ("".equals("730")) {
                    i = 15;
                }
                break;
            default:
                break;
        }
        String language;
        // Several indices share a language, for example 16, 17, 18, 22 and 23 all give hi, and 3
        // through 14 give en.
        switch (i) {
            case 0:
            case 1:
            case 2:
                language = "ar";
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                language = "en";
                break;
            case 15:
                language = "es";
                break;
            case 16:
            case 17:
            case 18:
                language = "hi";
                break;
            case 19:
                language = "in";
                break;
            case 20:
                language = "pt";
                break;
            case 21:
                language = "ru";
                break;
            case 22:
            case 23:
                language = "hi";
                break;
            default:
                language = "en";
                break;
        }
        String fileName = AssetFileUtils.getLanguageFileName(language);
        File file = new File(app.getFilesDir() + File.separator + fileName);
        // The asset is copied only when the file is missing, so an existing file is kept even if
        // the asset changes. A failed copy is ignored, and the check below then skips parsing.
        if (!file.exists()) {
            try {
                AssetFileUtils.copyAsset(app, fileName, file);
            } catch (IOException e) {
            }
        }
        if (file.exists()) {
            byte[] data = AssetFileUtils.readBytes(file);
            LanguageDataParser.parse(new String(data));
        }
        LoginAssistant.getInstance().init(app);
    }
}
