/*
 * Extension helpers for activities and fragments that tint the status bar, read system bar heights
 * and visible window frames, and report screen and content sizes in pixels. Screen and content
 * sizes are cached in the Screen fields, with one set for each orientation. A value of -1 means
 * not yet measured: the first read in that orientation fills it through resolveScreenSize or
 * resolveContentSize, and later reads return the stored number. Most Fragment variants forward to
 * their host activity cast to AppCompatActivity, so they need an attached host of that type.
 */
package com.draveto.tools.wenger.core.ext

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.support.annotation.ColorInt
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.draveto.tools.wenger.R
import com.draveto.tools.wenger.core.ext.Screen.contentLandHeight
import com.draveto.tools.wenger.core.ext.Screen.contentLandWidth
import com.draveto.tools.wenger.core.ext.Screen.contentPortraitHeight
import com.draveto.tools.wenger.core.ext.Screen.contentPortraitWdith
import com.draveto.tools.wenger.core.ext.Screen.screenLandHeight
import com.draveto.tools.wenger.core.ext.Screen.screenLandWidth
import com.draveto.tools.wenger.core.ext.Screen.screenPortraitHeight
import com.draveto.tools.wenger.core.ext.Screen.screenPortraitWidth
import org.jetbrains.anko.configuration

/**
 * The tint is applied only from Lollipop on; on older versions or with a null window the call does
 * nothing.
 */
fun AppCompatActivity.statusBarColor(@ColorInt color: Int) {
  window?.let {
    if (isOnVersionOrNewer(Build.VERSION_CODES.LOLLIPOP)) {
      it.statusBarColor = color
    }
  }
}

fun Fragment.statusBarColor(@ColorInt color: Int) {
  activity?.window?.let {
    if (isOnVersionOrNewer(Build.VERSION_CODES.LOLLIPOP)) {
      it.statusBarColor = color
    }
  }
}

/**
 * The nullable receiver lets callers pass a window that may be absent; null is a no-op.
 */
fun Window?.statusBarColor(@ColorInt color: Int) {
  this?.let {
    if (isOnVersionOrNewer(Build.VERSION_CODES.LOLLIPOP)) {
      it.statusBarColor = color
    }
  }
}

/**
 * When view is null, the returned Rect stays empty (all zero) instead of failing.
 */
fun AppCompatActivity.displayFrame(view: View?): Rect {
  return Rect().apply { view?.getWindowVisibleDisplayFrame(this) }
}

fun Fragment.displayFrame(view: View?): Rect {
  return (activity as AppCompatActivity).displayFrame(view)
}

/**
 * The frame comes from the decor view of the activity passed in, not from the receiver.
 */
fun AppCompatActivity.displayFrame(activity:AppCompatActivity): Rect {
  val windowFrame = Rect()
  activity.window.decorView.getWindowVisibleDisplayFrame(windowFrame)
  return windowFrame
}

fun AppCompatActivity.materialActionBarHeight(): Int {
  return resToDimen(R.dimen.abc_action_bar_default_height_material)
}

fun Fragment.materialActionBarHeight(): Int {
  return resToDimen(R.dimen.abc_action_bar_default_height_material)
}

