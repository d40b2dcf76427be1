/*
 * An open FragmentActivity subclass with no members of its own.
 */
package com.evratix.baseproject.baselib.app

import androidx.fragment.app.FragmentActivity

open class SwipeBackActivity : FragmentActivity()
