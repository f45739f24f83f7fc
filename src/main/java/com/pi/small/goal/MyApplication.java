/*
 * Sets up process-wide state when the app starts: temp directories, NoHttp, Universal Image Loader
 * defaults, RongIM, and the image download base URL saved in AppCache. It also holds static
 * settings such as the server address and share texts, a static activities list, and a static
 * handle to the application instance.
 */
package com.pi.small.goal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pi.small.goal.module.Res_OssDownUrl;
import com.pi.small.goal.utils.AppCache;
import com.pi.small.goal.utils.ImageLoaderConfig;
import com.yolanda.nohttp.NoHttp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;

public class MyApplication extends Application {
    //后台地址, 以 "/" 结尾
    public static String SERVER_URL = System.getProperty("smallgoal.server", "http://127.0.0.1:8080/");
    public static String OSS_TEMP;//上传前压缩图片的目录
    public static String PIC_TEMP;//图片临时目录
    public static List<Activity> activities = new ArrayList<>();

    public static String qqAppId = "1105000001";
    public static String sinaAppId = "2015000001";
    public static String shareTitle = "小目标";
    public static String shareContent = "定一个小目标, 一点一点存钱实现它";
    /**
     * Copied when the class loads, so a later change to SERVER_URL does not reach shareUrl.
     */
    public static String shareUrl = SERVER_URL;

    private static MyApplication instance;

    public static MyApplication getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before anything else so that code running during start-up can already call
        // getApplication.
        instance = this;
        super.onCreate();
        // Both directories live under the app cache directory and their paths end with "/", so
        // callers can append file names directly.
        OSS_TEMP = makeDir("oss");
        PIC_TEMP = makeDir("pic");
        NoHttp.initialize(this);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(ImageLoaderConfig.getSquareImage(0))
                .build());
        RongIM.init(this);
        //图片地址 = 后台文件服务
        Res_OssDownUrl ossDownUrl = new Res_OssDownUrl();
        // Image URLs are served by the same backend, under files/.
        ossDownUrl.setUrl(SERVER_URL + "files/");
        AppCache.saveOssDownUrl(ossDownUrl);
    }

    private String makeDir(String name) {
        File dir = new File(getCacheDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    //当前进程名
    public static String getCurProcessName(Context context) {
        // Matches this process id against the running processes. If the list is null or does not
        // contain it, the method falls back to the process name declared by the application.
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid)
                    return info.processName;
            }
        }
        return context.getApplicationInfo().processName;
    }
}
