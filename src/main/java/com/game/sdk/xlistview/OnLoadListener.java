/*
 * Callbacks that receive the id registered with the list, so one listener can tell several lists
 * apart.
 */
package com.game.sdk.xlistview;

public interface OnLoadListener {
	void onRefresh(int id);

	void onLoadMore(int id);
}
