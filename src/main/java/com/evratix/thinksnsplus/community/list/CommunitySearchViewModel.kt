/*
 * Holds a CommunityRepository built on first use and a topic page counter that starts at 1.
 */
package com.evratix.thinksnsplus.community.list

import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.thinksnsplus.data.source.newRepository.CommunityRepository

open class CommunitySearchViewModel : BaseViewModel() {
    val mCommunityRepository by lazy { CommunityRepository() }

    var topicPage = 1
}
