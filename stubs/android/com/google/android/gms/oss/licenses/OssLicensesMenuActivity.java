// Stand-in for the licences screen library (play-services-oss-licenses), which is not served here.
// It lists the third-party libraries the app ships, one "name — licence" line each, read from
// res/raw/third_party_licenses.txt.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellator.dpbrazza.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends AppCompatActivity {
    private static String activityTitle;

    /** The title the next opened screen shows. */
    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
        ListView list = new ListView(this);
        // The library's menu opens a library's full licence text on tap; this list sets no click
        // listener, so tapping a line does nothing.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, readLicenses()));
        setContentView(list);
    }

    /** The non-empty lines of the licences file; none if it cannot be read. */
    private List<String> readLicenses() {
        List<String> lines = new ArrayList<String>();
        InputStream in = getResources().openRawResource(R.raw.third_party_licenses);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            // Show what was read so far.
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // Nothing to do.
            }
        }
        return lines;
    }
}
