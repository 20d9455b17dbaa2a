package app.dialog;

/**
 * Pairs a row id with a timestamp. Both fields are final, so an instance never changes.
 */
public final class IdTimestamp {
   public final int rowId;
   public final long timestamp;

   public IdTimestamp(int rowId, long timestamp) {
      this.rowId = rowId;
      this.timestamp = timestamp;
   }
}
