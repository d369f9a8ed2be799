/*
 * Runs one set of Robolectric tests against each of two screens, MainActivity and ViewjobActivity,
 * each started with its own intent and given a job link it should route to the job screen. Every
 * test builds a fresh activity through open() and then calls the listeners the screen registered
 * on its web view, swipe layout, dialog or back key directly. It then checks the intents, download
 * requests, toasts and web-view calls that result. The dialog and toast checks read Robolectric's
 * record of the latest dialog or toast, which starts empty in each test.
 */
package job.nixs.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What each screen does with its own code: offline dialog, links, page end, share, download, pull and back. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreenJobsTest {

    /**
     * Each row holds the screen class, the intent that starts it and a job link, and the "{0}"
     * name labels each run by its class; ViewjobActivity starts on /job/7 but must still route the
     * different link /job/8 on the www host.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] {
                {MainActivity.class, new Intent(Intent.ACTION_MAIN), "https://www.portal.example/job/1"},
                {ViewjobActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://jobportal.example/job/7")),
                        "https://www.jobportal.example/job/8"}});
    }

    /**
     * Set once per run by the constructor from one parameter row and never changed, so every test
     * in that run sees the same screen.
     */
    private final Class<? extends Activity> screen;
    private final Intent start;
    private final String jobLink;

    public ScreenJobsTest(Class<? extends Activity> screen, Intent start, String jobLink) {
        this.screen = screen;
        this.start = start;
        this.jobLink = jobLink;
    }

    /**
     * setup() drives the activity through create, start and resume, so listeners and any dialog
     * shown during those steps already exist when a test inspects them.
     */
    private Activity open() {
        return Robolectric.buildActivity(screen, start).setup().get();
    }

    /**
     * Both screens must use the same myWebView id, since every test finds the web view through it.
     */
    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.myWebView);
    }

    @Test
    public void offlineShowsNoConnectionDialogThatRetryKeepsUp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; it is set before open() so it is
        // already in place when the screen starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        open();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Retry is pressed while the network is still missing, so the dialog is expected to stay
        // up rather than close.
        dialog.findViewById(R.id.retry_button).performClick();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void onlineShowsNoDialog() {
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void listedLinksGoToOtherAppsAndJobLinksToTheJobScreen() {
        Activity activity = open();
        WebView web = webView(activity);
        // The client is taken from the shadow and called directly, so no real page load takes
        // place.
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A true return means the screen handled the link itself; for tel: it must start an
        // ACTION_VIEW intent carrying the same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:12345"));
        Intent handed = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handed.getAction());
        assertEquals(Uri.parse("tel:12345"), handed.getData());

        // The started intent is resolved through the package manager rather than compared by
        // class, so an implicit intent that matches ViewjobActivity also passes.
        assertTrue(client.shouldOverrideUrlLoading(web, jobLink));
        handed = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewjobActivity.class.getName(),
                activity.getPackageManager().resolveActivity(handed, 0).activityInfo.name);

        // A false return leaves the web view to load the page itself, and no activity may be
        // started.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://news.example/page"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With activity checking on, starting an intent that no app handles throws, so the tg:
        // call returning true shows the screen copes with a missing app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "tg:resolve?domain=jobs"));
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://jobportal.example/job/9#Intent;scheme=https;end"));
        assertEquals(Uri.parse("https://jobportal.example/job/9"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void finishedPageStopsSpinnerAndKeepsUrl() throws Exception {
        Activity activity = open();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.mySwipeLayout);
        // The spinner is switched on by hand so the test can see the page-finished callback turn
        // it off.
        swipe.setRefreshing(true);

        // This makes later loadUrl calls fire the client's page callbacks, and idling the main
        // looper runs any work they post.
        shadowOf(webView(activity)).performSuccessfulPageLoadClientCallbacks();
        webView(activity).loadUrl("https://news.example/page");
        ShadowLooper.idleMainLooper();

        assertFalse(swipe.isRefreshing());
        // mUrl is read by public reflection, so each screen needs a public field with exactly that
        // name.
        assertEquals("https://news.example/page", screen.getField("mUrl").get(activity));
    }

    @Test
    public void shareSendsShortTitleAndLinkThroughChooser() {
        Activity activity = open();
        WebView web = webView(activity);
        // Given the title "Exam results out | Portal Media Jobs Tamil News", the share is expected
        // to use only "Exam results out", the text before " | ".
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Exam results out | Portal Media Jobs Tamil News");
        activity.findViewById(R.id.floatingActionButton5).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share With :", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Exam results out", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("*Exam results out*\n \n*Job Link: " + web.getUrl()
                + (web.getUrl().contains("?") ? "&" : "?") + "utm_source=DKK_Share*"));
        assertTrue(text.contains("*Follow us on*"));
    }

    @Test
    public void downloadIsQueuedWithToast() {
        Activity activity = open();
        shadowOf(webView(activity)).getDownloadListener()
                .onDownloadStart("https://files.example/notice.pdf", "agent", "attachment", "application/pdf", 10);

        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must be queued for the http file, with a notification shown while it
        // runs and after it completes.
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(Uri.parse("https://files.example/notice.pdf"), shadowOf(request).getUri());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED,
                shadowOf(request).getNotificationVisibility());
        assertEquals("File Downloading", ShadowToast.getTextOfLatestToast());

        // The toast record is cleared so the null check below sees only the result of the data:
        // download.
        ShadowToast.reset();
        shadowOf(webView(activity)).getDownloadListener()
                .onDownloadStart("data:text/plain;base64,Sm9i", "agent", "attachment", "text/plain", 3);
        // A data: URL must add no second request and show no toast.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void pullReloads() throws Exception {
        Activity activity = open();
        // SwipeRefreshLayout has no public getter for its refresh listener, so its private field
        // is read by reflection; this depends on the library keeping that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.mySwipeLayout))).onRefresh();

        assertEquals(1, shadowOf(webView(activity)).getReloadInvocations());
    }

    @Test
    public void backGoesBackThenLeaves() {
        Activity activity = open();
        // While the page can go back, back steps back once and keeps the screen open; once it
        // cannot, back finishes the activity.
        shadowOf(webView(activity)).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView(activity)).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
