/*
 * Tests of the post-composing view model against server. They cover labels by type, the label
 * dialog's tag selection, topic creation and paging, post creation with its uploads, and the media
 * path and size checks. The post is tried once before signUp and must be refused.
 */
package com.us.thinkcar

import android.graphics.Bitmap
import android.widget.TextView
import com.evratix.baseproject.share.activity.ShareReportBean
import com.evratix.thinksnsplus.community.CreatePostViewModel
import com.evratix.thinksnsplus.community.dialog.LabelDialog
import com.evratix.thinksnsplus.data.beans.community.PostsBean
import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import com.luck.picture.lib.entity.LocalMedia
import com.zhy.view.flowlayout.TagFlowLayout
import diagnose.report.ui.DiagnoseReportActivity
import java.io.File
import java.io.RandomAccessFile
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric

class CommunityTest : BackendTest() {
    private val vm = CreatePostViewModel()

    @Test
    fun labelsLoadByType() {
        vm.getLabel(1)
        idleUntil { vm.labelData?.map { it.name } == listOf("Engine", "Brakes", "Battery") }
        // Each type has its own label list. The plain load is checked on labelData by polling, and
        // the dialog load on mLabelLiveData.
        assertEquals(listOf("Repair tip", "Question"), vm.mLabelLiveData.next { vm.getLabelShowDialog(2) }.map { it.name })
    }

    @Test
    fun labelDialogSelectsTheTappedLabelAndCloses() {
        val labels = listOf(TopLabelBean(1, "Engine", true), TopLabelBean(2, "Brakes"))
        var chosen: TopLabelBean? = null
        val dialog = LabelDialog(Robolectric.setupActivity(DiagnoseReportActivity::class.java), labels) { chosen = it }
        dialog.show()
        val tags = dialog.findViewById<TagFlowLayout>(R.id.fl_tags)
        assertTrue((tags.getChildAt(1) as TextView).text == "Brakes" && tags.getChildAt(0).isSelected)
        tags.getChildAt(1).performClick()
        // Tapping the second tag must pass it to the callback, move the isSelect flag onto it and
        // leave the dialog's parent null.
        assertTrue(chosen == labels[1] && !labels[0].isSelect && labels[1].isSelect && dialog.parent == null)
    }

    @Test
    fun topicsAreCreatedAndPaged() {
        signUp("fay@example.com")
        vm.mCreateTopics.next { vm.createTopics("engine") }
        // Worked paging: with eleven brake topics plus engine, a search for brake gives 10 on page
        // 1, load-more asks page 2 for the eleventh, and page 3 returns none.
        for (i in 1..11) assertEquals("brake $i", vm.mCreateTopics.next { vm.createTopics("brake $i") }.name)
        assertEquals(10, vm.mTopicsLiveData.next { vm.getTopics("brake") }.size)
        assertEquals("brake 11", vm.mTopicsLoadMoreLiveData.next { vm.getMoreTopics("brake") }.single().name)
        assertEquals(0, vm.mTopicsLoadMoreLiveData.next { vm.getMoreTopics("brake") }.size)
    }

    @Test
    fun postUploadsItsFilesOrIsRefusedWithoutToken() {
        val image = File(context.cacheDir, "a.jpg").apply { writeText("image") }
        vm.listLocalMedia.add(LocalMedia().apply { path = image.path; mimeType = "image/jpeg" })
        vm.bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        vm.apply { report = ShareReportBean(); selectLabel = TopLabelBean(3, "Battery"); share = PostsBean(7) }
        vm.reportPath = File(context.cacheDir, "r.pdf").apply { writeText("report") }.path
        assertEquals(false, vm.mCreatePost.next { vm.createPost(context, "hello") })
        signUp("gus@example.com")
        assertEquals(true, vm.mCreatePost.next { vm.createPost(context, "hello") })
        val post = server.posts.single()
        assertEquals("hello 3 7", "${post["content"]} ${post["label"]} ${post["share"]}")
        // Server file ids are 1-based indices into server.files, and their order follows
        // createPostTask: the picked image, then the shared bitmap, then the report.
        val files = post.getJSONArray("files").let { a -> List(a.length()) { server.files[a.getInt(it) - 1] } }
        assertEquals(listOf("image", "report"), listOf(String(files[0]), String(files[2])))
        // The bitmap's file name carries a timestamp and the refused attempt already saved one, so
        // any file in ShareImg with matching bytes passes.
        assertTrue(context.getExternalFilesDir("ShareImg")!!.listFiles()!!.any { it.readBytes().contentEquals(files[1]) })
    }

    @Test
    fun mediaChecksPickPathAndSize() {
        val media = LocalMedia().apply { path = "/none.jpg"; mimeType = "image/jpeg"; cutPath = "cut.jpg"; isCut = true }
        // With isCut set, the cut path is chosen. That file does not exist, so the size check
        // fails until a real compressed file is attached.
        assertEquals("cut.jpg", vm.getMediaPath(media))
        assertFalse(vm.isMediaSizeValid(media))
        media.apply { compressPath = File(context.cacheDir, "s.jpg").apply { writeText("s") }.path; isCompressed = true }
        assertTrue(vm.isMediaSizeValid(media))
        // A sparse file of 301 shl 20 = 315,621,376 bytes, sized by setLength without writing,
        // makes the same media, now a video, fail the size check.
        val big = File(context.cacheDir, "big.mp4").apply { RandomAccessFile(this, "rw").use { it.setLength(301L shl 20) } }
        val video = media.apply { androidQToPath = big.path; mimeType = "video/mp4" }
        assertTrue(vm.isVideo(video) && !vm.isMediaSizeValid(video))
    }
}
