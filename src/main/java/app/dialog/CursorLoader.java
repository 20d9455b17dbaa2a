/*
 * Manages one cursor result from a background load and its lifetime. Subclasses supply
 * loadInBackground. executePending submits the current task to a shared executor, and cancelLoad
 * tries to stop it. deliverResult swaps in a new cursor and forwards it to the registered target,
 * and reset tears everything down. loadTask and cancelledTask together keep at most one cancelled
 * task pending; while one is pending, executePending submits nothing. The loader closes cursors it
 * replaces or discards, so it owns every cursor passed to deliverResult.
 */
package app.dialog;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.google.android.gms.internal.measurement.y1_2;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class CursorLoader {
   public h0.b_2 loader;
   public final ThreadPoolExecutor executor;
   public Cursor cursor;
   public volatile i0.a_2 loadTask;
   public volatile i0.a_2 cancelledTask;
   public boolean started = false;
   public boolean contentChanged = false;
   /**
    * released starts as true, so until something clears it every delivered cursor is closed rather
    * than kept.
    */
   public boolean released = true;
   public boolean abandoned = false;
   public boolean stopped = false;

   public CursorLoader(Context context) {
      ThreadPoolExecutor defaultExecutor = i0.a_2.v;
      context.getApplicationContext();
      this.executor = defaultExecutor;
   }

   /**
    * Does nothing when no task is current. If a cancelled task is already pending, the current
    * task is just dropped.
    */
   public final void cancelLoad() {
      if (this.loadTask != null) {
         // A load cancelled while not started is flagged as abandoned.
         if (!this.started) {
            this.abandoned = true;
         }

         if (this.cancelledTask != null) {
            this.loadTask = null;
         } else {
            i0.a_2 task = this.loadTask;
            // The task's flag is set before cancel(false) is attempted. The task only becomes
            // cancelledTask if its future accepted the cancel; a running task is not interrupted.
            task.r.set(true);
            if (task.p.cancel(false)) {
               this.cancelledTask = this.loadTask;
            }

            this.loadTask = null;
         }
      }
   }

   public final void deliverResult(Cursor newCursor) {
      // After a reset, results are not kept; an arriving cursor is closed at once so it does not
      // leak.
      if (this.released) {
         if (newCursor != null) {
            newCursor.close();
         }
      } else {
         Cursor oldCursor = this.cursor;
         this.cursor = newCursor;
         if (this.started) {
            h0.b_2 target = this.loader;
            if (target != null) {
               // On the main thread the cursor is handed to the target directly.
               if (Looper.myLooper() == Looper.getMainLooper()) {
                  target.h(newCursor);
               } else {
                  boolean postNeeded;
                  synchronized (target.a) {
                     // A post is needed only if the target's pending field held the w_2.k marker.
                     // Later deliveries made before that field returns to the marker only
                     // overwrite the pending value and do not post again.
                     postNeeded = target.f == androidx.lifecycle.w_2.k;
                     target.f = newCursor;
                  }
                  if (postNeeded) {
                     // hand the value over to the main thread, creating its handler once
                     m.a_2 taskExecutor = m.a_2.x();
                     A0.c_2 postRunnable = target.j;
                     m.b_2 mainExecutor = taskExecutor.e;
                     if (mainExecutor.f == null) {
                        synchronized (mainExecutor.e) {
                           if (mainExecutor.f == null) {
                              mainExecutor.f = m.b_2.x(Looper.getMainLooper());
                           }
                        }
                     }
                     mainExecutor.f.post(postRunnable);
                  }
               }
            }
         }

         // The previous cursor is closed only when it differs from the new one and is still open.
         // Delivering the same cursor twice therefore never closes the cursor now in use.
         if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed()) {
            oldCursor.close();
         }
      }

   }

   public final void executePending() {
      // Submits nothing while a cancelled task is still pending or when there is no current task.
      if (cancelledTask == null && loadTask != null) {
         i0.a_2 task = loadTask;
         ThreadPoolExecutor executor = this.executor;
         int status = task.q;
         // Only a task whose status field is 1 is submitted. It is marked 2 before execution, so
         // calling this again for the same task throws. Any other status throws
         // IllegalStateException.
         if (status != 1) {
            status = r.e.c(status);
            if (status != 1) {
               if (status == 2) {
                  throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
               } else {
                  throw new IllegalStateException("We should never reach this state");
               }
            } else {
               throw new IllegalStateException("Cannot execute task: the task is already running.");
            }
         } else {
            task.q = 2;
            executor.execute(task.p);
         }
      }
   }

   public abstract Cursor loadInBackground();

   public final void reset() {
      // The running load is cancelled first so it cannot deliver into the state cleared below.
      this.cancelLoad();
      Cursor current = this.cursor;
      if (current != null && !current.isClosed()) {
         // The held cursor is closed only if it is still open, then dropped.
         this.cursor.close();
      }

      this.cursor = null;
      this.released = true;
      this.started = false;
      this.contentChanged = false;
      this.abandoned = false;
      this.stopped = false;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(64);
      y1_2.a(builder, this);
      builder.append(" id=");
      // The id written is always 0.
      builder.append(0);
      builder.append("}");
      return builder.toString();
   }
}
