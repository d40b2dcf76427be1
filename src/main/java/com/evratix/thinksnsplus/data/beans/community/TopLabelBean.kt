/*
 * A label or topic: its backend id, its name and a selection flag.
 */
package com.evratix.thinksnsplus.data.beans.community

data class TopLabelBean(var id: Long = 0, var name: String = "", var isSelect: Boolean = false)
