/*
 * Wraps a lambda as a ViewStub.OnInflateListener, passing it the stub and the view that stub
 * inflated.
 */
package org.jetbrains.anko

import android.view.View
import android.view.ViewStub

internal class Sdk23ListenersKtSamOnInflateListener(private val function: (stub: ViewStub?, inflated: View?) -> Unit) : ViewStub.OnInflateListener {
  override fun onInflate(stub: ViewStub?, inflated: View?): Unit = function.invoke(stub, inflated)
}
