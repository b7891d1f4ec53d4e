/*
 * Hosts one fragment chosen by a string tag in the launching intent's extras. onCreate inflates
 * the shared layout and binds views. On a first start only, it calls jumpFragment, which reads
 * "EXTRA_TAG" and hands the matching fragment to BaseActivity's pushFragment. The FAQ and about
 * tags build a fresh argument bundle around a URL kept in SharedPrefsUtil. Most other tags pass
 * the whole extras bundle on as the fragment's arguments, so callers must put each fragment's
 * inputs next to the tag.
 */
package com.valmeza.mike.activity.usercenter;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.hotel.CityListFragment;
import com.valmeza.mike.activity.hotel.MapRouteFragment;
import com.valmeza.mike.activity.hotel.hotelfragment.PromoHotelMapFragment;
import com.valmeza.mike.activity.order.AddHotelCommentFragment;
import com.valmeza.mike.activity.order.OrderDetailsFragment;
import com.valmeza.mike.activity.pay.PaymentResultFragment;
import com.valmeza.mike.activity.search.KeywordSearchFragment;
import com.valmeza.mike.activity.usercenter.debug.SecretDebugPanelFragment;
import com.valmeza.mike.activity.web.SimpleWebViewFragment;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPrefsUtil;

public class CommonActivity extends BaseActivity {
    /**
     * Values callers put under "EXTRA_TAG". Only tags matched in jumpFragment lead to a fragment.
     * Any other tag, or a missing one, leaves the activity with no pushed fragment.
     */
    public static final String DEBUG = "debug";
    public static final String FAQ = "FAQ";
    public static final String CITY = "select_city";
    public static final String ABOUT = "about_us";
    public static final String PROMO_MAP = "promo_map";
    public static final String KEY_SEARCH = "key_search";
    public static final String EXTRA_PUSH = "extra_push";
    public static final String ROUTE = "map_route";
    public static final String MESSAGE = "message";
    public static final String HOTEL_COMMENT = "hotel_comment";
    public static final String ADD_HOTEL_COMMENT = "add_hotel_comment";
    public static final String PAY_RESULT = "pay_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ButterKnife.bind(this);
        // savedInstanceState is non-null only when the activity is being recreated, so the
        // fragment push happens on first creation and is not repeated after a recreation.
        if (savedInstanceState == null) {
            jumpFragment();
        }
    }


    /**
     * Compares the tag against each constant in turn with TextUtils.equals, which also accepts a
     * null tag without throwing, so at most one branch runs. Null extras push nothing.
     */
    public void jumpFragment(){
        Bundle bundle = getIntent().getExtras();
        Bundle data;
        LogUtil.i("extras－－－－－－－－－" + bundle);
        if (bundle != null){
            String tag = bundle.getString("EXTRA_TAG");
            LogUtil.i("extra－－－－－－－－－" + tag);
            // FAQ and about both reuse SimpleWebViewFragment with a new bundle of URL and title.
            // Only FAQ also sets EXTRA_WEB_FROM_USERCENTER to true.
            if (TextUtils.equals(tag, FAQ)){
                data = new Bundle();
                String url = SharedPrefsUtil.getFAQUrl();
                data.putString("EXTRA_WEB_URL", url);
                data.putString("EXTRA_WEB_TITLE", "常见问题答疑");
                data.putBoolean("EXTRA_WEB_FROM_USERCENTER", true);
                SimpleWebViewFragment frgSimpleWebView = new SimpleWebViewFragment();
                frgSimpleWebView.setArguments(data);
                pushFragment(frgSimpleWebView);
            }else if (TextUtils.equals(tag, DEBUG)) {
                SecretDebugPanelFragment frgDebug = new SecretDebugPanelFragment();
                pushFragment(frgDebug);
            }else if (TextUtils.equals(tag, ABOUT)){
                data = new Bundle();
                String url = SharedPrefsUtil.getAboutUsUrl();
                data.putString("EXTRA_WEB_URL", url);
                data.putString("EXTRA_WEB_TITLE", "关于我们");
                SimpleWebViewFragment frgSimpleWebView = new SimpleWebViewFragment();
                frgSimpleWebView.setArguments(data);
                pushFragment(frgSimpleWebView);
            }else if (TextUtils.equals(tag, MESSAGE)){
                MyNewsFragment frgSimpleWebView = new MyNewsFragment();
                pushFragment(frgSimpleWebView);
            }else if (TextUtils.equals(tag, CITY)){
                CityListFragment frgCity = new CityListFragment();
                frgCity.setArguments(bundle);
                pushFragment(frgCity);
            }else if (TextUtils.equals(tag, EXTRA_PUSH)){
                LogUtil.i("推送进入订单详情－－－－－－－－－");
                OrderDetailsFragment frgOrder = new OrderDetailsFragment();
                frgOrder.setArguments(bundle);
                pushFragment(frgOrder);
            }else if (TextUtils.equals(tag, ROUTE)){
                MapRouteFragment frgRoute = new MapRouteFragment();
                frgRoute.setArguments(bundle);
                pushFragment(frgRoute);
            }else if (TextUtils.equals(tag, ADD_HOTEL_COMMENT)){
                AddHotelCommentFragment frgCommen = new AddHotelCommentFragment();
                frgCommen.setArguments(getIntent().getExtras());
                pushFragment(frgCommen);
            }else if (TextUtils.equals(tag, KEY_SEARCH)){
                KeywordSearchFragment frgKeyword = new KeywordSearchFragment();
                frgKeyword.setArguments(getIntent().getExtras());
                pushFragment(frgKeyword);
            }else if (TextUtils.equals(tag, PROMO_MAP)){
                PromoHotelMapFragment frgPromoMap = new PromoHotelMapFragment();
                frgPromoMap.setArguments(getIntent().getExtras());
                pushFragment(frgPromoMap);
            }else if (TextUtils.equals(tag, PAY_RESULT)){
                PaymentResultFragment frgResult = new PaymentResultFragment();
                frgResult.setArguments(getIntent().getExtras());
                pushFragment(frgResult);
            }
        }
    }

}
