package app.edition;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * DiffUtil callback comparing editions
 */

public final class EditionDiffCallback extends DiffUtil.ItemCallback
{
    @Override
    public boolean areContentsTheSame(Object oldObject, Object newObject) {
        Edition oldItem = (Edition) oldObject;
        Edition newItem = (Edition) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }

    /**
     * Matches items on id alone, while areContentsTheSame() compares every field. The same id with a changed field
     * counts as the same item with new content.
     */
    @Override
    public boolean areItemsTheSame(Object oldObject, Object newObject) {
        Edition oldItem = (Edition) oldObject;
        Edition newItem = (Edition) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.id, newItem.id);
    }

    public static final EditionDiffCallback INSTANCE = new EditionDiffCallback();
}
