package com.zalsalix.codetoknow.ui.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能: 扫码结果
 * <p>
 * Content of codeExist. flag false means the code is unknown. type "3" carries baseData, a video
 * list; any other type opens the answer page, with disInfo naming the task when present.
 */

public class CodeExistBean {
    //码是否存在
    private boolean flag;
    //码类型
    private String type;
    //视频数据
    private BaseDataBean baseData;
    //任务信息
    private DisInfoBean disInfo;

    public boolean isFlag() {
        return flag;
    }

    public String getType() {
        return type;
    }

    public BaseDataBean getBaseData() {
        return baseData;
    }

    public DisInfoBean getDisInfo() {
        return disInfo;
    }

    /**
     * Travels to CodeSearchActivity as a Serializable extra, together with its video list.
     */
    public static class BaseDataBean implements Serializable {
        //标题
        private String title;
        private List<VideoListBean> videoList;

        public String getTitle() {
            return title;
        }

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        /**
         * One video. An empty time means not watched yet; the list sets a time once a video has
         * been watched.
         */
        public static class VideoListBean implements Serializable {
            //视频名称
            private String name;
            //观看时间
            private String time;
            //视频key
            private String key;
            //视频id
            private String id;

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getKey() {
                return key;
            }

            public String getId() {
                return id;
            }
        }
    }

    /**
     * The task the code belongs to: cl1 is the track ("zk" or "gk").
     */
    public static class DisInfoBean {
        private String cl1;
        private String materialId;
        private String id;

        public String getCl1() {
            return cl1;
        }

        public String getMaterialId() {
            return materialId;
        }

        public String getId() {
            return id;
        }
    }
}
