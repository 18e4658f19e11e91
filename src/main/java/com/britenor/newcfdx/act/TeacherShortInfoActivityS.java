/*
 * Opens a lecturer detail screen: onCreate inflates the layout, binds its views, reads the
 * lecturer id, styles the title bar and then calls requestTeacherShorInfo.
 */
package com.britenor.newcfdx.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.util.StatusBarUtil;

/**
 * 讲师详细信息界面
 */
public class TeacherShortInfoActivityS extends KBaseActivity {
    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.imgVHead)
    ImageView imgVHead;
    @BindView(R.id.textNickName)
    TextView textNickName;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textArticleNum)
    TextView textArticleNum;
    @BindView(R.id.textTrait)
    TextView textTrait;
    @BindView(R.id.textPromise)
    TextView textPromise;
    @BindView(R.id.textProduct)
    TextView textProduct;
    @BindView(R.id.textCertificate)
    TextView textCertificate;
    @BindView(R.id.textShorInfo)
    TextView textShorInfo;

    private String masterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_teachershortinfo);
        ButterKnife.bind(this);
        // Read as a String extra here, while TeacherCenterActivityS reads an int extra of the same
        // name; getStringExtra returns null when the value stored under that key is not a String.
        masterId = getIntent().getStringExtra("masterId");

        initTitleHead();

        requestTeacherShorInfo();
    }

    public void onClickBack(View v){
        doFinish();
    }

    /**
     * The same title-bar setup as TeacherCenterActivityS: immersive status bar, title margin, dark
     * mode and the title background color.
     */
    public void initTitleHead() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setMargin(this, layoutTitle);
        StatusBarUtil.darkMode(this);
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_titleGround));
    }

    @Override
    public void doFinish() {
        finish();
    }

    private void requestTeacherShorInfo(){
    }
}
