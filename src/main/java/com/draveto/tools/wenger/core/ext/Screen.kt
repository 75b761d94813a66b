/*
 * Singleton holding shared mutable app-content and full-screen sizes for portrait and landscape,
 * each starting at -1 until assigned.
 */
package com.draveto.tools.wenger.core.ext

object Screen {

    // 应用程序的可用宽高
    var contentPortraitHeight = -1
    var contentLandHeight = -1
    var contentPortraitWdith = -1
    var contentLandWidth = -1
    // 手机屏幕宽高
    var screenPortraitWidth = -1
    var screenPortraitHeight = -1
    var screenLandWidth = -1
    var screenLandHeight = -1
}
