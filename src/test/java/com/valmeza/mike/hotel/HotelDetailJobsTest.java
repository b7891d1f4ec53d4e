/*
 * Robolectric tests that drive the hotel detail screen from the app's start and check what it
 * shows and starts. Each test reaches the detail through openDetailFromList, which taps the search
 * button on the main activity, picks the hotel's row in the list adapter by id, and waits until
 * the detail fragment shows its stay text and its nearby grid. The tests then click controls and
 * check on-screen texts, popups, toasts, started intents and map markers. Backend request counts
 * on server show which calls were made. The static helpers find and installApp are also imported
 * by the other hotel and order tests.
 */
package com.valmeza.mike.hotel;

import static com.valmeza.mike.search.SearchTestSupport.latestPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.valmeza.imike.location.MapFragment;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.mike.AppTestCase;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.hotel.HotelDetailFragment.CriticalFragment;
import com.valmeza.mike.activity.hotel.HotelDetailFragment.DesciptionFragment;
import com.valmeza.mike.activity.hotel.HotelDetailFragment.HotelDetailFragment;
import com.valmeza.mike.activity.hotel.MapRouteFragment;
import com.valmeza.mike.activity.hotel.themeHotel.ChooseMapDialogFragment;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.activity.usercenter.UserCenterFragment;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * From the app's start: Home → 查找酒店 → hotel list → a hotel's detail, then its reviews,
 * description, favourite, share, call and map screens.
 */
public class HotelDetailJobsTest extends AppTestCase {

    @Test
    public void detailShowsHotelRoomsReviewsFacilitiesAndNearby() {
        // Hotel 1009 is the hotel whose name, score, address, phone and rooms are checked below.
        HotelDetailFragment detail = openDetailFromList("1009");
        List<String> shown = texts(detail.getView());
        // containsAll needs each string to match a whole text exactly, in any order, so the tag
        // line must keep its double and trailing spaces to match.
        assertTrue(shown.containsAll(List.of("外滩源酒店", "5.0分", "上海市黄浦区圆明园路169号", "021-63210009",
                "景观房  新开业  ", "共1晚", "豪华大床房", "在线付", "到店付", "外滩景观套房", "附近酒店(4)")));
        ViewPager photos = detail.getView().findViewById(R.id.image_viewpager);
        assertEquals(2, photos.getAdapter().getCount()); // the first picture group
        GridView nearby = detail.getView().findViewById(R.id.nearby_gridview);
        // The grid adapter holds 3 cells, while the header text checked above reads 4.
        assertEquals(3, nearby.getAdapter().getCount());

        // The host is kept so that later fragments can be looked up in the same activity with
        // find.
        Activity host = detail.getActivity();
        detail.getView().findViewById(R.id.score_layout).performClick();
        // The reviews load after the click, so the wait lasts until the review fragment exists and
        // shows both the seeded review and the all-reviews count.
        waitUntil("reviews", () -> find(host, CriticalFragment.class) != null
                && texts(find(host, CriticalFragment.class).getView()).containsAll(List.of("老建筑很有味道，服务一流。", "全部(1)")));
        View reviews = find(host, CriticalFragment.class).getView();
        // 138****0015 is the reviewer's phone with its middle digits masked.
        assertTrue(texts(reviews).containsAll(List.of("全部(1)", "好评(1)", "中评(0)", "差评(0)", "138****0015", "5分")));
        // Back closes the reviews so the detail's own controls can be clicked again, and the idle
        // lets that transition finish before the next click.
        host.onBackPressed();
        idleFor(300);

        detail.getView().findViewById(R.id.sheshi_layout).performClick();
        idleFor(300);
        List<String> about = texts(find(host, DesciptionFragment.class).getView());
        assertTrue(about.contains("历史保护建筑改建，步行即达外滩观景平台。"));
        // Each facility and service value is read as the text that directly follows its label, so
        // the check depends on texts returning texts in view order.
        assertEquals("免费WiFi,健身房,餐厅", about.get(about.indexOf("酒店设施") + 1));
        assertEquals("24小时前台,洗衣服务", about.get(about.indexOf("酒店服务") + 1));
        host.onBackPressed();
        idleFor(300);

        // Clicking the first nearby cell starts another HotelDetailActivity, and next returns that
        // new activity.
        nearby.getChildAt(0).findViewById(R.id.frameLayout).performClick();
        Activity other = next(host);
        assertTrue(other instanceof HotelDetailActivity);
        // The expected name is taken from the hotel_model extra, so the check does not depend on
        // which nearby hotel fills the first cell.
        String name = ((HotelInfo) other.getIntent().getSerializableExtra("hotel_model")).getHotelName();
        waitUntil("nearby hotel", () -> screenText(other).contains(name) && screenText(other).contains("共1晚"));
    }

