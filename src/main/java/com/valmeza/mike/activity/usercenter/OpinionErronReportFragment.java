/*
 * Shows a screen with one text box for a suggestion, plus a title bar whose right action sends it.
 * The view is inflated and bound in onCreateView and unbound in onDestroyView, so
 * opinionErrorReport is usable only between those two calls. Sending logs a tracking event and
 * sends a user with no stored info to login. Otherwise it posts the trimmed text asynchronously,
 * shows a toast for the result, and goes back on success.
 */
package com.valmeza.mike.activity.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.Tracker;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class OpinionErronReportFragment extends BaseFragment
{
    @Bind(R.id.opinion_error_report)
    EditText opinionErrorReport;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls opinionErrorReport, so nothing may read the field after this point.
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  
    {
        View view = inflater.inflate(R.layout.activity_opinion_erron_report, container, false);
        // Binding must come before any use of opinionErrorReport, because it fills the field from
        // this inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle()
    {
        CommonTitle commonTitle = new CommonTitle();
        commonTitle.setTitle("建议反馈");
        commonTitle.setLeftActionImage(R.drawable.fanhui);
        commonTitle.setRightActionText("发送");
        return commonTitle;
    }

    @Override
    protected void handleTitleLeftAction()
    {
        handleBack();
    }

    @Override
    protected void handleTitleRightAction()
    {
        postsuggest();
    }
    
    private void postsuggest() {
    	
        //Button onclick
        Tracker.getInstance(getContext()).addLog(new LogData.Builder(getContext())
                .event(Event.E_USERCENTER_FUNCTION_BUTTON ));

        // The login check runs before the empty-text check, so a logged-out user goes to login
        // even if text is typed.
        UserInfo userInfo = SharedPrefsUtil.getUserInfo();
        if (userInfo == null) {
            ActivityUtil.startActivity(getActivity(), LoginActivity.class);
        } else {
            // Whitespace-only input counts as empty: "   " trims to "", so only the prompt toast
            // is shown.
            if (opinionErrorReport.getText().toString().trim().equals("")){
                Toast.makeText(getActivity(), "请填写您的建议", Toast.LENGTH_SHORT).show();
            } else {
                // The same trimmed text is sent, and no request is made for empty input.
                Call< ResultBean > call = ApiFactory.getSystemApi()
                        .sendSuggest(opinionErrorReport.getText().toString().trim());
                call.enqueue(new Callback< ResultBean >() {
                    @Override
                    public void onResponse(Response< ResultBean > response, Retrofit retrofit) {
                        // An HTTP error status or a null body shows nothing; only a body whose
                        // isSuccess is true closes the screen.
                        if (response != null && response.isSuccess()) {
                            ResultBean resultBean = response.body();
                            if (resultBean != null) {
                                if (resultBean.isSuccess()) {
                                    ToastUtil.show(getActivity(), "建议提交成功，谢谢");
                                    handleBack();
                                } else {
                                    ToastUtil.show(getActivity(), "建议提交失败,请重新提交");
                                }
                            }
                        }
                    }
    
                    @Override
                    public void onFailure(Throwable t) {
                    	// A failure of the call itself shows the throwable's message as the toast
                    	// text.
                    	ToastUtil.show(getActivity(), t.getMessage());
                    }
                });
            }
        }

    }
}
