package com.zalsalix.codetoknow.ui.onlinetrain.bean;

import java.util.List;

/**
 * description : 提交答案的请求体
 * <p>
 * Sent as JSON by savePractice: the practice id, the user id (key "uId"), the seconds used and
 * the answers of its big question.
 */
public class SavePracticeRequestBean {

    private String id;
    private String uId;
    private String time;
    private BigQuestionBean bigQuestion;

    public void setId(String id) {
        this.id = id;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setBigQuestion(BigQuestionBean bigQuestion) {
        this.bigQuestion = bigQuestion;
    }

    public static class BigQuestionBean {

        private String id;
        private List<SmallQuestionBean> smallQuestion;

        public void setId(String id) {
            this.id = id;
        }

        public void setSmallQuestion(List<SmallQuestionBean> smallQuestion) {
            this.smallQuestion = smallQuestion;
        }

        /**
         * The answer to one small question. id stays null and result stays -1 until the question
         * is answered; then result holds what the practice screen sets.
         */
        public static class SmallQuestionBean {

            private String id;
            private String answerId;
            private int result = -1;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setAnswerId(String answerId) {
                this.answerId = answerId;
            }

            public int getResult() {
                return result;
            }

            public void setResult(int result) {
                this.result = result;
            }
        }
    }
}
