/*
 * Shows a hotel's guest reviews: a header with the overall and per-subject scores, four filter
 * tabs (all, good, medium, bad) labelled with their counts, and a paged pull-to-refresh list of
 * reviews. The host activity supplies the hotel id, the loading dialog and analytics logging. Each
 * list request is built from the shared page and gradetype fields. Changing tab or pulling down
 * clears the adapter and sets page back to 1, so the next response builds a fresh list; pulling up
 * increments page, so the response is appended to the existing adapter. Tab counts come from a
 * separate request made once when the view is created.
 */
package com.valmeza.mike.activity.hotel.hotelfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.HotelCriticalAndDescriptionActivity;
import com.valmeza.mike.adapter.CriticalImageAdapter;
import com.valmeza.mike.adapter.NoDataAdapter;
import com.valmeza.mike.adapter.PullListAdapterBase;
import com.valmeza.mike.bean.BiInfoBean;
import com.valmeza.mike.bean.HotelScoreBean;
import com.valmeza.mike.bean.PrimaryScoreBean;
import com.valmeza.mike.bean.ScoreGroupBean;
import com.valmeza.mike.bean.ScoreInfo;
import com.valmeza.mike.bean.ScoreTypeCountBean;
import com.valmeza.mike.bean.SubScoreBean;
import com.valmeza.mike.common.BIConstants;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CriticalFragment extends Fragment {
    /**
     * Host activity, cast in onAttach; the fragment writes and reads its hotelID and uses its
     * loading dialog and analytics table.
     */
    private HotelCriticalAndDescriptionActivity activity;
    private RadioGroup criticalType;
    private RadioButton totalCritical;
    private RadioButton goodCritical;
    private RadioButton badCritical;
    private RadioButton normalCritical;
    private TextView totalScore;
    private RatingBar scoreBar;
    private LinearLayout scoreLayout;
    private View view;
    private PullToRefreshListView mListView;
    /**
     * One-based page index sent with each review request; pull-up increments it and reset sets it
     * back to 1.
     */
    private int page = 1;
    /**
     * Rows requested per page, sent as limit next to page on every review request.
     */
    private int limit = 10;
    /**
     * Null means no review list is loaded for the current filter: the next successful response
     * builds a new adapter instead of appending, and pull-up only closes its indicator.
     */
    private CriticalAdapter adapter;
    private TextView hotelAddress;
    private TextView hotelName;
    /**
     * Grade code sent with review requests (A all, G good, M medium, B bad, as listed in
     * getCriticizeParams); the tab listener replaces it.
     */
    private String gradetype = "A";
    /**
     * 评分最大值
     */
    private double maxgrade = 5.0;
    /**
     * 评分最小值
     */
    private double mingrade = 1.0;

    /**
     * Shared by formatTime, which applies the pattern it needs before each parse and each format,
     * so whatever pattern was left from an earlier call does not matter.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat sdf = new SimpleDateFormat();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (HotelCriticalAndDescriptionActivity) activity;
        this.activity.hotelID = this.activity.getIntent().getExtras()
                .getString("hotel_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.critical_fragment, container, false);
        criticalType = (RadioGroup) view.findViewById(R.id.criticalType);
        totalCritical = (RadioButton) view.findViewById(R.id.totalCritical);
        goodCritical = (RadioButton) view.findViewById(R.id.goodCritical);
        badCritical = (RadioButton) view.findViewById(R.id.badCritical);
        normalCritical = (RadioButton) view.findViewById(R.id.normalCritical);
        totalScore = (TextView) view.findViewById(R.id.totalscore);
        scoreBar = (RatingBar) view.findViewById(R.id.scoreBar);
        scoreLayout = (LinearLayout) view.findViewById(R.id.scoreLayout);
        hotelAddress = (TextView) view.findViewById(R.id.hotel_address);
        hotelName = (TextView) view.findViewById(R.id.hotel_name);
        mListView = (PullToRefreshListView) view.findViewById(R.id.mListView);
        mListView.setEndLablesEmpty(true);
        mListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Reset before fetching so the response replaces the list from page 1
                        // instead of being appended to the old rows.
                        reset();
                        getHotelCriticize(getCriticizeParams());
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // No adapter means nothing has loaded to page through; the indicator is
                        // closed in a posted runnable so it runs after this refresh callback has
                        // returned, and no request is sent.
                        if (adapter == null) {
                            mListView.post(new Runnable() {

                                @Override
                                public void run() {
                                    mListView.onRefreshComplete();
                                }
                            });
                        } else {
                            // isLoadMore is the adapter's own check; when it reports more rows,
                            // the next page is requested and its response is appended to this
                            // adapter.
                            if (adapter.isLoadMore()) {
                                page++;
                                getHotelCriticize(getCriticizeParams());
                            } else {
                                adapter.postRefreshComplete();
                            }
                        }
                    }
                });
        criticalType
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each known tab sets its grade code and builds an analytics record; an
                        // unmatched id leaves gradetype as it was and passes a null bean on.
                        BiInfoBean bean = null;
                        switch (checkedId) {
                            case R.id.totalCritical:
                                bean = new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_COMMENT, BIConstants.E_HOTEL_COMMENT_ALL, null);
                                gradetype = "A";
                                break;

                            case R.id.goodCritical:
                                bean = new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_COMMENT, BIConstants.E_HOTEL_COMMENT_POSITIVE, null);
                                gradetype = "G";

                                break;
                            case R.id.normalCritical:
                                bean = new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_COMMENT, BIConstants.E_HOTEL_COMMENT_COMMON, null);
                                gradetype = "M";
                                break;
                            case R.id.badCritical:
                                bean = new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_COMMENT, BIConstants.E_HOTEL_COMMENT_NEGATIVE, null);
                                gradetype = "B";
                                break;
                            default:
                                break;
                        }
                        // Logs the tab choice, then clears paging so the reload with the new grade
                        // code replaces the list starting from page 1.
                        activity.addBeanToBITable(bean);
                        reset();
                        getHotelCriticize(getCriticizeParams());
                    }
                });
        initData();
        return view;
    }

    private void initData() {
        // Requests the first review page for the current gradetype and, separately, the counts
        // that label the four tabs.
        getHotelCriticize(getCriticizeParams());
        getScoreType(getScoreTypeParams());
    }

    private void setScore(float score) {
        // The bar gets the score rounded to a whole number while the text keeps the decimal: a
        // score of 4.6 gives progress 5 and the text "4.6".
        scoreBar.setProgress(Math.round(score));
        totalScore.setText(score + "");
    }

    private void reset() {
        // Only clears state; every caller follows it with getHotelCriticize, whose success path
        // then creates a new adapter for page 1.
        adapter = null;
        page = 1;
    }

    /**
     * 网络请求数据
     */
    private void getHotelCriticize(RequestParams params) {
        // The dialog shown here is hidden at the end of both callbacks, and both also complete the
        // list's refresh indicator.
        activity.showLoadingDialog(true);
        HttpCilent.sendHttpPost(Url.HOTEL_CRITICAL, params,
                HotelScoreBean.class, new JsonResultCallBack() {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        mListView.onRefreshComplete();
                        // On failure an already loaded list keeps its rows; the placeholder is
                        // shown only when nothing has loaded yet.
                        if (adapter == null) {
                            mListView.setAdapter(new NoDataAdapter(getActivity(), "暂无评价"));
                        }
                        activity.hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        HotelScoreBean scoreBean = (HotelScoreBean) object;
                        // The header is rebuilt from every response, appended pages included; its
                        // own catch stops a missing or empty hotel entry from skipping the list
                        // update below.
                        setTitleScoreInfo(scoreBean);
                        try {
                            // An existing adapter means this response is a pulled-up page, so its
                            // rows go through the base class's updateList onto the current list.
                            if (adapter != null) {
                                adapter.updateList(scoreBean.getScoremx());
                            } else {
                                if (scoreBean != null && scoreBean.getScoremx() != null && scoreBean.getScoremx().size() > 0) {
                                    // The first page's rows and the server's total review count,
                                    // given as maxTotal, seed the base adapter; an empty or
                                    // missing list shows the placeholder instead.
                                    adapter = new CriticalAdapter(mListView,
                                            scoreBean.getScoremx(), scoreBean.getScoremxcount());
                                    mListView.setAdapter(adapter);
                                } else {
                                    mListView.setAdapter(new NoDataAdapter(getActivity(), "暂无评价"));
                                }

                            }
                        } catch (Exception e) {
                            // Any exception while building or updating the list swaps in the
                            // placeholder; the adapter field is left as it was.
                            mListView.setAdapter(new NoDataAdapter(getActivity(), "暂无评价"));
                            e.printStackTrace();
                        }

                        // Runs after every path through the block above, so a successful response
                        // always closes the pull indicator and the dialog.
                        mListView.onRefreshComplete();
                        activity.hideLoadingDialog();

                    }
                });
    }

    private void setTitleScoreInfo(HotelScoreBean scoreBean) {
        try {
            // Only the first hotel entry is read; an empty list throws here, is caught below, and
            // leaves the header as it was.
            PrimaryScoreBean pb = scoreBean.getHotel().get(0);
            setScore(pb.getHotelgrade());
            // Cleared before adding so repeated responses replace the subject scores instead of
            // stacking them.
            scoreLayout.removeAllViews();
            int count = pb.getHotelscoresubject().size();
            for (int i = 0; i < count; i++) {
                SubScoreBean sub = pb.getHotelscoresubject().get(i);
                View view = LayoutInflater.from(activity).inflate(
                        R.layout.item_score, null);
                TextView score = (TextView) view.findViewById(R.id.score);
                // Name, grade and the unit are joined with no separator, e.g. subject name
                // followed directly by its grade and "分".
                score.setText(sub.getSubjectname() + sub.getGrade() + "分");
                // Zero width with weight 1 splits the row evenly: three subjects each take a third
                // of the layout's width.
                view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                scoreLayout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RequestParams getCriticizeParams() {
        // Only hotelid, gradetype, page and limit carry values; the room, subject, sort and date
        // filters are sent as empty strings.
        RequestParams params = ParamsUtil.getInstance(activity);
        params.put("hotelid", activity.hotelID);
        params.put("roomtypeid", "");
        params.put("roomid", "");
        params.put("isdetail", "T");// T 获取点评明细
        params.put("gradetype", gradetype);// 评分类型
        // G 好评，M 中评，B 差评，A 所有
        params.put("subjectid", "");
        params.put("orderby", "");// 排序方式
        params.put("startdateday", "");// 评分开始时间 yyyymmdd
        params.put("enddateday", "");// 评分结束时间yyyymmdd
        params.put("starttime", "");// 评分开始时间 为时分秒 例如075959
        params.put("endtime", "");// 评分结束时间为时分秒 例如075959
        params.put("page", page);// 获取第几页
        params.put("limit", limit);// 获取条数
        return params;
    }

    /**
     * 获取评论数量信息
     */

    private void getScoreType(RequestParams params) {
        // Failure only logs the code and message; the tabs keep the text they already had.
        HttpCilent.sendHttpPost(Url.GET_SCORE_RANGE, params,
                ScoreTypeCountBean.class, new JsonResultCallBack() {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtil.i("errorCode=" + errorCode + ",errorMsg="
                                + errorMsg);

                    }

                    @Override
                    public void onSuccess(Object object) {
                        ScoreTypeCountBean countBean = (ScoreTypeCountBean) object;
                        List<ScoreGroupBean> groupBeans = countBean
                                .getScoregroups();
                        if (groupBeans != null && groupBeans.size() > 0) {
                            // Each group code is matched to its tab, e.g. group "G" with a count
                            // of 12 labels the good tab "好评(12)". Unknown codes are ignored, and a
                            // tab whose group is absent keeps its earlier label.
                            for (ScoreGroupBean cb : groupBeans) {
                                if (TextUtils
                                        .equals(cb.getScoregroup(), "A")) {
                                    String total = "全部(" + cb.getScorecount()
                                            + ")";
                                    SpannableString spt = new SpannableString(
                                            total);
                                    totalCritical.setText(spt);
                                } else if (TextUtils.equals(cb.getScoregroup(),
                                        "G")) {
                                    String good = "好评(" + cb.getScorecount()
                                            + ")";
                                    SpannableString spg = new SpannableString(
                                            good);
                                    goodCritical.setText(spg);
                                } else if (TextUtils.equals(cb.getScoregroup(),
                                        "M")) {
                                    String normal = "中评(" + cb.getScorecount()
                                            + ")";
                                    SpannableString spn = new SpannableString(
                                            normal);
                                    normalCritical.setText(spn);
                                } else if (TextUtils
                                        .equals(cb.getScoregroup(), "B")) {
                                    String bad = "差评(" + cb.getScorecount() + ")";
                                    SpannableString spb = new SpannableString(
                                            bad);
                                    badCritical.setText(spb);
                                }
                            }
                        }
                    }

                });
    }

    private RequestParams getScoreTypeParams() {
        RequestParams params = ParamsUtil.getInstance(activity);
        String gradetype = null;
        // All four codes go in one comma-separated value so a single response can label every tab.
        gradetype = "A,G,M,B";
        params.put("hotelid", activity.hotelID);
        params.put("gradetype", gradetype);// 评分类型 可用的评价评分分类 G 好评，M 中评，B 差评 A 所有
        params.put("startdateday", "");// 评分开始时间 yyyymmdd
        params.put("enddateday", "");// 评分结束时间yyyymmdd
        return params;

    }

    /**
     * 把 yyyyMMddHHmmss 转成 yyyy-MM-dd，解析失败时返回 null
     */
    String formatTime(String timeStr) {
        // Expects a 14-digit timestamp; on success the output keeps the year, month and day joined
        // by dashes and drops the time. A ParseException is printed and leaves s null, which is
        // returned.
        String s = null;
        try {
            sdf.applyPattern("yyyyMMddHHmmss");
            Date d = sdf.parse(timeStr);
            sdf.applyPattern("yyyy-MM-dd");
            s = sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Rows live in the base class's baseData; count, item and id are all read straight from it,
     * with the position serving as the id.
     */
    class CriticalAdapter extends PullListAdapterBase<ScoreInfo> {

        public CriticalAdapter(PullToRefreshListView baseView,
                               List<ScoreInfo> baseData, int maxTotal) {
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

        public void update(List<ScoreInfo> list) {
            // Appends the given rows to baseData and redraws the list; page and adapter fields in
            // the fragment are not touched.
            baseData.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder pattern: a newly inflated row caches its child views in its tag, and a
            // recycled row reads them back instead of searching again.
            ViewHold hold;
            if (convertView == null) {
                hold = new ViewHold();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_hotel_critical, parent, false);
                hold.criticalDesc = (TextView) convertView
                        .findViewById(R.id.criticalDesc);
                hold.startLevel = (RatingBar) convertView
                        .findViewById(R.id.scoreBar);
                hold.criticalTime = (TextView) convertView
                        .findViewById(R.id.criticalTime);
                hold.criticalTitle = (TextView) convertView
                        .findViewById(R.id.criticalTitle);
                hold.mGridView = (GridView) convertView
                        .findViewById(R.id.mGridView);
                hold.hotelResponse = (TextView) convertView
                        .findViewById(R.id.hotel_response);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            // allgrade is a decimal string rounded half up before it becomes progress: "3.5" gives
            // 4 and "3.4" gives 3.
            hold.startLevel.setProgress((int) Math.round(Double
                    .parseDouble(baseData.get(position).getAllgrade())));
            hold.criticalDesc.setText(baseData.get(position).getScore());
            hold.criticalTime.setText(baseData.get(position).getCreatetime());
            // Both branches set visibility because a recycled row may still show the previous
            // review's reply.
            if (!TextUtils.isEmpty(baseData.get(position).getHotelreply())) {
                hold.hotelResponse.setText(baseData.get(position)
                        .getHotelreply());
                hold.hotelResponse.setVisibility(View.VISIBLE);
            } else {
                hold.hotelResponse.setVisibility(View.GONE);
            }

            // Masks the phone as the first three characters, then "****", then everything from
            // index 7 on. An 11-character number keeps characters 0–2 and 7–10. A null or shorter
            // value throws, is caught, and clears the title.
            try {
                // 隐藏手机号第 4 到第 7 位
                String phone = baseData.get(position).getPhone();
                hold.criticalTitle.setText(phone.substring(0, 3) + "****"
                        + phone.substring(7));
            } catch (Exception e) {
                hold.criticalTitle.setText("");
                e.printStackTrace();
            }
            try {
                // A new image adapter is created on every bind; an exception here is printed and
                // skipped so the row's text still shows.
                hold.mGridView
                        .setAdapter(new CriticalImageAdapter(activity,
                                baseData.get(position).getScorepic()));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Child views of one review row, stored in the row's tag by getView so findViewById runs once
     * per inflated row.
     */
    static class ViewHold {
        TextView criticalDesc;
        RatingBar startLevel;
        TextView criticalTime;
        TextView criticalTitle;
        GridView mGridView;
        TextView hotelResponse;
    }

}
