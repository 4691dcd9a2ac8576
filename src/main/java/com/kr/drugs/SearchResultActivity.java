/*
 * Lists search results. onCreate requests the banner ad, ties ResultsAdapter to the static results
 * list and, when online, starts SearchTask with the static search text and flag that the caller
 * sets beforehand. SearchTask builds a URL from the flag, fetches the result table through
 * Utils.getData and parses each row into a ContentBean holding a link and a title. Back on the UI
 * thread it refills results, shows the count and search label, and attaches the adapter. Tapping a
 * row passes the bean's link and title to ContentActivity through its static fields and opens it.
 */
package com.kr.drugs;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kr.drugs.adapters.ResultsAdapter;
import com.kr.drugs.customs.Constants;
import com.kr.drugs.customs.ContentBean;
import com.kr.drugs.customs.URLUTF8Encoder;
import com.kr.drugs.customs.Utils;

import java.util.ArrayList;

public class SearchResultActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.search_keyowrd)
    TextView keyword;
    @Bind(R.id.number)
    TextView number;
    @Bind(R.id.result_lv_result)
    ListView list;
    @Bind(R.id.progressBar1)
    ProgressBar waiting;
    @Bind(R.id.content)
    LinearLayout content;
    @Bind(R.id.ad_view)
    AdView adView;
    /**
     * A caller sets search, flag and searchKeyword before starting this activity, and onCreate
     * reads them.
     */
    public static String search;
    public static int flag;
    public static String searchKeyword;
    /**
     * Static, so every instance shares the same list, and it keeps the last results between
     * searches.
     */
    private static ArrayList<ContentBean> results = new ArrayList<ContentBean>();
    private SearchTask task;
    /**
     * Rebuilt in each onCreate over the same static list.
     */
    private static ResultsAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //prepare ad view
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("2F09B0E577B412460964F24EDB75A3B7")
                .addTestDevice("B2296AFCC299B14FBFC3820AA8A752DB").addTestDevice("9ECF36EE1FA6057764F86599543E8D2D")
                .addTestDevice("83C0A35AFA635574590B9F3AD3C915FB").addTestDevice("A670E9D09EDF935C8FA61EBB13D9CEC9")
                .build();
        adView.loadAd(adRequest);
        //assign adapter to arraylist
        adapter = new ResultsAdapter(this, R.layout.list_view_result, results);
        TextView empty=findViewById(R.id.empty_view);
        // The list shows this view while it has no adapter or no rows.
        list.setEmptyView(empty);
        //start the search task
        if (Utils.haveNetworkConnection(SearchResultActivity.this.getApplicationContext())) {
            //cancel old task
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
                task.cancel(true);
            //launch task
            task = new SearchTask(search, flag);
            task.execute();
        }
        else
            Utils.makeToast(R.string.no_connection, SearchResultActivity.this.getApplicationContext());
        //listview click listener
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked item is the ContentBean that the adapter holds at that position.
        ContentBean content = (ContentBean) parent.getItemAtPosition(position);
        if (Utils.haveNetworkConnection(this.getApplicationContext())) {
            Intent intent = new Intent(this, ContentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContentActivity.link = content.getLink();
            ContentActivity.title = content.getTitle();
            // With fWhere at 1, ContentActivity's home button returns to this screen.
            ContentActivity.fWhere = 1; //from results
            startActivity(intent);
        } else
            Utils.makeToast(R.string.no_connection,this.getApplicationContext());
    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onDestroy() {
        if (task != null)
            task.cancel(true);
        adView.destroy();
        super.onDestroy();
    }

    public class SearchTask extends AsyncTask<Void, Void, ArrayList<ContentBean>> {

        private String text;
        /**
         * This shadows the activity's static flag, and onPostExecute reads this copy.
         */
        private int flag;

        public SearchTask(String t, int f) {
            flag = f;
            text = t;
        }


        @Override
        protected void onPreExecute() {

            SearchResultActivity.this.waiting.setVisibility(View.VISIBLE);
            SearchResultActivity.this.content.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ContentBean> doInBackground(Void... params) {
            String URL = "";
            // Flag 1 searches by keyword and 2 by letter, both URL-encoded; with 3, the text is
            // already the full URL. Any other flag leaves the URL empty.
            if (flag == 1) {
                URL = Constants.KEYWORD_URL + URLUTF8Encoder.encode(text);
            } else if (flag == 2) {
                URL = Constants.BY_LETTER_URL + URLUTF8Encoder.encode(text);
            } else if (flag == 3) {
                URL = text;
            }

            ArrayList<ContentBean> container = new ArrayList<ContentBean>();
            try {
                // The table body is split into rows on the row-end marker.
                String[] data = Utils.getData(URL, Constants.TABLE_BODY_START, Constants.TABLE_BODY_END).split(Constants.ROW_END);
                for (int i = 0; i < data.length; i++) {
                    ContentBean bean = new ContentBean();
                    data[i] = data[i].replace("itemprop='alternateName' lang=\"en\">", "");
                    data[i] = data[i].replace("<span >", "");
                    data[i] = data[i].replace("&amp;", "&");
                    String[] info = data[i].split(Constants.CELL_END);
                    // Skips pieces that have fewer than two cells, such as text with no cell-end
                    // marker.
                    if (info.length <= 1)
                        continue;
                    info[0] = info[0].replace(Constants.ROW_START, "");
                    // Takes the text after the first href=" up to the first ">, then cuts it at
                    // the first quote. For example, href="/d/x" class="n"> yields /d/x.
                    String hold = info[0].substring(info[0].indexOf("href=\"") + "href=\"".length(), info[0].indexOf("\">"));
                    hold = hold.substring(0, hold.indexOf("\""));
                    bean.setLink(hold);
                    hold = info[0].substring(info[0].indexOf("me\'>") + "me\'>".length(), info[0].indexOf("</span>"));
                    // The title is the first cell's text between me'> and </span>, then " - ",
                    // then the second cell's text between <td> and </span>, both trimmed, giving
                    // for example A - B.
                    hold = hold.trim() + " - " + info[1].substring(info[1].indexOf("<td>") + "<td>".length(), info[1].indexOf("</span>")).trim();
                    bean.setTitle(hold);
                    container.add(bean);
                }
            } catch (Exception ex) {

            }
            // Any exception while fetching or parsing ends the loop. Beans built before it are
            // still returned, so a bad row drops itself and every row after it.
            return container;
        }

        @Override
        protected void onPostExecute(ArrayList<ContentBean> result) {
            SearchResultActivity.this.content.setVisibility(View.VISIBLE);
            SearchResultActivity.this.waiting.setVisibility(View.GONE);
            // results is replaced only when rows came back. With none, only the count changes, to
            // 0.
            if (result.size() > 0) {
                number.setText(SearchResultActivity.this.getResources().getString(R.string.number) + result.size());
                results.clear();
                results.addAll(result);
                // The adapter wraps the same static list, so the notify and the attach both show
                // the new rows.
                adapter.notifyDataSetChanged();
                list.setAdapter(adapter);
            } else
                number.setText(SearchResultActivity.this.getResources().getString(R.string.number) + "0");

            // With flag 3 the text is a URL, so the static searchKeyword is shown in its place.
            if (flag != 3) {
                keyword.setText(SearchResultActivity.this.getResources().getString(R.string.search_keyowrd) + text);
            } else {
                keyword.setText(SearchResultActivity.this.getResources().getString(R.string.search_keyowrd) + searchKeyword);
            }
            super.onPostExecute(result);
        }
    }
}
