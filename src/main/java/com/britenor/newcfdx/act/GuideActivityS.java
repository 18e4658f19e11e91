/*
 * Shows a swipeable intro made of three full-screen images. Once the last page is selected, a
 * start button appears that opens the web view screen and closes this one. initViewPager builds
 * one ImageView per image resource, hands the list to GuidePageAdapterS and registers this
 * activity as the page listener, and onPageSelected then shows or hides the button. initPoint is
 * called after it but has no body.
 */
package com.britenor.newcfdx.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.adapter.GuidePageAdapterS;

import java.util.ArrayList;
import java.util.List;

public class GuideActivityS extends KBaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager vp;
    private ImageButton ib_start;

    private ViewGroup vg;
    private ImageView iv_point;
    private ImageView[] ivPointArray;
    private List<View> viewList;
    private int[] imageResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_guide);

        ib_start = (ImageButton) this.findViewById(R.id.guide_ib_start);
        ib_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an agreement page address and a button caption to MyWebviewActivity as
                // extras. The finish that follows removes the guide from the back stack, so Back
                // does not return here.
                Intent intent = new Intent(GuideActivityS.this, MyWebviewActivity.class);
                intent.putExtra("url", "http://203.0.113.10:8889/app/protocol/userKnow.html");
                intent.putExtra("btnText", "我已知晓");
                startActivity(intent);
                GuideActivityS.this.finish();
            }
        });

        this.initViewPager();
        this.initPoint();
    }

    /**
     * 初始化引导页视图列表
     */
    private void initViewPager() {
        vp = (ViewPager) this.findViewById(R.id.guide_vp);

        // Page order follows this array, and the array's length decides which position counts as
        // the last page.
        imageResId = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

        viewList = new ArrayList<View>();

        // One LayoutParams instance is shared by all the ImageViews, and each one fills the pager
        // in both directions.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int imageId : imageResId) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setBackgroundResource(imageId);
            viewList.add(iv);
        }

        vp.setAdapter(new GuidePageAdapterS(viewList));
        vp.setOnPageChangeListener(this);
    }

    /**
     * 初始化小点
     */
    private void initPoint() {
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageSelected(int position) {
        // With three images the last index is 2, so the start button is shown only at position 2
        // and hidden at 0 and 1. This relies on imageResId being set in initViewPager before any
        // page change.
        if (position == imageResId.length - 1) {
            ib_start.setVisibility(View.VISIBLE);
        } else {
            ib_start.setVisibility(View.GONE);
        }
    }

    @Override
    public void doFinish() {
        finish();
    }
}
