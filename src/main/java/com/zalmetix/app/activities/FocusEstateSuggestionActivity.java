/*
 * Shows a list of estates handed in through the intent and opens a detail screen for the tapped
 * one. The list is read as a serializable extra, wrapped in a FocusEstateSuggestionAdapter and
 * also kept in mSuggestion, so a row's position maps straight back to its estate when clicked.
 */
package com.zalmetix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.zalmetix.app.R;
import com.zalmetix.app.adapters.FocusEstateSuggestionAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.model.EstateModel;

import java.util.List;

public class FocusEstateSuggestionActivity extends BaseActivity {

    /**
     * Intent extra key; the caller must put a serializable List of EstateModel under it, or
     * onCreate binds no adapter and the list stays empty.
     */
    public static final String PARAM_SUGGESTION_ESTATES = "PARAM_SUGGESTION_ESTATES";

    @InjectView(R.id.focus_estate_suggestion_list_view) ListView mListView;

    private List<EstateModel> mSuggestion;
    private FocusEstateSuggestionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_estate_suggestion,true,true);
        // If the intent or the extra is missing, no adapter or click listener is set and nothing
        // else happens.
        if (getIntent()!=null && getIntent().getSerializableExtra(PARAM_SUGGESTION_ESTATES)!=null) {
            mSuggestion = (List<EstateModel>) getIntent().getSerializableExtra(PARAM_SUGGESTION_ESTATES);
            mAdapter = new FocusEstateSuggestionAdapter(this, mSuggestion);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes mSuggestion, the same list the adapter was given, so
                    // tapping the third row reads element 2 and passes its estate ID and property
                    // type ID on to HousesDetailActivity.
                    EstateModel esatate = mSuggestion.get(position);
                    Intent intent = new Intent(FocusEstateSuggestionActivity.this,
                            HousesDetailActivity.class);
                    intent.putExtra("PARAM_ESTATE_ID", esatate.getEstateID());
                    intent.putExtra("PARAM_PROPERTY_TYPE_ID", esatate.getPropertyTypeID());
                    startActivity(intent);
                }
            });
        }
    }
}
