/*
 * Holds the solution-analysis data for one practice as a tree of plain beans. The outer object
 * carries practice-level settings and one BigQuestionBean, which holds a list of
 * SmallQuestionBean, each with its own list of AnswerBean. Values go in through the setters and
 * come out through the getters. No method here checks or transforms them, except
 * AnswerBean.getItemType, which derives the list-row kind from imgKey. The three nested classes
 * implement Serializable; the outer class does not.
 */
package com.zalsalix.codetoknow.ui.onlinetrain.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * description :习题解析的实体类
 * <p>
 * Analysis view of one practice. The top-level fields match PracticeDetail's, but its big
 * question has no imgKey or videoId and its answers carry no user state.
 */
public class AnalysisBean {

    /**
     * Practice-level settings. The int fields default to 0 when never set and the reference fields
     * default to null, so callers must check bigQuestion for null before walking into the
     * questions.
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
     * One passage-level question; its smallQuestion list is the only route from the outer object
     * down to individual sub-questions and their answers.
     */
    public static class BigQuestionBean implements Serializable {

        private String id;
        private String questionTitle;
        private String questionContent;
        private String translateContent;
        private String videoKey;
        private List<SmallQuestionBean> smallQuestion;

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
         * Returns the stored list itself, not a copy, so changes a caller makes to it are seen
         * through this bean; it is null if never set.
         */
        public List<SmallQuestionBean> getSmallQuestion() {
            return smallQuestion;
        }

        public void setSmallQuestion(List<SmallQuestionBean> smallQuestion) {
            this.smallQuestion = smallQuestion;
        }

        /**
         * One sub-question with its ordering number seqNo, its own video and image keys, and the
         * answer list whose entries getItemType classifies one by one.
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
            /**
             * Stored and returned as the same reference, with no copy or null check in either
             * accessor.
             */
            private List<AnswerBean> answer;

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
             * One answer choice, implementing the adapter library's MultiItemEntity so a
             * multi-type list adapter can ask each answer for its row kind through getItemType;
             * isRight is stored as a plain int with no range check.
             */
            public static class AnswerBean implements Serializable, MultiItemEntity {

                private String id;
                private String answerContent;
                private int isRight;
                private String imgKey;
                /**
                 * Item-type values returned by getItemType: TEXT is 1 and IMG is 2, the same
                 * numbers PracticeDetail's AnswerBean returns, so both answer classes produce
                 * equal results for an equal imgKey.
                 */
                public final static int TEXT = 1;
                public final static int IMG = 2;
                /**
                 * Written only by getItemType, which recomputes it on every call, so the returned
                 * value follows the current imgKey even after a later setImgKey.
                 */
                private int itemType;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                /**
                 * Declared between accessors; its position in the class has no effect on how it is
                 * stored or read.
                 */
                private int seqNo;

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
                 * Classifies the answer by comparing imgKey with the string "-1": an exact match
                 * means a text answer, anything else means an image answer.
                 */
                @Override
                public int getItemType() {
                    // Calling equals on the literal rather than on imgKey keeps a null imgKey from
                    // throwing; null falls to IMG, and only the exact "-1" yields TEXT, so imgKey
                    // "-1" returns 1 while imgKey "img_01" returns 2.
                    if ("-1".equals(imgKey)) {
                        itemType = TEXT;
                    } else {
                        itemType = IMG;
                    }
                    return itemType;
                }
            }
        }
    }
}
