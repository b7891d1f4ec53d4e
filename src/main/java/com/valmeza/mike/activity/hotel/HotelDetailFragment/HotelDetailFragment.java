/*
 * Shows one hotel's detail screen: its name, photos, facility highlights, score, address, phone,
 * stay dates and expandable room types, plus a short grid of nearby hotels. From this screen the
 * user can favourite, share, call, change dates and start an order. onCreate reads the hotel or
 * its id from the arguments and the stay range from DateInfoHelper. onCreateView binds the views,
 * builds the share popup, checks the favourite state and, unless hotelId is the empty string,
 * requests the hotel detail and the nearby hotels. Each Retrofit callback returns early once the
 * view is gone or the activity is finishing; otherwise it fills the views through setView or
 * setNearbyView. The flag iscollectHotel is shared by the popup and the favourite calls, and
 * initPopupWindow is run again after each favourite response so the popup label follows the flag.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelInfoList;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.RoomStateType;
import com.valmeza.imike.model.RoomType;
import com.valmeza.mike.bean.StoreBean;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.orderCenter.OrderHelper;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.hotel.CalendarViewActivity;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.hotel.MapRouteFragment;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.pay.OrderPayActivity;
import com.valmeza.mike.adapter.RoomTypeAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.common.DateInfoHelper;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.track.HotelDetailsTrace;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.util.UmengShareUtils;
import com.valmeza.mike.view.MyExpandableListView;
import com.valmeza.mike.view.MyGridView;
import com.valmeza.mike.view.ScrollViewExtend;
import com.valmeza.mike.view.TelPopup;
import com.valmeza.tools.CalendarUtil;
import com.valmeza.tools.IntentUtil;
import com.valmeza.tools.UnitUtil;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.PV;
import com.valmeza.track.Tracker;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class HotelDetailFragment extends BaseFragment {
    /**
     * Comes from the "hotel_model" argument, or is replaced by the first hotel in a getHotelById
     * response. The popup and row listeners read it when they are clicked.
     */
    private HotelInfo hotelInfo;

    /**
     * Taken from the hotel_model argument, or from "hotel_id" (default "") when EXTRA_TAG equals
     * EXTRA_WEBJSBEAN. It stays null if neither argument is present.
     */
    public String hotelId;

    public static int WHAT_COUNT_DOWN = 99;

    private RoomTypeAdapter roomAdapter;

    /**
     * Written by asyncHotelStoreState, addCollectHotel and cancelCollectHotel. initPopupWindow
     * reads it to pick the favourite label, and the favourite click reads it to decide between
     * adding and cancelling.
     */
    boolean iscollectHotel = false;
    /**
     * true only after a successful nearby response with at least one hotel; a reply whose body
     * reports failure leaves it unchanged.
     */
    boolean isHaveNearbyHotel = false;

    public List<RoomStateType> roomtype = null;

    public String today;

    public int dayCount;
    public String serverTime = "";

    /**
     * Number of nights, which is the count of stay dates minus one; a list of three dates gives 2.
     */
    public int countday = 1;

    private Handler mHandler = new Handler();

    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.tel)
    TextView tel;
    @Bind(R.id.room_date)
    TextView roomDate;
    @Bind(R.id.hotel_address)
    TextView hotelAddress;
    @Bind(R.id.sheshi)
    TextView sheshi;
    @Bind(R.id.hotel_scoretv)
    TextView hotelScoretv;
    @Bind(R.id.nearbyHotel)
    TextView nearbyHotel;
    @Bind(R.id.countday_tv)
    TextView countdayTv;
    @Bind(R.id.square1)
    LinearLayout square1;
    @Bind(R.id.date_layout)
    LinearLayout dateLayout;
    @Bind(R.id.score_layout)
    LinearLayout scoreLayout;
    @Bind(R.id.tel_layout)
    LinearLayout telLayout;
    @Bind(R.id.dizhi_layout)
    LinearLayout dizhiLayout;
    @Bind(R.id.roomdate_layout)
    LinearLayout roomdateLayout;
    @Bind(R.id.sheshi_layout)
    LinearLayout sheshiLayout;
    @Bind(R.id.ll_pic)
    LinearLayout llPic;

    @Bind(R.id.hotel_scoreBar)
    RatingBar hotelScoreBar;

    @Bind(R.id.dizhi_view)
    View dizhiView;
    @Bind(R.id.tel_view)
    View telView;

    @Bind(R.id.score_view)
    View scoreView;

    @Bind(R.id.sheshi_view)
    View sheshiView;

    @Bind(R.id.scroller)
    ScrollViewExtend scroller;
    @Bind(R.id.nearby_gridview)
    MyGridView nearbyGridview;

    @Bind(R.id.nearbyView)
    LinearLayout nearbyView;
    View contentview;
    /**
     * The stay range from DateInfoHelper. It is read again in onActivityResult after the calendar
     * screen returns.
     */
    public DateInfo dateInfo;
    private DateInfoHelper dateInfoHelper;

    public Date startdate;
    public Date leavedate;
    /**
     * startdateday and enddateday are in params_format and are sent as START_DATE/END_DATE in the
     * hotel and nearby requests and as beginTime/endTime in orders.
     */
    public String startdateday;
    public String enddateday;
    /**
     * present_format is the month-day pattern for displayed dates; params_format comes from a
     * string resource and is used for request dates.
     */
    public String present_format;
    public String params_format;
    public String leavedateFormat;
    public String startdateFormat;
    public List<Date> dates;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.title_line)
    View titleLine;
    @Bind(R.id.room_list)
    MyExpandableListView roomList;

    /**
     * Created again on each setView and cleared in onDestroyView.
     */
    private RoomPicView roomPicView;

    /**
     * Created on the first right-title tap and reused; it is given the current popLayout each time
     * it is shown.
     */
    public PopupWindow mPopupWindow;


    CommonTitle homeTitle;

    /**
     * If hotelInfo was not passed in the arguments, the title name and hint are left unset.
     * titleLine must already be bound when this runs, or hiding it throws a NullPointerException.
     */
    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        homeTitle = new CommonTitle();
        if (hotelInfo != null) {
            homeTitle.setTitle(hotelInfo.getHotelName());
            homeTitle.setTitleHint(hotelInfo.getRepairInfo());
        }
        homeTitle.setTitleTextColor("#ffffff");
        homeTitle.setTitleHintTextColor("#ffffff");
        homeTitle.setTitlebgImage(R.drawable.daohang_bg);
        homeTitle.setRightActionImage(R.drawable.ckfxlb_btn_gengduo_white);
        homeTitle.setLeftActionImage(R.drawable.selector_back_white);

        titleLine.setVisibility(View.GONE);
        return homeTitle;
    }

    @Override
    protected void handleTitleLeftAction() {

        super.handleTitleLeftAction();
    }

    /**
     * Builds a join point from onResumePoint and hands it to onResumeAdvice. That method calls
     * super.onResume through proceedOnResume and only then logs the detail page view.
     */
    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumePoint, this, this);
        HotelDetailsTrace aspect = HotelDetailsTrace.aspectOf();
        ProceedingJoinPoint adviceJoinPoint = (ProceedingJoinPoint) joinPoint;
        onResumeAdvice(this, joinPoint, aspect, adviceJoinPoint);
    }

    /**
     * Assigned by initJoinPoints from the static block when the class loads.
     */
    private static JoinPoint.StaticPart onResumePoint;

    /**
     * Builds the static descriptors of onResume and handleTitleRightAction that the two join
     * points are made from.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("HotelDetailFragment.java", HotelDetailFragment.class);
        onResumePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.valmeza.mike.activity.hotel.HotelDetailFragment.HotelDetailFragment", "", "", "", "void"), 272);
        handleRightPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "handleTitleRightAction", "com.valmeza.mike.activity.hotel.HotelDetailFragment.HotelDetailFragment", "", "", "", "void"), 384);
    }

    static {
        // handleRightPoint is declared below this block without an initializer; giving it one
        // would reset it to that value after this block has assigned it, because static
        // initializers run in textual order.
        initJoinPoints();
    }

    /**
     * The activity context is read before proceeding. The page-view log is added after
     * super.onResume has returned, so a failure in onResume skips the log.
     */
    private static final void onResumeAdvice(HotelDetailFragment hotelDetailFragment, JoinPoint thisJoinPoint, HotelDetailsTrace aspectInstance, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.v("onResumeCut~~~~~~~~~~~");
        Context context = ((Fragment) proceedingJoinPoint.getThis()).getActivity();
        hotelDetailFragment.proceedOnResume(proceedingJoinPoint);
        Tracker.getInstance(context).addLog(new LogData.Builder(context).pv(PV.PV_HOTEL_DETAIL));
    }

    /**
     * Opens the share popup through proceedHandleTitleRightAction, then logs the share event on
     * every tap, whether or not the user goes on to share.
     */
    private static final void handleRightActionAdvice(HotelDetailFragment hotelDetailFragment, JoinPoint thisJoinPoint, HotelDetailsTrace aspectInstance, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.v("onHandleRightCut~~~~~~~~~~~");
        Context context = ((Fragment) proceedingJoinPoint.getThis()).getActivity();
        hotelDetailFragment.proceedHandleTitleRightAction(proceedingJoinPoint);
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(Event.E_HOTEL_DETAIL_SHARE));
    }

    private static JoinPoint.StaticPart handleRightPoint;

    /**
     * Routes the title's right action through handleRightActionAdvice so that opening the popup
     * and logging happen together.
     */
    @Override
    protected void handleTitleRightAction() {
        JoinPoint joinPoint = Factory.makeJP(handleRightPoint, this, this);
        HotelDetailsTrace aspect = HotelDetailsTrace.aspectOf();
        ProceedingJoinPoint adviceJoinPoint = (ProceedingJoinPoint) joinPoint;
        handleRightActionAdvice(this, joinPoint, aspect, adviceJoinPoint);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentview = inflater.inflate(R.layout.hotel_detail_fragment4, container, false);
        FontManager.applyFont(contentview);
        ButterKnife.bind(this, contentview);
        // A ColorDrawable of color 0 is fully transparent, so pressed grid cells show no selector
        // highlight.
        nearbyGridview.setSelector(new ColorDrawable(0));
        present_format = "MM月dd日";
        params_format = getString(R.string.params_date_format);
        initPopupWindow();
        asyncHotelStoreState();
        // hotelId is empty when the web-bean argument carried no "hotel_id"; then nothing is
        // fetched. A null hotelId still passes this check.
        if (!TextUtils.equals("", hotelId)) {
            asyncData();
        }
        return contentview;
    }

    /**
     * The fragment must be created with an arguments Bundle, because getArguments() is used
     * without a null check. If both keys are present, the EXTRA_WEBJSBEAN branch runs second, so
     * its "hotel_id" replaces the id taken from hotel_model.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateInfoHelper = DateInfoHelper.getInstance(getContext());
        dateInfo = dateInfoHelper.getDateInfo();

        Bundle bundle = getArguments();
        if (bundle.containsKey("hotel_model")) {
            hotelInfo = (HotelInfo) bundle.getSerializable("hotel_model");
            hotelId = hotelInfo.getHotelId();
        }
        if (bundle.containsKey("EXTRA_TAG")) {
            if (TextUtils.equals(bundle.getString("EXTRA_TAG"), "EXTRA_WEBJSBEAN")) {
                hotelId = bundle.getString("hotel_id", "");

            }

        }

    }

    private void proceedOnResume(JoinPoint joinPoint) {
        super.onResume();
    }

    /**
     * Replaced on every initPopupWindow call; proceedHandleTitleRightAction attaches the latest
     * one, so a rebuilt layout with the new favourite label appears the next time the popup opens.
     */
    View popLayout = null;

    /**
     * Inflates a fresh share layout and wires its buttons; an open popup keeps showing the old
     * layout until it is shown again.
     */
    private void initPopupWindow() {
        popLayout = LayoutInflater.from(getContext()).inflate(R.layout.umeng_share_pop, null);
        LinearLayout shoucang = (LinearLayout) popLayout
                .findViewById(R.id.shoucang);

        LinearLayout tel = (LinearLayout) popLayout
                .findViewById(R.id.tel);
        LinearLayout weixin_haoyou = (LinearLayout) popLayout
                .findViewById(R.id.weixin_haoyou);
        LinearLayout weixin_weixin_pengyouquan = (LinearLayout) popLayout
                .findViewById(R.id.weixin_weixin_pengyouquan);
        TextView cancel = (TextView) popLayout
                .findViewById(R.id.cancel);
        TextView shoucang_tv = (TextView) popLayout.findViewById(R.id.shoucang_tv);
        ImageView shoucang_image = (ImageView) popLayout.findViewById(R.id.shoucang_image);
        // The favourite label and icon are fixed when the layout is built; they change only when
        // this method runs again.
        if (iscollectHotel) {
            shoucang_tv.setText("取消收藏");
            shoucang_image.setBackgroundResource(R.drawable.ckpl_btn_yishoucang);
        } else {
            shoucang_tv.setText("收藏酒店");
            shoucang_image.setBackgroundResource(R.drawable.ckpl_btn_weishoucang);
        }
        shoucang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Favouriting needs a stored user with a token. Otherwise LoginActivity opens and
                // the popup stays open.
                UserInfo userInfo = SharedPrefsUtil.getUserInfo();
                if (userInfo != null && userInfo.getToken() != null) {
                    // Toggles based on the current flag; only adding is tracked with
                    // E_HOTEL_DETAIL_COLLECT.
                    if (iscollectHotel) {
                        cancelCollectHotel();

                    } else {
                        addCollectHotel();
                        Tracker.getInstance(getContext()).addLog(new LogData.Builder(getContext()).event(Event.E_HOTEL_DETAIL_COLLECT));
                    }

                    if (mPopupWindow != null)
                        mPopupWindow.dismiss();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }


            }
        });

        tel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtil.call(getActivity(), hotelInfo.getHotelPhone());


            }
        });
        weixin_haoyou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The share link carries the hotel id; it is URL-encoded and substituted into the
                // Url.SHARE_HOST format.
                String url = "http://share.hotelapp.example/#/detail?hotelid=" + hotelInfo.getHotelId();
                url = String.format(Url.SHARE_HOST, URLEncoder.encode(url));
                String imgUrl = "" ;
                // The image is the first picture of the first picture group. Any exception in that
                // chain, such as null or empty lists, leads to sharing with an empty image URL.
                try {
                    imgUrl = hotelInfo.getHotelPics().get(0).getPic().get(0).getUrl();
                    UmengShareUtils.postShareWeixinhaoyou(getString(R.string.share_content_local) + hotelInfo.getHotelName() + "  " + hotelInfo.getDetailAddr(), url, imgUrl, getActivity(), false);

                } catch (Exception e) {
                    imgUrl = "";
                    UmengShareUtils.postShareWeixinhaoyou(getString(R.string.share_content_local) + hotelInfo.getHotelName() + "  " + hotelInfo.getDetailAddr(), url, imgUrl, getActivity(), false);

                    e.printStackTrace();
                }
                Tracker.getInstance(getContext()).addLog(new LogData.Builder(getContext()).event(Event.E_HOTEL_DETAIL_WECHAT));


            }
        });
        // Works like the weixin_haoyou handler, but posts through postShareWeixinpengyouquan and
        // logs E_HOTEL_DETAIL_FRIENDS.
        weixin_weixin_pengyouquan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = "http://share.hotelapp.example/#/detail?hotelid=" + hotelInfo.getHotelId();
                String imgUrl = "" ;
                url = String.format(Url.SHARE_HOST, URLEncoder.encode(url));
                try {
                    imgUrl = hotelInfo.getHotelPics().get(0).getPic().get(0).getUrl();
                    UmengShareUtils.postShareWeixinpengyouquan(getString(R.string.share_content_local) + hotelInfo.getHotelName() + "  " + hotelInfo.getDetailAddr(), url, imgUrl, getActivity(), false);

                } catch (Exception e) {
                    imgUrl = "";
                    UmengShareUtils.postShareWeixinpengyouquan(getString(R.string.share_content_local) + hotelInfo.getHotelName() + "  " + hotelInfo.getDetailAddr(), url, imgUrl, getActivity(), false);

                    e.printStackTrace();
                }
                Tracker.getInstance(getContext()).addLog(new LogData.Builder(getContext()).event(Event.E_HOTEL_DETAIL_FRIENDS));


            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();

            }
        });
        FontManager.applyFont(popLayout);
    }

    /**
     * The content view is set on every call, so the newest popLayout is shown. The popup spans the
     * full width, sits at the bottom of contentview, and can be dismissed by an outside touch.
     */
    private void proceedHandleTitleRightAction(JoinPoint joinPoint) {
        if (mPopupWindow == null)
            mPopupWindow = new PopupWindow(getContext());
        mPopupWindow.setContentView(popLayout);
        mPopupWindow.setWindowLayoutMode(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable()); // 设置PopupWindow"后退键"取消
        mPopupWindow.showAtLocation(contentview, Gravity.BOTTOM, 0, 0);
        // The dismiss listener restores full window opacity, undoing the dimming applied just
        // below.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(false);

            }
        });
        // Dims the activity window after the popup is shown; the dismiss listener above reverses
        // it.
        setWindowAlpha(true);
        super.handleTitleRightAction();
    }

    /**
     * Runs setView only once a hotel is known; getHotelById calls it after each successful detail
     * response.
     */
    private void initView() {

        if (hotelInfo != null)
            setView(hotelInfo);


    }

    /**
     * hotelInfo.getHotelPics() must hold at least one group, because get(0) is read without a
     * check. All listeners capture the hotelInfo parameter, so they use the hotel from this call.
     */
    private void setView(final HotelInfo hotelInfo) {
        tvCsrName.setText(hotelInfo.getHotelName());
        roomPicView = new RoomPicView(getContext(), null, hotelInfo.getHotelPics().get(0).getPic());
        roomPicView.show(llPic);

        // Highlight names are joined with two spaces each; highlights A and B give "A  B  " with
        // trailing spaces. With no highlights the placeholder text stays.
        String sheshis = "暂无";
        StringBuffer s = new StringBuffer(1000);
        if (hotelInfo.getHighlights() != null &&
                hotelInfo.getHighlights().size() > 0) {
            for (int i = 0; i < hotelInfo.getHighlights().size(); i++) {
                s.append(hotelInfo.getHighlights().get(i).getName());
                s.append("  ");

            }
            sheshis = s.toString();
        }
        sheshi.setText(sheshis);


        // A negative grade shows a zero bar and "0分". Otherwise the bar rating and the text both
        // use the grade; a grade of 4 sets the rating to 4 and the text to "4分".
        if (hotelInfo == null || hotelInfo.getGrade() < 0) {
            hotelScoreBar.setVisibility(View.VISIBLE);
            hotelScoretv.setVisibility(View.VISIBLE);
            hotelScoreBar.setProgress(0);
            hotelScoretv.setText("0分");
        } else {
            hotelScoreBar.setVisibility(View.VISIBLE);
            hotelScoretv.setVisibility(View.VISIBLE);
            hotelScoreBar.setRating(hotelInfo.getGrade());
            hotelScoretv.setText(hotelInfo.getGrade() + "分");
        }

        hotelAddress.setText(hotelInfo.getDetailAddr());

        // Tapping the address opens MapRouteFragment with this hotel through addFragment.
        hotelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("hotel_model", hotelInfo);
                MapRouteFragment mapRouteFragment = new MapRouteFragment();
                mapRouteFragment.setArguments(bundle);
                addFragment(mapRouteFragment);
                Tracker.getInstance(getContext()).addLog(new LogData.Builder(getContext()).event(Event.E_HOTEL_DETAIL_ADDRESS));
            }
        });

        // Both branches keep the phone row visible; only the text differs, with a placeholder when
        // the phone is empty.
        if (TextUtils.isEmpty(hotelInfo.getHotelPhone())) {
            telView.setVisibility(View.VISIBLE);
            telLayout.setVisibility(View.VISIBLE);
            tel.setText("暂无电话");
        } else {
            telView.setVisibility(View.VISIBLE);
            telLayout.setVisibility(View.VISIBLE);
            tel.setText(hotelInfo.getHotelPhone());
        }

        telLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // telPopup is built on the first tap and reused afterwards, so it keeps the phone
                // number it was built with.
                if (telPopup == null) {
                    telPopup = new TelPopup(getActivity(), hotelInfo.getHotelPhone(), new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(false);
                        }
                    });
                }


                telPopup.showAtLocation(
                        getView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                setWindowAlpha(true);

            }
        });
        setDateText();

        // Request code 11 is matched in onActivityResult to apply the dates picked in the
        // calendar.
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent idate = new Intent(getContext(), CalendarViewActivity.class);
                idate.putExtra("date", dateInfo);
                startActivityForResult(idate, 11);

            }
        });
        // Opens CriticalFragment with the hotel and its id, and logs the comment-view event.
        scoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("hotel_model", hotelInfo);
                bundle.putSerializable("hotel_id", hotelId);
                CriticalFragment criticalFragment = new CriticalFragment();
                criticalFragment.setArguments(bundle);
                addFragment(criticalFragment);
                Tracker.getInstance(getContext()).addLog(new LogData.Builder(getContext()).event(Event.E_HOTEL_DETAIL_HOTELCOMMENT));
            }
        });

        sheshiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DesciptionFragment desciptionFragment = new DesciptionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("hotel_model", hotelInfo);
                desciptionFragment.setArguments(bundle);
                addFragment(desciptionFragment);
                Tracker.getInstance(getContext()).addLog(new LogData.Builder(getContext()).event(Event.E_HOTEL_DETAIL_INFO));
            }
        });

        // Room types are shown only when the hotel carries a list; setRoomAdapter also ignores an
        // empty list.
        List<RoomType> roomTypes = hotelInfo.getRoomTypes();
        if (roomTypes != null)
            setRoomAdapter(roomTypes);

    }

    /**
     * Builds a new room adapter on each call with data and sets it on the list, then expands the
     * first group.
     */
    private void setRoomAdapter(List<RoomType> data) {
        if (data != null&&data.size()>0) {
            roomAdapter = new RoomTypeAdapter(this, data);
            roomList.setAdapter(roomAdapter);
            if (roomList != null)
                roomList.expandGroup(0);

        }
        // At most one room type stays open: with four groups, expanding group 2 collapses groups
        // 0, 1 and 3.
        roomList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapse all but the newly expanded item
                for (int i = 0; i < roomAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        roomList.collapseGroup(i);
                    }
                }
            }
        });

    }

    /**
     * childPosition selects the price option within the room type. Both tracking events are logged
     * before the login check, so taps by logged-out users are counted too. An order needs a
     * non-empty token; otherwise LoginActivity opens.
     */
    public void createOrder(RoomType roomType, int childPosition) {


        MobclickAgent.onEvent(getContext(), "HOTEL_DETAIL_ORDER_CLICK");
        Tracker.getInstance(getContext()).addLog(new LogData.Builder(getContext()).event(Event.E_HOTEL_DETAIL_SUBMIT).append("hotelid", hotelId));
        // 生成订单
        UserInfo userInfo = SharedPrefsUtil.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
            roomtypeid = roomType.getRoomTypeId();
            // payType and promoOption are turned into strings by concatenating them with an empty
            // string, because the order map holds strings only.
            String paytype = roomType.getPriceOption().get(childPosition).getPayType() + "";
            String promoOption = roomType.getPriceOption().get(childPosition).getPromoOption() + "";
            createOrder(getCreateOrderParamsMap(roomtypeid, paytype, promoOption));
        } else {
            startActivity(new Intent(getActivity(),
                    LoginActivity.class));
        }

    }

    /**
     * The room type id of the latest order attempt, set in createOrder.
     */
    String roomtypeid;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (roomPicView != null)
            roomPicView.clearPicView();
        ButterKnife.unbind(this);


    }

    /**
     * Only request code 11, the calendar, is handled. The new dates are read from DateInfoHelper;
     * data is checked only for being non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11:
                if (getActivity().RESULT_OK == resultCode) {
                    if (data != null) {
                        dateInfo = dateInfoHelper.getDateInfo();
                        dates = dateInfo.getDates();
                        // The list holds the check-in date and every following date through
                        // check-out, so three dates give countday 2 and leavedate dates.get(2).
                        countday = dates.size() - 1;
                        startdate = dates.get(0);
                        leavedate = dates.get(countday);
                        startdateFormat = CalendarUtil.formatDate(
                                startdate, present_format);
                        leavedateFormat = CalendarUtil.formatDate(
                                leavedate, present_format);
                        // The old values are saved first because setDateText reloads startdateday
                        // and enddateday from the helper. A comparison made after that call
                        // against the fields would always find them equal and never fetch again.
                        String oldStartdateday = startdateday;
                        String oldEnddateday = enddateday;
                        setDateText();

                        String startdatetemp = CalendarUtil.formatDate(startdate, params_format);
                        String enddatetemp = CalendarUtil.formatDate(leavedate, params_format);
                        // The detail is fetched again only when the start or end date in
                        // params_format actually changed.
                        if (!TextUtils.equals(startdatetemp, oldStartdateday) || !TextUtils.equals(enddatetemp, oldEnddateday)) {
                            startdateday = startdatetemp;
                            enddateday = enddatetemp;
                            asyncRoomStatus();
                        }


                    }
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Skipped for users without a token. On a reply the flag takes the returned state and the
     * popup is rebuilt. A failure leaves the flag false and the popup as it was built.
     */
    private void asyncHotelStoreState() {
        if (SharedPrefsUtil.getUserInfo() == null || SharedPrefsUtil.getUserInfo().getToken() == null) {
            return;
        }
        Call<StoreBean> call = ApiFactory.getHotelApi().isHotelCollected(hotelId);
        call.enqueue(new Callback<StoreBean>() {
            @Override
            public void onResponse(Response<StoreBean> response, Retrofit retrofit) {
                // Every callback in this class returns here once the view is destroyed or the
                // activity is finishing, so no unbound field is touched.
                if (getView() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    StoreBean store = response.body();
                    if (store != null) {
                        iscollectHotel = store.getState();

                    }
                }
                initPopupWindow();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Logged-out users are sent to LoginActivity. On a successful reply the toast text follows the
     * returned state, while the flag is set to true. The popup is rebuilt whatever the outcome.
     */
    private void addCollectHotel() {
        if (SharedPrefsUtil.getUserInfo() == null || SharedPrefsUtil.getUserInfo().getToken() == null) {
            ActivityUtil.startActivity(getContext(), LoginActivity.class);
            return;
        }
        Call<StoreBean> call = ApiFactory.getHotelApi().addCollectionHotel(hotelInfo.getHotelId());
        call.enqueue(new Callback<StoreBean>() {
            @Override
            public void onResponse(Response<StoreBean> response, Retrofit retrofit) {
                if (getView() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    StoreBean store = response.body();
                    if (store != null && store.isSuccess()) {
                        ToastUtil.show(getContext(), store.getState() ? "已收藏" : "已取消收藏");
                        iscollectHotel = true;

                    }
                }
                initPopupWindow();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    /**
     * Has no login check of its own; the favourite click checks the token before calling it. A
     * successful reply sets the flag to false.
     */
    private void cancelCollectHotel() {
        Call<StoreBean> call = ApiFactory.getHotelApi().deleteCollectionHotel(hotelInfo.getHotelId());
        call.enqueue(new Callback<StoreBean>() {
            @Override
            public void onResponse(Response<StoreBean> response, Retrofit retrofit) {
                if (getView() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    StoreBean store = response.body();
                    if (store != null && store.isSuccess()) {
                        ToastUtil.show(getContext(), store.getState() ? "已收藏" : "已取消收藏");
                        iscollectHotel = false;
                    }
                }
                initPopupWindow();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Asks for this hotel with pictures, room types and facilities for the current stay range. The
     * first hotel in a successful, non-empty reply replaces hotelInfo and redraws the screen.
     * Every path past the view guard hides the loading dialog that asyncRoomStatus showed.
     */
    public void getHotelById() {

        HashMap<String, String> map = new HashMap<>();
        map.put(ConnectContants.START_DATE, startdateday);
        map.put(ConnectContants.END_DATE, enddateday);
        map.put(ConnectContants.HOTEL_PIC, "T");
        map.put(ConnectContants.ROOM_TYPE, "T");
        map.put(ConnectContants.FACILITY, "T");
        Call<HotelInfoList> call = ApiFactory.getHotelApi().getHotel(hotelId, 1, 1, map);
        call.enqueue(new Callback<HotelInfoList>() {
            @Override
            public void onResponse(Response<HotelInfoList> response, Retrofit retrofit) {
                if (getView() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    HotelInfoList hotelInfoList = response.body();
                    if (hotelInfoList != null) {
                        if (hotelInfoList.isSuccess()) {
                            if (hotelInfoList.getHotel() != null && hotelInfoList.getHotel().size() != 0) {
                                hotelInfo = hotelInfoList.getHotel().get(0);
                                initView();
                            } else {
                                hideLoadingDialog();
                                return;
                            }
                        }
                    }
                }
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Requests hotels for MikeApplication.cityCode. A non-empty successful list fills the grid; an
     * empty one hides the nearby section. A reply whose body reports failure changes neither the
     * view nor the flag.
     */
    public void getNearbyHotel(HashMap<String, String> map) {

        LogUtil.i("params--->" + map.toString());
        Call<HotelInfoList> call = ApiFactory.getHotelApi().getHotellist(MikeApplication.cityCode, 1, 50, map);
        call.enqueue(new Callback<HotelInfoList>() {
            @Override
            public void onResponse(Response<HotelInfoList> response, Retrofit retrofit) {
                if (getView() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    HotelInfoList hotelInfoList = response.body();
                    if (hotelInfoList != null) {
                        if (hotelInfoList.isSuccess()) {
                            // The whole list goes to setNearbyView; the heading uses its full
                            // size, while the grid shows at most three.
                            if (hotelInfoList != null && hotelInfoList.getHotel() != null && hotelInfoList.getHotel().size() > 0) {
                                setNearbyView(hotelInfoList.getHotel());
                                isHaveNearbyHotel = true;
                            } else {
                                if (nearbyView != null) {
                                    nearbyView.setVisibility(View.GONE);
                                }

                                isHaveNearbyHotel = false;
                            }
                        }
                    } else {
                        isHaveNearbyHotel = false;
                    }
                } else {
                    isHaveNearbyHotel = false;
                }

            }

            @Override
            public void onFailure(Throwable t) {
                isHaveNearbyHotel = false;
            }
        });

    }

    /**
     * asyncData builds these params right after starting the detail request, before any reply
     * arrives. So the location and the excluded hotel id are sent only when hotelInfo came from
     * the arguments.
     */
    public HashMap<String, String> getNearbyHotelParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put(ConnectContants.START_DATE, startdateday);
        map.put(ConnectContants.END_DATE, enddateday);
        if (hotelInfo != null) {
            map.put(ConnectContants.USER_LNG, hotelInfo.getLongitude() + "");
            map.put(ConnectContants.USER_LAT, "" + hotelInfo.getLatitude());
            map.put(ConnectContants.EXCLUDE_HOTEL_ID, hotelInfo.getHotelId());
        }
        map.put(ConnectContants.HOTEL_PIC, "T");
        map.put(ConnectContants.RANGE, "3000");
        map.put(ConnectContants.SEARCHTYPE, "0");

        // isLocate is "T" only when the selected city is the one the device is actually in.
        if (TextUtils.equals(MikeApplication.cityCode, MikeApplication.realCityCode)) {
            map.put(ConnectContants.isLocate, "T");

        } else {
            map.put(ConnectContants.isLocate, "F");
        }
        return map;
    }


    /**
     * For seven nearby hotels the heading is formatted with 7, while NearByAdapter shows three
     * cells.
     */
    private void setNearbyView(List<HotelInfo> hotelInfos) {
        if (hotelInfos == null || hotelInfos.size() == 0) {
            nearbyView.setVisibility(View.GONE);
        } else {
            nearbyView.setVisibility(View.VISIBLE);
            nearbyHotel.setText(getResources().getString(R.string.nearby_hotel, hotelInfos.size()));
            NearByAdapter nearByAdapter = new NearByAdapter(hotelInfos, getContext());
            nearbyGridview.setAdapter(nearByAdapter);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * 窗口透明度设置
     */
    final void setWindowAlpha(boolean transparent) {
        if (getActivity()==null)
            return;
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        if (transparent) {
            wl.alpha = 0.5f;
        } else {
            wl.alpha = 1.0f;
        }
        window.setAttributes(wl);
    }

    private TelPopup telPopup;

    /**
     * Backs the nearby grid. getItem returns null and getItemId returns 0, so rows read hotelInfos
     * directly by position.
     */
    class NearByAdapter extends BaseAdapter {

        private List<HotelInfo> hotelInfos = null;
        Context mContext;

        public NearByAdapter(List<HotelInfo> hotelInfos, Context context) {
            this.hotelInfos = hotelInfos;
            this.mContext = context;

        }

        /**
         * Shows at most three hotels: a size of 5 gives 3, a size of 2 gives 2, and a null or
         * empty list gives 0.
         */
        @Override
        public int getCount() {
            int i = 0;
            if (hotelInfos != null && hotelInfos.size() > 0) {
                if (hotelInfos.size() < 3)
                    i = hotelInfos.size();
                else
                    i = 3;
            }
            return i;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled through the ViewHolder kept in the view's tag. Fonts are applied only
         * when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.nearby_hotel_detail_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                FontManager.applyFont(convertView);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final HotelInfo hotel = hotelInfos.get(position);

            if (hotel != null) {
                holder.tvHotelName.setText(hotel.getHotelName());
                holder.tvPrice.setText(hotel.getPrice() + "");
                String beanmessage;
                // Distances over 1000 go through UnitUtil.mToKm into the km string. Up to 1000 the
                // value is rounded into the m string, so 999.6 shows as 1000 with the m string.
                double range = hotel.getDistance();
                if (range > 1000) {
                    double km = UnitUtil.mToKm((float) range);

                    beanmessage = mContext
                            .getString(R.string.away_from_you_km_map,
                                    km);
                } else {
                    beanmessage = mContext
                            .getString(R.string.away_from_you_m_map,
                                    Math.round(range));
                }
                holder.tvDistance.setText(beanmessage);
                // The thumbnail is the resized first picture of the first group. Any failure,
                // including missing lists, shows the default drawable.
                try {
                    String uri = ImageUtil.resizeImageUrl(mContext,hotel.getHotelPics().get(0)
                            .getPic().get(0).getUrl());
                    ImageUtil.disaplayImage(uri,
                            holder.ivHotel);
                } catch (Exception e) {
                    holder.ivHotel.setImageResource(R.drawable.home_pic_jinritejia_default);
                }
                // A tap writes the current stay dates into the hotel object held in the list, then
                // opens HotelDetailActivity with it as "hotel_model".
                holder.layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (hotel != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("HOTEL_ID", hotel.getHotelId());
                            MobclickAgent.onEvent(NearByAdapter.this.mContext,
                                    "HOME_HOTEL_CLICK", map);
                            Tracker.getInstance(getContext()).addLog(new LogData.Builder(getContext()).event(Event.E_HOTEL_DETAIL_NEARESTDISPLAY).append("hotelid", hotel.getHotelId()));

                            Bundle bun = new Bundle();
                            hotel.setStartDate(startdateday);
                            hotel.setEndDate(enddateday);
                            bun.putSerializable("hotel_model", hotel);
                            ActivityUtil.startActivity(mContext, HotelDetailActivity.class, bun);
                        }
                    }
                });

            }
            return convertView;
        }


        /**
         * Holds one row's views; ButterKnife fills them in the constructor from the inflated row.
         */
        class ViewHolder {
            @Bind(R.id.priceNum)
            TextView tvPrice;
            @Bind(R.id.hotelName)
            TextView tvHotelName;
            @Bind(R.id.distance)
            TextView tvDistance;
            @Bind(R.id.frameLayout)
            FrameLayout layout;
            @Bind(R.id.hotelImage)
            ImageView ivHotel;

            ViewHolder(View view) {

                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows the loading dialog that the getHotelById callbacks hide.
     */
    private void asyncRoomStatus() {
        showLoadingDialog(true);
        getHotelById();

    }

    /**
     * Loads the stay dates from DateInfoHelper first, so both requests use them. It then starts
     * the detail and nearby requests without waiting for either.
     */
    public void asyncData() {
        startdateday = dateInfoHelper.getStartdateday();
        enddateday = dateInfoHelper.getEnddateday();
        asyncRoomStatus();
        getNearbyHotel(getNearbyHotelParams());
    }

    /**
     * Refreshes the request dates from the helper and the shown range from dateInfo. Four dates,
     * for example, show the first and last day and "共3晚".
     */
    public void setDateText() {
        startdateday = dateInfoHelper.getStartdateday();
        enddateday = dateInfoHelper.getEnddateday();
        List<Date> list = dateInfo.getDates();
        startdateFormat = CalendarUtil.formatDate(
                list.get(0), present_format);
        leavedateFormat = CalendarUtil.formatDate(
                list.get(list.size() - 1), present_format);
        countday = list.size() - 1;

        String text = getString(R.string.start_leave_date_format_title3,
                startdateFormat, leavedateFormat);
        SpannableString span = new SpannableString(
                text);
        roomDate.setText(span.toString());
        countdayTv.setText("共" + countday + "晚");
    }

    /**
     * The default dialog is hidden in both callbacks. A successful order opens OrderPayActivity
     * with request code 1; a rejected one shows the server's error message in a dialog.
     */
    private void createOrder(HashMap<String, String> map) {
        showDefaultDialog();
        OrderHelper.creatOrderByRoomType(hotelInfo.getHotelId(), map, new OrderHelper.OrderListener() {
            @Override
            public void onSuccess(Object object) {
                Order order = (Order) object;
                if (order.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EXTRA_ORDER", order);
                    ActivityUtil.startActivityForResult(getActivity(), OrderPayActivity.class, 1, bundle, false);
                } else {
                    showHintDialog(order.getErrmsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                hideDefaultDialog();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(getContext(), errorMsg, Toast.LENGTH_LONG);
                hideDefaultDialog();
            }
        });


    }

    /**
     * A stored user is required, because its phone is read without a check; createOrder checks the
     * token first. contacts is sent empty, and the user's location is added only when
     * MapLocationProvider has a current position.
     */
    private HashMap<String, String> getCreateOrderParamsMap(String roomtypeid, String payType, String promoOption) {
        HashMap<String, String> paramsMap = new HashMap<>();
        String phone = SharedPrefsUtil.getUserInfo().getPhone();
        paramsMap.put("beginTime", startdateday);
        paramsMap.put("endTime", enddateday);
        paramsMap.put("roomTypeId", roomtypeid);
        paramsMap.put("contacts", "");
        paramsMap.put("contactsPhone", phone);
        paramsMap.put("type", payType);
        paramsMap.put("promoOption", promoOption);
        if (MapLocationProvider.currentLatLng != null) {
            paramsMap.put(ConnectContants.USER_LAT, MapLocationProvider.currentLatLng.latitude + "");
            paramsMap.put(ConnectContants.USER_LNG, MapLocationProvider.currentLatLng.longitude + "");
        }
        return paramsMap;
    }

}
