/*
 * Base for the app's fragments. A subclass supplies a layout id, onCreateView inflates it into
 * rootView, and findChildView looks up views inside that root, returning null until onCreateView
 * has run. getAppContext and isActivityGone both treat a detached or finishing activity as gone,
 * so callers get a null context in that state. The two title setters change the support action bar
 * only when the host is an ActionBarActivity.
 */
package com.zenlanor.privacysecurity.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

//Fragment基类：封装了后几个碎片
public abstract class BaseFragment extends Fragment {
	
	//根视图
	protected View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	//布局文件
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//contaier空间外部视图，多数情况不需要。
		rootView = inflater.inflate(getLayoutResId(), null);
		return rootView;
	}

	public abstract int getLayoutResId();

	//查找子视图
	protected final View findChildView(int id) {
		// Returns null before onCreateView and for ids that are not in the inflated layout.
		return rootView != null ? rootView.findViewById(id) : null;
	}

	
	public boolean isActivityGone() {
		return (getActivity() == null || getActivity().isFinishing());
	}

	
	public final Context getAppContext() {
		// A finishing activity yields null here rather than its application context, even though
		// it is still attached.
		return (getActivity() == null || isActivityGone()) ? null 
				: getActivity().getApplicationContext();
	}
	
	//设置ActionBar标题
	public final void setActionBarTitleRes(int resId) {
		FragmentActivity activity = getActivity();
		if (activity instanceof ActionBarActivity) {
			ActionBarActivity actionbarActivity = (ActionBarActivity) activity;
			ActionBar actionBar = actionbarActivity.getSupportActionBar();
			actionBar.setTitle(resId);
		}
	}
	
	
	public final void setActionBarTitle(String title) {
		try {
			FragmentActivity activity = getActivity();
			if (activity instanceof ActionBarActivity) {
				ActionBarActivity actionbarActivity = (ActionBarActivity) activity;
				ActionBar actionBar = actionbarActivity.getSupportActionBar();
				actionBar.setTitle(title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
}
