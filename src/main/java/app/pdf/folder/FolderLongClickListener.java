/*
 * Long-press listener for a folder tile. It looks up the document at the holder's current adapter
 * position and reports it to the adapter's callback with true, which opens the actions sheet.
 */
package app.pdf.folder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderLongClickListener implements View.OnLongClickListener {
    public final FolderAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public FolderLongClickListener(FolderAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        int position = holder.getAdapterPosition();
        // A tile being removed has no position any more and opens nothing.
        if (position == RecyclerView.NO_POSITION) {
            return true;
        }
        adapter.clickListener.invoke(adapter.getCurrentList().get(position), true);
        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }
}
