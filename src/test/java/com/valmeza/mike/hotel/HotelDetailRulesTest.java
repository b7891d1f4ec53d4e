/*
 * Tests that open HotelDetailActivity directly, then check review paging and grade filters, the
 * calendar result feeding the date row and room prices, and the map opened from the description's
 * address. openHotel is the entry point for every test. It fetches the hotel through ApiFactory,
 * launches the activity with that hotel, and waits until two further search-list requests have
 * been made and the name is shown. reviewCount and rows read a PullToRefreshListView's adapter,
 * counting only Score items. pullUp drives the same view by touch and is also used by the order
 * tests.
 */
package com.valmeza.mike.hotel;

import static com.valmeza.mike.hotel.HotelDetailJobsTest.find;
import static com.valmeza.mike.hotel.HotelDetailJobsTest.installApp;
import static com.valmeza.mike.search.SearchTestSupport.day;
import static com.valmeza.mike.search.SearchTestSupport.tapDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.Score;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.AppTestCase;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.CalendarViewActivity;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.hotel.HotelDetailFragment.CriticalFragment;
import com.valmeza.mike.activity.hotel.HotelDetailFragment.DesciptionFragment;
import com.valmeza.mike.activity.hotel.HotelDetailFragment.HotelDetailFragment;
import com.valmeza.mike.activity.hotel.MapRouteFragment;
import com.valmeza.mike.activity.hotel.themeHotel.ChooseMapDialogFragment;
import com.valmeza.mike.activity.usercenter.CommonActivity;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the hotel detail rests on: reviews paged ten at a time with masked or anonymous
 * phones and grade filters, the date row after the calendar, and the description's address
 * opening the map (CommonActivity "map_route") that offers each installed navigation app.
 * The detail is opened as the favourites, history and promo map open it: HotelDetailActivity
 * with the hotel as "hotel_model".
 */
public class HotelDetailRulesTest extends AppTestCase {

    @After
    public void settle() {
        // Runs posted work after each test, as in the other hotel test class.
        idleFor(100);
    }

    @Test
    public void reviewsComePagedWithMaskedPhonesAndFilterByGrade() throws Exception {
        // From the counts checked below, hotel 3002 has 11 reviews: 8 good, 2 medium and 1 bad.
        HotelDetailFragment detail = openHotel("3002");

        detail.getView().findViewById(R.id.score_layout).performClick();
        idleFor(100);
        CriticalFragment reviews = find(detail.getActivity(), CriticalFragment.class);
        PullToRefreshListView list = reviews.getView().findViewById(R.id.mListView);
        // The first page holds 10 reviews while the all-reviews tab counts 11. reviewCount counts
        // only Score items, so other rows in the adapter are not counted.
        waitUntil("first page", () -> reviewCount(list) == 10 && texts(reviews.getView()).contains("全部(11)"));
        assertTrue(texts(reviews.getView()).containsAll(List.of("好评(8)", "中评(2)", "差评(1)")));
        // Each row is the list of its texts in order: masked phone, grade, date and review text.
        assertEquals(List.of("139****0020", "5分", "2024-5-26", "看灯光秀的最佳位置。"), rows(list).get(0));
        assertEquals("匿名", rows(list).get(5).get(0)); // a review without a phone number

        // Pulling up at the end of the list loads the second page, which holds only the eleventh
        // review, making one scorelist request per page.
        pullUp(list);
        waitUntil("second page", () -> reviewCount(list) == 11);
        assertEquals(List.of("139****0004", "4分", "2024-4-21", "灯光秀很好看。"), rows(list).get(10));
        assertEquals(2, server.requestCount("ots/score/scorelist"));

        // The bad-review filter reloads the same list with only the single bad review.
        reviews.getView().findViewById(R.id.badCritical).performClick();
        waitUntil("bad reviews", () -> reviewCount(list) == 1);
        assertEquals(List.of("139****0016", "3分", "2024-5-14", "空调噪音有点大。"), rows(list).get(0));
    }

