/*
 * Declares a no-op receiver lambda, usable as a default initializer for any type.
 */
package org.jetbrains.anko

private val defaultInit: Any.() -> Unit = {}
