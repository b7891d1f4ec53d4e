/*
 * Drives the order payment screen. It takes an Order from the intent, shows the hotel, dates,
 * room, contacts and prices, and lets the user choose a coupon, wallet balance use and a pay type
 * before paying. It also runs a 15-minute countdown computed from server time against the order's
 * timeout. Every change of coupon, wallet or pay type goes to the server through one of the post*
 * builders and then modifyOrder, whose reply replaces order and redraws via setView. The pay
 * button runs modifyOrder with isPay true, then createPay, then a handler message that opens the
 * result screen or hands the PayResult to PayUtils. The shared state read by all builders is
 * payType, coupou/selectTicket and isUselewallet, and all network callbacks report back through
 * handler message codes.
 */
package com.valmeza.mike.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valmeza.imike.model.CancelOrder;
import com.valmeza.imike.model.CheckinUser2;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.OrderList;
import com.valmeza.imike.model.PayResult;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.model.RoomOrder;
import com.valmeza.mike.bean.SystimeBean;
import com.valmeza.imike.model.TicketList;
import com.valmeza.imike.model.Tickets;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.model.Wallet;
import com.valmeza.imike.orderCenter.CheckinUser;
import com.valmeza.imike.orderCenter.OrderHelper;
import com.valmeza.imike.payment.PayUtils;
import com.valmeza.imike.payment.alipay.Result;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.NewBaseActivity;
import com.valmeza.mike.activity.coupon.CouponListActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.pay.ChargeWalletActivity;
import com.valmeza.mike.activity.pay.PaymentResultActivity;
import com.valmeza.mike.common.MyToast;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CalendarUtil;
import com.valmeza.mike.util.CheckUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.MyCouponView;
import com.valmeza.mike.view.MyPayTypeView;
import com.valmeza.mike.wxapi.WeiXinUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class OrderPayActivity extends NewBaseActivity {

    @Bind(R.id.bottom_hint_view)
    LinearLayout bottomHintView;
    @Bind(R.id.mike_money)
    TextView mikeMoney;
    @Bind(R.id.order_num_day)
    TextView orderNumDay; //共几晚
    @Bind(R.id.order_room_num)
    TextView orderRoomNum;//房间数量
    @Bind(R.id.check_out_time)
    TextView checkOutTime;//离店时间
    @Bind(R.id.other_user_layout)
    TableRow otherUserLayout;//其他入住人布局
    @Bind(R.id.ll_top)
    RelativeLayout llTop;
    @Bind(R.id.yijia_layout)
    LinearLayout yijiaLayout;//一价包销
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;//标题
    @Bind(R.id.create_pay)
    Button createPay;
    @Bind(R.id.balance_charge)//充值
    TextView balanceCharge;
    @Bind(R.id.activity_order_pay_layout)
    RelativeLayout activityOrderPayLayout;
    @Bind(R.id.hint_15m)
    TextView hint15m;//红包
    @Bind(R.id.ll_show_other_user)
    LinearLayout llShowOtherUser;
    @Bind(R.id.cdmaohao2)
    TextView cdmaohao2; //:
    @Bind(R.id.important_hint)
    TextView importantHint; //备注内容
    @Bind(R.id.qieke_price) //切客优惠
            TextView qiekePrice;
    @Bind(R.id.add_person)
    LinearLayout addPerson; //输入联系人
    @Bind(R.id.qieke_layout) //切客优惠布局
            LinearLayout qiekeLayout;
    @Bind(R.id.cdSecond)
    TextView cdSecond; //时间秒
    @Bind(R.id.other_user_layout_line)
    View otherUserLayoutLine;//线
    @Bind(R.id.count_time_hint)
    TextView countTimeHint; //文案提示
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction; //右边图标更新
    @Bind(R.id.my_balance) //我的充值余额
            TextView myBalance;
    @Bind(R.id.tv_right_action)
            TextView tvRightAction;
    @Bind(R.id.use_mike_money) //使用余额
            ToggleButton useMikeMoney;
    @Bind(R.id.daojishi) //倒计时
            TextView daojishi;
    @Bind(R.id.my_balance_hint) //我的余额
            TextView myBalanceHint;
    @Bind(R.id.userName2) //其他用户名字
            EditText userName2;
    @Bind(R.id.cost_detail)//费用明细
            LinearLayout costDetail;
    @Bind(R.id.balance_rl)//余额布局
            RelativeLayout balanceRl;
    @Bind(R.id.rl_right_action)//刷新点击事件
            RelativeLayout rlRightAction;
    @Bind(R.id.iv_left_action)//返回
            ImageView ivLeftAction;
    @Bind(R.id.check_in_time)//入住
            TextView checkInTime;
    @Bind(R.id.cdMinute) //分钟
            TextView cdMinute;
    @Bind(R.id.youhui_list) //优惠劵文案
            MyCouponView youhuiList;
    @Bind(R.id.rl_custom_widget)//自定义控件
            RelativeLayout rlCustomWidget;
    @Bind(R.id.hotel_name)
    TextView hotelName;//酒店名称
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.phoneNum) //手机号码
            EditText phoneNum;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction; //返回
    @Bind(R.id.need_pay)
    TextView needPay; //需要支付钱
    @Bind(R.id.userName)
    EditText userName;//填写联系人姓名
    @Bind(R.id.yijia_price)//一价包销，价格
            TextView yijiaPrice;
    @Bind(R.id.show_other_user) //右边按钮
            ImageView showOtherUser;
    @Bind(R.id.room_price_hint) //文案
            TextView roomPriceHint;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.ll_bottom)
    RelativeLayout llBottom;
    @Bind(R.id.btn_hotel_yaoisyao_pay)
    LinearLayout btnHotelYaoisyaoPay;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.pay_bt_layout)
    MyPayTypeView payBtLayout;
    @Bind(R.id.room_total_price)
    TextView roomTotalPrice;
    @Bind(R.id.room_type)
    TextView roomType;

    @Bind(R.id.timer_task)
    LinearLayout timerTask;
    /**
     * True between onResume and onPause. The countdown loop checks it each tick and stops once it
     * is false, so pausing is what ends the timer thread.
     */
    private boolean isOnResume;
    /**
     * Wall-clock milliseconds at the last onPause. onResume subtracts it from the resume time to
     * learn how many seconds passed while the screen was away.
     */
    private long onPauseTime;
    private long onResumeTime;
    /**
     * Written by the timer thread when its loop exits and read by onResume to restart the
     * countdown.
     */
    private long onPauseSurplusTime; //记录onPause时剩余几秒

    /**
     * Handler code for a successful online createPay reply. Its obj is the PayResult body.
     */
    private final static int CREATE_PAY = 51; // 订单支付 生成订单
    private static final int SHIJIAYI = 52;
    private static final int TIMER_CHANGE = 50;

    private boolean isformCreatOrder = true;//是否从创建订单来

    /**
     * 0 means nothing has been chosen, and setCreatePay refuses to continue. 4115 becomes
     * ordertype "2" in every modify request and paytype "2" in createPay, and any other value
     * becomes "1". The analytics map in setCreatePay labels 10, 11 and 4115 as alipay, wx and
     * onsite.
     */
    private int payType = 0; //支付方式 微信：11 支付宝10 到店：4115

    private long timeMil = 0;

    /**
     * Replaced wholesale by each successful modifyOrder and by querylistOrder. All later redraws
     * and requests read whichever instance is current.
     */
    private Order order = new Order();//订单


    /**
     * When true, every modify request sends ordertype "2". The pay type list, bottom bar and
     * balance row are hidden in favour of btnHotelYaoisyaoPay.
     */
    private boolean is_from_yaoisyao = false;

    /**
     * Sent as couponno by postModifyOrderCoupon. The empty string means no coupon, and
     * onActivityResult uses it to pick the no-coupon branch.
     */
    private String coupou = ""; //选中的优惠券id
    private String pay_onlinepaytype;  // 在线支付的方式 1 微信，2 支付宝
    private boolean isCreatePay = false;  // 是否点击了确定支付

    /**
     * Set to null by isSelectTicket, changeSelectTicket and initOfflineTickets when nothing
     * matches, so readers here check for null before use.
     */
    private Tickets selectTicket = new Tickets(); //保存选中的优惠券

    /**
     * Filled only on the yaoisyao path by initOfflineTickets and then handed to
     * youhuiList.setViewForYAOYIYAO.
     */
    private List<Tickets> offlineTickets = null; //离线优惠劵列表

    private boolean isPayDoing = false; //订单支付正在处理中

    /**
     * Last body returned by getWallet. Only its balance string is read, to fill myBalance.
     */
    private Wallet wallet = null;

    /**
     * Sent as isuselewallet "T" or "F" in every modify request. setUseMikeMoney sets it from the
     * toggle, and choosing pay at hotel (4115) or an offline coupon clears it.
     */
    private boolean isUselewallet = false;  //是否使用余额
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);

        // Extras are optional. Without them order stays the empty Order made at field
        // initialisation and is_from_yaoisyao stays false.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("EXTRA_ORDER")) {
                order = (Order) b.getSerializable("EXTRA_ORDER");
            }
            if (b.containsKey("is_from_yaoyiyao")) {
                is_from_yaoisyao = b.getBoolean("is_from_yaoyiyao");
            }
            if (b.containsKey("EXTRA_IS_CANCEL_ORDER_DIALOG")) {
                isformCreatOrder = b.getBoolean("EXTRA_IS_CANCEL_ORDER_DIALOG");
            }

        }

        // The title is filled before initView, which starts the wallet, coupon and server time
        // requests.
        setOrderPayTitle();
        initView();
    }


    public void setOrderPayTitle() {
        tvCsrName.setText("请支付订单");
        ivLeftAction.setImageResource(R.drawable.fanhui);
        ivRightAction.setImageResource(R.drawable.shuaxin);

    }

    /**
     * Rebuilt on every setView and read by addYouhuiquan. It holds at most one ticket for key 2
     * and one for key 3.
     */
    private HashMap<Integer, Tickets> tickMap;

    /**
     * Only tickets with isSelect and isCheck both true qualify, and types other than 2 and 3 are
     * skipped. If two selected and checked type-2 tickets exist, the later one in the list
     * overwrites the earlier one in the map.
     */
    private void getTicketsMap() {
        tickMap = new HashMap<>();
        List<Tickets> ticketses = order.getTickets();
        if (ticketses != null) {
            for (Tickets ticket : ticketses) {
                if (ticket.getType() == 2 && ticket.isSelect() && ticket.isCheck()) {
                    tickMap.put(2, ticket);
                } else if (ticket.getType() == 3 && ticket.isSelect() && ticket.isCheck()) {
                    tickMap.put(3, ticket);
                }
            }

        }

    }

    /**
     * Chooses between two alert texts by whether the order's begin time and syncTime fall on the
     * same calendar day, compared by year and day of year. It does nothing when order is null.
     */
    private void popupAlert(String syncTime) {

        if (order != null) {
            if (CalendarUtil.getSyncCalendar(order.getBegintime()).get(Calendar.YEAR) == CalendarUtil.getSyncCalendar(syncTime).get(Calendar.YEAR)
                    && CalendarUtil.getSyncCalendar(order.getBegintime()).get(Calendar.DAY_OF_YEAR) == CalendarUtil.getSyncCalendar(syncTime).get(Calendar.DAY_OF_YEAR)
                    ) {

                String msg = getString(R.string.pay_alert_msg_1);
                showHintDialog(-1, msg, null);

            } else {
                String msg = getString(R.string.pay_alert_msg_2);
                showHintDialog(-1, msg, null);
            }
        }

    }


    /**
     * Three outcomes are possible. Request 902 with result 901 brings the coupon chosen in
     * CouponListActivity, and result 801 brings a contact name and phone. Any other RESULT_OK
     * reloads the wallet balance and resends the order type with the current wallet flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 902 && resultCode == 901) {//优惠券
            if (intent != null) {
                coupou = intent.getStringExtra("EXTRA_COUPON_ID");
                selectTicket = (Tickets) intent.getExtras().getSerializable("EXTRA_COUPON");
                // An empty coupon id is read as no coupon, which takes the branch that clears the
                // pay type and resends the order without one.
                modifyPayView(selectTicket, CheckUtil.isEmpty(coupou));
            }
        } else if (resultCode == 801) {//通讯录
            // Only the result code is checked here, so any screen answering 801 fills the contact
            // fields.
            String contactPhone = intent.getStringExtra("CONTACTPHONE");
            String contactName = intent.getStringExtra("CONTACTNAME");
            phoneNum.setText(contactPhone);
            userName.setText(contactName);
        } else if (resultCode == RESULT_OK) {
            // The balance request and the modify request run in parallel, and their replies can
            // arrive in either order.
            getmycost();
            postModifyOrderType("");
        }

    }


    /**
     * 设置支付方式
     *
     * @param selectedCoupon
     */
    private void modifyPayView(Tickets selectedCoupon, boolean isNoCoupon) {
        // Every call first clears the pay type. The branches below choose it again from the coupon
        // and the wallet amount.
        payBtLayout.clearSelected();
        payType = 0;
        // With no coupon, payType stays 0, so the user has to pick a pay type again before paying.
        if (isNoCoupon) {
            payBtLayout.clearSelected();
            payType = 0;
            postModifyOrderCoupon(order.getOrderid(), coupou, userName.getText().toString().trim(),
                    phoneNum.getText().toString().trim());

        } else {
            try {
                // Coupons with uselimit "1" keep online pay, so a selected 4115 is dropped.
                // Coupons with uselimit "2" force 4115 and switch wallet use off.
                if (selectedCoupon.getUselimit().equals("1")) {//线上优惠券
                    if (payBtLayout.getSelectedType() == 4115) {
                        payBtLayout.clearSelected();
                        payType = 0;
                    }
                } else if (selectedCoupon.getUselimit().equals("2")) { //离线优惠券
                    isUselewallet = false;
                    payType = 4115;
                    payBtLayout.setSelectedType(payType);
                }
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }

            // yaoisyao orders always pay at the hotel, so the pay type list is hidden whatever the
            // coupon is.
            if (is_from_yaoisyao) { //订单来自摇一摇
                payType = 4115;
                payBtLayout.setVisibility(View.GONE);

            } else if (order.getWalletcost() <= 0 || payType == 4115) {
                useMikeMoney.setChecked(isUselewallet);
                payBtLayout.setVisibility(View.VISIBLE);
                mikeMoney.setVisibility(View.GONE);
                if (isUselewallet) {
                    mikeMoney.setVisibility(View.GONE);
                }
            } else {
                // The wallet covers part of the price, so the deduction is shown. For example,
                // with walletcost 80 and getNeedPay 0, the list is hidden and payType forced to
                // 10. With a need-pay of 120, payType 10 is preselected and the list stays
                // visible.
                useMikeMoney.setChecked(true);
                mikeMoney.setVisibility(View.VISIBLE);
                mikeMoney.setText("-￥" + order.getWalletcost());
                if (getNeedPay() <= 0) {
                    hidePayType();
                } else {
                    payType = 10;
                    payBtLayout.setSelectedType(payType);
                    payBtLayout.setVisibility(View.VISIBLE);
                }
            }
            // Sends the coupon, the trimmed contacts and the order type derived from the new
            // payType. The reply redraws the screen through setView.
            postModifyOrderCoupon(order.getOrderid(), coupou, userName.getText().toString().trim(),
                    phoneNum.getText().toString().trim());
        }
    }

    /**
     * isonpromo==0 支持优惠券
     */
    private int isonpromo;
    /**
     * Copied from the order in initView and passed to payBtLayout.initPayType together with
     * isonpromo.
     */
    private String roomticket;

    /**
     * The steps run in this order: hide optional rows, derive isonpromo, set up the pay types and
     * cashback, fetch the wallet, draw the order, then fetch server time to start the countdown.
     * For yaoisyao orders, initOfflineTickets runs first and already sends a modify request before
     * setView has filled the contact fields.
     */
    private void initView() {

        payBtLayout.initActivity(this);
        qiekeLayout.setVisibility(View.GONE);
        yijiaLayout.setVisibility(View.GONE);
        mikeMoney.setVisibility(View.GONE);
        setOtherUserVISIBLE(View.GONE);
        setOtherUserVISIBLE(View.GONE);

        if (order != null) {
            if (is_from_yaoisyao) { //从预约订单
                initOfflineTickets();
            }
            int promotype = order.getPromotype();
            int promoid = order.getPromoid();
             roomticket = order.getRoomticket();
            // isonpromo becomes 1 only when promotype is 1 and promoid is not 3. Promotype 1 with
            // promoid 3 gives 0, which keeps the coupon list visible.
            if (promotype == 1 && promoid != 3) {
                isonpromo = 1;
            } else {
                isonpromo = 0;
            }
        }

        payBtLayout.initPayType(isonpromo, roomticket);//支付类型显示
        //设置红包钱
        payBtLayout.initCoseBack(order.getCashbackcost());

        if (isonpromo == 0) {
            youhuiList.setVisibility(View.VISIBLE);
        } else if (isonpromo == 1) {
            youhuiList.setVisibility(View.GONE);
        }
        getmycost();

        //秒提示
        setCountTimeHint();

        setView(order);

        getSysTime(); //同步订单时间
    }

    /**
     * Builds three HTML font spans, the middle one red and underlined, and renders them through
     * Html.fromHtml into countTimeHint.
     */
    private void setCountTimeHint() {
        StringBuilder sp = new StringBuilder();
        sp.append("<font color=#333333>请在</font>");
        sp.append("<font color=#ff0000><u>15分钟内</u></font>");
        sp.append("<font color=#333333>确认订单并付款！</font>");
        countTimeHint.setText(Html.fromHtml(sp.toString()));
    }

    /**
     * Redraws the whole screen from the given order and runs again after every successful modify
     * or refresh. It rebuilds tickMap first because addYouhuiquan reads it. Its setChecked calls
     * can fire setUseMikeMoney and send a further request.
     */
    private void setView(Order order) {
        if (order != null) {
            getTicketsMap();
            if (CheckUtil.isEmpty(order.getSpreadUser())) {
                ivRightAction.setVisibility(View.GONE);
            } else {
                ivRightAction.setVisibility(View.VISIBLE);
            }
            // Starts from an empty RoomOrder so the room fields below have an object to read when
            // the order lists no rooms. Only the first room is shown.
            RoomOrder roomOrder = new RoomOrder();
            if (order.getRoomorder() != null && order.getRoomorder().size() > 0) {
                roomOrder = order.getRoomorder().get(0);
            }
            hotelName.setText(order.getHotelname());
            LogUtil.i("订单order=-----" + order.toString());
            checkInTime.setText(CalendarUtil.getInstance().absYearMonthAndDayAndWay(order.getBegintime()));
            checkOutTime.setText(CalendarUtil.getInstance().absYearMonthAndDayAndWay(order.getEndtime()));

            importantHint.setText(order.getUsermessage());

            if (roomOrder != null) {
                orderNumDay.setText("共" + roomOrder.getOrderday() + "晚");//共几晚
                orderRoomNum.setText(roomOrder.getRoomno());
                roomType.setText(roomOrder.getRoomtypename());
            }


            // With no contact phone on the order, the fields are prefilled from the stored user.
            // Otherwise the first check-in user overrides both the name and the phone, and the
            // second fills userName2.
            if (CheckUtil.isEmpty(order.getContactsphone())) { //联系人

                UserInfo userInfo = SharedPreferrdUtils.getUserInfo();
                phoneNum.setText(userInfo.getPhone() + "");
                userName.setText(SharedPreferrdUtils.getUserName() + "");

            } else {

                phoneNum.setText(order.getContactsphone());//联系电话
                List<CheckinUser2> checkinuser = roomOrder.getCheckinuser();
                if (checkinuser != null && checkinuser.size() > 0) {
                    for (int i = 0; i < checkinuser.size(); i++) {
                        if (i == 0) {
                            userName.setText(checkinuser.get(i).getCpname());
                            phoneNum.setText(checkinuser.get(i).getPhone());
                        } else if (i == 1) {
                            userName2.setText(checkinuser.get(i).getCpname());
                        }
                    }

                    // With exactly one check-in user, the second name field is cleared so an
                    // earlier value is not sent again with the next request.
                    if (checkinuser.size() == 1) {
                        userName2.setText("");
                    }
                }
            }


            roomTotalPrice.setText("￥" + order.getTotalprice() + "");//房间总价

            double costBack = order.getCashbackcost();//红包
            int walletcost = order.getWalletcost(); //充值余额
            // A cashback of exactly 0 hides the hint. Any other value, negative included, shows
            // the text built by initBackCost.
            if (costBack == 0) {
                hint15m.setVisibility(View.GONE);
            } else {
                hint15m.setVisibility(View.VISIBLE);
                hint15m.setText(initBackCost());
            }

            // The amount shown is chosen by getNeedPay from ordertype and uselimit and is a whole
            // number.
            int needpay = getNeedPay();
            needPay.setText("￥" + needpay + "");
            if (isonpromo == 0) {
                addYouhuiquan(order);
            }

            // yaoisyao orders show their single pay button and hide the regular pay list, bottom
            // bar and balance row. Other orders show those three again, since setView reruns after
            // each reply.
            if (is_from_yaoisyao) {
                btnHotelYaoisyaoPay.setVisibility(View.VISIBLE);//摇一摇底部支付
                payBtLayout.setVisibility(View.GONE);//支付
                llBottom.setVisibility(View.GONE);
                balanceRl.setVisibility(View.GONE);

            } else {
                btnHotelYaoisyaoPay.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                balanceRl.setVisibility(View.VISIBLE);
                // With no wallet amount, the toggle follows isUselewallet and the deduction line
                // stays hidden.
                if (walletcost <= 0) {
                    useMikeMoney.setChecked(isUselewallet);
                    payBtLayout.setVisibility(View.VISIBLE);
                    mikeMoney.setVisibility(View.GONE);
                    if (isUselewallet) {
                        mikeMoney.setVisibility(View.GONE);
                    }
                } else {
                    useMikeMoney.setChecked(true);
                    mikeMoney.setVisibility(View.VISIBLE);
                    mikeMoney.setText("-￥" + walletcost);
                    if (needpay <= 0) {
                        hidePayType();
                    } else {
                        // A leftover 4115 becomes 10 here, because the wallet is in use on this
                        // branch. For example, payType 4115 with walletcost 50 and need-pay 100
                        // ends as 10. A payType of 0 is kept as 0.
                        if (payType == 4115) {
                            payType = 10;
                        }
                        payBtLayout.setSelectedType(payType);
                        payBtLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    /**
     * 初始化返现显示
     */
    private String initBackCost() {
        int needpay = 0;
        if (order.getOrdertype() == 1) {//现付订单
            needpay = order.getOnlinepay();
        } else {//到店付
            needpay = order.getOfflinepay();
        }
        int cost = (int) order.getCashbackcost();
        int result = needpay - cost;//减去返现钱才是真正钱
        if (result < 0) {
            return "原价￥" + needpay + "返￥" + cost + "红包";
        } else {
            return "原价￥" + needpay + "返￥" + cost + "红包";
        }
    }

    /**
     * Type 1 orders use offlinepay only when uselimit is "2". Type 2 orders use onlinepay only
     * when uselimit is "1". Any other type uses onlinepay. For example, ordertype 2 with uselimit
     * "2" and offlinepay 260 returns 260.
     */
    private int getNeedPay() {
        int needpay = 0;
        if (order.getOrdertype() == 1) {
            if (order.getUselimit().equals("2")) {
                needpay = order.getOfflinepay();
            } else {
                needpay = order.getOnlinepay();
            }
        } else {
            if (order.getOrdertype() == 2) {
                if (order.getUselimit().equals("1")) {
                    needpay = order.getOnlinepay();
                } else {
                    needpay = order.getOfflinepay();
                }

            } else {
                needpay = order.getOnlinepay();
            }
        }
        return needpay;
    }


    /**
     * 初始化摇一摇订单的优惠券
     */
    private void initOfflineTickets() {
        offlineTickets = new ArrayList<>();
        List<Tickets> tickets = order.getTickets();
        for (int i = 0; tickets != null && i < tickets.size(); i++) {
            Tickets ticketsBean = tickets.get(i);
            if (ticketsBean.getUselimit().equals("2") && ticketsBean.isCheck()) {
                offlineTickets.add(ticketsBean);

            }
        }

        //判断是否有选中的优惠券
        if (offlineTickets != null && !offlineTickets.equals("") && offlineTickets.size() > 0) {
            payType = 4115;
            selectTicket = offlineTickets.get(0); //默认选中第一行
            coupou = selectTicket.getId() + "";
            postModifyOrderCoupon(order.getOrderid(), coupou, userName.getText().toString().trim(),
                    phoneNum.getText().toString().trim());
        } else {
            selectTicket = null;
            coupou = "";
            payType = 4115;//到店
            postModifyOrderCoupon(order.getOrderid(), coupou, userName.getText().toString().trim(),
                    phoneNum.getText().toString().trim());
        }

    }

    /**
     * Parsed from the order's checkcnt in addYouhuiquan. A value of 0 makes the coupon row show a
     * tip instead of opening the list.
     */
    int couponAvailableCount = 0;

    /**
     * There are three displays. yaoisyao orders use the offline coupon list. Orders with a spread
     * user get fixed rows for the type 2 and type 3 coupons in tickMap. Other orders show the type
     * 3 row or the regular list, preselecting the first selected and checked ticket.
     */
    private void addYouhuiquan(final Order order) {
        if (is_from_yaoisyao) { // 来自摇一摇
            youhuiList.setViewForYAOYIYAO(order, offlineTickets);
            couponAvailableCount = Integer.parseInt(order.getCheckcnt()); //总优惠券数量
        } else { //来自普通订单
            // With no tickets it returns early, so no click listener is set and getTicketList is
            // not called.
            if (order.getTickets() == null || order.getTickets().size() == 0 || order.getTickets().equals("")) { //酒店接口返回没有优惠券
                noCouponView();
                return;
            }
            couponAvailableCount = Integer.parseInt(order.getCheckcnt()); //总优惠券数量

            //切客用优惠券
            if (CommonUtils.checkString(order.getSpreadUser())) {//切客用的
                youhuiList.setVisibility(View.GONE);
                if (tickMap.containsKey(2)) { //切客优惠券
                    qiekeLayout.setVisibility(View.VISIBLE);
                    qiekePrice.setText("-￥" + tickMap.get(2).getSubprice());

                }

                if (tickMap.containsKey(3)) { //一价宝优惠券
                    yijiaLayout.setVisibility(View.VISIBLE);
                    yijiaPrice.setText("-￥" + tickMap.get(3).getOfflinesubprice());

                }

            } else {
                if (tickMap.containsKey(3)) { //一价宝优惠券--来自选中
                    youhuiList.setVisibility(View.GONE);
                    yijiaLayout.setVisibility(View.VISIBLE);
                    yijiaPrice.setText("-￥" + tickMap.get(3).getOfflinesubprice());
                } else {//普通优惠卷和切客
                    youhuiList.setVisibility(View.VISIBLE);
                    // isSelectTicket both tests and sets selectTicket, so the null check that
                    // follows is about the value it just set. coupou then takes that ticket's id.
                    if (isSelectTicket(order.getTickets()) && selectTicket != null) { //显示选中的优惠券
                        coupou = selectTicket.getId() + ""; //coupou 默认的优惠券id
                        LogUtil.i("选中优惠券的ID是=" + coupou + "\n选中的优惠券信息=" + selectTicket.toString());
                        // Type 2 and type 3 coupons have their own rows, so the list view is
                        // filled only for other types. A selected coupon of type 2 or 3 leaves the
                        // list as it was.
                        if (selectTicket.getType() != 2 && selectTicket.getType() != 3) {
                            youhuiList.setView(order);
                        }
                    } else {//没有默认选中的--普通操作
                        youhuiList.setView(order);

                    }
                }
            }

        }

        youhuiList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The count comes from checkcnt, not from the tickets list. A count of 0 only
                // shows a tip even if tickets exist.
                if (couponAvailableCount == 0) {// 没有优惠券
                    tip("您目前没有可用的优惠券哦");
                } else {
                    // Request code 902 matches the branch in onActivityResult that reads the
                    // chosen coupon id and coupon. The current coupou is passed so the list can
                    // mark it.
                    Bundle b = new Bundle();
                    b.putInt("EXTRA_TAG", 1);//有可选优惠券
                    b.putString("EXTRA_ORDER_ID", order.getOrderid());
                    b.putString("EXTRA_COUPON_ID", coupou);//默认选中的优惠券
                    b.putBoolean("is_from_yaoyiyao", is_from_yaoisyao);//标志是哪个订单的  true表示摇一摇订单，false表示其他订单

                    ActivityUtil.jump(OrderPayActivity.this, CouponListActivity.class, 902,
                            b);
                }

            }

        });

        // With a spread user and no selected type-2 coupon, the server is asked for the reason,
        // and the answer is shown in the type-2 row.
        if (!isTagUseTicket(order.getTickets(), 2) && !CheckUtil.isEmpty(order.getSpreadUser())) {
            getTicketList();
        }

    }

    /**
     * 没有优惠券
     */
    private void noCouponView() {
        qiekeLayout.setVisibility(View.GONE);
        yijiaLayout.setVisibility(View.GONE);
        youhuiList.setView(order);
    }

    /**
     * 切客优惠券提示
     */
    private void getTicketList() {
        SharedPreferrdUtils.getUserInfo();
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("orderid", order.getOrderid());

        Call<TicketList> call = ApiFactory.getTicketApi().getTicketList(pMap);
        call.enqueue(new retrofit.Callback<TicketList>() {
            @Override
            public void onResponse(Response<TicketList> response, Retrofit retrofit) {
                TicketList ticketList = response.body();
                if (!ticketList.isSuccess()) {
                    ToastUtil.show(getApplicationContext(), ticketList.getErrmsg());
                } else {
                    qiekeLayout.setVisibility(View.VISIBLE);
                    coupou = "";
                    if (ticketList.getReturntype() == 1) {
                        qiekePrice.setText("有有效的优惠券");
                    } else if (ticketList.getReturntype() == 2) {
                        qiekePrice.setText("无有效优惠券(同一个用户同一个酒店使用了4次优惠券)");
                    } else if (ticketList.getReturntype() == 3) {
                        qiekePrice.setText("无有效优惠券(同一家酒店同一房间重复使用切客优惠券)");
                    } else if (ticketList.getReturntype() == 4) {
                        qiekePrice.setText("当天同酒店同一用户已经使用过切客优惠券");
                    }

                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * 请求服务器时间
     */
    private void getSysTime() {

        Call<SystimeBean> call = ApiFactory.getSystemApi().getSysTime();
        call.enqueue(new retrofit.Callback<SystimeBean>() {
            @Override
            public void onResponse(Response<SystimeBean> response, Retrofit retrofit) {

                if (response != null && response.isSuccess()) {
                    SystimeBean body = response.body();
                    if (body != null && body.isSuccess()) {
                        setRemainderTime(timeoutTime(body.getSysTime(), order.getTimeouttime()));
                    }

                }
            }

            @Override
            public void onFailure(Throwable t) {
                tip(t.getMessage());
            }
        });

    }

    /**
     * 服务器过期时间
     *
     * @param systimeBean
     * @param timeOutTime
     * @return
     */
    private long timeoutTime(String systimeBean, String timeOutTime) {
        Calendar systimeCal = CalendarUtil.getInstance().parse(systimeBean);
        Calendar timeOutTimeCal = CalendarUtil.getInstance().parse(timeOutTime);
        long out_time = (timeOutTimeCal.getTimeInMillis() - systimeCal
                .getTimeInMillis()) / 1000;
        if (out_time <= 0) {
            out_time = 0; // 已过期

        }
        return (long) out_time;
    }


    /**
     * 生成订单支付
     */
    @OnClick(R.id.create_pay)
    public void setCreatePay() {

        if (payType == 0) {
            MyToast.showToast(getApplicationContext(), "亲，请选择支付方式哦！");
        } else {

            if (CheckUtil.isEmpty(order.getSpreadUser()) || payType != 4115) {

                if (!checkDataEmpty()) {
                    isCreatePay = true;
                    postModifyOrder();
                } else {
                    MyToast.showToast(getApplicationContext(), "请填写真实入住人姓名和手机，否则无法正常入住！");
                }

            } else {
                isCreatePay = true;
                postModifyOrder();
            }

            // The analytics event is sent whether or not the contact check passed. Its map records
            // the pay type and order id for 4115, 10 and 11, and other types send an empty map.
            if (payType == 0) {
                MobclickAgent.onEvent(this, "ORDER_PAY_CONFIRM_CLICK");
            } else {
                Map<String, String> map = new HashMap<>();
                if (payType == 4115) {
                    map.put("PAY_TYPE", "onsite");
                    map.put("ORDER_ID", order.getOrderid());
                } else if (payType == 10) {
                    map.put("PAY_TYPE", "alipay");
                    map.put("ORDER_ID", order.getOrderid());
                } else if (payType == 11) {
                    map.put("ORDER_ID", order.getOrderid());
                    map.put("PAY_TYPE", "wx");
                }
                MobclickAgent.onEvent(this, "ORDER_PAY_CONFIRM_CLICK", map);
            }
        }


    }

    /**
     * 摇一摇到店支付
     */
    @OnClick(R.id.btn_hotel_yaoisyao_pay)
    public void setBtnHotelYaoisyaoPay() {
        payType = 4115;
        useMikeMoney.setChecked(false);

        if (!checkDataEmpty()) {
            postModifyOrder();

        } else {
            MyToast.showToast(getApplicationContext(), "亲，入住人和手机号不能为空哦~");
        }
    }

    /**
     * 刷新订单
     */
    @OnClick(R.id.rl_right_action)
    public void setRlRightAction() {

        querylistOrder();
    }

    /**
     * 左边返回
     */
    @OnClick(R.id.rl_left_action)
    public void setRlLeftAction() {
        backActivity();
    }

    /**
     * 费用明细
     */
    @OnClick(R.id.cost_detail)
    public void setCostDetail() {
        // The detail screen receives the current order, which may already have been replaced by a
        // modify reply. It opens with bottom slide animations.
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ORDER", order);
        ActivityUtil.jump(this, CostDetailActivity.class, 0, bundle, false, R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @OnClick(R.id.add_person)
    public void setAddPerson() {
        // The picked contact comes back with result 801 and is written into the contact fields by
        // onActivityResult.
        ActivityUtil.jump(this, HistorycheckinUserActivity.class, 0);
    }
    /**
     * 充值
     */
    @OnClick(R.id.balance_charge)
    public void setBalanceCharge() {
        // A RESULT_OK return from this screen makes onActivityResult reload the balance and resend
        // the order type.
        ActivityUtil.jump(this, ChargeWalletActivity.class, 0);
    }

    /**
     * 其他入住人显示和隐藏
     */
    @OnClick(R.id.ll_show_other_user)
    public void setShowOtherUser() {
        if (otherUserLayout.getVisibility() == View.VISIBLE) {
            setOtherUserVISIBLE(View.GONE);
            showOtherUser.setImageResource(R.drawable.zhankaixia_blue);
        } else {
            setOtherUserVISIBLE(View.VISIBLE);
            showOtherUser.setImageResource(R.drawable.zhankaiup_blue);
        }
    }


    /**
     * 微信支付
     */
    public void selectedWeixinPay() {
        payType = 11;
        if (selectTicket != null && !CommonUtils.checkString(order.getSpreadUser())) {

            if (selectTicket.getUselimit().equals("2")) {

                changeSelectTicket(order.getTickets(), "1");
            }
        }
    }

    /**
     * 支付宝支付
     */
    public void selectedAlipay() {
        payType = 10;
        if (selectTicket != null && !CommonUtils.checkString(order.getSpreadUser())) {

            if (selectTicket.getUselimit().equals("2")) {

                changeSelectTicket(order.getTickets(), "1");
            }
        }


    }

    /**
     * 到店支付
     */
    public void selectedHotelPay() {
        payType = 4115;

        if (useMikeMoney.isChecked()) {
            useMikeMoney.setChecked(false);
            isUselewallet = false;
            postModifyOrderType("");
        }

        if (selectTicket != null && !CommonUtils.checkString(order.getSpreadUser())) {

            if (selectTicket.getUselimit().equals("1")) {

                changeSelectTicket(order.getTickets(), "2");
            }
        }
    }

    /**
     * Picks the first ticket whose uselimit equals the argument, or none, and posts it as the
     * coupon. For example, tickets with uselimit "1", "2", "2" and argument "2" select the second
     * ticket. Unlike isSelectTicket, this does not look at isCheck.
     */
    private void changeSelectTicket(List<Tickets> tickets, String uselimti) {

        if (tickets == null) {
            return;
        }
        selectTicket = null;
        for (int i = 0; i < tickets.size(); i++) {

            if (tickets.get(i).getUselimit().equals(uselimti)) {
                selectTicket = tickets.get(i);
                break;
            }
        }

        if (selectTicket != null && !selectTicket.equals("")) {
            coupou = selectTicket.getId() + "";
        } else {
            coupou = "";
        }

        postModifyOrderCoupon(order.getOrderid(), coupou, userName.getText().toString().trim(),
                phoneNum.getText().toString().trim());

    }


    /**
     * 检查用户数据是否为空
     *
     * @return
     */
    private boolean checkDataEmpty() {
        return !(!CheckUtil.isEmpty(userName.getText().toString().trim())
                && !CheckUtil.isEmpty(phoneNum.getText().toString().trim()));
    }


    /**
     * 生成支付订单
     */
    private void createPay() {


        String payTypeForPost;
        if (payType == 4115) {
            payTypeForPost = "2";
        } else {
            payTypeForPost = "1";
            if (payType == 11) {
                pay_onlinepaytype = "1"; // 微信
            } else if (payType == 10) {
                pay_onlinepaytype = "2";//支付宝
            }
        }

        Call<PayResult> call = ApiFactory.getOrderApi().createPay(order.getOrderid(), payTypeForPost, pay_onlinepaytype);

        call.enqueue(new retrofit.Callback<PayResult>() {
            @Override
            public void onResponse(Response<PayResult> response, Retrofit retrofit) {

                // A missing body or an unsuccessful reply becomes handler code 19 with a message.
                // A successful reply becomes code 4115 for pay at hotel, or CREATE_PAY carrying
                // the body for online payment.
                if (response.body() == null) {
                    Message msg = new Message();
                    msg.what = 19;
                    msg.obj = "获取支付数据失败";
                    handler.sendMessage(msg);
                } else if (response.body().isSuccess()) {

                    if (payTypeForPost.equals("2")) {//酒店支付
                        Message msg = Message.obtain();
                        msg.what = 4115;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = CREATE_PAY;
                        msg.obj = response.body();
                        handler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 19;
                    msg.obj = response.body().getErrmsg();
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Message msg = new Message();
                msg.what = 19;
                msg.obj = t.getMessage();
                handler.sendMessage(msg);

            }
        });
    }

    /**
     * Stores the order in WeiXinUtils' static field and hands the PayResult, the order, this
     * handler and payType to PayUtils.pay. For pay type 11, the screen finishes as soon as that
     * call returns.
     */
    private void payOrder(PayResult payResult) {
        WeiXinUtils.order = order;
        PayUtils.pay(OrderPayActivity.this, payResult, order, handler, payType);

        if (payType == 11) {
            finish();
        }

    }

    /***
     * 检查支付结果
     */
    private void checkPayResult() {

        // The price is online pay for ordertype 1 and offline pay otherwise; pay/check takes only
        // the order id. Only a confirmed success leads to message 22 and the success screen; any
        // other reply or a failed call leads to 21.
        int price = 0;
        if (order.getOrdertype() == 1) {
            price = order.getOnlinepay();
        } else {
            price = order.getOfflinepay();
        }

        Call<ResultBean> call = ApiFactory
                .getOrderApi()
                .checkPay(order.getOrderid());
        call.enqueue(new retrofit.Callback<ResultBean>() {
            @Override
            public void onResponse(Response<ResultBean> response, Retrofit retrofit) {
                Message msg = new Message();
                ResultBean result = response.body();
                if (response.isSuccess() && result != null && result.isSuccess()) {
                    msg.what = 22;
                } else {
                    msg.what = 21;
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable t) {
                Message msg = new Message();
                msg.what = 21;
                msg.obj = t.getMessage();
                handler.sendMessage(msg);
            }
        });
    }

    /*
     * 修改订单的类型和入住人，成功后生成支付
     */
    private void postModifyOrder() {
        String contacts = userName.getText().toString();
        String contactsphone = phoneNum.getText().toString();
        String orderType = "";
        if (payType == 4115) {
            orderType = "2";
        } else {
            orderType = "1";
        }

        if (is_from_yaoisyao) {
            orderType = "2";
        }

        UserInfo userInfo = SharedPreferrdUtils.getUserInfo();
        // With no stored user, it opens the login screen and sends nothing.
        if (userInfo == null) {
            ActivityUtil.jump(this, LoginActivity.class, 0, new Bundle());
        } else {
            showLoadingDialog(false);
            // The object saved back holds only the phone, token and unionId copied from the stored
            // user.
            UserInfo user = new UserInfo();
            user.setPhone(userInfo.getPhone());
            user.setToken(userInfo.getToken());
            user.setUnionId(userInfo.getUnionId());
            SharedPreferrdUtils.saveUserInfo(user);

            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("ordertype", orderType);
            paramsMap.put("contacts", contacts);
            paramsMap.put("contactsphone", contactsphone);

            if (isUselewallet) {
                paramsMap.put("isuselewallet", "T");
            } else {
                paramsMap.put("isuselewallet", "F");
            }

            // checkinuser is a JSON array built by Gson. The first entry is the main contact with
            // name and phone. A second entry with only a name is added when userName2 is not
            // empty.
            List<CheckinUser> checkinuserList = new ArrayList<CheckinUser>();
            CheckinUser checkinUserBean = new CheckinUser();
            checkinUserBean.setName(contacts);
            checkinUserBean.setPhone(contactsphone);
            checkinuserList.add(checkinUserBean);

            String contacts2 = userName2.getText().toString();
            if (!CheckUtil.isEmpty(contacts2)) {
                CheckinUser checkinUserBean2 = new CheckinUser();
                checkinUserBean2.setName(contacts2);
                checkinuserList.add(checkinUserBean2);
            }

            Gson gson = new Gson();
            String checkinuser = gson.toJson(checkinuserList);
            paramsMap.put("checkinuser", checkinuser);

            modifyOrder(paramsMap, true);
        }
    }

    /**
     * 优惠券使用，订单修改接口
     *
     * @param orderid
     * @param couponno
     * @param contacts
     * @param contactsphone
     */
    private void postModifyOrderCoupon(String orderid, String couponno,
                                       String contacts, String contactsphone) {
        showLoadingDialog(false);
        UserInfo userInfo = SharedPreferrdUtils.getUserInfo();
        if (userInfo == null) {
            ActivityUtil.jump(this, LoginActivity.class, 0, new Bundle());
        } else {
            String orderType = "";
            if (payType == 4115) {
                orderType = "2";
            } else {
                orderType = "1";
            }
            if (is_from_yaoisyao) {
                orderType = "2";
            }

            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("ordertype", orderType);
            paramsMap.put("contacts", contacts);
            paramsMap.put("contactsphone", contactsphone);
            paramsMap.put("couponno", couponno);
            if (isUselewallet) {
                paramsMap.put("isuselewallet", "T");
            } else {
                paramsMap.put("isuselewallet", "F");
            }

            List<CheckinUser> checkinuserList = new ArrayList<CheckinUser>();
            CheckinUser checkinUserBean = new CheckinUser();
            checkinUserBean.setName(contacts);
            checkinUserBean.setPhone(contactsphone);
            checkinuserList.add(checkinUserBean);

            String contacts2 = userName2.getText().toString();
            if (!CheckUtil.isEmpty(contacts2)) {
                CheckinUser checkinUserBean2 = new CheckinUser();
                checkinUserBean2.setName(contacts2);
                checkinuserList.add(checkinUserBean2);
            }

            Gson gson = new Gson();
            String checkinuser = gson.toJson(checkinuserList);
            paramsMap.put("checkinuser", checkinuser);

            modifyOrder(paramsMap, false);
        }
    }

    /**
     * Turning the wallet on forces ordertype "1" over the value computed above. If the selected
     * coupon is offline ("2"), it also sends an empty couponno. Turning the wallet off sends no
     * couponno at all.
     */
    private void postModifyUseBalance(boolean isUselewallet) {
        showLoadingDialog(false);
        UserInfo userInfo = SharedPreferrdUtils.getUserInfo();
        if (userInfo == null) {
            ActivityUtil.jump(this, LoginActivity.class, 0, new Bundle());
        } else {
            String orderType = "";
            if (payType == 4115) {
                orderType = "2";
            } else {
                orderType = "1";
            }
            if (is_from_yaoisyao) {
                orderType = "2";
            }

            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("ordertype", orderType);
            if (isUselewallet) {
                paramsMap.put("isuselewallet", "T");
                paramsMap.put("ordertype", "1");  //在线支付
                if (selectTicket != null && selectTicket.getUselimit().equals("2")) { //离线优惠券
                    paramsMap.put("couponno", "");//置空
                }
            } else {
                paramsMap.put("isuselewallet", "F");
            }

            String contacts = userName.getText().toString().trim();
            String contactsphone = phoneNum.getText().toString().trim();

            List<CheckinUser> checkinuserList = new ArrayList<CheckinUser>();
            CheckinUser checkinUserBean = new CheckinUser();
            checkinUserBean.setName(contacts);
            checkinUserBean.setPhone(contactsphone);
            checkinuserList.add(checkinUserBean);

            String contacts2 = userName2.getText().toString();
            if (!CheckUtil.isEmpty(contacts2)) {
                CheckinUser checkinUserBean2 = new CheckinUser();
                checkinUserBean2.setName(contacts2);
                checkinuserList.add(checkinUserBean2);
            }

            Gson gson = new Gson();
            String checkinuser = gson.toJson(checkinuserList);
            paramsMap.put("checkinuser", checkinuser);
            paramsMap.put("contacts", contacts);
            paramsMap.put("contactsphone", contactsphone);
            modifyOrder(paramsMap, false);
        }
    }

    /*
     * 修改订单支付类型
     */
    private void postModifyOrderType(String roomticket) {
        showLoadingDialog(false);
        UserInfo userInfo = SharedPreferrdUtils.getUserInfo();
        if (userInfo == null) {
            ActivityUtil.jump(this, LoginActivity.class, 0, new Bundle());
        } else {
            String orderType = "";
            if (payType == 4115) {
                orderType = "2";
            } else {
                orderType = "1";
            }

            if (is_from_yaoisyao) {
                orderType = "2";
            }
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("ordertype", orderType);
            if (isUselewallet) {
                paramsMap.put("isuselewallet", "T");
            } else {
                paramsMap.put("isuselewallet", "F");
            }

            modifyOrder(paramsMap, false);
        }
    }

    /**
     * On success with at least one order, the first order replaces order and the screen is
     * redrawn. A server error shows its message, and a transport error only closes the dialog.
     */
    private void querylistOrder() {
        showLoadingDialog(false);
        UserInfo userInfo = SharedPreferrdUtils.getUserInfo();
        if (userInfo == null) {
            ActivityUtil.jump(this, LoginActivity.class, 0, new Bundle());
        } else {
            HashMap<String, String> pMap = new HashMap<>();
            pMap.put("orderid", order.getOrderid());
            OrderHelper.queryOrderList(1, 1, pMap, new OrderHelper.OrderListener() {
                @Override
                public void onSuccess(Object object) {
                    hideLoadingDialog();
                    OrderList orderList = (OrderList) object;
                    if (orderList.isSuccess()) {
                        if (orderList != null && orderList.getOrder() != null && orderList.getOrder().size() > 0) {
                            order = orderList.getOrder().get(0);
                            setView(order);
                        }
                    } else {
                        ToastUtil.show(getApplicationContext(), orderList.getErrmsg());
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    hideLoadingDialog();

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideLoadingDialog();
        // Remaining seconds equal the seconds left at the pause minus the whole seconds spent
        // away. For example, 600 left and 90,500 ms away give 510.
        onResumeTime = System.currentTimeMillis();
        // The first resume after onCreate also runs this with zero values and starts nothing. The
        // first timer comes from the server time reply.
        if (!isOnResume) {
            isOnResume = true;
            long time = onPauseSurplusTime - (onResumeTime - onPauseTime) / 1000;
            // If the old thread is still alive, it keeps counting, because isOnResume is true
            // again. No second thread is started.
            if (time > 0 && (timer == null || !timer.isAlive())) {
                setRemainderTime(time);
            } else {
                onPauseSurplusTime = 0;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseTime = System.currentTimeMillis();
        // Clearing the flag makes the timer loop exit at its next check, about a second later at
        // most.
        isOnResume = false;

    }

    /**
     * 倒计时 (时间秒显示)
     *
     * @param remainSeconds
     */
    private void setRemainderTime(long remainSeconds) {

        timer = new Thread(new Runnable() {

            private volatile long initSeconds = remainSeconds;
            boolean First = true;

            @Override
            public void run() {
                try {
                    while (--initSeconds >= 0 && isOnResume) {
                        if (First || initSeconds >= 0) {
                            First = false;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setTimerView(initSeconds);
                                    if (initSeconds == 0) {
                                        showHintDialog(-1, "由于您超过15min未支付，订单已失效！请选择您的操作",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface arg0, int arg1) {
                                                        // The only button on the expiry dialog closes the
                                                        // payment screen.
                                                        finish();
                                                        arg0.dismiss();

                                                    }
                                                });
                                    }

                                }
                            });
                        }
                        Thread.sleep(1000);
                    }
                    // Saves the count for onResume. After a pause, it is the value just
                    // decremented. After reaching zero, the loop stores -1.
                    onPauseSurplusTime = initSeconds;

                } catch (InterruptedException e) {
                }
            }
        });

        timer.start();
    }

    /**
     * Formats minutes and seconds as MM : SS followed by two spaces, with whole hours dropped. For
     * example, 3725 gives 3725 % 86400 % 3600 = 125, which is "02 : 05".
     */
    private String getTimeStringFromSeconds(long seconds) {
        if (seconds < 0) seconds = 0;

        StringBuilder sb;
        sb = new StringBuilder();
        if (seconds % (60 * 60 * 24) % 3600 / 60 >= 0) {
            long i = seconds % (60 * 60 * 24) % 3600 / 60;
            if (i < 10) {
                sb.append("0" + i);
            } else {
                sb.append(i);
            }
            sb.append(" : ");
        }
        if (seconds % (60 * 60 * 24) % 3600 % 60 >= 0) {
            long i = seconds % (60 * 60 * 24) % 3600 % 60;
            if (i < 10) {
                sb.append("0" + i);
            } else {
                sb.append(i);
            }
            sb.append("  ");
        }

        return sb.toString();
    }


    /**
     * Same arithmetic as getTimeStringFromSeconds, split into two views. For example, 905 seconds
     * shows "15" in cdMinute and "05" in cdSecond.
     */
    private void setTimerView(long seconds) {
        if (seconds < 0) seconds = 0;

        String str1 = "";
        String str2 = "";
        if (seconds % (60 * 60 * 24) % 3600 / 60 >= 0) {
            long min = seconds % (60 * 60 * 24) % 3600 / 60;
            if (min < 10) {
                str1 = "0" + min;
            } else {
                str1 = ""+ min;
            }
            cdMinute.setText(str1+"");
        }
        if (seconds % (60 * 60 * 24) % 3600 % 60 >= 0) {
            long sec = seconds % (60 * 60 * 24) % 3600 % 60;
            if (sec < 10) {
                str2 = "0" + sec;
            } else {
                str2 = ""+ sec;
            }

            cdSecond.setText(str2+"");
        }

    }

    /**
     * Holds the most recent countdown thread. onResume checks isAlive so that two threads never
     * count at once.
     */
    private Thread timer;

    /**
     * Back opens the dialog for giving up the payment and is consumed. Other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The same event is logged again if the user confirms in the dialog.
            MobclickAgent.onEvent(this, "ORDER_PAY_BACK_CONFIRM_CLICK");
            backActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirming starts the cancel request and finishes the screen at once, without waiting for
     * the reply. Choosing cancel only dismisses the dialog.
     */
    private void backActivity() {
        //放弃支付
        showHintDoubleBtnDialog(this, R.drawable.tishi, "您的订单尚未支付，你确定要放弃支付吗？", "放弃支付",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        MobclickAgent.onEvent(OrderPayActivity.this, "ORDER_PAY_BACK_CONFIRM_CLICK");
                        //取消订单
                        cancelOrder();
                        finish();
                    }

                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        showLoadingDialog(false);
        UserInfo userInfo = SharedPreferrdUtils.getUserInfo();
        if (userInfo == null) {
            ActivityUtil.jump(this, LoginActivity.class, 0, new Bundle());
        } else {
            OrderHelper.cancelOrder(order.getOrderid(), 2, "", new OrderHelper.OrderListener() {
                @Override
                public void onSuccess(Object object) {
                    CancelOrder cancelOrder = (CancelOrder) object;
                    LogUtil.i("取消订单接口结果返回=" + cancelOrder.toString());
                    hideLoadingDialog();

                    if (cancelOrder.isSuccess()) {
                        finish();

                    } else {
                        ToastUtil.show(getApplicationContext(), cancelOrder.getErrmsg());
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    hideLoadingDialog();
                }

            });
        }
    }

    /**
     * Resets selectTicket, then sets it to the first ticket that is both selected and checked. It
     * returns whether one was found, and addYouhuiquan relies on this side effect.
     */
    private boolean isSelectTicket(List<Tickets> tickets) {
        selectTicket = null;
        if (tickets == null || tickets.size() == 0) {
            return false;
        }

        for (int i = 0; i < tickets.size(); i++) {
            if (tickets.get(i).isSelect() && tickets.get(i).isCheck()) {
                selectTicket = tickets.get(i);
                return true;
            }
        }
        return false;
    }

    /**
     * True when any ticket of the given type is selected, whether or not it is checked.
     */
    private boolean isTagUseTicket(List<Tickets> tickets, int tag) {

        if (tickets == null || tickets.size() == 0) {
            return false;
        }

        for (int i = 0; i < tickets.size(); i++) {
            if (tag == tickets.get(i).getType()) {
                if (tickets.get(i).isSelect()) {
                    return true;
                }
            }
        }

        return false;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 使用米刻余额
     *
     * @param arg0
     * @param arg1
     */
    @OnCheckedChanged(R.id.use_mike_money)
    public void setUseMikeMoney(CompoundButton arg0, boolean arg1) {
        if (payBtLayout.getSelectedType() == 4115 && arg1) {
            useMikeMoney.setChecked(false);
            useMikeMoney.setSelected(false);
            isUselewallet = false;
            mikeMoney.setVisibility(View.GONE);
        } else {
            isUselewallet = arg1;
            postModifyUseBalance(arg1);


        }
    }

    //隐藏支付方式
    private void hidePayType() {
        payBtLayout.setVisibility(View.GONE);
        payType = 10;
        payBtLayout.setSelectedType(payType);

    }

    /**
     * Any exception while parsing the balance, or a balance of zero or less, prints ￥0. For
     * example, "12.50" shows ￥12.50, while "-3" or a missing body shows ￥0.
     */
    private void getmycost() {
        this.showLoadingDialog(true);
        UserInfo user = SharedPreferrdUtils.getUserInfo();
        if (user == null) {
            ActivityUtil.jump(this, LoginActivity.class, 0, new Bundle());
        } else {
            Call<Wallet> call = ApiFactory.getOrderApi().getWallet();
            call.enqueue(new retrofit.Callback<Wallet>() {
                @Override
                public void onResponse(Response<Wallet> response, Retrofit retrofit) {
                    OrderPayActivity.this.hideLoadingDialog();
                    OrderPayActivity.this.wallet = response.body();
                    String cashStr = "";
                    try {
                        if (Double.parseDouble(OrderPayActivity.this.wallet.getBalance()) <= 0) {
                            cashStr = "￥0";
                            myBalance.setText(cashStr);
                        } else {
                            cashStr = "￥" + OrderPayActivity.this.wallet.getBalance();
                            myBalance.setText(cashStr);
                        }
                    } catch (Exception e) {
                        cashStr = "￥0";
                        myBalance.setText(cashStr);
                    }


                }

                @Override
                public void onFailure(Throwable t) {
                    myBalance.setText("￥0");
                    OrderPayActivity.this.hideLoadingDialog();
                }
            });
        }
    }


    /**
     * Keeps the second guest row and its divider line in step.
     */
    private void setOtherUserVISIBLE(int visibility) {
        otherUserLayout.setVisibility(visibility);
        otherUserLayoutLine.setVisibility(visibility);
    }

    /**
     * Common end of all post* builders. On success the reply replaces order, and setView redraws
     * and may fire the wallet listener. Then either createPay continues the payment, keeping the
     * loading dialog up until the handler closes it, or the dialog closes.
     */
    private void modifyOrder(HashMap<String, String> paramsMap, final boolean isPay) {
        OrderHelper.modifyOrder(order.getOrderid(), paramsMap, new OrderHelper.OrderListener() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.i("订单object=-----" + object.toString());
                Order order2 = (Order) object;
                if (order2.isSuccess()) {
                    order = order2;
                    setView(order);
                    if (isPay) {
                        createPay();
                    } else {
                        hideLoadingDialog();
                    }
                    // When the request carried check-in users, a non-empty contact name is stored
                    // as the user's name for prefilling later orders.
                    if (paramsMap.containsKey("checkinuser")) {
                        if (!CheckUtil.isEmpty(paramsMap.get("contacts"))) {
                            SharedPreferrdUtils.saveUserName(paramsMap.get("contacts"));
                        }
                    }
                } else {
                    // Server errors and transport errors both go to handler code 23, which closes
                    // the dialog and shows the message.
                    Message msg = new Message();
                    msg.what = 23;
                    msg.obj = order2.getErrmsg();
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(String errorMsg) {

                Message msg = new Message();
                msg.what = 23;
                msg.obj = errorMsg;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Created during field initialisation on the main thread, so every message is handled there.
     * Network callbacks post to it to touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 19: // 生成订单失败
                    String errorMsg = msg.obj + "";
                    hideLoadingDialog();
                    ToastUtil.show(getApplicationContext(), errorMsg + "");
                    break;
                // A confirmed payment opens the result screen with success and paytype 1, then
                // closes this screen.
                case 22: //支付成功
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EXTRA_ORDER", order);
                    bundle.putBoolean("is_pay_sucess", true);
                    bundle.putInt("payTypeForPost", 1);
                    ActivityUtil.jump(OrderPayActivity.this, PaymentResultActivity.class, 0, bundle);
                    hideLoadingDialog();
                    finish();
                    break;
                // Leads to the same result screen as a success but marked unpaid, so the user
                // lands there in both cases.
                case 21: //不能获取订单支付结果状态
                    bundle = new Bundle();
                    bundle.putSerializable("EXTRA_ORDER", order);
                    bundle.putBoolean("is_pay_sucess", false);
                    bundle.putInt("payTypeForPost", 1);
                    ActivityUtil.jump(OrderPayActivity.this, PaymentResultActivity.class, 0, bundle);
                    hideLoadingDialog();
                    finish();
                    break;
                case 23:
                    hideLoadingDialog();
                    ToastUtil.show(getApplicationContext(), (String) msg.obj);
                    break;
                // Only arg1 0 shows a toast, and other values are ignored.
                case 11:
                    int position = msg.arg1;
                    //重新选择支付方式
                    if (position == 0) {
                        ToastUtil.show(getApplicationContext(), "重新选择支付方式");
                    }
                    break;
                case CREATE_PAY: //生成支付成功
                    PayResult payResult = (PayResult) msg.obj;
                    if (payResult == null || payResult.equals("")) {
                        hideLoadingDialog();
                        ToastUtil.show(getApplicationContext(), "获取支付数据失败");
                    } else {//订单支付生成URL成功 去服务器支付

                        // An onlinepay of "0" on a successful reply skips the payment step and
                        // goes straight to message 22. Otherwise at least one payment payload must
                        // be present for payOrder to run.
                        if (payResult.getOnlinepay().equals("0") && payResult.isSuccess()) {
                            handler.sendEmptyMessage(22);
                        } else {
                            if (payResult.getAlipay() == null && payResult.getWeinxinpay() == null) {
                                hideLoadingDialog();
                                ToastUtil.show(getApplicationContext(), "获取支付数据失败");
                            } else if (payResult.getAlipay() != null) { //支付宝支付
                                payOrder(payResult);
                            } else {
                                payOrder(payResult);
                            }
                        }
                    }
                    break;
                // Pay at hotel succeeded, so the result screen opens with success and paytype 2.
                case 4115: //到店支付订单生成成功
                    bundle = new Bundle();
                    bundle.putSerializable("EXTRA_ORDER", order);
                    bundle.putBoolean("is_pay_sucess", true);
                    bundle.putInt("payTypeForPost", 2);
                    ActivityUtil.jump(OrderPayActivity.this, PaymentResultActivity.class, 0, bundle);
                    hideLoadingDialog();
                    finish();
                    break;
                // obj is the string parsed by Result. Only status 9000 goes on to server
                // confirmation through checkPayResult, and every other status closes the dialog
                // with a toast.
                case 1114113://支付宝支付
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.resultStatus;
                    if (TextUtils.equals(resultStatus, "9000")) { //支付成功
                        checkPayResult();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        hideLoadingDialog();
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.show(getApplicationContext(), "支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.show(getApplicationContext(), "用户取消支付");
                        } else {
                            ToastUtil.show(getApplicationContext(), "支付失败");
                        }
                    }
                    break;

            }
        }
    };

}
