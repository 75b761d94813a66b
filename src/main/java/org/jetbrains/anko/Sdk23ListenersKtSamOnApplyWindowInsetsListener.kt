/*
 * Adapts a Kotlin lambda to View.OnApplyWindowInsetsListener, passing the non-null view and insets
 * to a lambda typed to accept nulls and returning its WindowInsets unchanged.
 */
package org.jetbrains.anko

import android.view.View
import android.view.WindowInsets

internal class Sdk23ListenersKtSamOnApplyWindowInsetsListener(private val function: (v: View?, insets: WindowInsets?) -> WindowInsets) : View.OnApplyWindowInsetsListener {
  override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets = function.invoke(v, insets)
}
