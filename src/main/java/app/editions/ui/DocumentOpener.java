/*
 * Click callback the fragment hands to the grid adapter, written as a two-argument Kotlin
 * function. A plain click starts EditionPdfActivity with the edition under "PDF_DATA", and a long
 * click does nothing.
 */
package app.editions.ui;

import android.content.Intent;

import com.wellator.dpbrazza.ui.modeles.EditionPdfActivity;

import app.edition.Edition;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DocumentOpener extends Lambda<Unit> implements Function2<Edition, Boolean, Unit> {
    public final ModelesFragment fragment;

    public DocumentOpener(ModelesFragment fragment) {
        // Two is the arity of the function, matching invoke's two parameters.
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Edition edition, Boolean isLongClick) {
        // The generic entry point unboxes the flag and hands it to the primitive overload.
        invoke(edition, isLongClick.booleanValue());
        return Unit.INSTANCE;
    }

    // Only a plain click opens the PDF; a long click does nothing here
    public final void invoke(Edition edition, boolean isLongClick) {
        if (!isLongClick) {
            Intent intent = new Intent(fragment.requireContext(), EditionPdfActivity.class);
            intent.putExtra("PDF_DATA", edition);
            fragment.requireContext().startActivity(intent, null);
        }
    }
}
