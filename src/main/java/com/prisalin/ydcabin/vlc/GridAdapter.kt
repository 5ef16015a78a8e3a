/*
 * Lays out monitoring positions as selectable text cells, with at most one highlighted.
 * clickedPosition starts at 0, so the first cell is highlighted on the first bind. A tap on
 * another cell stores its index, publishes it through the shared positionChange LiveData and
 * redraws all cells. reset() moves the highlight back to the first cell but publishes an
 * out-of-range value instead of 0.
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
class GridAdapter(private val positionList: List<PositionRes.Response>,
                     private val positionChange: MutableLiveData<Int>) : RecyclerView.Adapter<GridAdapter.GridHolder>(){
    var clickedPosition = 0

    class GridHolder(view: View) : RecyclerView.ViewHolder(view) {
        val positionName: TextView

        init {
            // The item layout's root view must be a TextView, or this cast throws
            // ClassCastException.
            positionName = view as TextView
        }
    }

    /**
     * Context.getDrawable(int), used below, needs API 21.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onBindViewHolder(holder: GridHolder, position: Int) {
        holder.positionName.text = positionList[position].position
        holder.positionName.setOnClickListener {v->
            if (clickedPosition!=position){
                clickedPosition=position
                positionChange.value=position
                notifyDataSetChanged()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Every bind sets one of the two backgrounds, so a recycled cell never keeps a stale
        // highlight.
        if (clickedPosition==position){
            holder.positionName.background=holder.positionName.context.getDrawable(R.drawable.shape_btn_video_grid_item_selected)
        }else{
            holder.positionName.background=holder.positionName.context.getDrawable(R.drawable.shape_btn_video_grid_item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = XMLParseInstrumentation.inflate(inflater, R.layout.activity_video_grid_item, parent, false)
        return GridHolder(view)
    }

    override fun getItemCount() = positionList.size

    /**
     * 重置请求条件
     */
    fun reset(){
        clickedPosition=0
        // Publishes size + 1, which is never a valid index, e.g. 4 for a 3-item list, rather than
        // the 0 just stored. No redraw follows, so highlights change only on the next bind.
        positionChange.value=positionList.size+1
    }
}
