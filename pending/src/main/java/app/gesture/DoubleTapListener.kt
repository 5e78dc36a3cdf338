package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import tap.TapHandler

class DoubleTapListener(
    val tapHandler: TapHandler
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        // The coordinates are read but not passed on
        e.x
        e.y
        // Returning true consumes the double tap.
        return true
    }
}
