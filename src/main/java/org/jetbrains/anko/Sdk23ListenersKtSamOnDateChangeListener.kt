/*
 * Wraps a lambda as a CalendarView.OnDateChangeListener, where onSelectedDayChange receives a
 * non-null view but hands it, with year, month and day, to a lambda that accepts null.
 */
package org.jetbrains.anko

import android.widget.CalendarView

internal class Sdk23ListenersKtSamOnDateChangeListener(private val function: (view: CalendarView?, year: Int, month: Int, dayOfMonth: Int) -> Unit) : CalendarView.OnDateChangeListener {
  override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int): Unit = function.invoke(view, year, month, dayOfMonth)
}
