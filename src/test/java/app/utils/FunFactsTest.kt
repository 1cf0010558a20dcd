/*
 * Clears the first returned list, then checks that later calls still give 26 facts with the same
 * first entry.
 */
package app.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class FunFactsTest {
    @Test
    fun eachCallGivesItsOwnListOf26Facts() {
        val first = FunFacts.getFacts() as MutableList<String>
        assertEquals(26, first.size)
        val top = first[0]
        first.clear()
        assertEquals(26, FunFacts.getFacts().size)
        assertEquals(top, FunFacts.getFacts()[0])
    }
}
