package com.wellator.dpbrazza.ui.parametres;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.wellator.dpbrazza.R;

import h.b.c.j_2;
import h.m.b.r;
import h.m.b.z;
import h.s.f_2;
import h.s.i_2;

import java.util.HashMap;

import l.o.c.h_2;

/**
 * Settings activity that puts an AproposFragment into the apropos container and routes both the
 * back button and the toolbar up item to the same i.a() call.
 */
public final class ParametresActivity extends j_2 {
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate((Bundle) savedInstanceState);
        setContentView((int) R.layout.activity_parametres);
        r fragmentManager = l();
        z transaction = new h.m.b.a(fragmentManager);
        transaction.f(R.id.apropos, new AproposFragment());
        transaction.c();
        // Back button lookup goes through the view cache
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // The cache is created on first use, so the first lookup goes to findViewById and later
        // lookups reuse the stored view.
        View backView = (View) viewCache.get(R.id.back);
        if (backView == null) {
            backView = findViewById(R.id.back);
            viewCache.put(R.id.back, backView);
        }
        ((ImageButton) backView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ParametresActivity.this.i.a();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        h_2.e(item, "item");
        // 16908332 is android.R.id.home, the toolbar up button; every other item is left to the
        // superclass.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        i.a();
        return true;
    }

    public static final class AproposFragment extends f_2 {
        public static final int emptyCode;

        static {
            emptyCode = 0;
        }

        @Override
        public void Q() {
            super.Q();
        }

        @Override
        public void w0(Bundle bundle, String rootKey) {
            // Inflate the preference hierarchy and install it as the root screen
            h.s.j_2 preferenceManager = X;
            // Throws when called before the superclass onCreate has run, as the message states.
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = k();
            // The e flag is set only for the time of inflation and cleared once any pending editor
            // changes are applied.
            preferenceManager.e = true;
            i_2 inflater = new i_2(context, preferenceManager);
            XmlResourceParser parser = context.getResources()
                    .getXml(com.wellator.dpbrazza.R.xml.apropos_preferences);
            Preference inflated;
            try {
                inflated = inflater.c(parser, null);
            } finally {
                parser.close();
            }
            PreferenceScreen screen = (PreferenceScreen) inflated;
            Preference root = screen;
            root.O(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.d;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.e = false;
            // With a root key, only a nested PreferenceScreen under that key may become the root;
            // any other preference type is rejected.
            if (rootKey != null) {
                root = screen.h0(rootKey);
                if (!(root instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException(c.d.b.a.a.l("Preference object with key ", rootKey,
                            " is not a PreferenceScreen"));
                }
            }
            PreferenceScreen target = (PreferenceScreen) root;
            h.s.j_2 manager = X;
            PreferenceGroup current = manager.g;
            int changed;
            // Setting the same screen again does nothing; a different one first calls S() on the
            // previous root before replacing it.
            if (target != current) {
                if (current != null) {
                    current.S();
                }
                manager.g = target;
                changed = 1;
            } else {
                changed = 0;
            }
            // Only a changed, non-null root posts message 1, and only when none is already queued,
            // so repeated calls post at most one.
            if (changed != 0 && target != null) {
                Z = true;
                if (a0 && !c0.hasMessages(1)) {
                    c0.obtainMessage(1).sendToTarget();
                }
            }
            Preference ratePref = d(y(com.wellator.dpbrazza.R.string.key_noter));
            Preference ourAppsPref = d(y(com.wellator.dpbrazza.R.string.key_nos_app));
            Preference termsPref = d(y(com.wellator.dpbrazza.R.string.key_terms));
            Preference librariesPref = d(y(com.wellator.dpbrazza.R.string.key_biblio));
            Preference versionPref = d(y(com.wellator.dpbrazza.R.string.key_version));
            Preference privacyPref = d(y(com.wellator.dpbrazza.R.string.key_privacy));
            Preference sharePref = d(y(com.wellator.dpbrazza.R.string.key_partager));
            Preference feedbackPref = d(y(com.wellator.dpbrazza.R.string.key_envoyer_cmt));
            // Each lookup returns null when its key is absent from the XML, so every preference is
            // checked on its own.
            if (versionPref != null) {
                versionPref.e0("1.2.1");
            }
            if (versionPref != null) {
                // The indexes 0 to 7 select the case in PreferenceClickListener; changing one here
                // means changing the matching case there.
                versionPref.i = new PreferenceClickListener(0, this);
            }
            if (feedbackPref != null) {
                feedbackPref.i = new PreferenceClickListener(1, this);
            }
            if (sharePref != null) {
                sharePref.i = new PreferenceClickListener(2, this);
            }
            if (librariesPref != null) {
                librariesPref.i = new PreferenceClickListener(3, this);
            }
            if (ratePref != null) {
                ratePref.i = new PreferenceClickListener(4, this);
            }
            if (ourAppsPref != null) {
                ourAppsPref.i = new PreferenceClickListener(5, this);
            }
            if (termsPref != null) {
                termsPref.i = new PreferenceClickListener(6, this);
            }
            if (privacyPref != null) {
                privacyPref.i = new PreferenceClickListener(7, this);
            }
        }
    }
}
