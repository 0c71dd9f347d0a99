/*
 * Feeds a list view with dictionary entries, binding each into a word_full row that shows the
 * entry's English text and the second '@'-separated field of its combined string, with the last
 * search query shown in red. setWords swaps in a new list and refreshes the view, or, given null,
 * shows a dialog whose only button finishes the activity. Tapping a row opens the Word activity
 * with that entry's English and combined strings as extras.
 */
package info.garriren.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.drug.bluebook.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordListAdapter extends BaseAdapter { 
	private Activity activity; 
	private LayoutInflater inflater; 
	private List<Word2> words;
    public String currentMeaning;
	        
	public WordListAdapter(Activity activity, FullWordRepository repository) { 
	 this.activity = activity; 
	 inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 // Starts empty so getCount returns 0 until setWords supplies data.
	 this.words = new ArrayList<Word2>();
	} 
	
	public void setWords(List<Word2> words) {
		// A null list means the pre-built database could not be loaded
		if (words == null) {
			// The current list is left as it was; the dialog's button is the only action, and it
			// closes the activity.
			new AlertDialog.Builder(this.activity)
				.setTitle("Sorry!")
				.setMessage("Your phone doesn't support pre-built database")
				.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						WordListAdapter.this.activity.finish();
					}
				}
			).create().show();
		}
		else {
			this.words = words;
			this.notifyDataSetChanged();
		}
	}

	@Override 
	public int getCount() { return words.size(); } 
	 
	@Override 
	public Object getItem(int location) { return words.get(location); } 
	 
	@Override 
	public long getItemId(int position) { return position; } 
	 
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) { 
		
		final Word2 w = words.get(position);
	    // A recycled row is reused as is, so every view in it must be reset below.
	    if(convertView==null) convertView	=	inflater.inflate(R.layout.word_full, null);
	    LinearLayout wordResult	= convertView.findViewById(R.id.word_result);
		final TextView english	= convertView.findViewById(R.id.english);
		final TextView bangla	= convertView.findViewById(R.id.bangla); 
		
		// Limit -1 keeps trailing empty fields, so "x@" gives ["x", ""] and the row is shown
		// blank.
		final String[] bdic = w.combined.split("@", -1);
		
		// Highlight the last searched query inside the meaning
		if (!TextUtils.isEmpty(bdic[1])) {
			english.setText(Html.fromHtml(w.english));
			// lastQuery is matched as plain text, ignoring case, but matches are replaced with the
			// query's own casing; currentMeaning ends up holding whichever row was bound last.
			bangla.setText(Html.fromHtml(this.currentMeaning = bdic[1].replaceAll("(?i)"+Pattern.quote(DictionaryFull.lastQuery), "<font color='red'>"+Matcher.quoteReplacement(DictionaryFull.lastQuery)+"</font>")));
		} else {
			english.setText("");
			bangla.setText("");
		}
		
		// The listener is set again on each bind so a recycled row opens the entry it now shows.
		wordResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, Word.class);
				intent.putExtra("eng", w.english);
				intent.putExtra("bang", w.combined);
				activity.startActivity(intent);
			}
		});

		return convertView;
	} 
}
