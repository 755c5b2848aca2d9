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

import app.shared.base.ApiUtils;
import app.shared.base.callbacks.InterstitialCallback;
import app.shared.base.callbacks.PageChangeListener;
import app.shared.base.callbacks.TabConfigurator;
import c.g.b.c.a.e;
import c.g.b.c.a.f_2;
import c.g.b.c.a.h_2;
import c.g.b.c.a.l_2;
import c.g.b.c.i.a.bk2;
import c.g.b.c.i.a.d0;
import c.g.b.c.i.a.eb;
import c.g.b.c.i.a.fl2;
import c.g.b.c.i.a.im2;
import c.g.b.c.i.a.jm2;
import c.g.b.c.i.a.lk;
import c.g.b.c.i.a.lm2;
import c.g.b.c.i.a.mm2;
import c.g.b.c.i.a.p_2;
import c.g.b.c.i.a.rk2;
import c.g.b.c.i.a.ya;

import com.google.android.material.tabs.TabLayout;
import com.wellator.dpbrazza.R;
import com.wellator.dpbrazza.ui.parametres.ParametresActivity;

import h.b.c.j_2;
import h.m.b.r;

import java.util.HashMap;

import kotlin.ranges.IntRange;
import kotlin.random.Random;

public final class MainActivity extends j_2 {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    // Initialize the Google Mobile Ads SDK.
    jm2 manager = jm2.c();
    // The d and e flags are checked and d is set under the lock, so initialization runs at most
    // once per manager, even when onCreate runs again after recreation.
    synchronized (manager.b) {
      if (!manager.d && !manager.e) {
        manager.d = true;
        try {
          if (false) {
            throw (RemoteException) null;
          }
          if (ya.b == null) {
            ya.b = new ya();
          }
          ya.b.a(this, null);
          manager.b(this);
          manager.c_4.v4(new eb());
          com.wellator.dpbrazza.R();
          fl2 service = manager.c_4;
          lm2 listener = new lm2(manager, this);
          service.k6(null, new c.g.b.c.g.b<>(listener));
          d0.a(this);
          p_2<Boolean> flag = d0.G2;
          if (!bk2.j.f.a(flag).booleanValue() && !manager.a().endsWith("0")) {
            c.g.b.c.c.a.L3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
            manager.h = new mm2(manager);
          }
        } catch (RemoteException ex) {
          c.g.b.c.c.a.z3("MobileAdsSettingManager initialization failed", ex);
        }
      }
    }
    adView = new h_2(this);
    interstitialAd = new l_2(this);
    // Background is set before the view is added, so the empty slot shows the app background until
    // an ad fills it.
    adView.setBackground(getResources().getDrawable(R.color.background));
    adView.setBackgroundColor(getResources().getColor(R.color.background));
    ((FrameLayout) findViewCached(R.id.adFond)).addView(adView);
    ((FrameLayout) findViewCached(R.id.adFond)).
            getViewTreeObserver().
            addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                      // This listener is never removed and fires on every layout pass; the
                      // adSetupDone flag makes only the first pass configure and load the banner.
                      @Override
                      public final void onGlobalLayout() {
                        // At this point the layout is complete and the
                        // width of the ad container is known.
                        if (!adSetupDone) {
                          adSetupDone = true;
                          // Pick one of the five banner ad units at random.
                          int index = ApiUtils.random(new IntRange(1, 5), Random.Default);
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
                          // A zero width means the container has not been measured, so the full
                          // screen width is used. For example, 1080 px at density 2.75 gives 392
                          // dp.
                          int adWidth = (int) ((adWidthPixels == 0.0F ? outMetrics.widthPixels : adWidthPixels) / density);
                          // Static reads kept for their class initialization.
                          f_2 presetSize = f_2.g;
                          Handler uiHandler = lk.b;
                          Resources resources = (getApplicationContext() != null ? getApplicationContext()
                                  : MainActivity.this).getResources();
                          DisplayMetrics displayMetrics;
                          Configuration configuration;
                          int screenHeight;
                          if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                                  && (configuration = resources.getConfiguration()) != null) {
                            int orientation = configuration.orientation;
                            screenHeight = Math.round((orientation == orientation ? displayMetrics.heightPixels
                                    : displayMetrics.widthPixels) / displayMetrics.density);
                          } else {
                            // -1 marks missing resources or metrics and selects the preset size
                            // below instead of a computed one.
                            screenHeight = -1;
                          }
                          f_2 adSize;
                          if (screenHeight == -1) {
                            adSize = f_2.o;
                          } else {
                            // Banner height depends on the width, capped at 15% of the screen height.
                            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
                            float ratio;
                            float baseHeight;
                            int height;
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
                            // Height is kept within 50 and maxHeight. For example, 392 dp wide
                            // gives 392 / 320 * 50 = 61.25, rounded to 61, which stays at 61.
                            int adHeight = Math.max(Math.min(height, maxHeight), 50);
                            adSize = new f_2(adWidth, adHeight);
                          }
                          adSize.d = true;
                          // Set the adaptive ad size to the ad view.
                          adView.setAdSize(adSize);
                          // Load an ad into the AdMob banner view.
                          e adRequest = new e.a().a();
                          adView.a(adRequest);
                        }
                      }
                    });
    // Pick one of the five interstitial ad units at random.
    int random = ApiUtils.random(new IntRange(1, 5), Random.Default);
    // The unit is drawn once per activity creation, independently of the banner draw.
    interstitialAd.c(
            getString(random != 1
                    ? random != 2
                    ? random != 3 ? random != 4 ? R.string.admob_intertitiel5 : R.string.admob_intertitiel4
                    : R.string.admob_intertitiel3 : R.string.admob_intertitiel2 : R.string.admob_intertitiel1));
    e adRequest =
            new e.a().
                    a();
    interstitialAd.a(adRequest);
    interstitialAd.b(new InterstitialCallback(this));
    ViewPager2 viewpager = (ViewPager2) findViewCached(R.id.viewpager);
    // The limit equals the page count, so both pages stay created while switching tabs.
    viewpager.setOffscreenPageLimit(TITLES.length);
    ViewPager2 viewpager2 = (ViewPager2) findViewCached(R.id.viewpager);
    r fragmentManager = l();

    // The adapter must be set before the mediator is attached, or the check below throws.
    viewpager2.setAdapter(
            new TabPagerAdapter(fragmentManager,
                    f_4));
    ViewPager2 viewpager3 = (ViewPager2) findViewCached(R.id.viewpager);
    // Swiping is disabled, so pages change only through the tabs.
    viewpager3.setUserInputEnabled(false);
    TabLayout tabs = (TabLayout) findViewCached(R.id.tabs);
    ViewPager2 tabsPager = (ViewPager2) findViewCached(R.id.viewpager);
    TabConfigurator configurator = new TabConfigurator(this);
    c.g.b.d.a0.e mediator = new c.g.b.d.a0.e(tabs, tabsPager, configurator);
    // Attach the tab mediator to the tabs and the pager.
    if (mediator.e) {
      throw new IllegalStateException("TabLayoutMediator is already attached");
    }
    if ((mediator.d = tabsPager.getAdapter()) == null) {
      throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
    }
    mediator.e = true;
    TabLayout mediatorTabs = mediator.a;
    c.g.b.d.a0.e.c_2 pageCallback = mediator.f = new c.g.b.d.a0.e.c_2(mediatorTabs);
    mediator.b.g.a.add(pageCallback);
    ViewPager2 mediatorPager = mediator.b;
    c.g.b.d.a0.e.d tabListener = new c.g.b.d.a0.e.d(mediatorPager, true);
    mediator.g = tabListener;
    TabLayout selectedTabs = mediator.a;
    if (!selectedTabs.K.contains(tabListener)) {
      selectedTabs.K.add(tabListener);
    }
    c.g.b.d.a0.e.a adapterObserver = (c.g.b.d.a0.e.a) (mediator.h = mediator.new a());
    mediator.d.a_4.registerObserver(adapterObserver);
    mediator.a();
    // Selects the tab matching the pager's current page, with no scroll offset.
    mediator.a.l(mediator.b.getCurrentItem(), 0.0F, true, true);
    getString(
            TITLES[0].
                    intValue()
    );
    ViewPager2 viewpager4 = (ViewPager2) findViewCached(R.id.viewpager);
    viewpager4.g.a.add(
            new PageChangeListener(this));
    ImageButton parametres = (ImageButton) findViewCached(R.id.parametres);
    // The button is looked up through the cache and may be absent from the layout, so the listener
    // is attached only when found.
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
    im2 delegate = adView.e;
    // h is null until the banner has a remote delegate; then there is nothing to destroy.
    try {
      if (false) {
        throw (RemoteException) null;
      }
      // The remote ad is destroyed before super.onDestroy tears down the activity.
      rk2 remote = delegate.h;
      if (remote != null) {
        remote.destroy();
      }
    } catch (RemoteException ex) {
      c.g.b.c.c.a.E3("#007 Could not call remote method.", ex);
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    // Pause the banner's remote ad.
    im2 delegate = adView.e;
    try {
      if (false) {
        throw (RemoteException) null;
      }
      // Pausing happens before super.onPause, the reverse of onResume.
      rk2 remote = delegate.h;
      if (remote != null) {
        remote.i();
      }
    } catch (RemoteException ex) {
      c.g.b.c.c.a.E3("#007 Could not call remote method.", ex);
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    // super.onResume runs first so the activity is resumed before the banner is.
    super.onResume();
    // Resume the banner's remote ad.
    im2 delegate = adView.e;
    try {
      if (false) {
        throw (RemoteException) null;
      }
      rk2 remote = delegate.h;
      if (remote != null) {
        remote.B();
      }
    } catch (RemoteException ex) {
      c.g.b.c.c.a.E3("#007 Could not call remote method.", ex);
    }
  }

  // View cache.
  public HashMap viewCache;

  /**
   * Lookups are memoized by id for the activity's lifetime, which holds only while the content
   * view is never replaced. A null result is stored but looked up again on the next call, since
   * null reads as a miss.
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
  public h_2 adView;
  public l_2 interstitialAd;
  public static final Integer[] TITLES = {
          Integer.valueOf(R.string.editions),
          Integer.valueOf(R.string.mes_docs)
  };

  /**
   * The page count follows TITLES, so adding a title adds a page and raises the offscreen limit.
   */
  public final class TabPagerAdapter extends FragmentStateAdapter {
    public TabPagerAdapter(r fm,
                           h.p.e lifecycle) {
      super(fm, lifecycle);
    }

    @Override
    public int getItemCount() {
      return TITLES.length;
    }
  }
}
