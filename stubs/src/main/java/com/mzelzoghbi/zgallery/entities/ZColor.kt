// Stand-in for the zgallery ZColor (not served here): the background colours a gallery can take.
package com.mzelzoghbi.zgallery.entities

import android.graphics.Color

enum class ZColor(val color: Int) {
    BLACK(Color.BLACK)
}
