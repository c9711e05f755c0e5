/*
 * Shows a discovery screen: a toolbar styled by the saved theme and a list of apps whose header
 * holds a banner and a task list, all filled from one network reply. onCreateView inflates and
 * binds the views, and onViewCreated reads the theme and builds the theme folder path before
 * initView styles the toolbar and starts the request. On success setAppView must run before
 * setHeaderView, because the header is added to the adapter the first one creates. Taps launch
 * other installed apps with a store fallback, open a web page or show a dialog. onDestroyView
 * clears the bindings and cancels a pending request.
 */
package com.zalsalix.codetoknow.ui.main;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.net.CommonsSubscriber;
import com.zalsalix.codetoknow.net.RequestUtils;
import com.zalsalix.codetoknow.request.RequestBody;
import com.zalsalix.codetoknow.ui.dealquestion.FindMainActivity;
import com.zalsalix.codetoknow.ui.dialog.RotateScreenDialogFragment;
import com.zalsalix.codetoknow.ui.main.bean.FindInfo;
import com.zalsalix.codetoknow.ui.main.search.CommWebActivityH5;
import com.zalsalix.codetoknow.utils.BannerLayout;
import com.zalsalix.codetoknow.utils.PreferenceUtils;
import com.zalsalix.codetoknow.widget.FloatingLayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class FindFragment extends Fragment {

    /**
     * These four fields are set by ButterKnife.inject in onCreateView and set back to null by
     * ButterKnife.reset in onDestroyView, so they are only usable between those two calls.
     */
    @InjectView(R.id.find_tool_bar_tv)
    TextView findToolBarTv;
    @InjectView(R.id.find_tool_bar)
    Toolbar findToolBar;
    @InjectView(R.id.find_recycler)
    RecyclerView findRecycler;
    @InjectView(R.id.tool_bar_parent)
    LinearLayout toolBarParent;

    /**
     * Shared by the click listeners of every app item; each matched tap replaces it before
     * starting the activity.
     */
    private Intent intent;

    /**
     * "default" selects the built-in toolbar color; any other value names a folder under filePath
     * that holds the theme's images.
     */
    private String currentTheme;
    /**
     * Ends with a separator, so a theme name and a file name can be appended directly.
     */
    private String filePath;

    /**
     * Stays null until the discovery reply arrives; setHeaderView depends on it being set first.
     */
    private BaseQuickAdapter<FindInfo.AppListBean, BaseViewHolder> appAdapter;
    /**
     * Kept so onDestroyView can cancel the discovery request.
     */
    private Subscription subscription;


    public static FindFragment newInstance() {
        Bundle args = new Bundle();
        FindFragment fragment = new FindFragment();
        // The arguments bundle is empty, so the fragment takes no input state.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        // Must run before any bound field is read; initView uses all four of them.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentTheme = PreferenceUtils.getPrefString(getActivity(), "currentTheme", "default");
        // For a package com.example.app this gives <external
        // storage>/Android/data/com.example.app/files/Download/.
        filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator
                + "Android" + File.separator +
                "data" + File.separator +
                getActivity().getPackageName() + File.separator +
                "files" + File.separator + "Download" + File.separator;
        // Runs last because it needs both currentTheme and filePath.
        initView();
    }

    private void initView() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(findToolBar);
        if (!currentTheme.equals("default")) {
            // Color.parseColor throws IllegalArgumentException if the saved fx_color string is not
            // a valid color; white is used when none is saved.
            findToolBarTv.setTextColor(Color.parseColor(PreferenceUtils.getPrefString(getActivity(), "fx_color", "#FFFFFF")));
            // setBackground exists only from API 16; on older devices a themed toolbar keeps the
            // layout's own background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Drawable.createFromPath returns null when the file is missing or cannot be
                // decoded, which leaves the toolbar with no background.
                toolBarParent.setBackground(Drawable.createFromPath(filePath + currentTheme + "/bg_navigation@3x.png"));
            }
        } else {
            toolBarParent.setBackgroundColor(Color.parseColor("#64e2fd"));
        }

        // Only onSuccess is overridden here; other outcomes are left to CommonsSubscriber.
        subscription = RequestUtils.createApi().getDiscoveryInfo(new RequestBody(getActivity())).compose(RequestUtils.handleResult())
                .subscribe(new CommonsSubscriber<FindInfo>() {
                    @Override
                    protected void onSuccess(FindInfo findInfo) {
                        // Order matters: setHeaderView adds its header to appAdapter, which
                        // setAppView creates.
                        setAppView(findInfo);
                        setHeaderView(findInfo);
                    }
                });
    }

    private void setAppView(FindInfo findInfo) {
        appAdapter = new BaseQuickAdapter<FindInfo.AppListBean, BaseViewHolder>(R.layout.item_find_recycler, findInfo.getAppList()) {
            @Override
            protected void convert(BaseViewHolder helper, FindInfo.AppListBean item) {
                ImageView itemFindRecyclerPic=helper.getView(R.id.item_find_recycler_pic);
                // Glide ties the load to this fragment's lifecycle and shows the default user icon
                // if the image fails to load.
                Glide.with(FindFragment.this).load(item.getImg()).error(R.drawable.icon_defalut_user).into(itemFindRecyclerPic);
                helper.setText(R.id.item_find_recycler_title, item.getName());
                helper.setText(R.id.item_find_recycler_content, item.getDesc() );
                helper.getView(R.id.content_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item name must equal one of five fixed names exactly. Each case
                        // starts a fixed activity of another app in a new task and, if that app is
                        // not installed, opens its store page. A name matching no case starts
                        // nothing, and a null name throws NullPointerException in the switch.
                        switch (item.getName()) {
                            case "高考机器人":
                                intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(new ComponentName("com.splendor.mrobot.highSchoolExamSchool", "com.splendor.mrobot.ui.WelcomeActivity"));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    goToMarket(getActivity(), "com.splendor.mrobot.highSchoolExamSchool");
                                }
                                break;
                            case "中考机器人":
                                intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(new ComponentName("com.splendor.mrobot.examSchool", "com.splendor.mrobot.ui.WelcomeActivity"));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    goToMarket(getActivity(), "com.splendor.mrobot.examSchool");
                                }
                                break;
                            case "口语机器人":
                                intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(new ComponentName("com.zalsalix.parent", "com.zalsalix.parent.ui.welcome.SplashActivity"));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    goToMarket(getActivity(), "com.zalsalix.parent");
                                }
                                break;
                            case "小学机器人":
                                intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(new ComponentName("com.splendor.mrobot2.primaryschool", "com.splendor.mrobot2.ui.guide.LauncherActivity"));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    goToMarket(getActivity(), "com.splendor.mrobot2.primaryschool");
                                }
                                break;
                            case "中学机器人":
                                intent = new Intent();
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(new ComponentName("com.splendor.mrobot2.highschool", "com.splendor.mrobot2.ui.guide.LauncherActivity"));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    goToMarket(getActivity(), "com.splendor.mrobot2.highschool");
                                }
                                break;
                        }
                        // Runs after every tap, including one whose name matched no case.
                        FloatingLayer.getInstance(FindFragment.this.getContext()).exit();
                    }
                });
            }
        };
        // This replaces the list's adapter each time a reply arrives.
        findRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        findRecycler.setAdapter(appAdapter);
    }

    private void setHeaderView(FindInfo findInfo) {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_find_recycler, null);
        BannerLayout bannerLayout = header.findViewById(R.id.header_find_banner);
        // position indexes the banner list; urls below is built in the same order, so tapping
        // image i opens the page of banner i.
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), CommWebActivityH5.class);
                Bundle bundle = new Bundle();
                bundle.putString("jsType", "share");//js调用方法类型
                bundle.putString("pUrl", findInfo.getBanner().get(position).getValue());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        RecyclerView headerRecycler = header.findViewById(R.id.header_find_recycler);

        // An empty banner list gives an empty url list.
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < findInfo.getBanner().size(); i++) {
            urls.add(findInfo.getBanner().get(i).getImg());
        }
        bannerLayout.setViewUrls(urls);

        // This adapter drives only the task list inside the header.
        BaseQuickAdapter taskAdapter = new BaseQuickAdapter<FindInfo.DisInfoBean, BaseViewHolder>(R.layout.item_find_recycler, findInfo.getDisInfo()) {
            @Override
            protected void convert(BaseViewHolder helper, FindInfo.DisInfoBean item) {
                // The first keyword match wins; a name containing neither keyword leaves the image
                // view unchanged.
                if (item.getTaskName().contains("中考")) {
                    helper.setImageResource(R.id.item_find_recycler_pic, R.drawable.zhong_icon);
                } else if (item.getTaskName().contains("高考")) {
                    helper.setImageResource(R.id.item_find_recycler_pic, R.drawable.gao_icon);
                }
                helper.setText(R.id.item_find_recycler_title, item.getTaskName());
                helper.setText(R.id.item_find_recycler_content, item.getTaskContent());
                helper.getView(R.id.content_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The intent is passed to RotateScreenDialogFragment instead of being
                        // started here; the three extras come from the tapped task.
                        Intent intent = new Intent(getActivity(), FindMainActivity.class);
                        intent.putExtra("flag", item.getCl1());
                        intent.putExtra("taskId", item.getId());
                        intent.putExtra("materialId", item.getMaterialId());
                        // The dialog is shown with an empty tag.
                        RotateScreenDialogFragment.newInstance(intent).show(getActivity().getSupportFragmentManager(),"");
                    }
                });
            }
        };
        // The task list gets its own layout manager, separate from the outer app list.
        headerRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        headerRecycler.setAdapter(taskAdapter);
        // The header goes on the app list adapter set in setAppView, not on the task adapter above.
        appAdapter.addHeaderView(header);
    }

    public static void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the four bound fields to null; code that runs after this and reads them would get a
        // NullPointerException.
        ButterKnife.reset(this);
        // Drops a discovery reply still on its way, so it cannot reach the cleared fields.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
