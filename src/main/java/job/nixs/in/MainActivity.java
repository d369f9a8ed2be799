/*
 * Hosts a single WebView that shows a job feed site, with pull-to-refresh, file downloads, sharing
 * and back navigation around it. onCreate configures the WebView, shows a no-connection dialog
 * when no active network is found, starts the feed load and installs every listener. The
 * WebViewClient hands links with listed prefixes to other apps and records each finished URL in
 * mUrl. The WebChromeClient trims each page title into mTitle. The share button reads both fields
 * to build its message.
 */
package job.nixs.in;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.URISyntaxException;

public class MainActivity extends AppCompatActivity {

    private AppBarConfiguration mAppBarConfiguration;
    public FloatingActionButton sharebtn;
    /**
     * mUrl holds the last finished page URL and is refreshed again on each share click; mTitle
     * holds the trimmed title of the current page and feeds the share subject and text.
     */
    public String mUrl,mTitle;

    public String weburl;
    /**
     * Both views are looked up once in onCreate and then shared by the listeners and callbacks
     * below.
     */
    public WebView superWebView;
    public SwipeRefreshLayout superSwipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // createInstance has to run before CookieSyncManager.getInstance in onPageFinished, which
        // throws IllegalStateException if no instance exists yet.
        CookieSyncManager.createInstance(this);
        superSwipeLayout = findViewById(R.id.mySwipeLayout);
        superWebView = findViewById(R.id.myWebView);
        sharebtn = findViewById(R.id.floatingActionButton5);
        superWebView.getSettings().setJavaScriptEnabled(true);
        superWebView.getSettings().setLoadsImagesAutomatically(true);
        superWebView.getSettings().setJavaScriptEnabled(true);

        superWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = superWebView.getSettings();
        // Wide viewport plus overview mode lays the page out at its own viewport width and then
        // zooms out so it fits the screen width.
        webSettings.setUseWideViewPort(true);
        superWebView.getSettings().setSupportZoom(true);
        superWebView.getSettings().setBuiltInZoomControls(true);
        superWebView.getSettings().setDisplayZoomControls(false);
        superWebView.getSettings().setLoadWithOverviewMode(true);
        // These later calls overwrite the zoom settings made just above, so zoom support and
        // built-in controls end up switched off.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);


        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);

        // getActiveNetworkInfo returns null when no network is active, and the test below treats
        // that the same as a network that is unconnected or unavailable.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();

        if (info == null || !info.isConnected() || !info.isAvailable()) {

            // The dialog uses a translucent theme, a transparent window background and
            // wrap-content size, so only the no_connection layout appears over the activity; a
            // touch outside it does not dismiss it.
            final Dialog dialog = new Dialog(new ContextThemeWrapper(this,
                    android.R.style.Theme_Translucent));

            dialog.setContentView(R.layout.no_connection);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

            Button retry = dialog.findViewById(R.id.retry_button);

            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.setCanceledOnTouchOutside(false);

                }
            });
            dialog.show();

        }

        // The feed starts loading whether or not the offline dialog was shown; the query string
        // carries the app's campaign tags.
        superWebView.loadUrl("http://feed.portal.example/p/amp.html?m=1&utm_source=DKK_APP&utm_medium=DKK_APP_HOME&utm_campaign=DKK_APP_AMP&utm_term=DKK+APP+Webview&utm_content=DKK+APP");
        superWebView.getSettings().setJavaScriptEnabled(true);
        weburl = superWebView.getUrl();


        superWebView.setWebViewClient(new WebViewClient() {


            // Messaging, social, store, site and ad links are handed to other apps
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Matching is by plain string prefix, so a link must begin with a listed prefix
                // character for character: a prefix ending in a slash does not match the bare host
                // written without that slash. The feed's start URL sits on a host that none of
                // these prefixes cover, so it keeps loading inside the WebView.
                if (url.startsWith("tg:")
                        || url.startsWith("mailto:")
                        || url.startsWith("https://www.whatsapp.com")
                        || url.startsWith("http://www.whatsapp.com")
                        || url.startsWith("https://api.whatsapp.com")
                        || url.startsWith("http://api.whatsapp.com")
                        || url.startsWith("https://wa.me")
                        || url.startsWith("http://wa.me")
                        || url.startsWith("https://chat.whatsapp.com")
                        || url.startsWith("http://chat.whatsapp.com")
                        || url.startsWith("https://t.me")
                        || url.startsWith("http://t.me")
                        || url.startsWith("t.me")
                        || url.startsWith("tel:")
                        || url.startsWith("whatsapp:")
                        || url.startsWith("https://addthis.com")
                        || url.startsWith("https://www.addthis.com")
                        || url.startsWith("https://news.google.com")
                        || url.startsWith("intent:")
                        || url.startsWith("https://www.facebook.com")
                        || url.startsWith("https://www.kooapp.com")
                        || url.startsWith("https://telegram.me")
                        || url.startsWith("https://twitter.com/")
                        || url.startsWith("https://www.twitter.com/")
                        || url.startsWith("https://m.twitter.com/")
                        || url.startsWith("https://mobile.twitter.com/")
                        || url.startsWith("https://m.facebook.com/")
                        || url.startsWith("https://play.google.com/")
                        || url.startsWith("https://api.whatsapp.com/")
                        || url.startsWith("https://www.whatsapp.com/")
                        || url.startsWith("https://www.linkedin.com/")
                        || url.startsWith("http://portal.example/")
                        || url.startsWith("http://www.portal.example/")
                        || url.startsWith("https://portal.example/")
                        || url.startsWith("https://www.portal.example/")
                        || url.startsWith("http://adclick.g.doubleclick.net/")
                        || url.startsWith("https://adclick.g.doubleclick.net/")
                        || url.startsWith("http://g.doubleclick.net/")
                        || url.startsWith("https://g.doubleclick.net/")
                        || url.startsWith("http://doubleclick.net/")
                        || url.startsWith("https://doubleclick.net/")
                        || url.startsWith("http://googleads.g.doubleclick.net/")
                        || url.startsWith("https://googleads.g.doubleclick.net/")
                        || url.startsWith("http://www.googleadservices.com/")
                        || url.startsWith("https://www.googleadservices.com/")
                        || url.startsWith("http://googleadservices.com/")
                        || url.startsWith("https://googleadservices.com/")
                   ) {
                    // Ordinary links become a VIEW intent on the parsed URI; for example, tel:123
                    // goes to a dialer and a mailto: link goes to a mail app.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        if (url.startsWith("intent:")) {
                            // intent: URIs are rebuilt from their encoded fields. BROWSABLE is
                            // added and the component and selector are cleared, so the target is
                            // resolved like a link click and not taken from a component named in
                            // the page.
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                        }
                        startActivity(intent);
                    } catch (URISyntaxException | ActivityNotFoundException e) {
                        // no app takes this link: stay on the page
                    }
                    // Returning true stops the WebView from loading the URL itself, even when no
                    // activity could be started; returning false below lets any other URL load in
                    // place.
                    return true;
                }
                return false;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the spinner that a pull-to-refresh started, once the reloaded page has
                // finished.
                superSwipeLayout.setRefreshing(false);
                super.onPageFinished(view, url);
                mUrl = url;
                // Flushes the cookies set by the page to persistent storage so they are kept after
                // the app is closed.
                CookieSyncManager.getInstance().sync();

            }

        });
        superWebView.setWebChromeClient(new WebChromeClient() {



            // Runs whenever the page reports a title. A 40-character title keeps its first 9
            // characters, and a title shorter than 31 characters is kept whole.
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Drop the 31-character site name suffix from the page title
                mTitle = title.length() >= 31 ? title.substring(0, title.length()-31) : title;
            }
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);

                }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        superWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                DownloadManager.Request request;
                try {
                    request = new DownloadManager.Request(Uri.parse(url));
                } catch (IllegalArgumentException e) {
                    return; // DownloadManager takes http and https links only
                }

                // The media scanner may index the file once it is saved, and the notification
                // stays visible during the download and after it completes. enqueue returns at
                // once while the system download service does the transfer, and the returned id is
                // not kept.
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Notify client once download is completed!
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(getApplicationContext(), "File Downloading", Toast.LENGTH_SHORT).show(); //To notify the Client that the file is being downloaded
            }
        });

        superSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // reload triggers onPageFinished again, which is what stops the refresh animation.
                superWebView.reload();
            }
        });
        superWebView.canGoBack();

        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the WebView's URL at click time instead of relying on the value stored by
                // onPageFinished.
                mUrl = superWebView.getUrl();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
                // The tracking parameter is joined with & when the URL already has a query and
                // with ? otherwise. So .../job?id=5 becomes .../job?id=5&utm_source=DKK_Share, and
                // .../job becomes .../job?utm_source=DKK_Share.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "*"+mTitle+"*"+"\n \n"+"*Job Link: "+ mUrl + (mUrl != null && mUrl.contains("?") ? "&" : "?") +"utm_source=DKK_Share*" + "\n \n \n*Job App https://links.example/app*"
                        +" \n \n \n *Follow us on*"
                        + " \n \n *Facebook http://links.example/facebook*"
                        + " \n \n *Instagram https://links.example/instagram*"
                        + " \n \n *Twitter https://links.example/twitter*"
                        + " \n \n *Sharechat http://links.example/sharechat*"
                        + " \n \n *Koo App https://links.example/koo*"
                        + " \n \n *Youtube https://links.example/youtube*"
                        + " \n \n *Tumblr https://links.example/tumblr*"
                        + " \n \n *Telegram https://links.example/telegram*"
                        + " \n \n *Google News http://links.example/googlenews*"
                        + " \n \n*© Portal Media தமிழ்* \uD83D\uDC81\u200D♂ Note: இந்த தகவலை வேலைதேடும் நண்பர்களுக்கு ஷேர் பண்ணுங்க... \n \n \n \n");
                // createChooser shows the app picker every time, even when the user has set a
                // default share target.
                startActivity(Intent.createChooser(sharingIntent, "Share With :"));
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first; only when there is no earlier page does
        // the default handling close the activity.
        if(superWebView.canGoBack())
            superWebView.goBack();
        else
            super.onBackPressed();

    }
}
