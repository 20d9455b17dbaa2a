/*
 * Saves the open shopping database in two ways: as a raw file copy placed in an export directory
 * on external storage, or as an XML dump of six tables. The constructor injects dependencies
 * through the application's component and resolves the export directory once, and backupDatabase
 * and exportXml both write there. exportXml clears the shared writer buffer, writes the opening
 * database element, then calls writeTable for each table. writeTable only appends to whatever that
 * buffer already holds, so it must run after the opening element is written.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.dialog.ShoppingDialogs;

import errors.DatabaseClosedException;

import xml.XmlWriter;

import di.ComponentHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

final public class DatabaseBackup {
    public final DatabaseAccess database;
    @Inject public XmlWriter writer;
    @Inject public ShoppingDialogs dialogs;
    public final String exportDirectory;
    @Inject public DatabaseAccess fileCopier;

    public DatabaseBackup(DatabaseAccess databaseAccess) {
        Context context = databaseAccess.application;
        ((ComponentHolder)context).getComponent().inject( this );
        database = databaseAccess;
        File filesDir =
        context.getExternalFilesDir( null );
        if( filesDir != null )
            filesDir = new File(filesDir, "MobileShopper");
        File file = filesDir;
        if( file != null ) {
            file = new File(file, "");
            // If the directory cannot be created, file becomes null, so exportDirectory is set to
            // the empty string rather than to a path that does not exist.
            if( !file.exists() ) file = file.mkdir() ? file : null;
        }

        // Empty when external storage is unavailable.
        exportDirectory = file == null ? "" : file.getAbsolutePath();
    }

    public final void writeTable(String name) {
        writer.output.append("\t<table name='").append( name ).append("'>").append('\n');

        String sql = "select * from " + name;
        SQLiteDatabase db = database.database;
        if( db == null ) throw new DatabaseClosedException();
        Cursor cursor = db.rawQuery( sql, new String[0] );
        // An empty table produces only its opening and closing table tags, with no row elements.
        if( cursor.moveToFirst() ) {
            int columnCount = cursor.getColumnCount();
            do {
                writer.output.append("\t\t<row>\n");
                for(int k = 0; k < columnCount; k++){
                    writer.output.append("\t\t\t<col name='").append(cursor.getColumnName(k)).append("'>")
                            .append(HtmlEscaper.INSTANCE.escape(cursor.getString(k)))
                            .append("</col>\n");
                }
                writer.output.append("\t\t</row>\n");
            } while( cursor.moveToNext() );
        }
        cursor.close();
        writer.output.append("\t</table>\n");
    }

    public final void backupDatabase(boolean useBackupExtension) throws IOException {
        SQLiteDatabase db = database.database;
        File file =
        new File(db == null ? null : db.getPath());

        String fileName = file.getName();
        // String.replace swaps every ".db" in the name, so "shopping_1.db" becomes
        // "shopping_1.bak".
        String backupName = useBackupExtension ? fileName.replace(".db", ".bak") : fileName;
        File backup = new File(exportDirectory + File.separator + backupName);
        backup.createNewFile();
        fileCopier.copyFile(file, backup);
    }

    /**
     * Writes the six tables of the open list as XML into exportDirectory, under the list's file name
     * with ".xml" for ".db" (shopping_X.db is saved as shopping_X.xml). Returns that file.
     */
    public final File exportXml() throws IOException {
        SQLiteDatabase db = database.database;
        if( db == null ) throw new DatabaseClosedException();
        StringBuilder output = writer.output;
        // Clearing the shared buffer keeps the output of an earlier export out of this one.
        output.setLength(0);
        output.append("<database version='").append(db.getVersion()).append("'>\n");
        for(String table : new String[]{"categories", "items", "units", "recipecategories", "recipes", "ingredients"})
            writeTable(table);
        output.append("</database>\n");
        File file = new File(exportDirectory, database.getDatabaseFileName().replace(".db", ".xml"));
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(output.toString().getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }
}
