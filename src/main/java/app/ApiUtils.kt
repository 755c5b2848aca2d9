/*
 * Small view and message helpers: inflate builds a list item view from a layout id without
 * attaching it to its parent, and the two toast helpers show text for the short duration, one
 * taking any Context and one called on an Activity.
 */
@file:JvmName("ApiUtils")

package app

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

/**
 * Inflates [layout] with [parent]'s layout params, without attaching it; the RecyclerView adds it.
 */
fun inflate(parent: ViewGroup, layout: Int): View =
    LayoutInflater.from(parent.context).inflate(layout, parent, false)

// Short toast.
fun mToast(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

// Short toast from an activity.
fun Activity.showMessage(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
