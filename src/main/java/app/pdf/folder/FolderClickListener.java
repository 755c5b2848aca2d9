package app.pdf.folder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a plain click with false, for the item at the holder's position when clicked.
 */
public final class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public FolderClickListener(FolderAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        // A tile being removed has no position any more and opens nothing.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.clickListener.invoke(adapter.getCurrentList().get(position), false);
    }
}
