/*
 * Shows a music button as a small window attached to an activity, lets the user drag it up and
 * down, and starts or stops BGMusicService when it is tapped. getInstance builds one shared
 * object, whose constructor inflates the view, reads the screen size and prepares right-top layout
 * params. show schedules GetTokenRunnable, which waits for the activity's window token and then
 * adds the view; close removes it. Touch handling moves the window on drag, treats a short still
 * press as a click, and starts AnimationTimerTask to slide x toward an edge. The static ISSHOW
 * flag and the isMusic and isPlaying fields carry state between these calls.
 */
package com.zalsalix.codetoknow.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.receiver.BGMusicService;
import com.zalsalix.codetoknow.utils.PreferenceUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * desc: 创建悬浮layer
 */

public class FloatingLayer {
    private static final String TAG = "FLOATINGLAYER";

    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private View mPopView;

    /**
     * Wall-clock time of ACTION_DOWN, compared on release to tell a tap under 500 ms from a longer
     * press.
     */
    private BigDecimal mStartClickTime;
    private float mPrevX;
    private float mPrevY;
    /**
     * Raw y at ACTION_DOWN; unlike mPrevY it is not updated during moves, so it measures the total
     * travel for the drag threshold.
     */
    private float mDownY;

    private FloatingLayerListener mListener;
    private FloatingLayer.GetTokenRunnable mGetTokenRunnable;
    private Handler mHandler = new Handler();

    // 定时器，在手指释放的时候，悬浮球会根据当前悬浮球的x轴坐标判断自动靠近左右两端
    private Timer mAnimationTimer;
    private AnimationTimerTask mAnimationTask;

    /**
     * Delay in ms before the first token attempt after show; later attempts wait 800 ms.
     */
    private int mGetTokenPeriodTime = 500;
    private int mAnimationPeriodTime = 16;    // 自动吸附刷新频率  ms
    /**
     * Screen size in pixels, captured once at construction and used to clamp y and to choose the
     * snap edge.
     */
    private int mWidth;
    private int mHeight;
    private ImageView img_music;
    /**
     * Set during ACTION_MOVE once travel passes 10 px and cleared at release, so a drag never
     * counts as a click.
     */
    private boolean isMove = false;
    /**
     * isMusic decides whether a click stops or starts music; isPlaying is what gets saved to
     * preferences and picks the icon in show. playMusic and stopMusic change both together.
     */
    boolean isMusic = false;
    boolean isPlaying = false;
    boolean isNewYear = false;
    /**
     * Theme name from preferences; "default" uses bundled drawables, and any other name loads icon
     * files from filepath with that name as a folder.
     */
    private String currentTheme;
    /**
     * App-specific external downloads folder, ending in a separator so theme names can be appended
     * directly.
     */
    private String filepath;

    /** 是否正在悬浮 */
    public static boolean ISSHOW = false;

    private static FloatingLayer sFloatingLayer = null;

    /**
     * Double-checked creation of the single instance; the context passed on the first call is kept
     * for its whole life and later contexts are ignored.
     */
    public static FloatingLayer getInstance(Context context) {
        if (sFloatingLayer == null) {

            synchronized (FloatingLayer.class) {
                if (sFloatingLayer == null) {

                    sFloatingLayer = new FloatingLayer(context);
                }
            }
        }
        return sFloatingLayer;
    }

    /**
     * Order matters: the theme and file path must be set before initView picks the icon, and
     * initView must run before initDrag attaches its listener to mPopView.
     */
    private FloatingLayer(Context context) {
        mContext = context;
        currentTheme = PreferenceUtils.getPrefString(mContext, Constant.CURRENT_THEME, "default");
        filepath = Environment.getExternalStorageDirectory().getAbsoluteFile() +
                File.separator + "Android" + File.separator + "data" + File.separator + context.getPackageName() + File.separator
                + "files" + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator;
        initView();
        initWindowManager();
        initLayoutParams();
        initDrag();
    }

