package com.zalveno.frame.listview.holder;

import android.view.View;

/**
 * ItemAdapter calls getViewHolder once for each inflated view and keeps the result as the view's
 * tag.
 */
public interface ViewHolderBinder<T> {

	/**
	 * 创建ViewHolder
	 * @return 实例化ViewHolder
	 */
	T getViewHolder();

	/**
	 * 复杂的ViewHolder初始化需要覆盖该方法
	 * @param holder
	 * @param view
	 */
	void initViewHolder(T holder, View view);

}
