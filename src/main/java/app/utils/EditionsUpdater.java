/*
 * Downloads the editions list as a JSON array and saves it through the Room DAO. fetchData
 * resolves the address from AppPrefs and opens the connection, adding a TLS context backed by
 * SystemTrustManager when the address is HTTPS. It requires HTTP 200, reads the whole body, and
 * maps each array element to an Edition. Only after the connection is closed does it write the
 * rows. reset simply runs that fetch again.
 */
package app.utils;

import app.edition.Edition;
import app.edition.EditionDao;
import app.prefs.AppPrefs;

import com.wellator.dpbrazza.DepProApp;
import com.wellator.dpbrazza.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import timber.log.Timber;

/**
 * Reads the editions list from the editions server and stores it in the database. Blocking: call
 * it off the main thread.
 */
public final class EditionsUpdater {

    /**
     * Applied separately to connecting and to reading, so a stalled server gives up after 15
     * seconds of waiting at either stage.
     */
    private static final int TIMEOUT_MS = 15000;

    private EditionsUpdater() {
    }

    /**
     * The address is the "editions_url" setting, defaulting to the editions_url string resource.
     * Returns the editions read, or an empty list when the server cannot be read.
     */
    public static List<Edition> fetchData() {
        String address = AppPrefs.getString("editions_url",
                DepProApp.appContext.getString(R.string.editions_url));
        List<Edition> editions = new ArrayList<>();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            // Plain http addresses skip this block and use the connection as opened.
            if (connection instanceof HttpsURLConnection) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{new SystemTrustManager()}, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
            }
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            // Any status other than 200 returns the still-empty list and stores nothing.
            if (code != HttpURLConnection.HTTP_OK) {
                Timber.d("Editions server %s answered %d", address, code);
                return editions;
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = readAll(in);
            }
            // A body that is not a JSON array, or an element missing any of the seven keys or
            // holding a date that is not a number, throws JSONException.
            JSONArray array = new JSONArray(body);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                editions.add(new Edition(
                        item.getString("id"),
                        item.getString("name"),
                        item.getString("photo"),
                        item.getString("pdf"),
                        item.getString("type"),
                        item.getString("date_format"),
                        item.getLong("date")));
            }
        } catch (IOException | JSONException | GeneralSecurityException e) {
            // Returns a new empty list, so editions parsed before the failure are dropped; for
            // example, with three elements where the third lacks "pdf", the two already built are
            // neither returned nor stored.
            Timber.e(e);
            return new ArrayList<>();
        } finally {
            if (connection != null) {
                // disconnect runs on every path, including the early return for a non-200 status.
                connection.disconnect();
            }
        }
        // Rows with an existing id replace the stored ones.
        if (!editions.isEmpty()) {
            ((EditionDao) DepProApp.getDatabase().dao()).insertAll(editions);
        }
        return editions;
    }

    // Fetches again, so the reload that follows finds rows.
    public static void reset() {
        // The returned list is ignored, and fetchData never deletes stored rows, so a failed fetch
        // leaves the previous rows in place.
        fetchData();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) >= 0) {
            out.write(buffer, 0, read);
        }
        // The bytes are decoded as UTF-8 whatever charset the response declares.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
