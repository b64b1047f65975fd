/*
 * Provides a test menu whose six click methods, wired by the view injector, each open one screen
 * with an explicit Intent. One method instead builds a fixed list of sample labels and passes it
 * as an extra to the interest selection screen. No result is expected back from any of the
 * launched screens.
 */
package com.zalmetix.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalmetix.app.R;
import com.zalmetix.app.activities.used.ReserveHouseListActivity;
import com.zalmetix.app.activities.used.UsedTestActivity;
import com.zalmetix.app.activities.used.ZfListActivity;
import com.zalmetix.app.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestPageActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and used as the Intent context by the launch methods.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testpage, true, true, false);
        context = this;
    }

    // 进入二手房测试页面
    public void startActivity() {
        // Inside this no-argument method the call resolves to the framework overload that takes an
        // Intent, so it does not recurse.
        startActivity(new Intent(context, UsedTestActivity.class));
    }

    // 进入话题首页
    public void startUsedHouseActivity() {
        startActivity(new Intent(context, TopicHomeActivity.class));
    }

    // 用测试标签进入兴趣选择页面
    public void startUsedHouseMap() {
        // Sample labels mix Latin, Chinese, very short and very long text, such as the one-letter
        // "a".
        List<String> list = new ArrayList<String>();
        list.add("test");
        list.add("测试测试测试测试");
        list.add("测试标签");
        list.add("标签");
        list.add("我是一个很长很长的标签");
        list.add("我是一个很长很长很长的标签");
        list.add("a");

        Intent mIntent = new Intent(this, MatterNewInterestsSelectActivity.class);
        // The list is passed under the extra key PARAM_INTERESTS_DATA; ArrayList is Serializable,
        // so the cast succeeds.
        mIntent.putExtra("PARAM_INTERESTS_DATA", (Serializable) list);
        startActivity(mIntent);

    }

    // 进入租房列表
    public void startZf() {
        startActivity(new Intent(context, ZfListActivity.class));
    }

    // 进入租房意向列表
    public void startZfy() {
        startActivity(new Intent(context, ReserveHouseListActivity.class));

    }

    // 进入話題主持人
    public void startapply() {
        startActivity(new Intent(context, ApplyTopicCompereActivity.class));
    }


}
