/*
 * After the base class updates the action bar title and menu, this redraws the whole RecyclerView
 * list so that the selection marks refresh.
 */
package com.tools.screenshot.search;

import android.support.v7.widget.RecyclerView;

public class RecyclerSelectionManager extends SelectionManager
{
	private RecyclerView recyclerView;
	
	public RecyclerSelectionManager(RecyclerView view)
	{
		recyclerView = view;
	}
	
	public void updateActionMode()
	{
		super.updateActionMode();
		
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}
}
