/*
 * Robolectric tests of the saved-PDF tab. Each test drives a real MainActivity to page 1 and
 * copies a sample PDF into the app's external "pdf" folder. It then checks the list, the
 * thumbnails, the actions sheet opened by a long click or the tile's plus button, and the intents
 * and PdfActivity it launches. Two shadows replace PdfRenderer, and the helper methods share the
 * controller, activity and folder fields, so put must run before dir is used.
 */
package app.pdf.folder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.document.Document;
import app.documents.ui.DocumentActionsSheet;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.wellator.dpbrazza.DepProApp;
import com.wellator.dpbrazza.R;
import com.wellator.dpbrazza.ui.MainActivity;
import com.wellator.dpbrazza.ui.pdf.PdfActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/** The Mes docs tab (page 1 of MainActivity), its actions sheet and PdfActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FavoritesFragmentTest.Renderer.class, FavoritesFragmentTest.Page.class})
public class FavoritesFragmentTest {
    /**
     * Robolectric has no PdfRenderer (no pdfium natively): pages render as blank 60x80 bitmaps, and
     * an empty file is refused as the real renderer refuses a damaged one.
     */
    @Implements(PdfRenderer.class)
    public static class Renderer {
        /**
         * The shadowed renderer itself, handed to each Page constructor so the page belongs to it.
         */
        @RealObject PdfRenderer real;
        /**
         * Any non-empty file is accepted whatever its content; only a zero-byte descriptor throws.
         */
        @Implementation protected void __constructor__(ParcelFileDescriptor in) throws IOException {
            if (in.getStatSize() == 0) throw new IOException("file not in PDF format or corrupted");
        }
        @Implementation protected PdfRenderer.Page openPage(int i) {
            // Pages are made through the real constructor by reflection; the Page shadow turns
            // that constructor into a no-op.
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class, from(PdfRenderer.class, real), from(int.class, i));
        }
        @Implementation protected void close() {}
    }

    @Implements(PdfRenderer.Page.class)
    public static class Page {
        @Implementation protected void __constructor__(PdfRenderer r, int i) {}
        /**
         * listsPdfsOnResumeAndDeletesOtherFiles tells a rendered page from the fallback icon by
         * this portrait shape.
         */
        @Implementation protected int getWidth() { return 60; }
        @Implementation protected int getHeight() { return 80; }
        @Implementation protected void render(Bitmap b, Rect r, Matrix m, int mode) {}
        @Implementation protected void close() {}
    }

    // Set by page(); the recreation test replaces main with the new activity.
    ActivityController<MainActivity> controller;
    MainActivity main;
    File dir;

    @Before
    public void forgetProviderRoots() {
        // FileProvider caches its roots statically; each test has its own files folder.
        ReflectionHelpers.<HashMap<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    // Copies the sample PDF under the given name into the external "pdf" folder and records that
    // folder in dir; REPLACE_EXISTING lets the same name be put twice.
    File put(String name) throws Exception {
        dir = DepProApp.appContext.getExternalFilesDir("pdf");
        File f = new File(dir, name);
        Files.copy(Paths.get("stubs/server/editions/samedi_2026-12-12.pdf"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    void idle() {
        // Runs every task already due on the paused main looper, such as posted list updates and
        // fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    View page() {
        // setup takes MainActivity through create, start and resume until it is visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((ViewPager2) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // Lets ViewPager2 create the fragment for page 1, which must exist before the lookup by
        // tag "f1" below.
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("f1").requireView();
    }

    View tile(View page) {
        // Returns the list's first laid-out child, or null when no tile has been laid out.
        return ((RecyclerView) page.findViewById(R.id.rv_folder)).getChildAt(0);
    }

    View sheet(int action) {
        // The first idle lets the sheet from the previous click attach under "docSheet"; the
        // second lets the clicked action show its dialog, toast or intent.
        idle();
        DocumentActionsSheet sheet = (DocumentActionsSheet) main.getSupportFragmentManager().findFragmentByTag("docSheet");
        View v = sheet.requireView();
        v.findViewById(action).performClick();
        idle();
        // The sheet's view is returned so a test can read its title after the action.
        return v;
    }

    Uri uri(String name) {
        // The URI the app's FileProvider is expected to give for a file in the pdf folder; shared
        // and opened URIs are compared with it.
        return Uri.parse("content://com.wellator.dpbrazza.provider/pdf/" + name);
    }

    @Test
    public void listsPdfsOnResumeAndDeletesOtherFiles() throws Exception {
        View page = page();
        assertEquals(View.VISIBLE, page.findViewById(R.id.folder_vide).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.folder_bar).getVisibility());
        File a = put("a.pdf");
        File other = new File(dir, "x.txt");
        assertTrue(other.createNewFile());
        // Pausing and resuming makes the tab list the folder again, which is when the non-PDF file
        // disappears.
        controller.pause().resume();
        idle();
        assertFalse(other.exists());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rv_folder)).getAdapter().getItemCount());
        assertEquals("a.pdf", ((TextView) tile(page).findViewById(R.id.titre)).getText().toString());
        Bitmap thumb = ((BitmapDrawable) ((ImageView) tile(page).findViewById(R.id.logo)).getDrawable()).getBitmap();
        assertTrue(thumb.getHeight() > thumb.getWidth()); // the 60x80 page, not the square icon
        assertEquals(View.GONE, page.findViewById(R.id.folder_vide).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.folder_bar).getVisibility());
        // The last file removed outside the app leaves no tile and shows the empty view again.
        assertTrue(a.delete());
        controller.pause().resume();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) page.findViewById(R.id.rv_folder)).getAdapter();
        for (int i = 0; i < 100 && adapter.getItemCount() > 0; i++) { // the list is diffed off the main thread
            Thread.sleep(20);
            idle();
        }
        // The loop above waits at most 100 rounds of 20 ms, so a list that never empties fails
        // here.
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.folder_vide).getVisibility());
    }

    @Test
    public void damagedPdfStillGetsItsTile() throws Exception {
        put("a.pdf");
        // The empty b.pdf makes the Renderer shadow throw, as for a damaged file; the tab must
        // still list both files.
        assertTrue(new File(dir, "b.pdf").createNewFile());
        // page() runs after both files exist, so the listing made at creation already shows them
        // without a resume.
        assertEquals(2, ((RecyclerView) page().findViewById(R.id.rv_folder)).getChildCount());
    }

    @Test
    public void tileOpensPdfActivityThatLoadsTheFile() throws Exception {
        File file = put("a.pdf");
        tile(page()).performClick();
        // The tile starts its activity with the Document under "PDF_DATA"; that same intent is
        // then used to build PdfActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(file, ((Document) next.getParcelableExtra("PDF_DATA")).file);
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, next).setup().get();
        // Advances the main looper clock by 200 ms, so work PdfActivity delays up to that long has
        // run before the progress bar is checked.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, pdf.findViewById(R.id.progress_bar).getVisibility());
        // pdfium's native code cannot load in a JVM: load() opens the file, then fails in native code.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("PDFView").isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        // The loop waits up to 100 rounds of 50 ms for a PDFView log; its throwable must mention
        // nativeOpenDocument, showing the file reached the native open.
        assertTrue(String.valueOf(ShadowLog.getLogsForTag("PDFView").get(0).throwable).contains("nativeOpenDocument"));
        Toolbar toolbar = pdf.findViewById(R.id.toolbar);
        // The toolbar title is the file name with its extension.
        assertEquals("a.pdf", toolbar.getTitle().toString());
        toolbar.getMenu().performIdentifierAction(R.id.envoyer, 0);
        // Sending goes through a chooser, so the share intent is read from the started intent's
        // EXTRA_INTENT.
        Intent send = shadowOf(pdf).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri("a.pdf"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void renameFromSheet() throws Exception {
        View page = page();
        put("a.pdf");
        // The file is added after the page exists, so a resume is needed before its tile appears.
        controller.pause().resume();
        idle();
        tile(page).performLongClick();
        View sheet = sheet(R.id.renommer);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The field starts with the name without ".pdf", and typing "b" gives b.pdf, so the
        // extension is added back.
        assertEquals("a", DialogInputExtKt.getInputField(dialog).getText().toString());
        DialogInputExtKt.getInputField(dialog).setText("b");
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        idle();
        assertArrayEquals(new String[]{"b.pdf"}, dir.list());
        // The open sheet and the tile both show the new name without being reopened.
        assertEquals("b.pdf", ((TextView) sheet.findViewById(R.id.titre)).getText().toString());
        assertEquals("b.pdf", ((TextView) tile(page).findViewById(R.id.titre)).getText().toString());
        assertEquals(main.getString(R.string.fichier_ren), ShadowToast.getTextOfLatestToast());
        // A rename that the file system refuses keeps the sheet on the file and says so.
        sheet(R.id.renommer);
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The slash points the new name into a folder that is not there.
        DialogInputExtKt.getInputField(dialog).setText("no/such");
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        idle();
        // Nothing on disk changed, and the toast reports the error instead of success.
        assertArrayEquals(new String[]{"b.pdf"}, dir.list());
        assertEquals("b.pdf", ((TextView) sheet.findViewById(R.id.titre)).getText().toString());
        assertEquals(main.getString(R.string.erreur_ren), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteFromSheet() throws Exception {
        put("a.pdf");
        View page = page();
        // Opens the sheet through the tile's plus button instead of a long click.
        tile(page).findViewById(R.id.plus).performClick();
        sheet(R.id.supprimer);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        idle();
        assertEquals(0, dir.list().length);
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_folder)).getAdapter().getItemCount());
        assertEquals(main.getString(R.string.fichier_sup), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sheetComesBackAfterRecreationAndStillDeletes() throws Exception {
        put("a.pdf");
        tile(page()).performLongClick();
        idle();
        // The sheet opened before recreation has to come back in the new activity under the same
        // tag, still bound to a.pdf.
        main = controller.recreate().get();
        View sheet = sheet(R.id.supprimer);
        assertEquals("a.pdf", ((TextView) sheet.findViewById(R.id.titre)).getText().toString());
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        idle();
        assertEquals(0, dir.list().length);
        // The list is read from the recreated activity's fragment, so the deletion must reach the
        // new instance.
        View page = main.getSupportFragmentManager().findFragmentByTag("f1").requireView();
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_folder)).getAdapter().getItemCount());
    }

    @Test
    public void shareAndOpenFromSheetGiveContentUris() throws Exception {
        put("a.pdf");
        View tile = tile(page());
        tile.findViewById(R.id.plus).performClick();
        sheet(R.id.partager);
        // Share wraps ACTION_SEND in a chooser, read here from EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri("a.pdf"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        tile.findViewById(R.id.plus).performClick();
        sheet(R.id.ouvrir);
        // Open starts ACTION_VIEW itself, with the content URI as data instead of a stream extra.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri("a.pdf"), view.getData());
    }
}
