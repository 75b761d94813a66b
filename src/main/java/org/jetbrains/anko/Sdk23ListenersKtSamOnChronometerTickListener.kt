/*
 * Wraps a lambda as a Chronometer.OnChronometerTickListener, calling it with the ticking
 * chronometer on each onChronometerTick.
 */
package org.jetbrains.anko

import android.widget.Chronometer

internal class Sdk23ListenersKtSamOnChronometerTickListener(private val function: (chronometer: Chronometer?) -> Unit) : Chronometer.OnChronometerTickListener {
  override fun onChronometerTick(chronometer: Chronometer?): Unit = function.invoke(chronometer)
}
