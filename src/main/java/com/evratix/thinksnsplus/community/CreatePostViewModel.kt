/*
 * View model for the post-creation screen. Its public entry points launch suspend tasks in
 * viewModelScope, so pending work is cancelled when the view model is cleared. Results are exposed
 * through the EventLiveData fields. It also holds the user's selected media, label and topic, and
 * share state. Media helpers resolve each item's file path and enforce a size limit, and
 * saveBitmap writes a JPEG to app-specific external storage.
 */
package com.evratix.thinksnsplus.community

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.luck.picture.lib.entity.LocalMedia
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.baseproject.share.activity.ShareReportBean
import com.evratix.thinksnsplus.community.list.CommunitySearchViewModel
import com.evratix.thinksnsplus.data.beans.community.PostsBean
import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import lib.common.utils.file.FileSizeUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch

class CreatePostViewModel : CommunitySearchViewModel() {
    val mCreatePost = EventLiveData<Boolean>()
    val mCreateTopics = EventLiveData<TopLabelBean>()

    val mTopicsLiveData = EventLiveData<List<TopLabelBean>>()
    val mTopicsLoadMoreLiveData = EventLiveData<List<TopLabelBean>>()

    val mLabelLiveData = EventLiveData<List<TopLabelBean>>()

    var labelData: List<TopLabelBean>? = null

    var listLocalMedia: MutableList<LocalMedia> = mutableListOf()

    var selectLabel: TopLabelBean? = null

    var selectTopic: TopLabelBean? = null

    var report: ShareReportBean? = null

    var reportPath = ""

    var bitmap: Bitmap? = null

    var share: PostsBean? = null

    fun getLabel(type: Int) {
        viewModelScope.launch {
            loadLabel(type)
        }
    }

    fun getLabelShowDialog(type: Int) {
        viewModelScope.launch {
            loadLabelForDialog(type)
        }
    }

    fun getTopics(name: String) {
        viewModelScope.launch {
            loadTopics(name)
        }
    }

    fun getMoreTopics(name: String) {
        viewModelScope.launch {
            loadMoreTopics(name)
        }
    }

    fun createTopics(name: String) {
        // The loading indicator is shown before launching, so it appears even before the coroutine
        // is scheduled.
        showLoading("")
        viewModelScope.launch {
            createTopicsTask(name)
        }
    }

    fun createPost(context: Context, content: String) {
        showLoading("")
        viewModelScope.launch {
            createPostTask(context, content)
        }
    }

    /**
     * Returns false for a null or empty path, a missing file, or a file above the limit. For
     * example, an existing 250 MB video passes and a 310 MB one fails.
     */
    fun isMediaSizeValid(localMedia: LocalMedia): Boolean {
        // Only the zero versus non-zero distinction is used, to pick the path source below.
        val mediaType = if (localMedia.getMimeType().contains("video")) 2 else 0
        var path: String? = getMediaPath(localMedia)
        if (mediaType != 0) {
            // Videos ignore the cut or compressed variants and use the path from getAndroidQToPath
            // instead.
            path = localMedia.getAndroidQToPath()
        }
        if (path == null) {
            return false
        }
        val f = File(path)
        // Files over 300 MB are rejected
        return if (TextUtils.isEmpty(path) || !f.exists()) {
            false
        } else !FileSizeUtil.isOverSize(path, "MB", 300)
    }

    fun isVideo(item: LocalMedia): Boolean {
        return item.getMimeType().contains("video")
    }

    /**
     * Precedence is: a cropped but uncompressed item uses its cut path, and any compressed item
     * uses its compress path. Otherwise the original path is used. For example, an item that is
     * both cut and compressed resolves to its compress path.
     */
    fun getMediaPath(item: LocalMedia): String {
        var path: String
        if (item.isCut() && !item.isCompressed()) {
            path = item.getCutPath()
        } else {
            if (item.isCompressed() || item.isCut() && item.isCompressed()) {
                path = item.getCompressPath()
            } else {
                path = item.getPath()
            }
        }
        // Only untouched items can still hold a content URI. It is parsed and turned back into a
        // string.
        if (path.startsWith("content://") && !item.isCut() && !item.isCompressed()) {
            val uri = Uri.parse(path)
            path = uri.toString()
        }
        return path
    }

    /**
     * Writes to ShareImg/<name>.jpg and returns true only if compression and the broadcast
     * complete without an IO exception.
     */
    fun saveBitmap(context: Context, mybitmap: Bitmap, name: String): Boolean {
        val dir_path = context.getExternalFilesDir("ShareImg").toString() + "/"
        val fileDir = File(dir_path)
        if (!fileDir.exists()) {
            fileDir.mkdir()
        }
        val file = File(dir_path + name + ".jpg")
        // Removing any earlier file means a repeated name replaces the old image.
        if (file.exists()) {
            file.delete()
        }
        try {
            // use closes the stream even when compress or flush throws.
            FileOutputStream(file).use { fOut ->
                mybitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.flush()
            }
            // The scan is requested only after the file is fully written, so the media scanner
            // indexes the finished image.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(file)
            intent.setData(uri)
            context.sendBroadcast(intent)
            return true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }
}
