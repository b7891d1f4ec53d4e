/*
 * Shows one message passed in the intent extras under EXTRA_NEWS: its title, formatted time, text,
 * and a button that opens the message's URL. Without that extra, newsMessage stays a newly
 * constructed NewsMessage, and the views show whatever it holds.
 */
package com.valmeza.mike.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valmeza.imike.model.NewsMessage;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.util.CalendarUtil;
import com.valmeza.mike.util.CheckUtil;
import com.valmeza.mike.util.URLExecutor;

public class NewDetailActivity extends BaseActivity {
    private TextView news_title_name, news_title_date, news_title_detail, news_list_item_bt;
    /**
     * Starts as a new instance so that setView has an object to read when no extra is given.
     */
    private NewsMessage newsMessage = new NewsMessage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_detail);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("EXTRA_NEWS")) {
                newsMessage = (NewsMessage) bundle.getSerializable("EXTRA_NEWS");
            }
        }
        initView();
    }

    private void initView() {
        setTitleName("消息详情");
        // This screen hides the base title's right button.
        getTitleRightBt().setVisibility(View.GONE);
        news_title_name = (TextView) contentView.findViewById(R.id.news_title_name);
        news_title_date = (TextView) contentView.findViewById(R.id.news_title_date);
        news_title_detail = (TextView) contentView.findViewById(R.id.news_title_detail);
        news_list_item_bt = (TextView) contentView.findViewById(R.id.news_list_item_bt);
        setView();
    }

    private void setView() {

        news_title_name.setText(newsMessage.getTitle());
        news_title_date.setText(CalendarUtil.getInstance().absYearMonthAndDayAndhs(newsMessage.getMsgtime()));
        news_title_detail.setText(newsMessage.getText());
        // With no URL the button becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout and cannot be tapped.
        if (CheckUtil.isEmpty(newsMessage.getUrl())) {
            news_list_item_bt.setVisibility(View.INVISIBLE);
        } else {
            news_list_item_bt.setVisibility(View.VISIBLE);
        }
        news_list_item_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception from opening the URL is caught and ignored, so the tap then has no
                // visible effect.
                try {
                    URLExecutor.execute(newsMessage.getUrl(), NewDetailActivity.this, 0);
                } catch (Exception e) {
                }
            }
        });
    }

}
