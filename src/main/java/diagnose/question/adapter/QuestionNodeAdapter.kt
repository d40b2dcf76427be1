/*
 * A tree adapter with one registered provider; every node, whether a title or a child, reports
 * item type 0.
 */
package diagnose.question.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

class QuestionNodeAdapter : BaseNodeAdapter() {

    init {
        addNodeProvider(QuestionTitleProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int = 0
}
