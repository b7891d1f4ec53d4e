/*
 * Displays the user's coupon list, with an add button that opens AddCouponDialog and a link that
 * pushes MoreCouponFragment. The list is fetched asynchronously in onCreate and stored in
 * mTicketList, and setData renders it either as an adapter on mListView or as an empty-state image
 * on the more text. Because the fetch can finish before or after the view exists, setData runs
 * both from the callback, when the view is present, and from onResume. A successful bind in the
 * dialog arrives as a BindCouponEvent and triggers a fresh fetch.
 */
package com.valmeza.mike.activity.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.model.TicketList;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.BindCouponEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.adapter.CouponAdapter;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.MyListView;
import com.valmeza.tools.EventBusManager;

import java.util.HashMap;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CouponFragment extends BaseFragment {

    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.bottom_line)
    View bottomLine;
    @Bind(R.id.tianjia)
    ImageView tianjia;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.red_line)
    ImageView redLine;
    @Bind(R.id.bottom)
    RelativeLayout bottom;
    @Bind(R.id.mListView)
    MyListView mListView;
    @Bind(R.id.contentLayout)
    RelativeLayout contentLayout;
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.title_line)
    View titleLine;
    TicketList mTicketList;
    CouponAdapter mCouponAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // Renders whatever mTicketList holds at this point, which is the empty state if the fetch
        // has not finished yet; a later response re-renders.
        setData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetching here rather than in onCreateView means the request runs once per fragment
        // instance, not each time the view is rebuilt.
        getTicketList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_coupon, container, false);
        ButterKnife.bind(this, root);
        // Registration is paired with unregister in onDestroyView, so bind events are only
        // received while the view exists.
        EventBusManager.getInstance().register(this);
        setMoreCoupon();
        return root;
    }

    /**
     * Builds three colored HTML font spans and renders them through Html.fromHtml so one TextView
     * shows mixed colors.
     */
    private void setMoreCoupon() {
        StringBuilder sp = new StringBuilder();
        sp.append("<font color=#9e9e9e>没有更多卡劵了,</font>");
        sp.append("<font color=#ff2d4b> 查看不可用劵</font>");
        sp.append("<font color=#9e9e9e>  ></font>");
        more.setText(Html.fromHtml(sp.toString()));
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle commonTitle = new CommonTitle();
        commonTitle.setTitle("我的卡劵");
        commonTitle.setLeftActionImage(R.drawable.fanhui);
        return commonTitle;
    }

    @OnClick(R.id.tianjia)
    public void setTianjia() {
        AddCouponDialog addCouponDialog = new AddCouponDialog();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        // show adds the dialog under the tag addCoupon and commits the transaction, applying the
        // slide animations set just before.
        addCouponDialog.show(ft, "addCoupon");
    }

    @OnClick(R.id.more)
    public void setMore() {
        pushFragment(new MoreCouponFragment());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusManager.getInstance().unregister(this);
    }

    private void getTicketList() {
        showLoadingDialog(true);
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put(ConnectContants.TICKET_TYPE, "1");
        Call<TicketList> call = ApiFactory.getTicketApi().getTicketList(pMap);
        call.enqueue(new Callback<TicketList>() {
            @Override
            public void onResponse(Response<TicketList> response, Retrofit retrofit) {
                hideLoadingDialog();
                if (response == null || !response.isSuccess()) {
                    ToastUtil.show(getActivity(), response.message());
                } else {
                    mTicketList = response.body();
                    // The response can arrive after the view is destroyed or the fragment
                    // detached, when more is null after unbind; rendering is then skipped and
                    // onResume picks up the stored list.
                    if (more != null && getActivity() != null) {
                        setData();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoadingDialog();
                LogUtil.i("优惠券获取失败" + t.getLocalizedMessage());

            }
        });
    }

    /**
     * Null list, null data or zero items all fall to the empty state: 300 pixels of top and bottom
     * padding and the no_coupon drawable above the text. Otherwise the padding and drawable are
     * reset and a new adapter is built on every call.
     */
    private void setData() {
        if (mTicketList == null || mTicketList.getData() == null || mTicketList.getData().size() == 0) {
            more.setPadding(0, 300, 0, 300);
            more.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.no_coupon, 0, 0);
        } else {
            more.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            more.setPadding(0, 0, 0, 0);
            mCouponAdapter = new CouponAdapter(mTicketList.getData(), getActivity());
            mListView.setAdapter(mCouponAdapter);
        }
    }

    /**
     * Only a successful bind re-fetches; the response then re-renders through setData.
     */
    public void onEvent(BindCouponEvent event) {

        if (event.isSuccess()) {
            getTicketList();
        }
    }
}
