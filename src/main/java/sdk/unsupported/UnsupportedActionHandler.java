/*
 * Function1 adapter that forwards its argument to a static method of the given repository: id 0
 * casts it to UnsupportedState and calls h, any other id casts it to StateRepository.Action and
 * calls f. The repository's result is returned unchanged; a value of the wrong type fails with
 * ClassCastException.
 */
package sdk.unsupported;

import com.fensanix.sdk.model.repository.StateRepository;
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepositoryImpl;
import com.fensanix.sdk.model.repository.unsupported.UnsupportedState;

import kotlin.jvm.functions.Function1;

public final class UnsupportedActionHandler implements Function1 {
   public final int classId;
   public final UnsupportedRepositoryImpl this$0;

   public UnsupportedActionHandler(UnsupportedRepositoryImpl repository, int classId) {
      this.classId = classId;
      this.this$0 = repository;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.classId) {
      case 0:
         return UnsupportedRepositoryImpl.h(this.this$0, (UnsupportedState)value);
      default:
         return UnsupportedRepositoryImpl.f(this.this$0, (StateRepository.Action)value);
      }
   }
}
