package app.dialog;

/**
 * A list row's tag: its position in the cursor and its _id. Both fields are final, so an instance
 * never changes.
 */
public final class RowTag {
   public final int position;
   public final long id;

   public RowTag(int position, long id) {
      this.position = position;
      this.id = id;
   }
}
