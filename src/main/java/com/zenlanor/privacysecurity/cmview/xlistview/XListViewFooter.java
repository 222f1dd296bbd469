/*
 * Footer row for XListView: a LinearLayout wrapping an inflated layout whose content view holds a
 * hint text and a loading text. setState shows exactly one of the two texts. The bottom margin of
 * the content view stretches the footer during drags and animations. hide and show toggle the
 * content height between zero and wrapped.
 */
package com.zenlanor.privacysecurity.cmview.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.privacysecurity.pro.R;

/**
 * @description 列表的尾部
 */
public final class XListViewFooter extends LinearLayout {

	private Context context;
	
	/**
	 * 原状态
	 */
	public final static int STATE_NORMAL = 0;
	/**
	 * 从普通状态到准备状态
	 */
	public final static int STATE_APPROACH = 1;	
	/**
	 * 载入状态
	 */
	public final static int STATE_LOADING = 2;

	/**
	 * 文本提示
	 */
	private TextView hintText;
	
	/**
	 * The text of loading
	 */
	private TextView loadingText;
	
	/**
	 * 内容
	 */
	private View contentView;

	/**
	 * @description 构造函数
	 */
	public XListViewFooter(Context context) {
		super(context);
		this.context = context;
		// Inflated without a parent, so the layout params are set explicitly to fill the width and
		// wrap the height.
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		loadingText = (TextView)moreView.findViewById(R.id.xlistview_footer_textview);
		hintText = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}

	
	/**
	 * @description 设置当前状态 
	 * @param state
	 */
	public final void setState(int state) {
		// Both texts are hidden first, then one is shown; any value other than APPROACH or LOADING
		// is treated as NORMAL.
		hintText.setVisibility(View.INVISIBLE);
		loadingText.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.INVISIBLE);
				if (state == XListViewFooter.STATE_APPROACH) {
						hintText.setVisibility(View.VISIBLE);
						hintText.setText(R.string.xlistview_footer_hint_ready);
				} else if (state == XListViewFooter.STATE_LOADING) {
						loadingText.setVisibility(View.VISIBLE);
				} else {
						hintText.setVisibility(View.VISIBLE);
						hintText.setText(R.string.xlistview_footer_hint_normal);
				}
	}

	
	/**
	 * @description 设置竖直方向margin值
	 * @param margin
	 */
	public final void setBottomMargin(int margin) {
			// Negative values are ignored and the previous margin is kept, so a downward drag
			// cannot push the margin below zero.
			if (margin >= 0) {
					// The cast requires the content view to sit inside a LinearLayout, whose
					// children carry LinearLayout.LayoutParams.
					LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
					lp.bottomMargin = margin;
					contentView.setLayoutParams(lp);
			}
	}
	
	public final int getBottomMargin() {
			return ((LayoutParams)contentView.getLayoutParams()).bottomMargin;
	}
	
	/**
	 * @description 通过设置高度隐藏
	 */
	public final void hide() {
			// A height of 0 hides the content while the footer row stays in the list.
			LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
			lp.height = 0;
			contentView.setLayoutParams(lp);
	}

	/**
	 * @description 通过设置高度显示
	 */
	public final void show() {
			LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
			lp.height = LayoutParams.WRAP_CONTENT;
			contentView.setLayoutParams(lp);
	}
}
