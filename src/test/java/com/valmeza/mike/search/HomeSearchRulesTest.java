package com.valmeza.mike.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.valmeza.imike.model.HotelInfo;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.HotelListActivity;
import com.valmeza.mike.activity.hotel.hotelfragment.HotelListFragment;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.activity.search.KeywordSearchFragment;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.view.DoubleSeekBar;
import com.valmeza.mike.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules and error paths the home search rests on: locating without GPS or without a fix, the keyword
 * page's empty search and history, the price range without an upper limit, sorting, promo tags,
 * an empty result and a stay without a check-out day.
 */
public class HomeSearchRulesTest extends SearchTestSupport {

    @Test
    public void locatingWithoutGpsOrWithoutFixFallsBackToAskingTheUser() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        System.setProperty(LOCATION, "none");
        MainActivity main = startApp();
        idleFor(500);

        // GPS off: the notice offers the settings; "never show again" silences it.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(screenText(notice).contains(main.getString(R.string.gpsHint)));
        ((CheckBox) notice.findViewById(R.id.neverShowAgain)).setChecked(true);
        clickText(notice.getWindow().getDecorView(), "以后再说");
        assertTrue(SharedPrefsUtil.getGPSNeverShowAgain());

        // No fix and no city located before: the city picker opens, without a located city.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals("select_city", pick.getStringExtra("EXTRA_TAG"));
        Activity picker = launch(pick);
        waitUntil("hot cities", () -> screenText(picker).contains("杭州"));
        assertTrue(screenText(picker).contains("当前定位城市 | 无法获取当前城市"));
        picker.findViewById(R.id.locatecity).performClick();
        assertFalse(picker.isFinishing());
        clickItem(picker.findViewById(R.id.hotcities), "杭州");
        idleFor(200);
        assertTrue(picker.isFinishing());
        assertEquals("330100", SharedPrefsUtil.getSelectedCity().getCityCode());
        assertEquals("330100", MikeApplication.cityCode);

        // The next start no longer shows the GPS notice.
        ShadowDialog.reset();
        startApp();
        idleFor(500);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void keywordPageRefusesEmptySearchAndManagesHistory() {
        MainActivity main = startHome();
        // Cancel on the page opened from home goes back home.
        main.findViewById(R.id.rl_search).performClick();
        HotelListActivity search = (HotelListActivity) next(main);
        search.findViewById(R.id.cancel).performClick();
        idleFor(200);
        assertTrue(search.isFinishing());

        main.findViewById(R.id.rl_search).performClick();
        HotelListActivity again = (HotelListActivity) next(main);
        int searches = server.requestCount("ots/search/list");
        EditText box = again.findViewById(R.id.etSearch);
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idleFor(200);
        assertEquals("请您输入一个关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(fragmentShown(again) instanceof KeywordSearchFragment);
        assertEquals(searches, server.requestCount("ots/search/list"));

        // Two searches are kept newest first; the delete mark removes one, "clear" the rest.
        for (String word : new String[] {"人民广场", "静安"}) {
            EditText input = lastVisible(again, R.id.etSearch);
            input.setText(word);
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            waitUntil("results for " + word, () -> rows(again).size() > 0 && word.equals(text(again, R.id.search_text)));
            again.findViewById(R.id.search_white).performClick();
            idleFor(200);
        }
        EditText input = lastVisible(again, R.id.etSearch);
        input.setText("");
        ListView history = lastVisible(again, R.id.listview);
        assertEquals(List.of("静安", "人民广场"), items(history));
        history.getAdapter().getView(0, null, history).findViewById(R.id.tick).performClick();
        assertEquals(List.of("人民广场"), items(history));
        lastVisible(again, R.id.clearhistory).performClick();
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.GONE, lastVisible(again, R.id.clearhistory).getVisibility());

        // Cancel on the page opened from the list shows the list without a keyword.
        idleFor(100);
        lastVisible(again, R.id.cancel).performClick();
        waitUntil("list without keyword", () -> fragmentShown(again) instanceof HotelListFragment
                && text(again, R.id.search_text).equals(again.getString(R.string.default_search_text)));
    }

