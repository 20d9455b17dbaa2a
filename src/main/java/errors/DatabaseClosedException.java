package errors;

/** Thrown when the list database is not open, or a change did not touch the one row it meant. */
public class DatabaseClosedException extends RuntimeException {
}
