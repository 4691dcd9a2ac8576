/*
 * Fills the annotated view fields of a SearchResultActivity from its layout and clears them on
 * unbind. Each view is found by resource id and cast to the field's declared type, and the quoted
 * field name labels the error ButterKnife reports when a view is missing. The fields are set in
 * the same order as the ids are searched.
 */
package com.kr.drugs;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

/**
 * Binds the annotated views of SearchResultActivity.
 *
 * @see ButterKnife.ViewBinder
 */
public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // find each required view and cast it to the field's type
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // The id search_keyowrd is spelled as the layout declares it, and it fills the keyword
        // field.
        view = finder.findRequiredView(source, R.id.search_keyowrd, "field 'keyword'");
        target.keyword = finder.castView(view, R.id.search_keyowrd, "field 'keyword'");
        view = finder.findRequiredView(source, R.id.number, "field 'number'");
        target.number = finder.castView(view, R.id.number, "field 'number'");
        // result_lv_result must be a ListView, or the cast to the list field fails.
        view = finder.findRequiredView(source, R.id.result_lv_result, "field 'list'");
        target.list = finder.castView(view, R.id.result_lv_result, "field 'list'");
        view = finder.findRequiredView(source, R.id.progressBar1, "field 'waiting'");
        target.waiting = finder.castView(view, R.id.progressBar1, "field 'waiting'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.ad_view, "field 'adView'");
        // The banner ad is bound last, after the content container that holds the results.
        target.adView = finder.castView(view, R.id.ad_view, "field 'adView'");
    }

    // release the bound views
    @Override
    public void unbind(T target) {
        // Setting every field to null lets the views be released after the layout is gone.
        target.toolbar = null;
        target.keyword = null;
        target.number = null;
        target.list = null;
        target.waiting = null;
        target.content = null;
        target.adView = null;
    }
}
