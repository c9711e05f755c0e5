package com.zalsalix.codetoknow.ui.setting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能: 皮肤分类
 * <p>
 * One entry of getThemeDataList: a skin type and the skins under it.
 */

public class ChangeSkin {
    //分类名称
    private String type;
    //该分类下的皮肤
    private List<ListBean> list;

    public String getType() {
        return type;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One skin. It travels to SkinInfoActivity as a Serializable extra, so it and its colour bean
     * are Serializable. skinId "111111" is the built-in default skin.
     */
    public static class ListBean implements Serializable {
        private String skinId;
        //封面
        private String imgUrl;
        private String skinName;
        //大小(MB)
        private String skinVolume;
        //介绍
        private String skinIntroduce;
        //预览图
        private List<String> skinPreview;
        //下载地址
        private String downLoadUrl;
        //颜色
        private ColorBean color;

        public String getSkinId() {
            return skinId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSkinName() {
            return skinName;
        }

        public String getSkinVolume() {
            return skinVolume;
        }

        public String getSkinIntroduce() {
            return skinIntroduce;
        }

        public List<String> getSkinPreview() {
            return skinPreview;
        }

        public String getDownLoadUrl() {
            return downLoadUrl;
        }

        public ColorBean getColor() {
            return color;
        }

        /**
         * The skin's colours as hex strings such as #4cabd2, stored in preferences when the skin
         * is applied.
         */
        public static class ColorBean implements Serializable {
            //TitleView
            private String syTitle;
            private String signLogin;
            //未点击颜色
            private String unClick;
            //点击颜色
            private String click;
            //主色
            private String ty;
            //选中颜色
            private String fx;
            //个人中心
            private String grzx;

            public String getSyTitle() {
                return syTitle;
            }

            public String getSignLogin() {
                return signLogin;
            }

            public String getUnClick() {
                return unClick;
            }

            public String getClick() {
                return click;
            }

            public String getTy() {
                return ty;
            }

            public String getFx() {
                return fx;
            }

            public String getGrzx() {
                return grzx;
            }
        }
    }
}
