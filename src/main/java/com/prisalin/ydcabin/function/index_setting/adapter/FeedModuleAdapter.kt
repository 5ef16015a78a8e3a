/*
 * Shows the names of a list of HotThemes as single-choice items, and the adapter itself tracks
 * which row is picked. A click toggles selectedPosition. When a row becomes selected, the click
 * posts an EventCenter with key "moduleSelect" and the row index to the default EventBus. The
 * click then redraws every row, so each bind restyles its text color and background from
 * selectedPosition. Callers read the current choice through getSelectedPosition, which gives -1
 * when nothing is selected.
 */
package com.prisalin.ydcabin.function.index_setting.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prisalin.common_lib.bean.EventCenter
import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.function.index_setting.net.HotThemes

import org.greenrobot.eventbus.EventBus

class FeedModuleAdapter(private var hotThemes: List<HotThemes>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means no row is selected: the adapter starts there and returns there when the selected
     * row is clicked again.
     */
    private var selectedPosition = -1

    override fun getItemCount() = hotThemes.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ModuleHolder) {
            holder.textView.text = hotThemes[position].themeName
            holder.textView.setOnClickListener {
                // Clicking the selected item again clears the selection
                selectedPosition = if (selectedPosition == position) -1 else position
                // Only a new selection posts an event; deselecting posts nothing, so a listener
                // learns of a cleared choice only by calling getSelectedPosition.
                if (selectedPosition != -1) {
                    val center = EventCenter<Int>(
                        "moduleSelect",
                        position
                    )
                    EventBus.getDefault().post(center)
                }
                // A full refresh is needed because the previously selected row must be rebound to
                // lose its highlight; e.g. with 2 selected, clicking 5 sets selectedPosition to 5
                // and rows 2 and 5 both restyle.
                notifyDataSetChanged()
            }
            // Both branches set color and background, so a recycled holder never keeps the
            // highlight of an earlier row.
            if (selectedPosition == position) {
                holder.textView.setTextColor(Color.parseColor("#ff1678ff"))
                holder.textView.setBackgroundResource(R.drawable.shape_edit_yellow_bg)
            } else {
                holder.textView.setTextColor(Color.parseColor("#ff4F4643"))
                holder.textView.setBackgroundResource(R.drawable.shape_edit_gray_bg)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ModuleHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_feedback_module, parent, false)
        )

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    class ModuleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.text)
    }
}
