/*
 * Looks up the six views RangeSelectionFragment needs in the inflated source and assigns them to
 * the fragment's package-private fields. unbind clears those same fields, so the fragment holds no
 * view references between onDestroyView and the next bind.
 */
package com.valmeza.mike.activity.hotel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

/**
 * Corresponding views bind
 * Use ButterKnife to get a view instance
 */
public class RangeSelectionFragment$$ViewBinder<T extends RangeSelectionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent, and castView casts to the field's declared
        // ListView or LinearLayout type, so range_layout must contain each id with a matching view
        // class.
        View view;
        view = finder.findRequiredView(source, R.id.articles, "field 'articles'");
        target.articles = finder.castView(view, R.id.articles, "field 'articles'");
        view = finder.findRequiredView(source, R.id.articlesLayout, "field 'articlesLayout'");
        target.articlesLayout = finder.castView(view, R.id.articlesLayout, "field 'articlesLayout'");
        view = finder.findRequiredView(source, R.id.subDetailsLayout, "field 'subDetailsLayout'");
        target.subDetailsLayout = finder.castView(view, R.id.subDetailsLayout, "field 'subDetailsLayout'");
        view = finder.findRequiredView(source, R.id.details, "field 'details'");
        target.details = finder.castView(view, R.id.details, "field 'details'");
        view = finder.findRequiredView(source, R.id.detailsLayout, "field 'detailsLayout'");
        target.detailsLayout = finder.castView(view, R.id.detailsLayout, "field 'detailsLayout'");
        view = finder.findRequiredView(source, R.id.subDetails, "field 'subDetails'");
        target.subDetails = finder.castView(view, R.id.subDetails, "field 'subDetails'");
    }

    @Override
    public void unbind(T target) {
        // ButterKnife.unbind in the fragment's onDestroyView reaches this, so any access to these
        // fields after that sees null.
        target.articles = null;
        target.articlesLayout = null;
        target.subDetailsLayout = null;
        target.details = null;
        target.detailsLayout = null;
        target.subDetails = null;
    }
}
