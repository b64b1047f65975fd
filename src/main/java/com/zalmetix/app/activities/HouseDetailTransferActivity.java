/*
 * Pass-through activity. actionStart puts an estate id, a property type id and a flag into an
 * intent for this activity. onCreate passes them to HousesDetailActivity.actionStart and finishes
 * straight away.
 */
package com.zalmetix.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class HouseDetailTransferActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to an estate id of 0, a property type id of 1 and a flag of
        // true.
        HousesDetailActivity.actionStart(this,
            this.getIntent().getIntExtra("PARAM_ESTATE_ID", 0),
            this.getIntent().getIntExtra("PARAM_PROPERTY_TYPE_ID", 1),
            this.getIntent().getBooleanExtra("PARAM_IS_FYBID", true));
        // Finishing at once keeps this activity off the back stack.
        finish();
    }

    public static void actionStart(Context context, int estateId, int propertyTypeId, boolean isFybid) {
        Intent intent = new Intent(context, HouseDetailTransferActivity.class);
        intent.putExtra("PARAM_ESTATE_ID", estateId);
        intent.putExtra("PARAM_PROPERTY_TYPE_ID", propertyTypeId);
        intent.putExtra("PARAM_IS_FYBID", isFybid);
        context.startActivity(intent);
    }
}
