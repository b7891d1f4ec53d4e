/*
 * Shows news messages as rows with a title, date, text and type icon, and opens a detail fragment
 * when a row is tapped. The icon and the tap action both depend on the message's status flag. A
 * false flag picks the icons without the "_null" suffix, and its tap first sends a status change
 * for that message through the system API. The detail fragment gets the message as the
 * serializable "EXTRA_NEWS" argument. It is pushed by the owning MyNewsFragment, which also
 * supplies the Context used to inflate rows.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.imike.model.NewsMessage;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.usercenter.MyNewsFragment;
import com.valmeza.mike.activity.usercenter.NewDetailFragment;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.tools.CalendarUtil;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MyNewsListAdapter extends BaseAdapter {
	private MyNewsFragment myNewsFragment;
	private Context context;
	private List<NewsMessage> data;

	public MyNewsListAdapter(MyNewsFragment myNewsFragment, List<NewsMessage> data) {

		this.myNewsFragment = myNewsFragment;
		// The context is read only once, here, so the fragment must already be attached when the
		// adapter is built.
		context = myNewsFragment.getContext();
		this.data = data;
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, not the NewsMessage at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_news_list, parent, false);
			FontManager.applyFont(convertView);
			hold.news_title_name = (TextView) convertView
					.findViewById(R.id.news_title_name);
			hold.news_title_date = (TextView) convertView
					.findViewById(R.id.news_title_date);
			hold.news_title_detail = (TextView) convertView
					.findViewById(R.id.news_title_detail);
			hold.news_list_item_bt = (LinearLayout) convertView
					.findViewById(R.id.news_list_item_bt);
			hold.hongdian = (ImageView) convertView.findViewById(R.id.hongdian);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		final NewsMessage newsMessage = data.get(position);
		hold.news_title_name.setText(newsMessage.getTitle());
		hold.news_title_date.setText(CalendarUtil.absYearMonthAndDay(newsMessage.getMsgTime()));
		hold.news_title_detail.setText(newsMessage.getText());

		// In both branches, type "2" selects the broadcast icon and any other type selects the
		// notice icon. The branches differ only in the drawable variant and in whether the tap
		// calls modifyMsgState.
		if (!data.get(position).getMsgStatus()) {
			if(data.get(position).getMsgType().equals("2")){
				 hold.hongdian.setBackgroundResource(R.drawable.xiaoxi_icon_guangbo);
			}else{
				 hold.hongdian.setBackgroundResource(R.drawable.xiaoxi_icon_tishi);
			}

			// A new listener is set on every bind, which replaces the one a reused row carried for
			// an earlier message.
			hold.news_list_item_bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The status request is only queued, so the detail fragment is pushed without
					// waiting for the server's reply.
					modifyMsgState(newsMessage);
					Bundle bundle = new Bundle();
					bundle.putSerializable("EXTRA_NEWS", newsMessage);
					NewDetailFragment newDetailFragment = new NewDetailFragment();
					newDetailFragment.setArguments(bundle);
					// The same message object goes into the bundle in both branches, so the detail
					// screen sees it exactly as the list holds it.
					myNewsFragment.pushFragment(newDetailFragment);

				}
			});
		} else {
			if(data.get(position).getMsgType().equals("2")){
				 hold.hongdian.setBackgroundResource(R.drawable.xiaoxi_icon_guangbo_null);
			}else{
				 hold.hongdian.setBackgroundResource(R.drawable.xiaoxi_icon_tishi_null);
			}

			hold.news_list_item_bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("EXTRA_NEWS", newsMessage);
					NewDetailFragment newDetailFragment = new NewDetailFragment();
					newDetailFragment.setArguments(bundle);
					myNewsFragment.pushFragment(newDetailFragment);

				}
			});
		}
		return convertView;
	}

	static class ViewHold {
		public TextView news_title_name;
		public TextView news_title_date;
		public TextView news_title_detail;
		private LinearLayout news_list_item_bt;
		private ImageView hongdian;

	}

	private void modifyMsgState(NewsMessage newsMessage) {
		SharedPrefsUtil.getUserInfo();
		// Requests status 2 for this message id, with a null third argument. Retrofit's enqueue
		// runs the call off the main thread and later delivers either onResponse or onFailure.
		Call<ResultBean> call = ApiFactory.getSystemApi().modifyMessageStatus(
				newsMessage.getMsgId(), 2, null);
		call.enqueue(new Callback<ResultBean>() {
			@Override
			public void onResponse(Response<ResultBean> response,
			                       Retrofit retrofit) {
				// isSuccess covers HTTP status codes in the 200 range. The body can still be null,
				// hence the second check.
				if (response != null && response.isSuccess()) {
					ResultBean resultBean = response.body();
					if (resultBean != null) {
						resultBean.isSuccess();
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {

			}
		});
	}

	class Msgid {
		public String msgid;
	}
}
