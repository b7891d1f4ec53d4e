/*
 * Connects a LoginFragment to the views of its inflated layout and clears those links again. bind
 * looks up each required view in source by id, casts it to the field's type and assigns it. For
 * iv_clean and back it also attaches a click listener that calls the fragment's setIvClean or
 * setBack. unbind nulls the same twelve fields that bind fills, so it is meant to follow bind for
 * the same target.
 */
package com.valmeza.mike.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is missing from source, and the description string names
     * the field and method in that failure, so the layout must contain all twelve ids. The single
     * view variable is reused for each lookup, and each listener reads the final target.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.login, "field 'login'");
        target.login = finder.castView(view, R.id.login, "field 'login'");
        view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
        target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
        view = finder.findRequiredView(source, R.id.login_hint, "field 'loginHint'");
        target.loginHint = finder.castView(view, R.id.login_hint, "field 'loginHint'");
        view = finder.findRequiredView(source, R.id.voiceCounting, "field 'voiceCounting'");
        target.voiceCounting = finder.castView(view, R.id.voiceCounting, "field 'voiceCounting'");
        view = finder.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'setIvClean'");
        target.ivClean = finder.castView(view, R.id.iv_clean, "field 'ivClean'");
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on the
        // clean icon calls setIvClean only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setIvClean();
            }
        });
        view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view = finder.findRequiredView(source, R.id.counting, "field 'counting'");
        target.counting = finder.castView(view, R.id.counting, "field 'counting'");
        view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
        target.tips = finder.castView(view, R.id.tips, "field 'tips'");
        view = finder.findRequiredView(source, R.id.voiceCode, "field 'voiceCode'");
        target.voiceCode = finder.castView(view, R.id.voiceCode, "field 'voiceCode'");
        view = finder.findRequiredView(source, R.id.verCode, "field 'verCode'");
        target.verCode = finder.castView(view, R.id.verCode, "field 'verCode'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // Same debounced pattern as iv_clean, routing the back icon to setBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setBack();
            }
        });
        view = finder.findRequiredView(source, R.id.top, "field 'top'");
        target.top = finder.castView(view, R.id.top, "field 'top'");
    }

    /**
     * Drops the view references so the fragment stops holding the old view hierarchy. The click
     * listeners set in bind are left on the views.
     */
    @Override public void unbind(T target) {
        target.login = null;
        target.bottom = null;
        target.loginHint = null;
        target.voiceCounting = null;
        target.ivClean = null;
        target.phone = null;
        target.counting = null;
        target.tips = null;
        target.voiceCode = null;
        target.verCode = null;
        target.back = null;
        target.top = null;
    }
}
