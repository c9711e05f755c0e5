/*
 * Hosts a full-screen web page whose URL, bridge name and target type come from the launching
 * intent, and lets that page drive the activity through the JSOBject bridge. Bridge calls are
 * posted to the WebView and land in goToBack, goToPays, share or close. Background music is
 * stopped on entry, and isStop remembers that so the exit paths in goToBack and onBackPressed can
 * resume it. isLoadFinsh is set when a page finishes and cleared in onPause, and it decides
 * whether the back key is handed to the page or handled natively.
 */
package com.zalsalix.codetoknow.ui.main.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.base.CommTitleLayout;
import com.zalsalix.codetoknow.ui.dealquestion.FindMainActivityH5;
import com.zalsalix.codetoknow.ui.interfaces.H5CallBackListener;
import com.zalsalix.codetoknow.ui.main.civastore.CivaStoreActivity;
import com.zalsalix.codetoknow.ui.utils.ShareUtil;
import com.zalsalix.codetoknow.utils.IntentUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.zalsalix.codetoknow.widget.FloatingLayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommWebActivityH5 extends BaseActivity{
    /**
     * Intent extra keys read in initView: the bridge object name, the page URL and the target type
     * that selects how goToBack ends.
     */
    public static final String JSTYPE = "jsType";
    public static final String PURL = "pUrl";
    public static final String TARGET_TYPE = "target_type";

    public static final String TARGET_VIDEOVIEWTASK = "videoViewTask";
    public static final String TARGET_WKT = "target_wkt";
    public static final String TARGET_DAJX = "target_dajx";

    public static final String TARGET_DAJX2 = "target_dajx2";
    /**
     * TASKID, MATERIALID and FLAG are extra keys read only for TARGET_DAJX and forwarded unchanged
     * to FindMainActivityH5 when the page goes back.
     */
    public static final String TASKID = "taskId";
    public static final String MATERIALID = "materialId";
    public static final String COMMITID = "commitId";
    public static final String FLAG = "flag";
    private CommTitleLayout titleView;
    private WebView webView;
    private RelativeLayout rlayout_loading;

    //js对象类型
    public String jsStr;
    //跳转html的拼接url参数
    public String prdUrl;
    public String target_type;//目标类型
    /**
     * These three are filled only when target_type is TARGET_DAJX; if any of them is empty,
     * goToBack skips the JSON and just closes.
     */
    public String taskId;
    public String materialId;
    public String flag;

    /**
     * True from onPageFinished until the next onPause; while it is false the back key bypasses the
     * page.
     */
    private boolean isLoadFinsh = false;
    /**
     * Set when music was playing on entry so the exit paths restart it; the share-type back path
     * and closeGame finish without restarting it.
     */
    public boolean isStop = false;
    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        // Pauses the floating player's music while this page is open; isStop lets the exit paths
        // resume it.
        if (FloatingLayer.getInstance(getApplicationContext()).isPlaying()) {
            FloatingLayer.getInstance(getApplicationContext()).stopMusic();
            isStop = true;
        }
        Bundle bundle = getIntent().getExtras();
        jsStr = bundle.getString(JSTYPE);
        prdUrl = bundle.getString(PURL);
        target_type = bundle.getString(TARGET_TYPE);
        if (TARGET_DAJX.equals(target_type)){
             taskId = bundle.getString(TASKID);
             materialId = bundle.getString(MATERIALID);
             flag = bundle.getString(FLAG);
        }
        webView = findViewById(R.id.webView);
        rlayout_loading = findViewById(R.id.rlayout_loading);
        titleView = findViewById(R.id.titleView);
        titleView.setTitleRes(0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//页面自适应手机分辨率
        webSettings.setJavaScriptEnabled(true); // 设置  js可用
        // Page scripts see the bridge under jsStr, or under "hello" when none was passed; a jsStr
        // of "share" also changes onBackPressed.
        webView.addJavascriptInterface(new JSOBject(), TextUtils.isEmpty(jsStr)?"hello":jsStr); // 绑定js交互接口类
        webView.loadUrl(prdUrl);
        webView.setWebChromeClient(new WebChromeClient());
        // When a page finishes, the spinner is hidden and onBackPressed starts routing the back
        // key to the page; the reload from onPause fires this again.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isLoadFinsh = true ;
                rlayout_loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search_question_result;
    }

    /**
     * js交互接口类，同时需要在结构体前添加注解
     */
    public class JSOBject implements H5CallBackListener {
        @Override
        @JavascriptInterface
        public void goBack(final String jsonParams){
            // WebView delivers bridge calls on a background thread, so each method posts its work
            // to run on the main thread, where views and finish() may be touched.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    goToBack(jsonParams);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goToPay(){
            webView.post(new Runnable() {
                @Override
                public void run() {
                    goToPays();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void shareBtn() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    share();
                }
            });
        }
        @Override
        @JavascriptInterface
        public void closeGame() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    close();
                }
            });
        }
    }

    @UiThread
    private void close(){
        finish();
    }
    @UiThread
    public void goToBack(String jsonParams){
        // With TARGET_DAJX but an incomplete id set there is nothing to forward, so the page's
        // JSON is ignored and the activity closes, resuming music if it was stopped.
        if (TARGET_DAJX.equals(target_type) && (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(materialId) || TextUtils.isEmpty(flag))){
            Log.i("CommWebActivityH5", "goToBack: ");
            webView.destroy();
            if (isStop){
                FloatingLayer.getInstance(getApplicationContext()).playMusic();
            }
            finish();
            return;
        }
        try {
            // A missing or unparsable videoTime throws JSONException, which is only printed: no
            // result is set and, for TARGET_DAJX, FindMainActivityH5 is not started, but the page
            // still closes below.
            JSONObject jsonObject = new JSONObject(jsonParams);
            String time = jsonObject.getString("videoTime");
            if (TARGET_DAJX.equals(target_type)){
                Intent intent = new Intent(this,FindMainActivityH5.class);
                intent.putExtra(TASKID,taskId);
                intent.putExtra(MATERIALID,materialId);
                intent.putExtra(FLAG,flag);
                startActivity(intent);
            }else {
                Intent data = new Intent();
                data.putExtra("videoTime",time);
                setResult(RESULT_OK,data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on success and on a JSON error alike: the WebView is released before finishing,
        // and music resumes if initView stopped it.
        webView.destroy();
        if (isStop){
            FloatingLayer.getInstance(getApplicationContext()).playMusic();
        }
        finish();
    }
    @UiThread
    public void goToPays(){
        IntentUtils.startActivity(this, CivaStoreActivity.class);
    }

    @UiThread
    private void share() {
        // The share link carries the stored user id, or an empty uId when none is saved.
        ShareUtil.shareImgUrl(this,"share_banner.png","http://203.0.113.10:8099/springMVC/userr/shareIndex.do?terminalType=android&uId="+PreferenceUtils.getPrefString(this,Constant.USERID,""),"码上知","寒假不孤单，快来陪着Civa一起进行英语单词大作战吧！在趣味中获得真知！")
                .setCallback(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                        // Tells the page a share succeeded by calling its shareSuccess script;
                        // errors and cancels only show a toast.
                        webView.loadUrl("javascript:shareSuccess()");
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        showToast("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        showToast("分享取消");
                    }
                });
    }

    @Override
    protected void onPause() {
        // While the activity is only pausing, not finishing, the page is reloaded; isLoadFinsh is
        // cleared either way, so until the reload finishes the back key takes the native path.
        if (webView != null && !isFinishing()) {
            webView.reload();
        }
        isLoadFinsh = false;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Once a page is loaded, share-type pages close directly, and for any other the back key
        // is passed to the page's close() script instead of finishing here.
        if (isLoadFinsh) {
            if ("share".equals(jsStr)){
                finish();
            }else {
                webView.loadUrl("javascript:close()");
            }
        } else {
            // Before any page has loaded, the back key behaves natively, after restarting music
            // that initView stopped.
            if (isStop){
                FloatingLayer.getInstance(getApplicationContext()).playMusic();
            }
            super.onBackPressed();
        }

    }

    @Override
    public void setWindowFull() {
        super.setWindowFull();
        // requestWindowFeature has effect only if it is called before the content view is set; the
        // fullscreen flag hides the status bar.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
