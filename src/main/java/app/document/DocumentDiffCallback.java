package app.document;

import h.t.b.q;

import l.o.c.h_2;

/**
 * DiffUtil callback comparing documents
 */

public final class DocumentDiffCallback extends q.d {

    @Override
    public boolean a(Object oldObject, Object newObject) {
        Document oldItem = (Document) oldObject;
        Document newItem = (Document) newObject;
        h_2.e(oldItem, "oldItem");
        h_2.e(newItem, "newItem");
        return h_2.a(oldItem, newItem);
    }

    /**
     * Matches items on id alone, while a() also compares name and file. A renamed document with
     * the same id counts as the same item with new content.
     */
    @Override
    public boolean b(Object oldObject, Object newObject) {
        Document oldItem = (Document) oldObject;
        Document newItem = (Document) newObject;
        h_2.e(oldItem, "oldItem");
        h_2.e(newItem, "newItem");
        return h_2.a(oldItem.id, newItem.id);
    }

    public static final DocumentDiffCallback INSTANCE = new DocumentDiffCallback();
}
