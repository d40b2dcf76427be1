/*
 * Suspend extensions on CreatePostViewModel that fetch through CommunityRepository and set the
 * results directly on its LiveData, so they must resume on the main thread. loadLabel only stores
 * labelData, while the dialog variant also posts it. createPostTask gathers local file paths,
 * uploads them one at a time and then sends the post with the returned ids.
 */
package com.evratix.thinksnsplus.community

import android.content.Context
import com.evratix.thinksnsplus.data.source.newRepository.ApiException
import java.io.File

suspend fun CreatePostViewModel.loadLabel(type: Int) {
    labelData = mCommunityRepository.getLabels(type)
}

suspend fun CreatePostViewModel.loadLabelForDialog(type: Int) {
    loadLabel(type)
    mLabelLiveData.value = labelData
}

suspend fun CreatePostViewModel.loadTopics(name: String) {
    topicPage = 1
    mTopicsLiveData.value = mCommunityRepository.getTopics(name, topicPage)
}

suspend fun CreatePostViewModel.loadMoreTopics(name: String) {
    // topicPage rises before the request is made, so after loadTopics the following calls ask for
    // pages 2, 3 and so on.
    mTopicsLoadMoreLiveData.value = mCommunityRepository.getTopics(name, ++topicPage)
}

suspend fun CreatePostViewModel.createTopicsTask(name: String) {
    mCreateTopics.value = mCommunityRepository.createTopic(name)
}

// Uploads the chosen media, the shared image and the report, then has the backend create the post.
suspend fun CreatePostViewModel.createPostTask(context: Context, content: String) {
    mCreatePost.value = try {
        val paths = listLocalMedia.map { if (isVideo(it)) it.getAndroidQToPath() else getMediaPath(it) }.toMutableList()
        bitmap?.let {
            val name = "share_${System.currentTimeMillis()}"
            if (saveBitmap(context, it, name)) paths += File(context.getExternalFilesDir("ShareImg"), "$name.jpg").path
        }
        if (report != null) paths += reportPath
        // A refused upload ends the attempt with false before createPost is reached, and files
        // uploaded before it stay on the backend.
        val files = paths.map { mCommunityRepository.upload(File(it)) }
        mCommunityRepository.createPost(content, selectLabel?.id, selectTopic?.id, files, share?.id)
        true
    } catch (e: ApiException) {
        false
    }
}
