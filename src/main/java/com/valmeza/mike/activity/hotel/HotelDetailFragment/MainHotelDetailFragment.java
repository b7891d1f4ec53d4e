/*
 * Drives the hotel detail screen. It reads the hotel and score held by the hosting
 * HotelDetailActivity and fills the header with name, picture, rating, address, picture count and
 * date hint. It also hosts four child pages in a ViewPager that is kept in step with a RadioGroup.
 * onAttach must run first to capture the activity, onCreate builds the page list that initView
 * hands to the adapter, and onCreateView binds the views, fills them and starts the network calls.
 * Retrofit callbacks share mutable state with the UI: the collected flag sets the first row of the
 * share popup, and the nearby-hotel result sets whether nearbyView shows on page 0. A calendar
 * result returned under request code 11 updates the dates on the rooms page.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelInfoList;
import com.valmeza.imike.model.HotelPic;
import com.valmeza.imike.model.HotelScore;
import com.valmeza.imike.model.Image;
import com.valmeza.imike.model.Store;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.hotel.CalendarViewActivity;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.hotel.HotelImageActivity;
import com.valmeza.mike.activity.hotel.HotelMapListActivity;
import com.valmeza.mike.activity.hotel.MapRouteActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.adapter.MyFragmentPagerAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CheckUtil;
import com.valmeza.mike.util.DateUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.util.UmengShareUtils;
import com.valmeza.mike.util.UnitUtil;
import com.valmeza.mike.view.dragtoplayout.DragTopLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The widget fields below are filled by ButterKnife.bind in onCreateView and set back to null by
 * ButterKnife.unbind in onDestroyView, so callbacks that arrive later must check them for null.
 */
public class MainHotelDetailFragment extends BaseFragment {

