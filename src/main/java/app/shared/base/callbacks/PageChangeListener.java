/*
 * Keeps the activity title in step with the ViewPager2: each selected position indexes
 * MainActivity.TITLES, an array of string resource ids, so the array needs an entry for every
 * page.
 */
package app.shared.base.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.wellator.dpbrazza.ui.MainActivity;

/**
 * Sets the activity's title to the selected page's title.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.setTitle(activity.getString(MainActivity.TITLES[position]));
    }
}
