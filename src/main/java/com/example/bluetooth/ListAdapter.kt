/*
 * RecyclerView adapter that shows a mixed list of section titles and Bluetooth devices, and
 * reports a connect click by setting the given LiveData to that device. getItemViewType gives type
 * 1 to device items and 2 to all others. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the item back according to the holder class. The list and LiveData are
 * held by reference, so the owner's appends appear once it calls a notify method.
 */
package com.example.bluetooth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.welvilio.sdk.agent.engine.external.Instrumented
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

@Instrumented
class ListAdapter(
    items: List<ListData>,
    liveData: MutableLiveData<ListData.BluetoothData>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    var items: List<ListData> = items
    
    val liveData: MutableLiveData<ListData.BluetoothData> = liveData
    
    override fun getItemCount(): Int {
        return items.size
    }
    
    override fun getItemViewType(position: Int): Int {
        // Any item that is not BluetoothData, such as a TitleData, gets type 2.
        return when (items[position]) {
            is ListData.BluetoothData -> 1
            else -> 2
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ListViewHolder) {
            // The cast holds because a ListViewHolder is created only for type 1, and
            // getItemViewType gives type 1 only to BluetoothData.
            val item = items[position] as ListData.BluetoothData
            holder.nameView.text = item.name
            
            //连接点击
            holder.connectButton.setOnClickListener {
                // Each bind sets a new listener, so a recycled holder reports the item at its
                // current position rather than an earlier one.
                liveData.value = item
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        } else if (holder is TitleViewHolder) {
            val item = items[position] as ListData.TitleData
            holder.titleView.text = item.name
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        // This parameter receives the view type from getItemViewType, not a position: 1 inflates a
        // device row, and any other value inflates a title row.
        if (position == 1){
            val inflater = LayoutInflater.from(parent.context)
            // inflate through the Welvilio instrumentation when an inflater is available
            val view = if (inflater !is LayoutInflater) {
                inflater.inflate(R.layout.bluetooth_item, null)
            } else {
                XMLParseInstrumentation.inflate(inflater, R.layout.bluetooth_item, null)
            }
            return ListViewHolder(view)
        }else{
            val inflater = LayoutInflater.from(parent.context)
            val view = if (inflater !is LayoutInflater) {
                inflater.inflate(R.layout.bluetooth_title, null)
            } else {
                XMLParseInstrumentation.inflate(inflater, R.layout.bluetooth_title, null)
            }
            return TitleViewHolder(view)
        }
    }
    
    class ListViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var nameView: TextView = view.findViewById(R.id.blueToothName)
        var connectButton: Button = view.findViewById(R.id.connectPrinter)
    }
    
    class TitleViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var titleView: TextView = view.findViewById(R.id.titleName)
    }

    companion object
}
