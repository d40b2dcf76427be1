/*
 * Base for fragments that supply only a layout id. onCreateView inflates that layout without
 * attaching it. onViewCreated then sets the host activity's title when setCenterTitle returns
 * non-null, and only after that calls initData, so subclasses find their views already inflated
 * there. getColor resolves through the attached context and throws if the fragment is detached.
 */
package com.evratix.baseproject.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evratix.common.mvp.i.IBasePresenter

abstract class TSFragment<P : IBasePresenter> : Fragment() {

    abstract fun getBodyLayoutId(): Int

    abstract fun setPresenter(presenter: P?)

    // The screen's title; a page that has none leaves its screen's title as it is.
    open fun setCenterTitle(): String? = null

    open fun initData() {}

    fun getColor(resId: Int) = ContextCompat.getColor(requireContext(), resId)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getBodyLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCenterTitle()?.let { requireActivity().title = it }
        initData()
    }
}
