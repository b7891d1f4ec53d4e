/*
 * Shows a hotel's detail sections from a HotelInfo passed in the fragment arguments under
 * "hotel_model". onCreate copies that model, with its id, coordinates and city, into fields.
 * onCreateView inflates and binds the views, and onStart fills each section, hiding those with no
 * data. onStart also wires taps: the tel row opens a popup over a dimmed window, and the dizhi row
 * starts CommonActivity with the same model. One facility list feeds both the sheshi and fuwu
 * texts, split by facility type.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.Facility;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelScore;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.usercenter.CommonActivity;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.view.TelPopup;

import java.util.List;

/**
 * 酒店设置fragment
 */
public class DesciptionFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.zhengce)
    TextView zhengce;
    @Bind(R.id.zhengce_layout)
    LinearLayout zhengceLayout;
    @Bind(R.id.dizhi_view)
    View dizhiView;
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.fuwu_layout)
    LinearLayout fuwuLayout;
    @Bind(R.id.scroller)
    ScrollView scroller;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.dizhi_layout)
    LinearLayout dizhiLayout;
    @Bind(R.id.jieshao)
    TextView jieshao;
    @Bind(R.id.jieshao_view)
    View jieshaoView;
    @Bind(R.id.sheshi)
    TextView sheshi;
    @Bind(R.id.fuwu)
    TextView fuwu;
    @Bind(R.id.tel)
    TextView tel;
    @Bind(R.id.dizhi)
    TextView dizhi;
    @Bind(R.id.tel_layout)
    LinearLayout telLayout;
    @Bind(R.id.jieshao_layout)
    LinearLayout jieshaoLayout;
    @Bind(R.id.tel_view)
    View telView;
    @Bind(R.id.sheshi_layout)
    LinearLayout sheshiLayout;
    @Bind(R.id.sheshi_view)
    View sheshiView;
    @Bind(R.id.fuwu_view)
    View fuwuView;
    /**
     * Filled in onCreate from the arguments; setView reads it on every onStart and does nothing
     * while it is null.
     */
    public HotelInfo hotelInfo;
    public String hotelId;
    public double hotellatitude;//纬度
    public double hotellongitude;//经度
    /**
     * Keeps this initial value only when no arguments or no model were supplied; otherwise
     * onCreate overwrites it with the model's city.
     */
    public String hotelCityName = "上海";
    public String callentry = "2";
    public HotelScore scoreBean;
    /**
     * Created lazily on the first tap of the tel row and then reused, so its label reflects the
     * phone number at first creation.
     */
    private TelPopup telPopup;
    CommonTitle homeTitle;

    // Page-view tracking is woven around this method by the HotelSettingsTrace aspect
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key or a value of another Serializable type gives null here or fails the
            // cast, so the caller must put a HotelInfo under exactly this key.
            hotelInfo = (HotelInfo) getArguments().getSerializable("hotel_model");

            if (hotelInfo != null) {
                hotelId = hotelInfo.getHotelId();
                hotellatitude = hotelInfo.getLatitude();
                hotellongitude = hotelInfo.getLongitude();
                hotelCityName = hotelInfo.getHotelCity();
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.description_fragment, container, false);
        // Binding must happen before setView runs in onStart, since setView dereferences the bound
        // views without null checks.
        ButterKnife.bind(this, view);
        FontManager.applyFont(view);
        return view;
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        homeTitle = new CommonTitle();
        homeTitle.setTitle("酒店详情");
        homeTitle.setLeftActionImage(R.drawable.fanhui);
        return homeTitle;
    }

    @Override
    protected void handleTitleLeftAction() {

        super.handleTitleLeftAction();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so texts, visibility and click listeners are
        // re-applied each time the fragment becomes visible again.
        initData();
    }

    private void initData() {
        setView();
    }

    private void setView() {
        if (hotelInfo != null) {
            String beizhu1 = "";
            // A null or empty value skips the line.
            if (!TextUtils.isEmpty(hotelInfo.getRetentionTime())) {
                // doTime turns a value such as "1800" into "18:00" before it is appended to the
                // label.
                beizhu1 = "最晚保留时间：" + doTime(hotelInfo.getRetentionTime());
            }
            String beizhu2 = "";

            if (!TextUtils.isEmpty(hotelInfo.getDefaultLeavlTime())) {
                beizhu2 = "默认离店时间：" + doTime(hotelInfo.getDefaultLeavlTime());
            }
            // The section shows if either line is non-empty. With only one present, the text gets
            // a leading or trailing newline; for example, beizhu1 "" and beizhu2 set give "\n"
            // followed by beizhu2.
            if (!TextUtils.equals("", beizhu1 + beizhu2)) {
                zhengceLayout.setVisibility(View.VISIBLE);
                zhengce.setText(beizhu1 + "\n" + beizhu2);
            } else {
                zhengceLayout.setVisibility(View.GONE);
            }
            // As above, a null or empty introduction hides the section.
            if (!TextUtils.isEmpty(hotelInfo.getIntroduction())) {
                jieshaoView.setVisibility(View.VISIBLE);
                jieshaoLayout.setVisibility(View.VISIBLE);
                jieshao.setText(hotelInfo.getIntroduction());
            } else {
                jieshaoView.setVisibility(View.GONE);
                jieshaoLayout.setVisibility(View.GONE);
            }

            telLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (telPopup == null) {
                        // The dismiss listener restores full window opacity, undoing the dimming
                        // applied right after showAtLocation.
                        telPopup = new TelPopup(getActivity(), "呼叫：" + hotelInfo.getHotelPhone(), new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setWindowAlpha(false);
                            }

                        });
                    }
                    // Anchored to the fragment's root view at the bottom centre; getView is
                    // non-null here because the listener only fires while the view exists.
                    telPopup.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // Dimming comes after showing, so a popup that fails to show leaves the window
                    // undimmed.
                    setWindowAlpha(true);

                }
            });
            dizhiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // CommonActivity receives the whole model plus the "map_route" tag under
                    // EXTRA_TAG.
                    bundle.putSerializable("hotel_model", hotelInfo);
                    bundle.putSerializable("EXTRA_TAG", "map_route");
                    Intent intent = new Intent(getActivity(), CommonActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // Facilities with type 1 feed this section and type 2 feed the fuwu section below; an
            // entry with any other type appears in neither.
            String sheshistr = getsheshi(hotelInfo.getHotelFacility());
            if (!TextUtils.equals("", sheshistr)) {
                sheshiView.setVisibility(View.VISIBLE);
                sheshiLayout.setVisibility(View.VISIBLE);
                sheshi.setText(sheshistr);
            } else {
                sheshiView.setVisibility(View.GONE);
                sheshiLayout.setVisibility(View.GONE);
            }
            String fuwustr = getFuwu(hotelInfo.getHotelFacility());
            if (!TextUtils.equals("", fuwustr)) {
                fuwuLayout.setVisibility(View.VISIBLE);
                fuwuView.setVisibility(View.VISIBLE);
                fuwu.setText(fuwustr);
            } else {
                fuwuView.setVisibility(View.GONE);
                fuwuLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Joins the names of type-2 facilities with commas. For example, names "A" (type 2), "" (type
     * 2) and "B" (type 2) give "A,B". It returns "" for a null or empty list.
     */
    private String getFuwu(List<Facility> data1) {
        String beizhu1 = "";
        // The guard checks the model's list while the loop walks data1; setView passes that same
        // list, so the two agree.
        if (hotelInfo.getHotelFacility() != null && hotelInfo.getHotelFacility().size() != 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < data1.size(); i++) {
                if (data1.get(i).getFacType() == 2 && !TextUtils.isEmpty(data1.get(i).getFacName())) {
                    sb.append(data1.get(i).getFacName() + ",");
                }
            }
            // This removes the trailing comma. When no facility matched, the buffer is empty and
            // delete(-1, 0) throws; the catch swallows that, and the result stays "".
            try {
                sb.delete(sb.length() - 1, sb.length());
            } catch (Exception e) {
            }
            beizhu1 = sb.toString();
        }
        return beizhu1;
    }

    /**
     * Same as getFuwu but for type-1 facilities. For example, [("Pool",1), ("Wifi",2)] gives
     * "Pool".
     */
    private String getsheshi(List<Facility> data1) {
        String beizhu1 = "";
        if (hotelInfo.getHotelFacility() != null && hotelInfo.getHotelFacility().size() != 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < data1.size(); i++) {
                if (data1.get(i).getFacType() == 1 && !TextUtils.isEmpty(data1.get(i).getFacName())) {
                    sb.append(data1.get(i).getFacName() + ",");
                }
            }
            try {
                sb.delete(sb.length() - 1, sb.length());
            } catch (Exception e) {
            }
            beizhu1 = sb.toString();
        }
        return beizhu1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field through the generated binder, so setView must not run again
        // until onCreateView binds a new tree.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tel_layout:

                break;

        }
    }



    /**
     * Expects at least four characters in HHmm form: "0930" gives "09:30". A shorter non-empty
     * string makes substring throw.
     */
    private String doTime(String str) {
        String datetiemstr = "";
        if (TextUtils.isEmpty(str)) {
            datetiemstr = "";
        } else {
            String time1 = str.substring(0, 2);
            String time2 = str.substring(2, 4);
            datetiemstr = time1 + ":" + time2;
        }
        return datetiemstr;
    }

    /**
     * A true argument dims the host activity's whole window to half opacity, and a false argument
     * restores it. The check skips the change when the fragment is detached, since the popup's
     * dismiss can arrive after that.
     */
    private void setWindowAlpha(boolean push) {
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            if (push) {
                lp.alpha = 0.5f;
            } else {
                lp.alpha = 1f;
            }
            window.setAttributes(lp);
        }


    }
}
