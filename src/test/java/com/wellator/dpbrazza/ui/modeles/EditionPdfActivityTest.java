/*
 * Tests EditionPdfActivity against a local HttpServer on a free port: one download shared by two
 * screens, failure toasts, and the share, open and print menu actions. Before each test,
 * FileDownloader's static tables are emptied and FileProvider's cache is cleared, because both
 * outlive a single test while each test gets a new files folder. /e.pdf counts its requests and
 * blocks on gate until released, /cut.pdf sends a few bytes and then fails, and any other path
 * gets the server's 404. Helpers open an activity for an address, poll the main looper and click
 * toolbar menu items.
 */
package com.wellator.dpbrazza.ui.modeles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.download.loader.FileDownloader;
import com.sun.net.httpserver.HttpServer;
import com.wellator.dpbrazza.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import app.edition.Edition;
import app.utils.DateFormats;

@RunWith(RobolectricTestRunner.class)
public class EditionPdfActivityTest {
    /**
     * A one-page PDF small enough to write inline; the saved and the printed files are compared
     * against these exact bytes.
     */
    static final byte[] PDF = ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 9 9]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").getBytes();
    HttpServer server;
    /**
     * hits counts requests to /e.pdf, and gate holds each of them until a test or tearDown counts
     * it down.
     */
    AtomicInteger hits = new AtomicInteger();
    CountDownLatch gate = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        // Both tables are static and survive from one test to the next, so they are emptied before
        // each test.
        FileDownloader.requestListeners.clear();
        FileDownloader.pendingRequests.clear();
        // FileProvider keeps the first test's files folder, which each test changes.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Port 0 lets the system choose a free port; the tests read it back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/e.pdf", x -> {
            hits.incrementAndGet();
            // An interrupt only ends the wait early; the response is still sent.
            try { gate.await(); } catch (InterruptedException e) { }
            x.sendResponseHeaders(200, PDF.length);
            x.getResponseBody().write(PDF);
            x.close();
        });
        server.createContext("/cut.pdf", x -> {
            // A length of 0 makes the server send a chunked body with no declared size. The
            // exception then drops the connection after 9 bytes, so the client sees a broken body
            // rather than a short complete one.
            x.sendResponseHeaders(200, 0);
            x.getResponseBody().write(PDF, 0, 9);
            x.getResponseBody().flush();
            throw new IOException("connection cut");
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Releases any request still held at /e.pdf, so no handler thread stays blocked after
        // stop.
        gate.countDown();
        server.stop(0);
    }

    static EditionPdfActivity open(String pdf) {
        // The date is fixed, so the tests can compute the expected file name from it; the fourth
        // argument is the address to download.
        Edition e = new Edition("1", "Brazza", "", pdf, "Brazza", "", 1700000000000L);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditionPdfActivity.class).putExtra("PDF_DATA", e);
        return Robolectric.buildActivity(EditionPdfActivity.class, i).setup().get();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), running main-looper work each round. On
     * timeout it returns quietly, so callers must assert afterwards.
     */
    static void await(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadsOnceRenamesAndLoadsForEveryOpener() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/e.pdf";
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // The server holds the first download until the second screen has asked for the same file.
        EditionPdfActivity a = open(url), b = open(url);
        // Releasing only now makes sure the second request was made while the first was still
        // held; hits must then stay at 1.
        gate.countDown();
        await(() -> b.progressBar.getVisibility() == View.GONE);
        File dir = a.getExternalFilesDir("pdf");
        // The expected name is the edition's display date with its dots removed, plus .pdf.
        String name = DateFormats.displayFormat.format(new Date(1700000000000L)).replace(".", "") + ".pdf";
        assertEquals(new File(dir, name), a.file);
        assertEquals(a.file, b.file);
        assertArrayEquals(PDF, Files.readAllBytes(a.file.toPath()));
        // A single server hit shows that the second screen shared the first download instead of
        // starting its own.
        assertEquals(1, hits.get());
        assertTrue(FileDownloader.pendingRequests.isEmpty());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        // Only the renamed file is left in the folder; no partial or differently named copy
        // remains.
        assertEquals(Arrays.asList(name), Arrays.asList(dir.list()));
        // The download threads end with their downloads.
        java.util.function.BooleanSupplier poolThreadsGone = () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("pool-"));
        // Executor threads get default names beginning with pool-; every such thread that did not
        // exist before the test must have ended.
        await(poolThreadsGone);
        assertTrue(poolThreadsGone.getAsBoolean());
    }

    @Test
    public void menuBeforeTheDownloadEndsDoesNothing() {
        EditionPdfActivity a = open("http://127.0.0.1:" + server.getAddress().getPort() + "/e.pdf");
        // While gate holds the download the file is not ready, so the share item is not handled
        // and nothing is started.
        assertFalse(click(a, R.id.envoyer));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void failedDownloadShowsToastAndLeavesNoFile() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        // /missing.pdf gets a 404 and /cut.pdf a broken body, so two failures and two toasts are
        // expected.
        EditionPdfActivity a = open(url + "/missing.pdf");
        open(url + "/cut.pdf");
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Erreur de téléchargement du fichier !", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        // Both screens share the app's pdf folder, so this also shows that the cut download left
        // no partial file behind.
        assertEquals(0, a.getExternalFilesDir("pdf").list().length);
    }

    @Test
    public void emptyAddressFailsWithoutDownloading() {
        // An empty address fails before any request is queued, so the toast is checked at once,
        // without polling.
        open("");
        assertEquals("Erreur de téléchargement du fichier !", ShadowToast.getTextOfLatestToast());
        assertTrue(FileDownloader.pendingRequests.isEmpty());
    }

    /** A screen whose download failed at once, showing a file put in its pdf folder. */
    static EditionPdfActivity withFile() throws Exception {
        // open("") fails at once, so no download can later overwrite the file set here.
        EditionPdfActivity a = open("");
        a.file = new File(a.getExternalFilesDir("pdf"), "x.pdf");
        Files.write(a.file.toPath(), PDF);
        return a;
    }

    static boolean click(EditionPdfActivity a, int id) {
        // performIdentifierAction returns whether the item was handled, and the tests treat that
        // as the click's result.
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /**
     * The content URI the app's FileProvider is expected to produce for x.pdf in the pdf folder.
     */
    static final Uri URI = Uri.parse("content://com.wellator.dpbrazza.provider/pdf/x.pdf");

    @Test
    public void envoyerSharesTheFile() throws Exception {
        EditionPdfActivity a = withFile();
        assertTrue(click(a, R.id.envoyer));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(URI, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("application/pdf", send.getType());
    }

    @Test
    public void ouvrirViewsTheFile() throws Exception {
        EditionPdfActivity a = withFile();
        assertTrue(click(a, R.id.ouvrir));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URI, view.getData());
        assertEquals("application/pdf", view.getType());
        // Exactly these two flags: a new task, plus read permission on the content URI for the
        // viewer.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());
    }

    /** Records the print job that the real print service would receive. */
    @Implements(PrintManager.class)
    public static class ShadowPrinter {
        /**
         * Holds the name and adapter of the last print call. It is static so the test can read it
         * without looking up the shadow instance.
         */
        static Object[] job = new Object[2];

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            job = new Object[]{name, adapter};
            // The caller gets null back instead of a PrintJob.
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowPrinter.class)
    public void imprimerPrintsTheFileBytes() throws Exception {
        EditionPdfActivity a = withFile();
        assertTrue(click(a, R.id.imprimer));
        assertEquals(a.getString(R.string.app_name) + " Document", ShadowPrinter.job[0]);
        // The adapter writes into this temporary file through a read-write descriptor, and the
        // result must equal PDF byte for byte.
        File out = File.createTempFile("print", ".pdf");
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE);
        // An array so the anonymous callback can set it; the assert right after the call requires
        // onWrite to have finished before it returns.
        boolean[] done = new boolean[1];
        ((PrintDocumentAdapter) ShadowPrinter.job[1]).onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, null,
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        done[0] = true;
                    }
                });
        assertTrue(done[0]);
        assertArrayEquals(PDF, Files.readAllBytes(out.toPath()));
    }
}
