package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

// Stand-in for XPopup's BottomPopupView, which no registry serves: show() puts the popup's layout
// at the bottom of its activity's content, dismiss() takes it away.
abstract class BottomPopupView(context: Context) : FrameLayout(context) {

    protected abstract fun getImplLayoutId(): Int

    protected open fun onCreate() {}

    fun show() {
        LayoutInflater.from(context).inflate(getImplLayoutId(), this)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        (context as Activity).findViewById<ViewGroup>(android.R.id.content).addView(this, params)
        onCreate()
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
