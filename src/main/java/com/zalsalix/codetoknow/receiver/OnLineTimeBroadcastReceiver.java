package com.zalsalix.codetoknow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalix.codetoknow.widget.FloatingLayer;

/**
 * Registered by every screen for the home key (ACTION_CLOSE_SYSTEM_DIALOGS) and the screen
 * going off: the user leaves the app, so the background music stops. The music ball keeps its
 * state and starts the music again on the next screen shown.
 */
public class OnLineTimeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        FloatingLayer.getInstance(context.getApplicationContext()).exit();
    }
}
