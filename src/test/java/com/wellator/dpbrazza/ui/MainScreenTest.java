/*
 * Robolectric tests of the launch flow and the main screen. They cover the splash delay, the two
 * tabs with the page and title each selects, the settings button, and the banner and interstitial
 * ads at two screen sizes. Each test builds its activities afresh, after the @Before step has put
 * one edition in the database. After each tab change the main looper is idled by hand, so posted
 * work runs before the pager and title are read.
 */
package com.wellator.dpbrazza.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.wellator.dpbrazza.DepProApp;
import com.wellator.dpbrazza.R;
import com.wellator.dpbrazza.ui.parametres.ParametresActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.edition.Edition;
import app.edition.EditionDao;
import app.pdf.folder.FavoritesFragment;
import app.editions.ui.ModelesFragment;
import app.shared.base.callbacks.InterstitialCallback;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    // One edition of today, so the editions page stops reloading and no update is fetched.
    @Before
    public void oneEdition() throws InterruptedException {
        // The insert runs on its own thread, and join waits for it, so the row is stored before
        // any test body starts.
        Thread t = new Thread(() -> ((EditionDao) DepProApp.getDatabase().dao()).insertAll(
                Arrays.asList(new Edition("1", "e", "", "", "tous", "", System.currentTimeMillis()))));
        t.start();
        t.join();
    }

    @Test
    public void splashOpensMainAfterThreeSeconds() {
        // The start time is read before setup, so the delay counts from the splash's creation.
        // Idling to start + 2999 leaves the clock 1 ms short of 3 s; for example, if setup used 5
        // ms, the call idles 2994 ms.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(start + 2999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // This last millisecond reaches exactly 3000 ms after start, the first moment MainActivity
        // may be started.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsChangePagesAndTitleAndParametresOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager2 pager = main.findViewById(R.id.viewpager);
        // Swiping is disabled, so pages change only through the tabs.
        assertFalse(pager.isUserInputEnabled());
        assertEquals(2, tabs.getTabCount());
        assertEquals(main.getString(R.string.editions), tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.mes_docs), tabs.getTabAt(1).getText().toString());
        // ViewPager2's FragmentStateAdapter tags its fragments "f" followed by the item id, which
        // by default is the position, so f0 and f1 are pages 0 and 1.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("f0") instanceof ModelesFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("f1") instanceof FavoritesFragment);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getString(R.string.mes_docs), main.getTitle().toString());
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.editions), main.getTitle().toString());
        main.findViewById(R.id.parametres).performClick();
        // Robolectric records started activities instead of launching them; this reads the intent
        // the click recorded.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ParametresActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h360dp")
    public void narrowBannerAndAdLifecycle() {
        // setup runs create, start and resume; the controller is kept so the test can later drive
        // pause, resume and destroy itself.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        AdView ad = c.get().adView;
        assertBanner(c.get(), 360, 54);
        assertTrue(c.get().interstitialAd.getAdUnitId().startsWith("ca-app-pub-"));
        assertTrue(c.get().interstitialAd.getAdListener() instanceof InterstitialCallback);
        // The AdView is fetched once above, so the same object is checked after every lifecycle
        // step.
        c.pause();
        assertTrue(ad.isPaused());
        c.resume();
        assertFalse(ad.isPaused());
        // Destroy is reached through pause and stop, the order Android requires; after it the
        // banner must report itself destroyed.
        c.pause().stop().destroy();
        assertTrue(ad.isDestroyed());
    }

    @Test
    @Config(qualifiers = "w700dp-h1000dp")
    public void wideBanner() {
        assertBanner(Robolectric.buildActivity(MainActivity.class).setup().get(), 700, 87);
    }

    /**
     * Checks the unit id prefix and the size in dp. The two configs show the width following the
     * screen: 360 dp wide gives 360 by 54, and 700 dp wide gives 700 by 87.
     */
    private static void assertBanner(MainActivity main, int width, int height) {
        assertTrue(main.adView.getAdUnitId().startsWith("ca-app-pub-"));
        assertEquals(width, main.adView.getAdSize().getWidth());
        assertEquals(height, main.adView.getAdSize().getHeight());
    }
}
