/*
 * Staggered slide-up and fade-in of the fragment's content children. The runnable is posted to the
 * content view, so it runs later on the UI thread.
 */
package app.editions.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

public final class ItemsFadeInRunnable implements Runnable {
    public final ModelesFragment fragment;

    public ItemsFadeInRunnable( ModelesFragment fragment) {

        this.fragment =  fragment;
    }

    @Override
    public void run() {

        ViewGroup content = fragment.content;

        // The base is raised by 100 before each use, so the first child animates for 350 ms, the
        // second for 450 ms, and so on.
        long duration = 250L;

        // each child slides up and fades in, a little later than the previous one
        for(Iterator<View> children = ViewGroupKt.iterator(content); children.hasNext(); ) {
            View child = children.next();
            duration += 100;
            // Each child starts 400 pixels below its current offset and fully transparent, then
            // animates back to zero offset and full opacity.
            child.setTranslationY(child.getTranslationY() + 400.0F);
            child.setAlpha(0.0F);
            child.animate().translationY(0.0F).alpha(1.0F).setDuration(duration).setInterpolator(new DecelerateInterpolator()).setListener(new FadeInListener()).start();
        }

    }
}
