/*
 * Function1 adapter binding one socket message to a repository: id 0 treats the argument as an
 * UnsupportedState and returns g(repository, message, state), and any other id treats it as a
 * StateRepository.Action and returns d(repository, message, action). The same captured message
 * goes into every call.
 */
package sdk.unsupported;

import com.fensanix.sdk.model.pojo.socket.SocketMessage;
import com.fensanix.sdk.model.repository.StateRepository;
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepositoryImpl;
import com.fensanix.sdk.model.repository.unsupported.UnsupportedState;

import kotlin.jvm.functions.Function1;

public final class UnsupportedStateHandler implements Function1 {
   public final int classId;
   public final SocketMessage $message;
   public final UnsupportedRepositoryImpl this$0;

   public UnsupportedStateHandler(UnsupportedRepositoryImpl repository, SocketMessage message, int classId) {
      this.classId = classId;
      this.this$0 = repository;
      this.$message = message;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.classId) {
      case 0: {
         SocketMessage message = this.$message;
         // A value of the other type throws ClassCastException here before g is reached.
         UnsupportedState state = (UnsupportedState)value;
         return UnsupportedRepositoryImpl.g(this.this$0, message, state);
      }
      default: {
         SocketMessage message = this.$message;
         StateRepository.Action action = (StateRepository.Action)value;
         return UnsupportedRepositoryImpl.d(this.this$0, message, action);
      }
      }
   }
}
