// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry here serves: runtime
// permissions as an RxJava 2 Observable. request(...) checks the permissions when subscribed
// (ContextCompat.checkSelfPermission) and emits once whether all of them are granted, then
// completes. For the ones not granted it also asks the system (ActivityCompat.requestPermissions),
// so that the user's answer counts at the next request; it does not wait for that answer, since
// receiving it would need a fragment of its own in the activity.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class RxPermissions {

    /** Request code of the system permission dialog (the low 16 bits, as FragmentActivity requires). */
    private static final int REQUEST_CODE = 0x4e1;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    return true;
                }
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
                return false;
            }
        });
    }
}
