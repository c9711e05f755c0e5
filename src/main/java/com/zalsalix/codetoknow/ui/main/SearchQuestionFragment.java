/*
 * A tab fragment that lets a logged-in user scan a QR code and look that code up on the server.
 * Views are found both by findViewById and by ButterKnife injection. onViewCreated reads the theme
 * and login state from preferences, and onResume refreshes the greeting and fetches the banner
 * text. Tapping the scan image starts CaptureActivity through the host activity, and the host
 * passes the result back to onTabActivityResult. That hands the code to codeExist, which opens a
 * native search screen or a web answer page depending on the returned type.
 */
package com.zalsalix.codetoknow.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalsalix.codetoknow.Constant;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.login.LoginActivity;
import com.zalsalix.codetoknow.ui.main.bean.CodeExistBean;
import com.zalsalix.codetoknow.ui.main.bean.ConfigBean;
import com.zalsalix.codetoknow.ui.main.search.CommWebActivityH5;
import com.zalsalix.codetoknow.ui.utils.ToastUtils;
import com.zalsalix.codetoknow.utils.BaseUtils;
import com.zalsalix.codetoknow.utils.CommonDialog;
import com.zalsalix.codetoknow.utils.IntentUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.zalsalix.codetoknow.widget.MarqueeTextView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.io.File;
import java.util.List;

/**
 * 扫码搜题的fragment
 */
public class SearchQuestionFragment extends Fragment implements View.OnClickListener, Main2Activity.OnTabActivityResultListener, MainActivity.OnTabActivityResultListener {
    /**
     * Tags the scan request so that onTabActivityResult ignores results that belong to other
     * requests.
     */
    private static final int REQUESTCODE = 300;
    CommonDialog loginDialog;
    private View view;
    private ImageView image_scan;
    private MarqueeTextView txtv_tips;
    private ImageView img_close;
    private TextView txtv_tips2;
    private RelativeLayout rlayout_ad;
    /**
     * Directory that holds the downloaded theme folders. It ends with a separator, so a theme name
     * and a file name can be appended directly.
     */
    private String filepath;

    /**
     * An empty string means logged out. It is read again in onResume so that a login made
     * elsewhere is picked up.
     */
    private String token = "";
    private String userName = "";
    /**
     * Name of a theme folder under filepath, or "default" for the built-in look, which initTheme
     * leaves untouched.
     */
    private String currentTheme;

    public static SearchQuestionFragment newInstance() {
        Bundle args = new Bundle();
        SearchQuestionFragment fragment = new SearchQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_question, container, false);
        image_scan = view.findViewById(R.id.image_scan);
        txtv_tips = view.findViewById(R.id.txtv_tips);
        img_close = view.findViewById(R.id.img_close);
        txtv_tips2 = view.findViewById(R.id.txtv_tips2);
        rlayout_ad = view.findViewById(R.id.rlayout_ad);
        // Injection is still needed after the lookups above, because fragmentSearchQuestionRoofBg,
        // which initTheme uses, is set only here.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        filepath = Environment.getExternalStorageDirectory().getAbsoluteFile()
                + File.separator + "Android" + File.separator + "data"
                + File.separator + getActivity().getPackageName()
                + File.separator + "files" + File.separator + "Download" + File.separator;
        currentTheme = PreferenceUtils.getPrefString(getActivity(), "currentTheme", "default");
        // Must run after filepath and currentTheme are set, since initTheme builds every file path
        // from both.
        initTheme();
        token = PreferenceUtils.getPrefString(getActivity(), Constant.TOKEN, "");
        userName = PreferenceUtils.getPrefString(getActivity(), Constant.USERNAME, "");
        image_scan.setOnClickListener(this);
        txtv_tips2.setOnClickListener(this);
        img_close.setOnClickListener(this);
        txtv_tips.requestFocus();
        txtv_tips2.setText(userName + ",欢迎使用");

