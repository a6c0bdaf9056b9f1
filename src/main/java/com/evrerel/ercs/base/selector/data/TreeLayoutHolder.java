/*
 * Holds one tree node's expanded flag, untyped child objects and depth for a tree-style list; the
 * level starts at zero.
 */
package com.evrerel.ercs.base.selector.data;

import java.util.ArrayList;
import java.util.List;

public class TreeLayoutHolder {

	public boolean isExpended  = false;
	public List<Object> subItems = new ArrayList<>();
	private int treeLevel = 0;
	public TreeLayoutHolder(){
		
	}

	/**
	 * Also returns false when subItems has been set to null, which is possible because the field
	 * is public.
	 */
	public boolean isHasChild(){
		return subItems != null && subItems.size()>0;
	}
	public void AddChildren(List<Object> childs){
		if (childs != null){
			subItems.addAll(childs);
		}
	}

	public void clear(){
		subItems.clear();
	}
	
	public int getItemsCount(){
		return subItems.size();

	}
	

	public int getTreeLevel(){
		 return treeLevel;
	}

	public void setTreeLevel(int _treeLevel){
		treeLevel = _treeLevel;

	}
	
}
