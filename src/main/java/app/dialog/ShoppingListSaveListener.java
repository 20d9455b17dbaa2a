package app.dialog;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import app.db.DatabaseAccess;
import app.maintenance.CreateListTask;
import app.maintenance.ImportListTask;
import app.maintenance.TaskObserver;
import app.task.TaskAction;
import app.ui.ShopperHandler;

import com.brivelio.mobileshopper2.MobileShopper;

/**
 * Listener that creates a new shopping list with the entered name.
 */
public final class ShoppingListSaveListener implements DialogInterface.OnClickListener {
   public final ShoppingDialogs owner;
   public final EditText nameInput;
   public final Spinner typeSpinner;
   public final g.j_2 activity;
   public final String defaultName;

   public ShoppingListSaveListener(ShoppingDialogs owner, EditText nameInput, Spinner typeSpinner, g.j_2 activity, String defaultName) {
      this.owner = owner;
      this.nameInput = nameInput;
      this.typeSpinner = typeSpinner;
      this.activity = activity;
      this.defaultName = defaultName;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ShoppingDialogs owner = this.owner;
      EditText nameInput = this.nameInput;
      Spinner typeSpinner = this.typeSpinner;
      g.j_2 activity = this.activity;
      String defaultName = this.defaultName;
      // The list name maps straight to a database file name, so "Weekly" becomes
      // "shopping_Weekly.db". An existing file with that name is refused with a snackbar.
      String fileName = "shopping_" + nameInput.getText().toString() + ".db";
      String selectedType = (String) typeSpinner.getItemAtPosition(typeSpinner.getSelectedItemPosition());
      if (!DatabaseAccess.listDatabaseFiles(activity).contains(fileName)) {
         // The default type creates an empty list. Any other type imports a bundled XML list
         // instead.
         if (selectedType.equals(defaultName)) {
            DatabaseAccess database = owner.database;
            ShopperHandler handler = MobileShopper.shopperHandler;
            // Locks on the class because the static CreateListTask.observer is assigned and then
            // read back below. Two clicks at once could otherwise swap observers.
            synchronized (CreateListTask.class) {
               CreateListTask task = new CreateListTask(database, owner, fileName, activity, handler);
               CreateListTask.observer = new TaskObserver(0, task);
               TaskAction action = new TaskAction(1, task);
               C3.b_2 source = new C3.b_2(action);
               v3.f_2 scheduler = I3.f_2.a_3;
               A3.b_2.a(scheduler, "scheduler is null");
               v3.b_2 subscribed = new C3.h(source, scheduler);
               w3.e mainScheduler = w3.b_2.a;
               if (mainScheduler == null) {
                  throw new NullPointerException("scheduler == null");
               }

               // Results are delivered on mainScheduler. A null scheduler fails fast rather than
               // subscribing without one.
               v3.b_2 observed = subscribed.a(mainScheduler);
               TaskObserver observer = CreateListTask.observer;
               observed.b(observer);
               ((x3.a_2) task.disposables).b(observer);
            }
            return;
         }

         // "Default" imports "shopping_Groceries.xml". Any other type imports
         // "shopping_<type>.xml".
         String xmlName = D.e.o("shopping_", "Default".equals(selectedType) ? "Groceries" : selectedType, ".xml");
         // The database is prepared before the import task starts.
         owner.database.prepareForImport();
         ImportListTask.start(owner.database, owner, fileName, xmlName, activity, MobileShopper.shopperHandler, 1);
         return;
      }

      ShoppingDialogs.showSnackbar(activity, activity.getString(2131886600));
   }
}
