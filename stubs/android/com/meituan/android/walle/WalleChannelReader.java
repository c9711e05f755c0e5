// Stand-in for Walle (com.meituan.android.walle), which no registry here serves: it reads the
// distribution channel that the packaging step writes into the APK signing block. This build is
// not packaged by Walle and no channel is written into it, so there is never a channel to read and
// getChannel answers null, as the library does for an APK without one.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
