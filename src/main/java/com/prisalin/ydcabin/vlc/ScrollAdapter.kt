/*
 * Shows position labels as selectable text views where only the selected label gets a background.
 * clickedPosition starts at 0, so the first label is highlighted at first. A tap on another label
 * stores its index, redraws all rows and then publishes the index through the shared
 * positionChange LiveData. reset() moves the selection back to the first label and publishes
 * positionList.size + 1.
 */
package com.prisalin.ydcabin.vlc

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.welvilio.sdk.agent.engine.external.Instrumented
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.vlc.request.PositionRes

@Instrumented
class ScrollAdapter(
    private val positionList: List<PositionRes.Response>,
    private val positionChange: MutableLiveData<Int>
) :
    RecyclerView.Adapter<ScrollAdapter.ScrollHolder>() {
    var clickedPosition = 0

    class ScrollHolder(view: View) : RecyclerView.ViewHolder(view) {
        val positionName: TextView

        init {
            // The inflated item root must be a TextView, or this cast throws ClassCastException.
            positionName = view as TextView
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onBindViewHolder(holder: ScrollHolder, position: Int) {
        holder.positionName.text = positionList[position].position
        holder.positionName.setOnClickListener { v ->
            if (clickedPosition != position) {
                clickedPosition = position
                notifyDataSetChanged()
                positionChange.value = position
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Unselected labels get a null background, which clears any highlight left on a recycled
        // holder.
        if (clickedPosition == position) {
            holder.positionName.background =
                holder.positionName.context.getDrawable(R.drawable.shape_btn_video_grid_item_selected)
        } else {
            holder.positionName.background = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScrollHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = XMLParseInstrumentation.inflate(inflater, R.layout.activity_video_grid_item, parent, false)
        return ScrollHolder(view)
    }

    override fun getItemCount() = positionList.size

    /**
     * 重置请求条件
     */
    fun reset() {
        clickedPosition = 0
        // size + 1 is out of range for every index, e.g. 6 for a 5-item list. No redraw is
        // requested here.
        positionChange.value = positionList.size + 1
    }
}
