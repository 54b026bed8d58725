package com.tools.screenshot.search;

import android.support.v7.app.AppCompatActivity;

import com.tools.screenshot.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps selected items in a set, so duplicates collapse. It refreshes the action mode after every
 * change.
 */
public abstract class SelectionManager 
{
	protected HashSet selected = new HashSet();
	protected AppCompatActivity actionMode;
	
	public Set getSelected()
	{
		// This is the live set; changes made through it skip updateActionMode.
		return (Set)selected;
	}
	
	public void setActionMode(AppCompatActivity actionMode)
	{
		this.actionMode = actionMode;
	}
	
	/**
	 * tracks selection state
	 * @param item new selected item
	 */
	public void select(Object item)
	{
	   	// Null items are ignored.
	   	if(item == null)
	   		return;
	   	
	   	if(selected.isEmpty())
	   	{
	   	}
	   	
	   	selected.add(item);   
	   	// Runs even when the item was already selected.
	   	updateActionMode();
	}
	
	public void clearSelection()
	{	
		selected.clear();
	   	updateActionMode();
	}
	
	/**
	 * deselects the given item and updates the actionbars
	 * @param item the item to deselect
	 */
	public void deselect(Object item)
	{
	   	if(item == null)
	   		return;
	   	
	   	selected.remove(item);	    
	   	updateActionMode();
	   	
	   	if(selected.isEmpty())
	   	{
	   	}
	}
	
	/**
	 * toggles selection/deselection for the given item
	 * @param item the item to check against selection-list
	 */
	public void toggle(Object item)
	{
	   	// A null item goes to select, which ignores it.
	   	if(selected.contains(item))
	   		deselect(item);
	   	else
	   		select(item);
	}
	
	public boolean hasSelection()
	{
		return !selected.isEmpty();
	}
	
	public void updateActionMode()
	{
	   	if(actionMode != null)
	   	{
	   		// With nothing selected, the title keeps its last value.
	   		if(getSelected().size() > 0)
	   			actionMode.setTitle(getSelected().size() + " " + actionMode.getString(R.string.selected));
	   			
	   		actionMode.supportInvalidateOptionsMenu();
	   	}
	}
	
	/**
	 * checks whether the given item was already selected 
	 * @param item the item to check
	 * @return true if found on selection list, else false
	 */
	public boolean isSelected(Object item)
	{	
		return selected.contains(item);
	}
}
