package com.elveren.ai.network

object SearchSkillsQuery : (Map.Entry<String, Any>) -> CharSequence {
    /**
     * Renders one entry as key=value, e.g. q=chat, using the value's toString, URL-encoded.
     */
    override fun invoke(entry: Map.Entry<String, Any>): CharSequence =
        "${entry.key}=${java.net.URLEncoder.encode(entry.value.toString(), "UTF-8")}"
}
