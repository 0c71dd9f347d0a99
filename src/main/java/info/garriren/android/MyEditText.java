/*
 * Extends the auto-complete text box with a clear icon in the right compound drawable slot, shown
 * only while the box holds text. A text watcher refreshes the icon on every change, and a touch
 * listener empties the box when a finger lifts over the icon. All three constructors run
 * initialize(), which also requests focus and sets a one-character suggestion threshold. Back and
 * dropdown sizing are handled by overrides of the platform hooks.
 */
package info.garriren.android;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import info.drug.bluebook.R;

public class MyEditText extends androidx.appcompat.widget.AppCompatAutoCompleteTextView {

    /**
     * Field initializers run after the superclass constructor returns and before the constructor
     * body, so the icon is loaded before initialize() touches it.
     */
    private Drawable clearIcon = getResources().getDrawable(R.drawable.ximage);

    public MyEditText(Context context) {
        super(context);
        initialize();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();

    }


    /**
     * Only index 2, the right slot, changes; left, top and bottom drawables are passed back
     * unchanged. setCompoundDrawables uses the bounds set in initialize().
     */
    void updateClearButton() {

        if (getText().toString().equals("")){
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    null,
                    getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    clearIcon,
                    getCompoundDrawables()[3]);
        }
    }

    void initialize() {
        // setCompoundDrawables draws with the drawable's own bounds, which start empty, so without
        // this the icon would not appear.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AutoCompleteTextView et = MyEditText.this;
                // No right drawable means the text is empty and there is nothing to tap, so the
                // event passes through.
                if (et.getCompoundDrawables()[2] == null)
                    return false;
                // The clear fires only on finger lift, not on down or move.
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // A tap on the clear icon at the right edge empties the text
                if (event.getX() > et.getWidth() - et.getPaddingRight()
                        - clearIcon.getIntrinsicWidth()) {
                    // With width 600, right padding 20 and icon width 48, the check above accepts
                    // taps with x above 532.
                    et.setText("");
                    updateClearButton();
                }
                // Returning false in every case lets the view's own touch handling, such as cursor
                // placement, still run.
                return false;
            }

        });

        this.requestFocus();
        // A threshold of 1 opens suggestions after the first typed character.
        this.setThreshold(1);


        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // This also runs for programmatic setText calls, so the icon stays in step with
                // every change.
                updateClearButton();
            }
        });

    }

    // While the suggestions are showing, Back first hides the soft keyboard
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // hideSoftInputFromWindow returns true only when a keyboard was actually hidden. Then Back
        // is consumed; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPopupShowing()) {
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm.hideSoftInputFromWindow(
                    this.findFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Show the dropdown list, limited to the visible space below the box
     * minus a 50dp margin; falls back to 400 pixels when there is no room.
     */
    @Override
    public void showDropDown() {

        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);

        // Only the y coordinate, l[1], is used.
        int[] l = new int[2];
        getLocationOnScreen(l);
        int top = l[1];
        int vbottom = top + this.getHeight();

        int bottom = visible.bottom;
        int height = bottom - vbottom;

        // At density 2, 50dp is 100 px. With visible.bottom 1800, top 400 and height 100, the room
        // is 1800 - 500 - 100 = 1200 px.
        height -= Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics()));
        // A zero or negative result, such as when the box sits near the bottom, becomes a fixed
        // 400 px.
        height = height > 0 ? height : 400;
        setDropDownHeight(height);

        super.showDropDown();
    }

}
