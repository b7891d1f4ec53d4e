/*
 * Robolectric tests drive the hotel app's home screen through whole user journeys, using the
 * helpers of SearchTestSupport. Each test starts the home activity, acts on its views, then hands
 * the activity that next returns to the following step. Because the app loads its data
 * asynchronously, each test uses waitUntil or idleFor before it asserts. Location is injected
 * through the LOCATION system property before launch. The chosen city lives in SharedPrefsUtil and
 * in the static MikeApplication fields, so assertions check both.
 */
package com.valmeza.mike.search;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Marker;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.CalendarViewActivity;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.hotel.HotelDetailFragment.HotelDetailFragment;
import com.valmeza.mike.activity.hotel.HotelListActivity;
import com.valmeza.mike.activity.hotel.hotelfragment.PromoHotelMapFragment;
import com.valmeza.mike.activity.main.ActiveActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.activity.usercenter.CommonActivity;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.valmeza.mike.view.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the launcher: locate and set the city, choose a city, pick the stay dates, follow
 * the home promotions, search by keyword, filter the hotel list and see discounted hotels on a map.
 */
public class HomeSearchJobsTest extends SearchTestSupport {

    @Test
    public void launchLocatesUserSetsCityAndOffersSwitch() {
        // The located position is set before startHome because the launch reads it; 杭州 is then
        // stored as the selected city with code 330100.
        System.setProperty(LOCATION, HANGZHOU);
        MainActivity main = startHome();
        assertEquals("杭州", text(main, R.id.tv_city));
        assertEquals("1", text(main, R.id.tv_hotelcount));
        assertEquals("330100", SharedPrefsUtil.getSelectedCity().getCityCode());

        // The next launch finds the user in 北京 and asks before switching.
        MikeApplication.isSwitchCity = true;
        // With the switch flag raised and a different location, the second launch compares the
        // located city with the stored one and asks first instead of switching at once.
        System.setProperty(LOCATION, BEIJING);
        MainActivity again = startHome();
        // getLatestDialog returns the most recent dialog shown, which here is the switch question
        // from the second launch.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(screenText(dialog).contains("定位显示您当前在北京,是否切换到北京？"));
        clickText(dialog.getWindow().getDecorView(), "切换");
        // Idling lets queued main-looper work run, so the label and the stored code reflect the
        // switch before they are asserted.
        idleFor(500);
        assertEquals("北京", text(again, R.id.tv_city));
        assertEquals("110000", SharedPrefsUtil.getSelectedCity().getCityCode());
        // Both the persisted selection and the static code must move to 110000; checking only one
        // would miss a switch that was only half applied.
        assertEquals("110000", MikeApplication.cityCode);
    }

