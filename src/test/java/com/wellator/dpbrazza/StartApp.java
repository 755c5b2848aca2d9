/*
 * Runs the app end to end under Robolectric with native graphics and prints what it finds instead
 * of asserting anything. It can first store a server address in AppPrefs, then starts
 * SplashActivity and moves the main looper's clock forward so the splash's timer fires. It then
 * builds MainActivity from the exact intent the splash started. Short real sleeps alternate with
 * looper idling so background loads can post their results back. Finally the decor view is drawn
 * into a PNG under target.
 */
package com.wellator.dpbrazza;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.wellator.dpbrazza.ui.MainActivity;
import com.wellator.dpbrazza.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.edition.Edition;
import app.editions.ui.DocumentGridAdapter;
import app.prefs.AppPrefs;
import app.utils.DateFormats;

/**
 * The host's part of the README's start command: Robolectric runs the launcher activity, lets the
 * 3 s splash pass, shows MainActivity, waits for the editions and prints what the main screen
 * shows. The editions setting points at the server named by -Deditions.url.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String url = System.getProperty("editions.url");
        // Without the property the stored setting is left untouched, so the run uses the address
        // the app already holds.
        if (url != null) {
            AppPrefs.putString("editions_url", url);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main looper is paused under Robolectric, so its clock must be moved 3 s for the
        // splash's delayed start to run; otherwise next would be null and the next line would
        // throw.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash finished: " + splash.isFinishing() + ", next: " + next.getComponent().getClassName());
        // Building from next keeps any extras the splash put on its intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.rv_modeles);
        // Waits for the tiles, then for the first cover that Glide fetches.
        for (int i = 0; i < 100 && (grid.getChildCount() == 0
                || ((ImageView) grid.getChildAt(0).findViewById(R.id.logo)).getDrawable() == null); i++) {
            // Real sleeps give worker threads time to finish, and idle then runs what they posted
            // to the main thread; after 100 rounds, about 10 s, the run goes on with whatever is
            // shown.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs everything the main thread has scheduled in the next 2 s before the screen is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.out.println("Title: " + main.getTitle());
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        System.out.println("Editions: " + grid.getAdapter().getItemCount());
        // The cast requires the grid's adapter to be a DocumentGridAdapter; each edition's date is
        // a millisecond time turned back into a Date for display.
        for (Edition edition : ((DocumentGridAdapter) grid.getAdapter()).getCurrentList()) {
            System.out.println("  " + edition.name + " | " + DateFormats.displayFormat.format(new Date(edition.date)));
        }
        View root = main.getWindow().getDecorView();
        // Sized from the decor view's laid-out width and height; createBitmap throws if either is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the file goes into the target folder under the working directory,
        // which must already exist for FileOutputStream to open it.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
