package com.zalsalix.codetoknow.ui.message;

/**
 * The "私信" tab: the same paged list as the system messages, of message type "1".
 */
public class PrivateMessageFragment extends SystemMessageFragment {

    @Override
    protected String messageType() {
        return "1";
    }
}
