package com.zalsalix.codetoknow.ui.main.bean;

import java.util.List;

/**
 * 功能: 发现页数据
 * <p>
 * Content of getDiscoveryInfo: the app list, the banner and the exam tracks (disInfo).
 */

public class FindInfo {
    private List<AppListBean> appList;
    private List<BannerBean> banner;
    private List<DisInfoBean> disInfo;

    public List<AppListBean> getAppList() {
        return appList;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<DisInfoBean> getDisInfo() {
        return disInfo;
    }

    /**
     * One app. The name picks which app a tap opens.
     */
    public static class AppListBean {
        //图标
        private String img;
        private String name;
        //描述
        private String desc;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * One banner page: img is the picture, value the web page it opens.
     */
    public static class BannerBean {
        private String img;
        private String value;

        public String getImg() {
            return img;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * One exam track task; cl1 is its track ("zk" or "gk").
     */
    public static class DisInfoBean {
        private String taskName;
        private String taskContent;
        private String cl1;
        private String id;
        private String materialId;

        public String getTaskName() {
            return taskName;
        }

        public String getTaskContent() {
            return taskContent;
        }

        public String getCl1() {
            return cl1;
        }

        public String getId() {
            return id;
        }

        public String getMaterialId() {
            return materialId;
        }
    }
}
