/*
 * Wraps a lambda as a RadioGroup.OnCheckedChangeListener that forwards the group and checked id to
 * it on each callback.
 */
package org.jetbrains.anko

import android.widget.RadioGroup

internal class Sdk23ListenersKtSamOnCheckedChangeListener(private val function: (group: RadioGroup?, checkedId: Int) -> Unit) : RadioGroup.OnCheckedChangeListener {
  override fun onCheckedChanged(group: RadioGroup?, checkedId: Int): Unit = function.invoke(group, checkedId)
}
