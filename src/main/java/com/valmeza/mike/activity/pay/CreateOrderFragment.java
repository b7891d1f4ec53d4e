/*
 * Shows the confirmation screen for a hotel room order passed in through the fragment arguments,
 * and turns it into a submitted order. onViewCreated reads the Order, pay type and promo option,
 * and setView fills the bound views. The user can edit the guest name and phone, pick a past
 * guest, toggle a fee breakdown popup or ask for coupons; coupons are fetched with Retrofit and
 * listed in CommonActivity. The chosen coupon returns as a CouponEvent on the event bus, which
 * re-creates the order with its ticketId and redraws the screen. Pressing create_pay sends the
 * same parameter map through OrderHelper and moves to PayFragment or PaymentResultFragment by the
 * returned status, and the fields order, payType, promoOption, hotelid and ticketId are the shared
 * state these requests read.
 */
package com.valmeza.mike.activity.pay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.TicketList;
import com.valmeza.imike.model.Tickets;
import com.valmeza.imike.orderCenter.OrderHelper;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.CouponEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.usercenter.CommonActivity;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.tools.CalendarUtil;
import com.valmeza.tools.EventBusManager;

import java.util.HashMap;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 创建订单页面
 */
public class CreateOrderFragment extends BaseFragment {

    @Bind(R.id.yuan)
    TextView yuan;
    @Bind(R.id.add_person)
    ImageView addPerson;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.activity_order_pay_layout)
    RelativeLayout activityOrderPayLayout;
    @Bind(R.id.room_type)
    TextView roomType;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.phoneNum)
    EditText phoneNum;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.coupon_name)
    TextView couponName;
    @Bind(R.id.Rl_coupon)
    RelativeLayout RlCoupon;
    @Bind(R.id.double_line)
    LinearLayout doubleLine;
    @Bind(R.id.top)
    LinearLayout top;
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.check_in_time)
    TextView checkInTime;
    @Bind(R.id.check_out_time)
    TextView checkOutTime;
    @Bind(R.id.order_num_day)
    TextView orderNumDay;
    @Bind(R.id.title_line)
    View titleLine;
    @Bind(R.id.tv_pay_type)
    TextView tvPayType;
    @Bind(R.id.room_total_price)
    TextView roomTotalPrice;
    @Bind(R.id.bottom_line)
    View bottomLine;
    @Bind(R.id.need_pay)
    TextView needPay;
    @Bind(R.id.cost_detail)
    TextView costDetail;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.image_coupon)
    ImageView imageCoupon;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.hotel_name)
    TextView hotelName;
    /**
     * Created lazily on the first open of the fee breakdown and reused afterwards; onDestroyView
     * dismisses it.
     */
    CostDetailView costDetailView;
    @Bind(R.id.create_pay)
    Button createPay;

    private final int MODIFY_TIME = 4148;

    /**
     * The handler reacts only to what == 23: it hides the loading dialog and toasts msg.obj, so
     * any sender must put a String in obj. Every other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 23:
                    hideLoadingDialog();
                    ToastUtil.show(getActivity(), (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_order, container, false);
        // Views are bound before registering, so onEvent, which writes to couponName, never runs
        // against unbound fields.
        ButterKnife.bind(this, view);
        // Registering here lets onEvent(CouponEvent) receive coupon choices while this fragment's
        // view is alive.
        EventBusManager.getInstance().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before unbinding so that no CouponEvent can reach onEvent after the
        // view fields are set to null.
        EventBusManager.getInstance().unregister(this);
        ButterKnife.unbind(this);
        // The popup is anchored on bottomLine, which belongs to the view being destroyed, so it is
        // closed here as well.
        if (costDetailView != null) {
            costDetailView.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments nothing is shown. With arguments but no "EXTRA_ORDER" key, order keeps
        // its empty default, payType and promoOption stay null, and setView still runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("EXTRA_ORDER")) {
                order = (Order) bundle.getSerializable("EXTRA_ORDER");
                payType = bundle.getString("EXTRA_pay_TAG");
                promoOption = bundle.getString("promoOption");
                // hotelid is copied out of the order because both order creation and the coupon
                // query take it as a separate argument.
                hotelid = order.getHotelId();
                LogUtil.i("支付页面－－－" + hotelid);
            }
            setView(order);
        }
    }


    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle commonTitle = new CommonTitle();
        commonTitle.setTitle("订单确认");
        commonTitle.setLeftActionImage(R.drawable.fanhui);
        return commonTitle;
    }

    /**
     * The getView() guard matters because createOrder's callback calls this asynchronously; if the
     * view is gone by then, nothing is written.
     */
    private void setView(Order order) {
        if (order != null && getView() != null) {
            hotelName.setText(order.getHotelName());
            LogUtil.i("订单order=-----" + order.toString());
            //入住时间
            setCheckInTime();
            String ouTime = CalendarUtil.absMonthAndDay(order.getEndTime());
            checkOutTime.setText(ouTime + "退房");
            //天数
            orderNumDay.setText("共" + order.getDayNumber() + "晚");//居住天数
            roomType.setText(order.getRoomTypeName());//住店类型
            roomTotalPrice.setText(order.getOrderPrice() + "");//房费
            needPay.setText(order.getPayPrice() + "");//应支付金额
            userName.setText(order.getContacts());//入住人
            phoneNum.setText(order.getContactsPhone());//联系电话
            importantHint.setText(order.getUserMessage());//注意事项提示

            // TextUtils.equals handles null, so a missing pay type counts as not "2" and the
            // coupon row stays visible; only "2" hides it.
            if (TextUtils.equals("2", payType)) {//支付类型为"2"时隐藏优惠券
                RlCoupon.setVisibility(View.GONE);
                doubleLine.setVisibility(View.GONE);
            } else {
                RlCoupon.setVisibility(View.VISIBLE);
                doubleLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the order field rather than setView's parameter; every caller here passes that same
     * field. Html.fromHtml applies the font tags, so both the date and the label are drawn in
     * #9e9e9e.
     */
    private void setCheckInTime() {
        String str = CalendarUtil.absMonthAndDay(order.getBeginTime());
        String one = "<font color=#9e9e9e>" + str + "</font>";//日期
        String two = "<font color=#9e9e9e>入住</font>";//入住
        checkInTime.setText(Html.fromHtml(one + two));
    }

    /**
     * Starts as an empty Order rather than null, so the accessor calls made before or without
     * arguments still have an object to call.
     */
    private Order order = new Order();




    /**
     * 显示、隐藏费用明细
     */
    @OnClick(R.id.cost_detail)
    public void setCostDetail(View v) {
        // The selected state doubles as the open/closed flag: a tap while closed selects the view,
        // swaps in the up arrow and shows the popup; the next tap reverses all three.
        if (costDetail.isSelected()) {
            costDetail.setSelected(false);
            costDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ddqr_icon_dotarrow_down, 0);
            if (costDetailView != null) {
                costDetailView.dismiss();
            }
        } else {
            costDetail.setSelected(true);
            costDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ddqr_icon_dotarrow_up, 0);

            if (costDetailView == null) {
                costDetailView = new CostDetailView(getContext());
            }
            // Showing passes the current order each time, so after a coupon replaces the order the
            // next open shows the updated fees.
            costDetailView.show(bottomLine, order);
        }
    }

    /**
     * 创建支付
     */
    @Nullable
    @OnClick(R.id.create_pay)
    public void setCreatePay() {
        // The loading dialog stays up until confirmOrder's callback or doPayResult hides it.
        showLoadingDialog(false);
        confirmOrder();
    }

    /**
     * 请选择要使用的卡券
     */
    @OnClick(R.id.Rl_coupon)
    public void setRlCoupon() {
        // Only fetches the list; the selection itself comes back later through onEvent.
        getOrderTicket();
    }

    /**
     * 添加入住人联系人
     */
    @OnClick(R.id.add_person)
    public void setAddPerson() {
        // The picker's callback writes name and phone into the editable fields, which
        // getCreateOrderParamsMap reads at submit time.
        final HistorycheckinUserFragment historycheckinUserFragment = new HistorycheckinUserFragment();
        addFragment(historycheckinUserFragment);
        historycheckinUserFragment.setHistorycheckinUserListener(new HistorycheckinUserFragment.HistorycheckinUserListener() {
            @Override
            public void onSelected(String name, String phone) {
                CreateOrderFragment.this.phoneNum.setText(phone);
                CreateOrderFragment.this.userName.setText(name);

            }
        });
    }

    /**
     * 确认订单
     */
    private void confirmOrder() {
        // The parameters are read from the fields at the moment of the click, including any coupon
        // applied by onEvent.
        OrderHelper.creatOrderByRoomType(hotelid, getCreateOrderParamsMap(), new OrderHelper.OrderListener() {
            @Override
            public void onSuccess(Object object) {
                Order order = (Order) object;
                // A response with isSuccess false keeps the user on this screen and shows the
                // server's errmsg in a dialog.
                if (order.isSuccess()) {
                    Bundle bd = new Bundle();
                    bd.putSerializable("EXTRA_ORDER", order);
                    // Status 110 sends the order to PayFragment for payment; any other status goes
                    // straight to the result screen through doPayResult.
                    if (order.getStatus() == 110) {
                        PayFragment onlinePayFragment = new PayFragment();
                        onlinePayFragment.setArguments(bd);
                        replaceFragment(onlinePayFragment);
                    } else {
                        doPayResult(order);
                    }
                } else {
                    showHintDialog(order.getErrmsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                hideLoadingDialog();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(getContext(), errorMsg, Toast.LENGTH_LONG);
                hideLoadingDialog();
            }
        });
    }

    /**
     * 检查editext是否为空
     */
    private boolean checkDataEmpty() {
        // Trimming first means a field holding only spaces counts as empty, and the result is true
        // when either field is empty.
        return TextUtils.isEmpty(userName.getText().toString().trim())
                || TextUtils.isEmpty(phoneNum.getText().toString().trim());
    }


    /**
     * Marks the result as successful with is_pay_sucess set to true and replaces this fragment, so
     * back navigation does not return to it.
     */
    public void doPayResult(Order order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ORDER", order);
        bundle.putBoolean("is_pay_sucess", true);
        PaymentResultFragment paymentResultFragment = new PaymentResultFragment();
        paymentResultFragment.setArguments(bundle);
        replaceFragment(paymentResultFragment);
        hideLoadingDialog();
    }

    /**
     * An empty ticketId means no coupon is chosen; it is still sent as the "ticketId" parameter.
     */
    private String ticketId = "";//优惠券ＩＤ
    private String payType;//支付类型
    /**
     * payType and promoOption come from the arguments and may be null, which HashMap accepts as
     * values.
     */
    private String promoOption;//优惠条件ＩＤ
    private String hotelid;


    /**
     * 获得创建订单所需要的参数
     */
    private HashMap<String, String> getCreateOrderParamsMap() {

        HashMap<String, String> paramsMap = new HashMap<>();
        //入住人
        String contacts = userName.getText().toString().trim();
        //入住人电话
        String phone = phoneNum.getText().toString().trim();
        /**
         * 联系电话为空时，直接使用用户的手机号码。
         */
        if (TextUtils.isEmpty(phone)) {
            // An empty or all-space phone field falls back to the phone number stored in the
            // user's saved info.
            phone = SharedPrefsUtil.getUserInfo().getPhone();
        }
        paramsMap.put("beginTime", order.getBeginTime());//住店时间
        paramsMap.put("endTime", order.getEndTime());//离店时间
        paramsMap.put("roomTypeId", order.getRoomTypeId());//住店房型ID
        paramsMap.put("contacts", contacts);//入住人
        paramsMap.put("contactsPhone", phone);//联系电话
        paramsMap.put("type", payType);//支付类型
        paramsMap.put("promoOption", promoOption);//优惠条件ID
        paramsMap.put("ticketId", ticketId);//优惠券ID

        // Coordinates are added only when a location has been recorded; concatenation turns the
        // doubles into strings.
        if (MapLocationProvider.currentLatLng != null) {

            paramsMap.put(ConnectContants.USER_LAT, MapLocationProvider.currentLatLng.latitude + "");
            paramsMap.put(ConnectContants.USER_LNG, MapLocationProvider.currentLatLng.longitude + "");
        }
        return paramsMap;
    }

    @Bind(R.id.userName)
    EditText userName;
    @Bind(R.id.important_hint)
    TextView importantHint;
    @Bind(R.id.rl_hotel_info)
    RelativeLayout rlHotelInfo;
    @Bind(R.id.ll_bottom)
    RelativeLayout llBottom;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 选择优惠券后的回调
     */
    public void onEvent(CouponEvent event) {

        // A null ticket means the coupon was cleared, so the selection is reset instead of
        // applied.
        Tickets tickets = event.getTickets();
        if (tickets != null) {
            ticketId = tickets.getId();
            couponName.setText(tickets.getName());
            couponName.setBackgroundResource(R.color.red);
            couponName.setTextColor(getResources().getColor(R.color.white));
        } else {
            initTicket();
        }
        // Runs in both branches, so clearing a coupon also re-requests the order, now with an
        // empty ticketId.
        createOrder();
    }

    /**
     * 初始化优惠券
     */
    private void initTicket() {
        // ticketId is reset before the view check, so even with the view gone the next request
        // carries no coupon.
        ticketId = "";
        if (getView() == null) {
            return;
        }
        couponName.setText("请选择要使用的卡劵");
        couponName.setBackgroundResource(R.color.transparent);
        couponName.setTextColor(getResources().getColor(R.color.color_9e9e9e));
    }

    /**
     * 使用优惠券后重新生成订单
     */
    private void createOrder() {
        // Uses the default dialog rather than the loading dialog, and hides it on every callback
        // path.
        showDefaultDialog();
        OrderHelper.creatOrderByRoomType(hotelid, getCreateOrderParamsMap(),
                new OrderHelper.OrderListener() {
                    @Override
                    public void onSuccess(Object object) {
                        Order resultOrder = (Order) object;
                        if (resultOrder.isSuccess()) {
                            // Success replaces the shared order, so later submits, coupon queries
                            // and fee popups use the returned order's prices and times.
                            order = resultOrder;
                            setView(order);
                        } else {
                            ToastUtil.show(getActivity(), "绑定优惠券失败");
                            // On failure the coupon choice is dropped, so the shown order and
                            // ticketId stay consistent with each other.
                            initTicket();
                        }
                        hideDefaultDialog();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show(getActivity(), "绑定优惠券失败");
                        initTicket();
                        hideDefaultDialog();
                    }
                });
    }

    private void getOrderTicket() {
        showLoadingDialog(true);
        // The pay type is passed to the query as its type code, so the coupon list depends on the
        // same payType sent at submit.
        String typeCode = payType;
        Call<TicketList> call = ApiFactory.getTicketApi().orderUseList(hotelid, order.getRoomTypeId(),
                order.getBeginTime(), order.getEndTime(), typeCode, promoOption);
        call.enqueue(new retrofit.Callback<TicketList>() {
            @Override
            public void onResponse(Response<TicketList> response, Retrofit retrofit) {
                hideLoadingDialog();
                // A null response or a non-success HTTP status is reported to the user the same
                // way as an empty list.
                if (response == null || !response.isSuccess()) {
                    ToastUtil.show(getActivity(), "没有优惠券");
                    return;
                }
                TicketList mTicketList = response.body();
                // Only a non-empty list opens CommonActivity; "is_from_order" and "more_coupon"
                // tell that screen it is choosing a coupon for an order.
                if (mTicketList != null && mTicketList.getData() != null && mTicketList.getData().size() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_from_order", true);
                    bundle.putSerializable("EXTRA_COUPON", mTicketList);
                    bundle.putString("EXTRA_TAG", "more_coupon");
                    ActivityUtil.startActivity(getContext(), CommonActivity.class, bundle);
                } else {
                    ToastUtil.show(getActivity(), "没有优惠券");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoadingDialog();
                // onFailure covers requests that never produced a response, such as network or
                // conversion errors, and shows the exception's message.
                ToastUtil.show(getActivity(), "优惠券获取失败" + t.getLocalizedMessage());
                LogUtil.i("优惠券获取失败" + t.getLocalizedMessage());
            }
        });

    }


}
