/*
 * Binds each PhysicalInfo.Info into an adapter_physucak row, showing its time and events text and
 * choosing icons by row position.
 */
package com.renvenix.diagnose.activity.shop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.thinkcar.R
import com.evratix.thinksnsplus.data.beans.PhysicalInfo

class PhysicalAdapter : BaseQuickAdapter<PhysicalInfo.Info, BaseViewHolder>(R.layout.adapter_physucak) {
    override fun convert(holder: BaseViewHolder, item: PhysicalInfo.Info) {
        // The first entry gets the "in" icons, all later entries the "out" icons
        if (holder.layoutPosition == 0) {
            holder.setImageResource(R.id.iv_physical, com.zycx.video.R.mipmap.ic_physical_in)
            holder.setImageResource(R.id.iv_physical_line, com.zycx.video.R.mipmap.ic_physical_line_in)
        } else {
            holder.setImageResource(R.id.iv_physical, com.zycx.video.R.mipmap.ic_physical_out)
            holder.setImageResource(R.id.iv_physical_line, com.zycx.video.R.mipmap.ic_physical_line_out)
        }
        holder.setText(R.id.tv_time, item.time)
        holder.setText(R.id.tv_event, item.events)
    }
}
