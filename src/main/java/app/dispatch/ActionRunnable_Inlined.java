/*
 * Runs one of several unrelated actions chosen by the kind given at construction, on the target
 * and argument stored with it. run reads the three final fields and nothing else, so the instance
 * can be handed to any executor and run there. Each branch casts target and argument to the types
 * it needs, so a caller must pair them with the matching kind or run fails with
 * ClassCastException. Running kind 5 a second time for the same deferred provider throws.
 */
package app.dispatch;

import app.delivery.DeliveryPriority;
import app.transport.DeliveryRuntime;
import app.transport.SendContext;
import app.transport.TransportHolder;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.StrictMode;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import app.holder.TaggedHolder;
import app.components.DeferredProvider;
import app.components.ProviderSet;
import app.data.CategoryAdapter;
import app.flags.FlagStore;
import app.future.ResultFuture;
import app.inject.ProviderHandler;
import app.inject.ValueProvider;
import app.scheduling.ScheduledUpload;
import app.support.HostActivity;
import app.support.SerialRunner;
import app.threads.TaskFuture;
import app.threads.ThreadSettings;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * Library kinds cut out of ActionRunnable (kept out of the build): 0 FontCallback, 1 datatransport
 * jobFinished, 4 serial executor, 5 and 6 firebase-components providers, 7 thread priority and
 * StrictMode, 8 Callable to ResolvableFuture, 9 flag store, default Crashlytics/datatransport upload.
 */
final class ActionRunnable_Inlined implements Runnable {
    /**
     * Cast in run to the type the kind needs, for example a SerialRunner for kind 4 or a
     * ScheduledUpload in the default branch.
     */
    public final Object target;
    /** Selects which action {@link #run()} performs on the target and argument. */
    public final int kind;
    public final Object argument;

    public ActionRunnable_Inlined(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kinds 2 and 3 have no case, so they, like any value not listed, reach the default upload
        // branch and need a ScheduledUpload target.
        switch (this.kind) {
            case 0: {
                ResourceHelper listener = (ResourceHelper) this.target;
                Typeface tf = (Typeface) this.argument;
                listener.onFontRetrieved(tf);
                break;
            }
            case 1: {
                int i = JobInfoSchedulerService.e;
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.argument, false);
                break;
            }
            case 4: {
                SerialRunner runner = (SerialRunner) this.target;
                Runnable r = (Runnable) this.argument;
                runner.getClass();
                try {
                    r.run();
                } finally {
                    runner.scheduleNext();
                }
                break;
            }
            case 5: {
                DeferredProvider deferred = (DeferredProvider) this.target;
                ValueProvider provider = (ValueProvider) this.argument;
                // A delegate other than EMPTY means a provider was already set, so a second call
                // throws before anything changes.
                if (deferred.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }

                {
                    ProviderHandler handler = null;
                    // The handler is taken and cleared, and the delegate set, under the deferred's
                    // lock; the handler is then called outside the lock.
                    synchronized (deferred) {
                        handler = deferred.handler;
                        deferred.handler = null;
                        deferred.delegate = provider;
                    }
                    handler.handle(provider);
                }
                break;
            }
            case 6: {
                ProviderSet providers = (ProviderSet) this.target;
                ValueProvider provider = (ValueProvider) this.argument;
                synchronized (providers) {
                    // While values is null the provider is only kept for later; once values
                    // exists, the provider is resolved at once with get() and its value added
                    // instead.
                    if (providers.values == null) {
                        providers.providers.add(provider);
                    } else {
                        providers.values.add(provider.get());
                    }
                }
                break;
            }
            case 7: {
                ThreadSettings settings = (ThreadSettings) this.target;
                // Priority and policy are set on the current thread before the runnable runs, so
                // they stay in effect on that thread afterwards.
                android.os.Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                Runnable runnable = (Runnable) this.argument;
                runnable.run();
                break;
            }
            case 8: {
                Callable callable = (Callable) this.target;
                TaggedHolder newRequest = (TaggedHolder) this.argument;
                ResultFuture future = (TaskFuture) newRequest.value;
                try {
                    // Either the callable's result or the Exception it throws completes the
                    // future, so anyone waiting on it gets an outcome.
                    future.set(callable.call());
                } catch (Exception e) {
                    future.setException(e);
                }
                break;
            }
            case 9: {
                FlagStore flags = (FlagStore) this.target;
                String key = (String) this.argument;
                Boolean value = false;
                flags.put(key, value);
                break;
            }
            default: {
                ScheduledUpload upload = (ScheduledUpload) this.target;
                CountDownLatch countLatch = (CountDownLatch) this.argument;

                upload.getClass();

                try {
                    TransportHolder transport = upload.transport;
                    DeliveryPriority priority = DeliveryPriority.HIGHEST;

                    // The upload is sent with a context derived from the transport's own, at
                    // HIGHEST priority.
                    SendContext sendContext = ((SendContext) transport.context).withPriority(priority);

                    DeliveryRuntime runtime = DeliveryRuntime.getInstance();
                    runtime.uploader.upload(sendContext, 1);
                } catch (Exception e1) {
                }
                // An exception from the upload is dropped and the latch is counted down in every
                // case, so a thread waiting on it is not left blocked when the upload fails.
                countLatch.countDown();
            }
        }
    }
}
