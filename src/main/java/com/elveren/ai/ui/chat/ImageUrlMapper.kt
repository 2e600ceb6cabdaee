package com.elveren.ai.ui.chat

object ImageUrlMapper: Function1<MatchResult, String> {
    override fun invoke(m: MatchResult): String {
        val url = m.groupValues[1]
        return if (url.startsWith("/")) {
            (if (url.startsWith("/data/")) "file://" else "https://chat.example") + url
        } else url
    }
}
