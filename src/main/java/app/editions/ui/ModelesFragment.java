/*
 * Fragment showing a grid of editions with a row of filter chips. onCreateView inflates the layout
 * and keeps the content container. onViewCreated wires the grid adapter, stores "tous" as the
 * edition type and binds the chip clicks. onResume maps the stored type string to a category and
 * calls updateData. updateData saves that category's label and starts LoadModelesCoroutine on the
 * IO dispatcher; that coroutine later fills modelesAdapter and plays the fade-in through
 * hasAnimated and content. findCachedView memoizes view lookups by id.
 */
package app.editions.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import app.prefs.AppPrefs;
import com.wellator.dpbrazza.R;

import app.edition.EditionCategory;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.util.HashMap;

public final class ModelesFragment extends Fragment {

    public static final int INITIAL_FILTER = 0;
    /**
     * Maps view ids to found views; created lazily by findCachedView and cleared when the view is
     * destroyed.
     */
    public HashMap viewCache;
    /**
     * Display width in pixels, used to center the chip scroll.
     */
    public int screenWidth;
    /**
     * Set by ShowModelesCoroutine the first time results are shown; onDestroyView does not reset
     * it, so the fade-in runs once per fragment instance.
     */
    public boolean hasAnimated;
    /**
     * Set in onCreateView; its children are what ItemsFadeInRunnable animates.
     */
    public ViewGroup content;
    public DocumentGridAdapter modelesAdapter;



   @Override
    public void onDestroyView() {
       super.onDestroyView();
       // The cached views belong to the destroyed hierarchy; clearing forces fresh lookups in the
       // next one.
       if (this.viewCache != null) {
           this.viewCache.clear();
       }

   }

   @Override
    public void onResume() {
       super.onResume();

       String editionType = AppPrefs.getString("EditionType", "tous");
       EditionCategory type;
       // Guards the string switch, which would throw on null. Because default shares the "tous"
       // case, any unknown value also maps to TOUS.
       if (editionType == null) {
           type = EditionCategory.TOUS;
       } else {
           switch (editionType) {
               default:
               case "tous":
                   type = EditionCategory.TOUS;
                   break;
               case "brazaville":
                   type = EditionCategory.BRAZZA;
                   break;
               case "kinshasa":
                   type = EditionCategory.KIN;
                   break;
               case "samedi":
                   type = EditionCategory.SAMEDI;
                   break;
               case "special":
                   type = EditionCategory.SPECIAL;
                   break;
           }
       }

       // Every resume starts a new load of the stored category.
       updateData(type);


   }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
       DisplayMetrics metrics = new DisplayMetrics();
       WindowManager windowM = this.requireActivity().getWindowManager();
       windowM.getDefaultDisplay().getMetrics(metrics);

       // Width in pixels of the default display, read through the deprecated display metrics call.
       this.screenWidth = metrics.widthPixels;
       this.modelesAdapter = new DocumentGridAdapter(R.layout.item_grid_modele, new DocumentOpener(this));
       RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_modeles);
       // findCachedView returns null when there is no root view, so the adapter is attached only
       // if the grid was found.
       if (recyclerView != null) {
           recyclerView.setAdapter(modelesAdapter);
       }

       // Resets the filter each time the view is created, so the following onResume maps "tous" to
       // TOUS.
       AppPrefs.putString("EditionType", "tous");
       ChipGroup chipGroup = (ChipGroup)findCachedView(R.id.chipGroup);
       int childCount = chipGroup.getChildCount();

       // binding click events on each chip
       for (int i = 0; i < childCount; ++i) {
           View child = chipGroup.getChildAt(i);

           // All chips share the same logic: it checks every chip's checked state, not which chip
           // v was clicked. Each checked chip triggers its own scroll and load, in this order.
           child.setOnClickListener(new View.OnClickListener() {
              @Override
               public final void onClick(View v) {
                   Rect rect = new Rect();
                   // The view here is the fragment's root (the captured parameter), not the
                   // clicked chip.
                   view.getGlobalVisibleRect(rect);
                   Chip chipTous = (Chip) findCachedView(R.id.chipTous);
                   if (chipTous.isChecked()) {

                       Rect rect2 = new Rect();
                       view.getDrawingRect(rect2);
                       ((HorizontalScrollView)findCachedView(R.id.filtre)).smoothScrollBy(rect2.right - (screenWidth / 2) - rect.right, 0);
                       updateData(EditionCategory.TOUS);
                   }
                   Chip chipBrazza = (Chip) findCachedView(R.id.chipBrazza);
                   if (chipBrazza.isChecked()) {
                       ((HorizontalScrollView)findCachedView(R.id.filtre)).smoothScrollTo(findCachedView(R.id.chipBrazza).getLeft() - (screenWidth / 2) + findCachedView(R.id.chipBrazza).getWidth(), 0);
                       updateData(EditionCategory.BRAZZA);
                   }
                   Chip chipKin = (Chip) findCachedView(R.id.chipKin);
                   if (chipKin.isChecked()) {
                       ((HorizontalScrollView)findCachedView(R.id.filtre)).smoothScrollTo(findCachedView(R.id.chipKin).getLeft() - (screenWidth / 2) + findCachedView(R.id.chipKin).getWidth(), 0);
                       updateData(EditionCategory.KIN);
                   }
                   Chip chipSamedi = (Chip) findCachedView(R.id.chipSamedi);
                   if (chipSamedi.isChecked()) {
                       ((HorizontalScrollView)findCachedView(R.id.filtre)).smoothScrollTo(findCachedView(R.id.chipSamedi).getLeft() - (screenWidth / 2) + findCachedView(R.id.chipSamedi).getWidth(), 0);
                       updateData(EditionCategory.SAMEDI);
                   }
                   Chip chipSpe = (Chip) findCachedView(R.id.chipSpe);
                   if (chipSpe.isChecked()) {
                       Rect rect3 = new Rect();
                       view.getDrawingRect(rect3);
                       ((HorizontalScrollView)findCachedView(R.id.filtre)).smoothScrollBy(rect.right, 0);
                       updateData(EditionCategory.SPECIAL);
                   }
               }
           });
       }
   }

    /**
     * Looks up the cache first, keyed by the boxed id. On a miss it searches the root view and
     * stores the result. A null from findViewById is stored too, so a missing id is searched again
     * on every call.
     */
    public View findCachedView(int id) {
       if (this.viewCache == null) {
           this.viewCache = new HashMap();
       }

       View view2 = (View)this.viewCache.get(id);
       if (view2 == null) {
           View view = getView();
           if (view == null) {
               return null;
           }

           view2 = view.findViewById(id);
           this.viewCache.put(id, view2);
       }
       return view2;
    }

    /**
     * Saves the label before launching. GlobalScope ties the load to no lifecycle, and the IO
     * dispatcher carries the blocking Room query.
     */
    public final void updateData(EditionCategory newFilter) {
           AppPrefs.putString("EditionType", newFilter.label);
           BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadModelesCoroutine(this, newFilter, null));

    }

   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // Not attached to the container here; the fragment manager adds the returned view.
       View view = inflater.inflate(R.layout.fragment_modeles, container, false);
       this.content = view.findViewById(R.id.content);
       return view;
   }
}
