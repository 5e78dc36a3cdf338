package com.erp.orders.activities;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

// Intercepts touch events while the recycler view is being dragged.
public final class RecyclerTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    // Intercept the touch events to the recyclerView while it is being dragged,
    // so the recyclerView won't act on them and needs a new touch to react again
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // 1 is RecyclerView.SCROLL_STATE_DRAGGING. In the idle or settling state, touches pass
        // through.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) // if it is being dragged
            return true;
        else
            return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }
}
