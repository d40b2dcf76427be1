/*
 * A post reference that carries only its id, 0 by default.
 */
package com.evratix.thinksnsplus.data.beans.community

class PostsBean(var id: Long = 0)
