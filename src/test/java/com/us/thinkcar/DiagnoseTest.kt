/*
 * UI tests that need no backend: the launcher's report tabs, plus two adapters hosted in a real
 * RecyclerView through rows.
 */
package com.us.thinkcar

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evratix.common.base.BaseApplication
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.data.beans.PhysicalInfo.Info
import com.evratix.thinksnsplus.data.beans.question.QuestionTitleNode
import com.evratix.thinksnsplus.modules.home.diagnose.report.DiagnoseReportForNetFragment
import com.renvenix.diagnose.activity.shop.adapter.PhysicalAdapter
import diagnose.question.adapter.QuestionNodeAdapter
import diagnose.report.ui.DiagnoseReportActivity
import diagnose.report.ui.DiagnoseReportForLocalFragment
import diagnose.report.ui.DiagnoseReportFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiagnoseTest {

    @Test
    fun launcherOpensOnNetReportAndSwitchesTabs() {
        val activity = Robolectric.setupActivity(DiagnoseReportActivity::class.java)
        idle()
        // ApplicationConfig.context must be the very application object, which
        // BaseApplication.onCreate stores there.
        assertTrue(activity.application is BaseApplication && ApplicationConfig.context === activity.application)
        assertEquals(activity.getString(R.string.reports), activity.title)
        val net = activity.findViewById<TextView>(R.id.tv_net_report)
        val pdf = activity.findViewById<TextView>(R.id.tv_pdf_report)
        // on tells whether a tab is active by checking that its background was created from
        // bg_positive_btn. page is the one visible fragment other than the host
        // DiagnoseReportFragment.
        fun on(tab: TextView) = shadowOf(tab.background).createdFromResId == R.drawable.bg_positive_btn
        fun page() = activity.supportFragmentManager.fragments.single { it.isVisible && it !is DiagnoseReportFragment }
        // The net page shows first, with the net tab active and in white. Switching to pdf shows
        // the local page, and switching back must return the same net instance rather than a new
        // one.
        val netPage = page()
        assertTrue(netPage is DiagnoseReportForNetFragment && on(net) && !on(pdf) && net.currentTextColor == Color.WHITE)
        pdf.performClick()
        idle()
        assertTrue(page() is DiagnoseReportForLocalFragment && on(pdf) && !on(net))
        net.performClick()
        idle()
        assertTrue(on(net) && !on(pdf) && page() === netPage)
    }

    // The adapter in a RecyclerView, as a screen holds it: its rows.
    private fun rows(adapter: RecyclerView.Adapter<*>): (Int) -> View {
        val activity = Robolectric.setupActivity(Activity::class.java)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        // Each lookup calls idle first; !! fails the test when the requested position has no bound
        // view holder.
        return { idle(); list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun physicalRowsShowInIconsOnFirstRowOnly() {
        // Of three rows, the first must show the in icons and the last the out icons, each read by
        // the resource it was created from. The middle row's time and event texts are checked.
        val row = rows(PhysicalAdapter().apply { setList(listOf(Info("09:00", "Sent"), Info("12:00", "On the way"), Info("18:00", "Here"))) })
        fun icons(position: Int) = listOf(R.id.iv_physical, R.id.iv_physical_line)
            .map { shadowOf(row(position).findViewById<ImageView>(it).drawable).createdFromResId }
        assertEquals(listOf(R.mipmap.ic_physical_in, R.mipmap.ic_physical_line_in), icons(0))
        assertEquals(listOf(R.mipmap.ic_physical_out, R.mipmap.ic_physical_line_out), icons(2))
        assertEquals(listOf("12:00", "On the way"), listOf(R.id.tv_time, R.id.tv_event).map { row(1).findViewById<TextView>(it).text })
    }

    @Test
    fun questionTitleTapExpandsAndCollapses() {
        val adapter = QuestionNodeAdapter()
        // One title with two children starts expanded, so the first child is row 1. Tapping the
        // title collapses the list to one item, and tapping again restores three.
        adapter.setList(listOf(QuestionTitleNode("Noise", mutableListOf(QuestionTitleNode("Knock"), QuestionTitleNode("Whine")))))
        val row = rows(adapter)
        assertEquals("Knock", row(1).findViewById<TextView>(R.id.tv_value).text)
        row(0).performClick()
        assertEquals(1, adapter.itemCount)
        row(0).performClick()
        assertEquals(3, adapter.itemCount)
    }
}
