/*
 * Shows the fragment_diagnose_report_net layout through TSFragment and ignores any presenter it is
 * given.
 */
package com.evratix.thinksnsplus.modules.home.diagnose.report

import com.evratix.baseproject.base.TSFragment
import com.evratix.common.mvp.i.IBasePresenter
import com.us.thinkcar.R

class DiagnoseReportForNetFragment : TSFragment<IBasePresenter>() {

    override fun getBodyLayoutId(): Int = R.layout.fragment_diagnose_report_net

    override fun setPresenter(presenter: IBasePresenter?) {
    }
}