    @Bind(R.id.hotel_scoretv)
    TextView hotelScoretv;
    @Bind(R.id.descriptionfragment_bt)
    RadioButton descriptionfragmentBt;
    @Bind(R.id.hotel_viewpage)
    ViewPager hotelViewpage;
    @Bind(R.id.hotel_detail_fragment_radiogroup)
    RadioGroup hotelDetailFragmentRadiogroup;
    @Bind(R.id.hotel_pic_num)
    TextView hotelPicNum;
    @Bind(R.id.hotel_address)
    TextView hotelAddress;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.mapfotelroutefragment_bt)
    RadioButton mapfotelroutefragmentBt;
    @Bind(R.id.hotel_fangxin_bt)
    RadioButton hotelFangxinBt;
    @Bind(R.id.hotel_scoreBar)
    RatingBar hotelScoreBar;
    @Bind(R.id.hotel_image)
    ImageView hotelImage;
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.hotel_hint)
    LinearLayout hotelHint;
    @Bind(R.id.criticalfragment_bt)
    RadioButton criticalfragmentBt;
    @Bind(R.id.nearbyView)
    LinearLayout nearbyView;
    @Bind(R.id.drag_layout)
    DragTopLayout dragLayout;
    @Bind(R.id.nearbyHotel)
    TextView nearbyHotel;
    /**
     * Root view inflated in onCreateView; handleTitleRightAction uses it as the anchor when it
     * shows the popup at the bottom.
     */
    View contentview;
    /**
     * Stay dates last reported by the rooms page; initializeTitle shows them as the title hint
     * only when this is non-empty.
     */
    public String titledate;
    public String hotelId;

    CommonTitle homeTitle;
    /**
     * Host activity cast in onAttach; the cast throws ClassCastException if the fragment is
     * attached to any other activity. Its hotelInfo is read throughout, so it must be set before
     * onCreateView.
     */
    public HotelDetailActivity activity;
    /**
     * 酒店房型
     **/
    HotelRoomsFragment hotelRoomsFragment;
    /**
     * 酒店详情页
     **/
    DesciptionFragment desciptionFragment;
    /**
     * 酒店地理位置
     **/
    MapHotelRouteFragment mapHotelRouteFragment;
    /**
     * 酒店评论
     **/
    CriticalFragment criticalFragment;

    /**
     * Created on the first tap of the title's right action and reused afterwards; the click
     * handlers dismiss it only once it exists.
     */
    public PopupWindow mPopupWindow;
    /**
     * Page list in adapter order: rooms 0, description 1, critical 2, map 3. The tab switch in
     * initView and changeFragment both depend on these indices.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Index of the page now shown. It starts at 0 so the rooms tab is checked on first display,
     * and the nearby callback reads it to decide whether the nearby bar is visible.
     */
    private int currIndex = 0;

    @Override
    public void onAttach(Activity activity) {
        // Stores the host before any view callback, so that onCreateView and the title setup can
        // read activity.hotelInfo.
        super.onAttach(activity);
        this.activity = (HotelDetailActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching it to the container; the fragment manager adds the returned
        // view itself.
        contentview = inflater.inflate(R.layout.main_hotel_detail_fragment, container, false);
        FontManager.applyFont(contentview);
        // Binding must come before initView, which reads the bound widgets; the font is applied to
        // the whole tree first.
        ButterKnife.bind(this, contentview);
        initView();
        // The popup is built right away with the not-collected label, and asyncHotelStoreState
        // rebuilds it once the real collected state arrives.
        asyncHotelStoreState();
        getNearbyHotel(getNearbyHotelParams());
        initPopupWindow();

        return contentview;
    }

    @Override
    @Nullable
    protected CommonTitle initializeTitle() {
        // Sets up back and more icons and the hotel name. Only when titledate is non-empty does it
        // add the hint and put the brown arrow to the right of tvCsrNameHint, with 2 dp padding.
        homeTitle = new CommonTitle();
        homeTitle.setRightActionImage(R.drawable.ckfxlb_btn_gengduo);
        homeTitle.setLeftActionImage(R.drawable.ckfxlb_btn_fanhui);
        homeTitle.setTitle(activity.hotelInfo.getHotelname());
        if (!CheckUtil.isEmpty(titledate)) {
            homeTitle.setTitleHint(titledate);
            Drawable drawable = getResources().getDrawable(R.drawable.home_btn_jiantou2_brown);
            // setCompoundDrawables draws only inside the drawable's bounds, so the bounds are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvCsrNameHint.setCompoundDrawables(null, null, drawable, null);
            tvCsrNameHint.setCompoundDrawablePadding(UnitUtil.dip2px(activity, 2));
        }
        return homeTitle;
    }

    @Override
    protected void handleTitleLeftAction() {
        super.handleTitleLeftAction();
    }


    /**
     * Target of every child page's EventListener: the flag the page reports goes straight to the
     * drag layout's touch mode.
     */
    public void onEvent(Boolean b) {
        dragLayout.setTouchMode(b);
    }

    /**
     * Content of the share popup; initPopupWindow replaces it with a freshly inflated view each
     * time it runs.
     */
    View popLayout;
    /**
     * Whether the server reports this hotel as collected. It stays false until
     * asyncHotelStoreState or a collect call answers, and it selects the label, icon and action of
     * the first popup row.
     */
    boolean iscollectHotel = false;

    /**
     * Inflates a new popup layout and wires its five rows. It runs again after each change of the
     * collected state so the label matches the flag. The new layout reaches the screen the next
     * time handleTitleRightAction sets it as content.
     */
    private void initPopupWindow() {
        popLayout = LayoutInflater.from(activity).inflate(R.layout.umeng_share_pop, null);
        LinearLayout shoucang = (LinearLayout) popLayout.findViewById(R.id.shoucang);
        LinearLayout tel = (LinearLayout) popLayout.findViewById(R.id.tel);
        LinearLayout weixin_haoyou = (LinearLayout) popLayout.findViewById(R.id.weixin_haoyou);
        LinearLayout weixin_weixin_pengyouquan = (LinearLayout) popLayout.findViewById(R.id.weixin_weixin_pengyouquan);
        TextView cancel = (TextView) popLayout.findViewById(R.id.cancel);

        TextView shoucang_tv = (TextView) popLayout.findViewById(R.id.shoucang_tv);
        ImageView shoucang_image=(ImageView)popLayout.findViewById(R.id.shoucang_image);
        // Label and icon are fixed at inflation time from iscollectHotel; a later change of the
        // flag needs another call to this method.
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
                // The flag as it is at click time chooses remove or add; the popup closes at once,
                // without waiting for the response.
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
                // Dials through ActivityUtil with the phone number of the host's hotel.
                ActivityUtil.call(activity, activity.hotelInfo.getHotelphone());
            }
        });
        weixin_haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share image is the first picture of the first picture group. If any step of
                // that lookup throws, the same share is sent with an empty image URL.
                String imgUrl = "";
                try {
                    imgUrl = activity.hotelInfo.getHotelpic().get(0).getPic().get(0).getUrl();
                    // The shared link is Url.HTML_HOST followed by the hotel page path, with this
                    // hotel's id as the query parameter.
                    String targetUrl = Url.HTML_HOST + "hotel?hotelId=" + activity.hotelInfo.getHotelid();
                    UmengShareUtils.postShareWeixinhaoyou(getString(R.string.share_content_local) + activity.hotelInfo.getHotelname() + "  " + activity.hotelInfo.getDetailaddr(), targetUrl,
                            imgUrl,
                            activity,
                            false);
                } catch (Exception e) {
                    imgUrl = "";
                    String targetUrl = Url.HTML_HOST + "hotel?hotelId=" + activity.hotelInfo.getHotelid();
                    UmengShareUtils.postShareWeixinhaoyou(getString(R.string.share_content_local) + activity.hotelInfo.getHotelname() + "  " + activity.hotelInfo.getDetailaddr(), targetUrl,
                            imgUrl,
                            activity,
                            false);
                    e.printStackTrace();
                }

            }
        });
        weixin_weixin_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same image lookup and fallback as the handler above, but the share is posted
                // through postShareWeixinpengyouquan.
                String imgUrl = "";
                try {
                    imgUrl = activity.hotelInfo.getHotelpic().get(0).getPic().get(0).getUrl();
                    String targetUrl = Url.HTML_HOST + "hotel?hotelId=" + activity.hotelInfo.getHotelid();
                    UmengShareUtils.postShareWeixinpengyouquan(getString(R.string.share_content_local) + activity.hotelInfo.getHotelname() + "  " + activity.hotelInfo.getDetailaddr(), targetUrl,
                            imgUrl,
                            activity,
                            false);
                } catch (Exception e) {
                    imgUrl = "";
                    String targetUrl = Url.HTML_HOST + "hotel?hotelId=" + activity.hotelInfo.getHotelid();
                    UmengShareUtils.postShareWeixinpengyouquan(getString(R.string.share_content_local) + activity.hotelInfo.getHotelname() + "  " + activity.hotelInfo.getDetailaddr(), targetUrl,
                            imgUrl,
                            activity,
                            false);
                    e.printStackTrace();
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        FontManager.applyFont(popLayout);
    }


    @Override
    protected void handleTitleRightAction() {
        // The window is reused across taps. Its content is set again every time because
        // initPopupWindow may have replaced popLayout since the last show.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(activity);
        }
        mPopupWindow.setContentView(popLayout);
        mPopupWindow.setWindowLayoutMode(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A background drawable, set together with outside-touchable and focusable, lets a tap
        // outside the window or the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Shown full width at the bottom of the fragment's root view.
        mPopupWindow.showAtLocation(contentview, Gravity.BOTTOM, 0, 0);
        super.handleTitleRightAction();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Child pages are created here, before onCreateView, so that initView finds the list
        // already filled; each page forwards its boolean events to onEvent.
        fragmentList = new ArrayList<>();
        hotelRoomsFragment = new HotelRoomsFragment();
        hotelRoomsFragment.setEventListener(new EventListener() {
            @Override
            public void setEventListener(boolean event) {
                onEvent(event);
            }
        });
        desciptionFragment = new DesciptionFragment();
        desciptionFragment.setEventListener(new EventListener() {
            @Override
            public void setEventListener(boolean event) {
                onEvent(event);
            }
        });
        mapHotelRouteFragment = new MapHotelRouteFragment();
        mapHotelRouteFragment.setEventListener(new EventListener() {
            @Override
            public void setEventListener(boolean event) {
                onEvent(event);
            }
        });
        criticalFragment = new CriticalFragment();
        criticalFragment.setEventListener(new EventListener() {
            @Override
            public void setEventListener(boolean event) {
                onEvent(event);
            }
        });
        // The order of these calls fixes the page indices: critical becomes page 2 and map page 3,
        // unlike the order in which they were created.
        fragmentList.add(hotelRoomsFragment);
        fragmentList.add(desciptionFragment);
        fragmentList.add(criticalFragment);
        fragmentList.add(mapHotelRouteFragment);
    }

    private void initView() {
        // The child fragment manager keeps the pages tied to this fragment's lifecycle.
        hotelViewpage.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        // Checks the tab for the start page 0 before the tab listener is attached, so this first
        // check does not trigger a page change.
        changeFragment(currIndex);
        hotelViewpage.setOnPageChangeListener(new MyOnPageChangeListener());
        hotelDetailFragmentRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each tab to a page. The map tab also notifies the host's listener and
                // disables drag-layout scrolling, and the other tabs enable it. A tab checked from
                // changeFragment re-enters here and selects the page that is already shown.
                switch (checkedId) {
                    case R.id.hotel_fangxin_bt:
                        hotelViewpage.setCurrentItem(0);
                        dragLayout.openScorll(true);
                        break;
                    case R.id.descriptionfragment_bt:
                        hotelViewpage.setCurrentItem(1);
                        dragLayout.openScorll(true);
                        break;
                    case R.id.criticalfragment_bt:
                        hotelViewpage.setCurrentItem(2);
                        dragLayout.openScorll(true);
                        break;
                    case R.id.mapfotelroutefragment_bt:
                        if (activity.currentTabSelectListener != null) {
                            activity.currentTabSelectListener.onCurrentTabSelectListener("mapfotelroutefragment");
                        }
                        hotelViewpage.setCurrentItem(3);
                        dragLayout.openScorll(false);
                        break;

                }
            }
        });
        // Fills the header from the host's data after the pager and tabs are set up.
        setView(activity.hotelInfo, activity.scoreBean);
    }

    /**
     * Fills the header widgets, installs their click handlers, and registers the date listener on
     * the rooms page.
     */
    private void setView(HotelInfo hotelInfo, HotelScore hotelModel) {
        tvCsrName.setText(hotelInfo.getHotelname());
        try {
            // The image is resized to screen width by 144 dp. If the nested picture lookup throws,
            // the first entry of hotelInfo.getPic() is tried instead, and nothing is shown when
            // that list is empty.
            ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(hotelInfo.getHotelpic().get(0).getPic().get(0).getUrl(), UnitUtil.getScreenWidthPixels(activity), UnitUtil.dip2px(activity, 144)), hotelImage);
        } catch (Exception e) {
            if (hotelInfo != null && hotelInfo.getPic() != null && !hotelInfo.getPic().isEmpty() && hotelInfo.getPic().get(0) != null) {
                ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(hotelInfo.getPic().get(0).getUrl(), UnitUtil.getScreenWidthPixels(activity), UnitUtil.dip2px(activity, 144)), hotelImage);
            }
            e.printStackTrace();
        }
        hotelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event with MobclickAgent, then loads the picture list for the
                // image viewer.
                MobclickAgent.onEvent(activity, "HOTEL_DETAIL_TOP_IMAGE_CLICK");
                initPhotoInfo(activity.hotelInfo.getHotelid());
            }
        });
        // A non-negative grade sets both the rating and the text. A negative grade or a missing
        // hotelInfo falls back to zero progress and the text 0分. Both widgets are visible in
        // either branch.
        if (hotelInfo != null && !(hotelInfo.getGrade() < 0)) {
            hotelScoreBar.setVisibility(View.VISIBLE);
            hotelScoretv.setVisibility(View.VISIBLE);
            hotelScoreBar.setRating(hotelInfo.getGrade());
            hotelScoretv.setText(hotelInfo.getGrade() + "分");
        } else {
            hotelScoreBar.setVisibility(View.VISIBLE);
            hotelScoretv.setVisibility(View.VISIBLE);
            hotelScoreBar.setProgress(0);
            hotelScoretv.setText("0分");
        }
        hotelAddress.setText(hotelInfo.getDetailaddr());
        hotelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("hotel_model", activity.hotelInfo);
                ActivityUtil.jumpNotForResult(activity, MapRouteActivity.class, bundle, false);
            }
        });
        // The counter starts at the first picture: with 12 pictures it reads 1/12. With none it is
        // hidden but still takes up its space.
        if (hotelInfo.getHotelpicnum() > 0) {
            hotelPicNum.setText("1/" + hotelInfo.getHotelpicnum());
            hotelPicNum.setVisibility(View.VISIBLE);
        } else {
            hotelPicNum.setVisibility(View.INVISIBLE);
        }
        // When isFromQieke is set, the date hint cannot be tapped, so the calendar cannot be
        // opened from here.
        if (activity.isFromQieke) {
            tvCsrNameHint.setEnabled(false);
        } else {
            tvCsrNameHint.setEnabled(true);
        }


        Drawable drawable = getResources().getDrawable(R.drawable.home_btn_jiantou2_brown);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tvCsrNameHint.setCompoundDrawables(null, null, drawable, null);
        tvCsrNameHint.setCompoundDrawablePadding(UnitUtil.dip2px(activity, 2));
        // When the rooms page reports new dates, the hint shows them, titledate keeps them for the
        // title, and the nearby search runs again with the new dates.
        hotelRoomsFragment.setDateListener(new DateListener() {
            @Override
            public void setDateListener(String date) {
                titledate = date;
                tvCsrNameHint.setVisibility(View.VISIBLE);
                tvCsrNameHint.setText(date);
                getNearbyHotel(getNearbyHotelParams());
            }
        });
        tvCsrNameHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 11 must match the check in onActivityResult. The rooms page's
                // current dateInfo is passed so the calendar opens on those dates.
                Intent idate = new Intent(activity, CalendarViewActivity.class);
                idate.putExtra("date", hotelRoomsFragment.dateInfo);
                startActivityForResult(idate, 11);
            }
        });
        hotelHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    /**
     * Only page selection is handled: it records the index and brings the tab and the nearby bar
     * in line with it.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currIndex = position;
            changeFragment(currIndex);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Each case checks its radio button only when it is unchecked, so the RadioGroup listener is
     * not re-entered needlessly. The nearby bar shows only on page 0, and only after a search
     * found hotels. Values outside 0 to 3 change nothing.
     */
    private void changeFragment(int flag) {
        switch (flag) {
            case 0:
                if (!hotelFangxinBt.isChecked()) {
                    hotelFangxinBt.setChecked(true);
                }
                if (isHaveNearbyHotel) {
                    nearbyView.setVisibility(View.VISIBLE);
                } else {
                    nearbyView.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (!descriptionfragmentBt.isChecked()) {
                    descriptionfragmentBt.setChecked(true);
                }
                nearbyView.setVisibility(View.GONE);
                break;
            case 2:
                if (!criticalfragmentBt.isChecked()) {
                    criticalfragmentBt.setChecked(true);
                }
                nearbyView.setVisibility(View.GONE);
                break;
            case 3:
                if (!mapfotelroutefragmentBt.isChecked()) {
                    mapfotelroutefragmentBt.setChecked(true);
                }
                nearbyView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound widget to null; network callbacks that arrive later therefore check
        // nearbyView and nearbyHotel before using them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtil.v(requestCode + "=HrequestCode");

        // Only the calendar result under code 11 is handled, and only when it is OK and carries
        // data.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK && data != null) {
            hotelRoomsFragment.dateInfo = (DateInfo) data
                    .getSerializableExtra("date");
            hotelRoomsFragment.dates = hotelRoomsFragment.dateInfo.getDates();

            // dates holds each day of the stay. For three dates, count is 2, start is dates[0],
            // leave is dates[2], and setDateText receives 2.
            int count = hotelRoomsFragment.dates.size() - 1;
            hotelRoomsFragment.startdate = hotelRoomsFragment.dates.get(0);
            hotelRoomsFragment.leavedate = hotelRoomsFragment.dates.get(count);

            hotelRoomsFragment.startdateFormat = DateUtil.formatDate(hotelRoomsFragment.startdate, hotelRoomsFragment.present_format);
            hotelRoomsFragment.leavedateFormat = DateUtil.formatDate(hotelRoomsFragment.leavedate, hotelRoomsFragment.present_format);

            hotelRoomsFragment.setDateText(count);

            String startdatetemp = DateUtil.formatDate(hotelRoomsFragment.startdate, hotelRoomsFragment.params_format);
            String enddatetemp = DateUtil.formatDate(hotelRoomsFragment.leavedate, hotelRoomsFragment.params_format);

            // Rooms reload only when the dates in params format differ from the ones already used;
            // an unchanged range leaves the list as it is.
            if (TextUtils.equals(startdatetemp, hotelRoomsFragment.startdateday)
                    && TextUtils.equals(enddatetemp, hotelRoomsFragment.enddateday)) {

            } else {
                hotelRoomsFragment.startdateday = startdatetemp;
                hotelRoomsFragment.enddateday = enddatetemp;
                hotelRoomsFragment.asyncData();
            }
        }
    }


    private void asyncHotelStoreState() {
        // With no stored user or no token the check is skipped, and the popup keeps its
        // not-collected label.
        if (SharedPreferrdUtils.getUserInfo() == null || SharedPreferrdUtils.getUserInfo().getToken() == null)
            return;
        Call<Store> call = ApiFactory.getHotelApi().isHotelCollected(
                activity.hotelInfo.getHotelid());
        call.enqueue(new Callback<Store>() {

            @Override
            public void onResponse(Response<Store> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    Store store = response.body();
                    if (null == store)
                        return;
                    // Only a body that reports success changes the flag; the popup is then rebuilt
                    // with the matching label and icon.
                    if (store.isSuccess()) {
                        iscollectHotel = store.getState();
                        initPopupWindow();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }

        });
    }

    private void addCollectHotel() {
        // Collecting needs a login. Without a token the login screen opens and no request is sent.
        if (SharedPreferrdUtils.getUserInfo() == null || SharedPreferrdUtils.getUserInfo().getToken() == null) {
            ActivityUtil.jump(activity, LoginActivity.class, 0);
            return;
        }
        Call<Store> call = ApiFactory.getHotelApi().addCollectionHotel(
                activity.hotelInfo.getHotelid());
        call.enqueue(new Callback<Store>() {

            @Override
            public void onResponse(Response<Store> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    Store store = response.body();
                    if (null != store && store.isSuccess()) {
                        // The toast text follows the state in the response, while the flag is set
                        // to true whatever that state is.
                        ToastUtil.show(activity, store.getState() ? "已收藏" : "已取消收藏");
                        iscollectHotel = true;
                    }
                }
                // Rebuilt after any response, successful or not; on a network failure onFailure
                // runs instead and nothing changes.
                initPopupWindow();
            }

            @Override
            public void onFailure(Throwable t) {
            }

        });
    }

    private void cancelCollectHotel() {
        Call<Store> call = ApiFactory.getHotelApi().deleteCollectionHotel(
                activity.hotelInfo.getHotelid());
        call.enqueue(new Callback<Store>() {

            @Override
            public void onResponse(Response<Store> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    Store store = response.body();
                    if (null != store && store.isSuccess()) {
                        ToastUtil.show(activity, store.getState() ? "已收藏" : "已取消收藏");
                        // The flag becomes false only on a successful body; the popup is rebuilt
                        // after every response.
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
     * Requests hotels in MikeApplication.cityCode with arguments 1 and 50 and the given params,
     * then records in isHaveNearbyHotel whether any came back. A failed call, a missing response,
     * a null body or an empty list set the flag to false. A body that reports no success leaves
     * the flag as it was.
     */
    public void getNearbyHotel(HashMap<String, String> params) {
        LogUtil.i("params--->" + params.toString());
        Call<HotelInfoList> call = ApiFactory.getHotelApi().getHotellist(MikeApplication.cityCode, 1, 50, params);
        call.enqueue(new Callback<HotelInfoList>() {

            @Override
            public void onResponse(Response<HotelInfoList> response, Retrofit retrofit) {
                if (!(response != null && response.isSuccess())) {
                    isHaveNearbyHotel = false;
                    return;
                }
                HotelInfoList body = response.body();
                if (null == body) {
                    isHaveNearbyHotel = false;
                    return;
                }
                if (body.isSuccess()) {
                    if (body != null && body.getHotel() != null && body.getHotel().size() > 0) {
                        // The views may already be unbound if the response arrives after
                        // onDestroyView, hence the null checks.
                        if (nearbyView != null) {
                            nearbyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("hotel_model", activity.hotelInfo);
                                    bundle.putString("hotel_nearby", "nearby");
                                    bundle.putInt("fragment_flag", 2);
                                    // Opens the map list in nearby mode with the current hotel and
                                    // fragment flag 2.
                                    ActivityUtil.jump(activity, HotelMapListActivity.class, 0, bundle);
                                }
                            });
                            // The bar shows only while the rooms page is current; changeFragment
                            // shows it again on later returns to page 0 through isHaveNearbyHotel.
                            nearbyView.setVisibility(currIndex == 0 ? View.VISIBLE : View.GONE);
                        }
                        if (nearbyHotel != null) {
                            // The text uses body.getCount() from the server, not the size of the
                            // returned list.
                            nearbyHotel.setText(getResources().getString(R.string.nearby_hotel, body.getCount()));
                        }
                        isHaveNearbyHotel = true;
                    } else {
                        if (nearbyView != null) {
                            nearbyView.setVisibility(View.GONE);
                        }
                        isHaveNearbyHotel = false;
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                isHaveNearbyHotel = false;
            }

        });
    }

    boolean isHaveNearbyHotel = false;

    /**
     * Builds the nearby query from the rooms page's stay dates, the user's current location, this
     * hotel's coordinates and this hotel's id to exclude, plus fixed strings for range, picture
     * flag and area type. It reads MapLocationProvider.currentLatLng and the rooms page fields at
     * call time and dereferences the location.
     */
    public HashMap<String, String> getNearbyHotelParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("startdateday", hotelRoomsFragment.startdateday);
        params.put("enddateday", hotelRoomsFragment.enddateday);
        params.put("userlongitude", MapLocationProvider.currentLatLng.longitude + "");
        params.put("userlatitude", MapLocationProvider.currentLatLng.latitude + "");
        params.put("pillowlongitude", activity.hotelInfo.getLongitude() + "");
        params.put("pillowlatitude", activity.hotelInfo.getLatitude() + "");
        params.put("excludehotelid", activity.hotelInfo.getHotelid());
        params.put("ishotelpic", "T");
        params.put("range", "3000");
        params.put(ConnectContants.AREA_TYPE_ID, "0");
        return params;
    }
    //显示图片流

    private void initPhotoInfo(String hotelId1) {
        // Loads the hotel's picture list and opens HotelImageActivity with it when the list is
        // non-empty. A body that reports no success shows errcode:errmsg as a toast.
        Call<HotelPic> call =
                ApiFactory.getHotelApi().getHotelImages(hotelId1);
        call.enqueue(new Callback<HotelPic>() {
            @Override
            public void onResponse(Response<HotelPic> response, Retrofit retrofit) {
                if (!(response != null && response.isSuccess())) {
                    return;
                }
                HotelPic body = response.body();
                if (body == null) {
                    return;
                }
                if (body.isSuccess()) {
                    try {
                        ArrayList<Image> pic = body.getPic();
                        // An empty list opens nothing; an exception while reading the list is
                        // caught, and the loading dialog is still hidden afterwards.
                        if (body.getPic().size() != 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("EXTRA_IMAGE", pic);
                            ActivityUtil.jump(activity, HotelImageActivity.class, 0,
                                    bundle);
                        }
                        hideLoadingDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    hideLoadingDialog();
                } else {
                    hideLoadingDialog();
                    ToastUtil.show(activity, body.getErrcode() + ":"
                            + body.getErrmsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }
}
