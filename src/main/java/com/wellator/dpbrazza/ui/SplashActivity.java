/*
 * Shows the splash layout, runs LatestEditionFetcher as a coroutine on the IO dispatcher in
 * GlobalScope, and posts a SplashRunnable after delayMillis; the delay does not wait for the
 * fetch.
 */
package com.wellator.dpbrazza.ui;

import android.os.Bundle;
import android.os.Handler;

import app.shared.base.callbacks.SplashRunnable;
import app.utils.LatestEditionFetcher;

import com.wellator.dpbrazza.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class SplashActivity extends AppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    BuildersKt.launch(
            GlobalScope.INSTANCE,
            Dispatchers.getIO(),
            CoroutineStart.DEFAULT,
            new LatestEditionFetcher(null));
    // The no-argument Handler binds to the calling thread's looper, here the main thread.
    Handler h = new Handler();

    h.postDelayed(new SplashRunnable(this), delayMillis);

  }
  /**
   * Splash delay of 3000 ms.
   */
  public final long delayMillis = 3000L;
}
