/*
 * Shows coupons in one of two modes picked by tag. In mode 2 each coupon is styled as usable or
 * used by its isused flag; in mode 1 the list is a picker where coupons flagged as checkable can
 * be tapped to become the single selection, while the rest are greyed out and take no taps. The
 * selection lives in seleted_pos: the constructor sets it to the first ticket already flagged as
 * selected, taps toggle it, and getSelectedCoupon returns it to the host activity as a result and
 * finishes that activity. Every row also splits the description around "|" into hint and
 * description text and chooses which price field to show from uselimit. Three helpers set the
 * colours, check-mark visibility and activity badge for the usable, greyed and checkable styles.
 */
package com.valmeza.mike.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeza.imike.model.Tickets;
import com.valmeza.mike.R;
import com.valmeza.mike.util.CalendarUtil;
import com.valmeza.mike.util.FontManager;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {

	private List<Tickets> listTicketses;
	private Activity activity;
	/**
	 * 1 selects picker mode and 2 the used/unused display; any other value skips both styling
	 * branches, so a recycled row keeps the colours and click listener it had before.
	 */
	private int tag = 2;
	/**
	 * Index into listTicketses of the one selected coupon, or -1 when none is selected.
	 */
	private int seleted_pos = -1;
	private String selectCouponID;
	
	
	public CouponListAdapter(Activity context, List<Tickets> data, int tag, String selectCouponID) {
		this.listTicketses = data;
		this.tag = tag;
		this.activity = context;
		//选中的优惠券
		this.selectCouponID = selectCouponID;

		// Must run after listTicketses is assigned, since it scans that list.
		initSeletedPos();
	}

	/**
	 * 找出预先选中的优惠券位置
	 */
	private void initSeletedPos() {
		// Only the first ticket with isSelect set is taken; if none is set, seleted_pos stays -1.
		int cnt = listTicketses.size();
		
		for(int i= 0; i < cnt; i++ ) {
			Tickets tickets = listTicketses.get(i);
			
			if(tickets.isSelect()) {
				seleted_pos = i;
				
				break;
			}
		}
	}
	
	@Override
	public int getCount() {
		return listTicketses.size();
	}

	@Override
	public Object getItem(int position) {
		return listTicketses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold vh = null;
		if (convertView == null) {
			vh = new ViewHold();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_coupon_list, parent, false);

			FontManager.applyFont(convertView);
			vh.coupon_price = (TextView) convertView.findViewById(R.id.coupon_price);
			vh.coupon_name = (TextView) convertView.findViewById(R.id.coupon_name);
			vh.coupon_date = (TextView) convertView.findViewById(R.id.coupon_date);

			vh.coupon_price_icon = (TextView) convertView.findViewById(R.id.coupon_price_icon);

			vh.order_list_item_bt = (RelativeLayout) convertView.findViewById(R.id.order_list_item_bt);

			// 简介文字
			vh.coupon_hint = (TextView) convertView.findViewById(R.id.coupon_hint);

			// 选择打勾
			vh.user_bt = (ImageView) convertView.findViewById(R.id.user_bt);

			vh.coupon_item_rl = (RelativeLayout) convertView.findViewById(R.id.coupon_item_rl);
			
			vh.coupon_1yuanzhu_bg = (ImageView) convertView.findViewById(R.id.coupon_1yuanzhu_bg);
			
			vh.description = (TextView) convertView.findViewById(R.id.description); //"|"后面的文字

			vh.coupon_end_rl = (RelativeLayout) convertView.findViewById(R.id.coupon_end_rl);
			vh.end_date = (TextView) convertView.findViewById(R.id.end_date);

			convertView.setTag(vh);
		} else {
			vh = (ViewHold) convertView.getTag();
		}

		Tickets tickets = listTicketses.get(position);
		vh.coupon_name.setText(tickets.getName());
		if (tickets.getDescription() != null) {
			String description = tickets.getDescription();
			// Text before "|" goes to the hint and text after it goes to the description. "|x"
			// gives the description "x", and "x|" gives the hint "x". "a|b" fills both. When a
			// split keeps everything after the first "|" together, so "a|b|c" gives the hint "a"
			// and the description "b|c".
			if (description.contains("|")) {
				if (description.startsWith("|")) {
					vh.description.setText(description.substring(1));
					vh.coupon_hint.setText("");
				} else if (description.endsWith("|")) {
					vh.coupon_hint.setText(description.substring(0, description.length() - 1 ));
					vh.description.setText("");
				} else {
					String[] des = description.split("\\|", 2);
					if (des != null && des.length == 2) {
						vh.description.setText(des[1]);
						vh.coupon_hint.setText(des[0]);
					}
				}

			} else {
				vh.coupon_hint.setText(description);
				vh.description.setText("");
			}
		} else {
			vh.coupon_hint.setText("");
			vh.description.setText("");
		}
		// The end time is formatted by CalendarUtil and shown after the fixed validity prefix.
		vh.coupon_date.setText("有效期至" + CalendarUtil.getInstance().absYearMonthAndDay(tickets.getEndtime()));

		if (tag == 2) {
			// Mode 2 only changes styling and status text; it sets no click listener on the row.
			if (!tickets.getIsused()) {

				vh.end_date.setText(tickets.getStatusname());
				unUserView(vh, tickets);
			} else {
				vh.end_date.setText(tickets.getStatusname());
				userView(vh,tickets.getActivityid());
			}
		} else if (tag == 1) {
			// 不能用
			if (!tickets.isCheck()) {
				// Unavailable coupons are greyed and their row listener is cleared, so a recycled
				// view that last showed a checkable coupon cannot still toggle a selection.
				vh.end_date.setText(tickets.getStatusname());
				userView(vh,tickets.getActivityid());
				vh.coupon_item_rl.setOnClickListener(null);
			} else {
				vh.end_date.setText(tickets.getStatusname());
				// checkView makes the check mark visible; the lines below decide whether it shows
				// as selected.
				checkView(vh, tickets);

				// 处理选中哪个Coupon
				if (seleted_pos == position) {
					vh.user_bt.setSelected(true);
				} else {
					vh.user_bt.setSelected(false);
				}
				
				// Tapping the selected row clears the selection and tapping any other moves it
				// there; with seleted_pos 2, a tap on row 2 gives -1 and a tap on row 4 gives 4.
				// notifyDataSetChanged redraws every row so the old check mark goes away.
				vh.coupon_item_rl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (seleted_pos == position) {
							seleted_pos = -1;
						} else {
							seleted_pos = position;
						}
						notifyDataSetChanged();
					}
				});
			}
		}
		// A uselimit of "1" shows subprice, any other value shows offlinesubprice; both are turned
		// into text by appending an empty string.
		if (tickets.getUselimit().equals("1")) {
			vh.coupon_price.setText(tickets.getSubprice() + "");
		} else {
			vh.coupon_price.setText(tickets.getOfflinesubprice() + "");
		}
		return convertView;
	}

	/**
	 * 去选中的coupon
	 */
	public void getSelectedCoupon() {
		// With no selection, the result carries an empty coupon id and a null coupon.
		String couponId = "";
		Tickets coupon = null;
		
		if(seleted_pos != -1) {
			couponId = listTicketses.get(seleted_pos).getId() + "";
			coupon = listTicketses.get(seleted_pos);
		}
		
		Intent mIntent = new Intent();
		mIntent.putExtra("EXTRA_COUPON_ID", couponId);
		Bundle bundle = new Bundle();
		bundle.putSerializable("EXTRA_COUPON", coupon);
		mIntent.putExtras(bundle);
		// Result code 901 carries the id under EXTRA_COUPON_ID and the Tickets object under
		// EXTRA_COUPON, then the activity is closed.
		activity.setResult(901, mIntent);
		activity.finish();
	}
	

	
	
	/**
	 * Usable style: dark name and price, yellow description, no check mark, and a full-opacity
	 * badge only for activity ids 5 and 6.
	 */
	private void unUserView(ViewHold vh, Tickets tickets) {

		vh.coupon_end_rl.setBackgroundResource(R.drawable.youhuiquanh);
		vh.coupon_name.setTextColor(activity.getResources().getColor(R.color.color_333333));
		vh.coupon_hint.setTextColor(activity.getResources().getColor(R.color.color_999999));
		vh.coupon_price.setTextColor(activity.getResources().getColor(R.color.color_333333));
		vh.coupon_price_icon.setTextColor(activity.getResources().getColor(R.color.color_333333));
		vh.description.setTextColor(activity.getResources().getColor(R.color.yellow_press));
		vh.user_bt.setVisibility(View.GONE);
		if (tickets.getActivityid() == 5) {    //活动类型 5为1元住充值券，6为1.5元住充值券
			vh.coupon_1yuanzhu_bg.getBackground().setAlpha(255);
			vh.coupon_1yuanzhu_bg.setBackgroundResource(R.drawable.yhq1);
			vh.coupon_1yuanzhu_bg.setVisibility(View.VISIBLE);
		} else if (tickets.getActivityid() == 6) {
			vh.coupon_1yuanzhu_bg.getBackground().setAlpha(255);
			vh.coupon_1yuanzhu_bg.setBackgroundResource(R.drawable.yhq15);
			vh.coupon_1yuanzhu_bg.setVisibility(View.VISIBLE);
		} else {
			vh.coupon_1yuanzhu_bg.setVisibility(View.GONE);
		}
	}

	/**
	 * Greyed style for used or unavailable coupons: every text grey, no check mark, and for
	 * activity ids 5 and 6 the badge drawn at alpha 85 out of 255.
	 */
	private void userView(ViewHold vh,int activityid) {
		
		vh.coupon_end_rl.setBackgroundResource(R.drawable.youhuiquang);
		vh.coupon_name.setTextColor(activity.getResources().getColor(R.color.gray_99));
		vh.coupon_hint.setTextColor(activity.getResources().getColor(R.color.gray_99));
		vh.coupon_price.setTextColor(activity.getResources().getColor(R.color.gray_99));
		vh.coupon_price_icon.setTextColor(activity.getResources().getColor(R.color.gray_99));
		vh.description.setTextColor(activity.getResources().getColor(R.color.gray_99));
		vh.user_bt.setVisibility(View.GONE);
		if (activityid == 5) {
			vh.coupon_1yuanzhu_bg.setBackgroundResource(R.drawable.yhq1);
			// mutate gives this drawable its own state, so lowering its alpha does not change
			// other views that load the same resource.
			vh.coupon_1yuanzhu_bg.getBackground().mutate().setAlpha(85);
			vh.coupon_1yuanzhu_bg.setVisibility(View.VISIBLE);
		} else if (activityid == 6) {
			vh.coupon_1yuanzhu_bg.setBackgroundResource(R.drawable.yhq15);
			vh.coupon_1yuanzhu_bg.getBackground().mutate().setAlpha(85);
			vh.coupon_1yuanzhu_bg.setVisibility(View.VISIBLE);
		} else {
			vh.coupon_1yuanzhu_bg.setVisibility(View.GONE);
		}
	}

	/**
	 * Checkable style used in picker mode: like the usable style but the price is coloured f4 and
	 * the check mark is shown.
	 */
	private void checkView(ViewHold vh, Tickets tickets) {

		vh.coupon_end_rl.setBackgroundResource(R.drawable.youhuiquanh);
		vh.coupon_name.setTextColor(activity.getResources().getColor(R.color.color_333333));
		vh.coupon_hint.setTextColor(activity.getResources().getColor(R.color.color_999999));
		vh.coupon_price.setTextColor(activity.getResources().getColor(R.color.f4));
		vh.coupon_price_icon.setTextColor(activity.getResources().getColor(R.color.f4));
		vh.description.setTextColor(activity.getResources().getColor(R.color.yellow_press));
		vh.user_bt.setVisibility(View.VISIBLE);
		if (tickets.getActivityid() == 5) {
			vh.coupon_1yuanzhu_bg.getBackground().setAlpha(255);
			vh.coupon_1yuanzhu_bg.setBackgroundResource(R.drawable.yhq1);
			vh.coupon_1yuanzhu_bg.setVisibility(View.VISIBLE);
		} else if (tickets.getActivityid() == 6) {
			vh.coupon_1yuanzhu_bg.getBackground().setAlpha(255);
			vh.coupon_1yuanzhu_bg.setBackgroundResource(R.drawable.yhq15);
			vh.coupon_1yuanzhu_bg.setVisibility(View.VISIBLE);
		} else {
			vh.coupon_1yuanzhu_bg.setVisibility(View.GONE);
		}
	}

	static class ViewHold {
		ImageView coupon_icon;
		TextView coupon_price;
		TextView coupon_name;
		TextView coupon_date;
		ImageView user_bt;

		RelativeLayout order_list_item_bt;
		// 简介文字
		TextView coupon_hint;

		RelativeLayout coupon_item_rl;

		TextView coupon_price_icon;

		ImageView coupon_1yuanzhu_bg;

		TextView description;

		RelativeLayout coupon_end_rl;
		TextView end_date;

	}
	

}
