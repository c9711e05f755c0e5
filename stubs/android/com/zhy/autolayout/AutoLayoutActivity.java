// Stand-in for AutoLayout (com.zhy.autolayout), which no registry here serves: the base activity of
// the app's screens. The library scales layouts to a design size; this build shows layouts at their
// own dp sizes, so it is a plain AppCompatActivity (support action bar and fragment manager).
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
