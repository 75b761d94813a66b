/*
 * Each check rejects empty input first, then requires the whole string to match the pattern held
 * by Validation.
 */
package com.draveto.tools.wenger.core.ext

import android.text.TextUtils

fun String.validateName() = !TextUtils.isEmpty(this) && Validation.USERNAME_REGEX.matches(this)

fun String.validatePassword() = !TextUtils.isEmpty(this) && Validation.PASSWORD_REGEX.matches(this)

fun String.validateEmail() = !TextUtils.isEmpty(this) && Validation.EMAIL_REGEX.matches(this)
