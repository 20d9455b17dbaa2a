/*
 * Blocks the calling thread until a PendingTask settles or a time limit passes, then turns the
 * task's state into a normal return or an exception. A CompletionListener built from the shared
 * single-thread EXECUTOR and a callback holding a latch is attached to the task; await waits on
 * that latch and reads the task afterwards.
 */
package app.task;

import android.os.Looper;

import app.async.CompletionListener;
import app.async.PendingTask;
import app.callback.DispatchingCallback;
import app.worker.NumberedThreadFactory;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public abstract class TaskAwaiter {

    public static final ExecutorService EXECUTOR;

    static {
        // Single worker thread; tasks rejected after shutdown are dropped.
        AtomicLong atomicLong = new AtomicLong(1);
        NumberedThreadFactory threadFactory = new NumberedThreadFactory(atomicLong);;
        ThreadPoolExecutor.DiscardPolicy ignored = new ThreadPoolExecutor.DiscardPolicy();
        // One core and one maximum thread with an unbounded queue: submitted work runs one item at
        // a time in submission order.
        ExecutorService executor = new ThreadPoolExecutor(
                1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                threadFactory,
                ignored);

        // The wrapper hides the ThreadPoolExecutor, so callers cannot cast it back and reconfigure
        // the pool.
        executor = Executors.unconfigurableExecutorService(executor);

        TimeUnit unit = TimeUnit.SECONDS;
        // At JVM shutdown the hook thread runs ExecutorShutdown on this executor.
        Runtime.getRuntime().addShutdownHook(new Thread(new ExecutorShutdown(executor), "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor"));
        EXECUTOR = executor;
    }

    public static void await(PendingTask task) throws InterruptedException, TimeoutException {
        // Count 1: a single countDown ends the wait early, and only the DispatchingCallback holds
        // this latch. An interrupt during the wait surfaces as InterruptedException.
        final CountDownLatch latch = new CountDownLatch(1);
        ExecutorService executor = EXECUTOR;

        DispatchingCallback continuation = new DispatchingCallback(25, latch);
        PendingTask continuationTask = new PendingTask();
        CompletionListener reusedContinuation = new CompletionListener(executor, continuation, continuationTask, 0);

        // The listener is added before notifyListeners is called, so that call already sees it.
        task.listeners.add(reusedContinuation);
        task.notifyListeners();

        // The main thread waits for a shorter time than other threads.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            latch.await(3000, TimeUnit.MILLISECONDS);
        } else {
            latch.await(4000, TimeUnit.MILLISECONDS);
        }

        // The outcome is read from the task, not from the latch. Example: a task still running
        // after 3000 ms on the main thread is neither successful, canceled nor complete, so
        // TimeoutException is thrown; a failed task gives IllegalStateException wrapping its
        // exception.
        if (task.isSuccessful()) {
            task.getResult();
        } else {
            if (task.canceled) {
                throw new CancellationException("Task is already canceled");
            }

            if (task.isComplete()) {
                throw new IllegalStateException(task.getException());
            }

            throw new TimeoutException();
        }
    }
}
