/*
 * Wraps a lambda as a MediaPlayer.OnErrorListener, forwarding the player and the what and extra
 * codes and returning the lambda's Boolean.
 */
package org.jetbrains.anko

import android.media.MediaPlayer

internal class Sdk23ListenersKtSamOnErrorListener(private val function: (mp: MediaPlayer?, what: Int, extra: Int) -> Boolean) : MediaPlayer.OnErrorListener {
  override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean = function.invoke(mp, what, extra)
}
