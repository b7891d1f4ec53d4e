package com.valmeza.mike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.main.HomeFragment;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.activity.usercenter.UserCenterFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (also the README's start command): the launcher leads to the main screen on its
 * Home tab; its texts are printed and a picture of it is saved under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestCase {

    @Test
    public void launcherOpensMainScreenOnHomeTab() throws Exception {
        MainActivity main = startApp();
        waitUntil("home banners", () -> server.requestCount("ots/recommend/query") > 0);
        idleFor(1000);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.rl_fragment_content);
        assertTrue(home.isVisible());

        String text = screenText(main);
        System.out.println("Main screen: " + text);
        saveScreen(main.getWindow().getDecorView(), new File("target/start-screen.png"));
    }

    @Test
    public void eachTabShowsItsPage() {
        MainActivity main = startApp();
        tab(main, MainActivity.USER);
        idleFor(200);
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof UserCenterFragment && f.isVisible()));
        // The home page it was opened over is hidden, not left under it.
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof HomeFragment && f.isVisible()));

        // Orders needs a logged-in user: logged out, it opens the login screen.
        tab(main, MainActivity.ORDER);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tab(main, MainActivity.HOME);
        idleFor(200);
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeFragment && f.isVisible()));
    }

    private static void saveScreen(View root, File file) throws Exception {
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }
}
