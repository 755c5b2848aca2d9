/*
 * Hides the activity's progress bar, then loads the activity document's file into its PDFView. It
 * reads progressBar, pdfView and doc from the activity and throws if any is still null, so it must
 * run after the activity has set all three. The progress bar is hidden before pdfView and doc are
 * checked.
 */
package app.ui.pdf;

import android.view.View;
import android.widget.ProgressBar;

import app.document.Document;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.source.FileSource;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.wellator.dpbrazza.ui.pdf.PdfActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class PdfRenderTask implements Runnable
{
    @Override
    public final void run() {
        ProgressBar progressBar = activity.progressBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        progressBar.setVisibility(View.GONE);

        PDFView pdfView = activity.pdfView;
        if (pdfView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfView");
            throw null;
        }
        Document doc = activity.doc;
        if (doc == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doc");
            throw null;
        }
        File file = doc.file;
        // Configure the viewer for the document's file and load it
        PDFView.Configurator configurator = pdfView.fromSource(new FileSource(file));
        configurator.enableSwipe(true);
        // false selects vertical scrolling between pages.
        configurator.swipeHorizontal(false);
        configurator.enableDoubletap(true);
        configurator.enableAntialiasing(true);
        // Scales each page to the view's width.
        configurator.pageFitPolicy(FitPolicy.WIDTH);
        configurator.autoSpacing(false);
        // With autoSpacing off, a fixed gap of 16 separates pages.
        configurator.spacing(16);
        // Nothing is rendered until this call.
        configurator.load();
    }

    public final PdfActivity activity;

    public PdfRenderTask(PdfActivity activity)
    {
        this.activity = activity;
    }

}
