/*
 * Tests the editions flow against an in-process HTTP server. Every request is answered 200 with
 * the current json field, and its path is recorded in hits. setUp points the editions_url setting
 * at the server and empties the database. Helpers run Room work on a background thread and poll
 * the main looper until a condition holds.
 */
package app.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.wellator.dpbrazza.DepProApp;
import com.wellator.dpbrazza.R;
import com.wellator.dpbrazza.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import app.edition.Edition;
import app.edition.EditionDao;
import app.editions.ui.DocumentGridAdapter;
import app.prefs.AppPrefs;
import kotlin.Unit;

/** The editions list read from a local server: fetch, start-up refresh and the Editions tab. */
@RunWith(RobolectricTestRunner.class)
public class EditionsTest {
    /**
     * Milliseconds in a day, used to space edition dates.
     */
    static final long DAY = 86_400_000L;
    HttpServer server;
    String json = "[]";
    /**
     * Synchronized because the server's thread adds paths while test threads read them.
     */
    final List<String> hits = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back in url().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.add(ex.getRequestURI().getPath());
            byte[] body = json.getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // EditionsUpdater reads this setting first, so every fetch in these tests reaches the
        // local server.
        AppPrefs.putString("editions_url", url("/editions"));
        // Run on another thread because Room refuses queries on the main thread by default.
        bg(() -> { DepProApp.getDatabase().clearAllTables(); return null; });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    String edition(int i, String type, long date) {
        // The photo URL points back at the server, so a loaded cover shows up in hits as /c plus
        // the index.
        return "{\"id\":\"e" + i + "\",\"name\":\"n" + i + "\",\"photo\":\"" + url("/c" + i)
                + "\",\"pdf\":\"p\",\"type\":\"" + type + "\",\"date_format\":\"d\",\"date\":" + date + "}";
    }

    static <T> T bg(Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<>(job);
        new Thread(task).start();
        // get blocks until the job ends and rethrows its failure wrapped in ExecutionException.
        return task.get();
    }

    static List<String> stored() throws Exception {
        return bg(() -> {
            List<String> rows = new ArrayList<>();
            // Each row reads as id and type joined by a space, for example "e2 special".
            android.database.Cursor c = DepProApp.getDatabase().query("SELECT id, type FROM table_edition", null);
            while (c.moveToNext()) rows.add(c.getString(0) + " " + c.getString(1));
            c.close();
            return rows;
        });
    }

    static void await(BooleanSupplier done) throws Exception {
        // Polls up to 200 times 50 ms, about 10 seconds, idling the main looper each round so
        // posted results land.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void fetchStoresTheServersEditions() throws Exception {
        json = "[" + edition(1, "samedi", 5) + "," + edition(2, "special", 9) + "]";
        // fetchData runs through bg because it blocks on the network and writes through Room.
        assertEquals(2, bg(EditionsUpdater::fetchData).size());
        List<String> rows = stored();
        assertEquals(2, rows.size());
        assertTrue(rows.contains("e2 special"));
    }

    @Test
    public void unreachableServerGivesEmptyList() throws Exception {
        // With the server stopped the connection fails, which fetchData turns into an empty list.
        server.stop(0);
        assertTrue(bg(EditionsUpdater::fetchData).isEmpty());
    }

    private void startFetcher(long storedDate) throws Exception {
        bg(() -> {
            ((EditionDao) DepProApp.getDatabase().dao()).insertAll(
                    Collections.singletonList(new Edition("old", "n", "p", "p", "samedi", "d", storedDate)));
            // Seeds one edition with the given date, then runs the fetcher's coroutine body
            // directly, constructed with null.
            return new LatestEditionFetcher(null).invokeSuspend(Unit.INSTANCE);
        });
    }

    @Test
    public void fetcherRefreshesWhenNewestIsFromAnotherDay() throws Exception {
        json = "[" + edition(1, "samedi", System.currentTimeMillis()) + "]";
        // The stored edition is two days old, so the fetcher must request /editions exactly once
        // and store e1.
        startFetcher(System.currentTimeMillis() - 2 * DAY);
        assertEquals(Arrays.asList("/editions"), hits);
        assertTrue(stored().contains("e1 samedi"));
    }

    @Test
    public void fetcherDoesNothingWhenNewestIsFromToday() throws Exception {
        json = "[" + edition(1, "samedi", System.currentTimeMillis()) + "]";
        // With an edition dated now already stored, no request reaches the server.
        startFetcher(System.currentTimeMillis());
        assertTrue(hits.isEmpty());
    }

    @Test
    public void editionsTabShowsFiftyNewestThenFiltersByChip() throws Exception {
        StringBuilder list = new StringBuilder("[");
        // Builds 51 editions, e0 to e50, with brazaville for even and kinshasa for odd indexes,
        // each dated i days.
        for (int i = 0; i <= 50; i++) {
            list.append(i == 0 ? "" : ",").append(edition(i, i % 2 == 0 ? "brazaville" : "kinshasa", i * DAY));
        }
        json = list.append("]").toString();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView grid = main.findViewById(R.id.rv_modeles);
        DocumentGridAdapter adapter = (DocumentGridAdapter) grid.getAdapter();
        await(() -> grid.getChildCount() > 0);
        // Only 50 of the 51 are shown, newest first, so the first item is e50, dated 50 days.
        assertEquals(50, adapter.getItemCount());
        assertEquals(50 * DAY, adapter.getCurrentList().get(0).date);
        TextView title = grid.getChildAt(0).findViewById(R.id.titre);
        assertEquals(DateFormats.displayFormat.format(new Date(50 * DAY)), title.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.bar).getVisibility());
        // Waits for the newest tile's cover request, /c50, to reach the server.
        await(() -> hits.contains("/c50"));

        main.findViewById(R.id.chipKin).performClick();
        // The kinshasa chip keeps the odd indexes, 25 of them.
        await(() -> adapter.getItemCount() == 25);
        for (Edition e : adapter.getCurrentList()) assertEquals("kinshasa", e.type);
        // A tile that the filter moved opens the edition it now shows.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Edition opened = shadowOf(main).getNextStartedActivity().getParcelableExtra("PDF_DATA");
        assertEquals(adapter.getCurrentList().get(0), opened);
        List<Edition> shown = adapter.getCurrentList();
        controller.pause().resume();
        // After pause and resume, the chosen chip's type is stored under "EditionType".
        assertEquals("kinshasa", AppPrefs.getString("EditionType", null));
        // Compares by identity: the adapter must receive a new list after the resume.
        await(() -> adapter.getCurrentList() != shown);
    }
}
