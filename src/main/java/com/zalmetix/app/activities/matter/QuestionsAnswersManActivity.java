/*
 * Loads a list of QuestionAnswersMan entries from the server, lets the user check some, then opens
 * IssueMatterActivity with issue type 20 and the strings of the checked rows. If a cached type-20
 * entry exists, onCreate skips the list, opens the composer and finishes. Otherwise it sends the
 * request, binds the adapter to mQuestion and hooks the toolbar menu. The menu item is visible
 * only after a load that returned entries; this is tracked by isIntroduce and applied through
 * invalidateOptionsMenu. A menu tap gathers the checked rows through setSum and forwards them.
 */
package com.zalmetix.app.activities.matter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalmetix.app.R;
import com.zalmetix.app.adapters.matter.QuestionAnswersManAdapter;
import com.zalmetix.app.base.BaseActivity;
import com.zalmetix.app.base.HttpConfig;
import com.zalmetix.app.model.matter.QuestionAnswersMan;
import com.zalmetix.app.utils.IssueMatterCacheUtil;
import com.zalmetix.lib.http.WrappedRequest;
import com.zalmetix.lib.model.base.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionsAnswersManActivity extends BaseActivity {

	ListView mCloesManList;

	TextView mCloesQusetionAnswer;

	private Context mContext;

	private List<QuestionAnswersMan> mQuestion = new ArrayList<QuestionAnswersMan>();
	
	private QuestionAnswersManAdapter adapter;
	
	
	/**
	 * Read by onPrepareOptionsMenu to show or hide the single menu item. It becomes true only
	 * after a response with at least one entry.
	 */
	private boolean isIntroduce = false;

	public HashMap<Integer, String> checkedMap;

	private ArrayList<String> userList;

	public static final int SEEK_REQUEST_CODE = 2000;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questions_answers_man, true, true, false);
		ButterKnife.inject(this);
		mContext = this;
		// A non-null cache for type 20 sends the user straight to the composer, and finish closes
		// this screen so that it is not left behind.
		if (IssueMatterCacheUtil.getCacheMatter(20,null) != null) {
			Intent intent = new Intent(mContext, IssueMatterActivity.class);
			intent.putExtra("PARAM_ISSUE_TYPE",20);
			startActivity(intent);
			finish();
		}else {
			getHttpData();
			intoData();
			listener();
		}

	}

	private void intoData()
	{
		userList = new ArrayList<String>();
		checkedMap = new HashMap<Integer, String>();
		adapter = new QuestionAnswersManAdapter(mContext, mQuestion);
		mCloesManList.setAdapter(adapter);
	}

	public void setSum()
	{
		// Walks keys 0 to size-1 of the adapter's isSelected map and adds the mCheckedMap string
		// at each key marked true. For example, {0:true, 1:false, 2:true} adds entries 0 and 2.
		// userList is not cleared first, so each call appends.
		final HashMap<Integer, Boolean>  isSelected = adapter.isSelected;
		for(int i = 0;i<isSelected.size();i++)
		{
			if (isSelected.get(i)) {
				userList.add(adapter.mCheckedMap.get(i));
			}
		}

	}

	private void listener()
	{
		// Any toolbar menu item runs the same action: collect the checked rows, start the composer
		// with them and the subject text, then finish this activity.
		mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				setSum();
				Intent intent = new Intent(mContext,IssueMatterActivity.class);
				intent.putStringArrayListExtra("PARAM_QUESTION_USER", userList);
				intent.putExtra("PARAM_ISSUE_TYPE",20);
				intent.putExtra("PARAM_PRE_TEXT", getString(R.string.question_answers_subject));
				startActivity(intent);
				finish();

				return false;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_photo_picker, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Uses the first item of menu_photo_picker and shows it only while isIntroduce is true.
		MenuItem item = menu.getItem(0);
		item.setVisible(isIntroduce);
		return super.onPrepareOptionsMenu(menu);
	}

	private void getHttpData(){
		getLoadingView().setVisibility(View.VISIBLE);
		new WrappedRequest.Builder<>(
				this, 
				new TypeReference<BaseModel<List<QuestionAnswersMan>>>() {},
				HttpConfig.getFormatUrl(HttpConfig.WEIBO_COMMON_EXPERTS))
				.setListener(new WrappedRequest.Listener<List<QuestionAnswersMan>>() {

					@Override
					public void onResponse(BaseModel<List<QuestionAnswersMan>> response) {
						if (response.getData()!=null && response.getData().size() > 0) {
							isIntroduce = true;
							mQuestion.addAll(response.getData());
							adapter.notifyDataSetChanged();
							mCloesQusetionAnswer.setVisibility(View.VISIBLE);
						}else {
							isIntroduce = false;
							mCloesQusetionAnswer.setVisibility(View.GONE);
							getEmpty().setVisibility(View.VISIBLE);
						}
						// Rebuilding the menu makes onPrepareOptionsMenu apply the new isIntroduce
						// value.
						getSupportActionBar().invalidateOptionsMenu();
						getLoadingView().setVisibility(View.GONE);
					}
				})
				.setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						isIntroduce = false;
						getSupportActionBar().invalidateOptionsMenu();
						mCloesQusetionAnswer.setVisibility(View.GONE);
						getErrorLayout().setVisibility(View.VISIBLE);
						getLoadingView().setVisibility(View.GONE);
					}
				}).execute();
	}
	@Override
	protected void onRetry() {
		// Only the error layout is hidden here; getHttpData shows the loading view again itself.
		super.onRetry();
		getErrorLayout().setVisibility(View.GONE);
		getHttpData();
	}
}
