/*
 * Looks up the holder's adapter position when pressed, reads that edition from the current list,
 * and calls the adapter's clickListener with true. It returns true in every case, so the long
 * press is consumed.
 */
package app.editions.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.edition.Edition;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final DocumentGridAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemLongClickListener(DocumentGridAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View it) {
        Function2<? super Edition, ? super Boolean, Unit> clickListener = adapter.clickListener;
        int position = holder.getAdapterPosition();
        // A row being removed has no position any more and opens nothing.
        if (position == RecyclerView.NO_POSITION) {
            // The press is consumed even when no edition is found.
            return true;
        }
        Edition item = adapter.getCurrentList().get(position);
        // True marks a long click; DocumentOpener ignores it and opens nothing.
        clickListener.invoke(item, true);
        return true;
    }
}
