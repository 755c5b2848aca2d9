/*
 * Posted by the splash screen to move on once its delay has passed; run starts MainActivity with
 * an explicit intent and then finishes the splash activity it holds a reference to.
 */
package app.shared.base.callbacks;

import android.content.Intent;

import com.wellator.dpbrazza.ui.MainActivity;
import com.wellator.dpbrazza.ui.SplashActivity;

/**
 * Runs after the splash delay: opens MainActivity and closes the splash.
 */
public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finished so that Back from MainActivity leaves the app instead of returning here.
        activity.finish();
    }
}
