/*
 * Lets the user move region channels between a draggable grid of their own channels and an
 * expandable grid of the rest, then saves the result when the screen closes. Both lists are read
 * from RegionChannelManager in onCreate and handed to two adapters. A tap takes a snapshot of the
 * tapped cell and adds its channel to the opposite adapter. After a short delay, the snapshot
 * flies to that grid's last visible cell while the source adapter and the manager are updated.
 * When the animation ends, both adapters are refreshed and isMove is cleared.
 */
package com.draveto.news.presenter.ui.regionnews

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
import com.draveto.news.data.db.RegionChannelManager
import com.draveto.news.domain.RegionChannel
import com.draveto.news.presenter.event.RegionNewsChannelChnagedEvent
import com.draveto.news.presenter.support.DragGrid
import com.draveto.news.presenter.support.ExpandGridView
import org.greenrobot.eventbus.EventBus
import ru.noties.debug.Debug

/**
 * 地区频道页面的fragment的频道编辑
 */
class NewsRegionChannelActivity:BaseActivity(), AdapterView.OnItemClickListener{


    /**
     * This holds the user's own channels. Its class is what moveAnim checks to tell which grid a
     * move started from.
     */
    private lateinit var userGridView:DragGrid
    private lateinit var moreGridView:ExpandGridView

    lateinit var userAdapter:RegionChannelAdapter
    lateinit var otherAdapter: MoreRegionChannelAdapter

    /**
     * These are the starting lists from the manager. saveChannel later reads the adapters'
     * channelList, not these fields.
     */
    internal var moreChannelList:List<RegionChannel> = ArrayList()
    internal var userChannelList:List<RegionChannel> = ArrayList()

