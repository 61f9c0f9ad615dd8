/*
 * Opens a desktop window and prints the width and height that ProvideMediaQuery exposes through
 * LocalMediaQuery to its content.
 */
package moe.tlaster.mediaquery

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application

fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "MediaQuery") {
        ProvideMediaQuery {
            val mediaQuery = LocalMediaQuery.current
            println("${mediaQuery.width} x ${mediaQuery.height}")
        }
    }
}