    @Test
    public void dateRowShowsTheStayPickedInTheCalendar() throws Exception {
        HotelDetailFragment detail = openHotel("1001");
        detail.getView().findViewById(R.id.date_layout).performClick();
        Activity host = detail.getActivity();
        // The request is peeked without being taken off the queue, so the intent can later be
        // paired with the calendar's result through receiveResult.
        Intent asked = shadowOf(host).peekNextStartedActivityForResult().intent;
        CalendarViewActivity calendar = (CalendarViewActivity) next(host);
        // The stay starts on a night priced otherwise than tonight: Friday and Saturday cost 30 more.
        int first = 1;
        // Starting from tomorrow, this looks for the first day whose weekend status differs from
        // today's. For example, if today is a Wednesday, Thursday matches it and Friday does not,
        // so first becomes 2. If today is a Saturday, Sunday already differs, so first is 1.
        while (weekend(day(first)) == weekend(day(0))) {
            first++;
        }
        Date in = day(first);
        // Check-out is three days after check-in, which makes a three-night stay.
        Date out = day(first + 3);
        tapDay(calendar, in);
        tapDay(calendar, out);
        calendar.findViewById(R.id.confirm).performClick();
        // The calendar's result intent is handed back to the host by hand, as the answer to the
        // request peeked above.
        shadowOf(host).receiveResult(asked, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        idleFor(100);

        // The date row shows each day as month and day, with the two dates joined by " - ".
        SimpleDateFormat shown = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        List<String> texts = texts(detail.getView());
        assertTrue(texts.contains(shown.format(in) + " - " + shown.format(out)));
        assertTrue(texts.contains("共3晚"));
        // enddateday holds the check-out day as a yyyyMMdd string.
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(out), detail.enddateday);
        // The rooms are priced again for the new stay (the king room's lowest option).
        String lowest = String.valueOf(269 + (weekend(in) ? 30 : 0));
        // The rooms are priced again after the result arrives, so the test waits for the new
        // lowest price to show.
        waitUntil("the rooms priced for the stay", () -> texts(detail.getView()).contains(lowest));
    }

    @Test
    public void addressInDescriptionOpensMapThatOffersEachInstalledMapApp() throws Exception {
        HotelDetailFragment detail = openHotel("1009");
        Activity host = detail.getActivity();
        detail.getView().findViewById(R.id.sheshi_layout).performClick();
        idleFor(300);
        // The address row in the description starts CommonActivity, which holds the map route
        // fragment.
        find(host, DesciptionFragment.class).getView().findViewById(R.id.dizhi_layout).performClick();
        Activity common = next(host);
        assertTrue(common instanceof CommonActivity);
        MapRouteFragment route = find(common, MapRouteFragment.class);
        assertTrue(texts(route.getView()).contains("外滩源酒店"));

        // With both map apps installed, the chooser hides no_map and shows both options.
        installApp("com.baidu.BaiduMap");
        installApp("com.autonavi.minimap");
        route.getView().findViewById(R.id.rl_right_action).performClick();
        idleFor(300);
        Dialog choose = find(common, ChooseMapDialogFragment.class).getDialog();
        assertEquals(View.GONE, choose.findViewById(R.id.no_map).getVisibility());
        assertTrue(choose.findViewById(R.id.to_gaode_map).isShown());
        choose.findViewById(R.id.to_baidu_map).performClick();
        Intent nav = shadowOf(common).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        // The Baidu link passes latitude and longitude together as location=31.242,121.49.
        // startsWith allows further parameters after the encoded title.
        assertTrue(nav.getDataString().startsWith("bdapp://map/marker?location=31.242,121.49&title=" + Uri.encode("外滩源酒店")));
    }

    /** Opens the detail host with the hotel as the server lists it, as a favourites row does. */
    private HotelDetailFragment openHotel(String hotelId) throws Exception {
        // The hotel is taken from the first item of the API's getHotel response, called with 1, 1
        // and empty parameters.
        HotelInfo hotel = ApiFactory.getHotelApi().getHotel(hotelId, 1, 1, new HashMap<>()).execute().body().getHotel().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class);
        intent.putExtra("hotel_model", hotel);
        // The count is read before launch, so the wait below can look for exactly two new
        // search-list requests made by the detail.
        int searches = server.requestCount("ots/search/list");
        HotelDetailFragment detail = find(launch(intent), HotelDetailFragment.class);
        waitUntil("hotel detail and nearby", () -> server.requestCount("ots/search/list") == searches + 2
                && texts(detail.getView()).contains(hotel.getHotelName()));
        // This extra idle lets the work posted after the name appears finish before the test
        // starts clicking.
        idleFor(300);
        return detail;
    }

    private static int reviewCount(PullToRefreshListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        int n = 0;
        // A missing adapter gives a count of 0.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            n += adapter.getItem(i) instanceof Score ? 1 : 0;
        }
        return n;
    }

    /** The texts of every row of the list, as its adapter draws them. */
    private static List<List<String>> rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        ListAdapter adapter = lv.getAdapter();
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Score) {
                // getView with a null convertView binds a new row view, so the texts come from the
                // adapter even for rows that are off screen.
                rows.add(texts(adapter.getView(i, null, lv)));
            }
        }
        return rows;
    }

    /** A finger pulls the list up from its end. */
    public static void pullUp(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        lv.setSelection(lv.getCount() - 2); // the last row; the footer after it takes no selection
        idleFor(100);
        // The gesture starts at the horizontal middle, 10 pixels above the bottom edge.
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        // A down event, then ten moves of 40 pixels each at 10 ms steps, then an up event 400
        // pixels higher, together make a single upward drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
        idleFor(100);
    }
}
