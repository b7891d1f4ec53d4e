/*
 * Shows a web page in a fragment whose URL and title come from its arguments; the title bar's
 * right button either reloads the page or, when opened from the user center, opens a feedback
 * fragment. onCreateView binds the views, then initData reads the arguments and initComponent
 * configures and loads the web view. A page's file-upload request is answered by an image picker:
 * the chrome client stores the page's callback, pickFile starts the picker, and onActivityResult
 * hands the chosen URI back.
 */
package com.valmeza.mike.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.usercenter.OpinionErronReportFragment;
import com.valmeza.mike.util.JsWebUntil;

public class SimpleWebViewFragment extends BaseFragment {

    @Bind(R.id.title_right_image)
    ImageView titleRightImage;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.title_right_btname)
    TextView titleRightBtname;
    @Bind(R.id.simple_webview)
    BridgeWebView simpleWebview;
    private String weburl;
    private String title;
    /**
     * Stays false unless the arguments carry the user-center key; it decides what the right title
     * button does.
     */
    public boolean web_from_usercenter;
    private Bundle getBundle;

    // Click tracking for this method is woven in by the UserCenterTrace aspect.
    @OnClick(R.id.title_right_bt)
    public void setTitleRightBt() {
        // In user-center mode the button opens the feedback fragment through addFragment;
        // otherwise it reloads the URL read from the arguments.
        if (web_from_usercenter) {
            OpinionErronReportFragment opinionErronReportFragment = new OpinionErronReportFragment();
            addFragment(opinionErronReportFragment);

        } else {
            simpleWebview.loadUrl(weburl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is stopped and destroyed before ButterKnife.unbind, because unbinding sets
        // simpleWebview to null and it could then no longer be released.
        if(simpleWebview != null){
            simpleWebview.stopLoading();
            simpleWebview.clearCache(true);
            simpleWebview.clearHistory();
            simpleWebview.clearFocus();
            simpleWebview.clearView();
            simpleWebview.destroy();
        }
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_simple_webview,container,false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    public void initData() {
        // Without arguments weburl and title stay null, as they do for any key getString does not
        // find.
        getBundle = getArguments();
        if(getBundle != null){
            weburl = getBundle.getString("EXTRA_WEB_URL");
            title = getBundle.getString("EXTRA_WEB_TITLE");
        }
        initComponent();
    }

    @OnClick(R.id.title_left_bt)
    public void setTitleLeftBt(){
        handleBack();
    }
    private void initComponent(){
        titleName.setText(title);
        // The right button becomes a text label only when the flag is present and true; otherwise
        // the layout's default icon stays.
        if (getBundle != null && getBundle.containsKey("EXTRA_WEB_FROM_USERCENTER")) {
            web_from_usercenter =  getBundle.getBoolean("EXTRA_WEB_FROM_USERCENTER");
            if(web_from_usercenter){
                titleRightBtname.setVisibility(View.VISIBLE);
                titleRightImage.setVisibility(View.GONE);
                titleRightBtname.setText("意见反馈");
            }
        }

        simpleWebview.setDefaultHandler(new DefaultHandler());

        // Storage is switched on before the first loadUrl so the page has it from its first load.
        simpleWebview.getSettings().setDomStorageEnabled(true);
        simpleWebview.getSettings().setDatabaseEnabled(true);

        simpleWebview.setWebChromeClient(new WebChromeClient() {
            // Both longer overloads ignore the accept type and capture hint and delegate to the
            // one-argument form, so the picker is always limited to images.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                pickFile();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // During onCreateView getView() is still null, so titles reported then are skipped
                // and the argument title stays; later page titles replace it.
                if(getView() != null){
                    titleName.setText(title);
                }
            }

        });
        simpleWebview.loadUrl(weburl);
        registerHandler();
    }

    private void registerHandler(){
        // This runs inside onCreateView, before getView() is set; the web view anchors the share
        // popup in the same window.
        JsWebUntil.registerJsBridge(getActivity(), simpleWebview, simpleWebview);
    }
    ValueCallback<Uri> mUploadMessage;
    int RESULT_CODE = 0;
    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RESULT_CODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled pick or a missing intent yields null, which is still passed on so the
            // pending upload request gets an answer.
            Uri result = intent == null || resultCode != getActivity().RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // Clearing the callback makes it single-use; a later result with this request code
            // returns early at the null check.
            mUploadMessage = null;
        }
    }

}
