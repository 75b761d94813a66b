/*
 * Lets the user move news channels between two grids, their own channels and the remaining ones,
 * both loaded from NewsChannelManager. A tap on either grid adds the channel to the other grid's
 * adapter. About 50 ms later a bitmap copy of the tapped cell flies to the other grid's last
 * visible child, and the channel is marked removed in the source adapter and updated through the
 * manager. When the flight ends, the overlay is removed and both adapters are refreshed. isMove
 * blocks new taps until then, and on destroy both lists are saved only if the user adapter reports
 * a change.
 */
package com.draveto.news.presenter.ui.news

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.draveto.mosby.ext.BaseActivity
import com.draveto.news.R
import com.draveto.news.data.db.NewsChannelManager
import com.draveto.news.domain.Channel
import com.draveto.news.presenter.event.TopNewsChannelChnagedEvent
import com.draveto.news.presenter.support.DragGrid
import com.draveto.news.presenter.support.ExpandGridView

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.find
import ru.noties.debug.Debug

class NewsChannelActivity : BaseActivity(), AdapterView.OnItemClickListener {

    /**
     * Both lists are replaced in initData with the manager's current channels and then handed to
     * the adapters in setData.
     */
    internal var moreChannelList: List<Channel> = ArrayList()
    internal var userChannelList: List<Channel> = ArrayList()
    lateinit var userAdapter: UserChannelAdapter
    lateinit var otherAdapter: MoreChannelAdapter
    private lateinit var userGridView: DragGrid
    private lateinit var moreGridView: ExpandGridView
    // True from a tap until its channel has been animated between the two grids
    internal var isMove = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel)
        val toolbar = find<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.activity_channel)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        initView()
    }

    /**
     * initView, initData and setData must run in this order: the grids are looked up before the
     * adapters are built and attached to them.
     */
    internal fun initView() {
        userGridView = findViewById(R.id.gv_user_channel) as DragGrid
        moreGridView = findViewById(R.id.gv_more_channel) as ExpandGridView
        initData()
    }

    internal fun initData() {
        userChannelList = NewsChannelManager.getManager().userChannel
        moreChannelList = NewsChannelManager.getManager().otherChannel
        setData()
    }

    internal fun setData() {
        userAdapter = UserChannelAdapter(this, userChannelList)
        userGridView.adapter = userAdapter
        otherAdapter = MoreChannelAdapter(this, moreChannelList)
        moreGridView.adapter = otherAdapter
        // Both grids share this activity as their click listener, and onItemClick tells them apart
        // by parent.id.
        moreGridView.onItemClickListener = this
        userGridView.onItemClickListener = this
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Taps are ignored from a tap until its flying copy lands, so two moves cannot overlap.
        if (isMove) {
            return
        }
        isMove = true

        // The snapshot is taken before any adapter change, so it shows the cell as it was when
        // tapped.
        val moveImageView = getView(view)
        when (parent.id) {
            R.id.gv_user_channel -> {
                val newTextView = view.find<TextView>(R.id.text_item)
                val startLocation = IntArray(2)
                newTextView.getLocationInWindow(startLocation)
                val channel = (parent.adapter as UserChannelAdapter).getItem(position)
                otherAdapter.setVisible(false)
                // The channel is added to the target grid first, so that grid's last visible child
                // can serve as the landing point.
                otherAdapter.addItem(channel)
                // Running this 50 ms later gives the grid time to lay out the added item before
                // its position is read.
                Handler().postDelayed({
                    // Any exception here, for example no child at lastVisiblePosition, is
                    // swallowed, the rest of the move is skipped and taps are taken again.
                    try {
                        val endLocation = IntArray(2)
                        moreGridView.getChildAt(moreGridView.lastVisiblePosition)
                                .getLocationInWindow(endLocation)
                        moveAnim(moveImageView, startLocation, endLocation, channel, userGridView)
                        userAdapter.setRemove(position)
                        // false means the channel leaves the user's channels; the mirror branch
                        // below passes true.
                        NewsChannelManager.getManager().updateChannel(channel, false)
                    } catch (e: Exception) {
                        isMove = false
                    }
                }, 50L)
            }

            // This mirrors the branch above, moving a channel from the more grid into the user
            // grid.
            R.id.gv_more_channel -> {
                val newTextView = view.find<TextView>(R.id.text_item)
                val startLocation = IntArray(2)
                newTextView.getLocationInWindow(startLocation)
                val channel = (parent.adapter as MoreChannelAdapter).getItem(position)
                userAdapter.setVisible(false)
                userAdapter.addItem(channel)
                Handler().postDelayed({
                    try {
                        val endLocation = IntArray(2)
                        userGridView.getChildAt(userGridView.lastVisiblePosition)
                                .getLocationInWindow(endLocation)
                        moveAnim(moveImageView, startLocation, endLocation, channel, moreGridView)
                        otherAdapter.setRemove(position)
                        NewsChannelManager.getManager().updateChannel(channel, true)
                    } catch (e: Exception) {
                        isMove = false
                    }
                }, 50L)
            }
        }
    }

    /**
     * Puts moveView on a full-window overlay, plays a 300 ms translation on it, and at the end
     * removes the overlay and refreshes the adapters. The deltas are the window coordinates of
     * start and end, applied as offsets from the copy's margin position.
     */
    private fun moveAnim(moveView: View, startLocation: IntArray, endLocation: IntArray,
                         moveChannel: Channel, clickGridView: GridView) {
        val initLocation = IntArray(2)
        moveView.getLocationInWindow(initLocation)
        val moveViewGroup = getMoveViewGroup()
        val mMoveView = getMoveView(moveViewGroup, moveView, initLocation)
        val moveAnimation = TranslateAnimation(
                startLocation[0].toFloat(),
                endLocation[0].toFloat(),
                startLocation[1].toFloat(),
                endLocation[1].toFloat())
        moveAnimation.duration = 300L
        val moveAnimationSet = AnimationSet(true)
        // The copy is not held at the end point, because onAnimationEnd removes it anyway.
        moveAnimationSet.fillAfter = false
        moveAnimationSet.addAnimation(moveAnimation)
        mMoveView.startAnimation(moveAnimationSet)
        moveAnimationSet.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                isMove = true
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                moveViewGroup.removeView(mMoveView)
                (window.decorView as ViewGroup).removeView(moveViewGroup)
                // clickGridView is the source grid, and only userGridView is a DragGrid, so this
                // branch means a move from the user grid to the more grid.
                if (clickGridView is DragGrid) {
                    otherAdapter.setVisible(true)
                    otherAdapter.notifyDataSetChanged()
                    userAdapter.remove()
                } else {
                    userAdapter.setVisible(true)
                    userAdapter.notifyDataSetChanged()
                    otherAdapter.remove()
                }
                // Taps are accepted again only here or in the catch blocks of onItemClick.
                isMove = false
            }
        })
    }

    /**
     * Adds view to viewGroup and places it at initLocation through LinearLayout margins, which fit
     * because viewGroup is the LinearLayout from getMoveViewGroup.
     */
    private fun getMoveView(viewGroup: ViewGroup, view: View, initLocation: IntArray): View {
        val x = initLocation[0]
        val y = initLocation[1]
        viewGroup.addView(view)
        val mLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        mLayoutParams.leftMargin = x
        mLayoutParams.topMargin = y
        view.layoutParams = mLayoutParams
        return view
    }

    /**
     * Adds a new match_parent LinearLayout on top of the window's decor view and returns it;
     * onAnimationEnd removes it again.
     */
    private fun getMoveViewGroup(): ViewGroup {
        val moveViewGroup = window.decorView as ViewGroup
        val moveLinearLayout = LinearLayout(this)
        moveLinearLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        moveViewGroup.addView(moveLinearLayout)
        return moveLinearLayout
    }

    /**
     * Snapshots view into a new ImageView. The old cache is destroyed first so the snapshot is
     * current, and the bitmap is copied because disabling the drawing cache discards the cached
     * one.
     */
    private fun getView(view: View): ImageView {
        view.destroyDrawingCache()
        view.isDrawingCacheEnabled = true
        val cache = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        val iv = ImageView(this)
        iv.setImageBitmap(cache)
        return iv
    }

    internal fun saveChannel() {
        NewsChannelManager.getManager().saveUserChannel(userAdapter.channelList)
        NewsChannelManager.getManager().saveOtherChannel(otherAdapter.channelList)
    }

    override fun onDestroy() {
        // Only a change reported by the user adapter saves both lists and posts
        // TopNewsChannelChnagedEvent on the default EventBus.
        if (userAdapter.isListChanged()) {
            saveChannel()
            EventBus.getDefault().post(TopNewsChannelChnagedEvent())
            if (Debug.isDebug()) {
                Debug.d("数据发生改变...")
            }
        }
        super.onDestroy()
    }
}
