/*
 * Robolectric tests of the about preferences in ParametresActivity. Each test opens a fresh
 * activity and finds a preference in AproposFragment by its key string. It then clicks the
 * preference, runs the main looper and reads the intent Robolectric recorded as started. The tests
 * cover leaving the screen, the version summary and toast, the feedback and share choosers, the
 * licence list, the store links with their https fallback, and the terms and privacy dialogs.
 */
package com.wellator.dpbrazza.ui.parametres;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.Preference;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.wellator.dpbrazza.R;
import com.wellator.dpbrazza.ui.parametres.ParametresActivity.AproposFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {
    private ParametresActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(ParametresActivity.class).setup().get();
    }

    private Preference pref(int key) {
        AproposFragment fragment = (AproposFragment) activity.getSupportFragmentManager().findFragmentById(R.id.apropos);
        // Keys are string resources, so each preference is looked up by the resolved text.
        return fragment.findPreference(activity.getString(key));
    }

    private Intent click(int key) {
        pref(key).performClick();
        // Idling runs anything the click posted before the started intent is read; the method
        // returns null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void backAndUpGoBack() {
        // Both the back view and the home item must finish the activity; open() builds a new one
        // between the two checks because the first is already finishing.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        open();
        // android.R.id.home is the id sent by the toolbar's up arrow; true means the item was
        // handled.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionShowsNoUpdate() {
        assertEquals("1.2.1", pref(R.string.key_version).getSummary());
        click(R.string.key_version);
        assertEquals("Aucune mise \u00e0 jour est disponible", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackAndShareOpenChoosers() {
        // The mail intent is wrapped in the chooser as EXTRA_INTENT; the address is expected both
        // in the mailto URI and in EXTRA_EMAIL as a single string.
        Intent chooser = click(R.string.key_envoyer_cmt);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("contact@mail.example", mail.getStringExtra(Intent.EXTRA_EMAIL));
        assertNotNull(mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Bonjour"));
        chooser = click(R.string.key_partager);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text must end with the store details query for the app's id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.example.dpbrazza"));
    }

    @Test
    public void librariesListsLicences() {
        Intent intent = click(R.string.key_biblio);
        // The licence screen is built from the exact intent the preference started, so that intent
        // must target OssLicensesMenuActivity.
        OssLicensesMenuActivity licences = Robolectric.buildActivity(OssLicensesMenuActivity.class, intent).setup().get();
        assertEquals("Licenses", licences.getTitle().toString());
        // The list is the first child of the content view; each item's string form is joined with
        // newlines so one line can be searched for.
        ListView list = (ListView) ((ViewGroup) licences.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            all.append(list.getItemAtPosition(i)).append('\n');
        }
        assertTrue(all.toString().contains("AndroidX Preference \u2014 Apache 2.0\n"));
    }

    // The market address first; the same page over https when no app handles it.
    @Test
    public void storeLinksFallBackToHttps() throws Exception {
        // A fake browser that handles https VIEW intents only, so a market URI still finds no
        // handler.
        ComponentName browser = new ComponentName("b", "b.Browser");
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
        for (int key : new int[] {R.string.key_noter, R.string.key_nos_app}) {
            // With checks off, any start succeeds, so the first click records the market intent.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            Intent market = click(key);
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market", market.getData().getScheme());
            // With checks on, starting the market intent throws ActivityNotFoundException, because
            // only the https browser is registered. The app is then expected to start the https
            // page instead.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            Intent web = click(key);
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals("https", web.getData().getScheme());
            // Both addresses carry the same query, so the web page is the same page as the market
            // one.
            assertEquals(market.getData().getEncodedQuery(), web.getData().getEncodedQuery());
            // The app's page for noter, the developer's collection (no id) for nos_app.
            assertEquals(key == R.string.key_noter ? "com.example.dpbrazza" : null, web.getData().getQueryParameter("id"));
        }
    }

    @Test
    public void termsAndPrivacyShowPages() throws Exception {
        assertPage(R.string.key_terms, R.string.title_terms, "terms.html");
        assertPage(R.string.key_privacy, R.string.privacy_policy, "privacy.html");
    }

    private void assertPage(int key, int title, String asset) throws Exception {
        click(key);
        // The latest dialog is the one this click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView shown = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(title), shown.getText().toString());
        // The page's WebView is the first child of the dialog's custom area.
        WebView web = (WebView) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        // Opening the asset throws if it is missing, so this shows the loaded page really exists
        // in assets.
        activity.getAssets().open(asset).close();
    }
}
