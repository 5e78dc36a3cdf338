/*
 * Posts a received value to a MutableLiveData. The value is cast to Integer for kind 0 and to List
 * for any other kind.
 */
package dorvolin;

import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.function.Consumer;

public final class LiveDataPoster implements Consumer {
   public final int kind;
   public final MutableLiveData liveData;

   public LiveDataPoster(MutableLiveData liveData, int kind) {
      this.kind = kind;
      this.liveData = liveData;
   }

   @Override
   public final void accept(Object value) {
      switch(this.kind) {
      case 0:
         // postValue hands the value to the main thread, so this can be called from any thread.
         this.liveData.postValue((Integer)value);
         break;
      default:
         this.liveData.postValue((List)value);
      }

   }
}
