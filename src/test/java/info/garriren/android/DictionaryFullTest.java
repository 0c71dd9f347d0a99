package info.garriren.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import info.drug.bluebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DictionaryFullTest {

    static DictionaryFull launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DictionaryFull.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(DictionaryFull.class, start).setup().get();
    }

    @Test
    public void searchListsMatchesAndOpensWord() {
        DictionaryFull activity = launch();
        ((TextView) activity.findViewById(R.id.search)).setText("পানি");
        ListView list = activity.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("water", ((TextView) row.findViewById(R.id.english)).getText().toString());
        Spanned meaning = (Spanned) ((TextView) row.findViewById(R.id.bangla)).getText();
        ForegroundColorSpan[] red = meaning.getSpans(0, meaning.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals(0xFFFF0000, red[0].getForegroundColor());
        assertEquals("পানি", meaning.subSequence(meaning.getSpanStart(red[0]), meaning.getSpanEnd(red[0])).toString());

        row.findViewById(R.id.word_result).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Word.class.getName(), next.getComponent().getClassName());
        assertEquals("water", next.getStringExtra("eng"));
    }

    @Test
    public void rowsMarkQueryAsTypedAndRebindRecycledViews() {
        DictionaryFull activity = launch();
        ((TextView) activity.findViewById(R.id.search)).setText("(");
        ListView list = activity.findViewById(R.id.list);
        WordListAdapter adapter = (WordListAdapter) list.getAdapter();
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, list);
        Spanned meaning = (Spanned) ((TextView) row.findViewById(R.id.bangla)).getText();
        assertEquals("চা (পানীয়)", meaning.toString());
        ForegroundColorSpan[] red = meaning.getSpans(0, meaning.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals("(", meaning.subSequence(meaning.getSpanStart(red[0]), meaning.getSpanEnd(red[0])).toString());

        // A recycled row bound to an entry with an empty first sense keeps nothing of "tea".
        adapter.setWords(Arrays.asList(new Word2("milk", "milk@")));
        row = adapter.getView(0, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.english)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.bangla)).getText().toString());
    }

    @Test
    public void searchBoxClearsAndSizesSuggestions() {
        MyEditText box = launch().findViewById(R.id.search);
        box.setText("a");
        assertNotNull(box.getCompoundDrawables()[2]);
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getWidth() - 2, 5, 0));
        assertEquals("", box.getText().toString());
        assertNull(box.getCompoundDrawables()[2]);

        // The window as a device shows it: visible and focused, which the suggestions need.
        box.getViewRootImpl().windowFocusChanged(true);
        box.getViewRootImpl().dispatchAppVisibility(true);
        ShadowLooper.idleMainLooper();
        box.setText("b");
        ShadowLooper.idleMainLooper();
        assertTrue(box.isPopupShowing());
        Rect visible = new Rect();
        box.getWindowVisibleDisplayFrame(visible);
        int[] at = new int[2];
        box.getLocationOnScreen(at);
        assertTrue(box.getDropDownHeight() > 0);
        assertTrue(at[1] + box.getHeight() + box.getDropDownHeight() <= visible.bottom);
    }

    @Test
    public void unopenedDatabaseShowsSorryAndExit() {
        DictionaryFull activity = launch();
        ListView list = activity.findViewById(R.id.list);
        ((WordListAdapter) list.getAdapter()).setWords(new FullWordRepository(new DictionaryDb(activity)).search("a"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sorry!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
