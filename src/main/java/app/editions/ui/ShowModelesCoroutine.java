/*
 * Main-thread step launched by LoadModelesCoroutine with a non-empty edition list. It hands the
 * list to the fragment's grid adapter, hides the progress bar and, on the first display only,
 * posts ItemsFadeInRunnable to the content view.
 */
package app.editions.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;



import com.wellator.dpbrazza.R;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowModelesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Kept only to reach the fragment that started the load.
     */
    public final LoadModelesCoroutine loader;
    public final List editions;

    public CoroutineScope scope;
    @Override
    public final Object invoke(Object value, Object continuation) {
        // Builds the bound instance and runs its body at once with Unit.
        return ((ShowModelesCoroutine)create(value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public ShowModelesCoroutine(LoadModelesCoroutine loader, List list, Continuation completion) {
        super(2, completion);
        this.loader = loader;
        editions = list;
    }

    public final Continuation create(Object value, Continuation completion) {
        ShowModelesCoroutine showModelesCoroutine = new ShowModelesCoroutine(loader, editions, completion);
        showModelesCoroutine.scope = (CoroutineScope) value;
        return showModelesCoroutine;
    }


    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);

        DocumentGridAdapter itemsAdapter = loader.fragment.modelesAdapter;
        itemsAdapter.submitList(editions);

        // Forces a full rebind after submitList, even when the list's items compare equal.
        itemsAdapter.notifyDataSetChanged();

        ProgressBar bar = (ProgressBar) loader.fragment.findCachedView( R.id.bar);
        // The bar stays hidden on later loads; nothing in this code shows it again.
        bar.setVisibility(View.GONE);

        if (!loader.fragment.hasAnimated) {
            // The flag is set before posting, so any later load skips the animation.
            loader.fragment.hasAnimated = true;
            ViewGroup contentTarget = loader.fragment.content;
            // Posting defers the animation to a later pass of the UI thread, after this method
            // returns.
            contentTarget.post(new ItemsFadeInRunnable(loader.fragment));
        }


        return Unit.INSTANCE;
    }
}
