/*
 * Shows one Edition whose PDF is downloaded at runtime, and lets the user share, open or print the
 * downloaded file from the toolbar. onCreate reads the Edition from the intent and registers a
 * PdfDownloadCallback for this activity in FileDownloader's shared listener map. It then validates
 * the request and, unless an equal request is already pending, marks it pending and runs a
 * DownloadTask on a new thread pool. The menu handlers act only once file has been assigned, and
 * each of them builds the same FileProvider content URI for it.
 */
package com.wellator.dpbrazza.ui.modeles

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.print.PrintManager
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import app.edition.Edition
import app.pdf.PdfPrintAdapter
import app.editions.ui.PdfDownloadCallback
import com.download.loader.DownloadTask
import com.download.loader.FileDownloader
import app.download.DownloadCallback
import app.key.ResourceKey
import app.io.ValueHolder

import com.github.barteksc.pdfviewer.PDFView
import com.wellator.dpbrazza.R

import java.io.File
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class EditionPdfActivity : AppCompatActivity(), Toolbar.OnMenuItemClickListener {

    lateinit var pdfView: PDFView
    lateinit var progressBar: ProgressBar
    lateinit var doc: Edition
    /**
     * Assigned when the download ends; until then, toolbar menu items do nothing.
     */
    lateinit var file: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set view
        setContentView(R.layout.activity_pdf)

        // Get intent data
        doc = intent.getParcelableExtra("PDF_DATA") as Edition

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

        // Register the download request and its listener
        val pdfUrl = doc.pdf
        val callback = PdfDownloadCallback(this)
        val downloader = FileDownloader(this)
        downloader.request = ResourceKey(pdfUrl, "pdf", 3, 1, null, "", false, callback)
        // Listeners are kept per request in a map shared across instances. If an equal request is
        // already present, this callback is appended to its list under listenersLock; otherwise a
        // new one-element list is stored.
        if (FileDownloader.requestListeners.containsKey(downloader.request)) {
            synchronized(FileDownloader.listenersLock) {
                FileDownloader.requestListeners[downloader.request]!!.add(downloader.request.callback)
            }
        } else {
            val listeners = ArrayList<DownloadCallback<*>>()
            listeners.add(downloader.request.callback)
            FileDownloader.requestListeners[downloader.request] = listeners
        }

        // Any exception from validate, or a null callback, goes to downloader.onError and onCreate
        // returns early, so the request is neither marked pending nor downloaded.
        val request = try {
            downloader.validate()
            val checked = downloader.request
            if (checked.callback == null) {
                throw NullPointerException("File Request listener should not be null")
            }
            checked
        } catch (e: Exception) {
            downloader.onError(e)
            return
        }

        // Start the download unless the same request is already pending
        if (!FileDownloader.pendingRequests.contains(request)) {
            // Marking the request pending is what makes a later onCreate with an equal request
            // skip starting a second download.
            synchronized(FileDownloader.pendingLock) {
                FileDownloader.pendingRequests.add(downloader.request)
            }
            val task: AsyncTask<Void, Void, ValueHolder<File>> = DownloadTask(downloader)
            val queue = LinkedBlockingQueue<Runnable>(80)
            // A new executor is created for each download, and its queue holds at most 80 waiting
            // tasks.
            val executor = ThreadPoolExecutor(60, 80, 30, TimeUnit.SECONDS, queue)
            task.executeOnExecutor(executor)
            // The pool ends its thread once this task is done.
            executor.shutdown()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Returns false while no file has been produced yet, so no URI is built from an unassigned
        // field.
        if (!this::file.isInitialized) return false
        // The authority string must match a FileProvider declared by the app, or getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(this, "com.wellator.dpbrazza.provider", file)
        when (item?.itemId) {
            R.id.envoyer -> {
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = "application/pdf"
                    // The read grant lets the chosen app open the content URI without direct file
                    // access.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                startActivity(Intent.createChooser(shareIntent, resources.getText(R.string.send_to)))
                return true
            }
            R.id.ouvrir -> {
                val openIntent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    setDataAndType(uri, "application/pdf")
                    // Assigning flags replaces any earlier flags, so the read grant has to be
                    // added after this line, not before it.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                startActivity(openIntent)
                return true
            }
            // PdfPrintAdapter supplies the downloaded file's content to the system print job. The
            // null attributes argument leaves the print options at their defaults.
            R.id.imprimer -> {
                // Get a PrintManager instance
                (getSystemService(Context.PRINT_SERVICE) as PrintManager).also { printManager ->

                    val jobName = "${getString(R.string.app_name)} ${'D'}ocument"

                    // Get a print adapter instance
                    val printAdapter = PdfPrintAdapter(this, file)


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
