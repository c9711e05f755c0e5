// Stand-in for ShareSDK (cn.sharesdk.framework), which no registry here serves: the callback that
// learns how a share ended (action is what was done, e.g. a share).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
