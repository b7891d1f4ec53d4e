/*
 * Lists the user's messages of one kind, user or broadcast, chosen by two radio buttons. getNews
 * reads which button is checked, sets the title and requests that type from the system API. It
 * then fills the list with MyNewsListAdapter or a placeholder, and it runs on every resume and
 * every button click. With no stored user it opens login with request code 100 instead, and
 * onActivityResult closes this screen if login returns result 990.
 */
package com.valmeza.mike.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.valmeza.imike.model.NewsMessage;
import com.valmeza.imike.model.NewsMessageList;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.login.LoginListener;
import com.valmeza.mike.adapter.MyNewsListAdapter;
import com.valmeza.mike.adapter.NoDataAdapter;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MyNewsActivity extends BaseActivity {
    private RadioButton user_news, broadcast_news;
    private ListView news_list;
    private MyNewsListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news);
        // The base title bar is hidden; the layout's own finish view, wired in initView, closes
        // the screen.
        getTitleRealtiveLayout().setVisibility(View.GONE);
        initView();
    }

    @Override
    protected void onResume() {
        // Reloads each time the screen comes back to the foreground, including after returning
        // from login.
        getNews();
        super.onResume();
    }


    private void initView() {
        LinearLayout finish = (LinearLayout) contentView.findViewById(R.id.finish);
        user_news = (RadioButton) contentView.findViewById(R.id.user_news);
        broadcast_news = (RadioButton) contentView.findViewById(R.id.broadcast_news);
        news_list = (ListView) contentView.findViewById(R.id.news_list);
        // Both buttons only trigger a reload; getNews reads the checked state itself.
        user_news.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getNews();
            }
        });
        broadcast_news.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getNews();
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getNews() {
        // Type 1 is the default when neither button is checked. If both were checked, type 2 would
        // win because it is tested last.
        String msgtype = "1";
        UserInfo userInfo = SharedPreferrdUtils.getUserInfo();
        if (userInfo == null) {
            // After a successful login, the listener reruns getNews so the list loads without
            // another tap.
            LoginActivity.setLoginListener(new LoginListener() {
                @Override
                public void onGetLoginListenerState(Boolean islogin) {
                    if (islogin) {
                        getNews();
                    }
                }
            });
            // Request code 100 is matched in onActivityResult.
            ActivityUtil.jump(this, LoginActivity.class, 100, new Bundle());
        } else {
            if (user_news.isChecked()) {
                msgtype = "1";
                setTitleName("用户消息");
            }
            if (broadcast_news.isChecked()) {
                msgtype = "2";
                setTitleName("广播消息");
            }
            showLoadingDialog(true);
            // The message type travels as the single entry, msgtype, in the request map.
            HashMap<String, String> map = new HashMap<>();
            map.put("msgtype", msgtype);
            Call<NewsMessageList> call = ApiFactory.getSystemApi().getMessageList(map);
            call.enqueue(new Callback<NewsMessageList>() {
                @Override
                public void onResponse(Response<NewsMessageList> response, Retrofit retrofit) {
                    // Each early exit hides the dialog but leaves the previous list contents
                    // showing.
                    if (response == null) {
                        hideLoadingDialog();
                        return;
                    }
                    if (!response.isSuccess()) {
                        hideLoadingDialog();
                        return;
                    }
                    NewsMessageList newsMessageList = response.body();
                    if (newsMessageList == null) {
                        hideLoadingDialog();
                        return;
                    }
                    if (newsMessageList.isSuccess()) {

                        List<NewsMessage> messages = newsMessageList.getMessages();

                        // A successful reply with no messages shows a placeholder rather than an
                        // empty list.
                        if (messages != null && messages.size() != 0) {
                            adapter = new MyNewsListAdapter(MyNewsActivity.this, messages);
                            news_list.setAdapter(adapter);
                        } else {
                            NoDataAdapter noDataAdapter = new NoDataAdapter(MyNewsActivity.this, "暂无消息");
                            news_list.setAdapter(noDataAdapter);
                        }
                        hideLoadingDialog();
                    } else {
                        // When the body reports failure, its errmsg is shown and the no-result
                        // placeholder replaces the list.
                        hideLoadingDialog();
                        ToastUtil.show(MyNewsActivity.this, newsMessageList.getErrmsg());
                        news_list.setAdapter(new NoDataAdapter(getApplicationContext(), getResources().getString(R.string.no_result)));
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    hideLoadingDialog();
                    // A network failure shows the exception message and keeps the previous list.
                    tip(throwable.getMessage());
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only result 990 from the login screen opened with code 100 closes this screen.
        if (requestCode == 100 && resultCode == 990) {
            finish();
        }
    }
}
