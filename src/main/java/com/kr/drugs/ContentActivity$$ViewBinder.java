/*
 * Fills the annotated view fields of a ContentActivity from its inflated layout, and empties them
 * again on unbind. Each field is looked up by its resource id, and the quoted field name is the
 * label ButterKnife puts in its error message when the lookup fails.
 */
package com.kr.drugs;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

/**
 * Binds the annotated views of ContentActivity.
 *
 * @see ButterKnife.ViewBinder
 */
public class ContentActivity$$ViewBinder<T extends ContentActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // find each required view and cast it to the field's type
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // The view with id text fills the web field, so the layout must hold a WebView under that
        // id or castView fails.
        view = finder.findRequiredView(source, R.id.text, "field 'web'");
        target.web = finder.castView(view, R.id.text, "field 'web'");
        view = finder.findRequiredView(source, R.id.progressBar1, "field 'waiting'");
        target.waiting = finder.castView(view, R.id.progressBar1, "field 'waiting'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.ad_view, "field 'adView'");
        target.adView = finder.castView(view, R.id.ad_view, "field 'adView'");
    }

    // release the bound views
    @Override
    public void unbind(T target) {
        // Clearing the fields lets the views be released once the activity's layout is gone.
        target.toolbar = null;
        target.web = null;
        target.waiting = null;
        target.content = null;
        target.adView = null;
    }
}
