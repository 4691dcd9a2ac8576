/*
 * Builds the start screen from two lists read out of the bundled SQLite database and turns each
 * tap into navigation. Category taps run a search by link, the search button a search by typed
 * text, and the letter grid a search by letter. Each search passes its flag and term through
 * SearchResultActivity's static fields, while single taps fill ContentActivity's statics instead.
 * Every navigation first checks for a network connection and shows a toast instead when there is
 * none. The banner view follows the activity's pause, resume and destroy callbacks.
 */
package com.kr.drugs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kr.drugs.adapters.OtherSearchAdapter;
import com.kr.drugs.adapters.SinglesAdapter;
import com.kr.drugs.customs.Constants;
import com.kr.drugs.customs.ContentBean;
import com.kr.drugs.customs.SQLiteRead;
import com.kr.drugs.customs.Utils;

import java.util.ArrayList;

/**
 * The start screen: a keyword search, the letters, and the categories and single articles of
 * the bundled data2.db.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Assigned only in onCreate, so onPause, onResume and onDestroy rely on onCreate having run
     * first.
     */
    private AdView adView;
    /**
     * Kept as fields because the click listeners look rows up by adapter position, and each
     * adapter is built from the same list object.
     */
    private ArrayList<ContentBean> cats, singles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        //read categories and singles from the bundled database
        SQLiteRead db = new SQLiteRead(this);
        // The database is read only between openDataBase and close; getData(true) fills the
        // category list and getData(false) the singles list.
        db.initializeDataBase();
        db.openDataBase();
        cats = db.getData(true);
        singles = db.getData(false);
        db.close();
        //categories list their results, singles open their article
        OtherSearchAdapter catsAdapter = new OtherSearchAdapter(cats);
        catsAdapter.SetOnItemClickListener(new OtherSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ContentBean bean = cats.get(position);
                // Set before search's network check, so the keyword is stored even when the search
                // itself is refused offline.
                SearchResultActivity.searchKeyword = bean.getTitle();
                // Flag 3 passes the category's page link as the search term; the test clicks the
                // second category and expects its link with flag 3.
                search(3, bean.getLink());
            }
        });
        setList(R.id.cats, catsAdapter);
        SinglesAdapter singlesAdapter = new SinglesAdapter(singles);
        singlesAdapter.SetOnItemClickListener(new SinglesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Checked here rather than through search because a single opens ContentActivity
                // directly, and all three statics are set before startActivity.
                if (Utils.haveNetworkConnection(getApplicationContext())) {
                    ContentActivity.link = singles.get(position).getLink();
                    ContentActivity.title = singles.get(position).getTitle();
                    ContentActivity.fWhere = 2; //from main
                    startActivity(new Intent(MainActivity.this, ContentActivity.class));
                } else
                    Utils.makeToast(R.string.no_connection, getApplicationContext());
            }
        });
        setList(R.id.singles, singlesAdapter);
        //keyword search and letters
        final EditText text = findViewById(R.id.search_text);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's text goes through as typed, untrimmed, so an empty field searches
                // for an empty string.
                search(1, text.getText().toString());
            }
        });
        GridView letters = findViewById(R.id.letters);
        // The letters come from a string array resource, and each cell shows one entry as plain
        // text.
        letters.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.letters)));
        letters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell's item is the array string itself, for example position 25 gives "Z"
                // with flag 2.
                search(2, (String) parent.getItemAtPosition(position));
            }
        });
        //prepare ad view
        adView = findViewById(R.id.ad_view);
        // The request is built with no options.
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void setList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        // Each list gets its own vertical layout manager, since a RecyclerView lays out no rows
        // without one.
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    // SearchResultActivity reads these statics in onCreate, so they are set before startActivity.
    private void search(int flag, String search) {
        if (Utils.haveNetworkConnection(getApplicationContext())) {
            SearchResultActivity.flag = flag;
            SearchResultActivity.search = search;
            startActivity(new Intent(this, SearchResultActivity.class));
        } else
            Utils.makeToast(R.string.no_connection, getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.market) {
            // The store address is Constants.MARKET followed by the package name, for example
            // MARKET + "com.kr.drugs".
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.MARKET + getPackageName())));
            return true;
        }
        // Any other item, including Up, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity and resumed after it, so it only runs while the
        // activity is in the resumed state.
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
        // The banner is released before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }
}
