/*
 * Holds one menu action's icon and title, built from resource ids or given values through four
 * constructors, along with a weak reference to a view.
 */
package com.zalmetix.lib.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

public class QuickAction {
	public QuickAction(Context ctx, int drawableId, int titleId)
	{
		mDrawable = ctx.getResources().getDrawable(drawableId);
		mTitle = ctx.getResources().getString(titleId);
	}
	
	public QuickAction(Context ctx, Drawable d, int titleId)
	{
		mDrawable = d;
		mTitle = ctx.getResources().getString(titleId);
	}
	
	public QuickAction(Drawable d, CharSequence title)
	{
		mDrawable = d;
		mTitle = title;
	}
	
	public QuickAction(Context ctx, int drawableId, CharSequence title)
	{
		mDrawable = ctx.getResources().getDrawable(drawableId);
		mTitle = title;
	}
	
	public Drawable mDrawable;
	public CharSequence mTitle;
	
	/**
	 * Weak, so holding this action does not keep that view from being garbage collected.
	 */
	WeakReference<View> mView;
}
