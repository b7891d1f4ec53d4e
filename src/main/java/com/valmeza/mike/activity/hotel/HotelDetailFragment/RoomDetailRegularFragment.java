/*
 * Shows one room type for a hotel stay: prices, room-info and facility chips, and a horizontal
 * strip of the single rooms to choose from. The book button orders whichever room is chosen.
 * initData reads the stay dates, the room type and the hotel from the arguments and builds the
 * room list, the first room as default choice, and the facility lists. The shared field curRoom
 * connects the room strip to order creation. The title's right action opens a bottom sheet to
 * collect, call or share the hotel, and each collect-state reply rebuilds that sheet from the
 * iscollectHotel flag. Booking needs a logged-in user, otherwise the user goes to login.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.Infrastructure;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.Room;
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
import com.valmeza.mike.util.CalendarUtil;
import com.valmeza.mike.util.CheckUtil;
import com.valmeza.mike.util.FacilityUtil;
import com.valmeza.mike.util.FileUtils;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.util.UmengShareUtils;
import com.valmeza.mike.view.HorizontalListView;
import com.valmeza.mike.view.RoomFacilitiesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 房型信息
 */
public class RoomDetailRegularFragment extends BaseFragment {
    /**
     * These views are filled by ButterKnife.bind in onCreateView and set back to null in
     * onDestroyView, so they can only be used between those two calls.
     */
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.top)
    LinearLayout top;
    @Bind(R.id.bottom_line)
    View bottomLine;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.bottom)
    RelativeLayout bottom;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.create_style_room)
    TextView createStyleRoom;
    @Bind(R.id.yuan)
    TextView yuan;
    @Bind(R.id.room_bg)
    LinearLayout roomBg;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;
    @Bind(R.id.choose_room)
    LinearLayout chooseRoom;
    @Bind(R.id.roomfacilitiesview)
    RoomFacilitiesView roomfacilitiesview;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;

    /**
     * Stay end date from the arguments. Together with startDate it goes through formatDate, so it
     * needs at least eight characters.
     */
    private String endDate;
    RoomTypeAdapter adapter = null;
    Bundle mBundle;
    /**
     * Room type read from the arguments. If it is missing, initData skips the room strip, the
     * prices and the facilities entirely.
     */
    RoomStateType roomStateType = null;
    View layout;
    @Bind(R.id.mike_money)
    TextView mikeMoney;
    @Bind(R.id.lv_room)
    HorizontalListView lvRoom;

    /**
     * The hotel read from the arguments. Collect, call, share and ordering all dereference it, so
     * the arguments have to carry it.
     */
    private HotelInfo hotelInfo;

    private List<Room> roomList = null;
    /**
     * The chosen room. It starts as the first room of the type, changes on strip taps, and its
     * roomid is sent when an order is created.
     */
    private Room curRoom = null;
    /**
     * Filled by initFacilityData. RoomFacilityAdapter reads this field directly, with no copy of
     * its own.
     */
    private List<Infrastructure> facilitys;
    private String startDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        layout = inflater.inflate(R.layout.fragment_room_detail_regular, container, false);
        // Binding has to come before initData, which writes straight to lvRoom, mikeMoney, money
        // and roomfacilitiesview.
        ButterKnife.bind(this, layout);
        initData();
        // This runs after initData because the request needs hotelInfo, which initData reads from
        // the arguments.
        asyncHotelStoreState();
        // The popup is built with iscollectHotel as it stands now. The state, add and cancel
        // responses build it again so its label and icon match the new state.
        initPopupWindow();
        return layout;
    }

    @OnItemClick(R.id.lv_room)
    public void setLvRoom(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes roomList, the same list the adapter shows, so the tapped card and
        // the chosen room always match.
        curRoom = roomList.get(position);
        // Redraws the cards so that getView moves the selected state onto the new room.
        adapter.notifyDataSetChanged();
    }

    public void initData() {
        Bundle bundle = getArguments();
        // With no arguments, the dates, room type and hotel all stay null.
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
        if (null != roomStateType) {
            roomList = roomStateType.getRooms();
            // A null or empty room list leaves curRoom null, so no card is marked as selected.
            if (roomList!=null&&roomList.size()>0){
                curRoom = roomList.get(0);
            }
            // Builds the facility lists first and then fills the info and facility chips through
            // setRoomMsg.
            initFacilityData();
            adapter = new RoomTypeAdapter(roomList);
            lvRoom.setAdapter(adapter);

            mikeMoney.setText(String.valueOf(roomStateType.getRoomtypeprice()));

            // setFlags replaces the whole flag set, so anti-aliasing is passed in together with
            // strike-through. money shows this crossed-out price with a ￥ sign, while mikeMoney
            // shows the other price without one.
            money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            money.setText("￥" + String.valueOf(roomStateType.getRoomtypepmsprice()));

            roomfacilitiesview.initRoomView(roomStateType.getPromoid(),roomStateType.getPromotext());
        }
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        commonTitle = new CommonTitle();
        if (roomStateType != null) {
            commonTitle.setTitle(roomStateType.getRoomtypename());
        }
        commonTitle.setLeftActionImage(R.drawable.fanhui);
        commonTitle.setRightActionImage(R.drawable.ckfxlb_btn_gengduo);
        // The hint is start and end as MM-dd plus the day count from CalendarUtil, which gets both
        // dates with "000000" appended.
        String text = getString(R.string.start_leave_date_format_hotel_title,
                formatDate(startDate),
                formatDate(endDate),
                CalendarUtil.getInstance().betweenSomeDay(startDate + "000000",
                        endDate + "000000"));

        commonTitle.setTitleHint(text);
        return commonTitle;
    }


    @Override
    protected void handleTitleLeftAction() {
        super.handleTitleLeftAction();

    }

    CommonTitle commonTitle;
    /**
     * Created on the first open of the sheet and reused after that.
     */
    public PopupWindow mPopupWindow;
    /**
     * Replaced on every rebuild. Only the newest instance is put into the window when it opens.
     */
    private View popLayout = null;
    /**
     * Stays false until the state request says otherwise, and is kept only in this fragment.
     */
    private boolean iscollectHotel = false;

    /**
     * Builds the share and collect sheet's content. It is rebuilt after each state, collect or
     * uncollect response, and handleTitleRightAction installs the newest popLayout every time it
     * opens.
     */
    private void initPopupWindow() {

        popLayout = LayoutInflater.from(getActivity()).inflate(R.layout.umeng_share_pop, null);
        LinearLayout shoucang = (LinearLayout) popLayout.findViewById(R.id.shoucang);
        LinearLayout tel = (LinearLayout) popLayout.findViewById(R.id.tel);
        LinearLayout weixin_haoyou = (LinearLayout) popLayout.findViewById(R.id.weixin_haoyou);
        LinearLayout weixin_weixin_pengyouquan = (LinearLayout) popLayout.findViewById(R.id.weixin_weixin_pengyouquan);
        TextView cancel = (TextView) popLayout.findViewById(R.id.cancel);
        TextView shoucang_tv = (TextView) popLayout.findViewById(R.id.shoucang_tv);
        ImageView shoucang_image = (ImageView) popLayout.findViewById(R.id.shoucang_image);
        // Label and icon are fixed at build time, which is why every state change calls
        // initPopupWindow again.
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
                // The request is chosen from the flag as it stands now. The flag only changes when
                // the reply comes back, while the sheet closes right away.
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
            public void onClick(View view) {
                // Hands the hotel's phone number to ActivityUtil.call.
                ActivityUtil.call(getActivity(), hotelInfo.getHotelphone());
            }
        });

        weixin_haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imgUrl;
                try {
                    // Takes the first URL of the first picture group. Any exception, such as a
                    // null or empty list, goes to the catch.
                    imgUrl = hotelInfo.getHotelpic().get(0).getPic().get(0).getUrl();
                    UmengShareUtils.postShareWeixinhaoyou(
                            getString(R.string.share_content_local) + hotelInfo.getHotelname() + "  " + hotelInfo.getDetailaddr(),
                            Url.HTML_HOST + "hotel?hotelId=" + hotelInfo.getHotelid(), imgUrl, getActivity(), false
                    );
                } catch (Exception e) {
                    // Without a picture the share still goes out, with the same text and link and
                    // an empty image URL.
                    imgUrl = "";
                    UmengShareUtils.postShareWeixinhaoyou(
                            getString(R.string.share_content_local) + hotelInfo.getHotelname() + "  " + hotelInfo.getDetailaddr(),
                            Url.HTML_HOST + "hotel?hotelId=" + hotelInfo.getHotelid(), imgUrl, getActivity(), false
                    );
                    e.printStackTrace();
                }
            }
        });


        weixin_weixin_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imgUrl;
                try {
                    // Same picture lookup and fallback as the friend share, but it posts through
                    // postShareWeixinpengyouquan.
                    imgUrl = hotelInfo.getHotelpic().get(0).getPic().get(0).getUrl();
                    UmengShareUtils.postShareWeixinpengyouquan(
                            getString(R.string.share_content_local) + hotelInfo.getHotelname() + "  " + hotelInfo.getDetailaddr(),
                            Url.HTML_HOST + "hotel?hotelId=" + hotelInfo.getHotelid(), imgUrl, getActivity(), false
                    );
                } catch (Exception e) {
                    imgUrl = "";
                    UmengShareUtils.postShareWeixinpengyouquan(
                            getString(R.string.share_content_local) + hotelInfo.getHotelname() + "  " + hotelInfo.getDetailaddr(),
                            Url.HTML_HOST + "hotel?hotelId=" + hotelInfo.getHotelid(), imgUrl, getActivity(), false
                    );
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

        // The font goes onto the new layout each time it is built, so rebuilt sheets keep the same
        // look.
        FontManager.applyFont(popLayout);
    }

    @Override
    protected void handleTitleRightAction() {
        // One PopupWindow per fragment, made lazily on the first open.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(getActivity());
        }
        // The content is set on every open so the layout from the latest rebuild, with the current
        // collect label, is the one shown.
        mPopupWindow.setContentView(popLayout);
        mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A background drawable is set so that, with outside touch and focus on, a tap outside or
        // the back key closes the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // Full width and wrap height, pinned to the bottom of the window the fragment's root
        // belongs to.
        mPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        super.handleTitleRightAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null. The network callbacks check getView for this
        // reason before they touch anything.
        ButterKnife.unbind(this);
    }


    /**
     * Sets the date hint straight on tvCsrNameHint and passes both strings to betweenSomeDay as
     * given.
     */
    public void setTitleDate(String dateStart, String dateEnd) {
        String text = getString(R.string.start_leave_date_format_hotel_title,
                formatDate(dateStart),
                formatDate(dateEnd),
                CalendarUtil.getInstance().betweenSomeDay(dateStart,
                        dateEnd));
        tvCsrNameHint.setText(text);
    }

    /**
     * Takes the characters at indexes 4–5 and 6–7, so a value of the form yyyyMMdd becomes MM-dd.
     * A string shorter than eight characters throws StringIndexOutOfBoundsException, and null
     * throws NullPointerException.
     */
    private String formatDate(String mDate) {
        return mDate.substring(4, 6) + "-" + mDate.substring(6, 8);
    }

    /**
     * Shows one card per room of the room type, and marks the card whose roomid equals curRoom's
     * roomid as selected.
     */
    class RoomTypeAdapter extends BaseAdapter {
        List<Room> data;
        /**
         * Holds the item from the latest getView call.
         */
        Room room;


        public RoomTypeAdapter(List<Room> data) {
            this.data = data;
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hold = null;
            // A recycled card reuses the holder stored in its tag, so views are looked up only
            // once per card.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_room_card, parent, false);

                hold = new ViewHolder(convertView);
                convertView.setTag(hold);
            } else {
                hold = (ViewHolder) convertView.getTag();
            }
            room = data.get(position);
            hold.tvRoomId.setText(room.getRoomno() + "");
            // A hasWindow value of 1 shows 有窗, and any other value shows 无窗.
            if (room.hasWindow() == 1) {
                hold.tvHaswindow.setText("有窗");
            } else {
                hold.tvHaswindow.setText("无窗");
            }
            if (curRoom != null) {
                // Rooms are matched with equals on roomid, so curRoom's roomid must be non-null.
                if (curRoom.getRoomid().equals(room.getRoomid())) {
                    hold.rlRoomBg.setSelected(true);
                } else {
                    hold.rlRoomBg.setSelected(false);
                }
            }
            return convertView;
        }

        @OnClick(R.id.rl_room_bg)
        public void setRlRoomBg() {
            if (curRoom == null) {
                curRoom = new Room();
            }
            // The room becomes the item from the latest getView call, and then all cards are
            // redrawn.
            curRoom = room;
            notifyDataSetChanged();
        }

        /**
         * Holds a card's three views, bound once when the card is inflated.
         */
        class ViewHolder {
            @Bind(R.id.tv_haswindow)
            TextView tvHaswindow;
            @Bind(R.id.rl_room_bg)
            RelativeLayout rlRoomBg;
            @Bind(R.id.tv_room_id)
            TextView tvRoomId;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Copies into facilitys, in source order, each infrastructure item and each value-added item
     * whose id passes FacilityUtil.isHaveFacility. For example, of three infrastructure ids where
     * only two pass, two entries are added.
     */
    private void initFacilityData() {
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

        // Value-added items are turned into Infrastructure objects so both kinds share one list
        // and one adapter.
        if (roomStateType.getValueaddedfa() != null) {
            for (int i = 0; i < roomStateType.getValueaddedfa().size(); i++) {
                if (FacilityUtil.isHaveFacility(roomStateType.getValueaddedfa().get(i).getValueaddedfaid())) {
                    Infrastructure facility = new Infrastructure();
                    facility.setInfrastructureid(roomStateType.getValueaddedfa().get(i).getValueaddedfaid());
                    facility.setInfrastructurename(roomStateType.getValueaddedfa().get(i).getValueaddedfaname());
                    facilitys.add(facility);
                }
            }
        }
        // Has to come last, because setRoomMsg checks whether facilitys is empty.
        setRoomMsg();
    }

    /**
     * Shows facilitys as text with a leading icon that FacilityUtil picks by id.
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
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_room_facility, parent, false);
                FontManager.applyFont(convertView);
            }
            // The root of item_room_facility must itself be a TextView, because the cell is cast
            // to one.
            TextView item = (TextView) convertView;
            item.setTextColor(getResources().getColor(R.color.color_616161));
            item.setText(facilitys.get(position).getInfrastructurename());
            Drawable drawable = FacilityUtil.getDrawable(getActivity(), facilitys.get(position).getInfrastructureid());
            item.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            return item;
        }
    }

    /**
     * Builds up to four info chips with ids "1" to "4" for area, bathroom, bed type and bed
     * length. It adds only the non-empty ones, and RoomMsgAdapter maps each id to an icon.
     */
    public void setRoomMsg() {
        List<Infrastructure> msgList = new ArrayList<>();
        // The 约 prefix means this string is never empty, so the real check is getArea() != 0. An
        // area of 0 drops the chip.
        String area = "约" + roomStateType.getArea() + "平米";
        String bathroomtype = roomStateType.getBathroomtype();
        String bedtypename = roomStateType.getBedtypename();
        String bedlength = roomStateType.getBedlength();
        if (!CheckUtil.isEmpty(area) && roomStateType.getArea() != 0 && roomStateType.getArea() != 0.0) {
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

        // The whole view is hidden when both lists are empty. Otherwise each of the two lists
        // hides on its own when it is empty.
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
     * Shows the info chips from setRoomMsg. getItem returns null, so cells read msgList directly.
     */
    class RoomMsgAdapter extends BaseAdapter {
        List<Infrastructure> msgList = new ArrayList<>();

        public RoomMsgAdapter(List<Infrastructure> msgList) {
            this.msgList = msgList;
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
            // The ids from setRoomMsg pick the icons r1b to r4b. Any other id gets no icon.
            if (id.equals("1")) {
                item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.r1b, 0, 0, 0);
            } else if (id.equals("2")) {
                item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.r2b, 0, 0, 0);
            } else if (id.equals("3")) {
                item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.r3b, 0, 0, 0);
            } else if (id.equals("4")) {
                item.setCompoundDrawablesWithIntrinsicBounds(R.drawable.r4b, 0, 0, 0);
            }
            item.setTextColor(getResources().getColor(R.color.color_616161));
            return item;
        }
    }

    @OnClick(R.id.create_style_room)
    public void setCreateStyleRoom() {
        // With no stored user, the user goes to login instead of booking.
        if (SharedPreferrdUtils.getUserInfo() == null) {
            Bundle be = new Bundle();

            // This reads the host intent's extras and needs them to be non-null. Only the three
            // keys that are present are copied for LoginActivity.
            if (getActivity().getIntent().getExtras().containsKey("comefromtype")) {
                be.putString("comefromtype", getActivity().getIntent().getExtras().getString("comefromtype"));
            }

            if (getActivity().getIntent().getExtras().containsKey("hotel_id")) {
                be.putString("hotel_id", getActivity().getIntent().getExtras().getString("hotel_id"));
            }

            if (getActivity().getIntent().getExtras().containsKey("comefrom")) {
                be.putString("comefrom", getActivity().getIntent().getExtras().getString("comefrom"));
            }
            ActivityUtil.jump(getActivity(), LoginActivity.class, 0, be);
        } else {
            // For a logged-in user, the order is created with the fixed parameter map.
            createOrder(getCreateOrderParamsMap());
        }

    }

    /**
     * Shows the wait dialog, then creates the order for curRoom and the stay dates. hotelInfo,
     * roomStateType and curRoom must all be set.
     */
    private void createOrder(HashMap<String, String> map) {
        showDefaultDialog();
        OrderHelper.creatOrder(hotelInfo.getHotelid(), roomStateType.getRoomtypeid(), 2, startDate, endDate, 1, curRoom.getRoomid(), map, new OrderHelper.OrderListener() {
            @Override
            public void onSuccess(Object object) {
                Order order = (Order) object;
                // The dialog is hidden before branching, so both success and a server-side refusal
                // clear it.
                hideDefaultDialog();
                if (order.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EXTRA_ORDER", order);
                    // A successful order is passed on under EXTRA_ORDER. If it fails, the server's
                    // errmsg is shown.
                    ActivityUtil.jump(getContext(), OrderPayActivity.class, Activity.RESULT_FIRST_USER, bundle);
                } else {
                    ToastUtil.show(getContext(), order.getErrmsg());
                }


            }

            @Override
            public void onError(String errorMsg) {
                hideDefaultDialog();
                ToastUtil.show(getContext(), errorMsg, Toast.LENGTH_LONG);
            }
        });
    }

    private HashMap<String, String> getCreateOrderParamsMap() {
        // The optional order fields are sent as empty strings, and spreaduser comes from the
        // hotel.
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
        // The user's coordinates are added only when a location is known. Otherwise both keys are
        // left out.
        if (MapLocationProvider.currentLatLng != null) {
            paramsMap.put(ConnectContants.USER_LAT, MapLocationProvider.currentLatLng.latitude + "");
            paramsMap.put(ConnectContants.USER_LNG, MapLocationProvider.currentLatLng.longitude + "");
        }

        // Device identifiers are read from FileUtils static fields.
        paramsMap.put(ConnectContants.DEVICE_IMEI, FileUtils.ENCODED_IMEI);
        paramsMap.put(ConnectContants.SIM_SN, FileUtils.ENCODED_SIM_SN);
        paramsMap.put(ConnectContants.WIFI_MAC_ADDRESS, FileUtils.ENCODED_WIFI_MAC_ADDRESS);
        paramsMap.put(ConnectContants.BLUE_MAC_ADDRESS, FileUtils.ENCODED_BLUE_MAC_ADDRESS);

        return paramsMap;
    }

    /**
     * Asks the server to collect this hotel.
     */
    private void addCollectHotel() {
        Call<StoreBean> call = ApiFactory.getHotelApi().addCollectionHotel(hotelInfo.getHotelid());
        call.enqueue(new Callback<StoreBean>() {
            @Override
            public void onResponse(Response<StoreBean> response, Retrofit retrofit) {
                // The fragment may be gone when the reply arrives; its views are then unbound.
                if (getView() == null || getActivity().isFinishing()) {
                    return;
                }
                // The flag is set only when both the HTTP call and the body report success. The
                // sheet is still rebuilt for any response that gets past the guard.
                if (response != null && response.isSuccess()) {
                    StoreBean body = response.body();
                    if (body != null && body.isSuccess()) {
                        ToastUtil.show(getActivity(), body.getState() ? "已收藏" : "已取消收藏");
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
     * Works the same way as addCollectHotel, but removes the hotel and sets the flag to false on
     * success.
     */
    private void cancelCollectHotel() {

        Call<StoreBean> call = ApiFactory.getHotelApi().deleteCollectionHotel(hotelInfo.getHotelid());
        call.enqueue(new Callback<StoreBean>() {
            @Override
            public void onResponse(Response<StoreBean> response, Retrofit retrofit) {
                if (getView() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    StoreBean body = response.body();
                    if (body != null && body.isSuccess()) {
                        ToastUtil.show(getActivity(), body.getState() ? "已收藏" : "已取消收藏");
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
     * Reads whether the hotel is already collected. Without a stored user or token it returns at
     * once, and the flag stays false.
     */
    private void asyncHotelStoreState() {
        if (SharedPreferrdUtils.getUserInfo() == null || null == SharedPreferrdUtils.getUserInfo().getToken()) {
            return;
        }
        Call<StoreBean> call = ApiFactory.getHotelApi().isHotelCollected(hotelInfo.getHotelid());
        call.enqueue(new Callback<StoreBean>() {
            @Override
            public void onResponse(Response<StoreBean> response, Retrofit retrofit) {
                if (getView() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    StoreBean body = response.body();
                    if (body != null && body.isSuccess()) {
                        // The server's state replaces the local flag.
                        iscollectHotel = body.getState();
                    }
                }
                // Rebuilds the sheet so its label and icon match the state just read.
                initPopupWindow();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }


}
