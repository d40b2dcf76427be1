/*
 * Shows a title row in a node-tree list and expands or collapses it on tap. The title text is
 * bound from the node, and a click hands the row's position to the owning adapter.
 */
package diagnose.question.adapter

import android.view.View

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.thinkdiag.mini.R
import com.evratix.thinksnsplus.data.beans.question.QuestionTitleNode

class QuestionTitleProvider : BaseNodeProvider() {


  /**
   * The adapter uses this number to route nodes to this provider, so it must differ from other
   * providers' types.
   */
  override val itemViewType: Int
    get() = 0
  override val layoutId: Int
    get() = R.layout.item_question_title

  override fun convert(helper: BaseViewHolder, item: BaseNode) {
    // Throws ClassCastException if a node that is not a QuestionTitleNode reaches this provider.
    helper.setText(R.id.tv_value,(item as QuestionTitleNode).title)
  }

  override fun onClick(
    helper: BaseViewHolder,
    view: View,
    data: BaseNode,
    position: Int
  ) {
    // If the provider is not attached to an adapter, the tap does nothing.
    getAdapter()?.let {
      it.expandOrCollapse(position)
    }
  }
}
