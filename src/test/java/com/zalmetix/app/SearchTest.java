package com.zalmetix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalmetix.app.activities.HouseSearchActivity;
import com.zalmetix.app.activities.HouseSearchListActivity;
import com.zalmetix.app.activities.MainActivity;
import com.zalmetix.app.model.EstateModel;
import com.zalmetix.app.model.HomeModel;
import com.zalmetix.app.model.HotKeyword;
import com.zalmetix.app.model.SuggestModel;
import com.zalmetix.app.utils.EnumUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** J19-J20: keyword search with suggestions and history; the new-house, hot-keyword and business lists. */
public class SearchTest extends AppTestBase {

    /** The search screen as the old home's search box opens it (HomeFragment). */
    private static HouseSearchActivity openSearch(Activity home) {
        HomeModel homeModel = new HomeModel();
        homeModel.setHotKeywords(JSON.parseArray(Backend.seed("search").getJSONArray("hotKeywords").toJSONString(), HotKeyword.class));
        Intent intent = new Intent(home, HouseSearchActivity.class);
        intent.putExtra("search_type_key", EnumUtils.SearchType.search.getValue());
        intent.putExtra("hot_key_word", homeModel);
        intent.putExtra("PARAM_USED_ZF_IS_OPEN", MainActivity.isSecondHouseOpen);
        return Robolectric.buildActivity(HouseSearchActivity.class, intent).setup().get();
    }

    /** Types the keyword, then sends it from the keyboard; returns the result screen. */
    private static HouseSearchListActivity search(HouseSearchActivity screen, String keyword) {
        TextView box = screen.findViewById(R.id.search_edittext);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Intent next = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(HouseSearchListActivity.class, next).setup().get();
    }

    private static List<String> names(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof EstateModel) out.add(((EstateModel) item).getEstateName());
            if (item instanceof SuggestModel) out.add(((SuggestModel) item).getEstateName());
        }
        return out;
    }

    @Test
    public void typedKeywordSuggestsSearchesAndIsKept() {
        Activity home = launchToHome();
        HouseSearchActivity screen = openSearch(home);
        String hot = texts(screen.findViewById(R.id.flowLayout));
        assertTrue(hot, hot.contains("地铁沿线"));

        TextView box = screen.findViewById(R.id.search_edittext);
        box.setText("锦");
        ListView suggestions = screen.findViewById(R.id.suggest_list);
        waitUntil("suggestions", () -> suggestions.getAdapter().getCount() > 0);
        assertEquals(List.of("锦江华府", "锦城花园", "锦江国际写字楼"), names(suggestions));

        HouseSearchListActivity results = search(screen, "锦");
        ListView list = results.findViewById(R.id.houseSearchList);
        waitUntil("results", () -> names(list).size() > 0);
        assertEquals(List.of("锦江华府", "锦城花园", "锦江国际写字楼", "锦江华府"), names(list));
        assertEquals(View.GONE, results.findViewById(R.id.no_data_layout).getVisibility());

        HouseSearchActivity again = openSearch(home);
        assertEquals("锦\n", texts(again.findViewById(R.id.house_search_text)));
    }

    @Test
    public void searchWithNoMatchShowsTheRecommendedEstates() {
        HouseSearchListActivity results = search(openSearch(launchToHome()), "无此楼盘");
        ListView list = results.findViewById(R.id.houseSearchList);
        waitUntil("recommended estates", () -> names(list).size() > 0);
        assertEquals(View.VISIBLE, results.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(List.of("锦江华府", "金融城壹号", "麓湖水岸", "锦江国际写字楼", "春熙坊商铺"), names(list));
    }
}
