/*
 * Shows one dictionary entry named by the "eng" intent extra and records each visit in a history
 * store. onCreate sets up the same optional banner ad as the upgrade screen and reads the meaning
 * through a WordRepository over DictionaryDb. For a compound entry, it follows the word before "|"
 * one level. Only the first "@"-separated segment is displayed. The options menu offers either add
 * or remove bookmark depending on the stored state. Each change calls invalidateOptionsMenu so
 * onCreateOptionsMenu rebuilds the menu.
 */
package info.garriren.android;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import info.drug.bluebook.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Word extends androidx.appcompat.app.AppCompatActivity {

    private boolean isCompound;
    /**
     * Segments of meaning split on "@"; only index 0 is displayed.
     */
    private String[] meanings;
    private String engWord;
    private Toolbar toolbar ;
    private String rawMeaning;
    private String meaning;
    /**
     * Set only for compound entries; index 0 is the referenced word.
     */
    private String[] meaningParts;
    private WordRepository dictionary;
    private HistoryStore bookmarks;
    private FrameLayout adContainer;
    private AdView adView;

    private com.google.android.gms.ads.AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_alone);
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        boolean adsDisabled = settings.getBoolean("isAdsDisabled", false);

        adContainer = findViewById(R.id.adView);


        if (adsDisabled) {
            adContainer.setVisibility(View.GONE);
        } else {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.ad_id));
            adContainer.addView(adView);
            loadAd();
        }


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The activity must be started with extras holding an "eng" string; getExtras() is
        // dereferenced directly.
        engWord = getIntent().getExtras().getString("eng");
        TextView englWord = findViewById(R.id.englone);

        TextView banglWord = findViewById(R.id.banglone);
        DictionaryDb db = new DictionaryDb(getBaseContext());
        db.open();
        dictionary = new WordRepository(db);
        rawMeaning = dictionary.getMeaning(engWord);
        // A compound entry refers to another word before the "|"
        if (rawMeaning.contains("|")){
            // A limit of -1 keeps trailing empty strings, so "run|" gives ["run", ""] and index 0
            // always exists.
            meaningParts = rawMeaning.split("\\|", -1);
            // The resolved meaning is not checked for "|" again, so only one level is followed.
            meaning = dictionary.getMeaning(meaningParts[0]);
            isCompound = true;
        } else {
            meaning = rawMeaning;
        }
        // The lookups are done; the dictionary is not read again on this screen.
        db.database.close();

        // A compound entry shows the referenced word as plain text; otherwise the extra is
        // rendered as HTML.
        englWord.setText((isCompound? meaningParts[0] : Html.fromHtml(engWord)));
        // "a@b@c" gives ["a", "b", "c"], and a meaning without "@" gives a one-element array.
        meanings = meaning.split("@", -1);
        banglWord.setText(Html.fromHtml(meanings[0]));
// Initialize the bookmark database
        final DbHelper dbmark = new DbHelper(this.getBaseContext());
        bookmarks = new HistoryStore(dbmark);
        final Calendar c = Calendar.getInstance();
        // A zero-padded, 24-hour pattern whose strings sort in time order as text.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        // Every opening of the screen adds an entry. It stores the resolved meaning, which for a
        // compound entry is the referenced word's meaning, under the original word.
        bookmarks.addHistory(engWord, meaning, formattedDate);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.word, menu);
        MenuItem delete = menu.findItem(R.id.deletebook);
        MenuItem add = menu.findItem(R.id.addbook);
        // Exactly one of the two items stays visible, matching the current bookmark state.
        if (bookmarks.isBookmarked(engWord)){
            add.setVisible(false);
        } else {
            delete.setVisible(false);
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == R.id.addbook) {
           // The bookmark stores the resolved meaning, the same text used for history.
           bookmarks.addBookmark(engWord, meaning);
            // Forces onCreateOptionsMenu to run again so the remove item replaces the add item.
            invalidateOptionsMenu();
           Toast.makeText(getBaseContext(), getString(R.string.bookmark_added), Toast.LENGTH_SHORT).show();
        } else if (item.getItemId() == R.id.deletebook){
            bookmarks.removeBookmark(engWord);
            invalidateOptionsMenu();
            Toast.makeText(getBaseContext(), getString(R.string.bookmark_removed), Toast.LENGTH_SHORT).show();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Handled items still fall through to the superclass, and its return value is passed on.
        return super.onOptionsItemSelected(item);

    }
}
