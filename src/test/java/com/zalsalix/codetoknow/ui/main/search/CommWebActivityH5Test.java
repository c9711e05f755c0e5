/*
 * Opens the in-app web page as a banner or micro-class slot does. It checks how the page treats
 * the playing music, its JavaScript bridge, and the back key. page logs in, starts music through
 * FloatingLayer, and builds the screen with the banner URL. It adds either a jsType or a
 * target_type extra, then asserts the music stopped on open. The bridge test calls the
 * H5CallBackListener registered as "share" and checks three things: the store screen, the share
 * that is sent, and closing.
 */
package com.zalsalix.codetoknow.ui.main.search;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.ServerTest;
import com.zalsalix.codetoknow.ui.interfaces.H5CallBackListener;
import com.zalsalix.codetoknow.ui.main.civastore.CivaStoreActivity;
import com.zalsalix.codetoknow.widget.FloatingLayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommWebActivityH5Test extends ServerTest {
    private static final String BANNER = "http://203.0.113.10:8099/springMVC/userr/activity.do?terminalType=android";

    /** A page opened while the music plays, as the find tab's banner (jsType "share") or a micro-class slot opens it. */
    private static CommWebActivityH5 page(String jsType) {
        logIn();
        FloatingLayer.getInstance(RuntimeEnvironment.getApplication()).playMusic();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommWebActivityH5.class).putExtra("pUrl", BANNER);
        if (jsType != null) {
            intent.putExtra("jsType", jsType);
        } else {
            intent.putExtra("target_type", "target_wkt");
        }
        CommWebActivityH5 page = Robolectric.buildActivity(CommWebActivityH5.class, intent).setup().get();
        // Every page built here must stop the music when it opens. The back test then checks
        // whether leaving starts it again.
        assertFalse(FloatingLayer.getInstance(page).isPlaying());
        return page;
    }

    private static ShadowWebView web(CommWebActivityH5 page) {
        return shadowOf((WebView) page.findViewById(R.id.webView));
    }

    @Test
    public void pageLoadsItsUrlAndAnswersItsJsCalls() {
        CommWebActivityH5 page = page("share");
        assertEquals(BANNER, web(page).getLastLoadedUrl());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("no music ball on a web page", FloatingLayer.ISSHOW);
        // The interface is fetched by the name the page registered, so its methods run as the
        // page's script would call them.
        H5CallBackListener js = javascriptInterface(page, "share");

        js.goToPay();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        started(page, CivaStoreActivity.class);

        js.shareBtn();
        // Once the share completes, the page is told through a javascript: URL. The shared link
        // carries terminalType and the logged-in user's id.
        waitFor(() -> "javascript:shareSuccess()".equals(web(page).getLastLoadedUrl()));
        assertEquals("http://203.0.113.10:8099/springMVC/userr/shareIndex.do?terminalType=android&uId=u-1001", OnekeyShare.getLastShare().getUrl());
        assertTrue(OnekeyShare.getLastShare().getImagePath().endsWith("share_banner.png"));

        js.closeGame();
        waitFor(page::isFinishing);
    }

    @Test
    public void backAsksThePageToCloseOnceLoadedAndElseLeavesWithTheMusic() {
        // A micro-class page that is still loading finishes on back, and the music plays again.
        CommWebActivityH5 loading = page(null);
        loading.onBackPressed();
        assertTrue(loading.isFinishing());
        assertTrue(FloatingLayer.getInstance(loading).isPlaying());

        CommWebActivityH5 loaded = page(null);
        WebView view = (WebView) loaded.findViewById(R.id.webView);
        // Calling onPageFinished by hand marks the page loaded and hides the loading layer. From
        // then on, back runs the page's close() instead of finishing. A page opened with jsType
        // "share" still finishes on back, even when loaded.
        web(loaded).getWebViewClient().onPageFinished(view, BANNER);
        assertEquals(View.GONE, loaded.findViewById(R.id.rlayout_loading).getVisibility());
        loaded.onBackPressed();
        assertEquals("javascript:close()", web(loaded).getLastLoadedUrl());
        assertFalse(loaded.isFinishing());

        CommWebActivityH5 shared = page("share");
        web(shared).getWebViewClient().onPageFinished((WebView) shared.findViewById(R.id.webView), BANNER);
        shared.onBackPressed();
        assertTrue(shared.isFinishing());
    }
}
