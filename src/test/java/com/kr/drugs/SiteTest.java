/*
 * Starts the DrugSite server once per test class on a free loopback port and points Utils' fetches
 * at it through drugs.site. Background tasks then run inline so results exist when setup returns.
 * Subclasses also get helpers for going offline and reading a view's text.
 */
package com.kr.drugs;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import drugsite.DrugSite;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** Runs the tests against the drug site's stand-in on this machine, each fetch done before the screen shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {
    private static HttpServer site;

    @BeforeClass
    public static void startSite() throws IOException {
        site = DrugSite.start(0);
        // Fetches read this property on every call, so it only has to be set before the first
        // screen is built.
        System.setProperty("drugs.site", "http://127.0.0.1:" + site.getAddress().getPort());
    }

    @AfterClass
    public static void stopSite() {
        site.stop(0);
    }

    @Before
    public void runTasksInline() {
        // Reset before each test so that every AsyncTask runs on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, haveNetworkConnection returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
