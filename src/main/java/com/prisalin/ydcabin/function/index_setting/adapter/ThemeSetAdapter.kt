/*
 * Lists HomePagesRes.Response entries as themes, each with a name, a preview area and a selection
 * area. Selection state lives in each entry's mutable select flag rather than in the adapter.
 * Tapping a selection area clears every flag, sets the tapped one and redraws the list. Tapping
 * the preview area opens ImageFullScreenActivity, passing the entry's url under the extra
 * "picUrl". Because data is a public val, callers can find the chosen theme by checking select.
 */
package com.prisalin.ydcabin.function.index_setting.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.function.ImageFullScreenActivity
import com.prisalin.ydcabin.function.main.net.HomePagesRes

class ThemeSetAdapter(
    private val context: Context,
    val data: List<HomePagesRes.Response>,
    private var singleMode: Boolean
) : RecyclerView.Adapter<ThemeSetAdapter.MyHolder>() {
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val response = data[position]
        holder.nameView.text = response.name
        // Binding starts from the unselected drawable and swaps only when select is true, so a
        // recycled holder always gets a background matching its entry.
        var drawable = loadDrawable(R.drawable.theme_set_unselect)
        if (response.select) {
            drawable = loadDrawable(R.drawable.theme_set_select_blue)
        }
        holder.iconView.background = drawable
        holder.showLayout.setOnClickListener {
            // The activity is started from the clicked view's own context.
            val intent = Intent(holder.showLayout.context, ImageFullScreenActivity::class.java)
            intent.putExtra("picUrl", data[position].url)
            holder.showLayout.context.startActivity(intent)
        }
        holder.selectLayout.setOnClickListener {
            // Clearing all flags first keeps the choice single; e.g. if entries 0 and 3 are both
            // set, tapping 1 leaves only 1 set.
            for (response in data) {
                response.select = false
            }
            data[position].select = true
            // A full refresh is needed because any row may have lost its flag.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): MyHolder {
        return MyHolder(LayoutInflater.from(context).inflate(R.layout.theme_set_item, parent, false))
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val showLayout: LinearLayout = itemView.findViewById(R.id.ll_show)
        val selectLayout: LinearLayout = itemView.findViewById(R.id.ll_select)
        val iconView: ImageView = itemView.findViewById(R.id.iv)
    }

    /**
     * 读取drawable
     */
    private fun loadDrawable(id: Int): Drawable {
        // Drawables are resolved through the context passed to the constructor.
        return context.resources.getDrawable(id)
    }
}
