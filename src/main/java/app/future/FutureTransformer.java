package app.future;

/**
 * Receives the {@link FutureHolder} of a future and returns an object.
 */
public interface FutureTransformer {
    /**
     * The input holder can complete the future through setException.
     */
    Object apply(FutureHolder input);
}
