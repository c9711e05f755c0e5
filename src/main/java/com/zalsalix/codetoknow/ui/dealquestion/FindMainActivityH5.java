/*
 * Shows a landscape home screen for a reading-training track chosen by the "flag" extra ("zk" or
 * "gk"), fills it from four server requests and routes taps to other screens. initView reads the
 * user id, flag, task id and material id and sets up the title bar. onResume then calls getData on
 * every return to the foreground, which requests the banner config, user info, today's task and
 * the micro-class list. Their results go into views and into fields such as id, userName,
 * finishLevels and the wktUrl slots, which onClick later reads to build intents, so a tap made
 * before a response arrives sends whatever the field held. The title's scan button starts a QR
 * scanner whose result comes back through onActivityResult to codeExist, which asks the server
 * about the code and opens either a code-search screen or a web answer page.
 */
package com.zalsalix.codetoknow.ui.dealquestion;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;
import com.zalsalix.codetoknow.base.CommTitleLayout;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.net.Response;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.dealquestion.bean.MicroClassroomList;
import com.zalsalix.codetoknow.ui.dealquestion.bean.UserNowTaskInfo;
import com.zalsalix.codetoknow.ui.main.CodeSearchActivity;
import com.zalsalix.codetoknow.ui.main.Main2Activity;
import com.zalsalix.codetoknow.ui.main.bean.CodeExistBean;
import com.zalsalix.codetoknow.ui.main.bean.ConfigBean;
import com.zalsalix.codetoknow.ui.main.civastore.CivaStoreActivity;
import com.zalsalix.codetoknow.ui.main.search.CommWebActivityH5;
import com.zalsalix.codetoknow.ui.setting.bean.UserInfo;
import com.zalsalix.codetoknow.ui.utils.ToastUtils;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.IntentUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindMainActivityH5 extends BaseActivity {

    // 中考
    @InjectView(R.id.zk_user_info_head_icon)
    CircleImageView zkUserInfoHeadIcon;
    @InjectView(R.id.zk_user_info_head_fl)
    FrameLayout zkUserInfoHeadFl;
    @InjectView(R.id.zk_user_info_quan_num)
    TextView zkUserInfoQuanNum;
    @InjectView(R.id.zk_user_info_rl)
    LinearLayout zkUserInfoRl;
    @InjectView(R.id.zk_reading_today_target_iv)
    ImageView zkReadingTodayTargetIv;
    @InjectView(R.id.zk_reading_today_target_tv)
    TextView zkReadingTodayTargetTv;
    @InjectView(R.id.btn_reading_go_for_it)
    Button btnReadingGoForIt;
    @InjectView(R.id.zk_reading_today_target_people_num)
    TextView zkReadingTodayTargetPeopleNum;
    @InjectView(R.id.zk_reading_rl)
    RelativeLayout zkReadingRl;
    @InjectView(R.id.zk_micro_class_pos_0_tv)
    TextView zkMicroClassPos0Tv;
    @InjectView(R.id.zk_micro_class_rl)
    RelativeLayout zkMicroClassRl;
    @InjectView(R.id.title)
    CommTitleLayout title;
    @InjectView(R.id.btn_reading_mission)
    ImageView btnReadingMission;
    @InjectView(R.id.zk_micro_class_pos_1_tv)
    TextView zkMicroClassPos1Tv;
    @InjectView(R.id.zk_micro_class_pos_2_tv)
    TextView zkMicroClassPos2Tv;
    @InjectView(R.id.zk_micro_class_pos_3_tv)
    TextView zkMicroClassPos3Tv;
    @InjectView(R.id.coupon_rl)
    RelativeLayout couponRl;
    @InjectView(R.id.private_message_rl)
    RelativeLayout privateMessageRl;
    @InjectView(R.id.time_axis_rl)
    RelativeLayout timeAxisRl;
    @InjectView(R.id.people_num_ll)
    LinearLayout peopleNumLl;
    @InjectView(R.id.zk_banner)
    ImageView zkBanner;

    /**
     * Filled from the intent in initView (flag, taskId, materialId), from preferences (userId),
     * from getData's responses (id, userName) or by getData itself (className); each stays null
     * until then.
     */
    private String userId, flag, materialId, taskId, id, userName, className;
    /**
     * Level count from today's task; it stays 0 until the task request succeeds and is passed to
     * the reading screen as finishLevel.
     */
    private int finishLevels;
    /**
     * Web page addresses for micro-class slots 0 to 3, built in the micro-class response and
     * opened by onClick; a slot that has not been filled keeps null or the value from an earlier
     * load.
     */
    private String wktUrl0, wktUrl1, wktUrl2, wktUrl3;
    /**
     * Pairs the scanner launch in initView with the check in onActivityResult.
     */
    private static final int REQUESTCODE = 301;


    @Override
    protected int getContentView() {
        return R.layout.activity_find_main;
    }


    @Override
    protected void initView() {
        // An empty string is the fallback when no user id is stored, and it is later put into the
        // micro-class page addresses as is.
        userId = PreferenceUtils.getPrefString(this, Constant.USERID, "");
        // INVISIBLE rather than GONE keeps the entry's space in the layout, and disabling it keeps
        // taps from reaching its case in onClick, which does nothing anyway.
        privateMessageRl.setVisibility(View.INVISIBLE);
        privateMessageRl.setEnabled(false);

        setStatusBarColor(Color.BLACK);

        // Only "zk" and "gk" pick a title image; any other value leaves the title as the layout
        // defines it. The same flag later selects the config key and class name in getData and is
        // passed on to the reading screen.
        flag = getIntent().getStringExtra("flag");
        if (flag.equals("zk")) {
            title.setTitleRes(R.drawable.icon_title_zk);
        } else if (flag.equals("gk")) {
            title.setTitleRes(R.drawable.icon_title_gk);
        }

        // Both ids are read once here and reused by every getData call from onResume.
        taskId = getIntent().getStringExtra("taskId");
        materialId = getIntent().getStringExtra("materialId");

        // The scan result returns through onActivityResult under REQUESTCODE, where codeExist
        // handles it.
        title.setRightOnClickListener(R.drawable.icon_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("scanType", "search_land");
                IntentUtils.startActivityForResult(FindMainActivityH5.this, CaptureActivity.class, bundle, REQUESTCODE);
            }
        });

        // The back arrow and onBackPressed both send the user to Main2Activity with target_tab 1;
        // here the current activity is closed through AppManager rather than through
        // super.onBackPressed.
        title.image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("target_tab", 1);
                IntentUtils.startActivity(FindMainActivityH5.this, Main2Activity.class,bundle);
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    /**
     * 获取数据
     */

    private void getData(String taskId, String materialId) {


        // Two bodies are used because the config request carries a content key, while the other
        // three requests share body with the task id and, later, the material id.
        final RequestBody body = new RequestBody(this);
        final RequestBody body1 = new RequestBody(this);
        body.setTaskId(taskId);

        // With a flag other than "zk" or "gk", body1 gets no content and className keeps its
        // previous value.
        if (flag.equals("zk")) {
            body1.setContent("zk_hp");
            className = "中考英语专项阅读训练";
        } else if (flag.equals("gk")) {
            body1.setContent("gk_hp");
            className = "高考英语专项阅读训练";
        }

        RequestUtils.createApi().getSysConfig(body1)
                .compose(RequestUtils.<List<ConfigBean>>handleResult())
                .subscribe(new CommonsSubscriber<List<ConfigBean>>() {
                    @Override
                    protected void onSuccess(final List<ConfigBean> data) {
                        // Only the first config entry's image is used; an empty list leaves the
                        // banner image unchanged.
                        if (!data.isEmpty()) {
                            Glide.with(FindMainActivityH5.this).load(data.get(0).getImg()).into(zkBanner);
                        }
                    }
                });


        // This replaces the click listener bound at injection, so banner taps open the store
        // screen directly instead of going through onClick. It is set again on every getData call.
        zkBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FindMainActivityH5.this, CivaStoreActivity.class));
            }
        });


        // Unlike the other requests, this one sets its io and main-thread schedulers explicitly
        // and receives the whole Response wrapper, so the user data is read through getContent().
        RequestUtils.createApi().findUserMessage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonsSubscriber<Response<UserInfo>>() {

                    @Override
                    protected void onSuccess(Response<UserInfo> data) {
                        // userName is kept for the reading-screen intent built in onClick.
                        userName = data.getContent().getName();

                        // If the avatar fails to load, the default user icon is shown instead.
                        Glide.with(FindMainActivityH5.this)
                                .load(data.getContent().getUrl()).error(R.drawable.icon_defalut_user)
                                .into(zkUserInfoHeadIcon);
                        zkUserInfoQuanNum.setText("点券： " + data.getContent().getTicketNum());
                    }
                });


        RequestUtils.createApi().getUserNowTaskInfo(body).
                compose(RequestUtils.<UserNowTaskInfo>handleResult()).
                subscribe(new CommonsSubscriber<UserNowTaskInfo>() {
                    @Override
                    protected void onSuccess(UserNowTaskInfo data) {
                        // finishLevels and id are stored for onClick, which passes them to the
                        // reading screen; the description and count only update the labels.
                        finishLevels = data.getFinishLevels();
                        zkReadingTodayTargetTv.setText(data.getTaskDesc());
                        zkReadingTodayTargetPeopleNum.setText(data.getCount() + "");

                        id = data.getId();
                    }
                });

        // The material id is added to the shared body only after the user-info and task requests
        // have been subscribed, just before the micro-class request that uses it.
        body.setMaterialId(materialId);

        RequestUtils.createApi().getMicroClassroomList(body)
                .compose(RequestUtils.<List<MicroClassroomList>>handleResult())
                .subscribe(new CommonsSubscriber<List<MicroClassroomList>>() {
                    @Override
                    protected void onSuccess(final List<MicroClassroomList> data) {
                        // There are four fixed slots: pos_0 through pos_3.
                        // Each slot past the list size is disabled and made INVISIBLE so the row
                        // keeps its layout. A list longer than four matches no case, so the slots
                        // stay shown and enabled.
                        for (TextView slot : new TextView[]{zkMicroClassPos0Tv, zkMicroClassPos1Tv, zkMicroClassPos2Tv, zkMicroClassPos3Tv}) {
                            slot.setEnabled(true);
                            slot.setVisibility(View.VISIBLE);
                        }
                        // For example, a list of two items shows slots 0 and 1 with their names
                        // and builds wktUrl0 and wktUrl1 from each item's id, while slots 2 and 3
                        // are hidden and disabled and wktUrl2 and wktUrl3 are left untouched.
                        switch (data.size()) {
                            case 0:
                                zkMicroClassPos0Tv.setEnabled(false);
                                zkMicroClassPos1Tv.setEnabled(false);
                                zkMicroClassPos2Tv.setEnabled(false);
                                zkMicroClassPos3Tv.setEnabled(false);
                                zkMicroClassPos0Tv.setVisibility(View.INVISIBLE);
                                zkMicroClassPos1Tv.setVisibility(View.INVISIBLE);
                                zkMicroClassPos2Tv.setVisibility(View.INVISIBLE);
                                zkMicroClassPos3Tv.setVisibility(View.INVISIBLE);
                                break;
                            case 1:
                                zkMicroClassPos1Tv.setEnabled(false);
                                zkMicroClassPos2Tv.setEnabled(false);
                                zkMicroClassPos3Tv.setEnabled(false);
                                zkMicroClassPos1Tv.setVisibility(View.INVISIBLE);
                                zkMicroClassPos2Tv.setVisibility(View.INVISIBLE);
                                zkMicroClassPos3Tv.setVisibility(View.INVISIBLE);
                                zkMicroClassPos0Tv.setText(data.get(0).getName());
                                // Each page address joins the stored user id, the material id from
                                // the intent and the item's id as query parameters; every case
                                // below repeats the same form per slot.
                                wktUrl0 = "http://203.0.113.10:8099/springMVC/userr/videoClass.do?&terminalType=android&uId=" + userId + "&materialId=" + materialId + "&id=" + data.get(0).getId();
                                break;
                            case 2:
                                zkMicroClassPos2Tv.setEnabled(false);
                                zkMicroClassPos3Tv.setEnabled(false);
                                zkMicroClassPos2Tv.setVisibility(View.INVISIBLE);
                                zkMicroClassPos3Tv.setVisibility(View.INVISIBLE);
                                zkMicroClassPos0Tv.setText(data.get(0).getName());
                                zkMicroClassPos1Tv.setText(data.get(1).getName());
                                wktUrl0 = "http://203.0.113.10:8099/springMVC/userr/videoClass.do?&terminalType=android&uId=" + userId + "&materialId=" + materialId + "&id=" + data.get(0).getId();
                                wktUrl1 = "http://203.0.113.10:8099/springMVC/userr/videoClass.do?&terminalType=android&uId=" + userId + "&materialId=" + materialId + "&id=" + data.get(1).getId();
                                break;
                            case 3:
                                zkMicroClassPos3Tv.setEnabled(false);
                                zkMicroClassPos3Tv.setVisibility(View.INVISIBLE);
                                zkMicroClassPos0Tv.setText(data.get(0).getName());
                                zkMicroClassPos1Tv.setText(data.get(1).getName());
                                zkMicroClassPos2Tv.setText(data.get(2).getName());
                                wktUrl0 = "http://203.0.113.10:8099/springMVC/userr/videoClass.do?&terminalType=android&uId=" + userId + "&materialId=" + materialId + "&id=" + data.get(0).getId();
                                wktUrl1 = "http://203.0.113.10:8099/springMVC/userr/videoClass.do?&terminalType=android&uId=" + userId + "&materialId=" + materialId + "&id=" + data.get(1).getId();
                                wktUrl2 = "http://203.0.113.10:8099/springMVC/userr/videoClass.do?&terminalType=android&uId=" + userId + "&materialId=" + materialId + "&id=" + data.get(2).getId();
                                break;
                            case 4:
                                zkMicroClassPos0Tv.setText(data.get(0).getName());
                                zkMicroClassPos1Tv.setText(data.get(1).getName());
                                zkMicroClassPos2Tv.setText(data.get(2).getName());
                                zkMicroClassPos3Tv.setText(data.get(3).getName());
                                wktUrl0 = "http://203.0.113.10:8099/springMVC/userr/videoClass.do?&terminalType=android&uId=" + userId + "&materialId=" + materialId + "&id=" + data.get(0).getId();
                                wktUrl1 = "http://203.0.113.10:8099/springMVC/userr/videoClass.do?&terminalType=android&uId=" + userId + "&materialId=" + materialId + "&id=" + data.get(1).getId();
                                wktUrl2 = "http://203.0.113.10:8099/springMVC/userr/videoClass.do?&terminalType=android&uId=" + userId + "&materialId=" + materialId + "&id=" + data.get(2).getId();
                                wktUrl3 = "http://203.0.113.10:8099/springMVC/userr/videoClass.do?&terminalType=android&uId=" + userId + "&materialId=" + materialId + "&id=" + data.get(3).getId();
                                break;
                        }
                    }
                });
    }


    /**
     * Handles the nine click bindings made at injection. The banner id is listed here, but the
     * switch has no case for it and getData replaces the banner's listener anyway.
     */
    @OnClick({R.id.btn_reading_go_for_it,
            R.id.zk_micro_class_pos_1_tv,
            R.id.zk_micro_class_pos_2_tv, R.id.zk_micro_class_pos_3_tv,
            R.id.time_axis_rl, R.id.private_message_rl, R.id.coupon_rl
            , R.id.zk_banner, R.id.zk_micro_class_pos_0_tv})
    public void onClick(View view) {
        // The default Intent serves the branches that call setClass; the micro-class branches
        // build a new one with an explicit target.
        Intent intent = new Intent();
        switch (view.getId()) {
            // Each micro-class slot opens the web screen with the address built for it in getData;
            // a slot that getData hides is also disabled, so its taps do not arrive here.
            case R.id.zk_micro_class_pos_0_tv:
                intent = new Intent(FindMainActivityH5.this, CommWebActivityH5.class);
                intent.putExtra("target_type", "target_wkt");
                intent.putExtra("pUrl", wktUrl0);
                startActivity(intent);
                break;
            case R.id.zk_micro_class_pos_1_tv:
                intent = new Intent(FindMainActivityH5.this, CommWebActivityH5.class);
                intent.putExtra("target_type", "target_wkt");
                intent.putExtra("pUrl", wktUrl1);
                startActivity(intent);
                break;
            case R.id.zk_micro_class_pos_2_tv:
                intent = new Intent(FindMainActivityH5.this, CommWebActivityH5.class);
                intent.putExtra("target_type", "target_wkt");
                intent.putExtra("pUrl", wktUrl2);
                startActivity(intent);
                break;
            case R.id.zk_micro_class_pos_3_tv:
                intent = new Intent(FindMainActivityH5.this, CommWebActivityH5.class);
                intent.putExtra("target_type", "target_wkt");
                intent.putExtra("pUrl", wktUrl3);
                startActivity(intent);
                break;

            // Does nothing; this entry is hidden and disabled in initView.
            case R.id.private_message_rl:
                break;
            case R.id.time_axis_rl:  //时间轴
                // The time-axis screen receives the task id from the launching intent.
                intent.putExtra("taskId", taskId);
                intent.setClass(this, AxisActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_reading_go_for_it: //即沾阅读
                // The "taskId" sent here is the id from today's task response, while the launching
                // intent's taskId goes out as both calendarId and commitId. Before the task and
                // user responses arrive, id and userName are null and finishLevel is 0.
                intent.putExtra("taskId", id);
                intent.putExtra("calendarId", taskId);
                intent.putExtra("flag", flag);
                intent.putExtra("commitId", taskId);
                intent.putExtra("userName", userName);
                intent.putExtra("className", className);
                intent.putExtra("finishLevel", finishLevels);
                intent.setClass(this, ReadingBreakActivity.class);
                startActivity(intent);
                break;
            case R.id.coupon_rl:
                // Opens the same store screen as the banner listener set in getData.
                startActivity(new Intent(FindMainActivityH5.this, CivaStoreActivity.class));
                break;

        }
    }


    /**
     * Asks the server whether a scanned code is known and opens the matching screen; empty or null
     * input only shows a toast and sends no request.
     */
    private void codeExist(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(this, "请确认您的二维码是否正确");
            return;
        }
        RequestBody body = new RequestBody(this);
        body.setParam(code);
        RequestUtils.createApi().codeExist(body)
                .compose(RequestUtils.<CodeExistBean>handleResult())
                .subscribe(new CommonsSubscriber<CodeExistBean>() {
                    @Override
                    protected void onSuccess(CodeExistBean data) {
                        // A null response or a false flag shows the same toast as empty input.
                        // Type "3" opens code search only when base data is present, so type "3"
                        // without base data does nothing; any other type opens the answer page.
                        if (data != null && data.isFlag()) {
                            if ("3".equals(data.getType()) && data.getBaseData() != null) {
                                CodeSearchActivity.startAction(FindMainActivityH5.this, data.getBaseData());
                            } else if (!"3".equals(data.getType())) {
                                Intent intent = new Intent(FindMainActivityH5.this, CommWebActivityH5.class);
                                Bundle bundle = new Bundle();
                                // The answer-page address carries the raw code and the stored user
                                // id, which is read from preferences again here rather than taken
                                // from the userId field.
                                bundle.putString("pUrl", "http://203.0.113.10:8099/springMVC/userr/answerPage.do?param=" + code + "&terminalType=android&uId="
                                        + PreferenceUtils.getPrefString(FindMainActivityH5.this, Constant.USERID, ""));
                                // Distribution info is optional; when present, its flag, material
                                // id and task id go to the web screen under the same key names
                                // this activity reads from its own intent.
                                if (data.getDisInfo() != null) {
                                    bundle.putString("flag", data.getDisInfo().getCl1());
                                    bundle.putString("materialId", data.getDisInfo().getMaterialId());
                                    bundle.putString("taskId", data.getDisInfo().getId());
                                }
                                bundle.putString("target_type", "target_dajx");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.showShort(FindMainActivityH5.this, "请确认您的二维码是否正确");
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base activity still receives every result; only a successful
        // return for REQUESTCODE is handled here.
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (resultCode == RESULT_OK && REQUESTCODE == requestCode) {
            Bundle bundle = data.getExtras();
            // The scanner's text comes back under the "result" extra and may be null, which
            // codeExist treats like an empty code.
            String scanResult = bundle.getString("result");
            codeExist(scanResult);
        }
    }

    @Override
    protected void onResume() {
        // The screen is forced into landscape before super.onResume, and the check skips the
        // request when that orientation is already set.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        // getData runs on every resume, including the return from the scanner or any screen opened
        // from here, so all four requests are sent again and the views are refreshed each time.
        getData(taskId, materialId);
    }

    @Override
    public void onBackPressed() {
        // Opens Main2Activity on tab 1 before super finishes this activity, the same as the title
        // bar's back arrow.
        Bundle bundle = new Bundle();
        bundle.putInt("target_tab", 1);
        IntentUtils.startActivity(this, Main2Activity.class,bundle);
        super.onBackPressed();
    }
}
