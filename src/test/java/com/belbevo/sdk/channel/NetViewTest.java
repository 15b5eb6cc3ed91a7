/*
 * Builds a NetView inside a live activity and checks its bar layout. It then checks how the
 * progress strip follows loading by calling the WebChromeClient's onProgressChanged directly,
 * since no page is ever loaded.
 */
package com.belbevo.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;

import com.belbevo.sdk.channel.UI.LoadResources;
import com.belbevo.sdk.channel.UI.NetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetViewTest {

    @Test
    public void buildsInActivityAndProgressStripFollowsLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadResources.init(activity);
        NetView netView = new NetView(activity);
        activity.setContentView(netView);

        assertNotNull(netView.getBarView().getBackground());
        assertEquals(View.INVISIBLE, netView.getBarView().getLeftBtn().getVisibility());
        // The back button is the bar's right button and the content text is the bar's title.
        assertEquals(netView.getBarView().getRightBtn(), netView.getBackBtn());
        assertEquals(netView.getBarView().getTitleTv(), netView.getContentTv());
        assertEquals(View.GONE, netView.getProgressTv().getVisibility());

        WebChromeClient client = shadowOf(netView.getWebView()).getWebChromeClient();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        client.onProgressChanged(netView.getWebView(), 40);
        assertEquals(View.VISIBLE, netView.getProgressTv().getVisibility());
        // The width is screen width times progress divided by 100, multiplied before the integer
        // division. For example, 320 px at 40 gives 128 px.
        assertEquals(screenWidth * 40 / 100, netView.getProgressTv().getLayoutParams().width);
        client.onProgressChanged(netView.getWebView(), 100);
        // At 100 the strip is hidden again.
        assertEquals(View.GONE, netView.getProgressTv().getVisibility());
    }
}
