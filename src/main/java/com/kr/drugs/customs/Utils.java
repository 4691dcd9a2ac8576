package com.kr.drugs.customs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {

    /**
     * The drug site's address, as the links name it. The system property "drugs.site" points
     * the fetches at another address, such as the site's stand-in on this machine.
     */
    private static final String SITE = "https://www.webteb.com";

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void makeToast(int text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The page's text between the first start and the next end, or "" when the page can't be
     * fetched or lacks either.
     */
    public static String getData(String url, String start, String end) {
        String page = fetch(url);
        int from = page.indexOf(start);
        int to = from < 0 ? -1 : page.indexOf(end, from + start.length());
        return to < 0 ? "" : page.substring(from + start.length(), to);
    }

    /**
     * The article's HTML from its page, "" when there is none.
     */
    public static String getArticle(String link) {
        return getData(link, "<article>", "</article>");
    }

    private static String fetch(String url) {
        if (url.startsWith(SITE))
            url = System.getProperty("drugs.site", SITE) + url.substring(SITE.length());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.d(Utils.class.getName(), "fetch " + url + " : " + e);
            return "";
        }
    }
}
