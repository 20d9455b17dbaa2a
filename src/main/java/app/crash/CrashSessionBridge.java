/*
 * Forwards crash-session queries to a delegate CrashSessionBridge held in an atomic reference, and
 * answers with neutral defaults while that reference is empty. A deferred session open is logged
 * and then handed to the dispatcher as a j_2 built from the session id, timestamp and data.
 */
package app.crash;

import P0.j_2;

import android.util.Log;

import g2.o_2;

import java.util.concurrent.atomic.AtomicReference;

import o0.d_2;

import app.identifier.l0;

public final class CrashSessionBridge {
   /**
    * Shared placeholder that getSession returns whenever no delegate is stored, so callers get
    * this one instance rather than null.
    */
   public static final FutureException EMPTY_SESSION = new FutureException();
   public final AtomicReference delegateRef = new AtomicReference<>(null);
   public final o_2 dispatcher;

   public CrashSessionBridge(o_2 dispatcher) {
      this.dispatcher = dispatcher;
      dispatcher.a(new C0.b_2(19, this));
   }

   public final FutureException getSession(String sessionId) {
      CrashSessionBridge delegate = (CrashSessionBridge) this.delegateRef.get();
      if (delegate == null) {
         return EMPTY_SESSION;
      }
      return delegate.getSession(sessionId);
   }

   public final boolean isReady() {
      CrashSessionBridge delegate = (CrashSessionBridge) this.delegateRef.get();
      // Both checks must pass, so an empty reference gives false instead of an exception.
      return delegate != null && delegate.isReady();
   }

   public final boolean hasSession(String sessionId) {
      CrashSessionBridge delegate = (CrashSessionBridge) this.delegateRef.get();
      return delegate != null && delegate.hasSession(sessionId);
   }

   public final void deferOpenSession(String sessionId, long timestamp, l0 sessionData) {
      String message = d_2.e("Deferring native open session: ", sessionId);
      if (Log.isLoggable("FirebaseCrashlytics", 2)) {
         Log.v("FirebaseCrashlytics", message, null);
      }

      j_2 task = new j_2(sessionId, timestamp, sessionData);
      this.dispatcher.a(task);
   }
}
