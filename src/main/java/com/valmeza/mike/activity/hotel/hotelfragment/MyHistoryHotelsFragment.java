/*
 * Shows the user's history of hotels they have stayed in as a pull-to-refresh list inside
 * MyHotelsActivity, loading pages from the hotel API. When the view is created it reads the
 * logged-in user and the incoming bundle, asks the server for the total history count, and
 * requests the first page only when that count is positive; otherwise it shows an empty view. Each
 * page response goes through refreshPublickDataPoolByListFrag, which either updates the existing
 * adapter or builds a new one and derives the page cap from the total. Pull gestures reset or
 * advance mPage before refetching, a long press deletes a hotel and reloads the current page, and
 * a tap opens hotel details carrying the chosen dates.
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

import com.valmeza.imike.model.HistoryLiveCount;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelInfoList;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.hotel.MyHotelsActivity;
import com.valmeza.mike.adapter.HistoryLivedHotelsAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import java.util.HashMap;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MyHistoryHotelsFragment  extends Fragment {
    View layout;
    MyHotelsActivity myHotelsActivity;
    /**
     * Server-reported history total, stored before any page is requested; it is handed to a newly
     * built adapter, whose total then sets totalPage.
     */
    int historyHotelsTotalCount;
    LayoutInflater mInflater;

    UserInfo user;
    int bedtype;
    String dateStart, dateEnd;
    HistoryLivedHotelsAdapter adapter;
    /**
     * Direction of the pull in progress: passed to onRefreshComplete after a successful load and
     * used to step mPage back when the server reports an error.
     */
    public PullToRefreshBase.Mode currentMode;
    /**
     * 1-based page index sent with every list request; pull-down resets it to 1 and pull-up
     * advances it.
     */
    public int mPage = 1;
    /**
     * LIMIT is the page size. LIMITE_PAGE caps the page count, so at most 50 pages of 10 rows can
     * be reached.
     */
    private static final int LIMIT = 10, LIMITE_PAGE = 50;
    /**
     * Set only when a new adapter is created, so it stays fixed while pages are appended to an
     * existing adapter.
     */
    int totalPage;
    PullToRefreshListView pullList;
    String mCityCode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MyHotelsActivity; any other activity makes this cast throw
        // ClassCastException.
        myHotelsActivity = (MyHotelsActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_my_history_hotels, container, false);
        FontManager.applyFont(layout);
        mInflater = inflater;
        // pullList must exist before iniValues, because the requests it starts touch the list in
        // their callbacks.
        pullList = (PullToRefreshListView) layout.findViewById(R.id.mListView);
        iniValues();
        addEvent();
        return layout;

    }

    /***
     * 页面重新回到前台时，若已有历史记录则重新请求刷新页面
     */
    @Override
    public void onResume() {
        LogUtil.i("=====MyHistoryHotelsFragment   onResume=====");
        super.onResume();
        // Reloads on return only after a count request has succeeded and reported a nonzero total,
        // so a first visit with no history never forces a refresh.
        if (historyHotelsTotalCount > 0 && hasCount) {
            // 手动触发刷新
            pullList.setRefreshing();
        }
    }

    private void addEvent() {
        pullList.setOnItemClickListener(onItemClickListener);
        pullList.setOnRefreshListener(onRefreshListener);
        pullList.setOnItemLongClickListener(onItemLongClickListener);
    }

    /**
     * Becomes true once a count response reports success, even when that count is zero.
     */
    public boolean hasCount = false;

    /**
     * 获取历史居住总数
     */
    public void httpGetCurCityLiveCount(UserInfo user) {
        // Without a user or a usable token no request is made, and the list stays as it is.
        if (user != null && CommonUtils.checkString(user.getToken())) {
            Call<HistoryLiveCount> call = ApiFactory.getHotelApi().getHistoryHotelsCount("");
            call.enqueue(new Callback<HistoryLiveCount>() {
                @Override
                public void onResponse(Response<HistoryLiveCount> response, Retrofit retrofit) {
                    if (response != null && response.isSuccess()) {
                        HistoryLiveCount result = response.body();

                        if (result != null) {
                            if (result.isSuccess()) {
                                LogUtil.i("历史居住次数 返回结果="+result.toString());
                                int count = result.getCount();
                                historyHotelsTotalCount = count;
                                // A positive total starts the first page at the current mPage;
                                // zero shows the empty view instead.
                                if (count > 0) {
                                    httpGetLivedHotels(mPage, LIMIT);
                                } else {
                                    setlistEmptyView();
                                }
                                hasCount = true;

                            } else {
                                // A server-side error is shown the same way as having no history.
                                setlistEmptyView();
                                LogUtil.i("历史居住次数 onError errorCode=" + result.getErrcode() + ", errorMsg=" + result.getErrmsg());
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    setlistEmptyView();
                }
            });
        }
    }


    /**
     * Reads the stored user and the caller's bundle, then starts the count request. mCityCode is
     * set only when a bundle is present, so otherwise it stays null in list requests.
     */
    private void iniValues() {
        user = SharedPreferrdUtils.getUserInfo();
        //获取前一个页面传入的参数
        Bundle bundle = ActivityUtil.getComingBundle(myHotelsActivity);
        if (bundle != null) {
            bedtype = bundle.getInt("bed_type");
            dateStart = bundle.getString("date_start");
            dateEnd = bundle.getString("date_end");
            mCityCode = MikeApplication.cityCode;
        }
        httpGetCurCityLiveCount(user);
    }


    /**
     * A non-empty page is pushed into the current adapter when one exists; a null or empty page
     * removes the adapter entirely.
     */
    public void refreshPublickDataPoolByListFrag(HotelInfoList newdatas) {
        //刷新页面数据源
        if (newdatas != null && newdatas.getHotel() != null && newdatas.getHotel().size() > 0) {
            if (adapter != null) {
                adapter.updateList(newdatas.getHotel());
            } else {
                adapter = new HistoryLivedHotelsAdapter(pullList, newdatas.getHotel(), historyHotelsTotalCount, myHotelsActivity, dateStart, dateEnd, bedtype, 1);
                pullList.setAdapter(adapter);
                // Example: a total of 23 gives ceil(23 / 10.0) = 3 pages; a total of 800 gives 80,
                // which the next line cuts to 50.
                totalPage = (int) Math.ceil(adapter.getTotalCount() / (float) LIMIT);
                totalPage = totalPage > LIMITE_PAGE ? LIMITE_PAGE : totalPage;
            }
        } else {
            // Dropping the adapter means the next non-empty page builds a new one and recomputes
            // totalPage.
            adapter = null;
            pullList.setAdapter(adapter);

        }
    }

    /**
     * 历史居住的酒店列表
     *
     * @param pageIndex 页码
     * @param limit 每页条数
     */
    private void httpGetLivedHotels( int pageIndex, int limit) {
        // Uses the same user and token check as the count request, so pages are only fetched for a
        // logged-in user.
        String token = user != null ? user.getToken() : null;
        if (user != null && CommonUtils.checkString(token)) {
            Call<HotelInfoList> call = ApiFactory.getHotelApi().getHistoryLivedHotellist(mCityCode, pageIndex, limit, new HashMap<String, String>());
            call.enqueue(new Callback<HotelInfoList>() {
                @Override
                public void onResponse(Response<HotelInfoList> response, Retrofit retrofit) {
                    if (response != null && response.isSuccess()) {
                        HotelInfoList hotelList = response.body();

                        if (hotelList != null) {
                            if (hotelList.isSuccess()) {
                                LogUtil.i("历史酒店数据返回结果="+hotelList.toString());
                                //取到数据

                                refreshPublickDataPoolByListFrag(hotelList);
                                pullList.onRefreshComplete(currentMode);
                                myHotelsActivity.hideLoadingDialog();
                            } else {
                                setlistEmptyView();
                                LogUtil.i("历史酒店数据返回onError  errorCode="+hotelList.getErrcode()+", errorMsg="+hotelList.getErrmsg());
                                // The list is cleared on a server error; removing the adapter also
                                // makes the next success rebuild it.
                                pullList.onRefreshComplete();
                                myHotelsActivity.hideLoadingDialog();
                                if (adapter != null) {
                                    adapter = null;
                                }
                                pullList.setAdapter(null);
                                // Both pull directions step mPage back by one, never below 1, so
                                // the next pull retries the same page.
                                if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                                    if (mPage > 1) mPage--;
                                } else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                                    if (mPage > 1) mPage--;
                                }
                            }
                        }

                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    // A network failure only ends the refresh and hides the loading dialog; the
                    // list and mPage are left as they are.
                    pullList.onRefreshComplete();
                    myHotelsActivity.hideLoadingDialog();
                }
            });
        }
    }

    /**
     * 长按 删除一个历史居住过的酒店
     */
    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            //位置向前挪一个position，以免headerView
            final HotelInfo hotel = (HotelInfo) adapter.getItem(position - 1);
            myHotelsActivity.showHintDoubleBtnDialog(getActivity(), R.drawable.zhongyaotishi,
                    "您确定要从历史酒店列表删除 " + hotel.getHotelname() + "？",
                    "删除",

                    //点击确定后执行的监听器
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is handed on so the delete callback, not this click,
                            // decides when it closes.
                            httpDeleteHistoryHotel(hotel, dialog);
                        }
                    }, "算了", null);
            // Returning true consumes the long press so it is not also delivered as a normal item
            // click.
            return true;

        }
    };

    //删除历史酒店
    private void httpDeleteHistoryHotel(HotelInfo hotel, final DialogInterface dialog) {
        // A null hotel sends no request, and the dialog is left open.
        if (hotel != null) {
            Call<ResultBean> call = ApiFactory.getHotelApi().deleteHistoryLivedHotel(hotel.getHotelid());
            call.enqueue(new Callback<ResultBean>() {
                @Override
                public void onResponse(Response<ResultBean> response, Retrofit retrofit) {
                    if (response != null && response.isSuccess()) {
                        ResultBean result = response.body();
                        if (result != null) {
                            if (result.isSuccess()) {
                                LogUtil.i("删除历史酒店  返回结果 成功="+result.toString());
                                myHotelsActivity.tip("已删除");
                                //实时更新显示本页面
                                httpGetLivedHotels(mPage, LIMIT);
                                // The dialog is closed once the request ends; a response with no
                                // usable body leaves it open.
                                dialog.dismiss();
                            } else {
                                LogUtil.i("删除历史的酒店 数据返回onError  errorCode=" + result.getErrcode() + ", errorMsg=" + result.getErrmsg());
                                myHotelsActivity.tip("未删除");
                                dialog.dismiss();
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    myHotelsActivity.tip("未删除");
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Opens hotel details for the tapped row, using the same one-row shift as the long press for
     * the list header.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HotelInfo hotel = (HotelInfo) adapter.getItem(position - 1);
            LogUtil.i("onItemClick hotelId="+hotel.getHotelid());
            // Stamps the dates from the caller's bundle onto the hotel and clears its room number
            // before it is serialized under "hotel_model".
            hotel.setStartdate(dateStart);
            hotel.setLeavedate(dateEnd);
            hotel.setRoomno("");

            Bundle bundle = new Bundle();
            bundle.putSerializable("hotel_model", hotel);
            ActivityUtil.jump(myHotelsActivity, HotelDetailActivity.class, 0, bundle);
        }
    };


    PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            mPage = 1;//刷新归一页
            // With the adapter cleared, the first page builds a fresh adapter and a new totalPage.
            adapter = null;//刷新时适配器置空
            currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
            httpGetLivedHotels(mPage, LIMIT);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // On the last page no request is made and the refresh just ends.
            if (mPage < totalPage) mPage++;
            else if (adapter != null) {
                pullList.onRefreshComplete();
                return;
            }
            currentMode = PullToRefreshBase.Mode.PULL_FROM_END;
            httpGetLivedHotels( mPage, LIMIT);
        }
    };

    /**
     * Builds a new empty view on each call with the inflater saved in onCreateView, so it can only
     * run after the view has been created.
     */
    private void setlistEmptyView() {
        //需要配置的属性 宽 高
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //配置view在父容器的属性
        layoutParams.gravity = Gravity.CENTER;
        View mEmptyView = mInflater.inflate(R.layout.no_data_adapter, null);
        ((TextView) mEmptyView.findViewById(R.id.content)).setText("您没有入住过的酒店");
        mEmptyView.setLayoutParams(layoutParams);
        // The list shows this view only while it has no rows to display.
        pullList.setEmptyView(mEmptyView);

    }
}
