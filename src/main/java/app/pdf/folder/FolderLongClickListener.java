package app.pdf.folder;

import android.view.View;

/**
 * Reports a long press with true and returns true so the press is consumed.
 */
public final class FolderLongClickListener implements View.OnLongClickListener {
    public final FolderAdapter adapter;
    public final int position;

    public FolderLongClickListener(FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        adapter.clickListener.invoke(adapter.getCurrentList().get(position), true);
        return true;
    }
}
