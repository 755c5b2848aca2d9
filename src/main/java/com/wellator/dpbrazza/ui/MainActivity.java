/*
 * Sets up the main screen: a two-page tabbed pager, a banner ad and a preloaded interstitial ad.
 * The banner is set up lazily inside a global-layout listener on the ad container, because its
 * adaptive size needs the container's measured width; the adSetupDone flag makes that setup run
 * once. Views are fetched through findViewCached, which memoizes findViewById results in a map.
 * The banner's lifecycle is forwarded from onPause, onResume and onDestroy, so adView must exist
 * before those run, which onCreate ensures by creating it first.
 */
package com.wellator.dpbrazza.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.shared.base.callbacks.InterstitialCallback;
import app.shared.base.callbacks.PageChangeListener;
import app.shared.base.callbacks.TabConfigurator;
import app.editions.ui.ModelesFragment;
import app.pdf.folder.FavoritesFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.wellator.dpbrazza.R;
import com.wellator.dpbrazza.ui.parametres.ParametresActivity;

import java.util.HashMap;

import kotlin.ranges.IntRange;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;

public final class MainActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    // Initialize the Google Mobile Ads SDK.
    MobileAds.initialize(this);
    // Both ad objects are created before any listener or lifecycle callback can reach them;
    // onPause, onResume and onDestroy call adView without a null check.
    adView = new AdView(this);
    interstitialAd = new InterstitialAd(this);
    adView.setBackground(getResources().getDrawable(R.color.background));
    adView.setBackgroundColor(getResources().getColor(R.color.background));
    ((FrameLayout) findViewCached(R.id.adFond)).addView(adView);
    ((FrameLayout) findViewCached(R.id.adFond)).
            getViewTreeObserver().
            addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                      @Override
                      public final void onGlobalLayout() {
                        // At this point the layout is complete and the
                        // width of the ad container is known.
                        if (!adSetupDone) {
                          // The global-layout listener stays registered and fires on every layout
                          // pass, so this flag limits ad-unit choice, sizing and loading to the
                          // first pass.
                          adSetupDone = true;
                          // Pick one of the five banner ad units at random.
                          int index = RangesKt.random(new IntRange(1, 5), Random.Default);
                          // IntRange(1, 5) is inclusive, so the nested ternary maps 1 to
                          // admob_banner1 through 5 to admob_banner5, each equally likely.
                          adView.setAdUnitId(getString(index != 1
                                  ? index != 2
                                  ? index != 3 ? index != 4 ? R.string.admob_banner5 : R.string.admob_banner4 : R.string.admob_banner3
                                  : R.string.admob_banner2 : R.string.admob_banner1));
                          // Get adaptiveSize for AdMob container.
                          WindowManager windowManager = getWindowManager();
                          Display display = windowManager.getDefaultDisplay();
                          DisplayMetrics outMetrics = new DisplayMetrics();
                          display.getMetrics(outMetrics);
                          float density = outMetrics.density;
                          float adWidthPixels = ((FrameLayout) findViewCached(R.id.adFond)).getWidth();
                          // Converts pixels to dp; if the container has not been measured yet and
                          // reports width 0, the full screen width is used instead. Example: 1080
                          // px at density 2.75 gives 392 dp.
                          int adWidth = (int) ((adWidthPixels == 0.0F ? outMetrics.widthPixels : adWidthPixels) / density);
                          Resources resources = (getApplicationContext() != null ? getApplicationContext()
                                  : MainActivity.this).getResources();
                          DisplayMetrics displayMetrics;
                          Configuration configuration;
                          int screenHeight;
                          if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                                  && (configuration = resources.getConfiguration()) != null) {
                            int orientation = configuration.orientation;
                            // Screen height in dp from heightPixels over density; for instance
                            // 2200 px at density 2.75 rounds to 800.
                            screenHeight = Math.round((orientation == orientation ? displayMetrics.heightPixels
                                    : displayMetrics.widthPixels) / displayMetrics.density);
                          } else {
                            screenHeight = -1;
                          }
                          AdSize adSize;
                          if (screenHeight == -1) {
                            // Without resources or metrics no size can be computed, so the banner
                            // falls back to AdSize.INVALID.
                            adSize = AdSize.INVALID;
                          } else {
                            // Banner height depends on the width, capped at 15% of the screen height.
                            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
                            float ratio;
                            float baseHeight;
                            int height;
                            // Above 655 dp the height scales from the 728x90 format, 527 to 632 dp
                            // from 468x60 and up to 432 dp from 320x50; the bands 633 to 655 and
                            // 433 to 526 use fixed heights 81 and 68. Example: 700 dp gives
                            // round(700/728*90) = 87, and 392 dp gives round(392/320*50) = 61.
                            if (adWidth > 655) {
                              ratio = adWidth / 728.0F;
                              baseHeight = 90.0F;
                              height = Math.round(ratio * baseHeight);
                            } else if (adWidth > 632) {
                              height = 81;
                            } else if (adWidth > 526) {
                              ratio = adWidth / 468.0F;
                              baseHeight = 60.0F;
                              height = Math.round(ratio * baseHeight);
                            } else if (adWidth > 432) {
                              height = 68;
                            } else {
                              ratio = adWidth / 320.0F;
                              baseHeight = 50.0F;
                              height = Math.round(ratio * baseHeight);
                            }
                            // The 50 dp floor wins over the screen cap: on an 800 dp screen the
                            // cap is min(90, 120) = 90, so 61 stays 61, but on a 300 dp screen the
                            // cap is 45 and the result is still 50.
                            int adHeight = Math.max(Math.min(height, maxHeight), 50);
                            adSize = new AdSize(adWidth, adHeight);
                          }
                          // Set the adaptive ad size to the ad view.
                          adView.setAdSize(adSize);
                          // Load an ad into the AdMob banner view.
                          AdRequest adRequest = new AdRequest.Builder().build();
                          adView.loadAd(adRequest);
                        }
                      }
                    });
    // Pick one of the five interstitial ad units at random.
    int random = RangesKt.random(new IntRange(1, 5), Random.Default);
    // Same inclusive 1-to-5 draw as the banner, made independently, mapping to admob_intertitiel1
    // through admob_intertitiel5.
    interstitialAd.setAdUnitId(
            getString(random != 1
                    ? random != 2
                    ? random != 3 ? random != 4 ? R.string.admob_intertitiel5 : R.string.admob_intertitiel4
                    : R.string.admob_intertitiel3 : R.string.admob_intertitiel2 : R.string.admob_intertitiel1));
    AdRequest adRequest =
            new AdRequest.Builder().
                    build();
    interstitialAd.loadAd(adRequest);
    // Unlike the banner, which waits for layout, the interstitial request starts in onCreate; its
    // listener is attached after loadAd is issued.
    interstitialAd.setAdListener(new InterstitialCallback(this));
    ViewPager2 viewpager = (ViewPager2) findViewCached(R.id.viewpager);
    // With the limit equal to the page count, 2, both fragments stay created while the other page
    // is shown.
    viewpager.setOffscreenPageLimit(TITLES.length);
    FragmentManager fragmentManager = getSupportFragmentManager();

    // The adapter must be set before the mediator is attached, or attach() below throws.
    viewpager.setAdapter(
            new TabPagerAdapter(fragmentManager,
                    getLifecycle()));
    // Swiping is disabled, so the pager changes page only from code, such as the tab mediator
    // reacting to a tab selection.
    viewpager.setUserInputEnabled(false);
    TabLayout tabs = (TabLayout) findViewCached(R.id.tabs);
    TabConfigurator configurator = new TabConfigurator(this);
    // Attach the tab mediator to the tabs and the pager.
    new TabLayoutMediator(tabs, viewpager, configurator).attach();
    viewpager.registerOnPageChangeCallback(
            new PageChangeListener(this));
    ImageButton parametres = (ImageButton) findViewCached(R.id.parametres);
    // findViewCached returns null when the layout lacks the id, so the settings button is wired
    // only if present.
    if (parametres != null) {
      parametres.setOnClickListener(new View.OnClickListener() {

        @Override
        public final void onClick(View it) {

          Intent intent = new Intent(MainActivity.this, ParametresActivity.class);

          MainActivity.this.startActivity(intent);

        }
      });

    }
  }

  @Override
  public void onDestroy() {
    // Destroy the banner's remote ad.
    // The remote ad is destroyed before super.onDestroy tears down the activity.
    adView.destroy();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    // Pause the banner's remote ad.
    // Pausing happens before super.onPause, the reverse of onResume.
    adView.pause();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resume the banner's remote ad.
    adView.resume();
  }

  // View cache.
  public HashMap viewCache;

  /**
   * Creates the map on first use and keys it by the boxed view id. A lookup that finds nothing
   * stores null, which get later reads as absent, so a missing id is searched again on every call.
   */
  public View findViewCached(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  public boolean adSetupDone;
  public AdView adView;
  public InterstitialAd interstitialAd;
  /**
   * Tab title string ids; the array length, 2, sets both the adapter's item count and the pager's
   * offscreen limit.
   */
  public static final Integer[] TITLES = {
          Integer.valueOf(R.string.editions),
          Integer.valueOf(R.string.mes_docs)
  };

  /**
   * Pages are built on demand through createFragment, using the fragment manager and lifecycle
   * that onCreate passes in.
   */
  public final class TabPagerAdapter extends FragmentStateAdapter {
    public TabPagerAdapter(FragmentManager fm,
                           Lifecycle lifecycle) {
      super(fm, lifecycle);
    }

    @Override
    public int getItemCount() {
      return TITLES.length;
    }

    // Page 0 lists the editions, page 1 the downloaded documents.
    @Override
    public Fragment createFragment(int position) {
      // Any position other than 0 yields a FavoritesFragment; getItemCount keeps positions to 0
      // and 1.
      return position == 0 ? new ModelesFragment() : new FavoritesFragment();
    }
  }
}
