/*
 * Splits input.text into the IntRanges between delimiter matches, starting at input.delimiters
 * clamped to 0..text.length. findNext computes one range ahead, and state means -1 pending, 1
 * ready and 0 finished.
 */
package app.text

import java.util.NoSuchElementException

internal class DelimiterRangeIterator(val input: DelimitedInput) : Iterator<IntRange> {
    private var state: Int = -1
    private var nextRange: IntRange? = null
    private var searchIndex: Int = input.delimiters.coerceIn(0, input.text.length)
    private var startIndex: Int = searchIndex
    private var matchCount: Int = 0

    private fun findNext() {
        if (searchIndex < 0) {
            nextRange = null
            state = 0
            return
        }
        // With a positive limit, matchCount caps the output at limit ranges, and the last range
        // holds the rest of the text; with limit 2, the second call stops searching.
        if ((input.limit > 0 && ++matchCount >= input.limit) || searchIndex > input.text.length) {
            nextRange = IntRange(startIndex, input.text.lastIndex)
            searchIndex = -1
        } else {
            // For text "a,b" and a one-character delimiter at index 1, this yields 0..0, and the
            // next call, finding no match, yields 2..2.
            val match = (input.findDelimiter(input.text, searchIndex))
            if (match != null) {
                val (index, length) = match
                val r = startIndex until index
                nextRange = r

                startIndex = index + length
                // An empty delimiter must still advance the search
                searchIndex = startIndex + (if (length == 0) 1 else 0)
            } else {
                nextRange = IntRange(startIndex, input.text.lastIndex)
                searchIndex = -1
            }
        }
        state = 1
    }

    override fun hasNext(): Boolean {
        if (state == -1) {
            findNext()
        }
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1) {
            findNext()
        }
        if (state == 0) {
            throw NoSuchElementException()
        }
        val nextRange = nextRange!!

        this.nextRange = null
        state = -1
        return nextRange
    }
}
