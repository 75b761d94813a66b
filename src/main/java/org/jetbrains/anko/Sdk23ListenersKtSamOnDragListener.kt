/*
 * Wraps a lambda as a View.OnDragListener, forwarding the view and drag event and returning the
 * lambda's Boolean to the caller.
 */
package org.jetbrains.anko

import android.view.DragEvent
import android.view.View

internal class Sdk23ListenersKtSamOnDragListener(private val function: (v: View?, event: DragEvent?) -> Boolean) : View.OnDragListener {
  override fun onDrag(v: View?, event: DragEvent?): Boolean = function.invoke(v, event)
}
