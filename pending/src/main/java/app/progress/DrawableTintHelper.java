/*
 * Applies one of several drawable updates to a view, chosen by the kind fixed at construction.
 * Kind 0 and kind 1 treat the view as a ProgressView. Other kinds treat it as a TintableView. The
 * cast in each branch must match the view that was passed in, or a ClassCastException is thrown.
 */
package app.progress;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import tint.DrawableTint;
import tintview.TintableView;

public final class DrawableTintHelper {
	public callback.DrawableCallback tintTarget;
	public final View view;
	public final int kind;

	public DrawableTintHelper(final View view, int kind) {
		this.kind = kind;
		this.view = view;
	}

	/**
	 * Kind 0 turns off indeterminate mode and re-applies the view's current tint mode. Kind 1
	 * restores the saved visibility unless keepHidden is set. Every other kind copies a non-null
	 * tint list onto the drawable.
	 */
	public final void applyState(final Drawable drawable) {
		switch (this.kind) {
			case 0: {

				final ProgressView view = (ProgressView) this.view;

				view.setIndeterminate(false);
				view.setTintMode(view.tintMode);

			}
			return;
			case 1:
				final ProgressView view = (ProgressView) this.view;

				if(!view.keepHidden) {
					view.setVisibility(view.savedVisibility);
				}

		    return;
				default: {
					final ColorStateList tintList = ((TintableView) this.view).tintList;

					if(tintList != null) {
						DrawableTint.setTintList(drawable, tintList);
					}
				}

		}
	}

	/**
	 * Only kind 2 does anything here. It tints the drawable with the single colour the tint list
	 * gives for the view's current state set, falling back to the list's default colour.
	 */
	public void applyTint(final Drawable drawable) {
		switch (this.kind) {
			case 2: {

				final TintableView view = (TintableView) this.view;
				final ColorStateList tintList = view.tintList;

				if (tintList != null) {
					int[] stateSet = view.stateSet;
					DrawableTint.setTint(drawable, tintList.getColorForState(stateSet, tintList.getDefaultColor()));
				}

			}
		}
	}

	public final void reset(final Drawable drawable) {
	}
}
