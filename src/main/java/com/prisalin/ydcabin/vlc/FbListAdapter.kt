/*
 * Shows a single-select list of regions where a check image marks the chosen row. clickedPosition
 * holds the selection as an index into regionList, or -1 for none. Tapping a row updates it and
 * redraws the whole list. Each bind then shows the image only on the matching row. reset() clears
 * the selection without redrawing.
 */
package com.prisalin.ydcabin.vlc

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView

import com.welvilio.sdk.agent.engine.external.Instrumented
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.vlc.request.RegionRes

@Instrumented
class FbListAdapter(private val regionList: List<RegionRes.Response>) :
    RecyclerView.Adapter<FbListAdapter.FbLIstHolder>() {
    /**
     * Index of the selected region, or -1 when nothing is selected.
     */
    var clickedPosition = -1

    class FbLIstHolder(view: View) : RecyclerView.ViewHolder(view) {
        val positionName: TextView
        val image: ImageView

        init {
            positionName = view.findViewById(R.id.fbName)
            image = view.findViewById(R.id.selectImage)
        }
    }


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onBindViewHolder(holder: FbLIstHolder, position: Int) {
        holder.positionName.text = regionList[position].region
        // A tap on a row whose image is visible deselects it, and a tap on any other row selects
        // it. For example, with 2 selected, tapping 2 gives -1 and tapping 4 gives 4.
        // notifyDataSetChanged rebinds every row so the previous row hides its image.
        holder.itemView.setOnClickListener { v ->
            clickedPosition = if (holder.image.visibility==View.VISIBLE) -1 else position
            notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Both branches are needed because recycled holders may still show another row's image.
        if (clickedPosition == position) {
            holder.image.visibility=View.VISIBLE
        }else{
            holder.image.visibility=View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FbLIstHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = XMLParseInstrumentation.inflate(inflater, R.layout.activity_video_dialog_item, parent, false)
        return FbLIstHolder(view)
    }

    override fun getItemCount() = regionList.size

    /**
     * 重置请求条件
     */
    fun reset() {
        // No redraw is requested here, so visible rows keep their image until they are next bound.
        clickedPosition = -1
    }
}
