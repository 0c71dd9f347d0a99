package info.garriren.android;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FullWordRepository {
    private final DictionaryDb db;

    public FullWordRepository(DictionaryDb db) {
        this.db = db;
    }

    // The entries whose word or meaning holds the query; null when the database could not be opened.
    public List<Word2> search(String query) {
        if (db.database == null) {
            return null;
        }
        String like = "%" + query + "%";
        List<Word2> words = new ArrayList<Word2>();
        try (Cursor c = db.database.rawQuery(
                "SELECT word, meaning FROM words WHERE word LIKE ? OR meaning LIKE ? ORDER BY word",
                new String[]{like, like})) {
            while (c.moveToNext()) {
                words.add(new Word2(c.getString(0), c.getString(0) + "@" + c.getString(1)));
            }
        }
        return words;
    }
}
