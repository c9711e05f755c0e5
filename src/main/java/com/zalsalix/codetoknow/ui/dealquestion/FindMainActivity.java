/*
 * Shows a landscape reading-training hub whose content depends on the "flag" extra ("zk" or "gk"):
 * the user's avatar and ticket count, today's reading target, up to four micro-class slots and a
 * banner. initView reads the intent extras and wires the title bar. onResume forces landscape and
 * calls getData, which sends four separate requests. Their callbacks fill the views and keep id,
 * userName, finishLevels, the micro-class list and its URLs in fields. onClick reads those fields
 * to build intents, so what it sends depends on which responses have already arrived. A scan
 * result coming back under REQUESTCODE is checked by codeExist, which opens a code search screen
 * or an answer web page.
 */
package com.zalsalix.codetoknow.ui.dealquestion;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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

import butterknife.ButterKnife;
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
import com.zalsalix.codetoknow.ui.main.find.PrivateLetterActivity;
import com.zalsalix.codetoknow.ui.main.mistake.MistakeBookLandscapeActivity;
import com.zalsalix.codetoknow.ui.main.search.CommWebActivityH5;
import com.zalsalix.codetoknow.ui.onlinetrain.TrainingEntranceActivity;
import com.zalsalix.codetoknow.ui.setting.bean.UserInfo;
import com.zalsalix.codetoknow.ui.utils.ToastUtils;
import com.zalsalix.codetoknow.utils.AppManager;
import com.zalsalix.codetoknow.utils.IntentUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindMainActivity extends BaseActivity {
    @InjectView(R.id.title)
    CommTitleLayout title;
    @InjectView(R.id.zk_user_info_head_icon)
    CircleImageView zkUserInfoHeadIcon;
    @InjectView(R.id.zk_user_info_head_fl)
    FrameLayout zkUserInfoHeadFl;
    @InjectView(R.id.zk_user_info_quan_num)
    TextView zkUserInfoQuanNum;
    @InjectView(R.id.coupon_rl)
    RelativeLayout couponRl;
    @InjectView(R.id.mistake_book_tv)
    TextView mistakeBookTv;
    @InjectView(R.id.private_message_rl)
    RelativeLayout privateMessageRl;
    @InjectView(R.id.time_axis_rl)
    RelativeLayout timeAxisRl;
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
    @InjectView(R.id.people_num_ll)
    LinearLayout peopleNumLl;
    @InjectView(R.id.zk_reading_rl)
    RelativeLayout zkReadingRl;
    @InjectView(R.id.zk_micro_class_rl)
    LinearLayout zkMicroClassRl;
    @InjectView(R.id.zk_micro_class_pos_0_tv)
    TextView zkMicroClassPos0Tv;
    @InjectView(R.id.zk_micro_class_pos_1_tv)
    TextView zkMicroClassPos1Tv;
    @InjectView(R.id.zk_micro_class_pos_2_tv)
    TextView zkMicroClassPos2Tv;
    @InjectView(R.id.zk_micro_class_pos_3_tv)
    TextView zkMicroClassPos3Tv;
    /**
     * Last micro-class list from getData, handed whole to TrainingEntranceActivity; null until the
     * first response arrives.
     */
    private List<MicroClassroomList> microClassroomLists;
    /**
     * Video-class URLs for the list items at index 2 and 3. They are set only when the list has
     * three or four entries; otherwise they keep earlier values, null at first.
     */
    private String wktUrl2;
    private String wktUrl3;
    /**
     * Compared only with "zk" and "gk". Any other value gets no title image or className, and
     * micro-class and mistake-book launches treat it like "gk" with type "4". equals is called on
     * it directly, so the "flag" extra must be present.
     */
    private String flag;
    /**
     * Request code for the scanner; onActivityResult acts only on results carrying it.
     */
    private static final int REQUESTCODE = 301;
    @InjectView(R.id.btn_reading_mission)
    ImageView btnReadingMission;
    /**
     * taskId comes from the intent and is sent on as calendarId, commitId and the time-axis
     * screen's taskId. id below is the task id returned by getUserNowTaskInfo and sent as taskId
     * to ReadingBreakActivity.
     */
    private String taskId;
    private String userId;
    private String id;
    private String className;
    /**
     * Set by getUserNowTaskInfo; stays 0 until that answers, and onClick sends it as finishLevel.
     */
    private int finishLevels;
    private String userName;
    @InjectView(R.id.zk_banner)
    ImageView zkBanner;
    private String materialId;

    @Override
    protected int getContentView() {
        return R.layout.activity_find_main_2;
    }

    /**
     * Reads userId from preferences (empty string when unset) and the flag, taskId and materialId
     * extras, then sets up the title bar's scan and back buttons.
     */
    @Override
    protected void initView() {
        userId = PreferenceUtils.getPrefString(this, Constant.USERID, "");
        setStatusBarColor(Color.BLACK);
        flag = getIntent().getStringExtra("flag");
        // Chooses the title image by flag; any other flag leaves the layout's default title.
        if (flag.equals("zk")) {
            title.setTitleRes(R.drawable.icon_title_zk);
        } else if (flag.equals("gk")) {
            title.setTitleRes(R.drawable.icon_title_gk);
        }
        taskId = getIntent().getStringExtra("taskId");
        materialId = getIntent().getStringExtra("materialId");
        // Opens the scanner with scanType "search_land" and waits for a result; the answer returns
        // in onActivityResult under REQUESTCODE.
        title.setRightOnClickListener(R.drawable.icon_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("scanType", "search_land");
                IntentUtils.startActivityForResult(FindMainActivity.this,
                        CaptureActivity.class, bundle,REQUESTCODE);
            }
        });
        // The back arrow leads where onBackPressed does: Main2Activity on tab 1, after which
        // AppManager's finishActivity is called.
        title.image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("target_tab",1);
                IntentUtils.startActivity(FindMainActivity.this, Main2Activity.class, bundle);
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so the injected view fields can be used only from
        // this point on.
        ButterKnife.inject(this);
    }

    /**
     * Runs on every onResume, so each return to the screen refetches all data and reapplies the
     * views. The four requests do not depend on one another, and their callbacks may arrive in any
     * order.
     */
    private void getData(String taskId, String materialId) {
        RequestBody body = new RequestBody(this);
        // body carries taskId, and later materialId, for the user, task and micro-class requests;
        // body1 carries only the config key for getSysConfig.
        RequestBody body1 = new RequestBody(this);
        body.setTaskId(taskId);
        // Sets the config key and className from flag; for any other flag, body1 has no content
        // and className stays null.
        if(flag.equals("zk")){
            body1.setContent("zk_hp");
            className = "中考英语专项阅读训练";
        }else if(flag.equals("gk")){
            body1.setContent("gk_hp");
            className = "高考英语专项阅读训练";
        }
        // Loads the banner image for the current config key.
        RequestUtils.createApi().getSysConfig(body1).compose(RequestUtils.<List<ConfigBean>>handleResult()).subscribe(new CommonsSubscriber<List<ConfigBean>>() {
            @Override
            protected void onSuccess(List<ConfigBean> configBeens) {
                // Uses only the first config entry's image; an empty list leaves the banner as it is.
                if (!configBeens.isEmpty()) {
                    Glide.with(FindMainActivity.this).load(configBeens.get(0).getImg()).into(zkBanner);
                }
            }
        });
        // Replaces the forwarding listener the view injector put on zkBanner, so a banner tap
        // opens CivaStoreActivity directly and never reaches onClick.
        zkBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FindMainActivity.this, CivaStoreActivity.class));
            }
        });
        // The only request here that sets its own schedulers: it works on the io scheduler and
        // delivers the callback on the main thread, where the views are changed.
        RequestUtils.createApi().findUserMessage(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonsSubscriber<Response<UserInfo>>() {
                    @Override
                    protected void onSuccess(Response<UserInfo> userInfoResponse) {
                        // userName is kept for the reading-break launch; the avatar falls back to
                        // the default user icon when loading fails.
                        userName = userInfoResponse.getContent().getName();
                        Glide.with(FindMainActivity.this).load(userInfoResponse.getContent().getUrl()).error(R.drawable.icon_defalut_user).into(zkUserInfoHeadIcon);
                        zkUserInfoQuanNum.setText("点券： " + userInfoResponse.getContent().getTicketNum());
                    }


                });
        // Keeps the finished-level count and the server's task id for onClick, and shows the
        // target text and participant count.
        RequestUtils.createApi().getUserNowTaskInfo(body).compose(RequestUtils.<UserNowTaskInfo>handleResult()).subscribe(new CommonsSubscriber<UserNowTaskInfo>() {
            @Override
            protected void onSuccess(UserNowTaskInfo userNowTaskInfo) {
                finishLevels = userNowTaskInfo.getFinishLevels();
                zkReadingTodayTargetTv.setText(userNowTaskInfo.getTaskDesc());
                zkReadingTodayTargetPeopleNum.setText(userNowTaskInfo.getCount() + "");
                id = userNowTaskInfo.getId();
            }
        });
        // Adds materialId to the shared body before it is used for the micro-class request.
        body.setMaterialId(materialId);
        RequestUtils.createApi().getMicroClassroomList(body).compose(RequestUtils.<List<MicroClassroomList>>handleResult()).subscribe
                (new CommonsSubscriber<List<MicroClassroomList>>() {
                    @Override
                    protected void onSuccess(List<MicroClassroomList> microClassroomList) {
                        microClassroomLists = microClassroomList;
                        // Show and enable every slot, then hide and disable those that have no micro class
                        for (TextView slot : new TextView[]{zkMicroClassPos0Tv, zkMicroClassPos1Tv, zkMicroClassPos2Tv, zkMicroClassPos3Tv}) {
                            slot.setEnabled(true);
                            slot.setVisibility(View.VISIBLE);
                        }
                        // The list size picks the case. Slots from index size up to 3 are disabled
                        // and set INVISIBLE, which keeps their space in the layout, and the rest
                        // show item names in order. For size 2, slots 0 and 1 show items 0 and 1,
                        // and slots 2 and 3 are hidden. A size above four matches no case, so all
                        // four slots stay shown and enabled with their earlier text.
                        switch (microClassroomList.size()) {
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
                                zkMicroClassPos0Tv.setText(microClassroomList.get(0).getName());
                                break;
                            case 2:
                                zkMicroClassPos2Tv.setEnabled(false);
                                zkMicroClassPos3Tv.setEnabled(false);
                                zkMicroClassPos2Tv.setVisibility(View.INVISIBLE);
                                zkMicroClassPos3Tv.setVisibility(View.INVISIBLE);
                                zkMicroClassPos0Tv.setText(microClassroomList.get(0).getName());
                                zkMicroClassPos1Tv.setText(microClassroomList.get(1).getName());
                                break;
                            case 3: {
                                zkMicroClassPos3Tv.setEnabled(false);
                                zkMicroClassPos3Tv.setVisibility(View.INVISIBLE);
                                zkMicroClassPos0Tv.setText(microClassroomList.get(0).getName());
                                zkMicroClassPos1Tv.setText(microClassroomList.get(1).getName());
                                zkMicroClassPos2Tv.setText(microClassroomList.get(2).getName());
                                // Only slots 2 and 3 have URL fields; with three items, wktUrl3
                                // keeps whatever an earlier response left there.
                                wktUrl2 = "http://203.0.113.1:8099/springMVC/userr/videoClass.do?&terminalType=android&" +
                                        "uId=" + userId + "&materialId=" + materialId + "&id=" + microClassroomList.get(2).getId();
                            }
                            break;
                            case 4: {
                                zkMicroClassPos0Tv.setText(microClassroomList.get(0).getName());
                                zkMicroClassPos1Tv.setText(microClassroomList.get(1).getName());
                                zkMicroClassPos2Tv.setText(microClassroomList.get(2).getName());
                                zkMicroClassPos3Tv.setText(microClassroomList.get(3).getName());
                                wktUrl2 = "http://203.0.113.1:8099/springMVC/userr/videoClass.do?&terminalType=android&" +
                                        "uId=" + userId + "&materialId=" + materialId + "&id=" + microClassroomList.get(2).getId();
                                // Built from userId, materialId and the id of the item at index 3,
                                // the same pattern as wktUrl2 uses for index 2.
                                wktUrl3 =
                                    "http://203.0.113.1:8099/springMVC/userr/videoClass.do?&terminalType=android&uId" +
                                            "=" + userId + "&materialId=" + materialId + "&id=" + microClassroomList.get(3).getId();
                            }
                            break;
                        }
                    }
                });
    }


    /**
     * Single handler for every injected clickable view; the case is chosen by view id. zk_banner
     * has no case.
     */
    @OnClick({R.id.btn_reading_go_for_it, R.id.zk_micro_class_pos_0_tv,
            R.id.zk_micro_class_pos_1_tv, R.id.zk_micro_class_pos_2_tv, R.id.zk_micro_class_pos_3_tv, R.id
            .coupon_rl, R.id.mistake_book_tv, R.id.time_axis_rl, R.id.private_message_rl, R.id.zk_banner})
    public void onClick(View view) {
        // Shared intent for the reading, mistake-book and time-axis cases; the micro-class cases
        // build their own.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_reading_go_for_it:
                // id and finishLevels come from getUserNowTaskInfo and userName from
                // findUserMessage. If those have not answered yet, id and userName go out as null
                // and finishLevel as 0.
                intent.putExtra("taskId", id);
                intent.putExtra("calendarId", taskId);
                intent.putExtra("flag", flag);
                intent.putExtra("commitId", taskId);//传的是calendar表中的id
                intent.putExtra("userName", userName);
                intent.putExtra("className", className);
                intent.putExtra("finishLevel", finishLevels);
                intent.setClass(FindMainActivity.this, ReadingBreakActivity.class);
                startActivity(intent);
                break;
            case R.id.zk_micro_class_pos_0_tv:
                // The four micro-class cases differ only in pos. Each sends type "3" for "zk" and
                // "4" otherwise, the whole list and both URLs, which may still be null.
                Intent intent1 = new Intent(FindMainActivity.this, TrainingEntranceActivity.class);
                if (flag.equals("zk")) {
                    intent1.putExtra("type", "3");
                } else {
                    intent1.putExtra("type", "4");
                }
                intent1.putExtra("pos", "0");
                intent1.putExtra("list", (Serializable) microClassroomLists);
                intent1.putExtra("target_type", "target_wkt");
                intent1.putExtra("pUrl3", wktUrl3);
                intent1.putExtra("pUrl2", wktUrl2);
                startActivity(intent1);
                break;
            case R.id.zk_micro_class_pos_1_tv:
                Intent intent2 = new Intent(FindMainActivity.this, TrainingEntranceActivity.class);
                if (flag.equals("zk")) {
                    intent2.putExtra("type", "3");
                } else {
                    intent2.putExtra("type", "4");
                }
                intent2.putExtra("pos", "1");
                intent2.putExtra("target_type", "target_wkt");
                intent2.putExtra("list", (Serializable) microClassroomLists);
                intent2.putExtra("pUrl3", wktUrl3);
                intent2.putExtra("pUrl2", wktUrl2);
                startActivity(intent2);
                break;
            case R.id.zk_micro_class_pos_2_tv:
                Intent intent3 = new Intent(FindMainActivity.this, TrainingEntranceActivity.class);
                if (flag.equals("zk")) {
                    intent3.putExtra("type", "3");
                } else {
                    intent3.putExtra("type", "4");
                }
                intent3.putExtra("pos", "2");
                intent3.putExtra("target_type", "target_wkt");
                intent3.putExtra("list", (Serializable) microClassroomLists);
                intent3.putExtra("pUrl3", wktUrl3);
                intent3.putExtra("pUrl2", wktUrl2);
                startActivity(intent3);
                break;

            case R.id.zk_micro_class_pos_3_tv:
                Intent intent4 = new Intent(FindMainActivity.this, TrainingEntranceActivity.class);
                if (flag.equals("zk")) {
                    intent4.putExtra("type", "3");
                } else {
                    intent4.putExtra("type", "4");
                }
                intent4.putExtra("pos", "3");
                intent4.putExtra("target_type", "target_wkt");
                intent4.putExtra("list", (Serializable) microClassroomLists);
                intent4.putExtra("pUrl3", wktUrl3);
                intent4.putExtra("pUrl2", wktUrl2);
                startActivity(intent4);
                break;
            // Opens the store, the same screen a banner tap opens.
            case R.id.coupon_rl:
                startActivity(new Intent(this, CivaStoreActivity.class));
                break;
            // Reuses the shared intent; only type tells the mistake book whether "zk" applies.
            case R.id.mistake_book_tv:
                intent.setClass(FindMainActivity.this, MistakeBookLandscapeActivity.class);
                if (flag.equals("zk")) {
                    intent.putExtra("type", "3");
                } else {
                    intent.putExtra("type", "4");
                }
                startActivity(intent);
                break;
            // Sends the intent's taskId, not the id returned by the server.
            case R.id.time_axis_rl:
                intent.putExtra("taskId", taskId);//传的是calendar表中的id
                intent.setClass(FindMainActivity.this, AxisActivity.class);
                startActivity(intent);
                break;
            case R.id.private_message_rl:
                startActivity(new Intent(this, PrivateLetterActivity.class));
                break;
        }
    }

    /**
     * Checks a scanned string with the server; null or empty input shows a toast and sends
     * nothing. On a positive answer, type "3" with base data opens the code search screen, and
     * type "3" without base data does nothing. Any other type opens an answer web page whose URL
     * embeds the scanned text and the stored user id. A null bean or a false flag shows the same
     * toast as empty input.
     */
    private void codeExist(String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showShort(this, "请确认您的二维码是否正确");
            return;
        }
        RequestBody requestBody = new RequestBody(this);
        requestBody.setParam(result);
        RequestUtils.createApi().codeExist(requestBody).compose(RequestUtils.<CodeExistBean>handleResult()).subscribe(new CommonsSubscriber<CodeExistBean>() {
            @Override
            protected void onSuccess(CodeExistBean bean) {
                if (bean!=null&&bean.isFlag()) {
                    if ("3".equals(bean.getType())&&bean.getBaseData()!=null){
                        CodeSearchActivity.startAction(FindMainActivity.this,bean.getBaseData());
                    }else if (!"3".equals(bean.getType())){
                        Intent  intent=new Intent(FindMainActivity.this,CommWebActivityH5.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("pUrl", "http://203.0.113.1:8099/springMVC/userr/answerPage.do?" +
                                "param=" + result + "&terminalType=android&" +
                                "uId=" + PreferenceUtils.getPrefString(FindMainActivity.this, Constant.USERID, ""));
                        // When disInfo is present, it supplies flag, materialId and taskId for the
                        // web page; without it, those extras are left out.
                        if(bean.getDisInfo()!=null) {
                            bundle.putString("flag",bean.getDisInfo().getCl1());
                            bundle.putString("materialId",bean.getDisInfo().getMaterialId());
                            bundle.putString("taskId",bean.getDisInfo().getId());
                        }
                        bundle.putString("target_type","target_dajx");
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }

                } else {
                    ToastUtils.showShort(FindMainActivity.this, "请确认您的二维码是否正确");

                }
            }


        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for REQUESTCODE is read, and the scan text is taken from its
        // "result" extra.
        if (resultCode == RESULT_OK && REQUESTCODE == requestCode) {
            Bundle extras = data.getExtras();
            String result = extras.getString("result");
            codeExist(result);
        }
    }

    @Override
    protected void onResume() {
        // Locks the screen to landscape before resuming; the check skips the request when
        // landscape is already set.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        // Fetching here rather than once in initView refreshes the ticket count, target and lists
        // each time the user comes back from a launched screen.
        getData(taskId, materialId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates; the activity adds no handling of configuration changes.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Starts Main2Activity on tab 1 before super handles back, so leaving this screen lands on
        // that tab.
        Bundle bundle = new Bundle();
        bundle.putInt("target_tab",1);
        IntentUtils.startActivity(this, Main2Activity.class, bundle);
        super.onBackPressed();
    }

}
