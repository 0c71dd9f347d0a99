package info.garriren.android;

import static org.junit.Assert.*;

import android.content.Intent;
import android.database.Cursor;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import info.drug.bluebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WordTest {

    static Word open(String eng) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Word.class).putExtra("eng", eng);
        return Robolectric.buildActivity(Word.class, intent).setup().get();
    }

    static String text(Word word, int id) {
        return ((TextView) word.findViewById(id)).getText().toString();
    }

    @Test
    public void showsWordAndFirstSense() {
        Word apple = open("apple");
        assertEquals("apple", text(apple, R.id.englone));
        assertEquals("আপেল", text(apple, R.id.banglone));

        Word ran = open("ran");
        assertEquals("run", text(ran, R.id.englone));
        assertEquals("দৌড়ানো", text(ran, R.id.banglone));
    }

    @Test
    public void openingAddsHistoryRow() {
        open("ran");
        try (Cursor c = new DbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT word, meaning, date FROM history", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("ran", c.getString(0));
            assertEquals("দৌড়ানো@ছোটা", c.getString(1));
            assertTrue(c.getString(2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void bookmarkRoundTrip() {
        Word book = open("book");
        Menu menu = ((Toolbar) book.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.addbook).isVisible());
        assertFalse(menu.findItem(R.id.deletebook).isVisible());

        menu.performIdentifierAction(R.id.addbook, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(book.getString(R.string.bookmark_added), ShadowToast.getTextOfLatestToast());
        assertTrue(new HistoryStore(new DbHelper(book)).isBookmarked("book"));
        assertFalse(menu.findItem(R.id.addbook).isVisible());
        assertTrue(menu.findItem(R.id.deletebook).isVisible());

        menu.performIdentifierAction(R.id.deletebook, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(book.getString(R.string.bookmark_removed), ShadowToast.getTextOfLatestToast());
        assertFalse(new HistoryStore(new DbHelper(book)).isBookmarked("book"));
        assertTrue(menu.findItem(R.id.addbook).isVisible());
    }
}
