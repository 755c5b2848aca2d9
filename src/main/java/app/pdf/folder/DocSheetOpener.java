/*
 * Click listener for a folder tile's plus button that opens the actions sheet for the tile's
 * document, hosted by the holder's fragment.
 */
package app.pdf.folder;

import android.view.View;

import app.document.Document;
import app.documents.ui.DocumentActionsSheet;

public final class DocSheetOpener implements View.OnClickListener {
    public final FolderAdapter.FolderViewHolder holder;
    public final Document doc;

    public DocSheetOpener(FolderAdapter.FolderViewHolder holder, Document doc) {
        this.holder = holder;
        this.doc = doc;
    }

    @Override
    public final void onClick(View view) {
        // Uses the same docSheet tag on the parent fragment manager as the fragment's long-press
        // path.
        new DocumentActionsSheet(holder.fragment, doc).show(holder.fragment.getParentFragmentManager(), "docSheet");
    }
}
