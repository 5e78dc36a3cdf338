package dorvolin;

import androidx.lifecycle.A_2;

import java.util.List;
import java.util.function.Consumer;

/**
 * Kind 0 expects an Integer, any other kind a List. A mismatched value throws ClassCastException.
 */
public final class LiveDataPoster implements Consumer {
   public final int kind;
   public final A_2 liveData;

   public LiveDataPoster(A_2 liveData, int kind) {
      this.kind = kind;
      this.liveData = liveData;
   }

   @Override
   public final void accept(Object value) {
      switch(this.kind) {
      case 0:
         this.liveData.k((Integer)value);
         break;
      default:
         this.liveData.k((List)value);
      }

   }
}
