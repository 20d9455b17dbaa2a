/*
 * Base for database targets; it holds a type code fixed by each subclass.
 */
package app.dialog;

public abstract class DbTarget {
   public final int type;

   public DbTarget(int type) {
      this.type = type;
   }
}
