/*
 * An expandable tree node with a title; its childNode list shows beneath it when expanded.
 */
package com.evratix.thinksnsplus.data.beans.question

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class QuestionTitleNode(val title: String, override val childNode: MutableList<BaseNode>? = null) : BaseExpandNode()
