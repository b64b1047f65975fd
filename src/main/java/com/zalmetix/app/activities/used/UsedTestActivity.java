/*
 * Fills a TagsView with five sample labels and colors them once layout finishes, as a check of how
 * that view arranges them. Each label is added with wrap-content params, and the first has longer
 * text than the rest. The layout listener colors each view by its position in the list it
 * receives.
 */
package com.zalmetix.app.activities.used;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetix.app.R;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.views.TagsView;

import java.util.List;

public class UsedTestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usedtest);
        TagsView tagsView=(TagsView)findViewById(R.id.tags);
        // The order, the gap setting and the layout listener are reapplied on every pass of this
        // loop rather than once after it.
        for(int i=0;i<5;i++) {
            TextView textView=new TextView(this);
            if(i==0){
                // Index 0 gets longer text, "testxxxxx0" against "test1", so the labels have
                // uneven widths.
                textView.setText("testxxxxx" + i);
            }else {
                textView.setText("test" + i);
            }
            textView.setTextSize(20);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tagsView.addView(textView);
            tagsView.setOrder(0);
            tagsView.setWillShiftAndFillGap(true);
            tagsView.setLayoutListener(new TagsView.LayoutListener() {
                @Override
                public void onLayoutFinished(List<View> viewList) {
                    // Colors follow position in viewList, not insertion order: positions 0 to 3
                    // get four holo colors, and anything after, here the fifth label, gets black.
                    for(int x=0;x<viewList.size();x++){
                        View v = viewList.get(x);
                        int colorResource;
                        switch (x) {
                            case 0:
                                colorResource = android.R.color.holo_blue_dark;
                                break;
                            case 1:
                                colorResource = android.R.color.holo_purple;
                                break;
                            case 2:
                                colorResource = android.R.color.holo_orange_dark;
                                break;
                            case 3:
                                colorResource = android.R.color.holo_green_dark;
                                break;
                            default:
                                colorResource = R.color.black;
                                break;
                        }
                        v.setBackgroundResource(colorResource);
                    }
                }
            });
        }
    }
}
