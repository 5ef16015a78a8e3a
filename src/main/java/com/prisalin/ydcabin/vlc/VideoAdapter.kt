/*
 * Lists monitors by name. Tapping a row opens VLCPlayerActivity and passes that monitor's url as
 * the "url" extra. Rows whose url is null or empty start nothing on tap, but the analytics call
 * still runs for every click.
 */
package com.prisalin.ydcabin.vlc

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welvilio.sdk.agent.engine.external.Instrumented
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.vlc.request.MonitorRes

@Instrumented
class VideoAdapter(private val mMonitorList:List<MonitorRes.Response>) :
    RecyclerView.Adapter<VideoAdapter.VideoHolder>() {
    class VideoHolder(view: View) : RecyclerView.ViewHolder(view) {
        val monitorName: TextView

        init {
            // The name view is looked up once per holder rather than on every bind.
            monitorName = view.findViewById(R.id.monitor_name)
        }
    }

    override fun onBindViewHolder(holder: VideoHolder, position: Int) {
        holder.monitorName.text = mMonitorList[position].monitorName
        // The listener is replaced on each bind, so it always refers to the position this holder
        // was last bound to.
        holder.itemView.setOnClickListener { v ->
            holder.itemView.context?.let { context ->
                val url = mMonitorList[position].url
                // A null or empty url starts no activity, so the player is only opened with a
                // non-empty url.
                if (!url.isNullOrEmpty()) {
                    val intent = Intent(context, VLCPlayerActivity::class.java)
                    intent.putExtra("url", mMonitorList[position].url)
                    context.startActivity(intent)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The layout must contain a view with id monitor_name, which the holder looks up.
        val view = XMLParseInstrumentation.inflate(inflater, R.layout.activity_vide_item, parent, false)
        return VideoHolder(view)
    }

    /**
     * The item count follows mMonitorList, so an empty list shows no rows.
     */
    override fun getItemCount() = mMonitorList.size
}
