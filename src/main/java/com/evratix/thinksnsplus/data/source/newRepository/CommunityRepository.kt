/*
 * Maps the community endpoints onto BackendApi. Label and topic lists arrive under a data array of
 * id and name objects and are read as TopLabelBean with isSelect false. Topic names are
 * URL-encoded, so "brake 1" goes out as brake+1. In createPost, a null label, topic or share
 * removes that key from the body instead of sending null.
 */
package com.evratix.thinksnsplus.data.source.newRepository

import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import java.io.File
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject

class CommunityRepository {
    suspend fun getLabels(type: Int) = beans(BackendApi.call("GET", "labels?type=$type"))

    suspend fun getTopics(name: String, page: Int) =
        beans(BackendApi.call("GET", "topics?page=$page&name=" + URLEncoder.encode(name, "UTF-8")))

    suspend fun createTopic(name: String) = bean(BackendApi.call("POST", "topics", JSONObject().put("name", name)))

    suspend fun upload(file: File): Long = BackendApi.call("POST", "files", file).getLong("id")

    suspend fun createPost(content: String, label: Long?, topic: Long?, files: List<Long>, share: Long?) {
        val body = JSONObject().put("content", content).put("label", label).put("topic", topic)
        BackendApi.call("POST", "posts", body.put("files", JSONArray(files)).put("share", share))
    }

    private fun bean(o: JSONObject) = TopLabelBean(o.getLong("id"), o.getString("name"))

    private fun beans(o: JSONObject) = o.getJSONArray("data").let { a -> List(a.length()) { bean(a.getJSONObject(it)) } }
}
