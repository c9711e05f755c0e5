package com.zalsalix.codetoknow.ui.onlinetrain.event;

/**
 * description : 匹配填空的空格更新事件
 * <p>
 * Posted on RxBus when a choice is picked for a blank: index is the blank (0-based), isChoosed
 * whether it now holds a choice, body the choice text shown after its number.
 */
public class EventUpdateMatchCloze {

    public int index;
    public boolean isChoosed;
    public String body;

    public EventUpdateMatchCloze(int index, boolean isChoosed, String body) {
        this.index = index;
        this.isChoosed = isChoosed;
        this.body = body;
    }
}
