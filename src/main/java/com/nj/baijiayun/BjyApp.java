/*
 * Application subclass that builds the Dagger injector and starts third-party SDKs in two phases.
 * initSdk runs first and sets up floating windows, MMKV, the core SDK and the social platform
 * keys, then subscribes to an RxBus permission event. When a RxPrivatePermissionBean is posted,
 * onPermissionGranted sets up video and downloads, Umeng push, X5 and the Meiqia chat SDK. Push
 * notifications that reopen the app are routed by their type extra to course pages, URLs or the
 * user's course list.
 */
package com.nj.baijiayun;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.lzf.easyfloat.EasyFloat;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.nj.baijiayun.basic.rxbus.RxBus;
import com.nj.baijiayun.downloader.Downloader;
import com.nj.baijiayun.downloader.config.DownConfig;
import com.nj.baijiayun.logger.log.Logger;
import com.nj.baijiayun.module_common.sdk.CommonSdk;
import com.nj.baijiayun.module_main.bean.RxPrivatePermissionBean;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.constants.CommentApi;
import com.nj.baijiayun.module_public.helper.ClickUtils;
import com.nj.baijiayun.module_public.helper.RxHelper;
import com.nj.baijiayun.module_public.helper.UserManager;
import com.nj.baijiayun.module_public.helper.AppConfigManager;
import com.nj.baijiayun.module_public.helper.videoplay.VideoProxyActivity;
import com.tencent.mmkv.MMKV;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import java.io.File;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class BjyApp extends BaseApp {

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // Builds the component with this application bound through the builder's application
        // method; DaggerApplication uses the returned injector to fill in the app's injector
        // fields.
        return DaggerBjyAppComponent.builder()
                .application(this).build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void initSdk() {
        // The base class's setup runs first; EasyFloat then gets the debug flag, which AppConfig
        // fixes to false.
        super.initSdk();
        EasyFloat.init(this, isDebug());
        // the live UI keeps its device test results in MMKV
        MMKV.initialize(this);
        initCoreSdk();
        initSocialConfig();
        subscribePermissionEvent();
    }

    public boolean isAppaLive(Context context) {
        // getRunningTasks lists at most 100 tasks; on recent Android versions it returns only the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> taskList = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(100);
        int i = 0;
        boolean flag = false;
        while (i < taskList.size()) {
            // The app counts as live if any listed task has one of its activities on top or at the
            // base, matched against the fixed application id.
            if ((taskList.get(i).topActivity.getPackageName().equals("com.baijiayun.kexin")) || (taskList.get(i).baseActivity.getPackageName().equals("com.baijiayun.kexin"))) {
                flag = true;
                break;
            }
            i++;
        }
        return flag;
    }

    /**
     * Registers this app as the subscriber owner, so the later SDK setup runs only when some code
     * posts a RxPrivatePermissionBean.
     */
    private void subscribePermissionEvent() {
        //订阅权限获取成功后初始化
        RxBus.getInstance().subscribe(this, RxPrivatePermissionBean.class, bean -> onPermissionGranted(bean));
    }

    /**
     * 权限获取后 初始化相关内容
     */
    private void onPermissionGranted(RxPrivatePermissionBean bean) throws Exception {
        // The steps run in order and stop at the first exception, so a failing download setup
        // leaves Umeng, X5 and Meiqia uninitialized.
        initVideoAndDownload();
        //初始化友盟sdk
        initUmeng(true);
        initX5();
        initMeiqia();
    }

    private void initVideoAndDownload() {
        VideoProxyActivity.init("YOUR_PARTNER_ID");
        DownConfig.Builder config = new DownConfig.Builder(this);
        // A logged-out user is recorded as user id -1.
        if (UserManager.getInstance().isActive()) {
            config.setUserId(String.valueOf(UserManager.getInstance().current().getId()));
        } else {
            config.setUserId("-1");
        }

        config.setPartnerId("YOUR_PARTNER_ID");
        // The path may be null when neither external location is available, and it is passed to
        // the download config unchanged.
        Downloader.init(config.setDownloadPath(getVideoDownLoadPath()).build());

        // Watches the id field of UserInfoBean and keeps Downloader's user id in step with it; a
        // null value sets the id back to -1.
        RxHelper.observe(UserInfoBean.class).subscribe(
                this,
                userInfoBeanObservableWrapper -> {
                    Downloader.setUserId(userInfoBeanObservableWrapper.getValue() == null ? "-1"
                            : String.valueOf(userInfoBeanObservableWrapper.getValue().getId())
                    );
                }, "id");

    }


    @Override
    public boolean isDebug() {
        return AppConfig.DEBUG;
    }

    private void initCoreSdk() {
        CoreSdk.init();
    }

    private void initCommonModule() {
        CommonSdk.getInstance().init(this, false);
    }

    private void initMeiqia() {
        //美洽客服
        MQConfig.init(this, "YOUR_MEIQIA_APP_KEY", new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
                // Only success is logged; an init failure is ignored and nothing retries it.
                Logger.debug("==========================" + clientId);
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }


    private void initSocialConfig() {
        CommonSdk.initPlatform(this);
        // The share platform keys and the file-provider authority are set before the consent
        // check, so sharing is configured even before the user agrees.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.baijiayun.kexin.fileprovider");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.baijiayun.kexin.fileprovider");
        // While the agreement reminder is still due, Umeng is left to the permission handler.
        // Otherwise initUmeng(false) runs, which in the main process also returns without starting
        // push.
        if (AppConfigManager.shouldShowReminder()) return;//如果没有同意协议的话,不在此初始化
        //初始化友盟sdk
        initUmeng(false);
    }

    private void initUmeng(boolean awaitInitPush) {
        // There are three cases: the main process with awaitInitPush starts push on a new thread;
        // the main process without it does nothing; any other process runs initUmengPush right
        // away on the calling thread.
        if (UMUtils.isMainProgress(this)) {
            if (awaitInitPush) {
                new Thread(this::initUmengPush).start();
            } else {
                return;
            }
        }else
        initUmengPush();
    }

    private void initUmengPush() {
        // Registers with the Umeng key, the channel umeng_kexin and the phone device type.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng_kexin",
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.setLogEnabled(false);
        com.tencent.tauth.Tencent.setIsPermissionGranted(true);
        PushAgent mpushAgent = PushAgent.getInstance(this);
        mpushAgent.setResourcePackageName("com.nj.baijiayun");
        mpushAgent.setDisplayNotificationNumber(0);
        mpushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken
                Logger.info("umengSdk 注册成功：deviceToken：-------->  " + deviceToken);
                // The device token is stored under the deviceToken preference key.
                new SharePreferenceUtil(getAppContext()).putString("deviceToken", deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Logger.info("umengSdk 注册失败：-------->  " + "errCode:" + errCode + ",errDesc:" + errDesc);
            }
        });

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                Logger.info("umengSdk  notificationClickHandler： dealWithCustomAction-------->  " + msg.custom);
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                // type picks the destination: 1 opens course detail with id parsed as an int, 2
                // jumps to url, 3 and 4 jump to comment and course pages built from id, and 5
                // opens the user's course list. Any other value does nothing, and a non-numeric id
                // for type 1 throws NumberFormatException.
                String type = msg.extra.get("type");
                String id = msg.extra.get("id");
                String url = msg.extra.get("url");
                // When the app is already running, routing happens directly; otherwise
                // super.launchApp starts the app first and the same routing follows.
                if (isAppaLive(context)) {
                    if (TextUtils.isEmpty(type)) return;
                    switch (type) {
                        case "1":
                            ARouter.getInstance().build("/course/detail")
                                    .withInt("courseId", Integer.parseInt(id)).navigation();
                            break;
                        case "2":
                            ClickUtils.jump(url);
                            break;
                        case "3":

                            ClickUtils.jump(CommentApi.getCommentUrl(id));
                            break;
                        case "4":

                            ClickUtils.jump(CommentApi.getCourseUrl(id));
                            break;
                        case "5":
                            ARouter.getInstance().build("/course/my_course").navigation();
                            break;
                        default:
                            break;
                    }
                } else {
                    super.launchApp(context, msg);
                    // The empty-type check comes after super.launchApp, so a notification without
                    // a type still opens the app.
                    if (TextUtils.isEmpty(type)) return;
                    switch (type) {
                        case "1":
                            ARouter.getInstance().build("/course/detail")
                                    .withInt("courseId", Integer.parseInt(id)).navigation();
                            break;
                        case "2":
                            ClickUtils.jump(url);
                            break;
                        case "3":

                            ClickUtils.jump(CommentApi.getCommentUrl(id));
                            break;
                        case "4":

                            ClickUtils.jump(CommentApi.getCourseUrl(id));
                            break;
                        case "5":
                            ARouter.getInstance().build("/course/my_course").navigation();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                Logger.info("umengSdk  notificationClickHandler：-------->  " + "openActivity");
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                super.openUrl(context, uMessage);
                Logger.info("umengSdk  notificationClickHandler：--------> " + "openUrl ");
            }
        };
        mpushAgent.setNotificationClickHandler(notificationClickHandler);

        //小米通道初始化
        MiPushRegistar.register(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        // The vendor push channels are registered after the Umeng agent is set up; the Xiaomi and
        // Oppo calls take their own keys, and the Huawei and Vivo calls take none here.
        HuaWeiRegister.register(this);
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        VivoRegister.register(this);
    }

    public String getVideoDownLoadPath() {
        // Prefers the app-specific FileDownload directory. If that is null and storage is mounted,
        // it falls back to Android/data/com.baijiayun.kexin/files/ under the external storage
        // root, which lacks the FileDownload folder. If neither is available, null is returned.
        File externalFilesDir = getExternalFilesDir("FileDownload");
        String out = null;
        if (externalFilesDir != null) {
            out = externalFilesDir.getAbsolutePath();
        }
        if (TextUtils.isEmpty(out) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            out = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.baijiayun.kexin/files/";
        }
        return out;
    }

    @Override
    protected void initAppHelpers() {
        // The remote app config is fetched after the base helpers are ready.
        super.initAppHelpers();
        AppConfigManager.getInstance().fetchConfig();
    }

}
