/*
 * Rebuilds a shopping database file either by copying a binary backup over it or by parsing an XML
 * dump. restoreDatabase finds the backup through the dialogs helper, copies it onto databasePath,
 * and reads the stored schema version. importXml streams the XML with a pull parser, reading from
 * a bundled asset when sourceDirectory is null and from an external file otherwise. It creates
 * each table as its element opens, collects column values into one ContentValues per row, and
 * inserts that row when the row element closes. putTypedValue converts each column's text to the
 * SQLite type declared by the matching create statement.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.dialog.ShoppingDialogs;

import di.ComponentHolder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;

import javax.inject.Inject;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class DatabaseImporter {
    @Inject public ShoppingDialogs dialogs;
    @Inject public DatabaseAccess fileCopier;
    /**
     * databasePath is the target file that both restoreDatabase and importXml write; a null
     * sourceDirectory makes importXml read from the app's assets.
     */
    public final String databasePath;
    public final String sourceDirectory;
    public final String fileName;
    public final Context context;

    public DatabaseImporter(Context c, String myDatabasePath, String sourceDir, String inputFile) {
        ((ComponentHolder)(context = c)).getComponent().inject( this );
        databasePath = myDatabasePath;
        sourceDirectory = sourceDir;
        fileName = inputFile;
    }

    /**
     * Numeric columns are parsed, and any parse failure, including null text, stores 0 (0F for
     * real columns) instead of failing. Every other column of a known table is stored as the raw
     * string. A table name outside the six known ones throws IllegalStateException; importXml
     * reaches this when a col element belongs to an unknown table or to no table at all.
     */
    public static void putTypedValue(String table, String column, String value, ContentValues contentValues) {
        if( "categories".equals(table) ) {
            if( "sortorder".equals(column) ) {
                try {
                    // Example: "3" stores the integer 3, while "3.5" or "" lands in the catch and
                    // stores 0.
                    contentValues.put(column, Integer.valueOf(value));
                } catch (Exception e) {
                    contentValues.put(column, 0);
                }
            } else
                contentValues.put(column, value);

        } else if( "items".equals(table) ) {
            if( "needed"          .equals(column)
              || "units"          .equals(column)
              || "in_cart"        .equals(column)
              || "units_stocked"  .equals(column) ) {
                try {
                    contentValues.put(column, Integer.valueOf(value));
                } catch (Exception e) {
                    contentValues.put(column, 0);
                }

            } else if( "quantity"          .equals(column)

              || "price"           .equals(column)
              || "quantity_stocked".equals(column) ) {
                try {
                    // Real columns accept decimal text: "2.5" stores 2.5F, while "abc" stores 0F.
                    contentValues.put(column, Float.valueOf(value));
                } catch (Exception e) {
                    contentValues.put(column, 0F);
                }

            } else
                contentValues.put(column, value);

        } else if( "units".equals(table) ) {
            if( "sortorder".equals(column)
              || "mapping".equals(column) ) {
                try {
                    contentValues.put(column, Integer.valueOf(value));
                } catch (Exception e) {
                    contentValues.put(column, 0);
                }

            } else
                contentValues.put(column, value);

        } else if( "recipes".equals(table) ) {
            if( "yield".equals(column)
              || "needed".equals(column) ) {
                try {
                    contentValues.put(column, Integer.valueOf(value));
                } catch (Exception e) {
                    contentValues.put(column, 0);
                }

            } else
                contentValues.put(column, value);

        } else if( "ingredients".equals(table) ) {
            if( "units".equals(column)
              || "is_staple".equals(column) ) {
                try {
                    contentValues.put(column, Integer.valueOf(value));
                } catch (Exception e) {
                    contentValues.put(column, 0);
                }
            } else if( "quantity".equals(column) ) {
                try {
                    contentValues.put(column, Float.valueOf(value));
                } catch ( Exception e) {
                    contentValues.put(column, 0F);
                }
            } else
                contentValues.put(column, value);

        } else if( "recipecategories".equals(table) ) {
            if( "sortorder".equals(column) ) {
                try {
                    contentValues.put(column, Integer.valueOf(value));
                } catch ( Exception e) {
                    contentValues.put(column, 0);
                }
            } else
                contentValues.put(column, value);

        } else
            throw new IllegalStateException();
    }

    /**
     * addBackExtension looks for the ".bak" name that DatabaseBackup.backupDatabase(true) writes;
     * false expects the backup to carry the database's own file name. A missing backup raises
     * FileNotFoundException before anything is overwritten.
     */
    public final int restoreDatabase(boolean addBackExtension) throws IOException {
        File file = new File(databasePath);
        String backupName = file.getName();
        if( addBackExtension ) backupName = backupName.replace(".db", ".bak");
        File backup =
        dialogs.findExternalFile( context, sourceDirectory + File.separator + backupName );
        if( backup == null ) throw new FileNotFoundException( backupName );

        fileCopier.copyFile( backup, file );
        // The copied file is opened only to read its version number, then closed right away.
        SQLiteDatabase database =
        SQLiteDatabase.openOrCreateDatabase(databasePath, null);
        int versionCode =
        database.getVersion();
        database.close();
        // Versions below 15 are raised to 15: a stored version of 0 returns 15, while 20 returns
        // 20.
        return Math.max(versionCode, 15);
    }

    public final int importXml() throws IOException, XmlPullParserException {
        InputStreamReader inputStream;
        // With no source directory the file comes from the app's "sources" asset folder; for
        // example, fileName "list.xml" opens "sources/list.xml".
        if( sourceDirectory == null )
            inputStream = new InputStreamReader( context.getAssets().open("sources" + File.separator + fileName) );
        else {
            File file = dialogs.findExternalFile( context, sourceDirectory + File.separator + fileName );
            if( file == null ) throw new FileNotFoundException( fileName );
            inputStream = new InputStreamReader( new BufferedInputStream( Files.newInputStream( file.toPath() ) ) );
        }

        XmlPullParser xmlPullParser =
        XmlPullParserFactory.newInstance().newPullParser();
        // 15 is returned when the document has no database element or that element has no version
        // attribute.
        int versionCode = 15;

        SQLiteDatabase database   = null;
        String        charData    = null;
        String        rootNode    = "";
        String        fieldName   = null;
        String        currentTable= null;
        // One ContentValues instance is reused for every row and is cleared after each insert.
        ContentValues values      = new ContentValues();

        try {
            xmlPullParser.setInput(inputStream);

            // State carried across events: rootNode and charData come from the latest tag and
            // text, fieldName holds the open col's name, and currentTable holds the open table's
            // name.
            for(int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; ) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        rootNode = xmlPullParser.getName();
                        // Resetting charData to "" matters because an empty col element produces
                        // no TEXT event; the value then stays an empty string rather than null,
                        // and the check at the col end tag still passes.
                        charData = "";
                        if( "database".equals(rootNode) ) {
                            database =
                            SQLiteDatabase.openOrCreateDatabase(databasePath, null);
                            String versionAttribute = xmlPullParser.getAttributeValue(null, "version");
                            // The version attribute becomes the new file's user version; a
                            // non-numeric value throws NumberFormatException and aborts the import
                            // through the catch block.
                            versionCode = versionAttribute == null ? 15 : Integer.parseInt(versionAttribute);
                            database.setVersion( versionCode );

                        } else if( rootNode.equals("table") ) {
                            if( database != null ) {
                                currentTable = xmlPullParser.getAttributeValue(null, "name");
                                // Each table is inserted inside its own transaction, begun here
                                // and committed at the matching end tag, so that table's rows are
                                // written together. A plain create table throws an SQLException if
                                // the table already exists, which ends the import. A table name
                                // other than the six creates nothing, and any col inside it later
                                // makes putTypedValue throw.
                                database.beginTransaction();
                                if( "categories".equals(currentTable) )
                                    database.execSQL("create table categories (_id integer primary key autoincrement, name text not null, id text not null, sortorder integer, unique (name) );");
                                else if( "items".equals(currentTable) )
                                    database.execSQL("create table items (_id integer primary key autoincrement, name text not null, category_name text not null, needed integer, quantity real, units integer, price real, in_cart integer, quantity_stocked real default 0, units_stocked integer default 0, info text default \"\", unique (name, category_name));");
                                else if( "units".equals(currentTable) )
                                    database.execSQL("create table units (_id integer primary key autoincrement, name text not null, sortorder integer, mapping integer default -1, unique (name));");
                                else if( "recipes".equals(currentTable) )
                                    database.execSQL("create table recipes (_id integer primary key autoincrement, name text not null, category_name text not null, yield integer, needed integer, unique (name));");
                                else if( "ingredients".equals(currentTable) )
                                    database.execSQL("create table ingredients (_id integer primary key autoincrement, recipe_name text not null, name text not null, category_name text not null, quantity real, units integer, is_staple integer, unique (recipe_name, name, category_name));");
                                else if( "recipecategories".equals(currentTable) )
                                    database.execSQL("create table recipecategories (_id integer primary key autoincrement, name text not null, sortorder integer, unique (name));");
                            } else
                                throw new IllegalStateException();

                        } else if( rootNode.equals("row") ) {
                            if( database == null )
                                throw new IllegalStateException();

                        } else if( rootNode.equals("col") ) {
                            if( database != null )
                                fieldName = xmlPullParser.getAttributeValue(null, "name");
                            else
                                throw new IllegalStateException();
                        }
                        break;

                    // charData keeps the text of the most recent TEXT event, which the next col
                    // end tag consumes.
                    case XmlPullParser.TEXT  : charData = xmlPullParser.getText (); break;

                    case XmlPullParser.END_TAG:
                        switch( xmlPullParser.getName() ) {
                            case "col":
                                if( database != null && fieldName != null && charData != null ) {
                                    // Each col removes any _id collected earlier in the row, so an
                                    // exported _id survives only if it is the row's last column.
                                    // When _id comes first, as in the created tables, the inserted
                                    // rows get new autoincrement keys.
                                    values.remove("_id");
                                    putTypedValue(currentTable, fieldName, charData, values);
                                    // Clearing fieldName and charData makes a second col end tag
                                    // without a new start tag fail the check.
                                    fieldName = null;
                                    charData  = null;
                                } else
                                    throw new IllegalStateException();
                                break;
                            case "row":
                                if( database != null && currentTable != null ) {
                                    // insert returns -1 instead of throwing on a constraint
                                    // conflict, so a row that breaks a unique constraint is
                                    // skipped and the import goes on.
                                    database.insert(currentTable, null, values);
                                    values.clear();
                                } else
                                    throw new IllegalStateException();
                                break;

                            case "table":
                                if( database != null ) {
                                    // Marking success before endTransaction commits this table's
                                    // rows; without it, endTransaction would roll them back.
                                    database.setTransactionSuccessful();
                                    database.endTransaction();
                                    currentTable = null;
                                } else
                                    throw new IllegalStateException();
                                break;

                            case "database":
                                // Setting database to null after closing makes any later table,
                                // row or col element throw.
                                if( database != null ) database.close();
                                database = null;
                                break;
                            default:
                        }
                }
                eventType = xmlPullParser.next();
            }

            inputStream.close();
            // A document that ends inside a table leaves a transaction open; ending it without
            // setTransactionSuccessful rolls back that table's rows.
            if( database != null && database.inTransaction() )
                database.endTransaction();
            return versionCode;

        } catch(Throwable t) {
            inputStream.close();
            if( database != null && database.inTransaction() )
                database.endTransaction();
            if( database != null ) database.close();
            throw t;
        }
    }
}
