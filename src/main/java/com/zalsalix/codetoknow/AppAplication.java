/*
 * Sets up process-wide services when the app process starts: push messaging, a local DRM
 * decryption server, crash reporting, analytics tagged with the install channel, and a floating
 * layer driven by activity lifecycle callbacks. The static sApplication is assigned in onCreate,
 * so getInstance returns null before that point. startDRMServer records the server's port after a
 * successful start, and callers read it through getDrmServerPort. The lifecycle callbacks show the
 * layer on resume and close it on pause. Once isRunningForeground reports that the process has
 * left the foreground, they exit it instead.
 */
package com.zalsalix.codetoknow;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bokecc.sdk.mobile.drm.DRMServer;
import com.zalsalix.codetoknow.ui.main.WelcomeActivity;
import com.zalsalix.codetoknow.ui.main.search.CommWebActivityH5;
import com.zalsalix.codetoknow.widget.FloatingLayer;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 描述：Android APP Application class
 */
public class AppAplication extends Application {

    /**
     * Created lazily by startDRMServer and stopped in onTerminate when non-null.
     */
    private DRMServer drmServer;

    /**
     * Stays 0 until a start succeeds, because only the success path of startDRMServer writes it.
     */
    private int drmServerPort;

    /**
     * Holds the running Application once onCreate has run, so code without a Context can reach one
     * through getInstance.
     */
    private  static Application sApplication;

    @Override
    public void onCreate() {
        super.onCreate();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Assigned before the DRM server and the other services start, so later code in this
        // process can already call getInstance.
        sApplication = this;
        startDRMServer();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);


        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every resumed activity shows the floating layer except the welcome and H5 pages.
                if (!(activity instanceof WelcomeActivity )&&!(activity instanceof CommWebActivityH5)) {
                    FloatingLayer.getInstance(AppAplication.this).show(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The layer closes on every pause and is shown again by the next
                // onActivityResumed, of this activity or the next one.
                FloatingLayer.getInstance(AppAplication.this).close();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The stop, save-state and destroy handlers share this check, so the layer is
                // exited only when the app's process is no longer in the foreground, not when one
                // activity simply replaces another.
                if (!isRunningForeground()) {
                    FloatingLayer.getInstance(AppAplication.this).exit();
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (!isRunningForeground()) {
                    FloatingLayer.getInstance(AppAplication.this).exit();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (!isRunningForeground()) {
                    FloatingLayer.getInstance(AppAplication.this).exit();
                }
            }
        });

        // The channel read by WalleChannelReader from the installed package is passed to analytics
        // together with the app key from string resources.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, getString(R.string.umeng_appkey), WalleChannelReader.getChannel(this)));
    }

    public static Context getInstance(){
        return sApplication;
    }

    /**
     * Reuses any existing server instance, so repeated calls never build a second one, but start()
     * is still called on every invocation.
     */
    public void startDRMServer() {
        if (drmServer == null) {
            drmServer = new DRMServer();
            // Ten retries for a timed-out connection before a request fails.
            drmServer.setRequestRetryCount(10);   // 设置连接超时重试次数
        }
        try {
            drmServer.start();
            // The port is recorded only after start() returns without throwing.
            setDrmServerPort(drmServer.getPort());
        } catch (Exception e) {
            // A failed start is reported only as a long toast, and drmServer stays non-null, so a
            // later call retries start on the same instance.
            Toast.makeText(getApplicationContext(), "启动解密服务失败，请检查网络限制情况", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTerminate() {
        if(drmServer != null){
            drmServer.stop();
        }
        super.onTerminate();
    }

    public int getDrmServerPort() {
        return drmServerPort;
    }

    public void setDrmServerPort(int drmServerPort) {
        this.drmServerPort = drmServerPort;
    }

    public DRMServer getDRMServer() {
        return drmServer;
    }

    /**
     * Walks the running processes and returns true only when one has IMPORTANCE_FOREGROUND and the
     * same process name as this app. Every other case falls through to false.
     */
    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : appProcessInfos) {

            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                if (info.processName.equals(getApplicationInfo().processName)) {

                    Log.d("AppAplication", "EntryActivity isRunningForeGround");

                    return true;

                }

            }

        }

        Log.d("AppAplication", "EntryActivity isRunningBackGround");

        return false;

    }

}
