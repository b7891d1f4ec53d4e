/*
 * Shows the signed-in user's wallet: a header sized to the screen width, a paged pull-to-refresh
 * list of entries, and the balance. initView loads page 1. Pulling down reloads page 1, and
 * pulling up fetches the next page while pages remain. Each successful page reply then requests
 * the wallet, whose callback posts to handler to set the balance text or show an error. The pull
 * listener and the Retrofit callbacks share page, totalPage, currentMode and errorAdapterShown. On
 * failure, currentMode decides how page is rolled back.
 */
package com.valmeza.mike.activity.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.model.Wallet;
import com.valmeza.imike.model.WalletDetailList;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.login.LoginListener;
import com.valmeza.mike.activity.pay.ChargeWalletActivity;
import com.valmeza.mike.adapter.MyCostListAdapter;
import com.valmeza.mike.adapter.NoDataAdapter;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.util.UnitUtil;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MyCostFragment extends BaseFragment {

    /**
     * Message codes for handler: the wallet arrived, or a request failed with the error text in
     * obj.
     */
    public static final int GET_WALLET_SUCCESS = 21;
    public static final int HTTP_ERR = 22;
    @Bind(R.id.cost_bg)
    LinearLayout costBg;
    @Bind(R.id.history_checkuser_list)
    PullToRefreshListView historyCheckuserList;
    @Bind(R.id.mycost)
    TextView mycost;
    /**
     * Holds the entries loaded so far; it is rebuilt on each refresh that returns data and
     * appended to on load-more.
     */
    private MyCostListAdapter adapter;
    /**
     * True while the list shows the error placeholder instead of adapter, so the next successful
     * load-more puts adapter back.
     */
    private boolean errorAdapterShown = false;

    /**
     * Direction of the pull in progress; it is passed to onRefreshComplete and read by onFailure
     * to undo the page change, and it is null before the first pull.
     */
    public PullToRefreshBase.Mode currentMode;

    private UserInfo userInfo;
    private WalletDetailList walletDetailList = null;
    //获取收支明细列表的page
    public int page = 1;
    /**
     * Page count from the last reply; it starts at 10 until the server reports one, and it caps
     * load-more.
     */
    private int totalPage = 10;
    private static final int LIMIT = 10;

    /**
     * Written by getmycost's callback before it posts GET_WALLET_SUCCESS, then read by handler.
     */
    private Wallet wallet;

    /**
     * The Handler is bound to the looper of the thread that creates the fragment, and
     * handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message ends a request, so the loading dialog is hidden before either case is
            // handled.
            hideLoadingDialog();
            switch (msg.what) {
                case GET_WALLET_SUCCESS:
                    // mycost is null once onDestroyView has unbound it, so a reply that arrives
                    // later is ignored.
                    if (mycost != null) {
                        mycost.setText(wallet.getBalance() + "");
                    }
                    break;

                case HTTP_ERR:
                    ToastUtil.show(getActivity(), (String) msg.obj);
                    break;
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_my_cost, container, false);
        // Binding must happen before initView, which uses costBg and historyCheckuserList.
        ButterKnife.bind(this, contentView);
        initView();
        return contentView;
    }

    @Override
    @Nullable
    protected CommonTitle initializeTitle() {
        CommonTitle title = new CommonTitle();
        title.setTitle("钱包");
        title.setLeftActionImage(R.drawable.fanhui);
        title.setRightActionText("充值");
        return title;
    }

    @Override
    protected void handleTitleLeftAction() {
        UserCenterFragment userCenterFragment = new UserCenterFragment();
        pushFragment(userCenterFragment);
    }

    @Override
    protected void handleTitleRightAction() {
        ActivityUtil.jump(getActivity(), ChargeWalletActivity.class, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the callbacks check getView() or the field itself before touching
        // them.
        ButterKnife.unbind(this);
    }

    private void initView() {
        userInfo = SharedPreferrdUtils.getUserInfo();

        int width = UnitUtil.getScreenWidthPixels(getActivity());//屏幕的宽
        double hRatio = 0.5472222222222223; //图片高和宽的比例
        // Header height follows the width at a fixed ratio; for example, a 1080-pixel-wide screen
        // gives (int)(1080 × 0.5472…) = 591 pixels.
        int reqHeight = (int) (width * hRatio);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, reqHeight);
        costBg.setLayoutParams(lp);
        //加载更多的监听
        historyCheckuserList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull down always restarts at page 1, and isrefresh true makes the reply
                // replace the adapter.
                page = 1;
                currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
                getmycostDetail(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load-more runs only while pages remain. With totalPage 3 and page 3, no request
                // is made and the spinner is simply stopped.
                if (page < totalPage) {
                    page++;
                    currentMode = PullToRefreshBase.Mode.PULL_FROM_END;
                    getmycostDetail(false);
                } else {
                    currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
                    historyCheckuserList.onRefreshComplete();
                }
            }
        });
        // The first load fetches page 1 with currentMode still null, so a failure leaves page
        // unchanged.
        getmycostDetail(true);
    }


    /**
     * Reports to handler. It sends GET_WALLET_SUCCESS when both the HTTP call and the body's
     * success flag hold. Otherwise it sends HTTP_ERR carrying the body's errmsg, the HTTP status
     * message, or the exception message.
     */
    private void getmycost() {
        Call<Wallet> call = ApiFactory.getOrderApi().getWallet();
        call.enqueue(new Callback<Wallet>() {
            @Override
            public void onResponse(Response<Wallet> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    wallet = response.body();
                    if (wallet.isSuccess()) {
                        handler.sendEmptyMessage(GET_WALLET_SUCCESS);
                    } else {
                        Message msg = new Message();
                        msg.obj = wallet.getErrmsg();
                        msg.what = HTTP_ERR;
                        handler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.obj = response.message();
                    msg.what = HTTP_ERR;
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onFailure(Throwable t) {
                Message msg = new Message();
                msg.obj = t.getMessage();
                msg.what = HTTP_ERR;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Loads the current page of entries, LIMIT at a time. With isrefresh true the reply replaces
     * the list, with an adapter or an empty-list placeholder; with false it appends to adapter. If
     * no user is stored, it opens login instead and registers a listener that reloads page 1 once
     * login succeeds.
     */
    private void getmycostDetail(final boolean isrefresh) {

        UserInfo userInfo = SharedPreferrdUtils.getUserInfo();
        if (userInfo == null) {
            LoginActivity.setLoginListener(new LoginListener() {
                @Override
                public void onGetLoginListenerState(Boolean islogin) {
                    if (islogin) {
                        getmycostDetail(true);
                    }
                }
            });
            ActivityUtil.jump(getActivity(), LoginActivity.class, 100, new Bundle());
        } else {
            // page is read here, so callers must set it before calling.
            Call<WalletDetailList> call = ApiFactory.getOrderApi().getWalletDetailList(page, LIMIT);
            call.enqueue(new Callback<WalletDetailList>() {
                @Override
                public void onResponse(Response<WalletDetailList> response, Retrofit retrofit) {
                    // Once the view is destroyed, the reply is ignored entirely.
                    if (getView() != null) {
                        walletDetailList = response.body();
                        if (walletDetailList == null) {
                            // A null body is treated as a failure carrying the HTTP message, so
                            // page is rolled back as well.
                            onFailure(new Throwable(response.message()));
                            return;
                        }
                        LogUtil.i("钱包充值明细 返回结果=" + walletDetailList.toString());
                        // Updates the limit that onPullUpToRefresh checks.
                        totalPage = walletDetailList.getPagenum();
                        if (isrefresh) {
                            // A full reload replaces any error placeholder, so the flag is
                            // cleared.
                            errorAdapterShown = false;
                            if (walletDetailList.getResult() != null && walletDetailList.getResult().size() > 0) {
                                adapter = new MyCostListAdapter(getActivity(), walletDetailList.getResult(), historyCheckuserList, walletDetailList.getPageindex(), walletDetailList.getPagenum());
                                historyCheckuserList.setAdapter(adapter);
                            } else {
                                historyCheckuserList.setAdapter(new NoDataAdapter(getActivity(), "暂无收支明细"));
                            }
                        } else {
                            // Appending needs an adapter from an earlier refresh that had data. If
                            // the error placeholder had replaced it, adapter is set back on the
                            // list.
                            if (adapter != null) {
                                adapter.addList(walletDetailList);
                                if (errorAdapterShown) {
                                    historyCheckuserList.setAdapter(adapter);
                                    errorAdapterShown = false;
                                }
                            }
                        }
                        // Stops the spinner for the current direction, then fetches the balance,
                        // whose reply hides the dialog again through handler.
                        historyCheckuserList.onRefreshComplete(currentMode);
                        getmycost();
                        hideLoadingDialog();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    {
                        if (getView() != null) {
                            historyCheckuserList.onRefreshComplete();
                            setErrorAdapter();
                        }
                        // Undoes this pull's page change: a pull down resets page to 1, and a pull
                        // up steps back one. For example, with totalPage 5, a failed move from
                        // page 3 to 4 returns page to 3.
                        if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                            if (page >= 1) {
                                page = 1;
                            }
                        } else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                            if (page <= totalPage) {
                                page--;
                            }
                        }
                    }
                    hideLoadingDialog();
                }
            });
        }
    }

    /**
     * Shows the no-result placeholder and records that it is shown, so a later successful load
     * restores adapter.
     */
    private void setErrorAdapter() {
        historyCheckuserList.setAdapter(new NoDataAdapter(getActivity(), getResources().getString(R.string.no_result)));
        errorAdapterShown = true;
    }

}
