package com.dorvenor.sheep.mvp.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorvenor.sheep.R;
import com.dorvenor.sheep.interf.NoDoubleClickListener;
import com.dorvenor.sheep.mvp.view.AppDelegate;

/**
 * Presenter fragment: the view comes from an AppDelegate of the class getDelegateClass() names,
 * created with the fragment. Once its view exists, the delegate's initWidget runs and then
 * bindEventListener. Views that use the fragment as click listener reach onNoDoubleClick, at most
 * once a second.
 */
public abstract class BaseFragment<T extends AppDelegate> extends Fragment implements View.OnClickListener {

    protected T mViewDelegate;

    private final NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            BaseFragment.this.onNoDoubleClick(v);
        }
    };

    protected abstract Class<T> getDelegateClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mViewDelegate = getDelegateClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + getDelegateClass().getName(), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewDelegate.create(inflater, container);
        return mViewDelegate.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewDelegate.initWidget();
        bindEventListener();
    }

    /**
     * Runs after the delegate's initWidget; subclasses attach their listeners here.
     */
    protected void bindEventListener() {
    }

    public abstract void onNoDoubleClick(View view);

    @Override
    public void onClick(View v) {
        mNoDoubleClickListener.onClick(v);
    }

    /**
     * Starts the activity with the new screen sliding in from the right.
     */
    public void startAnimationActivity(Intent intent) {
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    /**
     * The result arrives in this fragment's onActivityResult.
     */
    public void startAnimationActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        requireActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
    }

    /**
     * Finishes the host activity with it sliding out to the right.
     */
    public void finishAnimationActivity() {
        requireActivity().finish();
        requireActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_of_right);
    }
}
