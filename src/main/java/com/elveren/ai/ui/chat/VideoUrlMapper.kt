/*
 * Turns a regex match's first capture group into a URL. Paths starting with "/" get a scheme
 * prefix, and anything else passes through unchanged.
 */
package com.elveren.ai.ui.chat

import kotlin.text.MatchResult

internal object VideoUrlMapper : (MatchResult) -> String {
    override fun invoke(m: MatchResult): String {
        val url = m.groupValues[1]
        return if (url.startsWith("/")) {
            val prefix = if (url.startsWith("/data/")) "file://" else "https://assets.example"
            "$prefix$url"
        } else url
    }
}
