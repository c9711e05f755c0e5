package com.zalsalix.codetoknow.ui.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 消息列表
 * <p>
 * One page of queryMessage. The list starts empty, so a reply without messageList still gives a
 * list that can be added from.
 */

public class MessageBean {
    private List<MessageListBean> messageList = new ArrayList<>();

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    /**
     * One message. expand is kept by the client only: it remembers whether the row was opened.
     */
    public static class MessageListBean {
        //标题
        private String title;
        //时间
        private String createDate;
        //内容
        private String content;
        //是否展开(客户端)
        private boolean expand;

        public String getTitle() {
            return title;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