    private void initView() {
        mPopView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_floatinglayer, null);
        img_music = mPopView.findViewById(R.id.img_music);
        if (currentTheme.equals("default")) {
            img_music.setImageResource(R.drawable.icon_yinyue);
        } else {
            img_music.setImageURI(Uri.parse(filepath + currentTheme +"/musicon@3x.png"));
        }
    }

    private void initWindowManager() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    private void initLayoutParams() {

        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mHeight = mContext.getResources().getDisplayMetrics().heightPixels;

        // TYPE_APPLICATION_ATTACHED_DIALOG makes this a sub-window of an activity window, so the
        // params need that window's token before addView; FLAG_NOT_FOCUSABLE leaves key input with
        // the activity.
        mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With right-top gravity, x is the distance from the right edge and y from the top,
        // starting 18 px down.
        mLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        mLayoutParams.x = 0;
        mLayoutParams.y = 18;
    }

    private void initDrag() {
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        mPrevX = event.getRawX();
                        mPrevY = event.getRawY();
                        mDownY = event.getRawY();
                        mStartClickTime = BigDecimal.valueOf(System.currentTimeMillis());
                        break;
                    }

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        BigDecimal upClickTime = BigDecimal.valueOf(System.currentTimeMillis());
                        // Example: a press at t=1000 released at t=1300 with no drag gives 300 <
                        // 500, so it is handled as a click. ACTION_CANCEL takes this path too.
                        if (!isMove && Math.abs(upClickTime.subtract(mStartClickTime).floatValue()) < 500) //过滤为点击事件
                            onclick();
                        // A new timer is made on every release, and each one runs the snap task
                        // every 16 ms until the task cancels it.
                        mAnimationTimer = new Timer();
                        mAnimationTask = new AnimationTimerTask();
                        mAnimationTimer.schedule(mAnimationTask, 0, mAnimationPeriodTime);
                        isMove = false;
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {

                        // Only vertical movement is applied here; x is changed only by the snap
                        // animation.
                        float moveY = event.getRawY() - mPrevY;

                        mLayoutParams.y += moveY;
                        mPrevX = event.getRawX();
                        mPrevY = event.getRawY();

                        // Keeps y between 0 and the screen height minus twice the view height; for
                        // example, a height of 1920 and a 100 px view cap y at 1720.
                        if (mLayoutParams.y < 0)
                            mLayoutParams.y = 0;
                        if (mLayoutParams.y > mHeight - mPopView.getHeight() * 2)
                            mLayoutParams.y = mHeight - mPopView.getHeight() * 2;
                        try {
                            mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                        // Moving more than 10 px up or down from where the finger went down
                        // marks a drag.
                        if (Math.abs(event.getRawY() - mDownY) > 10)
                            isMove = true;
                        break;
                    }
                }

                return false;
            }
        });
    }

    public void onclick() {
        if (isMusic)
            stopMusic();
        else
            playMusic();
        mPopView.setFocusable(true);
        mPopView.requestFocus();
        // Stores the state just set by playMusic or stopMusic under Constant.ISPLAYING.
        PreferenceUtils.setPrefBoolean(mContext, Constant.ISPLAYING, isPlaying);
        if (mListener != null)
            mListener.onClick();
    }

    public void stopMusic() {
        if (currentTheme.equals("default")) {
            img_music.setImageResource(R.drawable.icon_yinyueguanbi);
        } else {
            img_music.setImageURI(Uri.parse(filepath + currentTheme + "/musicoff@3x.png"));
        }

        Intent musicIntent = new Intent(mContext, BGMusicService.class);
        mContext.stopService(musicIntent);
        isMusic = false;
        isPlaying = false;
    }

    public void playMusic() {
        if (currentTheme.equals("default")) {
            img_music.setImageResource(R.drawable.icon_yinyue);
        } else {
            img_music.setImageURI(Uri.parse(filepath + currentTheme +"/musicon@3x.png"));
        }
        Intent musicIntent = new Intent(mContext, BGMusicService.class);
        mContext.startService(musicIntent);
        isMusic = true;
        isPlaying = true;
    }

    /**
     * Only stops the service; the icon, flags and window are left as they are.
     */
    public void exit() {
        Intent musicIntent = new Intent(mContext, BGMusicService.class);
        mContext.stopService(musicIntent);
    }

    /**
     * Rereads the theme so an icon change made elsewhere shows up, then picks the on or off icon
     * from isPlaying. The window is scheduled for adding only when ISSHOW is false, and music is
     * restarted through playMusic when it was playing.
     */
    public void show(Activity activity) {
        currentTheme = PreferenceUtils.getPrefString(activity, Constant.CURRENT_THEME, "default");
        if (isPlaying) {
            if (currentTheme.equals("default")) {
                img_music.setImageResource(R.drawable.icon_yinyue);
            } else {
                img_music.setImageURI(Uri.parse(filepath + currentTheme +"/musicon@3x.png"));
            }
        } else {
            if (currentTheme.equals("default")) {
                img_music.setImageResource(R.drawable.icon_yinyueguanbi);
            } else {
                img_music.setImageURI(Uri.parse(filepath + currentTheme +"/musicoff@3x.png"));
            }
        }
        if (!ISSHOW) {
            mGetTokenRunnable = new FloatingLayer.GetTokenRunnable(activity);
            mHandler.postDelayed(mGetTokenRunnable, mGetTokenPeriodTime);
        }
        if (isPlaying)
            playMusic();
    }

    /**
     * Does nothing unless ISSHOW is set; if removal throws, the exception is logged and ISSHOW and
     * the listener are left untouched.
     */
    public void close() {
        try {
            if (ISSHOW) {
                mWindowManager.removeViewImmediate(mPopView);
                ISSHOW = false;
                if (mListener != null)
                    mListener.onClose();
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    // 获取TOKEN
    private class GetTokenRunnable implements Runnable {

        /**
         * Number of attempts so far. Retries stop once it reaches 10, so the tenth attempt runs
         * about 7.7 s after show (500 ms plus nine 800 ms waits).
         */
        int count = 0;
        private Activity mActivity;

        GetTokenRunnable(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void run() {
            if (mActivity == null)
                return;
            IBinder token = null;
            try {
                // The decor view has no token until the activity window is attached, so early
                // attempts get null and are retried.
                token = mActivity.getWindow().getDecorView().getWindowToken();
            } catch (Exception e) {
            }
            if (token != null) {
                try {
                    mLayoutParams.token = token;
                    // The view is removed first so that re-adding works if it is still attached
                    // from an earlier show. If removal throws, the catch chain ends in a plain
                    // addView.
                    mWindowManager.removeViewImmediate(mPopView);
                    mWindowManager.addView(mPopView, mLayoutParams);
                    ISSHOW = true;
                    // Clearing the activity makes any retry already queued return at once.
                    mActivity = null;
                    return;
                } catch (Exception e) {
                    try {
                        mWindowManager.removeViewImmediate(mPopView);
                        mWindowManager.addView(mPopView, mLayoutParams);
                        mActivity = null;
                    } catch (Exception e1) {

                        mWindowManager.addView(mPopView, mLayoutParams);
                        mActivity = null;
                    }
                    ISSHOW = true;
                }
            }
            // Reached when no token was found or after the fallback adds; the token in the params
            // is cleared before the next attempt is posted.
            count += 1;
            mLayoutParams.token = null;
            if (count < 10 && mLayoutParams != null)
                mHandler.postDelayed(mGetTokenRunnable, 800);
        }
    }

    // 放手后自动靠近左右两边的动画
    private class AnimationTimerTask extends TimerTask {
        /**
         * Target x and signed change per tick, fixed when the task is created from the x at
         * release.
         */
        int mDestX;
        int mStepX;

        public AnimationTimerTask() {

            // Example: a width of 1080 and x of 700 give the destination 1080 minus the view width
            // and a step of 38. With x at 0, which stays so because dragging only changes y, the
            // destination and step are both 0.
            if (mLayoutParams.x > (mWidth / 2)) {
                mDestX = mWidth - mPopView.getWidth();
                mStepX = (mWidth - mLayoutParams.x) / 10;
            } else {
                mDestX = 0;
                mStepX = -(mLayoutParams.x / 10);
            }
        }

        public void run() {

            // When the remaining distance is within one step, x lands exactly on the target so the
            // equality check below can stop the task.
            if (Math.abs(mDestX - mLayoutParams.x) <= Math.abs(mStepX)) {
                mLayoutParams.x = mDestX;
            } else {
                mLayoutParams.x += mStepX;
            }

            try {
                // The timer runs on its own thread, so the window update is posted to mHandler,
                // which is bound to the thread that created this object.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                    }
                });

            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            // Both the task and the timer are cancelled so the timer thread ends; the next release
            // creates a fresh pair.
            if (mLayoutParams.x == mDestX) {
                mAnimationTask.cancel();
                mAnimationTimer.cancel();
            }
        }
    }

    /**
     * Listener notified after a click and after the window is removed.
     */
    public interface FloatingLayerListener {
        public void onShow();

        public void onClose();
        public void onClick();
    }

    /**
     * Stores the listener only once an instance exists, and returns the shared instance for
     * chaining.
     */
    public FloatingLayer setListener(FloatingLayerListener floatingLayerListener) {
        if (sFloatingLayer != null)
            mListener = floatingLayerListener;
        return sFloatingLayer;
    }

    public boolean isPlaying(){
        return isPlaying;
    }
}
