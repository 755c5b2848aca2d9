package app.pdf.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ApiUtils;
import app.document.Document;
import app.document.DocumentDiffCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.wellator.dpbrazza.R;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows documents as tiles. Only item_grid_folder holders get a title, plus icon and thumbnail;
 * every layout gets the click handlers.
 */
public class FolderAdapter extends ListAdapter<Document, RecyclerView.ViewHolder> {

    public FavoritesFragment fragment;
    public int layoutRes;
    public Function2<? super Document, ? super Boolean, Unit> clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            Document doc = getItem(position);

            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            if (folderViewHolder.layoutId == R.layout.item_grid_folder) {
                View view = folderViewHolder.view;
                ImageView logo = view.findViewById(R.id.logo);
                ImageView plus = view.findViewById(R.id.plus);
                ((TextView) view.findViewById(R.id.titre)).setText(doc.name);
                plus.setOnClickListener(new DocSheetOpener(folderViewHolder, doc));
                // Only names ending in .pdf get a first-page thumbnail; any other name leaves the
                // logo image unchanged.
                if (doc.name.endsWith(".pdf")) {
                    File pdfFile = doc.file;
                    ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                    PdfRenderer renderer = null;
                    try {
                    renderer = new PdfRenderer(descriptor);
                    folderViewHolder.renderer = renderer;
                    folderViewHolder.descriptor = descriptor;
                    if (folderViewHolder.page != null) {
                        folderViewHolder.page = null;
                    }

                    // Page 0 is the first page. A file with no pages makes openPage throw.
                    folderViewHolder.page = renderer.openPage(0);

                    PdfRenderer.Page page1 = folderViewHolder.page;
                    // The bitmap takes the page's own size at one pixel per point. For example, a
                    // 612x792 page gives a 612x792 ARGB bitmap of about 1.9 MB.
                    Bitmap bitmap = Bitmap.createBitmap(page1.getWidth(), page1.getHeight(), Bitmap.Config.ARGB_8888);
                    page1.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                    // The first page is shown as the thumbnail, without disk caching.
                    Context context = logo.getContext();
                    Glide.with(context).as(Drawable.class).load((Object) bitmap)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(logo);

                    } catch (IOException | RuntimeException damaged) {
                        // A damaged or empty PDF keeps the logo image as its thumbnail.
                    } finally {
                    // The page is closed before its renderer, and the renderer before the
                    // descriptor it reads. After this, the holder's page is cleared and its other
                    // fields refer to closed objects.
                    if (folderViewHolder.page != null) {
                        folderViewHolder.page.close();
                        folderViewHolder.page = null;
                    }
                    if (renderer != null) {
                        renderer.close();
                    }
                    if (descriptor != null) {
                        descriptor.close();
                    }
                    }
                }
            }

            // Both listeners look the item up in the current list at the holder's position when
            // clicked, so a tile moved without a rebind opens the document it shows.
            folderViewHolder.itemView.setOnClickListener(new FolderClickListener(this, folderViewHolder));
            folderViewHolder.itemView.setOnLongClickListener(new FolderLongClickListener(this, folderViewHolder));
        } catch (Throwable thrown) {
            // Rethrows the exception unchanged, including a checked IOException from opening the
            // file.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder uses the adapter's single layout; viewType is not consulted.
        return new FolderViewHolder(fragment, ApiUtils.inflate(parent, layoutRes), layoutRes);
    }

    // Lets checked exceptions from the PDF calls pass through unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the tile view, its layout id and the PDF objects opened during the latest bind.
     */
    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        public FavoritesFragment fragment;
        public View view;
        public int layoutId;
        public PdfRenderer.Page page;
        public PdfRenderer renderer;
        public ParcelFileDescriptor descriptor;

        public FolderViewHolder(FavoritesFragment favoritesFragment, View itemView, int layoutRes) {
            super(itemView);
            fragment = favoritesFragment;
            view = itemView;
            layoutId = layoutRes;
        }
    }

    /**
     * DocumentDiffCallback compares items whenever a new list is submitted.
     */
    public FolderAdapter(FavoritesFragment frag, int viewLayout, Function2<? super Document, ? super Boolean, Unit> clickListener) {
        super(DocumentDiffCallback.INSTANCE);
        fragment = frag;
        layoutRes = viewLayout;
        this.clickListener = clickListener;
    }
}