    @Test
    public void priceWithoutUpperLimitSortingPromoTagsAndEmptyResult() {
        MainActivity main = startHome();
        main.findViewById(R.id.btn_search).performClick();
        HotelListActivity list = (HotelListActivity) next(main);
        waitUntil("nearby hotels", () -> rows(list).size() == 5);

        // The low thumb at 100 leaves the top open ("不限"): the dearest hotels stay in the list.
        list.findViewById(R.id.btnPrice).performClick();
        idleFor(200);
        View popup = latestPopup();
        dragLowThumbTo(popup.findViewById(R.id.priceSelect), 100);
        popup.findViewById(R.id.done).performClick();
        waitUntil("from 100", () -> text(list, R.id.btnPrice).equals("100元 - 不限"));
        waitUntil("all five", () -> rows(list).size() == 5);
        assertTrue(names(rows(list)).contains("外滩源酒店"));

        // Back to the whole range, sorted by price.
        list.findViewById(R.id.btnPrice).performClick();
        idleFor(200);
        dragLowThumbTo(latestPopup().findViewById(R.id.priceSelect), 0);
        latestPopup().findViewById(R.id.done).performClick();
        waitUntil("all prices", () -> text(list, R.id.btnPrice).equals("价格不限") && rows(list).size() == 5);
        list.findViewById(R.id.btnOrder).performClick();
        idleFor(200);
        clickRow(latestPopup(), R.id.mListView, "价格优先");
        assertEquals("价格优先", text(list, R.id.btnOrder));
        waitUntil("sorted by price", () -> {
            List<Integer> prices = prices(list);
            List<Integer> ascending = new ArrayList<>(prices);
            ascending.sort(null);
            return prices.size() == 5 && prices.equals(ascending);
        });

        // The 主题房 tag keeps the theme-room hotels; tapping it again drops the filter.
        HorizontalListView tags = list.findViewById(R.id.gv_promotag);
        clickText(tags, "主题房");
        waitUntil("theme rooms", () -> rows(list).size() == 2);
        assertEquals(List.of("外滩源酒店", "新天地雅舍酒店"), sortedNames(rows(list)));
        clickText(tags, "主题房");
        waitUntil("all again", () -> rows(list).size() == 5);

        // No theme room within 1 km: the list says so.
        list.findViewById(R.id.btnArea).performClick();
        idleFor(200);
        clickRow(latestPopup(), R.id.articles, "附近");
        clickRow(latestPopup(), R.id.details, "附近1km");
        waitUntil("1 km", () -> "附近1km".equals(text(list, R.id.btnArea)) && rows(list).size() == 1);
        clickText(tags, "主题房");
        waitUntil("no hotel", () -> screenText(list).contains(list.getString(R.string.no_search_hotel_tips)));
        assertTrue(rows(list).isEmpty());
    }

    @Test
    public void stayNeedsACheckOutDay() {
        MainActivity main = startHome();
        main.findViewById(R.id.rl_date).performClick();
        Activity calendar = next(main);
        tapDay(calendar, day(3));
        calendar.findViewById(R.id.confirm).performClick();
        assertEquals(calendar.getString(R.string.leave_date_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(calendar.isFinishing());
    }

    // ---- helpers ----

    static android.support.v4.app.Fragment fragmentShown(HotelListActivity a) {
        idleFor(100);
        return a.getCurrentFragment();
    }

    static List<Object> items(ListView lv) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(lv.getAdapter().getItem(i));
        }
        return out;
    }

    static List<Integer> prices(HotelListActivity list) {
        List<Integer> out = new ArrayList<>();
        for (HotelInfo h : rows(list)) {
            out.add(Integer.parseInt(h.getPrice()));
        }
        return out;
    }

    /**
     * Leaves the low thumb of the price bar where a drag to the value leaves it (the bar's touch
     * handling ends in setProgressLow), then lets the bar draw: it reports its range while drawing.
     */
    static void dragLowThumbTo(DoubleSeekBar bar, int value) {
        bar.setProgressLow(value);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, bar.getWidth()), Math.max(1, bar.getHeight()), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
    }
}