fun AppCompatActivity.navigationBarHeight(): Int {
  // Looks up the platform's own dimen by name; getIdentifier returns 0 when it is missing, so 0 is
  // reported then.
  val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
  return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun AppCompatActivity.navigationView() : View? {
  return window.decorView.findViewById(android.R.id.navigationBarBackground)
}

fun AppCompatActivity.statusBarHeight(): Int {
  val id = resources.getIdentifier("status_bar_height", "dimen", "android")
  return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun Fragment.statusBarHeight(): Int {
  val id = resources.getIdentifier("status_bar_height", "dimen", "android")
  return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun Fragment.navigationView() : View? {
  return activity.window.decorView.findViewById(android.R.id.navigationBarBackground)
}

fun Fragment.screenWidth(): Int {
  return (activity as AppCompatActivity).screenWidth()
}

/**
 * Gives the longer side of the screen in the current orientation, e.g. 1080 by 1920 gives 1920.
 */
fun Fragment.maxScreen(): Int {
  return Math.max(screenWidth(), screenHeight())
}

fun AppCompatActivity.screenWidth() : Int{

  // The cache is picked by the current orientation, and resolveScreenSize fills only that
  // orientation's fields, so the value read right after it is the fresh measurement.
  return if(isLandscape()) {
    if(screenLandWidth == -1) resolveScreenSize(this)
    screenLandWidth
  } else {
    if(screenPortraitWidth== -1) resolveScreenSize(this)
    screenPortraitWidth
  }
}

fun AppCompatActivity.screenHeight() : Int {

  return if(isLandscape()) {
    if(screenLandHeight == -1) resolveScreenSize(this)
    screenLandHeight
  } else {
    if(screenPortraitHeight== -1) resolveScreenSize(this)
    screenPortraitHeight
  }
}

fun Fragment.screenHeight() : Int {
  return (activity as AppCompatActivity).screenHeight()
}

/**
 * Height and width for the current orientation are both stored from one measurement, so a later
 * contentWidth call finds its value already set, and the reverse.
 */
fun AppCompatActivity.contentHeight(): Int {
  return if(isLandscape()) {
    if(contentLandHeight == -1) {
      val screenSize = resolveContentSize(this)
      contentLandHeight = screenSize.y
      contentLandWidth = screenSize.x
    }
    contentLandHeight
  } else {
    if(contentPortraitHeight == -1) {
      val screenSize = resolveContentSize(this)
      contentPortraitHeight = screenSize.y
      contentPortraitWdith = screenSize.x
    }
    contentPortraitHeight
  }
}

fun Fragment.contentHeight(): Int {
  return (activity as AppCompatActivity).contentHeight()
}

/**
 * Mirrors contentHeight, with the same shared cache and fill rule.
 */
fun AppCompatActivity.contentWidth() : Int {
  return if(isLandscape()) {
    if(contentLandWidth == -1) {
      val screenSize = resolveContentSize(this)
      contentLandHeight = screenSize.y
      contentLandWidth = screenSize.x
    }
    contentLandWidth
  } else {
    if(contentPortraitWdith == -1) {
      val screenSize = resolveContentSize(this)
      contentPortraitHeight = screenSize.y
      contentPortraitWdith = screenSize.x
    }
    contentPortraitWdith
  }
}

fun Fragment.contentWidth(): Int {
  return (activity as AppCompatActivity).contentWidth()
}

fun AppCompatActivity.isLandscape(): Boolean = (this as Context).isLandscape()

fun Fragment.isLandscape(): Boolean = context.isLandscape()

fun Fragment.isTablet(): Boolean {
  // Masks the size bits out of screenLayout and compares them with LARGE, so both large and xlarge
  // layouts count as tablets.
  return context.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

fun AppCompatActivity.isTablet(): Boolean {
  return configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

fun Context.isLandscape() :Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * Writes its results into the Screen fields instead of returning them; callers read those fields
 * after it runs.
 */
fun resolveScreenSize(context: Context){
  if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val d = wm.defaultDisplay
    val size = Point()
    // getSize reports pixels for the current rotation, so x and y swap between portrait and
    // landscape.
    d.getSize(size)
    if(context.isLandscape()){
      screenLandWidth = size.x
      screenLandHeight = size.y
    } else {
      screenPortraitWidth = size.x
      screenPortraitHeight = size.y
    }
  } else {
    // Before HONEYCOMB_MR2, the older width and height getters of Display supply the same values.
    val d = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    if(context.isLandscape()){
      screenLandWidth = d.width
      screenLandHeight = d.height
    } else {
      screenPortraitWidth = d.width
      screenPortraitHeight = d.height
    }
  }
}

@SuppressLint("ObsoleteSdkInt")
fun resolveContentSize(context: Context) : Point{
  // screenWidthDp and screenHeightDp describe the space the configuration gives the app, in dp,
  // and toPx turns them into pixels.
  return if(isOnVersionOrNewer(Build.VERSION_CODES.HONEYCOMB_MR2)) {
    val configuration = context.resources.configuration
    Point(configuration.screenWidthDp.toPx(context), configuration.screenHeightDp.toPx(context))
  } else {
    // On older versions this falls back to the display metrics, which are already in pixels.
    val wm = context.getSystemService(android.content.Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val displayMetrics = DisplayMetrics()
    display.getMetrics(displayMetrics)
    Point(displayMetrics.widthPixels, displayMetrics.heightPixels)
  }
}
