package app.future;

import java.util.concurrent.Executor;

import app.callbacks.Callback;

/**
 * A node in the linked list of listeners of a future, holding a listener and the executor it runs on.
 */
public final class ListenerNode {

  /**
   * A shared node with no listener and no executor.
   */
  public static final ListenerNode EMPTY = new ListenerNode(null, null);

  public final Callback listener;
  public final Executor executor;

  /**
   * The only field that can change after construction.
   */
  public ListenerNode next;

  public ListenerNode(Callback listener, Executor executor) {
    this.listener = listener;
    this.executor = executor;
  }
}
