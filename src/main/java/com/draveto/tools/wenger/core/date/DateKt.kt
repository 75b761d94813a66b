package com.draveto.tools.wenger.core.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A "yyyy-MM-dd HH:mm:ss" date as time since then: 刚刚, n分钟前, n小时前, n天前 (under a week),
 * else the day itself. Text that is no such date is returned as it is.
 */
fun String?.toTimeSpanString(now: Long = System.currentTimeMillis()): String {
    if (this == null) return ""
    val time = try {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(this).time
    } catch (e: ParseException) {
        return this
    }
    val minutes = (now - time) / 60000
    return when {
        minutes < 1 -> "刚刚"
        minutes < 60 -> "${minutes}分钟前"
        minutes < 60 * 24 -> "${minutes / 60}小时前"
        minutes < 60 * 24 * 7 -> "${minutes / (60 * 24)}天前"
        else -> substring(0, 10)
    }
}
