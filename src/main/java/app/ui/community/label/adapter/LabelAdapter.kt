/*
 * Turns each TopLabelBean into a tag for a flow layout. getView inflates item_label, whose root
 * must be a TextView or the cast throws, and copies the bean's name and isSelect flag onto it as
 * its text and selected state.
 */
package app.ui.community.label.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import com.us.thinkcar.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class LabelAdapter(labels: List<TopLabelBean>, private val context: Context) : TagAdapter<TopLabelBean>(labels) {

    override fun getView(parent: FlowLayout, position: Int, t: TopLabelBean): View =
        (LayoutInflater.from(context).inflate(R.layout.item_label, parent, false) as TextView).apply {
            text = t.name
            isSelected = t.isSelect
        }
}
