// Cut verbatim from wip/com/erp/orders/controller/MultiTaskRunnable.java: kinds 1-4 and default serve Material SideSheetBehavior, CameraX and yubikit OtpActivity internals; nothing in the app reaches them.
import B.Q_2;
import B.k_2;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.yubico.yubikit.android.ui.OtpActivity;

import io.sentry.q1_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import k0.b_2;
import s.Y_2;

         case 1:
            /**
             * Each case casts target to the type that case expects and reads value as an int, so a
             * target of another type throws ClassCastException before any work is done.
             */
            SideSheetBehavior behavior = (SideSheetBehavior) this.target;
            int state = this.value;
            View sheet = (View) behavior.Y.get();
            /**
             * The lookup can come back null, in which case the requested state is dropped rather
             * than applied or kept for later.
             */
            if (sheet != null) {
               behavior.z(sheet, state, false);
            }
            return;
         case 2:
            ((b_2) this.target).g(this.value);
            return;
         case 3:
            ((k_2) this.target).a(this.value);
            return;
         case 4:
            LinkedHashSet set = (LinkedHashSet) this.target;
            int error = this.value;

            /**
             * Every surface in the set is visited, but only error 5 does any work; for any other
             * code the loop changes nothing.
             */
            for (Object o : set) {
               Y_2 surface = (Y_2) o;
               // Error code 5 releases the held surfaces
               if (error == 5) {
                  Object lock = surface.p;
                  // The m() test, the null test on q and the walk over q run as one step against
                  // other code holding the same lock object.
                  synchronized(lock){

                     if (surface.m()) {
                        if (surface.q != null) {
                           surface.l("Close DeferrableSurfaces for CameraDevice error.");

                           for (Object releasable : (ArrayList) surface.q) {
                              ((Q_2) releasable).a();
                           }
                        }
                     }
                  }
               }
            }
            break;
         default:
            t3.g otpHandler = (t3.g) this.target;
            int requestCode = this.value;
            SparseArray buffers = (SparseArray)otpHandler.d;
            /**
             * The new StringBuilder is only the default for get and is never stored, so a request
             * code with no entry reads as empty and nothing happens.
             */
            StringBuilder builder = (StringBuilder)buffers.get(requestCode, new StringBuilder());
            if (builder.length() > 0) {
               Intent intent = new Intent();
               intent.putExtra("otp", builder.toString());
               OtpActivity activity = (OtpActivity) ((q1_2)otpHandler.f).e;
               // -1 is Activity.RESULT_OK; the collected text goes back to the caller under the
               // extra "otp" before the activity closes.
               activity.setResult(-1, intent);
               activity.finish();
               // Removing the entry means a later run for the same request code finds an empty
               // default and does nothing.
               buffers.delete(requestCode);
            }
            break;
