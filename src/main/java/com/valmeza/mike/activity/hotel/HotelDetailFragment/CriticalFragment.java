/*
 * Shows a paged, pull-to-refresh list of guest reviews for one hotel, filtered by a grade chosen
 * from a four-button radio group whose labels also show per-grade counts. Arguments read in
 * onCreate supply the hotel id, and onCreateView wires the widgets, then reset and initData start
 * the first review request and the count request. Every filter change or pull-down calls reset,
 * which drops the adapter and sets page back to 1, before fetching again; pull-up increments page
 * and fetches the next page. The shared fields adapter and page decide whether a response builds a
 * new CriticalAdapter or appends to the current one, and which refresh-complete call ends the
 * indicator.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelScore;
import com.valmeza.imike.model.Score;
import com.valmeza.imike.model.ScoreTypeCount;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.adapter.NoDataAdapter;
import com.valmeza.mike.adapter.ProgressAdapter;
import com.valmeza.mike.adapter.PullListAdapterBase;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.view.MyGridView;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.valmeza.tools.CalendarUtil;
import com.valmeza.tools.UnitUtil;
import com.valmeza.track.LogData;
import com.valmeza.track.PV;
import com.valmeza.track.Tracker;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CriticalFragment extends BaseFragment {

    CommonTitle homeTitle;

    private PullToRefreshListView mListView;
    private CriticalAdapter adapter;
    /**
     * Page index sent to the review API; reset sets it back to 1 and pull-up increments it.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Grade code sent with each review request; "A" matches the total button, and the radio group
     * listener replaces it with G, M or B.
     */
    private String gradetype = "A";
    private View view;

    public String hotelId;
    public HotelScore scoreBean;

    public HotelInfo hotelInfo;
    private RadioGroup criticalType;
    private RadioButton totalCritical;
    private RadioButton goodCritical;
    private RadioButton badCritical;
    private RadioButton normalCritical;
    public double hotellatitude;
    public double hotellongitude;

    /**
     * Kept only when no hotel_model argument is supplied; otherwise onCreate overwrites it from
     * hotelInfo.
     */
    public String hotelCityName="上海";
    public String callentry="2";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hotel_id defaults to an empty string, and latitude, longitude and city are copied only
        // when hotel_model is present.
        if (getArguments() != null) {
            hotelInfo =(HotelInfo) getArguments().getSerializable("hotel_model");
            hotelId = getArguments().getString("hotel_id","");
            if(hotelInfo!=null){
                hotellatitude=hotelInfo.getLatitude();
                hotellongitude=hotelInfo.getLongitude();
                hotelCityName=hotelInfo.getHotelCity();
            }
        }
    }

    @Override
    public void onResume() {
        Log.v("tag", "in CriticalFragment:onResumeCut~~~~~~~~~~~");
        /** 埋点开始**/
        Context context = this.getActivity();
        super.onResume();
        // Records a page-view event on every resume, not only on the first display.
        Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_HOTEL_LOOKCOMMENT));
        /** 埋点结束 **/
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.critical_fragment, container, false);
        // Direct references to the radio buttons are kept because getScoreType later writes the
        // count labels into them.
        criticalType = (RadioGroup) view.findViewById(R.id.criticalType);
        totalCritical = (RadioButton) view.findViewById(R.id.totalCritical);
        goodCritical = (RadioButton) view.findViewById(R.id.goodCritical);
        badCritical = (RadioButton) view.findViewById(R.id.badCritical);
        normalCritical = (RadioButton) view.findViewById(R.id.normalCritical);

        mListView = (PullToRefreshListView) view.findViewById(R.id.mListView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1 with the current grade filter.
                reset();
                getHotelCriticize();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no adapter yet there is nothing to append to, so only the indicator is
                // stopped, posted to the list's queue rather than called inline.
                if (adapter == null) {
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    });
                    return;
                }
                // isLoadMore comes from PullListAdapterBase; when it is false, postRefreshComplete
                // is called instead of requesting another page.
                if (adapter.isLoadMore()) {
                    page++;
                    getHotelCriticize();
                } else {
                    adapter.postRefreshComplete();
                }
            }
        });
        criticalType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its grade code; an id outside these four leaves
                // gradetype unchanged but still reloads.
                switch (checkedId) {
                    case R.id.totalCritical:
                        gradetype = "A";
                        break;
                    case R.id.goodCritical:
                        gradetype = "G";
                        break;
                    case R.id.normalCritical:
                        gradetype = "M";
                        break;
                    case R.id.badCritical:
                        gradetype = "B";
                        break;
                }
                reset();
                getHotelCriticize();
            }
        });
        // reset runs before the first load so the progress placeholder shows until the first
        // response arrives; initData then issues both requests without either waiting for the
        // other.
        reset();
        initData();
        return view;
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        homeTitle = new CommonTitle();
        homeTitle.setTitle("全部点评");
        homeTitle.setLeftActionImage(R.drawable.fanhui);
        return homeTitle;
    }

    @Override
    protected void handleTitleLeftAction() {
        super.handleTitleLeftAction();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initData() {
        getHotelCriticize();
        getScoreType();
    }

    /**
     * The placeholder is set only when no pull is in progress, so a pull-down keeps the current
     * rows on screen under its indicator. Clearing adapter makes the next successful response
     * build a new CriticalAdapter instead of appending.
     */
    private void reset() {
        if (!mListView.isRefreshing()) {
            mListView.setAdapter(new ProgressAdapter());
        }
        adapter = null;
        page = 1;
    }

    private void getHotelCriticize() {
        // The callback runs asynchronously and reads adapter and page at that time, so a reset
        // between request and response changes how the response is applied.
        Call<HotelScore> call = ApiFactory.getScoreApi().getHotelScore(hotelId, gradetype, page);
        call.enqueue(new Callback<HotelScore>() {
            @Override
            public void onResponse(Response<HotelScore> response, Retrofit retrofit) {
                // Drops the response when the fragment's view is gone or its activity is
                // finishing, since every later step touches mListView or getActivity.
                if (getView() == null||getActivity().isFinishing()) {
                    return;
                }
                // HTTP-level failure: stop the indicator and show the empty-state message only if
                // nothing is loaded yet, leaving existing rows untouched.
                if (!response.isSuccess()) {
                    mListView.onRefreshComplete();
                    if (adapter == null) {
                        mListView.setAdapter(new NoDataAdapter(getActivity(), "暂无评价"));
                    }
                    return;
                }
                HotelScore scoreBean = response.body();
                // A body that reports failure is handled the same way as an HTTP failure.
                if (!scoreBean.isSuccess()) {
                    mListView.onRefreshComplete();
                    if (adapter == null) {
                        mListView.setAdapter(new NoDataAdapter(getActivity(), "暂无评价"));
                    }
                } else {
                    try {
                        // An existing adapter means this is a later page: non-empty results go to
                        // updateList, and an empty page changes nothing.
                        if (adapter != null) {
                            if (scoreBean != null && scoreBean.getList() != null && scoreBean.getList().size() > 0) {
                                adapter.updateList(scoreBean.getList());
                            }
                        } else {
                            if (scoreBean != null && scoreBean.getList() != null && scoreBean.getList().size() > 0) {
                                // maxTotal is getSize() times the size of this first page; for
                                // example getSize() 3 with 10 items gives 30.
                                adapter = new CriticalAdapter(mListView, scoreBean.getList(), scoreBean.getSize() * scoreBean.getList().size());
                                mListView.setAdapter(adapter);
                            } else {
                                mListView.setAdapter(new NoDataAdapter(getActivity(), "暂无评价"));
                            }

                        }
                    }catch (Exception e){
                        // Any exception while building or updating the list replaces it with the
                        // empty-state adapter, even when earlier pages were shown.
                        mListView.setAdapter(new NoDataAdapter(getActivity(), "暂无评价"));
                        e.printStackTrace();
                    }
                    // Page 1 covers the first load, pull-down and filter changes, which end with
                    // onRefreshComplete; later pages end the pull-up indicator instead.
                    if (page == 1) {
                        mListView.onRefreshComplete();
                    } else {
                        mListView.onRefreshCompletePullUp();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On network failure, stop the indicator and, with nothing loaded, show the empty state.
                mListView.onRefreshComplete();
                if (adapter == null) {
                    mListView.setAdapter(new NoDataAdapter(getActivity(), "暂无评价"));
                }
            }
        });
    }

    /**
     * Fetches per-grade review counts and writes them into the four radio labels; a good count of
     * 12, for example, gives the label 好评(12). A failed body is logged, an HTTP failure is ignored
     * and a network failure logs its message, and in each case the labels keep their layout text.
     */
    private void getScoreType() {
        Call<ScoreTypeCount> call = ApiFactory.getScoreApi().getHotelScoreTypeCount(hotelId);
        call.enqueue(new Callback<ScoreTypeCount>() {
            @Override
            public void onResponse(Response<ScoreTypeCount> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    ScoreTypeCount countBean = response.body();
                    if (!countBean.isSuccess()) {
                        LogUtil.i(countBean.getErrmsg());
                    } else {
                        String total = "全部("+countBean.getAllNumber()+")";
                        SpannableString spt = new SpannableString(total);
                        totalCritical.setText(spt);

                        String good = "好评("+countBean.getGoodNumber()+")";
                        SpannableString spg = new SpannableString(good);
                        goodCritical.setText(spg);

                        String normal = "中评("+countBean.getNomerNumber()+")";
                        SpannableString spn = new SpannableString(normal);
                        normalCritical.setText(spn);

                        String bad = "差评("+countBean.getBadNumber()+")";
                        SpannableString spb = new SpannableString(bad);
                        badCritical.setText(spb);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtil.i(t.getMessage());
            }
        });
    }

    /**
     * Builds one row per Score in baseData, the list passed to the constructor and held by
     * PullListAdapterBase together with maxTotal.
     */
    class CriticalAdapter extends PullListAdapterBase<Score> {

        public CriticalAdapter(PullToRefreshListView baseView, List<Score> baseData, int maxTotal) {
            super(baseView, baseData, maxTotal);
        }

        @Override
        public int getCount() {
            return baseData.size();
        }

        @Override
        public Object getItem(int position) {
            return baseData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void update(List<Score> list) {
            baseData.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hold;
            // Reuses the ViewHolder stored in a recycled row's tag, so ButterKnife binding runs
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_hotel_critical, parent, false);
                hold = new ViewHolder(convertView);
                convertView.setTag(hold);
            } else {
                hold = (ViewHolder) convertView.getTag();
            }
            Score score = baseData.get(position);
            try {
                // The avatar URL is resized to a 27 dp square converted to pixels; a failure is
                // printed and the rest of the row is still filled in.
                ImageUtil.disaplayCriticalImage(ImageUtil.resizeImageUrl(score.getPic(), UnitUtil.dip2px(getActivity(), 27.0F), UnitUtil.dip2px(getActivity(), 27.0F)), hold.userTouxian);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The grade arrives as text and is rounded to a whole number, so "4.6" becomes 5 and
            // is shown as 5分.
            int gradeint=(int)Math.round(Double.parseDouble(score.getGrade()));
            hold.scoretv.setText(gradeint+"分");
            hold.criticalDesc.setText(score.getComment());
            // Default title, kept whenever the phone number cannot be masked.
            String phone="匿名";
            try {

                // Date and phone share one try block, so if date formatting throws, masking is
                // skipped and the default title shows. For 12345678901 the mask keeps the first
                // three characters and everything from index 7, giving 123****8901; a value
                // shorter than 7 characters throws and also keeps the default.
                hold.criticalTime.setText(CalendarUtil.absYearMonthAndDay(score.getCreateTime()));
                // mask the middle four digits of the phone number
                phone=score.getTelphone().substring(0, 3) + "****" + score.getTelphone().substring(7);
            } catch (Exception e) {
                e.printStackTrace();
            }
            hold.criticalTitle.setText(phone);
            return convertView;
        }

        /**
         * Holds the row views found by the generated ViewBinder; getView fills the title, time,
         * score text, comment and avatar.
         */
        class ViewHolder {
            @Bind(R.id.criticalTitle)
            TextView criticalTitle;
            @Bind(R.id.roomtype)
            TextView roomtype;
            @Bind(R.id.criticalTime)
            TextView criticalTime;
            @Bind(R.id.scoretv)
            TextView scoretv;
            @Bind(R.id.mGridView)
            MyGridView mGridView;
            @Bind(R.id.user_touxian)
            ImageView userTouxian;
            @Bind(R.id.scoreBar)
            RatingBar scoreBar;
            @Bind(R.id.criticalDesc)
            TextView criticalDesc;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