        //监听Activity的返回值
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setOnTabActivityResult(this);
        else
            ((Main2Activity) getActivity()).setOnTabActivityResult(this);

    }

    private void initTheme() {
        // View.setBackground exists only from API 16 (JELLY_BEAN) onward. Below that, or with the
        // default theme, the layout's own images and colors stay.
        if (!currentTheme.equals("default") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragmentSearchQuestionRoofBg.setBackground(Drawable.createFromPath(filepath+currentTheme+"/bg_search@3x.png"));
            rlayout_ad.setBackground(Drawable.createFromPath(filepath+currentTheme+"/bg_searchtitle@3x.png"));
            image_scan.setImageURI(Uri.parse(filepath+currentTheme+"/bg_searchbutton@3x.png"));
            img_close.setImageURI(Uri.parse(filepath+currentTheme+"/bg_searchdelete@3x.png"));
            // The colors come from stored strings, falling back to "#ffffff" and "#64e2fd".
            // Color.parseColor throws IllegalArgumentException on a malformed value.
            txtv_tips2.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(getActivity(),"sign_login", "#ffffff")));
            txtv_tips.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(getActivity(), "sy_title", "#64e2fd")));
        }
    }

    /**
     * Requests the system config for content "sm". Logged-out users are sent with uId "0". Only
     * the first entry's value is used. An empty list or an empty value leaves both the tip text
     * and the banner as they were.
     */
    private void getSysConfig() {
        RequestBody body = new RequestBody(getActivity());
        body.setContent("sm");
        if (!BaseUtils.isLogin(getActivity()))
            body.setuId("0");
        RequestUtils.createApi().getSysConfig(body).compose(RequestUtils.handleResult())
                .subscribe(new CommonsSubscriber<List<ConfigBean>>() {
                    @Override
                    protected void onSuccess(List<ConfigBean> bean) {
                        if (bean != null && bean.size() > 0) {
                            String text = bean.get(0).getValue();
                            if (!TextUtils.isEmpty(text)) {
                                txtv_tips.setText(text);
                                // The banner reappears only while "showad" is still true. The
                                // default is true, and this class only ever writes false.
                                if (PreferenceUtils.getPrefBoolean(getActivity(), "showad", true))
                                    rlayout_ad.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The image and the greeting text share one case. When logged out, the image asks through
        // a dialog and the text goes straight to login. When logged in, only the image starts a
        // scan and the text does nothing.
        switch (v.getId()) {
            case R.id.image_scan:
            case R.id.txtv_tips2:
                if (TextUtils.isEmpty(token)) { // 是否登录
                    if (v.getId() == R.id.image_scan) {   // 图片的跳转
                        // The dialog is kept in loginDialog so its own callbacks can dismiss it.
                        // Here cancle() is the path that opens login, and clickCallBack() only
                        // closes the dialog.
                        loginDialog = new CommonDialog(getActivity(), "只是看看", "去登录", "此处需要登录才能访问哟，是否去登录~", "登录提示") {
                            @Override
                            public void clickCallBack() {
                                loginDialog.dismiss();
                            }

                            @Override
                            public void cancle() {
                                IntentUtils.startActivity(getActivity(), LoginActivity.class);
                                loginDialog.dismiss();
                            }
                        };
                        loginDialog.show();
                    } else {   // 文字的跳转
                        IntentUtils.startActivity(getActivity(), LoginActivity.class);
                    }
                } else {
                    if (v.getId() == R.id.image_scan) {   // 图片的跳转
                        Bundle bundle = new Bundle();
                        // Passes scanType "search_port" to the capture screen as an extra.
                        bundle.putString("scanType", "search_port");
                        // Started through the activity, so the result returns via the tab screen to
                        // onTabActivityResult, not to Fragment.onActivityResult.
                        IntentUtils.startActivityForResult(getActivity(), CaptureActivity.class, bundle, REQUESTCODE);
                    }
                }
                break;
            case R.id.img_close:
                // Storing false keeps the banner hidden on every later getSysConfig, not just for
                // this view.
                PreferenceUtils.setPrefBoolean(getActivity(), "showad", false);
                rlayout_ad.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from LoginActivity resumes this fragment, so the greeting switches from
        // "登录/注册" to the user name without recreating the view.
        token = PreferenceUtils.getPrefString(getActivity(), Constant.TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            txtv_tips2.setText("登录/注册");
        } else {
            userName = PreferenceUtils.getPrefString(getActivity(), Constant.USERNAME, "");
            txtv_tips2.setText(userName + ",欢迎使用");
        }
        // Runs on every resume, so the tip text is fetched each time the tab is shown again.
        getSysConfig();
    }

    /**
     * An empty or null code shows a toast and sends no request. On a reply with flag set, type "3"
     * with base data opens CodeSearchActivity, and type "3" without base data does nothing. Any
     * other type opens the web answer page. A missing reply or a false flag shows the same toast
     * as an empty code.
     */
    private void codeExist(final String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(getActivity(), "请确认您的二维码是否正确");
            return;
        }
        RequestBody body = new RequestBody(getActivity());
        body.setParam(code);
        RequestUtils.createApi().codeExist(body).compose(RequestUtils.handleResult()).subscribe(new CommonsSubscriber<CodeExistBean>() {
            @Override
            protected void onSuccess(CodeExistBean bean) {
                if (bean != null && bean.isFlag()) {
                    if ("3".equals(bean.getType()) && bean.getBaseData() != null) {
                        CodeSearchActivity.startAction(getActivity(), bean.getBaseData());
                    } else if (!"3".equals(bean.getType())) {
                        Intent openAns = new Intent(getActivity(), CommWebActivityH5.class);
                        Bundle bundle = new Bundle();
                        // Both query values are URL-encoded, so a code "a b" is sent as
                        // param=a%20b. A missing user id becomes an empty uId.
                        bundle.putString("pUrl", "http://203.0.113.46:8099/springMVC/userr/answerPage.do?param=" + Uri.encode(code) + "&terminalType=android&uId=" + Uri.encode(PreferenceUtils.getPrefString(getActivity(), Constant.USERID, "")));
                        // The task fields are optional and are added only when the reply carries
                        // dispatch info.
                        if (bean.getDisInfo() != null) {
                            bundle.putString("flag", bean.getDisInfo().getCl1());
                            bundle.putString("materialId", bean.getDisInfo().getMaterialId());
                            bundle.putString("taskId", bean.getDisInfo().getId());
                        }
                        // target_type is set on every web answer page, whether or not dispatch
                        // info is present.
                        bundle.putString("target_type", "target_dajx");
                        openAns.putExtras(bundle);
                        startActivity(openAns);
                    }
                } else {
                    ToastUtils.showShort(getActivity(), "请确认您的二维码是否正确");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the injected fields are cleared here. The private fields set in onCreateView still
        // hold their views.
        ButterKnife.reset(this);
    }

    //获取回调的方法
    @Override
    public void onTabActivityResult(int requestCode, int resultCode, Intent intent) {
        //通过回传的Intent 对象获取CaptureActivity中setResult方法的值
        //判断返回码是否为RESULT_OK，及回传的结果值
        if (resultCode == Activity.RESULT_OK && REQUESTCODE == requestCode) {
            // Assumes the returned intent carries extras. If the "result" extra is absent,
            // getString yields null and codeExist shows its "check the code" toast.
            codeExist(intent.getExtras().getString("result"));
        }
    }

    @InjectView(R.id.txtv_tips)
    MarqueeTextView txtvTips;
    @InjectView(R.id.img_close)
    ImageView imgClose;
    @InjectView(R.id.rlayout_ad)
    RelativeLayout rlayoutAd;
    @InjectView(R.id.txtv_tips2)
    TextView txtvTips2;
    /**
     * The only injected field without a findViewById counterpart. initTheme reads it, so it
     * depends on the inject call in onCreateView.
     */
    @InjectView(R.id.fragment_search_question_roof_bg)
    RelativeLayout fragmentSearchQuestionRoofBg;
}
