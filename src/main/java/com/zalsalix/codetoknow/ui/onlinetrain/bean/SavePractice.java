package com.zalsalix.codetoknow.ui.onlinetrain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * description : 提交答案的结果
 * <p>
 * Content of savePractice: the score and the videos for the questions. It travels to the result
 * and analysis screens as a Serializable extra, with its video list. time (seconds used) and
 * bigQuestionVideoKey are not in the reply: the practice screen sets them before passing it on.
 */
public class SavePractice implements Serializable {

    private int score;
    private List<VideoListBean> videoList;
    //用时(秒)，客户端
    private int time;
    //大题视频key，客户端
    private String bigQuestionVideoKey;

    public int getScore() {
        return score;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getBigQuestionVideoKey() {
        return bigQuestionVideoKey;
    }

    public void setBigQuestionVideoKey(String bigQuestionVideoKey) {
        this.bigQuestionVideoKey = bigQuestionVideoKey;
    }

    public static class VideoListBean implements Serializable {

        //视频名称
        private String pssName;
        private String videoKey;
        private String videoId;

        public String getPssName() {
            return pssName;
        }

        public String getVideoKey() {
            return videoKey;
        }

        public String getVideoId() {
            return videoId;
        }
    }
}
