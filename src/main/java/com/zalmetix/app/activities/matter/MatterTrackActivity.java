/*
 * Hosts a single MatterTrackFragment in the activity_matter_track layout. The fragment is added
 * only when there is no saved state, because after recreation the fragment manager restores the
 * earlier fragment and adding another would put two copies in the container.
 */
package com.zalmetix.app.activities.matter;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.fragments.matter.MatterTrackFragment;

public class MatterTrackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matter_track, true, true, false);
        if (savedInstanceState == null) {
            setDefaultFragment();
        }
    }

    /**
     * Adds a new MatterTrackFragment on a fresh onCreate; a restored one is kept. The layout must contain id_content.
     */
    private void setDefaultFragment()
    {
        MatterTrackFragment matterTrackFragment = new MatterTrackFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.id_content, matterTrackFragment);
        // commit schedules the transaction, so the fragment is attached after onCreate returns,
        // not at this line.
        transaction.commit();
    }
}
