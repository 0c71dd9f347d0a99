package info.garriren.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * The pre-built dictionary shipped in the assets: a table "words" of word and meaning.
 */
public class DictionaryDb {
    private static final String NAME = "dictionary.db";
    private final Context context;
    // Stays null when the pre-built database could not be copied or opened.
    SQLiteDatabase database;

    public DictionaryDb(Context context) {
        this.context = context;
    }

    // Copies the database from the assets on first use, then opens it.
    public void open() {
        File file = context.getDatabasePath(NAME);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try (InputStream in = context.getAssets().open(NAME)) {
                    Files.copy(in, file.toPath());
                }
            }
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (IOException | SQLiteException e) {
            database = null;
        }
    }
}
