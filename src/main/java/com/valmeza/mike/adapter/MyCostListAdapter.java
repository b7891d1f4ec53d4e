/*
 * Binds wallet entries to rows that show a date, a type or hotel name, and a signed, colored
 * amount, and keeps the pull-to-refresh list's mode matched to paging. The constructor sets the
 * first mode from the page index and page count it is given. addList appends a fetched page into
 * the caller's list, takes that page's index, and checks the mode again before notifying the list
 * view. Row views are reused through a ViewHold tag.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmeza.imike.model.WalletDetail;
import com.valmeza.imike.model.WalletDetailList;
import com.valmeza.mike.R;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.valmeza.tools.TimeUtil;

import java.util.List;

public class MyCostListAdapter extends BaseAdapter{
	private Context context;
	private List<WalletDetail> data;
	private int mPageNum;
	private int mPageIndex;
	private PullToRefreshListView mPullList;
	
	public  MyCostListAdapter(Context context,List<WalletDetail> data,PullToRefreshListView pullList,int pageIndex,int pageNum){
		this.context=context;
		this.data=data;
		mPullList = pullList;
		mPageIndex = pageIndex;
		mPageNum = pageNum;
		// Sets the starting mode, so pulling from the end is offered only while pages remain.
		initFooterView();
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the WalletDetail at that position.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if(convertView==null){
			hold=new ViewHold();
			convertView=LayoutInflater.from(context).inflate(R.layout.list_item_my_cost, parent, false);
			FontManager.applyFont(convertView);
			hold.date=(TextView) convertView.findViewById(R.id.date);
			hold.typestr=(TextView) convertView.findViewById(R.id.typestr);
			hold.price=(TextView) convertView.findViewById(R.id.price);
			hold.typestr1=(TextView) convertView.findViewById(R.id.typestr1);
			convertView.setTag(hold);
		}else{
			hold=(ViewHold) convertView.getTag();
		}
		WalletDetail walletDetail=data.get(position);
		hold.date.setText(TimeUtil.changeTimeStyle(walletDetail.getCreatetime()));
		// Only the values 1 and 2 set a color. Any other value keeps whatever color a reused row
		// already had.
		if(walletDetail.getIsgetin()==1){
			hold.price.setTextColor(context.getResources().getColor(R.color.color_9e9e9e));
		}else if(walletDetail.getIsgetin()==2){
			hold.price.setTextColor(context.getResources().getColor(R.color.color_ff2d4b));
		}
		String type = walletDetail.getCashflowtypestr();
		// Without a hotel name the type text moves into typestr1 and typestr is cleared.
		if(TextUtils.isEmpty(walletDetail.getHotelname())){
			hold.typestr1.setText(type);
			hold.typestr.setText("");
		}else{
			hold.typestr1.setText(walletDetail.getHotelname());
			hold.typestr.setText(type);
		}
		// Positive amounts get a leading plus, so "50" shows as "+50", while "-30" and "0" show
		// unchanged. A price that is not an integer string makes parseInt throw
		// NumberFormatException.
		int price = Integer.parseInt(walletDetail.getPrice());
		if(price>0){
			hold.price.setText("+"+walletDetail.getPrice());
		}else{
			hold.price.setText(walletDetail.getPrice()+"");
		}
		return convertView;
	}
	
	static class ViewHold{
		public TextView date;
		public TextView price;
		public TextView typestr;
		public TextView typestr1;
	}
	
	/**
	 * Adds nothing when the adapter's list or the given page is null. Otherwise the page's results
	 * go into the same list object that was handed to the constructor.
	 */
	public void addList(WalletDetailList list) {
		if (data != null) {
			if (list != null) {
				data.addAll(list.getResult());
				mPageIndex =list.getPageindex();
				notifyDataChanged();
			}
		}
	}
	
	private void notifyDataChanged() {
		initFooterView();
		notifyDataSetChanged();
	}
	
	protected void initFooterView() {
		// Example: page index 2 of 3 gives BOTH, and once a page reports index 3 only pulling from
		// the start remains. The page count is fixed when the adapter is built.
		if (mPageIndex < mPageNum) {
			mPullList.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			mPullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	
	
}
