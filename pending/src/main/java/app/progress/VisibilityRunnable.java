/*
 * Shows or hides a ProgressView when posted as a Runnable, with the mode chosen at construction.
 * The hiding branch first tells the current ProgressDrawable to change its visibility and then
 * checks both of the view's drawables.
 */
package app.progress;

import android.os.SystemClock;

// mode 0 shows the view, any other mode hides it once its drawables are no longer visible
public final class VisibilityRunnable implements Runnable {
	public final int mode;
	public final ProgressView view;

	public VisibilityRunnable(final ProgressView view, final int mode) {
		this.mode = mode;
		this.view = view;
	}

	@Override
	public void run() {
		ProgressView view;

		switch(this.mode) {
			case 0:
				view = this.view;

				if(view.showDelay > 0) {
					SystemClock.uptimeMillis();
				}

				// 0 is View.VISIBLE.
				view.setVisibility(0);
				return;

			default:
				view = this.view;

				((ProgressDrawable) view.getCurrentDrawable()).changeVisibility(false, false, true);

				// The view is hidden only when the progress drawable and the indeterminate
				// drawable are each either null or not visible. 4 is View.INVISIBLE, so the view
				// keeps its layout space.
				if((view.getProgressDrawable() == null || !view.getProgressDrawable().isVisible()) && (view.getIndeterminateDrawable() == null || !view.getIndeterminateDrawable().isVisible())) {
					view.setVisibility(4);
				}

				view.getClass();
		}
	}
}
