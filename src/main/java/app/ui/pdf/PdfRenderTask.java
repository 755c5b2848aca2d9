package app.ui.pdf;

import android.view.View;
import android.widget.ProgressBar;

import app.document.Document;

import com.github.barteksc.pdfviewer.PDFView;
import com.wellator.dpbrazza.ui.pdf.PdfActivity;

import java.io.File;

import l.o.c.h_2;

/**
 * Hides the progress bar, then loads the document's file into the PDF view. The progress bar,
 * viewer and document must all be set, or this throws.
 */
public final class PdfRenderTask implements Runnable
{
    @Override
    public final void run() {
        ProgressBar progressBar = activity.progressBar;
        if (progressBar == null) {
            h_2.j("progressBar");
            throw null;
        }
        // The bar is hidden before the later null checks, so it stays hidden even if one of them
        // throws.
        progressBar.setVisibility(View.GONE);

        PDFView pdfView = activity.pdfView;
        if (pdfView == null) {
            h_2.j("pdfView");
            throw null;
        }
        Document doc = activity.doc;
        if (doc == null) {
            h_2.j("doc");
            throw null;
        }
        File file = doc.file;
        // Configure the viewer for the document's file and load it
        PDFView.b configurator = pdfView.new b(new c.f.a.a.m.a(file), null);
        configurator.b = true;
        configurator.e = false;
        configurator.c_4 = true;
        configurator.f = true;
        configurator.i = c.f.a.a.n.a.WIDTH;
        configurator.h = false;
        configurator.g = 16;
        configurator.a();
    }

    public final PdfActivity activity;

    public PdfRenderTask(PdfActivity activity)
    {
        this.activity = activity;
    }

}
