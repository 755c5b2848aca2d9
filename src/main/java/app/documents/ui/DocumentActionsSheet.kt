/*
 * Shows a themed bottom sheet for one document. Share, open and print taps go to
 * ActionClickListener, while rename and delete run here behind dialogs and then reload the
 * FavoritesFragment list. Both fields must be set before the view is created, either by the
 * two-argument constructor or by onCreate's restore. onViewCreated reads the document at once.
 * updateDocument keeps the stored document and the title in step.
 */
package app.documents.ui

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.document.Document
import app.pdf.folder.FavoritesFragment
import app.showMessage
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.wellator.dpbrazza.R
import java.io.File

/**
 * Bottom sheet offering share, open, rename, print and delete actions for a PDF document.
 */
class DocumentActionsSheet() : BottomSheetDialogFragment() {
    /**
     * Both fields are lateinit, so reading them before either path sets them throws.
     */
    lateinit var fragment: FavoritesFragment
    lateinit var document: Document

    /**
     * Used when code shows the sheet. A recreated sheet comes through the empty constructor
     * instead, and onCreate fills the fields.
     */
    constructor(fragment: FavoritesFragment, document: Document) : this() {
        this.fragment = fragment
        this.document = document
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet that the fragment manager recreates gets its document back from the saved state
        // and the list from the same fragment manager.
        if (savedInstanceState != null) {
            document = savedInstanceState.getParcelable("document")!!
            // first throws if the parent manager holds no FavoritesFragment.
            fragment = parentFragmentManager.fragments.first { it is FavoritesFragment } as FavoritesFragment
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("document", document)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateDocument(document.file)

        view.findViewById<LinearLayout>(R.id.partager).setOnClickListener(ActionClickListener(0, this))
        view.findViewById<LinearLayout>(R.id.ouvrir).setOnClickListener(ActionClickListener(1, this))
        view.findViewById<LinearLayout>(R.id.renommer).setOnClickListener {
            MaterialDialog(requireContext()).show {
                title(R.string.renommer)
                // Keeps the text before the first ".pdf" in any case. For example, "Report.PDF"
                // gives "Report" and "a.pdf.pdf" gives "a". A name without ".pdf" stays whole.
                val initialValue = document.name.split(".pdf", ignoreCase = true)[0]
                input(
                    waitForPositiveButton = true,
                    hint = initialValue,
                    prefill = document.name.split(".pdf", ignoreCase = true)[0],
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                ) { _, text ->
                    val file = document.file
                    if (file.exists()) {
                        // Cuts the absolute path at the first occurrence of the file name, so
                        // /data/files/scan.pdf gives /data/files/.
                        val path = file.absolutePath.split(file.name)[0]
                        // The typed text always gets ".pdf" appended, so typing Notes yields
                        // Notes.pdf in the same folder.
                        val renamedFile = File(path, "$text.pdf")
                        // On failure the stored document and the list stay as they were, and the
                        // success message is skipped.
                        if (!file.renameTo(renamedFile)) {
                            requireActivity().showMessage(getString(R.string.erreur_ren))
                            return@input
                        }

                        // Later share, open, print or delete taps then use the new path.
                        updateDocument(renamedFile)

                        // Mettre à jour la liste
                        fragment.setupRecyclerView()
                        fragment.loadPdfFiles()
                    }
                    // Shown whenever renameTo did not report failure. This includes the case where
                    // the file no longer existed and no rename was tried.
                    requireActivity().showMessage(getString(R.string.fichier_ren))
                }
                positiveButton(R.string.valider)
                negativeButton(R.string.annuler)
            }
        }
        view.findViewById<LinearLayout>(R.id.imprimer).setOnClickListener(ActionClickListener(2, this))
        view.findViewById<LinearLayout>(R.id.supprimer).setOnClickListener {
            MaterialDialog(requireContext()).show {
                message(R.string.sup_question)
                positiveButton(R.string.supprimer)
                negativeButton(R.string.annuler)

                // The message is chosen from whether the file still exists after every attempt.
                // The sheet is dismissed before the list is rebuilt and reloaded.
                positiveButton(click = {

                    val file = document.file
                    file.delete()

                    if (file.exists()) {
                        // If the plain delete left the file in place, this retries through the
                        // canonical path and then, for a file kept in the app's private folder,
                        // through the context.
                        file.canonicalFile.delete()
                        if (file.exists() && file.parentFile == requireContext().filesDir) {
                            // deleteFile resolves a bare name inside filesDir, which is why the
                            // parent check above is needed.
                            requireContext().deleteFile(file.name)
                        }
                    }

                    requireActivity().showMessage(getString(if (file.exists()) R.string.erreur_sup else R.string.fichier_sup))
                    this@DocumentActionsSheet.dismiss()

                    // Mettre à jour la liste
                    fragment.setupRecyclerView()
                    fragment.loadPdfFiles()
                })
            }
        }
    }

    /**
     * Builds a new Document that uses the file name for both name fields and shows that name as
     * the title. requireView throws if this runs while no view exists.
     */
    fun updateDocument(file: File) {
        document = Document(file.name, file.name, file)
        requireView().findViewById<TextView>(R.id.titre).text = file.name
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout under the DPBrazza style by cloning the inflater with a theme
        // wrapper.
        val layoutInflater = inflater.cloneInContext(ContextThemeWrapper(context, R.style.DPBrazza))
        return layoutInflater.inflate(R.layout.bottom_sheet_folder, container, false)
    }
}
