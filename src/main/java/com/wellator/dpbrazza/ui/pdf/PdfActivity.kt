/*
 * Shows a Document whose PDF file is already available. onCreate reads the Document from the
 * intent, sets up the toolbar, sometimes loads an interstitial ad and posts PdfRenderTask to run
 * 200 ms later. The toolbar items share, open or print doc.file through a FileProvider content
 * URI, with no download step first.
 */
package com.wellator.dpbrazza.ui.pdf

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.print.PrintManager
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import app.document.Document
import app.pdf.PdfPrintAdapter
import app.ui.pdf.InterstitialAdListener
import app.ui.pdf.PdfRenderTask

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import com.github.barteksc.pdfviewer.PDFView
import com.wellator.dpbrazza.R

class PdfActivity : AppCompatActivity(), Toolbar.OnMenuItemClickListener {

    lateinit var doc: Document
    lateinit var pdfView: PDFView
    lateinit var progressBar: ProgressBar
    lateinit var interstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set view
        setContentView(R.layout.activity_pdf)

        // Get intent data
        doc = intent.getParcelableExtra("PDF_DATA") as Document

        // Set toolbar
        findViewById<Toolbar>(R.id.toolbar).title = doc.name
        findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(this)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressedDispatcher.onBackPressed()
            }
        })

        // Set pdf view
        pdfView = findViewById(R.id.pdf_viewer)
        progressBar = findViewById(R.id.progress_bar)

        // Init ads
        if ((1..2).random() == 2) {
            // This branch runs with probability one half, since (1..2).random() yields 1 or 2.
            // When it yields 1, interstitialAd is not assigned in this method.
            interstitialAd = InterstitialAd(this).apply {

                // One of five ad unit ids is picked at random. For example, a draw of 3 selects
                // admob_intertitiel3, and a draw of 5 falls to the else branch.
                val elem = when ((1..5).random()) {
                    1 -> R.string.admob_intertitiel1
                    2 -> R.string.admob_intertitiel2
                    3 -> R.string.admob_intertitiel3
                    4 -> R.string.admob_intertitiel4
                    else -> R.string.admob_intertitiel5
                }
                adUnitId = getString(elem)
            }


            // A default AdRequest with no extra options is built and loaded into the chosen ad
            // unit.
            val adRequest = AdRequest.Builder().build()
            interstitialAd.loadAd(adRequest)
            interstitialAd.adListener = InterstitialAdListener(this)
        }

        // Post the render task with a short delay
        try {
            // Handler() with no arguments uses the looper of the thread running onCreate, so the
            // task runs on that thread after 200 ms. Any exception from creating or posting the
            // task is swallowed.
            Handler().postDelayed(PdfRenderTask(this), 200)
        } catch (e: Exception) {

        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The URI is built before the item is checked, so every click, unknown items included,
        // needs doc.file to be reachable through the provider.
        val uri = FileProvider.getUriForFile(this, "com.wellator.dpbrazza.provider", doc.file)
        when (item?.itemId) {
            R.id.envoyer -> {
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = "application/pdf"
                    // The read grant is what lets the receiving app read the content URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                startActivity(Intent.createChooser(shareIntent, resources.getText(R.string.send_to)))
                return true
            }
            R.id.ouvrir -> {
                val openIntent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    setDataAndType(uri, "application/pdf")
                    // flags is assigned before addFlags because the assignment would otherwise
                    // erase the read grant.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                startActivity(openIntent)
                return true
            }
            // The print job is named with the app name followed by " Document", and the null
            // attributes leave the print options at their defaults.
            R.id.imprimer -> {
                // Get a PrintManager instance
                (getSystemService(Context.PRINT_SERVICE) as PrintManager).also { printManager ->

                    val jobName = "${getString(R.string.app_name)} ${'D'}ocument"

                    // Get a print adapter instance
                    val printAdapter = PdfPrintAdapter(this, doc.file)


                    // Create a print job with name and adapter instance
                    printManager.print(
                            jobName,
                            printAdapter,
                            null
                    )
                }
                return true
            }
            else -> return true
        }
    }
}
