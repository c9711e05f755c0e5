package com.zalsalix.codetoknow.ui.onlinetrain.play;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.zalsalix.codetoknow.AppAplication;
import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.event.WatchEvent;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.utils.RxBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Video player. The video "video/&lt;key&gt;.mp4" on the server is read through the local DRM
 * server that AppAplication keeps running. When the player closes (back or the end of the video),
 * the video is saved as played (savePlayRecord with its id), and a video opened from a list
 * (position >= 0) is reported as watched with a WatchEvent.
 */
public class MediaPlayActivity extends BaseActivity {
    private static final String VIDEO_KEY = "videoKey";
    private static final String VIDEO_ID = "videoId";
    private static final String POSITION = "position";

    private int position;

    /**
     * @param videoId  the video's id on the server, saved as played when the player closes
     * @param position the row of the list the video was picked from, or -1
     */
    public static void startAction(Context context, String videoKey, String videoId, int position) {
        Intent intent = new Intent(context, MediaPlayActivity.class);
        intent.putExtra(VIDEO_KEY, videoKey);
        intent.putExtra(VIDEO_ID, videoId);
        intent.putExtra(POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_media_play;
    }

    @Override
    protected void initView() {
        position = getIntent().getIntExtra(POSITION, -1);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPlay();
            }
        });
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finishPlay();
            }
        });
        videoView.setVideoURI(Uri.parse(playUrl(getIntent().getStringExtra(VIDEO_KEY))));
        videoView.start();
    }

    private String playUrl(String videoKey) {
        int port = ((AppAplication) getApplication()).getDrmServerPort();
        try {
            return "http://127.0.0.1:" + port + "/?url="
                    + URLEncoder.encode(Constant.BASE_URL + "video/" + videoKey + ".mp4", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBackPressed() {
        finishPlay();
    }

    private void finishPlay() {
        RequestBody body = new RequestBody(this);
        body.setId(getIntent().getStringExtra(VIDEO_ID));
        RequestUtils.createApi().savePlayRecord(body).compose(RequestUtils.<String>handleResult())
                .subscribe(new CommonsSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                    }
                });
        if (position >= 0) {
            WatchEvent watchEvent = new WatchEvent();
            watchEvent.setSee(true);
            watchEvent.setPosition(position);
            RxBus.getDefault().post(watchEvent);
        }
        finish();
    }
}
