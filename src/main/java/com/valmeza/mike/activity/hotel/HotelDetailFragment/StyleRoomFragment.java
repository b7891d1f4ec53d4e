/*
 * Shows one themed room type of a hotel. It reads the room, the hotel and the stay dates from the
 * fragment arguments, then fills in the prices, banner image, blurred background, facility lists
 * and a title carrying the stay's dates. A popup opened from the title's right action offers
 * favoriting, calling the hotel and two share targets. Its label follows a favorite flag that is
 * fetched at start and updated by the add and remove requests, each of which rebuilds the popup
 * layout. The create button sends a user with no stored profile to login; otherwise it posts an
 * order and opens payment on success.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.Infrastructure;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.RoomStateType;
import com.valmeza.mike.bean.StoreBean;
import com.valmeza.imike.orderCenter.OrderHelper;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.order.OrderPayActivity;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.ApplyBlur;
import com.valmeza.mike.util.CalendarUtil;
import com.valmeza.mike.util.CheckUtil;
import com.valmeza.mike.util.FacilityUtil;
import com.valmeza.mike.util.FileUtils;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.util.UmengShareUtils;
import com.valmeza.mike.view.RoomFacilitiesView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class StyleRoomFragment extends BaseFragment {
    @Bind(R.id.bottom)
    RelativeLayout bottom;
    @Bind(R.id.image_banner)
    ImageView imageBanner;
    @Bind(R.id.room_bg)
    RelativeLayout roomBg;
    @Bind(R.id.roomfacilitiesview)
    RoomFacilitiesView roomfacilitiesview;
    @Bind(R.id.create_style_room)
    TextView createStyleRoom;
    @Bind(R.id.yuan)
    TextView yuan;
    @Bind(R.id.top)
    LinearLayout top;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.mike_money)
    TextView mikeMoney;
    @Bind(R.id.bottom_line)
    View bottomLine;
    /**
     * Kept as the anchor that handleTitleRightAction uses to show the popup at the bottom of the
     * screen.
     */
    View rootView;
    private RoomStateType roomStateType;
    private HotelInfo hotelInfo;
    /**
     * Stay dates are digit strings. formatDate reads characters 4 to 8 as month and day, and the
     * title appends six zeros before counting days, so eight-digit year-month-day values are
     * expected.
     */
    private String endDate;
    private String startDate;
    private String bedType;//床型

    /**
     * Rebuilt from scratch by initFacilityData and read by index in RoomFacilityAdapter, so it
     * must be filled before that adapter is set.
     */
    private List<Infrastructure> facilitys;//设施集合
    /**
     * Each initPopupWindow call inflates a new layout into this field; the popup shows it the next
     * time it is opened, because handleTitleRightAction sets it as content again.
     */
    private View popLayout = null;
    public PopupWindow mPopupWindow;//分享和收藏的pop
    /**
     * Decides both the favorite label in the popup and which request a tap on it sends. It starts
     * false and is changed only by the server callbacks.
     */
    private boolean iscollectHotel = false;//是否收藏

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_style_room, container, false);
        ButterKnife.bind(this, rootView);
        // The order of calls matters. initData writes into bound views, so ButterKnife.bind must
        // come first, and asyncHotelStoreState reads the hotelInfo that initData sets. The popup
        // is first built with the flag still false; the favorite-state response rebuilds it later.
        initData();
        asyncHotelStoreState();
        initPopupWindow();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // The popup is dismissed before the view goes away so its window does not outlive its
        // anchor. Nulling it makes the next open create a fresh PopupWindow.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void initData() {
        // Each argument is optional; a missing key leaves that field unchanged, which is null on a
        // new instance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("date_end")) {
                endDate = bundle.getString("date_end");
            }
            if (bundle.containsKey("date_start")) {
                startDate = bundle.getString("date_start");
            }
            if (bundle.containsKey("EXTRA_ROOM_TYPE_BEAN")) {
                roomStateType = (RoomStateType) bundle.getSerializable("EXTRA_ROOM_TYPE_BEAN");
            }
            if (bundle.containsKey("hotel_model")) {
                hotelInfo = (HotelInfo) bundle.getSerializable("hotel_model");
            }

        }

        // Without a room type, no price, facility list or image is set, and the views keep
        // whatever the layout defines.
        if (roomStateType != null) {
            initFacilityData();
            // Appending an empty string turns the numeric room price into text.
            mikeMoney.setText(roomStateType.getRoomtypeprice() + "");
            //利用setFlags实现中间划线效果。
            money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // This second price is drawn with a strike-through (flag set above) and prefixed with
            // a fixed character, so it shows beside the room price as a crossed-out value.
            money.setText("\uffe5" + roomStateType.getRoomtypepmsprice());

            roomfacilitiesview.initStyleRoomView();

            // The chained lookup takes the first picture of the first picture group. Null or empty
            // lists throw here, and catching Throwable turns that into a log line, leaving both
            // the banner and the background unset.
            try {
                String imgUrl = roomStateType.getRoomtypepic().get(0).getPic().get(0).getUrl();
                LogUtil.i("主题房图片--" + imgUrl);
                // The banner shows the image directly, while the same URL is loaded a second time
                // to get a bitmap for the blurred background.
                ImageUtil.disaplayImage(imgUrl, imageBanner);
                // This is an asynchronous load. The blur runs only when a bitmap actually came back
                // and the view is still bound.
                ImageLoader.getInstance().loadImage(imgUrl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null && roomBg != null && getContext() != null) {
                            ApplyBlur.getInstance(getContext()).blur(loadedImage, roomBg);
                        }
                    }
                });
            } catch (Throwable e) {
                LogUtil.i("主题房图片--" + e.getMessage());
            }
        }

    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        // The title name is set only when a room type came in the arguments. The hint combines the
        // start and end dates in month-day form with the day count that CalendarUtil computes from
        // both dates, each padded to fourteen digits with six zeros.
        CommonTitle title = new CommonTitle();
        if (roomStateType != null)
            title.setTitle(roomStateType.getRoomtypename());
        title.setLeftActionImage(R.drawable.fanhui);
        title.setRightActionImage(R.drawable.ckfxlb_btn_gengduo);
        // 补充日期到标题栏
        String typeda = getString(R.string.start_leave_date_format_hotel_title, formatDate(startDate), formatDate(endDate),
                CalendarUtil.getInstance().betweenSomeDay(startDate + "000000", endDate + "000000"));
        title.setTitleHint(typeda);
        return title;
    }
    @Override
    protected void handleTitleLeftAction() {
        // Back navigation is left entirely to the base fragment.
        super.handleTitleLeftAction();
    }

    private void initPopupWindow() {
        // Inflated with no parent because a PopupWindow hosts it; its width and height come from
        // setWindowLayoutMode in handleTitleRightAction.
        popLayout = LayoutInflater.from(getActivity()).inflate(R.layout.umeng_share_pop, null);
        LinearLayout shoucang = (LinearLayout) popLayout.findViewById(R.id.shoucang);
        LinearLayout tel = (LinearLayout) popLayout.findViewById(R.id.tel);
        LinearLayout weixin_haoyou = (LinearLayout) popLayout.findViewById(R.id.weixin_haoyou);
        LinearLayout weixin_weixin_pengyouquan = (LinearLayout) popLayout.findViewById(R.id.weixin_weixin_pengyouquan);
        TextView cancel = (TextView) popLayout.findViewById(R.id.cancel);
        TextView shoucang_tv = (TextView) popLayout.findViewById(R.id.shoucang_tv);
        ImageView shoucang_image = (ImageView) popLayout.findViewById(R.id.shoucang_image);//收藏的图片
        // The label and icon are fixed when the layout is built, so changing iscollectHotel alone
        // does not update them; that is why every favorite callback calls initPopupWindow again.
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
                // The request is chosen from the flag at the moment of the tap. The popup closes
                // immediately, before the server answers.
                if (iscollectHotel) {
                    cancelCollectHotel();
                } else {
                    addCollectHotel();
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the phone number taken from the hotel passed in the arguments.
                ActivityUtil.call(getActivity(), hotelInfo.getHotelphone());
            }
        });
        weixin_haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imgUrl;
                // Sharing still goes ahead when the hotel has no first picture: the catch repeats
                // the call with an empty image URL. The text is the share string, the hotel name,
                // two spaces and the address; the link is HTML_HOST plus "hotel?hotelId=" and the
                // hotel id.
                try {
                    imgUrl = hotelInfo.getHotelpic().get(0).getPic().get(0).getUrl();
                    UmengShareUtils.postShareWeixinhaoyou(getString(R.string.share_content_local) + hotelInfo.getHotelname() + "  " + hotelInfo.getDetailaddr(), Url.HTML_HOST + "hotel?hotelId=" + hotelInfo.getHotelid(), imgUrl, getActivity(), false);
                } catch (Exception e) {
                    imgUrl = "";
                    UmengShareUtils.postShareWeixinhaoyou(getString(R.string.share_content_local) + hotelInfo.getHotelname() + "  " + hotelInfo.getDetailaddr(), Url.HTML_HOST + "hotel?hotelId=" + hotelInfo.getHotelid(), imgUrl, getActivity(), false);
                    e.printStackTrace();
                }
            }
        });
        weixin_weixin_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imgUrl;
                // Same fallback as the previous share item, but sent through the other share
                // method with identical text, link and image.
                try {
                    imgUrl = hotelInfo.getHotelpic().get(0).getPic().get(0).getUrl();
                    UmengShareUtils.postShareWeixinpengyouquan(getString(R.string.share_content_local) + hotelInfo.getHotelname() + "  " + hotelInfo.getDetailaddr(), Url.HTML_HOST + "hotel?hotelId=" + hotelInfo.getHotelid(), imgUrl, getActivity(), false);
                } catch (Exception e) {
                    imgUrl = "";
                    UmengShareUtils.postShareWeixinpengyouquan(getString(R.string.share_content_local) + hotelInfo.getHotelname() + "  " + hotelInfo.getDetailaddr(), Url.HTML_HOST + "hotel?hotelId=" + hotelInfo.getHotelid(), imgUrl, getActivity(), false);
                    e.printStackTrace();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
            }
        });
        // The custom font is applied to the whole popup tree once for each rebuilt layout.
        FontManager.applyFont(popLayout);
    }

    @Override
    protected void handleTitleRightAction() {
        // One PopupWindow is reused across opens. Its content is reset every time, so a layout
        // rebuilt since the last open replaces the old one.
        if (mPopupWindow == null)
            mPopupWindow = new PopupWindow(getActivity());
        mPopupWindow.setContentView(popLayout);
        mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A background drawable, together with outside-touchable and focusable, lets a tap outside
        // the popup or the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Anchored to the fragment's root view at the bottom edge; width fills the parent and
        // height wraps the content.
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        super.handleTitleRightAction();
    }

    /**
     * 格式化顶部显示时间 (MM-dd)
     */
    private String formatDate(String mDate) {
        // For an eight-digit year-month-day string, characters 4 to 6 are the month and 6 to 8 the
        // day, so the result reads MM-dd. A shorter string throws StringIndexOutOfBoundsException.
        String mm = mDate.substring(4, 6);
        String dd = mDate.substring(6, 8);
        String formatDate = mm + "-" +
                dd;
        return formatDate;
    }

    @OnClick(R.id.create_style_room)
    public void setCreateStyleRoom() {
        // With no stored user, the login screen is opened with request code 0. Only those of the
        // hosting activity's extras for source type, hotel id and origin that are present are
        // copied into its bundle.
        if (SharedPreferrdUtils.getUserInfo() == null) {
            Bundle be = new Bundle();
            if (getActivity().getIntent().getExtras().containsKey("comefromtype"))
                be.putString("comefromtype", getActivity().getIntent().getExtras().getString("comefromtype"));
            if (getActivity().getIntent().getExtras().containsKey("hotel_id"))
                be.putString("hotel_id", getActivity().getIntent().getExtras().getString("hotel_id"));
            if (getActivity().getIntent().getExtras().containsKey("comefrom"))
                be.putString("comefrom", getActivity().getIntent().getExtras().getString("comefrom"));
            ActivityUtil.jump(getActivity(), LoginActivity.class, 0, be);
        } else {
            // A logged-in user goes straight to order creation with a freshly built parameter map.
            createOrder(getCreateOrderParamsMap());
        }
    }

    /**
     * 提交订单数据
     */
    private void createOrder(HashMap<String, String> map) {
        // The progress dialog is shown before the request and hidden again in both the success and
        // the error callback.
        showDefaultDialog();
        LogUtil.i("主题酒店下单--" + hotelInfo.getHotelid() + "&" + roomStateType.getRoomtypeid() + "&2&" + hotelInfo.getStartdate() + "&" + hotelInfo.getLeavedate() + "&1&" + map.toString());
        // The order uses the fragment's own start and end dates, the same ones shown in the title,
        // together with the hotel id and the room type id.
        OrderHelper.creatOrderByRoomType2(hotelInfo.getHotelid(), roomStateType.getRoomtypeid(), 2, startDate, endDate, 1, null, null, map, new OrderHelper.OrderListener() {
            @Override
            public void onSuccess(Object object) {
                // The cast assumes the success callback delivers an Order; any other object would
                // throw ClassCastException here.
                Order order = (Order) object;
                hideDefaultDialog();
                // A successful order is handed to the payment screen under the key EXTRA_ORDER
                // with request code 1; otherwise the server's error message is shown as a toast.
                if (order.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EXTRA_ORDER", order);
                    ActivityUtil.jump(getContext(), OrderPayActivity.class, 1, bundle);
                } else {
                    ToastUtil.show(getContext(), order.getErrmsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                hideDefaultDialog();

                ToastUtil.show(getContext(), errorMsg, 1);
            }
        });


    }

    /**
     * 生成创建order的参数
     *
     * @return
     */
    private HashMap<String, String> getCreateOrderParamsMap() {
        // Most keys are sent as empty strings, so each is present in the request. ordermethod is
        // always "5", and spreaduser is copied from the hotel.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("begintime", "");
        paramsMap.put("endtime", "");
        paramsMap.put("hideorder", "");
        paramsMap.put("breakfastnum", "");
        paramsMap.put("contacts", "");
        paramsMap.put("contactsphone", "");
        paramsMap.put("contactsemail", "");
        paramsMap.put("contactsweixin", "");
        paramsMap.put("note", "");
        paramsMap.put("spreaduser", hotelInfo.getSpreaduser());
        paramsMap.put("ordermethod", "5");
        paramsMap.put("promotion", "");
        paramsMap.put("couponno", "");
        paramsMap.put("quickuserid", "");
        paramsMap.put("checkinuser", "");
        // Latitude and longitude are added only when a current position is known, while the four
        // encoded device identifiers from FileUtils are always added.
        if (MapLocationProvider.currentLatLng != null) {
            paramsMap.put(ConnectContants.USER_LAT, MapLocationProvider.currentLatLng.latitude + "");
            paramsMap.put(ConnectContants.USER_LNG, MapLocationProvider.currentLatLng.longitude + "");
        }
        paramsMap.put(ConnectContants.DEVICE_IMEI, FileUtils.ENCODED_IMEI);
        paramsMap.put(ConnectContants.SIM_SN, FileUtils.ENCODED_SIM_SN);
        paramsMap.put(ConnectContants.WIFI_MAC_ADDRESS, FileUtils.ENCODED_WIFI_MAC_ADDRESS);
        paramsMap.put(ConnectContants.BLUE_MAC_ADDRESS, FileUtils.ENCODED_BLUE_MAC_ADDRESS);

        return paramsMap;
    }

    /**
     * 初始化设施数据
     */
    private void initFacilityData() {
        // Merges the basic and the value-added facilities into one Infrastructure list, basic ones
        // first. An entry is kept only if FacilityUtil recognizes its id. Value-added items are
        // copied into the same type by id and name, and duplicates are not removed.
        facilitys = new ArrayList<>();

        if (roomStateType.getInfrastructure() != null) {
            for (int i = 0; i < roomStateType.getInfrastructure().size(); i++) {
                if (FacilityUtil.isHaveFacility(roomStateType.getInfrastructure().get(i).getInfrastructureid())) {
                    Infrastructure facility = new Infrastructure();
                    facility.setInfrastructureid(roomStateType.getInfrastructure().get(i).getInfrastructureid());
                    facility.setInfrastructurename(roomStateType.getInfrastructure().get(i).getInfrastructurename());
                    facilitys.add(facility);
                }
            }
        }
        if (roomStateType.getValueaddedfa() != null) {
            for (int j = 0; j < roomStateType.getValueaddedfa().size(); j++) {
                if (FacilityUtil.isHaveFacility(roomStateType.getValueaddedfa().get(j).getValueaddedfaid())) {
                    Infrastructure facility = new Infrastructure();
                    facility.setInfrastructureid(roomStateType.getValueaddedfa().get(j).getValueaddedfaid());
                    facility.setInfrastructurename(roomStateType.getValueaddedfa().get(j).getValueaddedfaname());
                    facilitys.add(facility);
                }
            }
        }
        // Runs after facilitys is complete, because setRoomMsg reads it to decide which lists to
        // show.
        setRoomMsg();//添加面积,浴室,床型,床宽

    }

    /**
     * 添加一些固定的设施
     */
    public void setRoomMsg() {
        // Builds up to four fixed entries with ids "1" to "4", which RoomMsgAdapter maps to its
        // four icons.
        List<Infrastructure> msgList = new ArrayList<Infrastructure>();

        //面积
        String area = "约" + roomStateType.getArea() + "平米";
        //浴室
        String bathroomtype = roomStateType.getBathroomtype();
        //床型
        String bedtypename = roomStateType.getBedtypename();
        //床宽
        String bedlength = roomStateType.getBedlength();
        // The area text always has fixed words around the number, so whether this entry appears
        // depends on the numeric area: an area of 0 gives no entry.
        if (!CheckUtil.isEmpty(area) && roomStateType.getArea() != 0.0f && roomStateType.getArea() != 0) {
            Infrastructure msg = new Infrastructure();
            msg.setInfrastructureid("1");
            msg.setInfrastructurename(area);

            msgList.add(msg);
        }
        if (!CheckUtil.isEmpty(bathroomtype)) {
            Infrastructure msg = new Infrastructure();
            msg.setInfrastructureid("2");
            msg.setInfrastructurename(bathroomtype);
            msgList.add(msg);
        }
        if (!CheckUtil.isEmpty(bedtypename)) {
            Infrastructure msg = new Infrastructure();
            msg.setInfrastructureid("3");
            msg.setInfrastructurename(bedtypename);
            msgList.add(msg);
        }
        if (!CheckUtil.isEmpty(bedlength)) {
            Infrastructure msg = new Infrastructure();
            msg.setInfrastructureid("4");
            msg.setInfrastructurename(bedlength);
            msgList.add(msg);
        }
        // The whole view is hidden only when both lists are empty; otherwise each empty list is
        // hidden on its own. For example, with no facilities but a bed type, the view stays
        // visible and only the icon list is gone.
        if ((msgList != null && msgList.size() > 0) || (facilitys != null && facilitys.size() > 0)) {
            roomfacilitiesview.setVisibility(View.VISIBLE);
            if (msgList != null && msgList.size() > 0) {
                roomfacilitiesview.getBedMsg().setAdapter(new RoomMsgAdapter(msgList));
            } else {
                roomfacilitiesview.getBedMsg().setVisibility(View.GONE);
            }
            if (facilitys != null && facilitys.size() > 0) {
                roomfacilitiesview.getBedIcon().setAdapter(new RoomFacilityAdapter());
            } else {
                roomfacilitiesview.getBedIcon().setVisibility(View.GONE);
            }
        } else {
            roomfacilitiesview.setVisibility(View.GONE);
        }

    }

    /**
     * 收藏酒店
     */
    private void addCollectHotel() {
        // Sends the add-favorite request. A response arriving after the fragment has left its
        // activity is ignored, and a failure changes nothing.
        retrofit.Call<StoreBean> call = ApiFactory.getHotelApi().addCollectionHotel(hotelInfo.getHotelid());
        call.enqueue(new Callback<StoreBean>() {
            @Override
            public void onResponse(Response<StoreBean> response, Retrofit retrofit) {
                if (getActivity() == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    StoreBean stor = response.body();
                    if (stor != null && stor.isSuccess()) {
                        // The toast text follows the state returned by the server, while the flag
                        // is set to true whatever that state says.
                        ToastUtil.show(getActivity(), stor.getState() ? "已收藏" : "已取消收藏");
                        iscollectHotel = true;
                    }
                }
                // The popup is rebuilt on any response that reaches this point, even an
                // unsuccessful one, so its label always matches the current flag.
                initPopupWindow();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 取消收藏对象
     */
    private void cancelCollectHotel() {
        // Mirror of addCollectHotel: on a successful response the flag is set to false and the
        // popup is rebuilt.
        retrofit.Call<StoreBean> call = ApiFactory.getHotelApi().deleteCollectionHotel(hotelInfo.getHotelid());

        call.enqueue(new Callback<StoreBean>() {
            @Override
            public void onResponse(Response<StoreBean> response, Retrofit retrofit) {
                if (getActivity() == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    StoreBean stor = response.body();
                    if (stor != null && stor.isSuccess()) {
                        ToastUtil.show(getActivity(), stor.getState() ? "已收藏" : "已取消收藏");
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
     * 获取收藏状态
     */
    private void asyncHotelStoreState() {
        // Without a user or a token no request is made, and the flag stays false.
        if (SharedPreferrdUtils.getUserInfo() == null || SharedPreferrdUtils.getUserInfo().getToken() == null)
            return;
        retrofit.Call<StoreBean> call = ApiFactory.getHotelApi().isHotelCollected(hotelInfo.getHotelid());
        call.enqueue(new Callback<StoreBean>() {
            @Override
            public void onResponse(Response<StoreBean> response, Retrofit retrofit) {
                if (getActivity() == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    StoreBean stor = response.body();
                    if (stor != null && stor.isSuccess()) {
                        // The server's state becomes the flag, and only a successful answer
                        // rebuilds the popup.
                        iscollectHotel = stor.getState();
                        // 按收藏状态刷新弹窗
                        initPopupWindow();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * 房间设施
     */
    class RoomFacilityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return facilitys.size();
        }

        @Override
        public Object getItem(int position) {
            return facilitys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as is; the font is applied only on first inflation. The
            // item layout's root must be a TextView for the cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_room_facility, parent, false);
                FontManager.applyFont(convertView);
            }
            TextView item = (TextView) convertView;
            item.setText(facilitys.get(position).getInfrastructurename());
            item.setTextColor(getResources().getColor(R.color.color_d1d1d1));
            // Each item gets the gray icon that FacilityUtil returns for its id, placed at the
            // left of the text.
            Drawable drawable = FacilityUtil.getDrawableForGray(getActivity(), facilitys.get(position).getInfrastructureid());
            item.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            return item;
        }
    }

    /**
     * 只包含房间的面积、浴室、床型、床宽
     */
    class RoomMsgAdapter extends BaseAdapter {
        /**
         * Holds the list passed in. getItem returns null, so the list itself is the only way to
         * reach the entries.
         */
        List<Infrastructure> msgList = new ArrayList<Infrastructure>();
        public RoomMsgAdapter(List<Infrastructure> list){
            msgList = list;
        }
        @Override
        public int getCount() {
            return msgList == null ? 0 : msgList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_room_facility, parent, false);
                FontManager.applyFont(convertView);
            }
            TextView item = (TextView) convertView;
            item.setText(msgList.get(position).getInfrastructurename());

            String id = msgList.get(position).getInfrastructureid();
            // Ids "1" to "4", set in setRoomMsg, each pick their own left icon.
            if (id.equals("1")) {//面积
                item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.r1g, 0, 0, 0);
            } else if (id.equals("2")) {//浴室
                item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.r2g, 0, 0, 0);
            } else if (id.equals("3")) {//床型
                item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.r3g, 0, 0, 0);
            } else if (id.equals("4")) {//床宽
                item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.r4g, 0, 0, 0);
            }
            item.setTextColor(getResources().getColor(R.color.color_d1d1d1));
            return item;
        }
    }
}
