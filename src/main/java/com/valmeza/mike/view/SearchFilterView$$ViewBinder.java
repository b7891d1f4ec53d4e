/*
 * Butter Knife binder for SearchFilterView: bind looks up the list and progress views by id in
 * source and casts them into the target's package-visible fields, and unbind clears both fields.
 */
package com.valmeza.mike.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class SearchFilterView$$ViewBinder<T extends SearchFilterView> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the quoted field name is used in that
        // error message.
        view = (View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.mListView, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = (LinearLayout) finder.castView(view, R.id.progress, "field 'progress'");
    }

    public void unbind(T target) {
        target.mListView = null;
        target.progress = null;
    }

}
