/*
 * Hosts a preference-based about screen: onCreate inflates the layout, swaps a fresh
 * AproposFragment into the apropos container and wires the back image button. AproposFragment
 * inflates its preferences and gives each entry it finds a PreferenceClickListener, passing itself
 * as owner and an index that picks the action. The back button and the toolbar up item both go
 * through the OnBackPressedDispatcher, so they behave like the system back key.
 */
package com.wellator.dpbrazza.ui.parametres;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.wellator.dpbrazza.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Settings activity that puts an AproposFragment into the apropos container and routes both the
 * back button and the toolbar up item to the same back dispatch.
 */
public final class ParametresActivity extends AppCompatActivity {
    /**
     * Caches views by id and is created lazily in onCreate. A view found once is reused, but a
     * cached null cannot be told apart from a miss, so it triggers another findViewById.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parametres);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Runs on every onCreate, so after a configuration change the restored fragment is
        // replaced by a new instance.
        transaction.replace(R.id.apropos, new AproposFragment());
        // commit() is asynchronous, so the fragment is attached later, after this method has moved
        // on.
        transaction.commit();
        // Back button lookup goes through the view cache
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View backView = (View) viewCache.get(R.id.back);
        if (backView == null) {
            backView = findViewById(R.id.back);
            // The view with id back must exist in activity_parametres and be an ImageButton, or
            // the cast or the setOnClickListener call below throws.
            viewCache.put(R.id.back, backView);
        }
        ((ImageButton) backView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Going through the dispatcher instead of finish() lets registered back callbacks
                // take the event first; the activity finishes only when none consumes it.
                ParametresActivity.this.getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // android.R.id.home is the toolbar up button; every other item is left to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Up takes the same path as the back button above.
        getOnBackPressedDispatcher().onBackPressed();
        // Returning true marks the up item as consumed.
        return true;
    }

    public static final class AproposFragment extends PreferenceFragmentCompat {
        public static final int emptyCode;

        static {
            emptyCode = 0;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        @Override
        public void onCreatePreferences(Bundle bundle, String rootKey) {
            // Inflate the preference hierarchy and install it as the root screen
            setPreferencesFromResource(com.wellator.dpbrazza.R.xml.apropos_preferences, rootKey);
            // Each key comes from string resources, and findPreference returns null when
            // apropos_preferences has no entry with that key, hence the null checks below.
            Preference ratePref = findPreference(getString(com.wellator.dpbrazza.R.string.key_noter));
            Preference ourAppsPref = findPreference(getString(com.wellator.dpbrazza.R.string.key_nos_app));
            Preference termsPref = findPreference(getString(com.wellator.dpbrazza.R.string.key_terms));
            Preference librariesPref = findPreference(getString(com.wellator.dpbrazza.R.string.key_biblio));
            Preference versionPref = findPreference(getString(com.wellator.dpbrazza.R.string.key_version));
            Preference privacyPref = findPreference(getString(com.wellator.dpbrazza.R.string.key_privacy));
            Preference sharePref = findPreference(getString(com.wellator.dpbrazza.R.string.key_partager));
            Preference feedbackPref = findPreference(getString(com.wellator.dpbrazza.R.string.key_envoyer_cmt));
            if (versionPref != null) {
                // The summary is this fixed text and is not read from the installed package.
                versionPref.setSummary("1.2.1");
            }
            if (versionPref != null) {
                // Each index given here must match a case in PreferenceClickListener: 0 toast, 1
                // email, 2 share, 3 licenses, 4 rate, 5 apps list, 6 terms, 7 privacy.
                versionPref.setOnPreferenceClickListener(new PreferenceClickListener(0, this));
            }
            if (feedbackPref != null) {
                feedbackPref.setOnPreferenceClickListener(new PreferenceClickListener(1, this));
            }
            if (sharePref != null) {
                sharePref.setOnPreferenceClickListener(new PreferenceClickListener(2, this));
            }
            if (librariesPref != null) {
                librariesPref.setOnPreferenceClickListener(new PreferenceClickListener(3, this));
            }
            if (ratePref != null) {
                ratePref.setOnPreferenceClickListener(new PreferenceClickListener(4, this));
            }
            if (ourAppsPref != null) {
                ourAppsPref.setOnPreferenceClickListener(new PreferenceClickListener(5, this));
            }
            if (termsPref != null) {
                termsPref.setOnPreferenceClickListener(new PreferenceClickListener(6, this));
            }
            if (privacyPref != null) {
                privacyPref.setOnPreferenceClickListener(new PreferenceClickListener(7, this));
            }
        }
    }
}