    @Test
    public void favouriteAsksToLogInThenAddsAndRemoves() {
        HotelDetailFragment detail = openDetailFromList("1009");
        Activity host = detail.getActivity();
        View pop = openSharePopup(detail);
        assertTrue(texts(pop).contains("收藏酒店"));
        // Without a login, the favourite tap must reach neither the state endpoint nor the add
        // endpoint. A LoginActivity is started instead, and it is taken up on the next line.
        pop.findViewById(R.id.shoucang).performClick();
        assertEquals(0, server.requestCount("ots/collection/state") + server.requestCount("ots/collection/add"));
        // Logging in stores a user whose token the next assertion requires.
        logIn((LoginActivity) next(host), "13700000009");
        assertNotNull(SharedPrefsUtil.getUserInfo().getToken());

        // The same popup view, built before the login, is tapped again, and this time it adds the
        // favourite.
        pop.findViewById(R.id.shoucang).performClick();
        waitUntil("favourite added", () -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh popup is built with the new state, so the entry now offers to remove the
        // favourite.
        assertTrue(texts(openSharePopup(detail)).contains("取消收藏"));

        // A new visit reads the state back from the server.
        host.onBackPressed();
        // The host is the list activity, which holds the detail fragment as well. After back, the
        // same hotel row is tapped again for a second visit.
        HotelDetailFragment again = openDetail(host, "1009");
        // The state comes back from the server later, so the popup is rebuilt on each poll until
        // it offers removal.
        waitUntil("favourite state", () -> texts(openSharePopup(again)).contains("取消收藏"));
        // The first visit was made before any login and made no state request, so the single state
        // request comes from this second visit.
        assertEquals(1, server.requestCount("ots/collection/state"));
        // This is the popup opened by the last poll of the wait above.
        View pop2 = latestPopup();
        pop2.findViewById(R.id.shoucang).performClick();
        waitUntil("favourite removed", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(openSharePopup(again)).contains("收藏酒店"));
    }

    @Test
    public void shareToWeChatFriendsAndMomentsTellsWeChatIsMissing() {
        HotelDetailFragment detail = openDetailFromList("1009");
        // Both WeChat targets are tried in turn. The toast is reset first so that a toast left by
        // the previous target cannot satisfy the check.
        for (int target : new int[] {R.id.weixin_haoyou, R.id.weixin_weixin_pengyouquan}) {
            ShadowToast.reset();
            openSharePopup(detail).findViewById(target).performClick();
            idleFor(100);
            assertEquals("您未安装微信，无法分享。", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void callHotelFromDetailAndCustomerServiceFromUserCenter() {
        HotelDetailFragment detail = openDetailFromList("1009");
        Activity host = detail.getActivity();
        detail.getView().findViewById(R.id.tel_layout).performClick();
        // The phone row opens a popup, and its first call entry dials the hotel.
        latestPopup().findViewById(R.id.cs_call_0).performClick();
        // assertDialled takes the next started intent off the host's queue, so each check sees
        // only the dial made just before it.
        assertDialled(host, "021-63210009");

        // The phone entry in the share popup dials the same hotel number.
        openSharePopup(detail).findViewById(R.id.tel).performClick();
        assertDialled(host, "021-63210009");

        detail.getView().findViewById(R.id.sheshi_layout).performClick();
        idleFor(300);
        find(host, DesciptionFragment.class).getView().findViewById(R.id.tel_layout).performClick();
        // The first text of the popup is the call prompt with the hotel's number, for example
        // "呼叫：021-63210009".
        assertEquals("呼叫：021-63210009", texts(latestPopup()).get(0));
        latestPopup().findViewById(R.id.cs_call_0).performClick();
        assertDialled(host, "021-63210009");

        // A new main activity is started, and the user center's customer service entry dials the
        // app's own number from the string resource.
        MainActivity main = startApp();
        tab(main, MainActivity.USER);
        find(main, UserCenterFragment.class).getView().findViewById(R.id.contact_customer_service).performClick();
        latestPopup().findViewById(R.id.cs_call).performClick();
        assertDialled(main, main.getString(R.string.mikeTel));
    }

    @Test
    public void hotelOnMapWithMyPositionNearbyPlacesAndNavigationApp() {
        HotelDetailFragment detail = openDetailFromList("1009");
        FragmentActivity host = detail.getActivity();
        // Tapping the address opens MapRouteFragment in the same host activity.
        detail.getView().findViewById(R.id.hotel_address).performClick();
        idleFor(300);
        MapRouteFragment route = find(host, MapRouteFragment.class);
        assertTrue(texts(route.getView()).contains("外滩源酒店"));
        // The map sits in the route fragment's child fragments, which find does not search, so it
        // is read from index 0 of the child manager.
        AMap map = ((MapFragment) route.getChildFragmentManager().getFragments().get(0)).getMap();
        // Only the hotel's marker is on the map, at latitude 31.2420 within 1e-6.
        assertEquals(1, map.getMarkers().size());
        assertEquals(31.2420, map.getMarkers().get(0).getPosition().latitude, 1e-6);

        // Locate adds a marker for the device position at latitude 31.229670. It is found with
        // anyMatch because the test does not rely on marker order.
        route.getView().findViewById(R.id.locate).performClick();
        idleFor(500);
        assertTrue(map.getMarkers().stream().anyMatch(m -> Math.abs(m.getPosition().latitude - 31.229670) < 1e-6));
        // The count is taken after the locate marker has been added, so the difference counts only
        // the markers the cater button adds.
        int before = map.getMarkers().size();
        route.getView().findViewById(R.id.cater).performClick();
        idleFor(300);
        assertEquals(before + 4, map.getMarkers().size()); // the places within 2 km of the hotel

        route.getView().findViewById(R.id.rl_right_action).performClick();
        idleFor(300);
        ChooseMapDialogFragment choose = find(host, ChooseMapDialogFragment.class);
        // No map app is installed yet, so the chooser shows its no_map view.
        assertEquals(View.VISIBLE, choose.getDialog().findViewById(R.id.no_map).getVisibility());
        choose.getDialog().findViewById(R.id.cancel).performClick();
        idleFor(300);
        // Cancel removes the dialog fragment, and find skips fragments that are being removed, so
        // the lookup gives null.
        assertTrue(find(host, ChooseMapDialogFragment.class) == null);

        // Registering the Gaode package makes the to_gaode_map option able to start an intent.
        installApp("com.autonavi.minimap");
        route.getView().findViewById(R.id.rl_right_action).performClick();
        idleFor(300);
        find(host, ChooseMapDialogFragment.class).getDialog().findViewById(R.id.to_gaode_map).performClick();
        Intent nav = shadowOf(host).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // The name is percent-encoded with Uri.encode, and the coordinates appear as 31.242 and
        // 121.49 with no trailing zero, as a double's text form gives them.
        assertTrue(nav.getDataString().contains("poiname=" + Uri.encode("外滩源酒店") + "&lat=31.242&lon=121.49"));
    }

    /** Runs what the last clicks posted (ButterKnife re-enables its clicks by a post). */
    @After
    public void settle() {
        idleFor(100);
    }

    /** Home → 查找酒店 → the hotel's row in the list; returns its detail once loaded. */
    private HotelDetailFragment openDetailFromList(String hotelId) {
        MainActivity main = startApp();
        // The search button starts the hotel list activity, and next returns it.
        main.findViewById(R.id.btn_search).performClick();
        return openDetail(next(main), hotelId);
    }

    /** Taps the hotel's row in the hotel list; returns its detail once loaded. */
    private HotelDetailFragment openDetail(Activity list, String hotelId) {
        // The pull-to-refresh view wraps the ListView that holds the rows and the adapter.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.mListView)).getRefreshableView();
        // More than 3 entries must have loaded. Entries that are not HotelInfo are skipped by the
        // loop below.
        waitUntil("hotel list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 3);
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof HotelInfo && hotelId.equals(((HotelInfo) adapter.getItem(i)).getHotelId())) {
                // The click passes a null view, with both the position and the id set to i. If no
                // row has the id, nothing is clicked and find below returns null.
                rows.performItemClick(null, i, i);
                break;
            }
        }
        idleFor(100);
        // The detail fragment is added to the list activity itself, not to a new activity.
        HotelDetailFragment detail = find(list, HotelDetailFragment.class);
        assertTrue(detail.isVisible());
        // The detail is ready only when it shows the one-night stay text and the nearby grid is on
        // screen, because the two fill in separately.
        waitUntil("hotel detail", () -> texts(detail.getView()).contains("共1晚")
                && detail.getView().findViewById(R.id.nearby_gridview).isShown());
        return detail;
    }

    /** Taps the title's right icon; the popup shows the favourite state it was last built with. */
    private static View openSharePopup(HotelDetailFragment detail) {
        // Dismissing the previous popup first makes the click below build a new one, so the
        // returned view carries the current favourite state. mPopupWindow is read straight from
        // the fragment.
        if (detail.mPopupWindow != null) {
            detail.mPopupWindow.dismiss();
        }
        detail.getView().findViewById(R.id.rl_right_action).performClick();
        idleFor(100);
        return latestPopup();
    }

    private static void assertDialled(Activity from, String number) {
        // getNextStartedActivity removes the intent from the shadow's queue, and it is null when
        // nothing was started.
        Intent dial = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // For example, the hotel gives "tel:021-63210009".
        assertEquals("tel:" + number, dial.getDataString());
    }

    /** The package counts as installed on the device. */
    public static void installApp(String packageName) {
        // The package name is set on both the PackageInfo and its ApplicationInfo before it is
        // registered with the shadow PackageManager of the test application.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The activity's fragment of the type that is not being removed, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(Activity activity, Class<T> type) {
        // Only the activity's top-level support fragments are searched, and the first match wins.
        // isRemoving excludes a fragment that is being popped or dismissed, so a fragment that was
        // just closed reads as gone.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isRemoving()) {
                return (T) f;
            }
        }
        return null;
    }
}
