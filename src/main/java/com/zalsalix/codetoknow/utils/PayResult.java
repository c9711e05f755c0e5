package com.zalsalix.codetoknow.utils;

import java.util.Map;

/**
 * The result map of an Alipay payV2 call: resultStatus is the status code, result the signed
 * reply text.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
