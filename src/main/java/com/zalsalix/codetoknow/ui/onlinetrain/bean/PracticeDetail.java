/*
 * Holds one practice as a tree of beans that Gson fills from JSON. Each level (the practice,
 * BigQuestionBean, SmallQuestionBean, AnswerBean) has a static objectFromData that parses a JSON
 * string into that level, and Gson walks the nested fields and typed lists, so one parse of the
 * top level fills the whole tree. Every class here, the outer one included, implements
 * Serializable. AnswerBean adds two mutable fields, cacheAnswer and userSelected, beside the
 * parsed answer data, and derives its list-row type from imgKey for the adapter library's
 * MultiItemEntity.
 */
package com.zalsalix.codetoknow.ui.onlinetrain.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * description : 习题详细的实体类
 */
public class PracticeDetail implements Serializable {

    /**
     * Gson matches JSON keys to these field names exactly, since no field carries a name
     * annotation; an absent key leaves an int at 0 and a reference at null.
     */
    private String id;
    private String practiceTitle;
    private String practiceDetail;
    private int jump;
    private int limitRule;
    private int limitTime;
    private String themeTitle;
    private int themeType;
    private BigQuestionBean bigQuestion;


    /**
     * Parses a JSON string into a whole practice tree in one call, building a fresh Gson each
     * time; malformed JSON makes Gson throw JsonSyntaxException rather than return a partial
     * object.
     */
    public static PracticeDetail objectFromData(String str) {

        return new Gson().fromJson(str, PracticeDetail.class);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPracticeTitle() {
        return practiceTitle;
    }

    public void setPracticeTitle(String practiceTitle) {
        this.practiceTitle = practiceTitle;
    }

    public String getPracticeDetail() {
        return practiceDetail;
    }

    public void setPracticeDetail(String practiceDetail) {
        this.practiceDetail = practiceDetail;
    }

    public int getJump() {
        return jump;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    public int getLimitRule() {
        return limitRule;
    }

    public void setLimitRule(int limitRule) {
        this.limitRule = limitRule;
    }

    public int getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public void setThemeTitle(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    public int getThemeType() {
        return themeType;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    public BigQuestionBean getBigQuestion() {
        return bigQuestion;
    }

    public void setBigQuestion(BigQuestionBean bigQuestion) {
        this.bigQuestion = bigQuestion;
    }

    /**
     * Passage-level question holding the list of sub-questions; Gson builds SmallQuestionBean
     * elements for smallQuestion from the field's declared generic type.
     */
    public static class BigQuestionBean implements Serializable {

        private String id;
        private String imgKey;
        private String videoId;
        private String questionTitle;
        private String questionContent;
        private String translateContent;
        private String videoKey;
        private List<SmallQuestionBean> smallQuestion;

        /**
         * Parses a JSON object that holds just the big question, for a caller that has that
         * fragment on its own rather than a whole practice.
         */
        public static BigQuestionBean objectFromData(String str) {

            return new Gson().fromJson(str, BigQuestionBean.class);
        }

        public String getImgKey() {
            return imgKey;
        }

        public void setImgKey(String imgKey) {
            this.imgKey = imgKey;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public void setQuestionTitle(String questionTitle) {
            this.questionTitle = questionTitle;
        }

        public String getQuestionContent() {
            return questionContent;
        }

        public void setQuestionContent(String questionContent) {
            this.questionContent = questionContent;
        }

        public String getTranslateContent() {
            return translateContent;
        }

        public void setTranslateContent(String translateContent) {
            this.translateContent = translateContent;
        }

        public String getVideoKey() {
            return videoKey;
        }

        public void setVideoKey(String videoKey) {
            this.videoKey = videoKey;
        }

        /**
         * Returns the stored list itself, so a caller that edits it, or the answers inside it,
         * edits this practice; null when the JSON had no smallQuestion key.
         */
        public List<SmallQuestionBean> getSmallQuestion() {
            return smallQuestion;
        }

        public void setSmallQuestion(List<SmallQuestionBean> smallQuestion) {
            this.smallQuestion = smallQuestion;
        }

        /**
         * One sub-question; its answer list carries both parsed choice data and per-answer fields
         * that callers can set after parsing.
         */
        public static class SmallQuestionBean implements Serializable {

            private String id;
            private String questionContent;
            private String questionKeyword;
            private String questionKeyword2;
            private String questionParse;
            private int seqNo;
            private String videoKey;
            private String imgKey;
            private String pssName;
            private List<AnswerBean> answer;

            /**
             * Same single-level parse as the other objectFromData methods, for a sub-question JSON
             * object on its own.
             */
            public static SmallQuestionBean objectFromData(String str) {

                return new Gson().fromJson(str, SmallQuestionBean.class);
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getQuestionContent() {
                return questionContent;
            }

            public void setQuestionContent(String questionContent) {
                this.questionContent = questionContent;
            }

            public String getQuestionKeyword() {
                return questionKeyword;
            }

            public void setQuestionKeyword(String questionKeyword) {
                this.questionKeyword = questionKeyword;
            }

            public String getQuestionKeyword2() {
                return questionKeyword2;
            }

            public void setQuestionKeyword2(String questionKeyword2) {
                this.questionKeyword2 = questionKeyword2;
            }

            public String getQuestionParse() {
                return questionParse;
            }

            public void setQuestionParse(String questionParse) {
                this.questionParse = questionParse;
            }

            public int getSeqNo() {
                return seqNo;
            }

            public void setSeqNo(int seqNo) {
                this.seqNo = seqNo;
            }

            public String getVideoKey() {
                return videoKey;
            }

            public void setVideoKey(String videoKey) {
                this.videoKey = videoKey;
            }

            public String getImgKey() {
                return imgKey;
            }

            public void setImgKey(String imgKey) {
                this.imgKey = imgKey;
            }

            public String getPssName() {
                return pssName;
            }

            public void setPssName(String pssName) {
                this.pssName = pssName;
            }

            public List<AnswerBean> getAnswer() {
                return answer;
            }

            public void setAnswer(List<AnswerBean> answer) {
                this.answer = answer;
            }

            /**
             * One answer choice. id, seqNo, answerContent, isRight and imgKey mirror the answer
             * JSON, while cacheAnswer and userSelected are extra state reached through their own
             * accessors. None of the fields is transient, so all of them are included when the
             * tree is Java-serialized.
             */
            public static class AnswerBean implements Serializable, MultiItemEntity {

                private String id;
                private int seqNo;
                private String answerContent;
                private int isRight;
                private String imgKey;


                /**
                 * Initialized to a single space rather than null, so getCacheAnswer returns " "
                 * for a new answer or one parsed from JSON without a cacheAnswer key; Gson keeps
                 * this initializer because the class has an implicit no-argument constructor.
                 */
                private String cacheAnswer = " ";
                /**
                 * Defaults to 0 and is changed through setUserSelected; nothing in this class
                 * reads it to alter other fields.
                 */
                private int userSelected;

                /**
                 * Parses one answer JSON object; cacheAnswer still starts as " " and userSelected
                 * as 0 unless the JSON names them.
                 */
                public static AnswerBean objectFromData(String str) {

                    return new Gson().fromJson(str, AnswerBean.class);
                }

                public String getCacheAnswer() {
                    return cacheAnswer;
                }

                public void setCacheAnswer(String cacheAnswer) {
                    this.cacheAnswer = cacheAnswer;
                }

                public int getUserSelected() {
                    return userSelected;
                }

                public void setUserSelected(int userSelected) {
                    this.userSelected = userSelected;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public int getSeqNo() {
                    return seqNo;
                }

                public void setSeqNo(int seqNo) {
                    this.seqNo = seqNo;
                }

                public String getAnswerContent() {
                    return answerContent;
                }

                public void setAnswerContent(String answerContent) {
                    this.answerContent = answerContent;
                }

                public int getIsRight() {
                    return isRight;
                }

                public void setIsRight(int isRight) {
                    this.isRight = isRight;
                }

                public String getImgKey() {
                    return imgKey;
                }

                public void setImgKey(String imgKey) {
                    this.imgKey = imgKey;
                }

                /**
                 * Holds getItemType's last result; it is not transient, so it is serialized with
                 * the answer even though each getItemType call rewrites it.
                 */
                private int itemType;

                // 1: text answer (imgKey "-1"), 2: image answer
                @Override
                public int getItemType() {
                    // equals is called on the literal so a null imgKey does not throw and is
                    // treated as an image answer: imgKey "-1" gives 1, imgKey "img_01" gives 2,
                    // and an answer whose JSON lacks the imgKey key keeps null and also gives 2.
                    if ("-1".equals(imgKey)) {
                        itemType = 1;
                    } else {
                        itemType = 2;
                    }
                    return itemType;
                }
            }
        }
    }
}
