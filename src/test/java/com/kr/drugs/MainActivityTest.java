/*
 * Drives MainActivity under Robolectric with the bundled database and the local DrugSite server.
 * The server is started by SiteTest, which also runs fetches inline. Navigation is checked through
 * the intents the activity starts and the static fields it sets on SearchResultActivity. The tests
 * also follow taps on into the opened screens, cover the toast shown when offline, and check the
 * store menu item.
 */
package com.kr.drugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.kr.drugs.customs.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start screen, with the bundled data2.db and the drug site's stand-in on this machine. */
public class MainActivityTest extends SiteTest {
    /**
     * Reads only the rows the RecyclerView has laid out as children, which here covers both rows
     * of each list.
     */
    private static List<String> rows(MainActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        return rows;
    }

    private static Intent started(MainActivity activity) {
        // Each call removes the next started intent from the queue and returns it, or returns null
        // once none are left, so consecutive calls see successive navigations.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsCategoriesAndSinglesOfTheBundledDatabase() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Expected in database order; the texts are the titles of the category and single rows.
        assertEquals(Arrays.asList("مسكنات", "مضادات حيوية"), rows(activity, R.id.cats));
        assertEquals(Arrays.asList("باراسيتامول", "أموكسيسيلين"), rows(activity, R.id.singles));
        // Null proves that creating the screen starts nothing by itself.
        assertNull(started(activity));
    }

    @Test
    public void singleOpensItsArticleAndUpReturnsHere() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((RecyclerView) activity.findViewById(R.id.singles)).getChildAt(1).performClick();
        Intent intent = started(activity);
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());

        // The opened article reads the link and title that the click stored, and its fetch
        // completes inside setup because tasks run inline.
        ContentActivity article = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        String html = shadowOf((WebView) article.findViewById(R.id.text)).getLastLoadDataWithBaseURL().data;
        // This sentence comes only from the local server's Amoxicillin page, which shows the fetch
        // was redirected through the drugs.site property.
        assertTrue(html.contains("Amoxicillin: مضاد حيوي لعلاج الالتهابات البكتيرية."));
        shadowOf(article).clickMenuItem(android.R.id.home);
        // Up from an article opened from this screen starts MainActivity again.
        assertEquals(MainActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonLetterAndCategoryOpenTheirResults() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.search_text)).setText("ibuprofen");
        activity.findViewById(R.id.search_button).performClick();
        assertEquals(SearchResultActivity.class.getName(), started(activity).getComponent().getClassName());
        // Flag 1 marks a typed keyword, and the term is the field's text unchanged.
        assertEquals(1, SearchResultActivity.flag);
        assertEquals("ibuprofen", SearchResultActivity.search);

        GridView letters = activity.findViewById(R.id.letters);
        // Position 25 of the letters array is expected to be "Z".
        shadowOf(letters).performItemClick(25);
        assertEquals(SearchResultActivity.class.getName(), started(activity).getComponent().getClassName());
        assertEquals(2, SearchResultActivity.flag);
        assertEquals("Z", SearchResultActivity.search);

        ((RecyclerView) activity.findViewById(R.id.cats)).getChildAt(1).performClick();
        // The results screen fetches the category page at creation, using the flag and link left
        // in the statics by the category click.
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, started(activity)).setup().get();
        assertEquals(3, SearchResultActivity.flag);
        assertEquals("https://www.webteb.com/drug/category/antibiotics", SearchResultActivity.search);
        // The two antibiotics of the local server, in its table order.
        assertEquals(Arrays.asList("أموكسيسيلين - Amoxicillin", "أزيثروميسين - Azithromycin"), SearchResultActivityTest.rows(results));
        // The heading shows the category title that the click stored in searchKeyword, not the
        // link.
        assertEquals(results.getString(R.string.search_keyowrd) + "مضادات حيوية", text(results, R.id.search_keyowrd));
    }

    @Test
    public void offlineToastsAndOpensNothing() {
        // Cleared before setup so that every tap finds no active network.
        goOffline();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((RecyclerView) activity.findViewById(R.id.singles)).getChildAt(0).performClick();
        assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.search_button).performClick();
        // One toast for the single tap and one for the search button, and no screen opens.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(started(activity));
    }

    @Test
    public void menuOpensTheStorePage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.market);
        Intent intent = started(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store address is the MARKET prefix followed by the app's package name.
        assertEquals(Constants.MARKET + "com.kr.drugs", intent.getDataString());
    }
}
