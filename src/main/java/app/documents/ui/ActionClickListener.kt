/*
 * Turns a tap on one row of the document sheet into an action on the sheet's current document
 * file. Kind 0 shares the file through a chooser, kind 1 opens it in a viewer and kind 2 sends it
 * to the print service, and each of these then dismisses the sheet. Any other kind does nothing.
 */
package app.documents.ui

import android.content.Context
import android.content.Intent
import android.print.PrintManager
import android.view.View
import androidx.core.content.FileProvider
import app.pdf.PdfPrintAdapter
import com.wellator.dpbrazza.R

/**
 * kind picks the branch in onClick. sheet supplies the context, the file and dismiss, so the file
 * used is whatever updateDocument last stored.
 */
class ActionClickListener internal constructor(private val kind: Int,
    private val sheet: DocumentActionsSheet
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (kind) {
            0 -> {
                // FileProvider throws if the file lies outside the paths set up for this
                // authority. The read-grant flag lets the receiving app open the content URI.
                val uri = FileProvider.getUriForFile(sheet.requireContext(),
                    "com.wellator.dpbrazza.provider", sheet.document.file)

                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = "application/pdf"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                // Show the Sharesheet
                val shareIntent = Intent.createChooser(intent, sheet.resources.getText(R.string.send_to))
                sheet.startActivity(shareIntent)

                sheet.dismiss()
            }
            1 -> {
                val uri = FileProvider.getUriForFile(sheet.requireContext(),
                    "com.wellator.dpbrazza.provider", sheet.document.file)

                Intent().apply {
                    action = Intent.ACTION_VIEW
                    setDataAndType(uri, "application/pdf")
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }.also {
                    sheet.startActivity(it)
                }

                sheet.dismiss()
            }
            2 -> {
                val printManager = sheet.requireContext().getSystemService(Context.PRINT_SERVICE) as PrintManager
                val jobName = "${sheet.getString(R.string.app_name)} Document"

                val printAdapter = PdfPrintAdapter(sheet.requireContext(), sheet.document.file)
                // Null attributes leave the print settings to the print framework's defaults.
                printManager.print(jobName, printAdapter, null)

                sheet.dismiss()
            }
        }
    }
}
