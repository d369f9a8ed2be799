/*
 * Shows one web page inside a WebView, taking the address from the launching intent's data but
 * only when it is an http or https link. A WebViewClient hands links that match a fixed prefix
 * list to other apps and lets the WebView load the rest. After each page it stops the
 * pull-to-refresh spinner, records the URL in mUrl and syncs cookies. A WebChromeClient keeps a
 * trimmed page title in mTitle, and the share button builds a text message from mTitle and the
 * current URL, so these two fields are written by callbacks and read on click. Downloads go to the
 * system DownloadManager, and Back walks the WebView history before leaving.
 */
package job.nixs.in;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.URISyntaxException;

public class ViewjobActivity extends AppCompatActivity {

    /**
     * The page view that every handler registered in onCreate and onBackPressed acts on, so it
     * must be found in the layout before any of them is attached.
     */
    public WebView superWebView;
    /**
     * Holds the URL read once during onCreate, right after loading starts; nothing later in the
     * file updates it.
     */
    public String weburl;
    private AppBarConfiguration mAppBarConfiguration;
    /**
     * Pull-to-refresh container: the swipe gesture starts its spinner and onPageFinished clears
     * it.
     */
    public  SwipeRefreshLayout superSwipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The cookie sync singleton has to be created here before onPageFinished calls
        // getInstance().sync(), or that later call has no instance to return.
        CookieSyncManager.createInstance(this);

        superSwipeLayout = findViewById(R.id.mySwipeLayout);
        superWebView = findViewById(R.id.myWebView);

        sharebtn=findViewById(R.id.floatingActionButton5);


        // Some settings are applied twice and the later call wins, so JavaScript stays on while
        // zoom support and the built-in zoom controls both end up off.
        superWebView.getSettings().setJavaScriptEnabled(true);
        superWebView.getSettings().setLoadsImagesAutomatically(true);
        superWebView.getSettings().setJavaScriptEnabled(true);
        superWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        superWebView.getSettings().setUseWideViewPort(true);
        superWebView.getSettings().setSupportZoom(true);
        superWebView.getSettings().setBuiltInZoomControls(true);
        superWebView.getSettings().setDisplayZoomControls(false);
        superWebView.getSettings().setLoadWithOverviewMode(true);
        superWebView.getSettings().setBuiltInZoomControls(false);
        superWebView.getSettings().setSupportZoom(false);
        superWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // With file access off, the WebView cannot open file: URLs from device storage.
        superWebView.getSettings().setAllowFileAccess(false);
        // enable Web Storage: localStorage, sessionStorage
        superWebView.getSettings().setDomStorageEnabled(true);

