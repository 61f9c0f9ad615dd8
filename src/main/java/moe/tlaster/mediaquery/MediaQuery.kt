/*
 * Shares the size a layout is given, in dp, with the composables inside it. ProvideMediaQuery
 * remembers one MediaQuery and provides it through LocalMediaQuery. On each measure pass it writes
 * the maximum constraints into that MediaQuery, so content reading width or height recomposes when
 * the bounds change.
 */
package moe.tlaster.mediaquery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The space that the nearest [ProvideMediaQuery] allows, held in snapshot state so that content
 * which read it recomposes when measure updates it.
 */
class MediaQuery {
    /**
     * Starts at 0.dp, so reads before the first measure pass see zero; the private setters leave
     * update as the only writer.
     */
    var width by mutableStateOf(0.dp)
        private set
    var height by mutableStateOf(0.dp)
        private set

    fun update(width: Dp, height: Dp) {
        this.width = width
        this.height = height
    }
}

val LocalMediaQuery: ProvidableCompositionLocal<MediaQuery> = staticCompositionLocalOf { MediaQuery() }

@Composable
fun ProvideMediaQuery(
    content: @Composable () -> Unit
) {
    // Remembered so the same instance and its state survive recomposition.
    val mediaQuery = remember {
        MediaQuery()
    }
    CompositionLocalProvider(
        LocalMediaQuery provides mediaQuery,
    ) {
        Layout(
            content = content,
            measurePolicy = object : MeasurePolicy {
                // With maxWidth 1080 px at density 2.625, width becomes about 411.4.dp.
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
                ): MeasureResult {
                    // Report the available space before laying out the children
                    mediaQuery.update(
                        width = constraints.maxWidth.toDp(),
                        height = constraints.maxHeight.toDp()
                    )
                    // Each child gets the unchanged parent constraints and is placed at the
                    // origin, so children stack.
                    val placeables = measurables.map {
                        it.measure(constraints)
                    }
                    return layout(constraints.maxWidth, constraints.maxHeight) {
                        placeables.forEach {
                            it.placeRelative(0, 0)
                        }
                    }
                }
            }
        )
    }
}
