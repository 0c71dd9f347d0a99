package info.garriren.android;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class HistoryStore {
    private final DbHelper helper;

    public HistoryStore(DbHelper helper) {
        this.helper = helper;
    }

    public void addHistory(String word, String meaning, String date) {
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("meaning", meaning);
        values.put("date", date);
        helper.getWritableDatabase().insert("history", null, values);
    }

    public boolean isBookmarked(String word) {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "bookmarks", "word = ?",
                new String[]{word}) > 0;
    }

    public void addBookmark(String word, String meaning) {
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("meaning", meaning);
        helper.getWritableDatabase().insertWithOnConflict("bookmarks", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeBookmark(String word) {
        helper.getWritableDatabase().delete("bookmarks", "word = ?", new String[]{word});
    }
}
