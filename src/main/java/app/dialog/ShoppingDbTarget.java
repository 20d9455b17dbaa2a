/*
 * DbTarget of type 1 that names a shopping database file. The name must start with "shopping_" and
 * end with ".db", or IllegalArgumentException is thrown. For example, "shopping_home.db" passes
 * and "home.db" fails. A name that passes both checks is then given to
 * DatabaseAccess.validateDbName.
 */
package app.dialog;

import app.db.DatabaseAccess;

public final class ShoppingDbTarget extends DbTarget {
   public final String dbName;

   public ShoppingDbTarget(DatabaseAccess database, String dbName) {
      super(1);
      if (!dbName.startsWith("shopping_")) {
         throw new IllegalArgumentException();
      } else if (!dbName.endsWith(".db")) {
         throw new IllegalArgumentException();
      } else {
         this.dbName = dbName;
         DatabaseAccess.validateDbName(dbName);
      }
   }
}
