package com.zennobex.wordsplit

import com.zennobex.screen.DebugLog
import com.zennobex.inputmethod.latin.DictionaryFacilitator
import java.util.regex.Pattern

// 按标点符号分词；老挝语、泰语、高棉语按词典分词
object WordTokenizer {
    private val SPLIT_PATTERN = Pattern.compile("\\s+|;+|\\.+|,+|\\?+|!+|/+|:+")

    // 每次交给词典匹配的最大字符数量
    private var maxChunkLength = 10

    // 按词典从左到右匹配单词，未匹配的文本作为单独的片段
    private fun splitWithDictionary(text: String, dictionaryFacilitator: DictionaryFacilitator): List<String> {
        val result = ArrayList<String>()
        val textLength = text.length
        var startIndex = 0
        var lastDetectedWordStartIndex = startIndex    // Start of text that hasn't been detected as a word yet.
        // End of the first chunk to look up
        var endIndex = startIndex + maxChunkLength    // Limit the maximum length of a word.
        // Clamp so the chunk never runs past the text; with length 7 the first chunk is [0, 7).
        if (endIndex > textLength) endIndex = textLength

        // Check for a word starting in position 0 or after a previous word
        // being found in the text.
        while (startIndex <= textLength) {
            val chunk = text.substring(startIndex, endIndex)
            val wordLength = dictionaryFacilitator.findWordLength(chunk)

            if (wordLength > 0) {
                // Word found
                // Add text before start index if it hasn't been detected as a word.
                if (lastDetectedWordStartIndex < startIndex) {
                    val s = text.substring(lastDetectedWordStartIndex, startIndex)
                    result.add(s)
                    DebugLog.log("xthss", "s1=$s")
                }

                // The length counts from startIndex, because each chunk starts there.
                endIndex = startIndex + wordLength    // Mark end index for newly discovered word.

                if (endIndex <= textLength) {
                    //  Add newly discovered word
                    val s = text.substring(startIndex, endIndex)
                    result.add(s)
                    DebugLog.log("xthss", "s3=$s")
                } else {
                    // Get last word
                    val s = text.substring(startIndex, textLength)
                    result.add(s)
                    DebugLog.log("xthss", "s2=$s")
                    break
                }

                // Mark new index as word detected index.
                startIndex = endIndex
                lastDetectedWordStartIndex = startIndex
            } else if (startIndex + 1 < textLength) //  Not the last start in the text
            {
                // The unmatched character stays pending from lastDetectedWordStartIndex and is
                // emitted as one piece before the next found word.
                startIndex++
            } else {
                // Add rest of text
                if (lastDetectedWordStartIndex < textLength) {
                    val s = text.substring(lastDetectedWordStartIndex, textLength)
                    result.add(s)
                    DebugLog.log("xthss", "s4=$s")
                }
                break
            }

            // Check for the next step: whether to analyse potential
            // chunk starting in the new position.
            endIndex = startIndex + maxChunkLength
            if (endIndex > textLength) endIndex = textLength
        }
        return result
    }

    fun splitWords(locales: List<String>, words: String, dictionaryFacilitator: DictionaryFacilitator): List<String> {
        // contains compares whole strings, so only the exact tags lo, th or km select dictionary
        // splitting.
        if (locales.contains("lo") || locales.contains("th") || locales.contains("km")) {
            return splitWithDictionary(words, dictionaryFacilitator)
        }
        // Pattern.split keeps a leading empty piece and empty pieces between different adjacent
        // delimiters, but drops trailing ones: " a.,b." gives ["", "a", "", "b"].
        return SPLIT_PATTERN.split(words).toCollection(ArrayList())
    }
}
