/*
 * A remembered account; login stores the email as its name.
 */
package com.evratix.thinksnsplus.data.beans

data class AccountBean(var accountName: String = "")
