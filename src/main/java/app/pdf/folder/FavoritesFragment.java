/*
 * Lists the PDFs in the app's external pdf folder as a grid and routes taps on them. onViewCreated
 * builds the adapter and attaches it to the rv_folder list. Each onResume then rescans the folder,
 * submits the documents and switches between the list and the empty-state view. The first
 * non-empty load posts a one-time staggered entrance animation on the content view. Views are
 * found through findCachedView, whose cache is emptied in onDestroyView.
 */
package app.pdf.folder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.document.Document;
import app.documents.ui.DocumentActionsSheet;

import com.wellator.dpbrazza.DepProApp;
import com.wellator.dpbrazza.R;
import com.wellator.dpbrazza.ui.pdf.PdfActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FavoritesFragment extends Fragment {
    /**
     * Maps a view id to the view found for it under the current view tree.
     */
    public HashMap viewCache;
    /**
     * Created in setupRecyclerView; loadPdfFiles needs it set, which holds because onResume
     * follows onViewCreated.
     */
    public FolderAdapter folderAdapter;
    public ViewGroup contentView;
    /**
     * Set once the entrance animation is posted and never reset, so it plays once per fragment
     * instance.
     */
    public boolean animated;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            // Without this, a recreated view tree would be served views of the destroyed one from
            // the cache.
            viewCache.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans on every resume, so files added or removed while the fragment was hidden show
        // up.
        loadPdfFiles();
    }

    /**
     * Finds a view under getView() once and caches it by id. Returns null while it is null, and a null
     * result is looked up again next time.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        View view2;
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view2 = root.findViewById(viewId);
            viewCache.put(viewId, view2);
        } else {
            view2 = view;
        }
        return view2;
    }

    public final void loadPdfFiles() {
        Context context = DepProApp.appContext;
        File pdfDir = context.getExternalFilesDir("pdf");
        // getExternalFilesDir returns null when shared storage is unavailable; then nothing
        // changes, and the progress bar keeps its current state.
        if (pdfDir == null || !pdfDir.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error, which leaves the list empty and shows the empty
        // state.
        File[] pdfFiles = pdfDir.listFiles();
        List<Document> documents = new ArrayList<>();
        if (pdfFiles != null) {
            for (File file : pdfFiles) {
                // Anything that is not a PDF is removed from the folder.
                if (file.getName().endsWith(".pdf")) {
                    String name = file.getName();
                    documents.add(new Document(name, name, file));
                } else {
                    file.delete();
                }
            }
        }
        if (!documents.isEmpty()) {
            this.folderAdapter.submitList(documents);
            // Forces every visible tile to rebind, rather than only those the diff callback
            // reports as changed.
            this.folderAdapter.notifyDataSetChanged();
            ConstraintLayout folder_vide = (ConstraintLayout) findCachedView(R.id.folder_vide);
            folder_vide.setVisibility(View.GONE);
            ProgressBar folder_bar = (ProgressBar) findCachedView(R.id.folder_bar);
            folder_bar.setVisibility(View.GONE);
            if (!this.animated) {
                this.animated = true;
                // Posting runs the animation from the view's message queue, after the current
                // layout pass has placed the children.
                this.contentView.post(new StaggeredEntranceRunnable(this));
            }
        } else {
            // An empty result clears the list and shows the empty-state view.
            this.folderAdapter.submitList(documents);
            findCachedView(R.id.folder_vide).setVisibility(View.VISIBLE);
            findCachedView(R.id.folder_bar).setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favoris, container, false);
        // The entrance animation iterates over this container's direct children.
        this.contentView = view.findViewById(R.id.content);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getView is set by now, so findCachedView can find rv_folder.
        setupRecyclerView();
    }

    public final void setupRecyclerView() {

        // A long press opens the actions sheet, a plain click opens the PDF.
        final class FolderItemClickHandler extends Lambda<Unit> implements Function2<Document, Boolean, Unit> {

            FolderItemClickHandler() {
                super(2);
            }

            @Override
            public Unit invoke(Document doc, Boolean second) {
                // Unboxes the flag: the long-click listener passes true and the plain-click
                // listener passes false.
                boolean showSheet = second;

                if (showSheet) {
                    new DocumentActionsSheet(FavoritesFragment.this, doc).show(FavoritesFragment.this.getParentFragmentManager(), "docSheet");
                } else {
                    Intent intent = new Intent(FavoritesFragment.this.requireContext(), PdfActivity.class);
                    // PdfActivity reads the document from the PDF_DATA extra.
                    intent.putExtra("PDF_DATA", doc);
                    Context context = FavoritesFragment.this.requireContext();
                    context.startActivity(intent, null);
                }

                return Unit.INSTANCE;
            }
        }

        // item_grid_folder is the only layout for which the adapter draws a first-page thumbnail.
        folderAdapter = new FolderAdapter(this, R.layout.item_grid_folder, new FolderItemClickHandler());
        RecyclerView folderRecycler = (RecyclerView) this.findCachedView(R.id.rv_folder);
        // If the list view is missing, the adapter still exists, so loadPdfFiles can submit to it
        // but nothing is shown.
        if (folderRecycler != null) {
            folderRecycler.setAdapter(folderAdapter);
        }

    }


}
