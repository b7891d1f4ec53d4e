/*
 * Shows the user's orders with a footer of banner ads, loaded by two independent Retrofit calls on
 * resume and on pull-to-refresh, while a PayResultEvent reloads only the orders. Each callback
 * records success in its own flag and keeps its response body, and setListData runs only once both
 * flags are true. Whichever callback comes last therefore renders both results together.
 * setListData flattens the nested orders for MyOrderAdapter and passes the banners to addAD, which
 * fills one reused vertical layout and attaches it as the list footer; when neither has content,
 * the empty page is shown. Banner taps go to doBannerEvent, which opens a web page or an activity
 * chosen by the banner's view type.
 */
package com.valmeza.mike.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valmeza.imike.model.NewOrderList;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.Recommend;
import com.valmeza.imike.model.RecommendList;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.PayResultEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.hotel.HotelListActivity;
import com.valmeza.mike.activity.main.ActiveActivity;
import com.valmeza.mike.adapter.MyOrderAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.WebJsbean;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.JsWebUntil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.tools.EventBusManager;
import com.valmeza.tools.UnitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MyOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.sr_list)
    SwipeRefreshLayout sr_list;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.goto_bt)
    Button goto_bt;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    @Bind(R.id.lv_myorder)
    ListView lv_myorder;
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;


    /**
     * Replaced with a new adapter each time setListData shows the list.
     */
    MyOrderAdapter myOrderAdapter;

    /**
     * Footer container created on first use by addAD and refilled on every later call, so the list
     * only ever holds this one instance as its banner footer.
     */
    LinearLayout m_LinearLayout;

    /**
     * Cached in onActivityCreated for the failure toasts shown from network callbacks.
     */
    Activity mActivity;

    /**
     * Last successful banner body; it persists across refreshes, so a later order response can be
     * paired with it.
     */
    RecommendList mRecommendList = null;

    /**
     * Last successful order body, kept for the same pairing with banner responses.
     */
    NewOrderList mNewOrderList = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myorder, container, false);
        ButterKnife.bind(this, view);
        // Lets this fragment receive PayResultEvent in onEvent; paired with unregister in
        // onDestroyView.
        EventBusManager.getInstance().register(this);

        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; callbacks still in flight then see sr_list as null and return
        // without touching views.
        ButterKnife.unbind(this);
        EventBusManager.getInstance().unregister(this);
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        sr_list.setOnRefreshListener(this);
        sr_list.setColorSchemeColors(getResources().getColor(R.color.color_ff2d4b));
        // Places the refresh spinner between 0 and 24dp from the top, without scaling it.
        sr_list.setProgressViewOffset(false, 0, UnitUtil.dip2px(getActivity(), 24));

    }

    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle commonTitle = new CommonTitle();
        // The right action text on the title leads to handleTitleRightAction below.
        commonTitle.setTitle("我的订单");
        commonTitle.setRightActionText("全部订单");
        return commonTitle;
    }

    @Override
    protected void handleTitleRightAction() {

        // Opens OrderActivity, whose onCreate falls back to OrderFragment when its intent carries
        // no extras.
        ActivityUtil.startActivity(getContext(), OrderActivity.class);
    }

    /**
     * True only after the latest order response succeeded; read by both callbacks to decide
     * whether to render.
     */
    boolean isGetOrderSuccess;

    private void getOrderList() {
        Call<NewOrderList> call = ApiFactory.getOrderApi().getOrderList(1, Integer.MAX_VALUE, 1);
        call.enqueue(new Callback<NewOrderList>() {
            @Override
            public void onResponse(Response<NewOrderList> response, Retrofit retrofit) {
                // The view may be destroyed before the response arrives, so nothing is touched
                // once unbind has run.
                if (sr_list == null) return;

                // Either callback stops the spinner, so it can vanish while the other request is
                // still pending.
                sr_list.setRefreshing(false);
                // Cleared first and set again only for a successful response, so an unsuccessful
                // HTTP reply leaves it false with no toast.
                isGetOrderSuccess = false;


                if (response != null && response.isSuccess()) {
                    isGetOrderSuccess = true;
                    mNewOrderList = response.body();
                    // Renders only if the banner call has also finished. For example, if orders
                    // arrive first while banners are pending, nothing happens here; the banner
                    // callback then sees this flag true and renders both.
                    if (isGetOrderSuccess && isGetBannerSuccess)
                        setListData(mNewOrderList, mRecommendList);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                if (sr_list == null) return;
                sr_list.setRefreshing(false);
                isGetOrderSuccess = false;

                ToastUtil.show(mActivity, "订单列表获取失败" + t.getLocalizedMessage());
                LogUtil.i("订单列表获取失败" + t.getLocalizedMessage());

            }
        });
    }

    /**
     * Set true by any banner response and false by a failure; the order callback reads it before
     * rendering.
     */
    boolean isGetBannerSuccess;

    private void getBannerList() {
        LogUtil.i("pos--MikeApplication.cityCode---" + MikeApplication.cityCode);
        // Requests the banners for position "OrderBottom" in the city held in
        // MikeApplication.cityCode.
        Call<RecommendList> call = ApiFactory.getActiveApi().getBannerListByPosition("OrderBottom", MikeApplication.cityCode, 1);

        call.enqueue(new Callback<RecommendList>() {
            @Override
            public void onResponse(Response<RecommendList> response, Retrofit retrofit) {
                if (sr_list == null) return;
                // Set before the success check, so after an unsuccessful banner reply the order
                // callback can still render, using the previous mRecommendList, which may be null.
                isGetBannerSuccess = true;
                sr_list.setRefreshing(false);
                if (response != null && response.isSuccess()) {
                    mRecommendList = response.body();
                    if (isGetOrderSuccess && isGetBannerSuccess)
                        setListData(mNewOrderList, mRecommendList);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (sr_list == null) return;
                sr_list.setRefreshing(false);
                isGetBannerSuccess = false;
                ToastUtil.show(mActivity, "获取广告失败" + t.getLocalizedMessage());
                LogUtil.i("获取广告失败" + t.getLocalizedMessage());
            }
        });
    }


    /**
     * 原数据结构修改，直接返回Order
     *
     * @param pNewOrderList
     * @return
     */
    private List<Order> changeData(NewOrderList pNewOrderList) {

        // Returns an empty list for a null body, null data or no groups; otherwise it copies every
        // group's orders in order. For example, groups holding 2 and 3 orders give one list of 5.
        List<Order> orders = new ArrayList<Order>();
        if (pNewOrderList == null || pNewOrderList.getData() == null || pNewOrderList.getData().size() <= 0) return orders;
        else {

            for (int i = 0; i < pNewOrderList.getData().size(); i++) {
                for (int j = 0; j < pNewOrderList.getData().get(i).getOrders().size(); j++) {
                    Order mOrder = pNewOrderList.getData().get(i).getOrders().get(j);
                    orders.add(mOrder);
                }
            }

            return orders;

        }
    }

    /**
     * 设置页面数据,分4种情况,如果只有订单列表就显示订单列表,如果只有banner信息,需要在listview footer添加广告,请使用addAD方法,如果都有,都显示就可以了,如果没有,则显示空页面.
     *
     * @param pNewOrderList
     * @param pRecommendList
     */
    private void setListData(NewOrderList pNewOrderList, RecommendList pRecommendList) {

        boolean isHasOrder = false;
        boolean isHasAD = false;
        // This counts groups, not orders, so groups that hold no orders still count as having
        // orders.
        if (pNewOrderList != null && pNewOrderList.getData() != null && pNewOrderList.getData().size() > 0)
            isHasOrder = true;
        if (pRecommendList != null && pRecommendList.getRecommend() != null && pRecommendList.getRecommend().size() > 0)
            isHasAD = true;

        if (isHasOrder && isHasAD) {

            ll_empty.setVisibility(View.GONE);
            sr_list.setVisibility(View.VISIBLE);
            myOrderAdapter = new MyOrderAdapter(getActivity(), MyOrderFragment.this, changeData(pNewOrderList));
            lv_myorder.setAdapter(myOrderAdapter);
            addAD(pRecommendList);

        } else if (isHasOrder && !isHasAD) {
            ll_empty.setVisibility(View.GONE);
            sr_list.setVisibility(View.VISIBLE);
            myOrderAdapter = new MyOrderAdapter(getActivity(), MyOrderFragment.this, changeData(pNewOrderList));
            lv_myorder.setAdapter(myOrderAdapter);
        } else if (!isHasOrder && isHasAD) {

            ll_empty.setVisibility(View.GONE);
            sr_list.setVisibility(View.VISIBLE);
            // With banners only, changeData gets a body with no groups and returns an empty list,
            // so the list shows just the banner footer.
            myOrderAdapter = new MyOrderAdapter(getActivity(), MyOrderFragment.this, changeData(pNewOrderList));
            lv_myorder.setAdapter(myOrderAdapter);
            addAD(pRecommendList);
        } else {
            // Neither orders nor banners: hides the list and shows the empty page, whose goto_bt
            // button opens the hotel list.
            setEmptyData();
        }
    }


    @Override
    public void onRefresh() {
        // Both flags are cleared so that rendering waits for both new replies; the two stored
        // bodies still hold the previous results until then.
        isGetOrderSuccess = false;
        isGetBannerSuccess = false;
        getOrderList();
        getBannerList();
    }


    private void setEmptyData() {
        ll_empty.setVisibility(View.VISIBLE);
        sr_list.setVisibility(View.GONE);
    }

    @OnClick(R.id.goto_bt)
    void onResfushBtnClick(View view) {
        // Bound to goto_bt through the ViewBinder's debouncing listener.
        ActivityUtil.startActivity(getActivity(), HotelListActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.i("订单详情－－－－onResume");


        // The spinner is shown before both requests start, and the first callback to return hides
        // it.
        sr_list.setRefreshing(true);
        getOrderList();
        getBannerList();
    }


    public void addAD(final RecommendList pRecommendList) {
        // With no banners, the footer is left unchanged.
        if (pRecommendList == null || pRecommendList.getRecommend() == null || pRecommendList.getRecommend().size() <= 0) return;

        if (m_LinearLayout == null) {
            m_LinearLayout = new LinearLayout(getActivity());
        }
        m_LinearLayout.setOrientation(LinearLayout.VERTICAL);
        m_LinearLayout.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Drops the rows from the previous call before the new banners are added.
        m_LinearLayout.removeAllViews();

        for (int i = 0; i < pRecommendList.getRecommend().size(); i++) {

            // Inflated with no parent; the row's layout params come from addView below.
            View view = getActivity().getLayoutInflater().inflate(R.layout.layout_banner_item, null);
            final RelativeLayout rl_banner = (RelativeLayout) view.findViewById(R.id.rl_banner);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            ImageView iv_title = (ImageView) view.findViewById(R.id.iv_title);
            tv_title.setText(pRecommendList.getRecommend().get(i).getTitle());
            m_LinearLayout.addView(view, param);

            // Asks for an image sized to a 32dp square in pixels before loading it into the row
            // icon.
            String newUrl = ImageUtil.resizeImageUrl(pRecommendList.getRecommend().get(i).getImageUrl(), UnitUtil.dip2px(getActivity(), 32), UnitUtil.dip2px(getActivity(), 32));
            ImageUtil.disaplayImage(newUrl, iv_title, ImageUtil.defaultOptions);

            // Final copy of the loop index for the listener, which reads the banner from
            // pRecommendList when tapped.
            final int finalI = i;
            rl_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doBannerEvent(pRecommendList.getRecommend().get(finalI));
                }
            });


        }
        // A list with no footer gets the container added; otherwise this container is removed and
        // added again, so it is never attached twice.
        if (lv_myorder.getFooterViewsCount() == 0) {
            lv_myorder.addFooterView(m_LinearLayout);
        } else {
            lv_myorder.removeFooterView(m_LinearLayout);
            lv_myorder.addFooterView(m_LinearLayout);
        }

    }




    /**
     * Reloads orders only. If the last banner load succeeded, its flag is still true, so the order
     * callback re-renders with the cached banners.
     */
    public void onEvent(PayResultEvent event) {

        getOrderList();
    }


    private void doBannerEvent(Recommend banner) {

        Bundle data = new Bundle();
        // View type 1 opens ActiveActivity at H5_HOST plus the banner's detail id, 2 opens the
        // banner's link as a URL, and 3 reads the link as WebJsbean JSON; any other type does
        // nothing.
        if (banner.getViewType() == 1) {

            data.putString("EXTRA_WEB_URL", Url.H5_HOST + banner.getDetailId());
            ActivityUtil.startActivity(getContext(), ActiveActivity.class, data);

        } else if (banner.getViewType() == 2) {

            data.putString("EXTRA_WEB_URL", banner.getLink());
            ActivityUtil.startActivity(getContext(), ActiveActivity.class, data);

        } else if (banner.getViewType() == 3) {
            Gson g = new Gson();
            // Gson throws JsonSyntaxException if the link is not valid JSON for WebJsbean.
            WebJsbean webJsbean = g.fromJson(banner.getLink(), WebJsbean.class);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_WEBJSBEAN", webJsbean);
            bundle.putString("EXTRA_TAG", "EXTRA_WEBJSBEAN");
            intent.putExtras(bundle);
            // Starts the target activity with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The class name is JsWebUntil.packageName plus the bean's activity name, inside
            // package "com.valmeza.mike". OrderActivity reads EXTRA_WEBJSBEAN from this bundle.
            intent.setClassName("com.valmeza.mike", JsWebUntil.packageName + webJsbean.getAndroid().getAndroidActivity());
            startActivity(intent);
        }


    }
}
