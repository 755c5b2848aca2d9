package app.editions.ui;

import android.view.View;

import app.edition.Edition;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemClickListener implements View.OnClickListener {
    public final DocumentGridAdapter adapter;
    public final int position;

    public ItemClickListener(DocumentGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        DocumentGridAdapter adapter = this.adapter;
        Function2<? super Edition, ? super Boolean, Unit> clickListener = adapter.clickListener;
        int position = this.position;
        // The item is read from the current list at click time, using the position captured at
        // bind. False marks a plain click.
        Edition item = adapter.getCurrentList().get(position);
        clickListener.invoke(item, Boolean.FALSE);
    }
}
