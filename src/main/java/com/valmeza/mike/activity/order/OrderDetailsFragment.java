/*
 * Shows a single order: it loads the order by id, fills the layout from it and offers the actions
 * that the order allows. initData takes the id from the arguments and calls excuteOrderDetail,
 * which hides all action buttons, queries the order through OrderHelper, stores it in order and
 * calls setView. setView writes the text fields, rebuilds the cost rows and the business-log
 * timeline, sets the hint and edit link, shows buttons from the server's button codes, and finally
 * calls getSysTime, which may start a payment countdown. Reloads reuse the same excuteOrderDetail
 * path and are triggered by a guest-edit event, a finished countdown or an unusable server-time
 * reply. The click handlers read order, so they depend on a completed load.
 */
package com.valmeza.mike.activity.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.model.BusinessLog;
import com.valmeza.imike.model.CancelOrder;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.OrderButton;
import com.valmeza.imike.model.OrderCosts;
import com.valmeza.imike.model.OrderStates;
import com.valmeza.imike.model.OrderStatesList;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.mike.bean.SystimeBean;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.orderCenter.OrderHelper;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.ModifyCheckUserEvent;
import com.valmeza.mike.Event.PayResultEvent;
import com.valmeza.mike.Event.RefreshOrderEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.pay.OrderPayActivity;
import com.valmeza.mike.activity.pay.ReFundFragment;
import com.valmeza.mike.activity.usercenter.CommonActivity;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.util.TimerHelper;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.TelPopup;
import com.valmeza.tools.CalendarUtil;
import com.valmeza.tools.EventBusManager;
import com.valmeza.tools.TimeUtil;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.Tracker;

