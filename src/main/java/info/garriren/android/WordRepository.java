package info.garriren.android;

import android.database.Cursor;

public class WordRepository {
    private final DictionaryDb db;

    public WordRepository(DictionaryDb db) {
        this.db = db;
    }

    // The meaning stored for the word, or "" when the word is not in the dictionary.
    public String getMeaning(String word) {
        try (Cursor c = db.database.rawQuery("SELECT meaning FROM words WHERE word = ?", new String[]{word})) {
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }
}
