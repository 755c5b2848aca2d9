package app.editions.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.edition.Edition;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemClickListener implements View.OnClickListener {
    public final DocumentGridAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemClickListener(DocumentGridAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        Function2<? super Edition, ? super Boolean, Unit> clickListener = adapter.clickListener;
        int position = holder.getAdapterPosition();
        // A row being removed has no position any more and opens nothing.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The item is read from the current list at click time, at the holder's current position.
        // False marks a plain click.
        Edition item = adapter.getCurrentList().get(position);
        clickListener.invoke(item, Boolean.FALSE);
    }
}
