/*
 * Connects UserCenterFragment to its inflated layout. bind looks up fourteen views by resource id
 * in the given source, casts each to the type of the matching field and stores it on the target,
 * and wires eight of them to click handlers on the fragment. unbind clears the same fourteen
 * fields. bind must run after the layout exists and before the fragment reads any of these fields.
 * unbind only resets the fields; the click listeners stay attached to the views themselves.
 */
package com.valmeza.mike.activity.usercenter;

import android.view.View;

import com.valmeza.mike.R;

/**
 * The binder is typed on T, so it can fill the fields and call the handlers of UserCenterFragment
 * or of any subclass that inherits them.
 */
public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each lookup fails at once if a required id is missing from source. The quoted text names the
     * field and handler, so that failure message points to the binding that broke.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each setOnClickListener must therefore stay
        // directly after the lookup of its own id, or the handler would be attached to the wrong
        // view.
        View view;
        view = finder.findRequiredView(source, R.id.rl_logout, "field 'rlLogout'");
        // castView checks the found view against the field type. If a layout change gives
        // rl_logout a class that is not a LinearLayout, binding fails here rather than at a later
        // use.
        target.rlLogout = finder.castView(view, R.id.rl_logout, "field 'rlLogout'");
        view = finder.findRequiredView(source, R.id.log_out, "field 'logOut' and method 'setLogOut'");
        target.logOut = finder.castView(view, R.id.log_out, "field 'logOut'");
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one. A quick double tap on log out therefore opens only one confirmation dialog.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setLogOut();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.looksystem, "field 'looksystem' and method 'setLooksystem'");
        target.looksystem = finder.castView(view, R.id.looksystem, "field 'looksystem'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setLooksystem();
                    }
                }
        );
        // queryHome, userHint, redDian, userPhone and tvXiaoxi get a field but no click handler.
        view = finder.findRequiredView(source, R.id.queryHome, "field 'queryHome'");
        target.queryHome = finder.castView(view, R.id.queryHome, "field 'queryHome'");
        view = finder.findRequiredView(source, R.id.user_hint, "field 'userHint'");
        target.userHint = finder.castView(view, R.id.user_hint, "field 'userHint'");
        view = finder.findRequiredView(source, R.id.about_mike, "field 'aboutMike' and method 'setAboutMike'");
        target.aboutMike = finder.castView(view, R.id.about_mike, "field 'aboutMike'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setAboutMike();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.FAQ, "field 'FAQ' and method 'setFAQ'");
        target.FAQ = finder.castView(view, R.id.FAQ, "field 'FAQ'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setFAQ();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.red_dian, "field 'redDian'");
        target.redDian = finder.castView(view, R.id.red_dian, "field 'redDian'");
        view = finder.findRequiredView(source, R.id.contact_customer_service, "field 'contactCustomerService' and method 'setContactCustomerService'");
        target.contactCustomerService = finder.castView(view, R.id.contact_customer_service, "field 'contactCustomerService'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setContactCustomerService();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
        target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
        view = finder.findRequiredView(source, R.id.tv_xiaoxi, "field 'tvXiaoxi'");
        target.tvXiaoxi = finder.castView(view, R.id.tv_xiaoxi, "field 'tvXiaoxi'");
        view = finder.findRequiredView(source, R.id.my_news, "field 'myNews' and method 'setMyNews'");
        target.myNews = finder.castView(view, R.id.my_news, "field 'myNews'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setMyNews();
                    }
                }
        );
        // login_layout always gets a listener here. Whether taps reach it depends on the clickable
        // flag that the fragment sets after binding.
        view = finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout' and method 'setLoginLayout'");
        target.loginLayout = finder.castView(view, R.id.login_layout, "field 'loginLayout'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setLoginLayout();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.my_hotel, "field 'myHotel' and method 'setMyHotel'");
        target.myHotel = finder.castView(view, R.id.my_hotel, "field 'myHotel'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setMyHotel();
                    }
                }
        );
    }

    /**
     * Clearing all fourteen fields drops the fragment's references to the destroyed view tree.
     * After this, any field read returns null, which is why the fragment's network callback checks
     * getView before touching views.
     */
    @Override
    public void unbind(T target) {
        target.rlLogout = null;
        target.logOut = null;
        target.looksystem = null;
        target.queryHome = null;
        target.userHint = null;
        target.aboutMike = null;
        target.FAQ = null;
        target.redDian = null;
        target.contactCustomerService = null;
        target.userPhone = null;
        target.tvXiaoxi = null;
        target.myNews = null;
        target.loginLayout = null;
        target.myHotel = null;
    }
}
