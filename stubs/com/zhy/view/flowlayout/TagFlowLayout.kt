package com.zhy.view.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View

// Stand-in for TagFlowLayout, which no registry serves: fills itself from its adapter and reports a tap on a tag.
class TagFlowLayout(context: Context, attrs: AttributeSet?) : FlowLayout(context, attrs) {
    private var listener: ((View, Int, FlowLayout) -> Boolean)? = null

    var adapter: TagAdapter<*>? = null
        set(value) {
            field = value
            removeAllViews()
            for (i in 0 until (value?.count ?: 0)) {
                addView(value!!.getView(this, i).apply { setOnClickListener { listener?.invoke(it, i, this@TagFlowLayout) } })
            }
        }

    fun setOnTagClickListener(listener: (View, Int, FlowLayout) -> Boolean) {
        this.listener = listener
    }
}
