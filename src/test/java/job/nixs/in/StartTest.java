/*
 * Checks what each screen loads as it starts. A launcher intent makes MainActivity load the feed
 * page with JavaScript, DOM storage and wide viewport on and zoom off. ViewjobActivity loads its
 * intent's link only when that link is an http or https address. Both tests read the superWebView
 * field directly and take the last URL its shadow recorded.
 */
package job.nixs.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What each screen loads when Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLoadsTheFeedWithItsSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

        // startsWith lets further query parameters follow the fixed prefix.
        assertTrue(shadowOf(main.superWebView).getLastLoadedUrl()
                .startsWith("http://feed.portal.example/p/amp.html?m=1&utm_source=DKK_APP"));
        WebSettings settings = main.superWebView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getUseWideViewPort());
        assertFalse(settings.supportZoom());
    }

    @Test
    public void jobLinkLoadsOnlyWebLinks() {
        assertEquals("https://jobportal.example/job/7", loadedFor(Uri.parse("https://jobportal.example/job/7")));
        // The uppercase HTTP link is loaded unchanged, so the scheme check ignores case; tel: and
        // a missing link leave nothing loaded, which reads back as null.
        assertEquals("HTTP://jobportal.example/job/8", loadedFor(Uri.parse("HTTP://jobportal.example/job/8")));
        assertNull(loadedFor(Uri.parse("tel:12345")));
        assertNull(loadedFor(null));
    }

    /**
     * Each call builds a fresh ViewjobActivity from an ACTION_VIEW intent, and a null link gives
     * an intent with no data.
     */
    private static String loadedFor(Uri link) {
        ViewjobActivity job = Robolectric.buildActivity(ViewjobActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        return shadowOf(job.superWebView).getLastLoadedUrl();
    }
}