import java.util.Calendar;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class OrderDetailsFragment extends BaseFragment {

    /**
     * The last order that loaded successfully. Each reload replaces it, and setView, the click
     * handlers and the timer callbacks all read it.
     */
    private Order order;

    /**
     * Created on the first hotel-phone tap and reused afterwards. Its text is therefore built from
     * the phone number of the order shown at that first tap.
     */
    private TelPopup telPopup;

    /**
     * Customer-service popup, created on first use and kept for the fragment's lifetime like
     * telPopup.
     */
    private TelPopup customerServicetelPopup;

    /**
     * Order id taken from the arguments. It is reused for every later reload: after a guest edit,
     * when the countdown ends, and after a server-time failure.
     */
    private String orderId;

    /**
     * Expand state of the status timeline and of the cost list, both starting expanded. setView
     * and getBusinessLog read these flags instead of resetting them, so a user's collapse survives
     * a reload.
     */
    private boolean isShowOrderStateDetail = true;
    private boolean isShowOrderStatePayDetail = true;

    /**
     * Set to true when the pay button (orderBt2) launches OrderPayActivity.
     */
    private boolean isjumpOrderpay = false;

    /**
     * Set by isFailureView when the server-time reply is unusable. The reload that follows reaches
     * getSysTime with this flag true, takes the else branch and clears it. That stops the chain of
     * reload, time request, failure, reload after one round.
     */
    private boolean isSysTimeFailed = false;
    /**
     * The view fields from here on are assigned by ButterKnife.bind in onCreateView and nulled by
     * ButterKnife.unbind in onDestroyView. Code running outside that window, such as an async
     * callback, must check getView() first.
     */
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.order_bt1)
    Button orderBt1;
    @Bind(R.id.order_bt2)
    Button orderBt2;
    @Bind(R.id.order_bt_ly)
    LinearLayout orderBtLy;
    @Bind(R.id.cdMinute)
    TextView cdMinute;
    @Bind(R.id.cdSecond)
    TextView cdSecond;
    @Bind(R.id.order_hint)
    TextView orderHint;
    @Bind(R.id.main_layout)
    LinearLayout mainLayout;
    @Bind(R.id.lyout_order_pay_detail)
    LinearLayout lyoutOrderPayDetail;
    @Bind(R.id.lyout_order_state_detail)
    LinearLayout lyoutOrderStateDetail;
    @Bind(R.id.hotel_tel)
    LinearLayout hotelTel;
    @Bind(R.id.order_id)
    TextView order_id;
    @Bind(R.id.order_state)
    TextView orderState;
    @Bind(R.id.hotel_name)
    TextView hotelName;
    @Bind(R.id.order_date)
    TextView orderDate;
    @Bind(R.id.hotel_room_type)
    TextView hotelRoomType;
    @Bind(R.id.order_day)
    TextView orderDay;
    @Bind(R.id.order_contact_name)
    TextView orderContactName;
    @Bind(R.id.order_contact_phone)
    TextView orderContactPhone;
    @Bind(R.id.order_pay_type)
    TextView orderPayType;
    @Bind(R.id.order_pay_price)
    TextView orderPayPrice;
    @Bind(R.id.order_state_zhangkaixia)
    ImageView orderStateZhangkaixia;
    @Bind(R.id.order_hint_ry)
    RelativeLayout orderHintRy;
    @Bind(R.id.lianxikefu)
    LinearLayout lianxikefu;

    @Bind(R.id.lyout_order_state_bt)
    LinearLayout lyoutOrderStateBt;
    @Bind(R.id.hotel_address)
    LinearLayout hotelAddress;
    @Bind(R.id.xiugai)
    TextView xiugai;

    @Bind(R.id.order_btn_again)
    Button order_btn_again;

    @Bind(R.id.order_btn_comment)
    Button order_btn_comment;

    @Bind(R.id.dianping)
    Button dianping;

    @Bind(R.id.ll_top)
    LinearLayout llTop;

    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;

    @Bind(R.id.order_state_zhangkaixia_pay)
    ImageView order_state_zhangkaixia_pay;

    @Bind(R.id.lyout_order_pay_detail_bt)
    LinearLayout lyout_order_pay_detail_bt;

    @Bind(R.id.order_btn_confirm)
    Button order_btn_confirm;

    @Bind(R.id.line_order_pay)
    View lineOrderPay;

    @Bind(R.id.line_order_state)
    View lineOrderState;

    @Bind(R.id.delete_order)
    Button deleteOrder;

    @Bind(R.id.tv_pay_value)
    TextView tv_pay_value;

    @Bind(R.id.day_ly)
    LinearLayout dayLy;

    /**
     * Hotel id copied from each successfully loaded order. It is public so code outside this class
     * can read it.
     */
    public String hotelid;

    /**
     * One timer per fragment instance. getSysTime starts it and onDestroyView stops it.
     */
    private TimerHelper timerHelper=TimerHelper.newInstance();
    public OrderDetailsFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_order_detail2, container, false);
        // Registering with the event bus lets the two onEvent methods receive ModifyCheckUserEvent
        // and PayResultEvent. The registration is removed in onDestroyView, so events arrive only
        // while the view exists.
        EventBusManager.getInstance().register(this);
        ButterKnife.bind(this, view);
        // Hidden until setView has an order, so the user never sees an empty template with
        // placeholder text.
        mainLayout.setVisibility(View.GONE);
        LogUtil.i("进入－－－－－－－－－详情－－－－－－－－－");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer first keeps onTick and onFinish from running against views that
        // unbind is about to null.
        if(timerHelper!=null){
            timerHelper.stopTimer();
        }
        // Unbind happens before unregistering. An event delivered in between would find null
        // views, so the two calls stay together at the end of the view's life.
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
        // Loading starts here, after onCreateView has bound the views, because excuteOrderDetail
        // immediately touches bound buttons in reSetBtns.
        initData();
    }

    public void initData() {
        Bundle bundle = getArguments();
        LogUtil.i("bundle---rrr-" + bundle);
        // With no arguments nothing is requested, and mainLayout stays hidden.
        if (bundle != null) {
            if (bundle.containsKey("EXTRA_ORDER_ID")) {
                LogUtil.i("来自于订单列表页");
                orderId = bundle.getString("EXTRA_ORDER_ID");
                excuteOrderDetail(orderId);
            }
            if (bundle.containsKey("EXTRA_WEBJSBEAN")) {
                orderId = bundle.getString("EXTRA_ORDER_ID");
                excuteOrderDetail(orderId);
            }
        }
    }

    /**
     * 初始化标题
     */
    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        // Plain title with a back-arrow image on the left. No right-hand action is configured.
        CommonTitle commonTitle = new CommonTitle();
        commonTitle.setTitle("订单详情");
        commonTitle.setLeftActionImage(R.drawable.fanhui);
        return commonTitle;
    }

    @Override
    protected void handleTitleLeftAction() {
        // The left title action (back arrow) just delegates to BaseFragment's handleBack.
        // detelOrder also calls this method to leave the screen after deleting.
        handleBack();
    }

    /**
     * 赋值
     */
    private void setView() {
        // A null order leaves the screen as it was. In practice excuteOrderDetail only calls this
        // after storing a non-null order.
        if (order != null) {
            mainLayout.setVisibility(View.VISIBLE);
            // Applies the remembered expand state before the rows are rebuilt, so a reload keeps
            // the cost list open or closed as the user left it.
            if (isShowOrderStatePayDetail) {
                showOrderStatePaydetail();
            } else {

                hideOrderStatePaydetail();
            }
            // The listener is replaced on every load, not stacked. Each tap flips both the view
            // and isShowOrderStatePayDetail so the two stay in step.
            lyout_order_pay_detail_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowOrderStatePayDetail) {
                        hideOrderStatePaydetail();
                        isShowOrderStatePayDetail = false;
                    } else {
                        showOrderStatePaydetail();
                        isShowOrderStatePayDetail = true;
                    }
                }
            });
            order_id.setText("订单编号：" + order.getOrderId());

            mainLayout.setVisibility(View.VISIBLE);
            if (order.getCosts()!=null) {
                // Old rows are removed first. Without this, every reload would append a second
                // copy of each cost row. A null cost list skips the whole block and leaves the
                // previous rows in place.
                if (lyoutOrderPayDetail.getChildCount() > 0) {
                    lyoutOrderPayDetail.removeAllViews();
                }
                for (int j = 0; j < order.getCosts().size(); j++) {
                    OrderCosts orderPayDetail = order.getCosts().get(j);
                    // Each row is inflated with a null parent and then added explicitly below, so
                    // its root layout params are not resolved against lyoutOrderPayDetail.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_order_pay_detail, null);
                    TextView order_pay_name = (TextView) view.findViewById(R.id.order_pay_name);
                    TextView order_pay_price = (TextView) view.findViewById(R.id.order_pay_price);
                    View order_pay_line = view.findViewById(R.id.order_pay_line);
                    order_pay_name.setText(TimeUtil.changeTimeStyle4(orderPayDetail.getDate()));
                    order_pay_price.setText(orderPayDetail.getPrice() + "");

                    // Only the last row hides its divider. For 3 cost entries, j = 0 and j = 1
                    // show the line and j = 2 hides it. A single entry shows no divider at all.
                    if (order.getCosts().size() - 1 == j) {
                        order_pay_line.setVisibility(View.GONE);
                    } else {
                        order_pay_line.setVisibility(View.VISIBLE);
                    }
                    FontManager.applyFont(view);
                    lyoutOrderPayDetail.addView(view);
                }
            }

            // An empty or null contact name or phone shows a fixed placeholder. The `+ ""` keeps
            // the text non-null.
            if (TextUtils.isEmpty(order.getContacts())) {

                orderContactName.setText("无");
            } else {
                orderContactName.setText(order.getContacts() + "");
            }
            if (TextUtils.isEmpty(order.getContactsPhone())) {

                orderContactPhone.setText("无");
            } else {
                orderContactPhone.setText(order.getContactsPhone() + "");
            }

            // The trailing space separates the room type from the night count that orderDay shows
            // next to it. For example, dayNumber 2 is rendered as the count 2 between the fixed
            // prefix and suffix.
            hotelRoomType.setText(order.getRoomTypeName() + " ");
            orderDay.setText("  |  共" + order.getDayNumber() + "晚");

            // Rewrites the same contact values without the placeholder logic. Non-empty values end
            // up identical to the branch above.
            if (!TextUtils.isEmpty(order.getContacts())) {
                orderContactName.setText(order.getContacts());
            }
            if (!TextUtils.isEmpty(order.getContactsPhone())) {
                orderContactPhone.setText(order.getContactsPhone());
            }


            //订单总金额
            orderPayPrice.setText(order.getOrderPrice() + "");
            //支付方式
            if (order.getType() == 1) {
                tv_pay_value.setText("在线支付 ¥" + order.getOrderPrice());
            }

            if (order.getType() == 2) {
                tv_pay_value.setText("到店支付 ¥" + order.getOrderPrice());
            }

            hotelName.setText(order.getHotelName());
            // Check-in and check-out dates are both formatted by CalendarUtil.absMonthAndDay2,
            // with fixed labels after each.
            orderDate.setText(CalendarUtil.absMonthAndDay2(order.getBeginTime()) + "入住   |   " + CalendarUtil.absMonthAndDay2(order.getEndTime()) + "  退房");
            // The hint, edit-link and button updates depend only on the loaded order. The timeline
            // is rebuilt from its business log.
            setOrderHint(order.getStatus());
            setOrderStatus(order.getStatus());
            doOrderStateNew(order.getButton());
            getBusinessLog(order.getBusinessLog());

            // getSysTime runs last because it may overwrite orderState's text and show the
            // countdown, which the steps above do not touch.
            getSysTime();
        }
    }



    /**
     * 酒店电话拨打
     */
    @OnClick(R.id.hotel_tel)
    void onHotelTelClicked(View v) {
        if (telPopup == null) {
            // The popup text is built once from the current order's phone, and dismissing it
            // restores the window's full opacity.
            telPopup = new TelPopup(getActivity(), "呼叫：" + order.getHotelPhone(), new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(false);
                }
            });
        }
        // Anchored to the fragment's root view at the bottom center, then the window behind it is
        // dimmed.
        telPopup.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(true);
    }

    /**
     * 有透明度的popupWindow
     */
    private void setWindowAlpha(boolean setColor) {
        // getActivity() is null once the fragment is detached, for example when a popup is
        // dismissed after leaving the screen. The alpha change is then skipped.
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            if (setColor) {
                // 0.5 dims the whole activity window while a popup is showing. 1.0 restores it.
                wl.alpha = 0.5f;
            } else {
                wl.alpha = 1.0f;
            }
            window.setAttributes(wl);
        }
    }


    /**
     * 导航酒店位置
     */
    @OnClick(R.id.hotel_address)
    void onHotelAddressClick(View v) {
        // CommonActivity receives the whole order plus the map_route tag and the is_from_order
        // flag, which together select the route page it shows.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_order", true);
        bundle.putSerializable("EXTRA_ORDER", order);
        bundle.putSerializable("EXTRA_TAG", "map_route");
        Intent mapIntent = new Intent(getActivity(), CommonActivity.class);
        mapIntent.putExtras(bundle);
        getActivity().startActivity(mapIntent);
    }

    /**
     * 联系客服
     */
    @OnClick(R.id.lianxikefu)
    void onLianxikefuClick(View v) {
        if (customerServicetelPopup == null) {
            // Built once from the mikeTel string resource, so unlike telPopup its text does not
            // depend on the order.
            customerServicetelPopup = new TelPopup(getActivity(), "呼叫：" + getString(R.string.mikeTel), new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(false);
                }
            });
        }
        customerServicetelPopup.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(true);
    }

    /**
     * 入住人信息修改
     */
    @OnClick(R.id.xiugai)
    void onXiugaiClick(View v) {
        // The edit screen gets the full order. It reports back through a ModifyCheckUserEvent,
        // handled by onEvent below.
        Bundle bundle= new Bundle();
        bundle.putSerializable("EXTRA_ORDER",order);
        OrderModifyCheckUserFragment orderModifyCheckUserFragment = new OrderModifyCheckUserFragment();
        orderModifyCheckUserFragment.setArguments(bundle);
        addFragment(orderModifyCheckUserFragment);
    }

    /**
     * Delivered by the event bus registered in onCreateView. Only a successful edit triggers a
     * reload with the same orderId, which refreshes the contact fields. A failed edit changes
     * nothing here.
     */
    public void onEvent(ModifyCheckUserEvent event) {
        if (event.isSuccess()) {
            excuteOrderDetail(orderId);
        }
    }

    /**
     * 第二个按钮
     */
    @OnClick(R.id.order_bt2)
    void onOrder_bt2Click(View v) {
        // The payment screen receives the order and EXTRA_IS_CANCEL_ORDER_DIALOG set to false.
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ORDER", order);
        bundle.putBoolean("EXTRA_IS_CANCEL_ORDER_DIALOG", false);
        isjumpOrderpay = true;
        ActivityUtil.startActivity(getActivity(), OrderPayActivity.class, bundle);
    }

    /**
     * 删除订单
     */
    @OnClick(R.id.delete_order)
    void delete_orderClicke(View v) {
        // Only the positive button acts. It deletes by the order number (not orderId) and then
        // dismisses the dialog. The negative button has no listener.
        showHintDoubleBtnDialog(getActivity(), -1, "是否要删除订单", "点错了", null, "删除订单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                detelOrder(order.getOrderNo());
                dialog.dismiss();
            }
        });
    }

    /**
     * 第一个按钮
     */
    @OnClick(R.id.order_bt1)
    void onOrder_bt1Click(View v) {
        // Confirming does not cancel directly. It opens CancelOrderFragment with the order number,
        // and the cancellation continues there.
        showHintDoubleBtnDialog(getActivity(), -1, "您确认取消订单吗？", "不取消", null, "确认取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelOrder(order.getOrderNo());
            }
        });
    }

    /**
     * 去点评
     */
    @OnClick(R.id.dianping)
    public void onDianpingClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ORDER", order);
        AddHotelCommentFragment addHotelCommentFragment = new AddHotelCommentFragment();
        addHotelCommentFragment.setArguments(bundle);
        pushFragment(addHotelCommentFragment);
        // Besides opening the comment screen, this handler records E_ORDER_DETAIL_WRITE through
        // Tracker. onOrderComment opens the same screen without logging.
        Tracker.getInstance(getActivity()).addLog(new LogData.Builder(getActivity()).event(Event.E_ORDER_DETAIL_WRITE));
    }

    /**
     * Shows one button per known code in the server's list. Unknown codes are ignored. The method
     * only ever makes buttons visible, so it relies on reSetBtns having hidden them all before the
     * query. For the codes ["cancel", "pay"], orderBtLy, orderBt1 and orderBt2 become visible and
     * the rest stay hidden. A null or empty list hides the whole bar.
     */
    private void doOrderStateNew(List<OrderButton> orderButtons) {
        LogUtil.i("orderButtons--size-" + (orderButtons == null ? 0 : orderButtons.size()));
        if (orderButtons != null && orderButtons.size() > 0) {
            orderBtLy.setVisibility(View.VISIBLE);
            for (int i = 0; i < orderButtons.size(); i++) {
                if (TextUtils.equals("cancel", orderButtons.get(i).getCode())) {
                    orderBt1.setVisibility(View.VISIBLE);
                }
                if (TextUtils.equals("pay", orderButtons.get(i).getCode())) {
                    orderBt2.setVisibility(View.VISIBLE);
                }
                if (TextUtils.equals("comment", orderButtons.get(i).getCode())) {
                    order_btn_comment.setVisibility(View.VISIBLE);
                }
                if (TextUtils.equals("delete", orderButtons.get(i).getCode())) {
                    deleteOrder.setVisibility(View.VISIBLE);
                }
                if (TextUtils.equals("again", orderButtons.get(i).getCode())) {
                    order_btn_again.setVisibility(View.VISIBLE);
                }
                if (TextUtils.equals("confirm", orderButtons.get(i).getCode())) {
                    order_btn_confirm.setVisibility(View.VISIBLE);
                }
            }
        } else {
            orderBtLy.setVisibility(View.GONE);
        }
    }


    /**
     * 根据订单状态显示按钮
     */
    private void doOrderState(int orderstatusid) {
        // Maps a numeric status to buttons. Status 1 gives cancel and pay, 4 gives comment only,
        // and 2 with type 2 gives cancel only. Status 2 with type 1 defers to isCanRefund, which
        // decides asynchronously after fetching server time. Any other status hides the bar. The
        // delete button is handled separately below.
        if (orderstatusid == 1) {
            orderBt1.setVisibility(View.VISIBLE);
            orderBt2.setVisibility(View.VISIBLE);
            dianping.setVisibility(View.GONE);
            orderBt1.setText("取消订单");
            orderBt2.setText("立即付款");
            xiugai.setVisibility(View.VISIBLE);
            orderBtLy.setVisibility(View.VISIBLE);
        } else if (orderstatusid == 4) {
            orderHintRy.setVisibility(View.GONE);
            orderBt1.setVisibility(View.GONE);
            orderBt2.setVisibility(View.GONE);
            orderBtLy.setVisibility(View.GONE);
            dianping.setVisibility(View.VISIBLE);
            xiugai.setVisibility(View.GONE);
        } else if (orderstatusid == 2 && order.getType() == 1) {
            orderHintRy.setVisibility(View.GONE);
            dianping.setVisibility(View.GONE);
            // The refund check is asynchronous. Until isCanRefund's reply arrives, orderBtLy keeps
            // whatever visibility it had before.
            isCanRefund(false);
            xiugai.setVisibility(View.VISIBLE);


        } else if (orderstatusid == 2 && order.getType() == 2) {
            xiugai.setVisibility(View.VISIBLE);
            orderHintRy.setVisibility(View.GONE);
            dianping.setVisibility(View.GONE);
            orderBtLy.setVisibility(View.VISIBLE);
            orderBt1.setVisibility(View.VISIBLE);
            orderBt2.setVisibility(View.GONE);
            orderBt1.setText("取消订单");
        } else {
            xiugai.setVisibility(View.GONE);
            orderHintRy.setVisibility(View.GONE);
            orderBtLy.setVisibility(View.GONE);
            dianping.setVisibility(View.GONE);
        }
        // Delete is offered for statuses 5, 7, 8, 9, 10 and 11 and hidden for every other one,
        // independently of the branch above.
        if (orderstatusid == 7 || orderstatusid == 8 || orderstatusid == 9 || orderstatusid == 10 || orderstatusid == 5 || orderstatusid == 11) {
            deleteOrder.setVisibility(View.VISIBLE);
        } else {
            deleteOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Used when the server-time reply cannot be used. It hides the action bar, hint box and edit
     * link, shows the plain status name, then sets isSysTimeFailed and reloads. On that reload
     * getSysTime skips the countdown and clears the flag.
     */
    private void isFailureView() {
        orderBtLy.setVisibility(View.GONE);
        orderHintRy.setVisibility(View.GONE);
        xiugai.setVisibility(View.GONE);
        orderState.setText(order.getStatusName() + "");
        isSysTimeFailed = true;
        excuteOrderDetail(orderId);
    }

    /**
     * 获取服务器时间
     */
    private void getSysTime() {

        LogUtil.i("订单详情－－－－－－1－－－" + order.getStatus());


        // Only status 110 gets a countdown, unless the last server-time reply failed; every other
        // case just shows its name.
        if (order.getStatus() == 110 && !isSysTimeFailed) {
            Call<SystimeBean> call = ApiFactory.getSystemApi().getSysTime();
            call.enqueue(new Callback<SystimeBean>() {
                @Override
                public void onResponse(Response<SystimeBean> response, Retrofit retrofit) {
                    // A response arriving after the view is gone or the activity is finishing is
                    // dropped. A non-success HTTP response also returns here silently, without
                    // calling isFailureView, so no reload happens in that case.
                    if ((getView() == null) || getActivity().isFinishing() || response == null || !response.isSuccess()) {
                        return;
                    }
                    SystimeBean body = response.body();
                    if (body != null) {
                        if (body.isSuccess()) {
                            Calendar startCalendar = CalendarUtil.parse(body.getSysTime());
                            Calendar endCalendar = CalendarUtil.parse(order.getTimeOutTime());
                            // Seconds left until the order times out. For example, server time
                            // 10:00:00 and timeout 10:15:30 give cha = 930000 ms and secEnd = 930.
                            long cha = endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
                            int secEnd = (int) (cha / 1000);

                            LogUtil.i("订单详情－－－－－－secEnd--" + secEnd);

                            // Only a future deadline starts the countdown. A deadline at or before
                            // server time hides the countdown box instead.
                            if (secEnd > 0) {
                                orderHintRy.setVisibility(View.VISIBLE);
                                orderState.setText(order.getStatusName() + "");

                                timerHelper.startTimer(0,secEnd+1,0);
                                timerHelper.setOnCountDownListener(new TimerHelper.OnCountDownListener() {

                                    @Override
                                    public void onFinish(TimerHelper.EndType endType) {
                                        // When the countdown ends, the order is reloaded to pick
                                        // up its new status, and RefreshOrderEvent tells other
                                        // subscribers to refresh their order data too.
                                        excuteOrderDetail(orderId);
                                        EventBusManager.getInstance().post(new RefreshOrderEvent(true));
                                    }

                                    @Override
                                    public void onTick(String[] times) {
                                        // Ticks can arrive after the view is destroyed, and the
                                        // view fields would then be null. The guard skips those
                                        // updates.
                                        if (getView()!=null) {
                                            cdMinute.setText(times[1]);
                                            cdSecond.setText(times[2]);
                                        }
                                    }
                                });
                            } else {
                                orderHintRy.setVisibility(View.GONE);
                            }
                        } else {
                            isFailureView();
                        }
                    } else {
                        isFailureView();
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    // A network failure only shows a toast. It leaves isSysTimeFailed unchanged
                    // and does not retry.
                    ToastUtil.show(getActivity(), t.getMessage());
                }
            });


        } else {

            // Reached for every status other than 110, and for the reload after a failure.
            // Clearing the flag lets the next status-110 load request server time again.
            isSysTimeFailed = false;
            orderState.setText(order.getStatusName() + "");
        }
    }


    /**
     * 取消订单
     */
    public void cancelOrder(String orderid) {
        // The order id passed in is forwarded to CancelOrderFragment under EXTRA_ORDER_ID, and
        // that fragment carries out the cancellation.
        CancelOrderFragment cancelOrderFragment = new CancelOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_ORDER_ID", orderid);
        cancelOrderFragment.setArguments(bundle);
        pushFragment(cancelOrderFragment);
    }

    private void refundOrder(String orderid) {
        // The loading dialog is hidden on both paths. On success with isSuccess the refund screen
        // receives the returned cancel-pay amount as a string. Otherwise errmsg is toasted. A
        // network error hides the dialog and shows no message.
        showLoadingDialog(true);
        OrderHelper.cancelOrder(orderid, 5, "", new OrderHelper.OrderListener() {
            @Override
            public void onSuccess(Object object) {
                CancelOrder cancelOrder = (CancelOrder) object;
                hideLoadingDialog();
                if (cancelOrder.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_CANCEL_PAY", cancelOrder.getCancelpay() + "");
                    ReFundFragment reFundFragment = new ReFundFragment();
                    reFundFragment.setArguments(bundle);
                    pushFragment(reFundFragment);
                } else {
                    ToastUtil.show(getActivity(), cancelOrder.getErrmsg());
                }
            }

            @Override
            public void onError(String error) {
                hideLoadingDialog();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 查询订单
     */
    private void excuteOrderDetail(String orderid) {
        // Buttons are reset before the request so that buttons from the previous state cannot
        // survive a reload. doOrderStateNew only turns buttons on.
        reSetBtns();
        showLoadingDialog(false);
        LogUtil.i("查询订单详情---------");
        OrderHelper.queryOrder(orderid, new OrderHelper.OrderListener() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                // The dialog is hidden before this guard, so it does not outlive a fragment that
                // left while the request was in flight.
                if ((getView() == null) || getActivity().isFinishing()) {
                    return;
                }
                Order bean = (Order) object;
                if (bean.isSuccess()) {
                    if (bean != null) {
                        // hotelid and order are updated only on success. A failed reload keeps
                        // showing the previous order along with a toast of the server's error
                        // message.
                        hotelid = bean.getHotelId();
                        order = bean;
                        setView();
                    }


                } else {
                    ToastUtil.show(getActivity(), bean.getErrmsg());
                }
            }

            @Override
            public void onError(String error) {
                hideLoadingDialog();
                // The error toast is shown only while the view exists, so a failure after leaving
                // the screen stays silent.
                if (getView() != null) {
                    ToastUtil.show(getActivity(), error);
                }

            }
        });
    }

    /**
     * Hides the bar and all six action buttons. doOrderStateNew then shows the ones the server
     * allows.
     */
    private void reSetBtns() {
        orderBtLy.setVisibility(View.GONE);
        orderBt1.setVisibility(View.GONE);
        orderBt2.setVisibility(View.GONE);
        deleteOrder.setVisibility(View.GONE);
        order_btn_again.setVisibility(View.GONE);
        order_btn_comment.setVisibility(View.GONE);
        order_btn_confirm.setVisibility(View.GONE);
    }

    /**
     * 是否可退订
     */
    private void isCanRefund(final boolean refundOrder) {
        // Runs in two modes. With false it decides whether to offer a refund and, if so, sets
        // orderBt1 up as the refund button. With true (after the user confirms) it re-checks the
        // deadline and then calls refundOrder. The deadline is the order's retention time compared
        // with server time, for example server 12:00 against retention 18:00 means a refund is
        // still allowed.
        Call<SystimeBean> call = ApiFactory.getSystemApi().getSysTime();
        call.enqueue(new Callback<SystimeBean>() {
            @Override
            public void onResponse(Response<SystimeBean> response, Retrofit retrofit) {
                if ((getView() == null) || getActivity().isFinishing()) {
                    return;
                }
                SystimeBean serverTime = response.body();
                // The bar is made visible first, and each branch below hides it again when no
                // refund is possible in display mode.
                orderBtLy.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(order.getRetentionTime())) {
                    if (refundOrder)
                        ToastUtil.show(getActivity(), "");
                    else
                        orderBtLy.setVisibility(View.GONE);
                } else {
                    //这里获取订单的最晚退款时间
                    Calendar LastrefundtimeCalendar = CalendarUtil.parse(order.getRetentionTime());
                    Calendar serverTimeCalendar = CalendarUtil.parse(serverTime.getSysTime());
                    // Strictly earlier only. A server time equal to the retention time counts as
                    // past the deadline.
                    if (serverTimeCalendar.getTimeInMillis() < LastrefundtimeCalendar.getTimeInMillis()) {
                        //可退订
                        if (!refundOrder) {
                            orderBt1.setVisibility(View.VISIBLE);
                            orderBt2.setVisibility(View.GONE);
                            orderBt1.setText("申请退款");
                            // This listener replaces the ButterKnife binding for orderBt1, so
                            // after this point a tap asks for a refund instead of cancelling.
                            // Confirming calls isCanRefund(true), which fetches server time again,
                            // so a deadline that passes while the dialog is open is still caught.
                            orderBt1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setCancelable(false);
                                    builder.setMessage("是否要申请退款");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            isCanRefund(true);
                                        }
                                    });
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                }
                            });
                        } else {
                            refundOrder(order.getOrderNo());
                        }
                    } else {
                        //时间已过不可退
                        if (refundOrder)
                            ToastUtil.show(getActivity(), "");
                        else
                            orderBtLy.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * 展开收起订单
     */
    private void showOrderStatedetail() {
        // Expanding shows the divider, the timeline and its toggle, and switches the arrow to the
        // up image.
        lineOrderState.setVisibility(View.VISIBLE);
        lyoutOrderStateDetail.setVisibility(View.VISIBLE);
        lyoutOrderStateBt.setVisibility(View.VISIBLE);
        orderStateZhangkaixia.setBackgroundResource(R.drawable.home_btn_jiantou_up);
    }

    /**
     * 收起收起订单
     */
    private void hideOrderStatedetail() {
        // Collapsing keeps the toggle row visible so the user can expand again. Only the divider
        // and the list are hidden.
        lineOrderState.setVisibility(View.GONE);
        lyoutOrderStateDetail.setVisibility(View.GONE);
        lyoutOrderStateBt.setVisibility(View.VISIBLE);
        orderStateZhangkaixia.setBackgroundResource(R.drawable.home_btn_jiantou_down);
    }

    /**
     * 展开收起订单
     */
    private void showOrderStatePaydetail() {
        // The cost list has no separate divider, so only the list and its arrow change.
        lyoutOrderPayDetail.setVisibility(View.VISIBLE);
        order_state_zhangkaixia_pay.setBackgroundResource(R.drawable.home_btn_jiantou_up);
    }

    /**
     * 收起收起订单
     */
    private void hideOrderStatePaydetail() {
        lyoutOrderPayDetail.setVisibility(View.GONE);
        order_state_zhangkaixia_pay.setBackgroundResource(R.drawable.home_btn_jiantou_down);
    }


    private void getOrderStateDetail(String orderid) {
        UserInfo userInfo = SharedPrefsUtil.getUserInfo();
        // Without a stored user, the login screen is opened with request code 100 and no status
        // request is made.
        if (userInfo == null) {
            ActivityUtil.startActivityForResult(getActivity(), LoginActivity.class, 100, null, false);
        } else {
            OrderHelper.getSelectorderstatus(orderid, new OrderHelper.OrderListener() {
                @Override
                public void onSuccess(Object object) {
                    // The view is checked before touching the bound layouts. A failed or empty
                    // reply hides the timeline together with its toggle.
                    if ((getView() == null)) {
                        return;
                    }
                    OrderStatesList orderStatesList = (OrderStatesList) object;
                    if (!orderStatesList.isSuccess()) {
                        lineOrderState.setVisibility(View.GONE);
                        lyoutOrderStateDetail.setVisibility(View.GONE);
                        lyoutOrderStateBt.setVisibility(View.GONE);
                    } else {
                        if (orderStatesList.getDatas() != null && orderStatesList.getDatas().size() > 0) {
                            addOrderStateDetailItem(orderStatesList);
                        } else {
                            lineOrderState.setVisibility(View.GONE);
                            lyoutOrderStateDetail.setVisibility(View.GONE);
                            lyoutOrderStateBt.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }

    /**
     * 添加订单状态
     */
    private void addOrderStateDetailItem(OrderStatesList data) {

        // Applies the remembered expand state before the rows are rebuilt.
        if (isShowOrderStateDetail) {
            showOrderStatedetail();
        } else {
            hideOrderStatedetail();
        }
        // The old rows are cleared so that repeated calls replace the timeline instead of
        // appending to it.
        if (lyoutOrderStateDetail.getChildCount() > 0) {
            lyoutOrderStateDetail.removeAllViews();
        }
        for (int j = 0; j < data.getDatas().size(); j++) {
            OrderStates orderPayDetailBean = data.getDatas().get(j);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_order_states, null);
            FontManager.applyFont(view);
            TextView order_states = (TextView) view.findViewById(R.id.order_states);
            TextView order_states_data = (TextView) view.findViewById(R.id.order_states_data);
            ImageView order_states_image = (ImageView) view.findViewById(R.id.order_states_image);
            View order_pay_line = view.findViewById(R.id.order_pay_line);
            order_states.setText(orderPayDetailBean.getStatusname());
            order_states_data.setText(orderPayDetailBean.getTime());
            if (data.getDatas().size() - 1 == j) {
                order_pay_line.setVisibility(View.GONE);
            } else {
                order_pay_line.setVisibility(View.VISIBLE);
            }
            // Only the first entry gets the highlighted icon and the color_ff2d4b text. Every
            // later entry uses the grey style.
            if (j == 0) {
                order_states_image.setBackgroundResource(R.drawable.ddxq_icon_zhuangtai1);
                order_states_data.setTextColor(getResources().getColor(R.color.color_ff2d4b));
                order_states.setTextColor(getResources().getColor(R.color.color_ff2d4b));
            } else {
                order_states_image.setBackgroundResource(R.drawable.ddxq_icon_zhuangtai2);
                order_states_data.setTextColor(getResources().getColor(R.color.color_9e9e9e));
                order_states.setTextColor(getResources().getColor(R.color.color_9e9e9e));
            }
            FontManager.applyFont(view);
            lyoutOrderStateDetail.addView(view);

        }
        // The toggle listener is reset on each call, and it flips the view and
        // isShowOrderStateDetail together.
        lyoutOrderStateBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowOrderStateDetail) {
                    hideOrderStatedetail();
                    isShowOrderStateDetail = false;
                } else {
                    showOrderStatedetail();
                    isShowOrderStateDetail = true;
                }
            }
        });
    }

    /**
     * 删除此订单
     */
    private void detelOrder(String orderNo) {
        OrderHelper.disableOrder(orderNo, new OrderHelper.OrderListener() {
            @Override
            public void onSuccess(Object object) {
                ResultBean resultBean = (ResultBean) object;
                // Success posts RefreshOrderEvent so the order list can refresh. The screen is
                // left whenever a reply arrives, even if isSuccess is false.
                if (resultBean.isSuccess()) {
                    LogUtil.v("删除成功");
                    EventBusManager.getInstance().post(new RefreshOrderEvent(true));
                }
                handleTitleLeftAction();
            }

            @Override
            public void onError(String error) {
                LogUtil.v("删除失败：" + error);
                // A network error keeps the user on this screen and shows a toast with the error
                // text.
                ToastUtil.show(getActivity(), error);
            }
        });
    }

    private void setOrderHint(int orderstatusid) {
        // Orders still to come (50, 110, 200) show the call-ahead reminder. Html.fromHtml renders
        // the colored span and the line break.
        if (orderstatusid == 50 || orderstatusid == 110 || orderstatusid == 200) {
            StringBuilder sp = new StringBuilder();
            sp.append("温馨提醒： <br />");
            sp.append("请提前与酒店前台");
            sp.append("<font color=#ff7508> 电话确认入住时间及人数</font>");
            sp.append("，以便酒店为你保留房间!");
            orderHint.setText(Html.fromHtml(sp.toString()));
            // Every other status hides the hint, including 100, which setOrderStatus still treats
            // as editable.
            orderHint.setVisibility(View.VISIBLE);
        } else {
            orderHint.setVisibility(View.GONE);
        }
    }

    private void setOrderStatus(int orderstatus) {
        // The guest-edit link is shown for statuses 50, 100, 110 and 200 and hidden for all
        // others. setView calls this after setOrderHint.
        if (orderstatus == 50 || orderstatus == 100 || orderstatus == 110 || orderstatus == 200) {
            xiugai.setVisibility(View.VISIBLE);
        } else {
            xiugai.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void getBusinessLog(List<BusinessLog> businessLogList) {

        // A non-empty log shows the toggle and keeps the list's expand state on every load. A null
        // or empty log hides both.
        if (businessLogList != null && businessLogList.size() > 0) {
            lyoutOrderStateBt.setVisibility(View.VISIBLE);
            if (isShowOrderStateDetail) {
                showOrderStatedetail();
            } else {
                hideOrderStatedetail();
            }
        } else {
            lyoutOrderStateBt.setVisibility(View.GONE);
            hideOrderStatedetail();
        }

        // Existing rows are cleared before rebuilding, so each load shows the log exactly once.
        if (lyoutOrderStateDetail.getChildCount() > 0) {
            lyoutOrderStateDetail.removeAllViews();
        }
        // The null check sits in the loop condition, so a null log adds no rows without needing a
        // separate branch.
        for (int j = 0; businessLogList != null && j < businessLogList.size(); j++) {
            BusinessLog mBusinessLog = businessLogList.get(j);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_order_states, null);
            FontManager.applyFont(view);
            TextView order_states = (TextView) view.findViewById(R.id.order_states);
            TextView order_states_data = (TextView) view.findViewById(R.id.order_states_data);
            ImageView order_states_image = (ImageView) view.findViewById(R.id.order_states_image);
            View order_pay_line = view.findViewById(R.id.order_pay_line);
            order_states.setText(mBusinessLog.getBusinessDesc());
            // The entry's description and its creation time, reformatted by
            // TimeUtil.changeTimeStyle.
            order_states_data.setText(TimeUtil.changeTimeStyle(mBusinessLog.getCreateTime()));

            // Same divider rule as the cost rows. For a 4-entry log, rows 0 to 2 show the line and
            // row 3 hides it.
            if (businessLogList.size() - 1 == j) {
                order_pay_line.setVisibility(View.GONE);
            } else {
                order_pay_line.setVisibility(View.VISIBLE);
            }
            if (j == 0) {
                order_states_image.setBackgroundResource(R.drawable.ddxq_icon_zhuangtai1);
                order_states_data.setTextColor(getResources().getColor(R.color.color_ff2d4b));
                order_states.setTextColor(getResources().getColor(R.color.color_ff2d4b));
            } else {
                order_states_image.setBackgroundResource(R.drawable.ddxq_icon_zhuangtai2);
                order_states_data.setTextColor(getResources().getColor(R.color.color_9e9e9e));
                order_states.setTextColor(getResources().getColor(R.color.color_9e9e9e));
            }
            FontManager.applyFont(view);
            lyoutOrderStateDetail.addView(view);

        }
        // The toggle is re-wired on every load, even when the log is empty and the toggle is
        // hidden.
        lyoutOrderStateBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowOrderStateDetail) {
                    hideOrderStatedetail();
                    isShowOrderStateDetail = false;
                } else {
                    showOrderStatedetail();
                    isShowOrderStateDetail = true;
                }
            }
        });
    }

    @OnClick(R.id.order_btn_again)
    void onOrderAgain(View v) {
        Bundle bundle = new Bundle();
        // Booking again opens the hotel detail page with only the hotel id. None of the current
        // order's dates or room type is passed along.
        bundle.putString("hotel_id", order.getHotelId());
        ActivityUtil.startActivity(getActivity(), HotelDetailActivity.class, bundle);
    }

    //评论
    @OnClick(R.id.order_btn_comment)
    void onOrderComment(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ORDER", order);
        AddHotelCommentFragment addHotelCommentFragment = new AddHotelCommentFragment();
        addHotelCommentFragment.setArguments(bundle);
        // Opens the same comment screen as onDianpingClick but records no tracking event.
        pushFragment(addHotelCommentFragment);
    }

    //立即付款
    @OnClick(R.id.order_btn_confirm)
    void onOrderConfirm(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ORDER", order);
        // Opens the payment screen like onOrder_bt2Click but sets neither isjumpOrderpay nor the
        // cancel-dialog flag.
        ActivityUtil.startActivity(getActivity(), OrderPayActivity.class, bundle);
    }

    public void onEvent(PayResultEvent event) {
        // Any pay result, successful or not, calls BaseFragment's onFragmentEmpty. The event's
        // contents are not inspected.
        onFragmentEmpty();
    }
}
