package kotlinx.android.synthetic.main.fragment_diagnose_repoort

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.us.thinkcar.R

// What Kotlin Android Extensions made for this layout.
val Fragment.tv_net_report: TextView get() = requireView().findViewById(R.id.tv_net_report)
val Fragment.tv_pdf_report: TextView get() = requireView().findViewById(R.id.tv_pdf_report)
