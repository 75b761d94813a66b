/*
 * Wraps a lambda as a MediaPlayer.OnInfoListener, forwarding the player and the what and extra
 * codes and returning its Boolean.
 */
package org.jetbrains.anko

import android.media.MediaPlayer

internal class Sdk23ListenersKtSamOnInfoListener(private val function: (mp: MediaPlayer?, what: Int, extra: Int) -> Boolean) : MediaPlayer.OnInfoListener {
  override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean = function.invoke(mp, what, extra)
}
