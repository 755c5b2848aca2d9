/*
 * Used with a TabLayoutMediator, which calls onConfigureTab for each pager position; the tab text
 * comes from the same MainActivity.TITLES resource ids that PageChangeListener uses, so a tab and
 * its page's title read the same.
 */
package app.shared.base.callbacks;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.wellator.dpbrazza.ui.MainActivity;

/**
 * Labels each tab with the title of its page.
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final MainActivity activity;

    public TabConfigurator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(activity.getString(MainActivity.TITLES[position]));
    }
}
