/*
 * Renders reply entries of MsgInfoRes, choosing each entry's layout by its replyPeopleLevel.
 * getItemViewType returns that level unchanged. onCreateViewHolder maps the level to one of four
 * layouts and a matching holder class. onBindViewHolder fills in text by checking which holder
 * class it received. Holders for levels 1 and 0 show name, time and content, and holders for 100
 * and every other level show content only. The list is fixed at construction, and no method here
 * changes it.
 */
package com.prisalin.ydcabin.function.index_setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.prisalin.ydcabin.R
import com.prisalin.ydcabin.function.index_setting.net.MsgInfoRes

class MsgReplyListAdapter constructor(private val msgList: List<MsgInfoRes.Response.ReplyBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = msgList.size


    /**
     * The raw level becomes the view type, so RecyclerView pools and reuses holders per level;
     * e.g. an entry with level 1 is only ever bound to a ViewHolderBoss.
     */
    override fun getItemViewType(position: Int): Int = msgList[position].replyPeopleLevel

    /**
     * This branches on the holder class rather than the view type, and each branch sets only the
     * views its layout has. The safe calls leave a field untouched when findViewById found no such
     * view.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderBoss) {
            val data = msgList[position]
            holder.getNameView()?.text = data.replyPeopleInfo
            holder.getTimeView()?.text = data.createTime
            holder.getContentView()?.text = data.replyContent
        } else if (holder is ViewHolderPro) {
            val data = msgList[position]
            holder.getNameView()?.text = data.replyPeopleInfo
            holder.getTimeView()?.text = data.createTime
            holder.getContentView()?.text = data.replyContent
        } else if (holder is ViewHolderOrg) {
            val data = msgList[position]
            holder.getContentView()?.text = data.replyContent
        } else if (holder is ViewHolderTips) {
            val data = msgList[position]
            holder.getContentView()?.text = data.replyContent
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // Any level other than 1, 0 or 100, say 5 or -1, falls through to the tips layout.
        val newView = when (type) {
            1 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_msg_yellow, parent, false)
            0 ->
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_white, parent, false)
            100 ->
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_msg_text, parent, false)
            else -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_msg_tips, parent, false)
        }
        // This must match the layout choice above case by case, because each holder looks up its
        // view ids in the layout inflated for the same type.
        return when (type) {
            1 -> ViewHolderBoss(newView)
            0 -> ViewHolderPro(newView)
            100 -> ViewHolderOrg(newView)
            else -> ViewHolderTips(newView)
        }
    }

    /**
     * Holder for level 1 over item_msg_yellow. It finds its three text views once at creation, so
     * binding does no view lookup.
     */
    class ViewHolderBoss(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var contentView: TextView? = itemView!!.findViewById(R.id.tv_content)
        private var nameView: TextView? = itemView!!.findViewById(R.id.tv_name)
        private var timeView: TextView? = itemView!!.findViewById(R.id.tv_time)

        fun getNameView(): TextView? {
            return nameView
        }

        fun getContentView(): TextView? {
            return contentView
        }

        fun getTimeView(): TextView? {
            return timeView
        }
    }

    /**
     * Holder for every level that is not 1, 0 or 100; it exposes only the content view.
     */
    class ViewHolderTips(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var contentView: TextView? = itemView!!.findViewById(R.id.tv_content)
        fun getContentView(): TextView? {
            return contentView
        }
    }

    /**
     * Holder for level 100. It has the same single content field as ViewHolderTips, but over
     * item_msg_text.
     */
    class ViewHolderOrg(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var contentView: TextView? = itemView!!.findViewById(R.id.tv_content)
        fun getContentView(): TextView? {
            return contentView
        }
    }

    /**
     * Holder for level 0, with the same three fields as ViewHolderBoss but over item_msg_white.
     */
    class ViewHolderPro(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var contentView: TextView? = itemView!!.findViewById(R.id.tv_content)
        private var nameView: TextView? = itemView!!.findViewById(R.id.tv_name)
        private var timeView: TextView? = itemView!!.findViewById(R.id.tv_time)

        fun getNameView(): TextView? {
            return nameView
        }

        fun getContentView(): TextView? {
            return contentView
        }

        fun getTimeView(): TextView? {
            return timeView
        }
    }
}
