/*
 * Initialises process-wide services when the application starts and exposes the application
 * instance statically. onCreate first stores the instance and a main-thread handler. It then
 * initialises the login storage, the account preferences, activity tracking and the image loader,
 * and registers one implementation for each mediator interface. Finally it attaches the push and
 * group-change listeners to the message receiver and loads each module's route table. All these
 * registrations happen here, so the interfaces and routes are in place once onCreate returns.
 */
package com.evrerel.ercs.yqx.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.evrerel.ercs.base.sendimage.ImageModuleApi;
import com.evrerel.ercs.base.selector.SelectorModuleApi;
import com.evrerel.ercs.biz.chat.ChatModuleApi;
import com.evrerel.ercs.biz.chat.service.ChatGroupChangeListener;
import com.evrerel.ercs.biz.chat.service.MessageReceiver;
import com.evrerel.ercs.biz.contact.provider.ContactProvider;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.ITask;
import com.evrerel.ercs.biz.todo.TaskModuleApi;
import com.evrerel.ercs.biz.mediator.base.module.IChat;
import com.evrerel.ercs.biz.mediator.base.module.ICorporation;
import com.evrerel.ercs.biz.mediator.base.module.IHeader;
import com.evrerel.ercs.biz.mediator.base.module.IImage;
import com.evrerel.ercs.biz.mediator.base.module.ILocation;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.biz.mediator.base.module.ISelector;
import com.evrerel.ercs.biz.mediator.base.module.ISetting;
import com.evrerel.ercs.biz.setting.manager.SettingManager;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.util.SharedAccountPrefUtil;
import com.evrerel.ercs.tech.view.activity.viewmanager.FrameworkActivityManager;
import com.evrerel.ercs.yqx.location.LocationModuleApi;
import com.evrerel.ercs.yqx.main.manager.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.github.mzule.activityrouter.router.RouterMapping_app;
import com.github.mzule.activityrouter.router.RouterMapping_chat;
import com.github.mzule.activityrouter.router.RouterMapping_confassistant;
import com.github.mzule.activityrouter.router.RouterMapping_contact;
import com.github.mzule.activityrouter.router.RouterMapping_movement;
import com.github.mzule.activityrouter.router.RouterMapping_send_image;
import com.github.mzule.activityrouter.router.RouterMapping_workreport;

/**
 * The application: sets up the shared storage, the image loader, the activity stack, the module
 * implementations behind MediatorHelper and the routes.
 */
public class RCSApp extends Application {
    private static final String TAG = "RCSApp";
    private static final String PREF_NAME = "rcs_app";

    /** Notification and voice settings of the logged-in account (SetActivity, notifiers). */
    public static boolean NOTIFY_RECEVICE = true;
    /**
     * Each new process starts from these defaults: every notification option on and voice play in
     * cell off. They are plain static fields and are not persisted here.
     */
    public static boolean NOTIFY_SHOW_DETAIL = true;
    public static boolean NOTIFY_VOICE = true;
    public static boolean NOTIFY_VIBRATE = true;
    public static boolean VOICE_PLAY_IN_CELL = false;

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static RCSApp instance;
    public Handler mHandler;
    private AppMainProvider mainProvider;

    public static RCSApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MyLogger.getLogger(TAG).d("onCreate");
        // Bound to the main looper, so anything posted through it runs on the UI thread, whichever
        // thread posts it.
        mHandler = new Handler(Looper.getMainLooper());
        // The global storage gets its context before any provider is registered, because
        // AppMainProvider reads the logged-in user id from it.
        LCChatConfig.LCChatGlobalStorage.getInstance().setContext(this);
        SharedAccountPrefUtil.init(this);
        FrameworkActivityManager.getInstance().register(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // One provider object serves both IMain and ICorporation and is registered below under
        // each interface.
        mainProvider = new AppMainProvider(this);
        MediatorHelper.registerModuleApi(IMain.class, mainProvider);
        MediatorHelper.registerModuleApi(IHeader.class, new ContactProvider());
        MediatorHelper.registerModuleApi(IImage.class, new ImageModuleApi());
        MediatorHelper.registerModuleApi(ILocation.class, new LocationModuleApi());
        MediatorHelper.registerModuleApi(ISelector.class, new SelectorModuleApi());
        MediatorHelper.registerModuleApi(IChat.class, new ChatModuleApi());
        MediatorHelper.registerModuleApi(ISetting.class, SettingManager.getInstance());
        MediatorHelper.registerModuleApi(ICorporation.class, mainProvider);
        MediatorHelper.registerModuleApi(ITask.class, new TaskModuleApi(this));
        MessageReceiver.getInstance(this).setGwMessageListener(new PushManager(this));
        MessageReceiver.getInstance(this).setGroupChangeListener(new ChatGroupChangeListener());
        // Route tables are loaded last, after every module interface is registered.
        RouterMapping_contact.map();
        RouterMapping_app.map();
        RouterMapping_send_image.map();
        RouterMapping_workreport.map();
        RouterMapping_chat.map();
        RouterMapping_confassistant.map();
        RouterMapping_movement.map();
    }

    public SharedPreferences getPreferences() {
        // App-wide preferences named "rcs_app", separate from the per-user file that
        // AppMainProvider.getPerfer opens.
        return getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public IMain getAppMainProvider() {
        // Returns the instance created in onCreate, or null before it runs.
        return mainProvider;
    }
}
