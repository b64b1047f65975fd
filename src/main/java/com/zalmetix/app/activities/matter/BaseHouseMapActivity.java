/*
 * Base for activities that host a BaseHouseMapFragment, which each subclass supplies through
 * getFragment(). Back key presses and onBackPressed first close the fragment's popup when one is
 * showing. On the first onResume the search field mSearchEditText is wired: Enter runs the
 * fragment's search, a tap closes the popup, and emptying the field resets the fragment's search
 * key.
 */
package com.zalmetix.app.activities.matter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.fragments.BaseHouseMapFragment;

public abstract class BaseHouseMapActivity extends BaseActivity {

    /**
     * A null watcher means the search field is not wired yet. Both onResume and
     * clearSearchEditText check it.
     */
    private TextWatcher mWatcher = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listeners are attached only once. Later resumes find mWatcher set and skip this
        // step.
        if (mWatcher == null) {
            setSearchBox();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so onBackPressed is not reached for that press
        // while the popup is open.
        if (keyCode == KeyEvent.KEYCODE_BACK && getFragment().isPopShow()) {
            getFragment().closePop();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (getFragment().isPopShow()) {
            getFragment().closePop();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Called on every key, click and text event, so it must return a fragment whenever those can
     * fire.
     */
    public abstract BaseHouseMapFragment getFragment();

    private void setSearchBox() {
        mWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is emptied, a single space is put back and the search key is
                // reset. The setText call re-enters this method, but " " is not empty, so that
                // extra call stops.
                if (TextUtils.isEmpty(mSearchEditText.getText().toString())) {
                    mSearchEditText.setText(" ");
                    getFragment().resetSearchKey();
                }
            }
        };

        mSearchEditText.addTextChangedListener(mWatcher);

        mSearchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragment().closePop();
            }
        });

        mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event == null) {
                    return false;
                }
                if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //处理事件
                    if (mSearchEditText.getText() != null) {
                        // The searched text may begin with the placeholder space that the watcher
                        // inserted.
                        getFragment().search(mSearchEditText.getText().toString());
                        closeKeyWord();
                    }
                }
                // Returning false lets the field still process Enter itself after the search.
                return false;
            }
        });

    }

    /**
     * Detaches the watcher around setText(""), so the field really ends up empty and
     * resetSearchKey is not triggered. The watcher is attached again afterwards.
     */
    public void clearSearchEditText() {
        if(mWatcher != null) {
            mSearchEditText.removeTextChangedListener(mWatcher);
        }
        mSearchEditText.setText("");
        if(mWatcher != null) {
            mSearchEditText.addTextChangedListener(mWatcher);
        }

    }
}
