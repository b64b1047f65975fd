/*
 * A ViewPager subclass with two standard constructors and no changed behaviour.
 */
package com.zalmetix.lib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ParentViewPager extends ViewPager
{

	public ParentViewPager(Context context)
	{
		super(context);
	}

	public ParentViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
