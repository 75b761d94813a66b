/*
 * Color helpers on packed ARGB Ints: darken and lighten blend a color toward black or white
 * through blendColors, changeBrightness picks between them by YIQ luma, and materialVibrantColor
 * cycles an id through a fixed palette.
 */
package com.draveto.tools.wenger.core.ext

import android.graphics.Color

/**
 * Palette for materialVibrantColor, whose index is id modulo its size, so id 9 picks the third
 * entry; ids must be non-negative.
 */
val vibrantColors: MutableList<Int> = mutableListOf(
    (0xFF4FC3F7).toInt(), // #4FC3F7
    (0xFFFFF176).toInt(), // #FFF176
    (0xFFAED581).toInt(), // #AED581
    (0xFFFFD54F).toInt(), // #FFD54F
    (0xFF42BD41).toInt(), // #42BD41
    (0xFF9575CD).toInt(), // #9575CD
    (0xFFF36C60).toInt() // #F36C60
)

fun Int.darken(fraction: Float): Int {
    return blendColors(Color.BLACK, this, fraction)
}

fun Int.lighten(fraction: Float): Int {
    return blendColors(Color.WHITE, this, fraction)
}

fun Int.calculateYiqLuma(): Int {
    // Weighted YIQ luma in 0..255, so white gives 255 and black gives 0; changeBrightness compares
    // it with 128.
    return Math.round((Color.red(this) * 299 + Color.green(this) * 587 + Color.blue(this) * 114) / 1000f)
}

/**
 * ratio is color1's weight. Alpha is dropped and the result is opaque: black blended into red 200
 * at 0.25 gives red 150.
 */
fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
    val inverseRatio = 1 - ratio
    val r = Color.red(color1) * ratio + Color.red(color2) * inverseRatio
    val g = Color.green(color1) * ratio + Color.green(color2) * inverseRatio
    val b = Color.blue(color1) * ratio + Color.blue(color2) * inverseRatio
    return Color.rgb(r.toInt(), g.toInt(), b.toInt())
}

// 根据颜色亮度和比例统一处理亮度变化，亮度不低于128时darken(),否则lighten()
fun Int.changeBrightness(fraction: Float): Int {
    return if (this.calculateYiqLuma() >= 128) this.darken(fraction) else this.lighten(fraction)
}

// 对 argb格式颜色的透明度进行修改
fun Int.modifyAlpha(alpha: Int): Int {
    // alpha should be 0..255, because any higher bits are shifted out of the Int.
    return this and 0x00ffffff or (alpha shl 24)
}

// 根据ID取得指定颜色
fun Int.materialVibrantColor(): Int = vibrantColors[this % vibrantColors.size]
