package com.draveto.tools.wenger.core.ext

object Validation {
    // 3 to 16 letters, digits or underscores
    val USERNAME_REGEX = Regex("^[A-Za-z0-9_]{3,16}$")
    // 6 to 20 characters without spaces
    val PASSWORD_REGEX = Regex("^\\S{6,20}$")
    val EMAIL_REGEX = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
}
