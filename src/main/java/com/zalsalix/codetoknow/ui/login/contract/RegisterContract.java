/*
 * Declares the two sides of the registration screen's view–presenter pairing: the view reports
 * submit outcomes and starts a countdown, and the presenter sends a verification code.
 */
package com.zalsalix.codetoknow.ui.login.contract;

import com.zalsalix.codetoknow.base.BasePresenter;
import com.zalsalix.codetoknow.base.BaseView;

public class RegisterContract {

    public interface View extends BaseView<Presenter> {
        void submit();

        void submitSuccess();

        void submiteError();

        void startCountdown(String sendType);
    }

    public interface Presenter extends BasePresenter {
        void sendVerificationCode(String mobile, String type, String sendType);
    }

}
