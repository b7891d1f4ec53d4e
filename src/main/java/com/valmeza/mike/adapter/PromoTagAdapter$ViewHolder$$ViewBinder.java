/*
 * Binds the three views of a promo tag row into a PromoTagAdapter.ViewHolder, and clears them
 * again. bind finds each id under the source view and casts it to the field's type. If a view is
 * missing, it fails with a message that names the field. unbind sets the same three fields back to
 * null.
 */
package com.valmeza.mike.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class PromoTagAdapter$ViewHolder$$ViewBinder<T extends PromoTagAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tag, "field 'ivTag'");
    target.ivTag = finder.castView(view, R.id.iv_tag, "field 'ivTag'");
    view = finder.findRequiredView(source, R.id.tv_comment_tag, "field 'tvCommentTag'");
    target.tvCommentTag = finder.castView(view, R.id.tv_comment_tag, "field 'tvCommentTag'");
    view = finder.findRequiredView(source, R.id.rl_tag, "field 'rlTag'");
    target.rlTag = finder.castView(view, R.id.rl_tag, "field 'rlTag'");
  }

  @Override public void unbind(T target) {
    target.ivTag = null;
    target.tvCommentTag = null;
    target.rlTag = null;
  }
}
