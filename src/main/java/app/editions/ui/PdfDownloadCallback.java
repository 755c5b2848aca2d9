/*
 * On a successful download, renames the file within its own directory to a name built from the
 * edition's date. It stores the new file on the activity, hides the progress bar and loads the
 * file into the PDF viewer. On failure it only shows a toast.
 */
package app.editions.ui;

import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.source.FileSource;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.wellator.dpbrazza.ui.modeles.EditionPdfActivity;

import java.io.File;
import java.util.Date;
import java.util.Objects;

import app.ApiUtils;
import app.utils.DateFormats;
import app.download.DownloadCallback;
import app.io.ValueHolder;
import app.key.ResourceKey;
import kotlin.text.StringsKt;

public final class PdfDownloadCallback implements DownloadCallback<File> {
    public final EditionPdfActivity activity;

    public PdfDownloadCallback(EditionPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResourceKey request, ValueHolder<File> response) {
        File from = response.value;
        Objects.requireNonNull(from);
        String prefix = DateFormats.displayFormat.format(new Date(activity.doc.date));
        // Dots are stripped from the formatted date, so a prefix "a.b" gives the name "ab.pdf".
        String name = prefix.replace(".", "") + ".pdf";

        // Directory part of the downloaded file's path
        String absolutePath = from.getAbsolutePath();
        String fileName = from.getName();
        // Splitting the absolute path on the file name and keeping the first piece leaves the
        // directory with its trailing separator.
        String path = StringsKt.split(absolutePath, new String[]{fileName}, false, 0).get(0);

        File to = new File(path, name);
        from.renameTo(to);
        activity.file = to;
        activity.progressBar.setVisibility(View.GONE);
        // The viewer scrolls vertically, fits each page to the width and puts 16 units between
        // pages; load() comes last so the settings above apply.
        PDFView.Configurator configurator = activity.pdfView.fromSource(new FileSource(to));
        configurator.enableSwipe(true);
        configurator.swipeHorizontal(false);
        configurator.enableDoubletap(true);
        configurator.enableAntialiasing(true);
        configurator.pageFitPolicy(FitPolicy.WIDTH);
        configurator.autoSpacing(false);
        configurator.spacing(16);
        configurator.load();
    }

    @Override
    public void onFailure(ResourceKey request, Throwable t) {
        ApiUtils.mToast(activity, "Erreur de téléchargement du fichier !");
    }
}
