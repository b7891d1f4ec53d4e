/*
 * Binds NewDetailFragment's four TextViews, and routes clicks on news_list_item_bt to the
 * fragment's setNewsListItemBt. The click goes through ButterKnife's DebouncingOnClickListener,
 * which ignores a second click arriving before the first has been handled, so a quick double tap
 * triggers one jump. unbind nulls the four fields when the view is torn down.
 */
package com.valmeza.mike.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class NewDetailFragment$$ViewBinder<T extends NewDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_list_item_bt, "field 'newsListItemBt' and method 'setNewsListItemBt'");
    target.newsListItemBt = finder.castView(view, R.id.news_list_item_bt, "field 'newsListItemBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setNewsListItemBt();
      }
    });
    view = finder.findRequiredView(source, R.id.news_title_date, "field 'newsTitleDate'");
    target.newsTitleDate = finder.castView(view, R.id.news_title_date, "field 'newsTitleDate'");
    view = finder.findRequiredView(source, R.id.news_title_detail, "field 'newsTitleDetail'");
    target.newsTitleDetail = finder.castView(view, R.id.news_title_detail, "field 'newsTitleDetail'");
    view = finder.findRequiredView(source, R.id.news_title_name, "field 'newsTitleName'");
    target.newsTitleName = finder.castView(view, R.id.news_title_name, "field 'newsTitleName'");
  }

  /**
   * Clears only the fields; the click listener stays on the view, which is discarded along with
   * it.
   */
  @Override public void unbind(T target) {
    target.newsListItemBt = null;
    target.newsTitleDate = null;
    target.newsTitleDetail = null;
    target.newsTitleName = null;
  }
}