    /**
     * No LOCATION is set here, so the picker's located city is 上海, as the assertion below shows.
     */
    @Test
    public void userChoosesCityFromTheLetterList() {
        MainActivity main = startHome();
        // The baseline shortcuts must be loaded first, so that the later change can only come from
        // the city switch.
        waitUntil("shortcuts of 上海", () -> shortcuts(main).equals(List.of("地铁2号线", "外滩")));
        Activity picker = openCityList(main);
        String text = screenText(picker);
        // Passing the text as the message makes a failure print the whole screen; the expected
        // string follows screenText's ordering and separators.
        assertTrue(text, text.contains("当前定位城市 | 上海 | 热门城市 | 上海 | 北京 | 杭州 | B | 北京 | C | 重庆"));

        // 北京 from the letter list: its one shortcut replaces 上海's two.
        clickText(picker.findViewById(R.id.city_list), "北京");
        idleFor(500);
        assertTrue(picker.isFinishing());
        // Resume is driven by hand so that the home screen runs its resume path, which the
        // following waits depend on.
        getInstrumentation().callActivityOnResume(main);
        // Back home, the app asks once per launch whether to return to the located city; no.
        waitUntil("switch question", () -> ShadowDialog.getLatestDialog() != null
                && screenText(ShadowDialog.getLatestDialog()).contains("是否切换到上海"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        waitUntil("shortcut of 北京", () -> shortcuts(main).equals(List.of("王府井")));
        assertEquals("北京", text(main, R.id.tv_city));
        assertEquals("110000", SharedPrefsUtil.getSelectedCity().getCityCode());

        // 上海 again from the hot cities brings both shortcuts back.
        Activity again = openCityList(main);
        // Hot cities form a grid, so clickItem is used here instead of the clickText used for the
        // letter list.
        clickItem(again.findViewById(R.id.hotcities), "上海");
        idleFor(500);
        getInstrumentation().callActivityOnResume(main);
        waitUntil("shortcuts of 上海 again", () -> shortcuts(main).equals(List.of("地铁2号线", "外滩")));

        // 定位 takes the located city without asking.
        System.setProperty(LOCATION, HANGZHOU);
        // The locate button reads the LOCATION property set just above, so 杭州 replaces 上海 without
        // a dialog.
        main.findViewById(R.id.locate).performClick();
        waitUntil("located city", () -> "杭州".equals(text(main, R.id.tv_city)));
        assertEquals("330100", SharedPrefsUtil.getSelectedCity().getCityCode());
        assertEquals("330100", MikeApplication.cityCode);
    }

    /**
     * The city entry is clicked and main is paused by hand to match leaving the screen. The helper
     * then waits until 重庆 appears, which happens only once the letter list has loaded, and returns
     * the picker.
     */
    private static Activity openCityList(MainActivity main) {
        main.findViewById(R.id.ll_city).performClick();
        getInstrumentation().callActivityOnPause(main);
        Activity picker = next(main);
        waitUntil("city lists", () -> screenText(picker).contains("重庆"));
        return picker;
    }

    /** The shortcut titles Home shows. */
    private static List<String> shortcuts(MainActivity main) {
        List<String> out = new ArrayList<>();
        // Only visible type_name views count, so a slot that stays in the layout but is hidden is
        // skipped. That is what lets 北京's list equal exactly one title.
        for (View v : tree(main.findViewById(R.id.ll_shortcut))) {
            if (v.getId() == R.id.type_name && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void userPicksStayDatesAndTheListUsesThem() {
        MainActivity main = startHome();
        main.findViewById(R.id.rl_date).performClick();
        Activity calendar = next(main);
        assertTrue(calendar instanceof CalendarViewActivity);
        // day(2) to day(5) spans 5 − 2 = 3 nights, which the end-week label must report as 共3晚.
        Date in = day(2);
        Date out = day(5);
        // The first tap sets check-in and the second sets check-out; the order matters.
        tapDay(calendar, in);
        tapDay(calendar, out);
        calendar.findViewById(R.id.confirm).performClick();
        idleFor(200);
        assertTrue(calendar.isFinishing());
        assertEquals(format(in, "MM月dd日"), text(main, R.id.tv_start_day));
        assertEquals(format(out, "MM月dd日"), text(main, R.id.tv_end_day));
        assertTrue(text(main, R.id.tv_end_week).endsWith("共3晚"));

        main.findViewById(R.id.btn_search).performClick();
        HotelListActivity list = (HotelListActivity) next(main);
        // The list's date bar joins check-in and check-out with 至, in the same MM月dd日 format used
        // on home.
        assertEquals(format(in, "MM月dd日") + "至" + format(out, "MM月dd日"), text(list, R.id.search_date));
        waitUntil("hotels", () -> rows(list).size() > 0);

        // The list's date bar opens the same calendar; the new stay shows in the bar.
        list.findViewById(R.id.search_date).performClick();
        Activity again = next(list);
        // day(1) to day(2) is a one-night stay, which proves the bar takes the new dates rather
        // than keeping the old ones.
        tapDay(again, day(1));
        tapDay(again, day(2));
        again.findViewById(R.id.confirm).performClick();
        idleFor(200);
        assertEquals(format(day(1), "MM月dd日") + "至" + format(day(2), "MM月dd日"), text(list, R.id.search_date));
    }

    @Test
    public void homeBannerOpensCampaignAndShortcutOpensFilteredList() {
        MainActivity main = startHome();
        // Three things must be ready before acting: the 外滩 shortcut, a selected banner, and the
        // promo tip. In the tip's regex the pipes are escaped because they are screenText
        // separators, and the price may be any number.
        waitUntil("banners, shortcuts and promo tip", () -> screenText(main).contains("外滩")
                && ((ViewFlow) main.findViewById(R.id.viewflow)).getSelectedView() != null
                && screenText(main).matches(".*附近有 \\| 3 \\| 家特价酒店，最低 \\| \\d+ \\| 元.*"));

        // The first banner (viewType 1) opens its H5 campaign page.
        tap(main.findViewById(R.id.viewflow), 10, 10);
        Intent campaign = shadowOf(main).getNextStartedActivity();
        assertEquals(ActiveActivity.class.getName(), campaign.getComponent().getClassName());
        // The campaign URL is H5_HOST followed by the banner's id, 1001.
        assertEquals(Url.H5_HOST + "1001", campaign.getStringExtra("EXTRA_WEB_URL"));

        // The 外滩 shortcut (viewType 3) opens the native list filtered to that place.
        View bund = ((ViewGroup) main.findViewById(R.id.ll_shortcut)).findViewById(R.id.item_two);
        bund.performClick();
        HotelListActivity list = (HotelListActivity) next(main);
        waitUntil("hotels near 外滩", () -> rows(list).size() == 2);
        assertEquals("外滩", text(list, R.id.btnArea));
        assertEquals(List.of("外滩源酒店", "南京东路悦居酒店"), names(rows(list)));
    }

    @Test
    public void userSearchesByKeywordWithSuggestionsAndHistory() {
        MainActivity main = startHome();
        main.findViewById(R.id.rl_search).performClick();
        HotelListActivity search = (HotelListActivity) next(main);
        EditText box = search.findViewById(R.id.etSearch);
        box.setText("外滩");
        ListView suggestions = search.findViewById(R.id.listview);
        waitUntil("suggestions", () -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 2);
        assertEquals("外滩源酒店", suggestions.getAdapter().getItem(1));

        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil("keyword results", () -> rows(search).size() == 2);
        assertEquals("外滩", text(search, R.id.search_text));
        // A keyword search covers the whole city, so the area label shows 全城.
        assertEquals("全城", text(search, R.id.btnArea));
        assertEquals(List.of("外滩源酒店", "南京东路悦居酒店"), names(rows(search)));

        // The search bar opens the keyword page again, now with the word in its history.
        search.findViewById(R.id.search_white).performClick();
        idleFor(200);
        // Reopening the keyword page leaves several views with the same id, so lastVisible picks
        // the one now shown.
        ListView history = lastVisible(search, R.id.listview);
        box = lastVisible(search, R.id.etSearch);
        // The box is emptied so that the list shows the search history, headed by 外滩.
        box.setText("");
        assertEquals("外滩", history.getAdapter().getItem(0));
    }

    @Test
    public void userFiltersHotelListByStationAndPagesThroughWholeCity() {
        MainActivity main = startHome();
        main.findViewById(R.id.btn_search).performClick();
        HotelListActivity list = (HotelListActivity) next(main);
        // The default search is nearby, within 3 km, and returns five hotels.
        waitUntil("nearby hotels", () -> rows(list).size() == 5);
        assertEquals("附近3km", text(list, R.id.btnArea));

        // Area → 地铁 → 地铁1号线 → 人民广场
        list.findViewById(R.id.btnArea).performClick();
        idleFor(200);
        // The area popup has cascading columns: articles, then details, then subDetails for
        // stations.
        View popup = latestPopup();
        clickRow(popup, R.id.articles, "地铁");
        clickRow(popup, R.id.details, "地铁1号线");
        clickRow(popup, R.id.subDetails, "人民广场");
        waitUntil("hotels near the station", () -> "人民广场".equals(text(list, R.id.btnArea)) && !rows(list).isEmpty()
                && names(rows(list)).get(0).equals("人民广场精品酒店"));

        // Area → 商圈 → 陆家嘴 (a place without stations is picked at once)
        list.findViewById(R.id.btnArea).performClick();
        idleFor(200);
        clickRow(latestPopup(), R.id.articles, "商圈");
        // 陆家嘴 has no subDetails column, so picking it in details applies the filter at once.
        clickRow(latestPopup(), R.id.details, "陆家嘴");
        waitUntil("hotels in 陆家嘴", () -> "陆家嘴".equals(text(list, R.id.btnArea))
                && sortedNames(rows(list)).equals(List.of("外滩源酒店", "陆家嘴滨江酒店")));

        // Area → 附近 → 全城: eleven hotels, ten on the first page, the last one on the second.
        list.findViewById(R.id.btnArea).performClick();
        idleFor(200);
        popup = latestPopup();
        clickRow(popup, R.id.articles, "附近");
        clickRow(popup, R.id.details, "全城");
        waitUntil("whole city", () -> rows(list).size() == 10);
        // The whole city has 11 hotels at 10 per page, so one more list request must bring exactly
        // the eleventh.
        int firstPage = server.requestCount("ots/search/list");
        // The list is swiped upward at most 20 times until a new page request reaches the server.
        swipeUntil(list, true, 20, () -> server.requestCount("ots/search/list") > firstPage);
        waitUntil("second page", () -> rows(list).size() == 11);
        // Swiping on past the last page asks for no third; pulling down from the top loads the first afresh.
        int requests = server.requestCount("ots/search/list");
        // A condition that is never true makes all three swipes run; an unchanged request count
        // proves that no third page was requested.
        swipeUntil(list, true, 3, () -> false);
        assertEquals(requests, server.requestCount("ots/search/list"));
        // Swiping down from the top triggers pull-to-refresh, which reloads only the first ten
        // hotels.
        swipeUntil(list, false, 20, () -> server.requestCount("ots/search/list") > requests);
        waitUntil("first page again", () -> rows(list).size() == 10);

        // A row opens the hotel's detail in the same screen.
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.mListView)).getRefreshableView();
        HotelInfo first = rows(list).get(0);
        // Position 1 maps to the first hotel, index 0 of rows, so the list view has one entry
        // ahead of the hotels.
        lv.performItemClick(null, 1, 1);
        idleFor(200);
        // The detail opens as the current fragment of the same activity, not as a new activity.
        Fragment top = list.getCurrentFragment();
        assertTrue(top instanceof HotelDetailFragment);
        assertEquals(first.getHotelId(), ((HotelInfo) top.getArguments().getSerializable("hotel_model")).getHotelId());
    }

    @Test
    public void promoTipOpensMapOfDiscountedHotelsNearby() {
        MainActivity main = startHome();
        main.findViewById(R.id.rl_promo).performClick();
        CommonActivity map = (CommonActivity) next(main);
        PromoHotelMapFragment promo = (PromoHotelMapFragment) map.getSupportFragmentManager()
                .findFragmentById(R.id.rl_fragment_content);
        // Three markers match the three discounted hotels counted by the promo tip on home.
        waitUntil("markers", () -> promo.mapFragment.getPoiBeanMarks() != null
                && promo.mapFragment.getPoiBeanMarks().size() == 3);
        String text = screenText(map);
        assertTrue(text, text.contains("人民广场精品酒店"));

        // Tapping the second marker selects it; a tap on the gallery opens that hotel.
        Marker marker = promo.mapFragment.getPoiBeanMarks().get(1);
        // The user zooms in on it (at the first zoom the three markers overlap).
        promo.mapFragment.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 17));
        // Idling after the camera move lets the projection reflect zoom 17 before screen points
        // are computed.
        idleFor(100);
        // The projection turns the marker's LatLng into pixels, so the tap below hits the marker
        // itself.
        Point p = promo.mapFragment.getMap().getProjection().toScreenLocation(marker.getPosition());
        View mapView = promo.mapFragment.getView();
        tap(mapView, p.x, p.y);
        idleFor(500);
        assertEquals(marker, promo.mapFragment.mCurrentClickedMarker);
        Gallery gallery = map.findViewById(R.id.galleryPanel);
        // Position 1 matches the marker picked at index 1.
        gallery.performItemClick(gallery.getSelectedView(), 1, 1);
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The started detail must carry the hotel whose name is the tapped marker's title.
        assertEquals(marker.getTitle(), ((HotelInfo) detail.getSerializableExtra("hotel_model")).getHotelName());
    }
}
