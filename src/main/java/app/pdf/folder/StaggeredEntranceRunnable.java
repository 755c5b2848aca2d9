/*
 * Runs a one-time entrance animation over the fragment's content view, posted from loadPdfFiles
 * after the first non-empty load.
 */
package app.pdf.folder;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

public final class StaggeredEntranceRunnable implements Runnable {
    public final FavoritesFragment fragment;

    public StaggeredEntranceRunnable(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ViewGroup viewGroup = fragment.contentView;
        // Each child slides up and fades in, a little slower than the one before.
        Iterator<View> children = ViewGroupKt.iterator(viewGroup);
        // The duration grows before each start: the first child takes 350 ms, the second 450 ms,
        // the third 550 ms.
        int duration = 250;
        while (children.hasNext()) {
            View it = children.next();
            duration += 100;
            // Shifts the view down 400 pixels from where it sits; the animation then brings it
            // back to 0.
            it.setTranslationY(it.getTranslationY() + 400.0f);
            it.setAlpha(0.0f);
            it.animate().translationY(0.0f).alpha(1.0f).setDuration(duration).setInterpolator(new DecelerateInterpolator()).setListener(new EntranceAnimatorListener()).start();
        }
    }

    /**
     * Overrides nothing, so setting it only replaces any earlier listener on the view's animator.
     */
    public static final class EntranceAnimatorListener extends AnimatorListenerAdapter {
    }
}
