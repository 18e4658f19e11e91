/*
 * Serves a fixed list of prebuilt Views to a ViewPager. Each page's view is added to the container
 * when the page is instantiated and removed again when it is destroyed. The view is also returned
 * as its own key, so isViewFromObject can match pages by identity.
 */
package com.britenor.newcfdx.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePageAdapterS extends PagerAdapter {

    private List<View> viewList;

    public GuidePageAdapterS(List<View> viewList){
        this.viewList=viewList;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        if(viewList!=null){
            return viewList.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {      //适配器的核心方法之一，用于展示每一个条目
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {    //适配器的核心方法之一，移除ViewPager加载的View对象
        container.removeView(viewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
       return view==object;
    }

}
