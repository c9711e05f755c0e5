// Stand-in for the Alipay SDK (com.alipay.sdk.app), which no registry here serves: the billing
// call. There is no payment service in this build, so payV2 never takes a payment: every call
// answers unpaid, as Alipay does when the user cancels (resultStatus "6001", result ""), and
// nothing can make it answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String USER_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /** Answers the order as not paid: keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", USER_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消：本机没有支付服务");
        return result;
    }
}
