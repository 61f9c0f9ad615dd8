/*
 * Runs desktop Compose UI tests on ProvideMediaQuery in a 300 by 200 pixel window, checking that
 * its content reads the window size as width and height, and that two children are both placed at
 * the root origin.
 */
package moe.tlaster.mediaquery

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertPositionInRootIsEqualTo
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.runDesktopComposeUiTest
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class MediaQueryTest {
    @Test
    fun contentReadsTheSpaceItIsGiven() = runDesktopComposeUiTest(300, 200) {
        // Starts unspecified so the assertion fails if the content never composes.
        var read = Pair(Dp.Unspecified, Dp.Unspecified)
        setContent {
            ProvideMediaQuery {
                val mediaQuery = LocalMediaQuery.current
                read = Pair(mediaQuery.width, mediaQuery.height)
            }
        }
        waitForIdle()
        // The window size is given in pixels, so it is converted with the test density before
        // comparing.
        assertEquals(with(density) { Pair(300.toDp(), 200.toDp()) }, read)
    }

    @Test
    fun childrenOverlapAtTheOrigin() = runDesktopComposeUiTest(300, 200) {
        setContent {
            ProvideMediaQuery {
                for (tag in listOf("a", "b")) {
                    Layout({}, Modifier.testTag(tag)) { _, _ -> layout(10, 10) {} }
                }
            }
        }
        for (tag in listOf("a", "b")) {
            onNodeWithTag(tag).assertPositionInRootIsEqualTo(0.dp, 0.dp)
        }
    }
}
