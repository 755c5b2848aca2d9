/*
 * Runs one of eight about-screen actions when a preference is clicked, chosen by the index fixed
 * at construction. Each case casts owner to AproposFragment and uses it as the context or
 * launcher: a toast, an email chooser, a text share chooser, the open-source licenses screen, two
 * store links with web fallbacks, and two dialogs that load a resource URL into a WebView. Each
 * handled case returns true, reporting the click as consumed.
 */
package com.wellator.dpbrazza.ui.parametres;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.wellator.dpbrazza.R;
import com.wellator.dpbrazza.ui.parametres.ParametresActivity.AproposFragment;

/**
 * Click handler for the about screen preferences; the index selects the action.
 */
public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Selects the action in onPreferenceClick(); for every index from 0 to 7, owner must be an AproposFragment or
     * the cast fails.
     */
    public final int index;
    /**
     * Stored as Object and cast in each case, so a wrong owner type fails with ClassCastException
     * only when the item is clicked.
     */
    public final Object owner;

    public PreferenceClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Any index outside 0 to 7 reaches the default branch, which throws a
        // NullPointerException.
        switch (this.index) {
            case 0:
                // Shows a fixed message only; no update check is made.
                Toast.makeText(((AproposFragment) this.owner).getContext(), "Aucune mise \u00e0 jour est disponible", Toast.LENGTH_SHORT).show();
                return true;
            case 1: {
                AproposFragment fragment = (AproposFragment) this.owner;
                // Using SENDTO with a mailto: URI limits the matching apps to mail clients. The
                // address is also put in EXTRA_EMAIL, as a single string.
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "contact@mail.example", null));
                intent.putExtra("android.intent.extra.EMAIL", "contact@mail.example");
                intent.putExtra("android.intent.extra.SUBJECT", "CV Pro Maker");
                intent.putExtra("android.intent.extra.TEXT", "Bonjour Example Apps, ");
                // A chooser with a null title makes the user pick the app each time.
                fragment.startActivity(Intent.createChooser(intent, null));
                return true;
            }
            case 2: {
                AproposFragment fragment = (AproposFragment) this.owner;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", "LES D\u00c9P\u00caCHES consulter et t\u00e9l\u00e9charger gratuitement tous les \u00e9ditions de d\u00e9p\u00eaches de Brazzaville sur votre tablette et smartphone. T\u00e9l\u00e9charger gratuitement l'application sur: https://play.google.com/store/apps/details?id=com.example.dpbrazza");
                // Share targets match on the text/plain type, and the chooser lists them all.
                intent.setType("text/plain");
                fragment.startActivity(Intent.createChooser(intent, null));
                return true;
            }
            case 3: {
                AproposFragment fragment = (AproposFragment) this.owner;
                // The title is set statically before the launch, so it applies to the licenses
                // screen started next.
                OssLicensesMenuActivity.setActivityTitle("Licenses");
                fragment.startActivity(new Intent(fragment.getContext(), OssLicensesMenuActivity.class));
                return true;
            }
            case 4: {
                AproposFragment fragment = (AproposFragment) this.owner;
                try {
                    // A market: URI opens the store app if one is installed. Otherwise
                    // startActivity throws ActivityNotFoundException, and the https form of the
                    // same page is opened instead; that second call has no catch of its own.
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.dpbrazza")));
                } catch (ActivityNotFoundException e) {
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.dpbrazza")));
                }
                return true;
            }
            case 5: {
                AproposFragment fragment = (AproposFragment) this.owner;
                try {
                    // Same store-then-web fallback as index 4, for a collection page.
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://collection/cluster?clp=igM4ChkKEzU1NDAyOTA0ODkxOTQxMDEyNjIQCBgDEhkKEzU1NDAyOTA0ODkxOTQxMDEyNjIQCBgDGAA%3D:S:ANO1ljIWCQY&gsr=CjuKAzgKGQoTNTU0MDI5MDQ4OTE5NDEwMTI2MhAIGAMSGQoTNTU0MDI5MDQ4OTE5NDEwMTI2MhAIGAMYAA%3D%3D:S:ANO1ljKKbno")));
                } catch (ActivityNotFoundException e) {
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/collection/cluster?clp=igM4ChkKEzU1NDAyOTA0ODkxOTQxMDEyNjIQCBgDEhkKEzU1NDAyOTA0ODkxOTQxMDEyNjIQCBgDGAA%3D:S:ANO1ljIWCQY&gsr=CjuKAzgKGQoTNTU0MDI5MDQ4OTE5NDEwMTI2MhAIGAMSGQoTNTU0MDI5MDQ4OTE5NDEwMTI2MhAIGAMYAA%3D%3D:S:ANO1ljKKbno")));
                }
                return true;
            }
            case 6: {
                AproposFragment fragment = (AproposFragment) this.owner;
                // requireContext() throws IllegalStateException if the fragment is detached when
                // the click arrives.
                WebView webView = new WebView(fragment.requireContext());
                // The page URL comes from a string resource, not from code.
                webView.loadUrl(fragment.getString(R.string.file_terms));
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                String title = fragment.getString(R.string.title_terms);
                builder.setTitle(title);
                // The WebView is the dialog's whole body; the dialog has a title but no buttons,
                // so it is closed by back or by tapping outside.
                builder.setView(webView);
                builder.create().show();
                return true;
            }
            case 7: {
                AproposFragment fragment = (AproposFragment) this.owner;
                WebView webView = new WebView(fragment.requireContext());
                // Builds the same dialog as index 6, using the privacy URL and title resources.
                webView.loadUrl(fragment.getString(R.string.file_privacy));
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                String title = fragment.getString(R.string.privacy_policy);
                builder.setTitle(title);
                builder.setView(webView);
                builder.create().show();
                return true;
            }
            default:
                throw null;
        }
    }
}