    /**
     * True from a tap until its move animation ends. Clicks are ignored then, so two moves never
     * overlap.
     */
    internal var isMove:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel)
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar.setTitle(R.string.activity_channel)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener { finish() }
        initView()
    }

    /**
     * Must run after setContentView, because both grids are looked up by id and initData fills
     * them at once.
     */
    internal fun initView() {
        userGridView = findViewById(R.id.gv_user_channel) as DragGrid
        moreGridView = findViewById(R.id.gv_more_channel) as ExpandGridView
        initData()
    }

    internal fun initData() {
        userChannelList = RegionChannelManager.getManager().getUserChannel()
        moreChannelList = RegionChannelManager.getManager().getOtherChannel()
        setData()
    }

    internal fun setData() {
        userAdapter = RegionChannelAdapter(this,userChannelList)
        userGridView.adapter = userAdapter

        otherAdapter = MoreRegionChannelAdapter(this,moreChannelList)
        moreGridView.adapter = otherAdapter
        // Both grids share this activity as their click listener, and onItemClick tells them apart
        // by parent.id.
        moreGridView.onItemClickListener = this
        userGridView.onItemClickListener = this

    }

    /**
     * The two branches mirror each other, with the source and target grids swapped. updateChannel
     * gets false when a channel leaves the user grid and true when it joins it.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        when(parent.id){
            R.id.gv_user_channel->{
                // isMove is set before any work, so a second tap during the delay or the animation
                // falls through both branches.
                if(!isMove){
                    isMove = true
                    val moveImageview = getView(view)
                    if (null != moveImageview){
                        val textView = view.findViewById<View>(R.id.text_item) as TextView
                        // The start point is the tapped cell's text in window coordinates.
                        val startLocation = IntArray(2)
                        textView.getLocationInWindow(startLocation)
                        val adapter = parent.adapter as RegionChannelAdapter
                        val channel  =  adapter.getItem(position)
                        // The channel goes into the target adapter first, after setVisible(false)
                        // is called on it. onAnimationEnd later calls setVisible(true) and
                        // notifyDataSetChanged on that same adapter.
                        otherAdapter.setVisible(false)
                        otherAdapter.addItem(channel)
                        // The 50 ms delay lets the target grid lay out the added item, whose cell
                        // at lastVisiblePosition then gives the end point.
                        Handler().postDelayed({
                            try {

                                val endLocation = IntArray(2)
                                moreGridView.getChildAt(moreGridView.lastVisiblePosition).getLocationInWindow(endLocation)
                                moveAnim(moveImageview,startLocation,endLocation,channel,userGridView)
                                // The source adapter and the manager change only if reading the
                                // end point and starting the animation did not throw.
                                userAdapter.setRemove(position)
                                RegionChannelManager.getManager().updateChannel(channel,false)
                            }catch (e:Exception){
                                isMove = false
                            }
                        },50)
                    }
                }
            }
            R.id.gv_more_channel->{
                if(!isMove){
                    isMove = true
                    val moveImageview = getView(view)
                    if (null != moveImageview){

                        val textView = view.findViewById<View>(R.id.text_item) as TextView
                        val startLocation = IntArray(2)
                        textView.getLocationInWindow(startLocation)
                        val adapter = parent.adapter as MoreRegionChannelAdapter
                        val channel = adapter.getItem(position)
                        userAdapter.setVisible(false)
                        userAdapter.addItem(channel)
                        Handler().postDelayed({
                            try {
                                val endLocation = IntArray(2)
                                userGridView.getChildAt(userGridView.lastVisiblePosition).getLocationInWindow(endLocation)
                                moveAnim(moveImageview, startLocation, endLocation, channel, moreGridView)
                                otherAdapter.setRemove(position)
                                RegionChannelManager.getManager().updateChannel(channel, true)
                            }catch (e:Exception){
                                isMove = false
                            }

                        }, 50)

                    }
                }
            }

        }
    }

    /**
     * Flies a snapshot over a temporary overlay for 300 ms. clickGridView is the source grid, and
     * it decides at the end which adapter is revealed and which one drops its item.
     */
    private fun moveAnim(moveView:View,startLocation:IntArray,endLocation:IntArray,moveChannel: RegionChannel,clickGridView:GridView){

        val initLocation = IntArray(2)
        moveView.getLocationInWindow(initLocation)

        // The overlay is a full-size LinearLayout added to the window's decor view, so the
        // snapshot can cross both grids.
        val moveViewGroup = getMoveViewGroup()
        val mMoveView = getMoveView(moveViewGroup,moveView,initLocation)

        // TranslateAnimation treats these values as offsets from where the snapshot is laid out.
        // For example, initLocation x = 0 with start x = 40 and end x = 200 draws it moving from x
        // 40 to x 200.
        val moveAnimation = TranslateAnimation(
                startLocation[0].toFloat(),endLocation[0].toFloat(),
                startLocation[1].toFloat(),endLocation[1].toFloat())

        moveAnimation.duration = 300L

        val moveAnimationSet = AnimationSet(true)
        // With fillAfter set to false, the snapshot does not stay at the end point, and
        // onAnimationEnd removes it anyway.
        moveAnimationSet.fillAfter = false

        moveAnimationSet.addAnimation(moveAnimation)

        mMoveView.startAnimation(moveAnimationSet)
        moveAnimationSet.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation) {
                isMove = true
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // The snapshot is removed, then the overlay, so each finished move leaves no extra
                // views on the decor view.
                moveViewGroup.removeView(mMoveView)
                (window.decorView as ViewGroup).removeView(moveViewGroup)
                // userGridView is the only DragGrid here, so this branch means the move came from
                // the user grid. In that case the other adapter is revealed and the user adapter
                // drops the moved item.
                if(clickGridView is DragGrid){
                    otherAdapter.setVisible(true)
                    otherAdapter.notifyDataSetChanged()
                    userAdapter.remove()
                }else{
                    userAdapter.setVisible(true)
                    userAdapter.notifyDataSetChanged()
                    otherAdapter.remove()
                }
                isMove = false
            }

        })
    }

    /**
     * Places the snapshot inside the overlay by its left and top margins. For example,
     * initLocation (0, 0) puts it at the overlay's top-left corner.
     */
    private fun getMoveView(viewGroup:ViewGroup, view: View, initLocation:IntArray):View{
        val x = initLocation[0]
        val y = initLocation[1]
        viewGroup.addView(view)
        val mLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        mLayoutParams.leftMargin  = x
        mLayoutParams.topMargin = y
        view.layoutParams = mLayoutParams
        return view
    }

    private fun getMoveViewGroup(): ViewGroup {
        val moveViewGroup = window.decorView as ViewGroup
        val moveLinearLayout = LinearLayout(this)
        moveLinearLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        moveViewGroup.addView(moveLinearLayout)
        return moveLinearLayout
    }

    /**
     * Builds an ImageView from a bitmap created out of the cell's freshly rebuilt drawing cache,
     * so it shows the cell as it looked at tap time.
     */
    private fun getView(view: View): ImageView {
        view.destroyDrawingCache()
        view.isDrawingCacheEnabled = true
        val cache:Bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        val iv = ImageView(this)
        iv.setImageBitmap(cache)
        return iv
    }

    internal fun saveChannel() {
        // Writes both adapters' current lists, including every move made on this screen, back
        // through the manager.
        RegionChannelManager.getManager().saveUserChannel(userAdapter.channelList)
        RegionChannelManager.getManager().saveOtherChannel(otherAdapter.channelList)
    }

    /*按返回键的时候保存修改*/
    override fun finish() {
        // Only the user adapter's isListChanged flag is checked. When it is set, both lists are
        // saved and a RegionNewsChannelChnagedEvent is posted on the default EventBus.
        if (userAdapter.isListChanged){
            saveChannel()
            EventBus.getDefault().post(RegionNewsChannelChnagedEvent())
            if(Debug.isDebug())Debug.d("数据发生改变...")
        }
        super.finish()
    }

}
