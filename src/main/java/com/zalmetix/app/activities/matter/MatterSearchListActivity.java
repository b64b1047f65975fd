/*
 * Lets the user pick a single person or estate. It reads AT_TYPE_NUM from the intent, sets the
 * matching hint, and places one MatterSearchPeopleFragment of that type into the container. Enter
 * with non-blank text hands the trimmed words to that fragment's refreshData. Tapping a result
 * returns its user id as a one-element list and finishes. As on the two-page search screen, an
 * emptied field is refilled with a space, and the keyboard appears after 200 ms.
 */
package com.zalmetix.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.fragments.matter.MatterSearchPeopleFragment;
import com.zalmetix.lib.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatterSearchListActivity extends BaseActivity {

    /**
     * Passed to setResult as the result code, so a caller must compare against 512 rather than
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_CHOOSE_CONTACT = 512;
    private Context mContext;

    /**
     * The FrameLayout container that hosts the fragment, assigned by the injector despite its
     * name.
     */
    FrameLayout matterSearchFragment;
    private int mAtType;
    private MatterSearchPeopleFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matter_search_list, true, true, true);
        this.mContext = this;
        initData();
        setListener();
        showKeyboardDelayed();
    }

    private void initData() {
        // Falls back to AT_TYPE_BUILD when the caller sets no AT_TYPE_NUM extra.
        mAtType = getIntent().
                getIntExtra("AT_TYPE_NUM",
                        IssueMatterActivity.AT_TYPE_BUILD);
        FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransation = fragmentManager.beginTransaction();
        // Both branches create the same fragment class; only the hint differs, and the fragment
        // learns the type from the AT_TYPE_NUM argument.
        if (mAtType == IssueMatterActivity.AT_TYPE_BUILD) {
            mSearchEditText.setHint(getResources().getString(R.string.str_search_build));
            fragment = new MatterSearchPeopleFragment();
        } else {
            mSearchEditText.setHint(getResources().getString(R.string.str_search_people));
            fragment = new MatterSearchPeopleFragment();
        }
        Bundle bundle = new Bundle();
        // Unlike the two-page screen, both flags are false here and ISGETDATA is not set at all.
        bundle.putBoolean(MatterSearchActivity.ISSILKNOODLES, false);
        bundle.putBoolean(MatterSearchActivity.ISGETUSERDETAILS, false);
        bundle.putInt("AT_TYPE_NUM", mAtType);
        fragment.setArguments(bundle);
        // Registered before the commit, on the same instance that the Enter handler later
        // refreshes.
        fragment.setOnSearchListener(new MatterSearchPeopleFragment.OnSearchListener() {
            @Override
            public void onItemClick(String userId) {
                // Wraps the tapped id in a list, for example "42" becomes ["42"]. ArrayList is
                // Serializable, so the cast holds.
                List<String> at = new ArrayList<String>();
                Intent intent = new Intent();
                at.add(userId);
                intent.putExtra("PARAM_CHOSEN_USER_LIST",
                        (Serializable) at);
                setResult(REQUEST_CODE_CHOOSE_CONTACT, intent);
                finish();
            }
        });
        // Puts the fragment into the matter_ft_search_list container, replacing any restored one.
        // The commit is scheduled and does not run at once.
        fragmentTransation.replace(R.id.matter_ft_search_list, fragment);
        fragmentTransation.commit();
        mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (null != event && event.getKeyCode()
                        == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String words = mSearchEditText.getText().toString().trim();
                    if (words.equals("")) {
                        ToastUtil.show(mContext, getString(R.string.contacts_search_msg));
                    } else {
                        if (fragment != null) {
                            // Re-reads and re-trims the field, which yields the same value as
                            // words.
                            fragment.refreshData(mSearchEditText.getText().toString().trim());
                        }
                    }
                }
                // Returning false keeps the field's default handling of the key event.
                return false;
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same guard as the two-page screen: an emptied field becomes " ", which later
                // trims to blank.
                if (TextUtils.isEmpty(mSearchEditText.getText().toString())) {
                    //输入框被清空时填入空格
                    mSearchEditText.setText(" ");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void showKeyboardDelayed() {
        // The 200 ms delay lets the view settle before focus is requested and the keyboard is
        // shown.
        mSearchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchEditText.requestFocus();
                mSearchEditText.requestFocusFromTouch();
                showKeyWord();
            }
        }, 200);
    }

    private void setListener() {

    }
}
