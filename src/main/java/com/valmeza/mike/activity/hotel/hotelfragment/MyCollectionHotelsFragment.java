/*
 * Lists the user's collected hotels in a pull-to-refresh list, loaded from the hotel API for
 * MikeApplication.cityCode, LIMIT items per page. The first onResume loads directly. Later
 * resumes, pull-down and pull-up go through the refresh listener, which adjusts mPage, sets
 * currentMode and calls httpGetCollectionList. That callback passes each page to refreshData,
 * which builds the adapter and totalPage on a fresh load and hands later pages to the existing
 * adapter. A tap opens HotelDetailActivity with the stay dates from the incoming bundle, and a
 * long press asks for confirmation, deletes the hotel and reloads.
 */
package com.valmeza.mike.activity.hotel.hotelfragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelInfoList;
import com.valmeza.mike.bean.StoreBean;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.hotel.MyHotelsActivity;
import com.valmeza.mike.adapter.HistoryLivedHotelsAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MyCollectionHotelsFragment extends Fragment {

    /**
     * Set in onAttach by a cast, so the host must be a MyHotelsActivity. It supplies the incoming
     * bundle, dialogs, tips and the loading dialog.
     */
    MyHotelsActivity myHotelsActivity;
    LayoutInflater mInflater;
    View layout;
    PullToRefreshListView pullList;
    HistoryLivedHotelsAdapter adapter;
    /**
     * Stay dates read from the incoming bundle. They stay null when no bundle arrives, and are
     * copied into each hotel that is opened or passed to the adapter.
     */
    String dateStart, dateEnd;
    UserInfo user;
    /**
     * Page limit, computed only when refreshData builds a new adapter; pull-up stops requesting
     * pages once mPage reaches it.
     */
    int totalPage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myHotelsActivity = (MyHotelsActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_my_history_hotels, container, false);
        FontManager.applyFont(layout);
        mInflater = inflater;
        pullList = (PullToRefreshListView) layout.findViewById(R.id.mListView);

        iniValues();
        addEvent();
        return layout;
    }

    private void addEvent() {
        pullList.setOnItemClickListener(onItemClickListener);
        pullList.setOnRefreshListener(onRefreshListener);
        pullList.setOnItemLongClickListener(onItemLongClickListener);
    }

    private void iniValues() {
        user = SharedPreferrdUtils.getUserInfo();
        final Bundle bundle = ActivityUtil.getComingBundle(myHotelsActivity);
        if (bundle!= null) {
            dateStart = bundle.getString("date_start");
            dateEnd = bundle.getString("date_end");
        }
    }

    /**
     * 列表分页参数
     */
    public int mPage = 1;
    /**
     * Page size sent with every list request.
     */
    private static final int LIMIT = 10;
    /**
     * Upper bound for totalPage: at most 50 pages, which is 500 items at 10 per page.
     */
    private static final int LIMITE_PAGE = 50;
    /**
     * Records which pull started the current request; the callback uses it to finish that pull.
     */
    public PullToRefreshBase.Mode currentMode;

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list position is reduced by one before indexing the adapter, so the row at
            // position 1 is adapter item 0.
            final HotelInfo hotel = (HotelInfo) adapter.getItem(position - 1);
            LogUtil.i("onItemClick hotelId=" + hotel.getHotelid());
            // The dates are written onto the hotel object itself before it is serialized into the
            // bundle for HotelDetailActivity.
            hotel.setStartdate(dateStart);
            hotel.setLeavedate(dateEnd);
            Bundle bundle = new Bundle();
            bundle.putSerializable("hotel_model", hotel);
            ActivityUtil.jump(myHotelsActivity,HotelDetailActivity.class,0,bundle);
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 下拉刷新
            mPage = 1;
            // Dropping the adapter makes refreshData build a new one from page 1 and recompute
            // totalPage, instead of handing the page to the old adapter.
            adapter=null;
            currentMode= PullToRefreshBase.Mode.PULL_FROM_START;
            httpGetCollectionList(user);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 上拉加载更多
            if (mPage < totalPage) {
                // Example: with totalPage 3, pulls from mPage 1 and 2 request pages 2 and 3, and a
                // pull at mPage 3 just completes. When no adapter exists yet, the same page is
                // requested again.
                mPage++;
            } else if (adapter != null) {
                pullList.onRefreshComplete();
                return;
            }
            currentMode= PullToRefreshBase.Mode.PULL_FROM_END;
            httpGetCollectionList(user);
        }

    };
    private AdapterView.OnItemLongClickListener onItemLongClickListener =new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Uses the same one-position offset as the tap handler.
            final HotelInfo hotel = (HotelInfo) adapter.getItem(position - 1);

            myHotelsActivity.showHintDoubleBtnDialog(getActivity(), R.drawable.zhongyaotishi, "您确定要从收藏列表删除 " + hotel.getHotelname()+"？", "删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                                // The dialog is passed along so that the request callback can
                                // dismiss it once the outcome is known.
                                httpDeleteCollectHotel(hotel,dialog);
                }
            }, "算了", null);
            return true;
        }
    };

    /**
     * Guards setlistEmptyView so the no-data view is inflated and attached only once.
     */
    boolean tag1=false;

    /**
     * 设置列表无数据时的空视图
    * */
    private void setlistEmptyView() {
        if (!tag1){
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity= Gravity.CENTER;
            View noDataView = mInflater.inflate(R.layout.no_data_adapter,null);
            TextView content= (TextView) noDataView.findViewById(R.id.content);
            content.setText("您还没有收藏的酒店");
            noDataView.setLayoutParams(params);
            pullList.setEmptyView(noDataView);
            tag1=true;
        }
    }

    private void httpDeleteCollectHotel(final HotelInfo hotel,final DialogInterface dialog) {
        // Deletes by hotel id. On success the list is reloaded; an API error, an unsuccessful
        // response or a failed call shows a tip and dismisses the dialog.
        Call<StoreBean> call= ApiFactory.getHotelApi().deleteCollectionHotel(hotel.getHotelid());
        call.enqueue(new Callback<StoreBean>() {
            @Override
            public void onResponse(Response<StoreBean> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()){
                    StoreBean model = response.body();
                    if (model != null){
                        if (model.isSuccess()) {//数据返回成功
                            LogUtil.i("删除收藏的酒店  返回结果 成功="+model.toString());
                            myHotelsActivity.tip("已取消收藏");
                            // Reloads with the current mPage and currentMode. The adapter is still
                            // set, so refreshData passes the page to the existing adapter rather
                            // than rebuilding it.
                            httpGetCollectionList(user);
                            dialog.dismiss();
                        } else {//数据返回错误
                            LogUtil.i("删除收藏的酒店 数据返回onError  errorCode="
                                    + model.getErrcode()+", errorMsg="+model.getErrmsg());
                            myHotelsActivity.tip("未取消收藏");
                            dialog.dismiss();
                        }


                    }

                }else {
                    myHotelsActivity.tip("未取消收藏");
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                myHotelsActivity.tip("未取消收藏");
                dialog.dismiss();
            }
        });
    }
    public void refreshData(HotelInfoList newdatas) {
        // A missing or empty hotel list clears the adapter. Otherwise the page goes to the
        // existing adapter, or starts a new one.
        if (newdatas != null&&newdatas.getHotel()!=null&&newdatas.getHotel().size()>0) {
            if (adapter != null) {//非初次刷新
                    adapter.updateList(newdatas.getHotel());
            } else {
                adapter = new HistoryLivedHotelsAdapter(pullList,newdatas.getHotel(),newdatas.getCount(), myHotelsActivity, dateStart, dateEnd, 0, 0);
                pullList.setAdapter(adapter);
                // totalPage is ceil(total count / 10), capped at LIMITE_PAGE. A count of 23 gives
                // 3 pages; a count of 600 gives 60, which is capped to 50.
                totalPage= (int) Math.ceil(adapter.getTotalCount()/10f);
                totalPage = totalPage > LIMITE_PAGE ? LIMITE_PAGE : totalPage;
            }
        } else {
            adapter = null;
            pullList.setAdapter(adapter);
        }
    }

    private void httpGetCollectionList(UserInfo user) {
        // mPage must already hold the wanted page; the refresh listener sets it before calling.
        Call<HotelInfoList> call= ApiFactory.getHotelApi().getCollectionHotels(MikeApplication.cityCode, mPage, LIMIT);
        call.enqueue(new Callback<HotelInfoList>() {
            @Override
            public void onResponse(Response<HotelInfoList> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()){
                    HotelInfoList model = response.body();
                    if (model != null){
                        if (model.isSuccess()) {//数据返回成功
                            // The empty view is installed before refreshData, so it is in place if
                            // this page clears the adapter.
                            setlistEmptyView();
                            LogUtil.i("收藏酒店数据返回 成功="+model.toString());
                            refreshData(model);
                            // Finishes the pull that started this request, as recorded in
                            // currentMode.
                            pullList.onRefreshComplete(currentMode);
                            // A total count of zero clears the list even if refreshData kept an
                            // adapter.
                            if (model.getCount()==0){
                                if(adapter!=null) adapter=null;
                                pullList.setAdapter(null);
                            }
                            myHotelsActivity.hideLoadingDialog();
                        } else {//数据返回错误
                            setlistEmptyView();
                            LogUtil.i("收藏酒店数据返回onError  errorCode="
                                    + model.getErrcode()+", errorMsg="+model.getErrmsg());
                            pullList.onRefreshComplete();
                            myHotelsActivity.hideLoadingDialog();
                            // On an API error the adapter is removed from the list as well.
                            if(adapter!=null) adapter=null;
                            pullList.setAdapter(null);
                            //将当前分页更新
                            if (currentMode== PullToRefreshBase.Mode.PULL_FROM_START){
                                if (mPage>1){mPage++; }
                            } else if (currentMode==PullToRefreshBase.Mode.PULL_FROM_END){
                                if(mPage<totalPage) mPage--;
                            }
                        }
                    } else {
                        pullList.onRefreshComplete();
                        myHotelsActivity.hideLoadingDialog();
                    }
                } else {
                    pullList.onRefreshComplete();
                    myHotelsActivity.hideLoadingDialog();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed call only ends the refresh state and the loading dialog and shows a
                // tip; the list keeps what it already shows.
                pullList.onRefreshComplete();
                myHotelsActivity.hideLoadingDialog();
                myHotelsActivity.tip("获取收藏酒店失败");
            }
        });
    }
    /**
     * Separates the first resume, which loads directly, from later ones.
     */
    boolean isFirst=true;
    @Override
    public void onResume() {
        LogUtil.i("=====MyCollectionHotelsFragment   onResume=====");
        super.onResume();
        if (isFirst){
            isFirst=false;
            httpGetCollectionList(user);
        }else {
            // Later resumes call setRefreshing on the list instead of requesting data directly.
            if (pullList!=null) pullList.setRefreshing();
        }
    }
}
