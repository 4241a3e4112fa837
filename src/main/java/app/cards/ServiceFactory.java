package app.cards;

import app.SessionManager;
import app.events.SessionHolder;
import app.network.ApiClientManager;

import kotlin.jvm.functions.Function0;

public final class ServiceFactory implements Function0 {
   public final int classId;
   public final CardManager this$0;

   public ServiceFactory(CardManager manager, int classId) {
      this.classId = classId;
      this.this$0 = manager;
   }

   @Override
   public final Object invoke() {
      // Ids 0 to 3 build a new service (0: the session's dependencies, 1 to 3 over the manager's
      // application) on every call; id 4 and any other id return the application itself.
      switch(this.classId) {
      case 0:
         return new MyDependencies();
      case 1:
         return new SessionHolder(this.this$0.getApplication());
      case 2:
         return new ApiClientManager(this.this$0.getApplication());
      case 3:
         return new SessionManager(this.this$0.getApplication());
      case 4:
         return this.this$0.getApplication();
      default:
         return this.this$0.getApplication();
      }
   }
}
