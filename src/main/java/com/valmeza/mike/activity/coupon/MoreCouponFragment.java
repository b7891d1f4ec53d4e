/*
 * Shows the user's coupons in a pull-to-refresh list with pulling turned off, in one of two modes
 * chosen in onCreate from the fragment arguments. With no arguments it requests the ticket list
 * from the API and fills the list when the response arrives. With arguments it reads an
 * "is_from_order" flag and a serialized TicketList; in that order mode, tapping a coupon or the
 * no-coupon button posts a CouponEvent on the event bus and then calls onFragmentEmpty. onCreate
 * must set this state before onCreateView binds the views and initView reads it. The request can
 * finish after the view is destroyed, so its callback checks for an unbound list first.
 */
package com.valmeza.mike.activity.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.model.TicketList;
import com.valmeza.imike.model.Tickets;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.CouponEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.adapter.CouponAdapter;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.adapter.NoDataAdapter;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.valmeza.tools.EventBusManager;

import java.util.HashMap;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 优惠券列表
 */
public class MoreCouponFragment extends BaseFragment {

    public PullToRefreshBase.Mode currentMode;
    public int page = 1;
    public int totalPage;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.contentLayout)
    LinearLayout contentLayout;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.mListView)
    PullToRefreshListView mListView;
    @Bind(R.id.no_coupon)
    Button noCoupon;
    @Bind(R.id.title_line)
    View titleLine;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    /**
     * Set only when there is at least one coupon to show; it stays null while the placeholder
     * adapter is in use, and the item click handler depends on that.
     */
    CouponAdapter mCouponAdapter;
    /**
     * 从订单界面进来进行优惠券的选择
     */
    private boolean isFromOrder;
    /**
     * Filled only from the arguments; the network callback declares its own local with the same
     * name, so this field stays null in that path.
     */
    private TicketList mTicketList;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        // With arguments, no request is made: the list comes only from the bundle.
        if (mBundle == null) {
            // Starts the request before any view exists; the callback must therefore cope with
            // mListView being null.
            getTicketList();
        } else {
            // Defaults to false when the key is absent, which leads initView into the non-order
            // branch.
            isFromOrder = mBundle.getBoolean("is_from_order", false);
            // May be null if the key is missing; initView then shows the placeholder.
            mTicketList = (TicketList) mBundle.getSerializable("EXTRA_COUPON");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_more, container, false);
        // Must run before initView, since initView uses the bound mListView and noCoupon.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {

        mListView.setPullToRefreshOverScrollEnabled(false);
        // With the mode DISABLED, pulling does nothing; the full list comes from one load and
        // there is no paging.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        if (isFromOrder) {
            // A null TicketList, null data, or an empty data list all lead to the placeholder, and
            // mCouponAdapter is left null.
            if (mTicketList == null || mTicketList.getData() == null || mTicketList.getData().size() == 0) {
                mListView.setAdapter(new NoDataAdapter(getContext()));
            } else {
                mCouponAdapter = new CouponAdapter(mTicketList.getData(), getContext());
                mListView.setAdapter(mCouponAdapter);
            }
            // The no-coupon button appears only in order mode, where choosing no coupon is a valid
            // answer.
            noCoupon.setVisibility(View.VISIBLE);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps on the placeholder row do nothing.
                    if (mCouponAdapter == null) {
                        return;
                    }
                    // Shifts the list position by one before indexing the adapter; for example,
                    // tapping list position 1 selects adapter item 0.
                    Tickets mTickets = (Tickets) mCouponAdapter.getItem(position-1);
                    // Subscribers receive the chosen Tickets before onFragmentEmpty runs.
                    EventBusManager.getInstance().post(new CouponEvent(mTickets));
                    onFragmentEmpty();
                }
            });
        } else {
            noCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Also reached through the binder's debounced click listener on the same button.
     */
    @OnClick(R.id.no_coupon)
    public void setNoCoupon() {
        // A null coupon in the event tells subscribers that no coupon was chosen.
        EventBusManager.getInstance().post(new CouponEvent(null));
        onFragmentEmpty();
    }


    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        // Only a title and a left-action image are set; no right action is configured.
        CommonTitle commonTitle = new CommonTitle();
        commonTitle.setTitle("我的卡劵");
        commonTitle.setLeftActionImage(R.drawable.fanhui);
        return commonTitle;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so a network response arriving after this finds mListView null
        // and returns early.
        ButterKnife.unbind(this);
    }

    private void getTicketList() {
        // The dialog is hidden in both onResponse and onFailure, so it does not stay on screen.
        showLoadingDialog(true);
        HashMap<String, String> pMap = new HashMap<>();
        // The request sends the single parameter ConnectContants.TICKET_TYPE with the value "2".
        pMap.put(ConnectContants.TICKET_TYPE, "2");
        Call<TicketList> mTicketListCall = ApiFactory.getTicketApi()
                .getTicketList(pMap);
        mTicketListCall.enqueue(new Callback<TicketList>() {
            @Override
            public void onResponse(Response<TicketList> response, Retrofit retrofit) {
                // The dialog is hidden before the null check, so it is dismissed even when the
                // view is already gone.
                hideLoadingDialog();
                // mListView is null once onDestroyView has unbound the fields, so a late response
                // is dropped.
                if (mListView == null) {
                    return;
                }
                // An unsuccessful response changes nothing; the list keeps whatever adapter it
                // had, which is none on first load.
                if (response != null && response.isSuccess()) {
                    TicketList mTicketList = response.body();
                    if (mTicketList == null || mTicketList.getData() == null || mTicketList.getData().size() == 0) {
                        // This placeholder variant adds a message and an image, unlike the plain
                        // one used in order mode.
                        mListView.setAdapter(new NoDataAdapter(getContext(), "暂时还没有卡劵", R.drawable.no_coupon));
                    } else {
                        // No item click listener is set in this path, so tapping a coupon here
                        // does nothing.
                        mCouponAdapter = new CouponAdapter(mTicketList.getData(), getActivity());
                        mListView.setAdapter(mCouponAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoadingDialog();
                // Failure is only logged; the user sees the list without an adapter.
                LogUtil.i("优惠券获取失败" + t.getLocalizedMessage());
            }
        });
    }
}
