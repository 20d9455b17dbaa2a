/*
 * DbTarget whose type code is passed straight through from the caller.
 */
package app.dialog;

public final class IdDbTarget extends DbTarget {
   public IdDbTarget(int type) {
      super(type);
   }
}
