/*
 * Shows one article in a WebView. onCreate reads the static link and title that the caller sets
 * before starting the activity, then, when a network is available, runs ContentTask. That task
 * downloads the article on a background thread, strips page links and anchors, and wraps the text
 * in a styled right-to-left page. The progress bar and content layout swap visibility around the
 * task. HelloWebViewClient keeps link clicks inside the WebView and shows a placeholder when
 * offline or when the main page fails, while the lifecycle methods pass pause, resume and destroy
 * on to the banner ad.
 */
package com.kr.drugs;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kr.drugs.customs.Utils;

public class ContentActivity extends AppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.text)
    WebView web;
    /**
     * These are static, so a caller assigns them before starting this activity and onCreate reads
     * them; they keep their last values until something overwrites them.
     */
    public static String link, title;
    /**
     * A value of 1 makes home open the search results and 2 the main screen; any other value makes
     * home do nothing.
     */
    public static int fWhere;
    @Bind(R.id.progressBar1)
    ProgressBar waiting;
    @Bind(R.id.content)
    RelativeLayout content;
    @Bind(R.id.ad_view)
    AdView adView;
    /**
     * Held so that onDestroy can cancel a download that is still running.
     */
    private ContentTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //webview options
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                setProgress(progress * 1000);
            }
        });
        // Link clicks then go through HelloWebViewClient instead of leaving the app.
        web.setWebViewClient(new HelloWebViewClient());
        web.getSettings().setBuiltInZoomControls(true);
        // This is the smallest initial scale. With overview mode and the wide viewport set below,
        // the page starts zoomed out to fit its width.
        web.setInitialScale(1);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);
        web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        web.setScrollbarFadingEnabled(false);
        //prepare to load data
        if (Utils.haveNetworkConnection(getApplicationContext())) {
            // cancel old task
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
                task.cancel(true);
            //launch task
            task = new ContentTask(link);
            // onPreExecute and onPostExecute run on the UI thread, and only doInBackground runs on
            // a worker thread.
            task.execute();
        } else
            Utils.makeToast(R.string.no_connection, getApplicationContext());
        //prepare adview
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("2F09B0E577B412460964F24EDB75A3B7")
                .addTestDevice("B2296AFCC299B14FBFC3820AA8A752DB").addTestDevice("9ECF36EE1FA6057764F86599543E8D2D")
                .addTestDevice("83C0A35AFA635574590B9F3AD3C915FB").addTestDevice("A670E9D09EDF935C8FA61EBB13D9CEC9")
                .build();
        // The banner is requested whether or not a connection was found above.
        adView.loadAd(adRequest);

    }

    //async task to get info from server
    private class ContentTask extends AsyncTask<Void, Void, String> {
        /**
         * This shadows the static link and keeps the value the task was built with.
         */
        private String link;

        public ContentTask(String l) {
            link = l;
        }

        @Override
        protected void onPreExecute() {
            // Hides the content area and shows the spinner until onPostExecute swaps them back.
            waiting.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = Utils.getArticle(link);
            try {
                // Removes the text between the page-links list's opening tag and the first </ul>,
                // along with every other copy of that text. If a </ul> comes earlier in the
                // article, substring throws, and the catch below keeps the text as it stood.
                if (result.contains("<ul class=\"page-links\">"))
                    result = result.replace(
                            result.substring(result.indexOf("<ul class=\"page-links\">") + "<ul class=\"page-links\">".length(),
                                    result.indexOf("</ul>")), "");
                // Removes every closing anchor tag. The next line removes every literal Top, even
                // inside longer words. Neither pattern has regex metacharacters, so replaceAll
                // matches both literally.
                result = result.replaceAll("</a>", "");
                result = result.replaceAll("Top", "");
                // Turns each empty icon span into an img of the same icon, sized 15 by 16 pixels.
                result = result.replaceAll("<span class=\"v-icon\"></span>",
                        "<img src='https://static.webteb.net/imgs/icons/v-icon.png' style='width:15px;height:16px'/>");
                // Each pass removes one opening tag, from "<a " up to the next ">", along with
                // every identical copy of it. The closing tags were already removed above. A tag
                // with no ">" after it makes substring throw, which ends the cleaning.
                while (result.contains("<a ")) {  //strip opening anchor tags
                    String removeStr = result.substring(result.indexOf("<a "));
                    removeStr = removeStr.substring(0, removeStr.indexOf(">")) + ">";
                    result = result.replace(removeStr, "");
                }
            } catch (StringIndexOutOfBoundsException ex) {
                // The partly cleaned text is still returned and shown.
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            content.setVisibility(View.VISIBLE);
            waiting.setVisibility(View.GONE);
            // Shows the content and hides the spinner, then loads the article into a page whose
            // head sets UTF-8, a device-width viewport and the styles for headings, lists and drug
            // tables. A null base URL makes the WebView use about:blank as the base.
            web.loadDataWithBaseURL(null, "<html style=\"direction:rtl;text-align:right\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0\" /><meta name=\"HandheldFriendly\" content=\"true\"/><style>h2, h3{color: #04b5df;}h2::before, h3::before {display: inline-block;font-size: 17px;margin: 20px 0 5px;padding-bottom: 6px;content: \"»\";padding-right: 13px;}.back-to-top {display: none;}ul li{background: url('http://static.webteb.com/images/r/dotte-arrow.png') no-repeat scroll right 8px rgba(0, 0, 0, 0);margin-bottom: 3px;padding-right: 15px;}a.back-to-top span {display: none;}ul {list-style-type: none;}.left{float: left;}.drug-effects .v-icon {background: transparent url('https://static.webteb.net/imgs/icons/v-icon.png') no-repeat scroll 0 0;display: table;height: 16px;margin: 0 auto;width:15px;}.drug-effects tr.first-child th > span {background: #04b5df none repeat scroll 0 0;}.drug-effects th {font-size: 0.81rem;height: 42px;padding: 0 5px 3px 0;text-align: center;}.drug-effects tr th > span {background: #5bd1ed;color: #fff;display: inline-block;height: 42px;padding: 0 5px;width: 100%;}.drug-effects .v-icon {background: transparent url('//static.webteb.net/imgs/icons/v-icon.png') no-repeat scroll 0 0;display: table;height: 16px;margin: 0 auto;width: 15px;}.drug-names thead span{background: #04b5df none repeat scroll 0 0;color: #fff;display: inline-block;font-size: 1rem;height: 100%;line-height: 42px;width: 157px;}.drug-names tbody td {border-bottom: 1px solid #e6e6e6;}.drug-names td, .drug-names th {font-size: 1rem;height: 55px;padding: 0;text-align: center;}img{width: 100%;}body{font-family: Tahoma;font-size: 18px;line-height: 1.6rem;color: #212121;padding:5px}a.bigimage { color: #4D4D4D; display: inline-block;font-size: 12px;position: relative;}</style></head><body style = \"width:100%;margin:0 auto\">" + result + "<br/></body></html>", "text/html", "utf-8", null);
            super.onPostExecute(result);
        }
    }

    //inst class to override url loading and check internet connection
    private class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Each clicked URL is checked against the current connection state.
            if (Utils.haveNetworkConnection(ContentActivity.this))
                view.loadUrl(url);
            else {
                view.loadData("<span align='center'>No Connection</span>", "text/html", "utf-8");
            }
            // Returning true tells the WebView this method has handled the URL, whether it loaded
            // the page or the placeholder.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload runs on API 23 and later, also for failed subresources, which leave the
            // page shown. Stopping first lets the placeholder replace a failed page.
            if (request.isForMainFrame()) {
                view.stopLoading();
                view.loadData("<span align='center'>No Connection</span>", "text/html", "utf-8");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Only the home button is handled, but true is returned for every item, so no item falls
        // through to other handlers.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (fWhere == 1) {  //came from result
                    intent = new Intent(this, SearchResultActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen, so it does not stay under the one just
                    // opened.
                    finish();
                } else if (fWhere == 2) // came from main
                {
                    intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
        return true;
    }

    public void onPause() {
        if (adView != null) {
            // The ad is paused before super and resumed after it, which brackets the time the
            // activity is not in the foreground.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // cancel(true) interrupts the worker, and AsyncTask then calls onCancelled instead of
        // onPostExecute, so the destroyed views are not touched.
        if (task != null)
            task.cancel(true);
        if (adView != null) {
            // Frees the banner's resources with the activity.
            adView.destroy();
        }
        super.onDestroy();
    }

}
