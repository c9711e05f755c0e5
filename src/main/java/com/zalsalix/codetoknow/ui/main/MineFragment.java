/*
 * Shows the signed-in user's profile page: avatar, name, sex icon, region and voucher count, plus
 * rows that open other screens. onCreateView inflates the layout and binds the fields through the
 * generated injector. onViewCreated reads the saved theme name and builds the download folder
 * path. onResume, for a logged-in user only, calls initView, which fetches the profile on an IO
 * thread, fills the views on the main thread and then applies the theme. The request's
 * subscription is kept so that onDestroyView can cancel it after the views are unbound, and taps
 * reach the two onClick overloads, each of which starts one activity.
 */
package com.zalsalix.codetoknow.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.net.Response;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.main.civastore.CivaStoreActivity;
import com.zalsalix.codetoknow.ui.main.couponcenter.CouponCenterActivity;
import com.zalsalix.codetoknow.ui.main.mistake.MistakeBookActivity;
import com.zalsalix.codetoknow.ui.message.MessageActivity;
import com.zalsalix.codetoknow.ui.setting.FeedbackActivity;
import com.zalsalix.codetoknow.ui.setting.HelpActivity;
import com.zalsalix.codetoknow.ui.setting.SettingActivity;
import com.zalsalix.codetoknow.ui.setting.UserInfoActivity;
import com.zalsalix.codetoknow.ui.setting.bean.UserInfo;
import com.zalsalix.codetoknow.utils.BaseUtils;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineFragment extends Fragment {
    @InjectView(R.id.mine_user_head)
    CircleImageView mineUserHead;
    @InjectView(R.id.mine_user_name)
    TextView mineUserName;
    @InjectView(R.id.mine_user_sex)
    ImageView mineUserSex;
    @InjectView(R.id.mine_user_info_rl)
    RelativeLayout mineUserInfoRl;
    @InjectView(R.id.mine_voucher_tv)
    TextView mineVoucherTv;
    @InjectView(R.id.mine_setting_ll)
    RelativeLayout mineSettingLl;
    @InjectView(R.id.mine_area_tv)
    TextView mineAreaTv;
    @InjectView(R.id.mine_card_rl)
    RelativeLayout mineCardRl;
    @InjectView(R.id.mine_btn_message)
    ImageView mineBtnMessage;
    @InjectView(R.id.find_tool_bar_tv)
    TextView findToolBarTv;
    @InjectView(R.id.find_tool_bar)
    Toolbar findToolBar;
    @InjectView(R.id.mine_feedback_rl)
    RelativeLayout mineFeedbackRl;
    @InjectView(R.id.mine_help_rl)
    RelativeLayout mineHelpRl;
    @InjectView(R.id.fragment_mine_roof_ll)
    AutoLinearLayout fragmentMineRoofLl;
    @InjectView(R.id.tool_bar_parent)
    LinearLayout toolBarParent;
    @InjectView(R.id.tv_taocan)
    TextView tvTaocan;
    @InjectView(R.id.mine_taocan_rl)
    RelativeLayout mineTaocanRl;
    @InjectView(R.id.tv_feedback)
    TextView tvFeedback;
    @InjectView(R.id.tv_help_center)
    TextView tvHelpCenter;
    @InjectView(R.id.tv_setting)
    TextView tvSetting;
    @InjectView(R.id.iv_taocan)
    ImageView ivTaocan;
    @InjectView(R.id.iv_feedback)
    ImageView ivFeedback;
    @InjectView(R.id.iv_help_center)
    ImageView ivHelpCenter;
    @InjectView(R.id.iv_setting)
    ImageView ivSetting;
    @InjectView(R.id.iv_mistake_book)
    ImageView ivMistakeBook;
    @InjectView(R.id.tv_mistake_book)
    TextView tvMistakeBook;
    @InjectView(R.id.mine_mistake_book_rl)
    RelativeLayout mineMistakeBookRl;

    private String filepath; // 下载到sd卡中的路径
    private String currentTheme; // 换肤
    /**
     * Holds the most recent profile request started by initView; each onResume with a logged-in
     * user replaces it.
     */
    private Subscription subscription;

    /**
     * The arguments are an empty Bundle, and nothing in this class reads them.
     */
    public static MineFragment newInstance() {
        Bundle bundle = new Bundle();
        MineFragment mineFragment = new MineFragment();
        mineFragment.setArguments(bundle);
        return mineFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing the container still lets the XML's layout params be resolved
        // against it.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        view.setFitsSystemWindows(true);
        // From here until onDestroyView, every @InjectView field refers to a view in this
        // hierarchy.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 换肤
        currentTheme = PreferenceUtils.getPrefString(getActivity(), "currentTheme", "default");
        // Example: with external storage at /storage/emulated/0 and package p, the result is
        // /storage/emulated/0/Android/data/p/files/Download/. The trailing separator lets a theme
        // folder name be appended directly.
        filepath = Environment.getExternalStorageDirectory().getAbsoluteFile()
                + File.separator + "Android" + File.separator + "data"
                + File.separator + getActivity().getPackageName()
                + File.separator + "files" + File.separator + "Download" + File.separator;
    }

    private void initView() {
        // subscribeOn(io) keeps the network call off the main thread. observeOn(mainThread) makes
        // onSuccess run where the views may be touched.
        subscription = RequestUtils.createApi().findUserMessage(new RequestBody(getActivity())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonsSubscriber<Response<UserInfo>>() {
                    @Override
                    protected void onSuccess(Response<UserInfo> response) {
                        // The views are filled only when the return code equals the literal
                        // "0000". For any other code, the server's returnInfo text is shown as a
                        // short toast.
                        if (response.getReturnNo().equals("0000")) {
                            final String url = response.getContent().getUrl();
                            // Glide.with(this fragment) ties the load to the fragment's lifecycle.
                            // If the load fails, the default user icon is shown.
                            Glide.with(MineFragment.this)
                                    .load(url)
                                    .error(R.drawable.icon_defalut_user)
                                    .into(mineUserHead);
                            mineAreaTv.setText(response.getContent().getProvince());
                            String ticketNum = response.getContent().getTicketNum();
                            // The count is inserted between the two fixed phrases as given; a
                            // ticketNum of "3" gives 点播券3张.
                            mineVoucherTv.setText("点播券" + ticketNum + "张");
                            // Example: a 10-character name is cut to its first 8 characters plus
                            // "...", which is 11 characters shown. A name of exactly 8 characters
                            // is left unchanged.
                            if (response.getContent().getName().length() > 8) {
                                response.getContent().setName(response.getContent().getName().substring(0, 8) + "...");
                            }
                            mineUserName.setText(response.getContent().getName());
                            PreferenceUtils.setPrefString(getActivity(), "headimg", url);
                            // Only the exact literal "男" selects the boy icon. Any other value,
                            // including an empty string, selects the girl icon.
                            if (response.getContent().getSex().equals("男")) {
                                mineUserSex.setImageResource(R.drawable.icon_sex_boy);
                            } else {
                                mineUserSex.setImageResource(R.drawable.icon_sex_girl);
                            }
                        } else {
                            Toast.makeText(getActivity(), response.getReturnInfo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // This runs right after subscribing, not when the reply arrives, so the theme is applied
        // even while the request is still pending.
        initTheme();
    }

    private void initTheme() {
        //初始化皮肤
        if (!currentTheme.equals("default")) {
            // View.setBackground exists only from API 16. Below that, a non-default theme leaves
            // the background, icons and title color as the layout set them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Drawable.createFromPath returns null when the file is missing or cannot be
                // decoded, and setBackground(null) then leaves the header with no background.
                fragmentMineRoofLl.setBackground(Drawable.createFromPath(filepath + currentTheme+"/"+"bg_mine@3x.png"));
                ivTaocan.setImageURI(Uri.parse(filepath + currentTheme+"/"+"icon_mine_package@3x.png"));
                ivFeedback.setImageURI(Uri.parse(filepath + currentTheme+"/"+"icon_mine_idea@3x.png"));
                ivHelpCenter.setImageURI(Uri.parse(filepath + currentTheme+"/"+"icon_mine_help@3x.png"));
                ivSetting.setImageURI(Uri.parse(filepath + currentTheme+"/"+"icon_mine_set@3x.png"));
                // The stored grzx_color must be in a form that Color.parseColor accepts, such as
                // "#RRGGBB"; otherwise it throws IllegalArgumentException. When no color is
                // stored, the title is white.
                findToolBarTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(getActivity(), "grzx_color", "#FFFFFF")));
            }
        }else{
            // The default theme uses only the bundled background; the icons keep their layout
            // images.
            fragmentMineRoofLl.setBackgroundResource(R.drawable.bg_mine);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user is not logged in, neither the request nor the theme runs, and the views
        // keep whatever the layout gave them.
        boolean login = BaseUtils.isLogin(getActivity());
        if (login) {
            initView();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls every bound field through the generated reset.
        ButterKnife.reset(this);
        // Drops a profile reply still on its way, so it cannot reach the views nulled above.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @OnClick({R.id.mine_btn_message, R.id.mine_setting_ll, R.id.mine_user_info_rl, R.id.mine_voucher_tv, R.id.mine_feedback_rl, R.id.mine_help_rl, R.id.mine_mistake_book_rl})
    public void onClick(View view) {
        // Each of the seven ids listed in @OnClick starts one activity from the host activity. The
        // package row's id is not among them, because its listener calls the other overload.
        switch (view.getId()) {
            case R.id.mine_btn_message:
                getActivity().startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.mine_setting_ll:
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.mine_user_info_rl:
                getActivity().startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.mine_voucher_tv:
                getActivity().startActivity(new Intent(getActivity(), CouponCenterActivity.class));
                break;
            case R.id.mine_feedback_rl:
                getActivity().startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.mine_help_rl:
                getActivity().startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
            case R.id.mine_mistake_book_rl:
                getActivity().startActivity(new Intent(getActivity(), MistakeBookActivity.class));
                break;
        }
    }

    @OnClick(R.id.mine_taocan_rl)
    public void onClick() {
        getActivity().startActivity(new Intent(getActivity(), CivaStoreActivity.class));
    }

}
