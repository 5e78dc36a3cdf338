/*
 * Draws the theme's list divider between RecyclerView items. The constructor reads
 * android.R.attr.listDivider from the context's theme and fixes orientation to vertical.
 * getItemOffsets reserves the divider's height below each item, and onDraw paints the divider into
 * that gap across the parent's width inside its padding.
 */
package com.erp.orders.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration {

	  public final Drawable divider;

	    public final int orientation;

	    public static final int[] DIVIDER_ATTRS = {
	        android.R.attr.listDivider
	    };

	    public ListDividerDecoration(Context ctx) {
	        // Index 0 of the returned array is the single attribute in DIVIDER_ATTRS; the drawable
	        // stays usable after the TypedArray is recycled.
	        TypedArray styledAttributes = ctx.obtainStyledAttributes(DIVIDER_ATTRS);
	        divider = styledAttributes.getDrawable(0);
	        styledAttributes.recycle();
	        orientation = LinearLayoutManager.VERTICAL;
	    }

	    @Override
	    public void getItemOffsets(Rect outRect, View itemPosition, RecyclerView parent, RecyclerView.State state) {
	        if (orientation == LinearLayoutManager.VERTICAL) {
	            // A bottom inset equal to the divider's intrinsic height, e.g. 2 px, pushes the
	            // next item down 2 px so the divider has room.
	            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
	        } else {
	            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
	        }
	    }

	    @Override
	    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
	        // Left and Right margins
	        if (orientation == LinearLayoutManager.VERTICAL) {
	            final int left = parent.getPaddingLeft();
	            final int right = parent.getWidth() - parent.getPaddingRight();

	            final int childCount = parent.getChildCount();
	            // Stops one child short, so nothing is drawn under the last visible item: with 5
	            // children, dividers go under children 0 to 3.
	            for (int i = 0; i < childCount - 1; i++){
	                final View child = parent.getChildAt(i);
	                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

	                // Starts right below the child's bottom margin, which is where the inset from
	                // getItemOffsets begins.
	                final int top = child.getBottom() + params.bottomMargin;
	                final int bottom = top + divider.getIntrinsicHeight();

	                divider.setBounds(left, top, right, bottom);
	                divider.draw(c);
	            }
	        }

	        // Vertical margin
	        else {
	            final int top = parent.getPaddingTop();
	            final int bottom = parent.getHeight() - parent.getPaddingBottom();

	            final int childCount = parent.getChildCount();
	            // Unlike the vertical branch, this loop also draws after the last child.
	            for (int i = 0; i < childCount; i++) {
	                final View child = parent.getChildAt(i);
	                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

	                final int left = child.getRight() + params.rightMargin;
	                final int right = left + divider.getIntrinsicHeight();

	                divider.setBounds(left, top, right, bottom);
	                divider.draw(c);
	            }
	        }
	    }
	

}
