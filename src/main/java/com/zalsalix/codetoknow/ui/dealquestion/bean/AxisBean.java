package com.zalsalix.codetoknow.ui.dealquestion.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 功能: 学习光轴
 * <p>
 * One entry of getTimeAxis. time is "yyyy-MM-dd". itemType is not in the reply: the screen sets
 * it from which of imgUrl and content are filled (1 both, 2 text only, 3 image only).
 */

public class AxisBean implements MultiItemEntity {
    //图片地址
    private String imgUrl;
    //文字
    private String content;
    //日期
    private String time;
    //布局类型(客户端)
    private int itemType;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
