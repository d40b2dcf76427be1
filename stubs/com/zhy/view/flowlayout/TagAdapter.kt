package com.zhy.view.flowlayout

import android.view.View

// Stand-in for FlowLayout's TagAdapter, which no registry serves: makes TagFlowLayout a view per item.
abstract class TagAdapter<T>(private val datas: List<T>) {
    val count get() = datas.size

    abstract fun getView(parent: FlowLayout, position: Int, t: T): View

    fun getView(parent: FlowLayout, position: Int) = getView(parent, position, datas[position])
}
