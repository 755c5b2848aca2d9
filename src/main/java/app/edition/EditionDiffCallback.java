package app.edition;

import h.t.b.q;

import l.o.c.h_2;

/**
 * DiffUtil callback comparing editions
 */

public final class EditionDiffCallback extends q.d
{
    @Override
    public boolean a(Object oldObject, Object newObject) {
        Edition oldItem = (Edition) oldObject;
        Edition newItem = (Edition) newObject;
        h_2.e(oldItem, "oldItem");
        h_2.e(newItem, "newItem");
        return h_2.a(oldItem, newItem);
    }

    /**
     * Matches items on id alone, while a() compares every field. The same id with a changed field
     * counts as the same item with new content.
     */
    @Override
    public boolean b(Object oldObject, Object newObject) {
        Edition oldItem = (Edition) oldObject;
        Edition newItem = (Edition) newObject;
        h_2.e(oldItem, "oldItem");
        h_2.e(newItem, "newItem");
        return h_2.a(oldItem.id, newItem.id);
    }

    public static final EditionDiffCallback INSTANCE = new EditionDiffCallback();
}
