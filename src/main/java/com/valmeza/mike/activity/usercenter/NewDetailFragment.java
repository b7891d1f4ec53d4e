/*
 * Shows one NewsMessage passed as a Serializable under "EXTRA_NEWS". For messages that carry a
 * url, it offers a button that jumps to an in-app screen. The url field is parsed as JSON into a
 * WebJsbean. setNewsListItemBt then either posts TabCheckedEvent(0, true) on the event bus when
 * the bean names "HomeFragment", or starts the activity the bean names. After either jump it calls
 * onFragmentEmpty.
 */
package com.valmeza.mike.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valmeza.imike.model.NewsMessage;
import com.valmeza.mike.Event.TabCheckedEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.bean.WebJsbean;
import com.valmeza.mike.util.JsWebUntil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.tools.CalendarUtil;
import com.valmeza.tools.EventBusManager;

public class NewDetailFragment extends BaseFragment {

    @Bind(R.id.news_list_item_bt)
    TextView newsListItemBt;
    @Bind(R.id.news_title_date)
    TextView newsTitleDate;
    @Bind(R.id.news_title_detail)
    TextView newsTitleDetail;
    @Bind(R.id.news_title_name)
    TextView newsTitleName;

    /**
     * Starts as an empty instance, so the field is never null. Without "EXTRA_NEWS" it stays
     * empty, setView is not called, and the layout's default texts remain.
     */
    private NewsMessage newsMessage = new NewsMessage();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_new_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle title = new CommonTitle();
        title.setTitle("消息详情");
        title.setLeftActionImage(R.drawable.fanhui);
        return title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null && args.containsKey("EXTRA_NEWS")) {
            newsMessage = (NewsMessage) args.getSerializable("EXTRA_NEWS");
            setView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.news_list_item_bt)
    public void setNewsListItemBt() {
        // Any failure is caught and only logged, and onFragmentEmpty is then skipped. This covers
        // malformed JSON, a null url or android part, and an activity class that cannot be
        // started.
        try {
            LogUtil.v(newsMessage.getUrl() + "=data");
            Gson gson = new Gson();
            WebJsbean webJsbean = gson.fromJson(newsMessage.getUrl(), WebJsbean.class);
            LogUtil.v("webJsbean.getJumpnativenameBean().getAndroidActivity()=" + webJsbean.getAndroid().getAndroidActivity());
            if (TextUtils.equals(webJsbean.getAndroid().getAndroidFragment(), "HomeFragment")) {
                EventBusManager.getInstance().post(new TabCheckedEvent(0, true));
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("EXTRA_WEBJSBEAN", webJsbean);
                // The target activity receives the parsed bean under EXTRA_WEBJSBEAN, with
                // EXTRA_TAG set to the same string.
                bundle.putString("EXTRA_TAG", "EXTRA_WEBJSBEAN");
                intent.putExtras(bundle);
                // The class name is JsWebUntil.packageName joined directly to the bean's activity
                // name, so that name must be given relative to that prefix.
                intent.setClassName("com.valmeza.mike", JsWebUntil.packageName + webJsbean.getAndroid().getAndroidActivity());
                startActivity(intent);

            }
            // Reached after either branch, but only when no exception was thrown.
            onFragmentEmpty();
        } catch (Exception e) {
            LogUtil.v(e.toString());
        }
    }

    /**
     * Fills the title, the formatted message time and the body text. The jump button is shown only
     * when url is non-empty. INVISIBLE rather than GONE keeps its space in the layout.
     */
    private void setView() {
        newsTitleName.setText(newsMessage.getTitle());
        newsTitleDate.setText(CalendarUtil.absYearMonthAndDayAndhs(newsMessage.getMsgTime()));
        newsTitleDetail.setText(newsMessage.getText());
        if (TextUtils.isEmpty(newsMessage.getUrl())) {
            newsListItemBt.setVisibility(View.INVISIBLE);
        } else {
            newsListItemBt.setVisibility(View.VISIBLE);
        }
    }
}
