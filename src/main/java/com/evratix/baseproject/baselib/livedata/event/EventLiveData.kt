/*
 * An open MutableLiveData subclass with no members of its own.
 */
package com.evratix.baseproject.baselib.livedata.event

import androidx.lifecycle.MutableLiveData

open class EventLiveData<T> : MutableLiveData<T>()
