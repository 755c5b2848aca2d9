package app.document;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * DiffUtil callback comparing documents
 */

public final class DocumentDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public boolean areContentsTheSame(Object oldObject, Object newObject) {
        Document oldItem = (Document) oldObject;
        Document newItem = (Document) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }

    /**
     * Matches items on id alone, while areContentsTheSame() also compares name and file. A renamed document with
     * the same id counts as the same item with new content.
     */
    @Override
    public boolean areItemsTheSame(Object oldObject, Object newObject) {
        Document oldItem = (Document) oldObject;
        Document newItem = (Document) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.id, newItem.id);
    }

    public static final DocumentDiffCallback INSTANCE = new DocumentDiffCallback();
}
