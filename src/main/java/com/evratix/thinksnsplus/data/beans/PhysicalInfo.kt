/*
 * Wraps Info, one time and event pair shown as a list row.
 */
package com.evratix.thinksnsplus.data.beans

class PhysicalInfo {
    data class Info(var time: String = "", var events: String = "")
}
