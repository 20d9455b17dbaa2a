/*
 * Creates a new shopping list database named after the typed name, and refuses a name whose file
 * already exists. When the chosen list type equals defaultName, a CreateListTask builds the list:
 * its work runs on the io scheduler and its result is delivered on the main thread. Any other type
 * is filled by ImportListTask from an XML file chosen by that type.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.db.DatabaseAccess;
import app.maintenance.CreateListTask;
import app.maintenance.ImportListTask;
import app.maintenance.TaskObserver;
import app.task.TaskAction;
import app.ui.ShopperHandler;

import com.brivelio.mobileshopper2.MobileShopper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

/**
 * Listener that creates a new shopping list with the entered name.
 */
public final class ShoppingListSaveListener implements DialogInterface.OnClickListener {
   public final ShoppingDialogs owner;
   public final EditText nameInput;
   public final Spinner typeSpinner;
   public final AppCompatActivity activity;
   public final String defaultName;

   public ShoppingListSaveListener(ShoppingDialogs owner, EditText nameInput, Spinner typeSpinner, AppCompatActivity activity, String defaultName) {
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
      AppCompatActivity activity = this.activity;
      String defaultName = this.defaultName;
      // Example: "Party" gives shopping_Party.db, and an empty name gives shopping_.db.
      String fileName = "shopping_" + nameInput.getText().toString() + ".db";
      // The selected type is cast to String, so the spinner items must be strings.
      String selectedType = (String) typeSpinner.getItemAtPosition(typeSpinner.getSelectedItemPosition());
      if (!DatabaseAccess.listDatabases(activity).contains(fileName)) {
         if (selectedType.equals(defaultName)) {
            DatabaseAccess database = owner.database;
            ShopperHandler handler = MobileShopper.handler;
            // Holding the class lock while the static observer is set and then read back to
            // subscribe keeps those two steps together for any code that locks the same class.
            synchronized (CreateListTask.class) {
               CreateListTask task = new CreateListTask(database, owner, fileName, activity, handler);
               CreateListTask.observer = new TaskObserver(0, task);
               TaskAction action = new TaskAction(1, task);
               // The callable built from the task runs on the io scheduler, and its string result
               // is observed on the main thread.
               Observable<String> source = Observable.fromCallable(action);
               Scheduler scheduler = Schedulers.io();
               Objects.requireNonNull(scheduler, "scheduler is null");
               Observable<String> subscribed = source.subscribeOn(scheduler);
               Scheduler mainScheduler = AndroidSchedulers.mainThread();
               if (mainScheduler == null) {
                  throw new NullPointerException("scheduler == null");
               }

               Observable<String> observed = subscribed.observeOn(mainScheduler);
               TaskObserver observer = CreateListTask.observer;
               observed.subscribe(observer);
               task.disposables.add(observer);
            }
            return;
         }

         // Example: type "Default" reads shopping_Groceries.xml, and type "Party" reads
         // shopping_Party.xml.
         String xmlName = "shopping_" + ("Default".equals(selectedType) ? "Groceries" : selectedType) + ".xml";
         owner.database.prepareForImport();
         ImportListTask.start(owner.database, owner, fileName, xmlName, activity, MobileShopper.handler, 1);
         return;
      }

      // Reached only when the file already exists, so nothing is created.
      ShoppingDialogs.showSnackbar(activity, activity.getString(2131886600));
   }
}
