/*
 * Feeds a stored PDF to the Android print framework without changing it. The framework first calls
 * onLayout, which reports document info named after the file, and then onWrite, which streams the
 * file's bytes into the destination descriptor the framework provides. Both methods check the
 * cancellation signal and report their outcome through the callback they are given.
 */
package app.pdf;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prints one PDF file as it is: the document is named after the file and its bytes are copied to
 * the print output.
 */
public class PdfPrintAdapter extends PrintDocumentAdapter {

    public final Context context;
    public final File file;

    public PdfPrintAdapter(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback,
                         Bundle extras) {
        // A job cancelled before layout reports cancellation and builds no document info; a null
        // signal counts as not cancelled.
        if (cancellationSignal != null && cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // The page count is left to the print system, which reads it from the PDF.
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(file.getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();
        // Passing true marks the layout as changed, so the framework goes on to ask for the
        // content through onWrite.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // Try-with-resources closes both streams on every path, including the early return on
        // cancellation and a failed read or write.
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            // Copies in 16384-byte chunks; for example, a 40000-byte file takes reads of 16384,
            // 16384 and 7232 bytes before read returns -1 and the loop ends.
            byte[] buffer = new byte[16384];
            int read;
            while ((read = in.read(buffer)) >= 0) {
                // Checked between chunks, so a cancelled job stops without reporting success.
                if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    return;
                }
                out.write(buffer, 0, read);
            }
            out.flush();
            // The whole file is written, whatever pages were asked for.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            // Any read or write failure is reported with the exception's message, which may be
            // null, and onWriteFinished is then not called.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
