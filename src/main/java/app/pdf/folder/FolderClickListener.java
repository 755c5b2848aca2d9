package app.pdf.folder;

import android.view.View;

/**
 * Reports a plain click with false; the position is fixed at bind time.
 */
public final class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;

    public FolderClickListener(FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public final void onClick(View view) {
        adapter.clickListener.invoke(adapter.getCurrentList().get(position), false);
    }
}