        // The network state is checked once, at creation only; a connection lost later does not
        // bring the dialog back.
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing active network, or one that reports it is not connected or not available, all
        // count as offline.
        if (activeNetwork == null || !activeNetwork.isConnected() || !activeNetwork.isAvailable()) {

            // The translucent theme together with the transparent background lets only the
            // no_connection layout show over the page.
            final Dialog dialog = new Dialog(new ContextThemeWrapper(ViewjobActivity.this, android.R.style.Theme_Translucent));
            dialog.setContentView(R.layout.no_connection);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

            Button retry = dialog.findViewById(R.id.retry_button);

            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.setCanceledOnTouchOutside(false);
                }
            });

            // Showing the dialog does not stop onCreate, so the WebView is still configured and
            // loaded behind it.
            dialog.show();
        }

                    // With no data URI, or one whose scheme is not http or https, nothing is
                    // loaded and the WebView stays blank.
                    Intent intent = getIntent();
                    intent.getAction();
                    Uri data = intent.getData();
                    if (isWebUri(data)) {
                        superWebView.loadUrl(data.toString());
                    }


                    superWebView.getSettings().setJavaScriptEnabled(true);
                    weburl = superWebView.getUrl();

                    // Decides, for each navigation inside the page, whether another app handles
                    // the link or the WebView loads it.
                    superWebView.setWebViewClient(new WebViewClient() {


                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                            if (url.startsWith("tg:") || url.startsWith("mailto:") ||  url.startsWith("https://www.whatsapp.com") || url.startsWith("http://www.whatsapp.com")|| url.startsWith("https://api.whatsapp.com") || url.startsWith("http://api.whatsapp.com")
                                    || url.startsWith("https://wa.me") || url.startsWith("http://wa.me")|| url.startsWith("https://chat.whatsapp.com") || url.startsWith("http://chat.whatsapp.com")
                                    || url.startsWith("https://t.me") || url.startsWith("http://t.me") || url.startsWith("t.me") || url.startsWith("tel:")
                                    || url.startsWith("whatsapp:") || url.startsWith("https://addthis.com") || url.startsWith("https://www.addthis.com")  || url.startsWith("https://news.google.com") || url.startsWith("intent:")
                                    || url.startsWith("https://www.facebook.com") || url.startsWith("https://www.kooapp.com") || url.startsWith("https://telegram.me")
                                    || url.startsWith("https://twitter.com/") || url.startsWith("https://www.twitter.com/") || url.startsWith("https://m.twitter.com/") || url.startsWith("https://mobile.twitter.com/")
                                    || url.startsWith("https://m.facebook.com/") || url.startsWith("https://play.google.com/")
                                    || url.startsWith("https://api.whatsapp.com/") || url.startsWith("https://www.whatsapp.com/")
                                    || url.startsWith("https://www.linkedin.com/") || url.startsWith("http://jobportal.example/")
                                    || url.startsWith("http://www.jobportal.example/") || url.startsWith("https://jobportal.example/")
                                    || url.startsWith("https://www.jobportal.example/") || url.startsWith("http://adclick.g.doubleclick.net/")
                                    || url.startsWith("https://adclick.g.doubleclick.net/") || url.startsWith("http://g.doubleclick.net/")
                                    || url.startsWith("https://g.doubleclick.net/") || url.startsWith("http://doubleclick.net/")
                                    || url.startsWith("https://doubleclick.net/") || url.startsWith("http://googleads.g.doubleclick.net/")
                                    || url.startsWith("https://googleads.g.doubleclick.net/") || url.startsWith("http://www.googleadservices.com/")
                                    || url.startsWith("https://www.googleadservices.com/") || url.startsWith("http://googleadservices.com/")
                                    || url.startsWith("https://googleadservices.com/")
                                    ) {

                                // Plain links are opened as a VIEW intent on the unchanged URL,
                                // letting Android pick an app or browser for it.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                try {
                                    if (url.startsWith("intent:")) {
                                        // An intent: link is parsed into a full Intent; adding the
                                        // browsable category and clearing component and selector
                                        // means only activities that accept browsable links can
                                        // receive it, not a class the link names.
                                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        intent.setComponent(null);
                                        intent.setSelector(null);
                                    }
                                    startActivity(intent);
                                } catch (URISyntaxException | ActivityNotFoundException e) {
                                    // no app takes this link: stay on the page
                                }
                                // Returning true stops the WebView from loading the link itself,
                                // even when no app could be started.
                                return true;
                            } else {
                                // Returning false lets the WebView load the URL in place.
                                return false;
                            }
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {

                            // Without this the spinner started by a swipe would keep turning after
                            // the reload ends.
                            superSwipeLayout.setRefreshing(false);

                            // Notify the SwipeRefreshLayout that refreshing has finished (the loading bar will disappear)

                            super.onPageFinished(view, url);

                            // Storing the finished URL lets the share message use the page that
                            // actually loaded, including any redirect target.
                            mUrl=url;
                            CookieSyncManager.getInstance().sync();
                        }

                    });
        // Only the title callback stores anything; the progress and icon callbacks keep nothing.
        superWebView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // strip the 31-character site suffix from the page title
                if (title != null && title.length() >= 31) {
                    // For example, a 40-character title keeps its first 9 characters, a title of
                    // exactly 31 becomes an empty string, and a shorter or null title is kept as
                    // it is.
                    mTitle= title.substring(0, title.length() - 31);
                } else {
                    mTitle= title;
                }
            }



            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);

            }

        });

        // Every download the page starts is handed to the system download service; the WebView
        // does not navigate to it.
        superWebView.setDownloadListener(new DownloadListener() {


            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                DownloadManager.Request request;
                try {
                    // Uri.parse does not check the link; the Request constructor throws for
                    // schemes it rejects, and that download is then dropped without a message.
                    request = new DownloadManager.Request(Uri.parse(url));
                } catch (IllegalArgumentException e) {
                    return; // DownloadManager takes http and https links only
                }
                // The finished file is offered to the media scanner, and the notification stays
                // visible after completion.
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                DownloadManager dm = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(ViewjobActivity.this.getApplicationContext(), "File Downloading", Toast.LENGTH_SHORT).show();
            }

        });


        // A swipe reloads the current page; onPageFinished then clears the spinner.
        superSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override

            public void onRefresh() {

                superWebView.reload();

            }

        });

        superWebView.canGoBack();

        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reading the URL again at click time covers the case where no page has finished
                // yet, so mUrl would still be unset.
                mUrl = superWebView.getUrl();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "*" + mTitle + "*\n \n*Job Link: " + mUrl
                        + (mUrl != null && mUrl.contains("?") ? "&" : "?") + "utm_source=DKK_Share*\n \n \n*Job App https://links.example/app* \n \n \n *Follow us on* \n \n *Facebook http://links.example/facebook* \n \n *Instagram https://links.example/instagram* \n \n *Twitter https://links.example/twitter* \n \n *Sharechat http://links.example/sharechat* \n \n *Koo App https://links.example/koo* \n \n *Youtube https://links.example/youtube* \n \n *Tumblr https://links.example/tumblr* \n \n *Telegram https://links.example/telegram* \n \n *Google News http://links.example/googlenews* \n \n*\u00a9 Career Bulletin \u0ba4\u0bae\u0bbf\u0bb4\u0bcd* \ud83d\udc81\u200d\u2642 Note: \u0b87\u0ba8\u0bcd\u0ba4 \u0ba4\u0b95\u0bb5\u0bb2\u0bc8 \u0bb5\u0bc7\u0bb2\u0bc8\u0ba4\u0bc7\u0b9f\u0bc1\u0bae\u0bcd \u0ba8\u0ba3\u0bcd\u0baa\u0bb0\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0bb7\u0bc7\u0bb0\u0bcd \u0baa\u0ba3\u0bcd\u0ba3\u0bc1\u0b99\u0bcd\u0b95... \n \n \n \n");
                // The chooser lets the user pick the target app each time, even when a default app
                // is set.
                startActivity(Intent.createChooser(shareIntent, "Share With :"));
            }
        });

    }
    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history and only finishes the activity once
        // there is no earlier page.
        if (superWebView.canGoBack()) {
            superWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Floating button that starts the share flow set up at the end of onCreate.
     */
    public FloatingActionButton sharebtn;

    /**
     * Shared between callbacks: onReceivedTitle writes mTitle, onPageFinished and the share click
     * write mUrl, and the share click reads both.
     */
    public String mTitle,mUrl;

    /**
     * Accepts only URIs whose scheme is http or https; a null URI or a missing scheme returns
     * false, so no load is attempted.
     */
    private static boolean isWebUri(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme().toLowerCase(java.util.Locale.ROOT);
        return scheme.equals("http") || scheme.equals("https");
    }

}
