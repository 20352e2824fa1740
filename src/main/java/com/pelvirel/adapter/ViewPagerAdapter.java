/*
 * Pages a list of ready-made Views in a ViewPager. instantiateItem adds the view at a position to
 * the pager and returns the view itself as the page key. isViewFromObject then matches by
 * identity, and destroyItem removes the view again. No pager state is saved or restored. Neither
 * setList nor clearList notifies the pager of the change.
 */
package com.pelvirel.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {


	private List<View> mList;
	public ViewPagerAdapter(List<View> pList){
		this.mList = pList;
	}
	
	public void setList(List<View> pList){
		this.mList = pList;
	}
	
	public void clearList(){
		// Empties the very list the adapter holds, which is the one the caller passed in, so the
		// caller's list is cleared as well.
		mList.clear();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page View itself as its
		// key.
		return view == object ;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = mList.get(position);
		((ViewPager) container).addView(view);
		return view ;
	}

	@Override
	public void finishUpdate(View container) {
	}


	@Override
	public void startUpdate(View container) {
	}

	
	

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null saves nothing across configuration changes, which matches restoreState
		// reading nothing.
		return null ;
	}
	
	



}
