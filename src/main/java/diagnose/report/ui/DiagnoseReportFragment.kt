/*
 * Shows a reports screen with two tabs whose pages share the R.id.fm container. initData wires
 * both tab labels to onClick and opens tab 0, and onClick maps each label to switchTab. switchTab
 * hides any pages that exist, restyles the labels, then shows the chosen page or creates and adds
 * it the first time. Each page field starts null and stays set once created, so each page is added
 * once and keeps its state while hidden.
 */
package diagnose.report.ui

import android.view.View

import com.us.thinkcar.R
import com.evratix.baseproject.base.TSFragment
import com.evratix.common.mvp.i.IBasePresenter
import com.evratix.thinksnsplus.modules.home.diagnose.report.DiagnoseReportForNetFragment
import kotlinx.android.synthetic.main.fragment_diagnose_repoort.*

class DiagnoseReportFragment : TSFragment<IBasePresenter>(), View.OnClickListener {

    private var diagnoseReportForNetFragment: DiagnoseReportForNetFragment? = null
    private var diagnoseReportForLocalFragment: DiagnoseReportForLocalFragment? = null

    // Hides both report pages, then highlights the chosen tab and shows (or first adds) its page.
    fun switchTab(type: Int) {
        // Throws if the fragment has no fragment manager, so this must only run while the fragment
        // is attached.
        val transaction = fragmentManager!!.beginTransaction()
        diagnoseReportForNetFragment?.let {
            transaction.hide(it)
        }
        diagnoseReportForLocalFragment?.let {
            transaction.hide(it)
        }
        // Any value other than 0 selects the local page, so both switchTab(1) and switchTab(5)
        // open it.
        if (type == 0) {
            tv_net_report.setTextColor(getColor(com.launch.core.R.color.white))
            tv_net_report.setBackgroundResource(R.drawable.bg_positive_btn)
            tv_pdf_report.setTextColor(getColor(R.color.color_292929))
            tv_pdf_report.setBackgroundResource(R.color.transparent)

            // On the first visit the page is added, which also makes it visible. On later visits
            // the existing hidden instance is shown again.
            if (null == diagnoseReportForNetFragment) {
                diagnoseReportForNetFragment = DiagnoseReportForNetFragment()
                transaction.add(R.id.fm, diagnoseReportForNetFragment!!)
            }else{
                transaction.show(diagnoseReportForNetFragment!!)
            }
        } else {
            tv_pdf_report.setTextColor(getColor(com.launch.core.R.color.white))
            tv_pdf_report.setBackgroundResource(R.drawable.bg_positive_btn)
            tv_net_report.setTextColor(getColor(R.color.color_292929))
            tv_net_report.setBackgroundResource(R.color.transparent)

            if (null == diagnoseReportForLocalFragment) {
                diagnoseReportForLocalFragment = DiagnoseReportForLocalFragment()
                transaction.add(R.id.fm, diagnoseReportForLocalFragment!!)
            }else{
                transaction.show(diagnoseReportForLocalFragment!!)
            }
        }
        // The hides and the show or add take effect together when the commit runs, which happens
        // asynchronously after this call.
        transaction.commit()
    }

    override fun initData() {
        super.initData()
        tv_net_report.setOnClickListener(this)
        tv_pdf_report.setOnClickListener(this)
        // Opens the net report page by default.
        switchTab(0)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_net_report -> {
                switchTab(0)
            }
            R.id.tv_pdf_report -> {
                switchTab(1)
            }
        }
    }

    override fun setCenterTitle(): String {
        return getString(R.string.reports)
    }

    override fun getBodyLayoutId(): Int {
        return R.layout.fragment_diagnose_repoort
    }

    override fun setPresenter(presenter: IBasePresenter?) {
    }
}
