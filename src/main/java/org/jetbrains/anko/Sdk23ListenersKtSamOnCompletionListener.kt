/*
 * Wraps a lambda as a MediaPlayer.OnCompletionListener, passing the finished player to it on
 * onCompletion.
 */
package org.jetbrains.anko

import android.media.MediaPlayer

internal class Sdk23ListenersKtSamOnCompletionListener(private val function: (mp: MediaPlayer?) -> Unit) : MediaPlayer.OnCompletionListener {
  override fun onCompletion(mp: MediaPlayer?): Unit = function.invoke(mp)
}
