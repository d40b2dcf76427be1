/*
 * Hosts DiagnoseReportFragment in the window's content view.
 */
package diagnose.report.ui

import android.os.Bundle
import com.evratix.baseproject.baselib.app.SwipeBackActivity

// The app's launcher: shows the diagnose report screen.
class DiagnoseReportActivity : SwipeBackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would double it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, DiagnoseReportFragment()).commit()
        }
    }
}
