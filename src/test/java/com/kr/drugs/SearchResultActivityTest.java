/*
 * Exercises SearchResultActivity and ContentActivity against the local DrugSite server. The search
 * helper sets the statics and creates the results screen, whose fetch completes during setup. The
 * tests cover search by keyword, letter and category, and empty results from no match or a 404.
 * They also check the cleaned article, how the article's WebView client reacts to errors and
 * links, Up navigation, and what each screen does offline.
 */
package com.kr.drugs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Results and articles, fetched from the drug site's stand-in on this machine. */
public class SearchResultActivityTest extends SiteTest {
    /**
     * The statics must be set before setupActivity, since the screen reads them while being
     * created; searchKeyword is left as the previous test set it.
     */
    static SearchResultActivity search(int flag, String search) {
        SearchResultActivity.flag = flag;
        SearchResultActivity.search = search;
        return Robolectric.setupActivity(SearchResultActivity.class);
    }

    /** The rows as the list shows them. */
    static List<String> rows(SearchResultActivity activity) {
        ListView list = activity.findViewById(R.id.result_lv_result);
        List<String> rows = new ArrayList<>();
        // Builds each row through the adapter with no recycled view, so rows off screen count too,
        // and a null adapter yields an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        return rows;
    }

    @Test
    public void keywordListsMatchingRowsWithCountAndKeyword() {
        SearchResultActivity activity = search(1, "باراسيتامول");
        // Only Paracetamol's Arabic name contains this text, so there is one row, and the count
        // line is the number label followed by 1.
        assertEquals(Arrays.asList("باراسيتامول - Paracetamol"), rows(activity));
        assertEquals(activity.getString(R.string.number) + 1, text(activity, R.id.number));
        assertEquals(activity.getString(R.string.search_keyowrd) + "باراسيتامول", text(activity, R.id.search_keyowrd));
    }

    @Test
    public void noMatchOrAFailedFetchShowsZeroAndTheEmptyView() {
        // The first search matches no drug; the second gets a 404, which makes the fetch return
        // "", so both end with no rows.
        for (SearchResultActivity activity : Arrays.asList(search(1, "no such drug"),
                search(3, "https://www.webteb.com/drug/category/no-such-page"))) {
            assertEquals(activity.getString(R.string.number) + 0, text(activity, R.id.number));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
            // With zero results, the empty view replaces the list.
            assertEquals(View.GONE, activity.findViewById(R.id.result_lv_result).getVisibility());
        }
    }

    @Test
    public void letterListsTheDrugsThatStartWithIt() {
        // The server lowercases the letter and matches it against the start of each other name,
        // giving the two A drugs in table order.
        assertEquals(Arrays.asList("أموكسيسيلين - Amoxicillin", "أزيثروميسين - Azithromycin"), rows(search(2, "A")));
    }

    @Test
    public void categoryListsItsDrugsAndShowsItsTitle() {
        // Set directly because no category click fills it before this search.
        SearchResultActivity.searchKeyword = "مسكنات";
        SearchResultActivity activity = search(3, "https://www.webteb.com/drug/category/painkillers");
        assertEquals(Arrays.asList("باراسيتامول - Paracetamol", "إيبوبروفين - Ibuprofen"), rows(activity));
        assertEquals(activity.getString(R.string.search_keyowrd) + "مسكنات", text(activity, R.id.search_keyowrd));
    }

    @Test
    public void resultOpensItsCleanedArticleAndUpReturnsToResults() {
        SearchResultActivity results = search(1, "ibuprofen");
        // "ibuprofen" matches one drug, so row 0 is Ibuprofen.
        shadowOf((ListView) results.findViewById(R.id.result_lv_result)).performItemClick(0);
        Intent intent = shadowOf(results).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());

        ContentActivity article = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        WebView web = article.findViewById(R.id.text);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The article keeps its headings and paragraph but loses its anchors: the page-links list
        // stays empty and related drugs remain as bare list items.
        assertTrue(html.contains("<h2 id=\"uses\">الاستخدامات</h2><p>Ibuprofen: مضاد للالتهاب يخفف الألم.</p>"));
        assertTrue(html.contains("<ul class=\"page-links\"></ul>"));
        assertTrue(html.contains("<li>باراسيتامول</li>"));
        // No anchor tag and no back-to-top text survives the cleaning.
        assertFalse(html.contains("<a") || html.contains("</a>") || html.contains("Top"));
        // The action bar title is the tapped row's text.
        assertEquals("إيبوبروفين - Ibuprofen", article.getSupportActionBar().getTitle());

        // a failed image of the page leaves the article shown
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        shadowOf(web).getWebViewClient().onReceivedError(web, image, null);
        // No data load happened, so the article loaded with a base URL stays on screen.
        assertNull(shadowOf(web).getLastLoadData());

        // a link in the page loads in the same WebView
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.webteb.com/drug/paracetamol");
        // The link loads under its own address, not the one rewritten for the local server.
        assertEquals("https://www.webteb.com/drug/paracetamol", shadowOf(web).getLastLoadedUrl());

        shadowOf(article).clickMenuItem(android.R.id.home);
        assertEquals(SearchResultActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        // Up starts the results screen and also finishes the article.
        assertTrue(article.isFinishing());
    }

    @Test
    public void offlineToastsAndFetchesNothing() {
        goOffline();
        SearchResultActivity activity = search(1, "Paracetamol");
        assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        // The count stays empty because no fetch ran.
        assertEquals("", text(activity, R.id.number));

        ContentActivity.link = "https://www.webteb.com/drug/paracetamol";
        // The link is set as a static because the article is opened directly rather than by a tap.
        ContentActivity article = Robolectric.setupActivity(ContentActivity.class);
        WebView web = article.findViewById(R.id.text);
        // Offline, nothing is loaded into the WebView when the article opens.
        assertNull(shadowOf(web).getLastLoadDataWithBaseURL());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ContentActivity.link);
        // A link tapped while offline loads this fixed message as page data instead of the
        // address.
        assertEquals("<span align='center'>No Connection</span>", shadowOf(web).getLastLoadData().data);
    }
}
