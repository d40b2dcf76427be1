/*
 * Shows the fragment_diagnose_report_local layout through TSFragment and ignores any presenter it
 * is given.
 */
package diagnose.report.ui

import com.evratix.baseproject.base.TSFragment
import com.evratix.common.mvp.i.IBasePresenter
import com.us.thinkcar.R

class DiagnoseReportForLocalFragment : TSFragment<IBasePresenter>() {

    override fun getBodyLayoutId(): Int = R.layout.fragment_diagnose_report_local

    override fun setPresenter(presenter: IBasePresenter?) {
    }
}
