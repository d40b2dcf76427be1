/*
 * Shows the given labels as tags in a bottom popup. A tap marks that label as the only selected
 * one in the shared list, hands it to the callback and closes the popup.
 */
package com.evratix.thinksnsplus.community.dialog

import android.view.View
import app.ui.community.label.adapter.LabelAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.us.thinkcar.R
import com.evratix.baseproject.baselib.app.SwipeBackActivity
import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

class LabelDialog(
    val context: SwipeBackActivity,
    var label: List<TopLabelBean>,
    val callBack: (TopLabelBean) -> Unit,
) :
    BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.comment_label_dialog
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TagFlowLayout>(R.id.fl_tags).apply {
            // The adapter gets the same list object whose isSelect flags the click listener
            // rewrites.
            adapter = LabelAdapter(label, this@LabelDialog.context)
            // Only the tapped label stays selected; it is handed to the callback and the dialog closes.
            setOnTagClickListener { view: View, position: Int, parent: FlowLayout ->
                label.forEach {
                    it.isSelect = false
                }
                label[position].isSelect = true
                // The callback runs before dismiss(), so it receives the bean with isSelect
                // already set to true.
                callBack.invoke(label[position])
                dismiss()
                false
            }
        }
    }
}
