/*
 * Shows the signed-in user's message list. Once the view exists, getNews either sends the user to
 * login when no UserInfo is stored, or requests the list asynchronously through Retrofit. The
 * ListView is then filled with MyNewsListAdapter, or with NoDataAdapter when the list is empty or
 * the server reports an error. The callbacks check getView() before touching views, because the
 * response can arrive after onDestroyView has unbound and nulled the fields.
 */
package com.valmeza.mike.activity.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.NewsMessageList;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.adapter.MyNewsListAdapter;
import com.valmeza.mike.adapter.NoDataAdapter;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.util.ToastUtil;

import java.util.HashMap;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MyNewsFragment extends BaseFragment {

    /**
     * Filled by MyNewsFragment$$ViewBinder during ButterKnife.bind and set to null in
     * onDestroyView, so they are valid only while the view exists.
     */
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.news_list)
    ListView newsList;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;

    /**
     * Kept only for the non-empty case; the empty and error cases set a NoDataAdapter on the list
     * without storing it here.
     */
    private MyNewsListAdapter adapter;

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle title = new CommonTitle();
        title.setTitle("消息列表");
        title.setLeftActionImage(R.drawable.fanhui);
        return title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_my_news, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, so a view rebuilt when returning from the back stack
        // fetches the list again.
        getNews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void getNews() {

        // No stored UserInfo is treated as signed out. LoginActivity is started with request code
        // 100, and no request is made.
        UserInfo userInfo = SharedPrefsUtil.getUserInfo();
        if (userInfo == null) {
            ActivityUtil.startActivityForResult(getActivity(), LoginActivity.class, 100, null, false);
        } else {
            showLoadingDialog(true);
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("msgType", "");
            paramsMap.put("msgStatus", "");
            Call<NewsMessageList> call = ApiFactory.getSystemApi().getMessageList(paramsMap);
            call.enqueue(new Callback<NewsMessageList>() {
                @Override
                public void onResponse(Response<NewsMessageList> response, Retrofit retrofit) {
                    // The dialog is hidden first whenever the view still exists, before any other
                    // check, so a failed HTTP status or null body does not leave it showing.
                    if (getView() != null) {
                        hideLoadingDialog();
                    }
                    // Skips all UI work once the view is gone or the activity is finishing, and
                    // also for a null response or a non-success HTTP status.
                    if (getView() != null && !getActivity().isFinishing() && response != null && response.isSuccess()) {
                        NewsMessageList orderList = response.body();
                        if (orderList != null) {
                            if (orderList.isSuccess()) {
                                // A null or zero-size message list counts as empty and shows the
                                // "no data" adapter instead of an empty MyNewsListAdapter.
                                if (orderList.getMessages() != null && orderList.getMessages().size() != 0) {
                                    adapter = new MyNewsListAdapter(MyNewsFragment.this, orderList.getMessages());
                                    newsList.setAdapter(adapter);
                                } else {
                                    NoDataAdapter adapter = new NoDataAdapter(getActivity(), "暂无消息");
                                    newsList.setAdapter(adapter);
                                }
                                hideLoadingDialog();
                            } else {
                                hideLoadingDialog();
                                ToastUtil.show(getActivity(), orderList.getErrmsg());
                                newsList.setAdapter(new NoDataAdapter(getActivity(), getResources().getString(R.string.no_result)));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A transport failure hides the loading dialog and shows the throwable's message as a toast.
                    if (getView() != null) {
                        hideLoadingDialog();
                        ToastUtil.show(getActivity(), t.getMessage());
                    }
                }
            });
        }
    }


}
