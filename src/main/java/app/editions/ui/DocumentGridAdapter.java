/*
 * Shows Edition items as grid cells, with EditionDiffCallback comparing old and new lists when a
 * new list is submitted. Every holder is inflated from the one layoutId given to the constructor
 * and tagged with it as its view type. The cover image and date are bound only when that layout is
 * item_grid_modele. Clicks and long clicks go through ItemClickListener and ItemLongClickListener,
 * which pass the tapped edition and false or true to clickListener.
 */
package app.editions.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellator.dpbrazza.R;

import java.util.Date;

import app.ApiUtils;
import app.edition.Edition;
import app.edition.EditionDiffCallback;
import app.utils.DateFormats;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class DocumentGridAdapter extends ListAdapter<Edition, DocumentGridAdapter.ViewHolder> {

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        /**
         * The layout id the holder was inflated from; onBindViewHolder compares it to decide
         * whether to fill the logo and title views.
         */
        public int viewType;

        public ViewHolder(View view, int viewType) {
            super(view);
            this.view = view;
            this.viewType = viewType;
        }
    }

    public int layoutId;

    public Function2<? super Edition, ? super Boolean, Unit> clickListener;

    public DocumentGridAdapter(int layoutId, Function2<? super Edition, ? super Boolean, Unit> clickListener) {
        super(EditionDiffCallback.INSTANCE);
        this.layoutId = layoutId;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Edition edition = getItem(position);
        if (holder.viewType == R.layout.item_grid_modele) {
            ImageView logo = holder.view.findViewById(R.id.logo);
            TextView tv = holder.view.findViewById(R.id.titre);
            // An empty photo string skips the Glide load, while the date text below is set either
            // way.
            if (edition.photo.length() > 0) {
                Glide.with(logo.getContext()).load(edition.photo).into(logo);
            }
            // The edition's date is passed to new Date as milliseconds since the epoch, then shown
            // in the shared display format.
            tv.setText(DateFormats.displayFormat.format(new Date(edition.date)));
        }
        // Listeners read the holder's position when clicked, so a row moved without a rebind
        // opens the edition it shows.
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not used; layoutId serves both as the layout to inflate and as
        // the holder's type.
        return new ViewHolder(ApiUtils.inflate(parent, layoutId), layoutId);
    }
}
