/*
 * Builds the personal "my" tab: a header with avatar and nickname, plus a set of menu rows that
 * each open another screen. initView looks up every view, registers this fragment as the click
 * listener, and hooks the scroll view's top and bottom callbacks. It then calls refresh, which
 * runs initViewData to fill the header from APPGlobal.UserDataBean. onClick routes by view id. All
 * rows except help first ask parentAct whether the user is logged in, and open the login screen
 * instead when they are not. parentAct is set by newInstance and is read by both click handling
 * and avatar loading.
 */
package com.britenor.newcfdx.fragmentview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenor.newcfdx.MainActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.act.HelpActivityS;
import com.britenor.newcfdx.act.MyCareActivityS;
import com.britenor.newcfdx.act.MyLiuYanActivityS;
import com.britenor.newcfdx.act.MyMoneyPackageActivityS;
import com.britenor.newcfdx.act.MyOrderActivitys;
import com.britenor.newcfdx.act.MySaveActivityS;
import com.britenor.newcfdx.act.MyYouHuiQuanActivityS;
import com.britenor.newcfdx.act.SettingActivityS;
import com.britenor.newcfdx.act.UserCenterActivityS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.util.StringUtils;
import com.britenor.newcfdx.utilview.SmartScrollView;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 *
 * 功能： 我的Fragment
 **/
public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Scroll container whose scrolled-to-top callback re-reads the header data and whose
     * scrolled-to-bottom callback goes to loadMore.
     */
    private SmartScrollView listViewController;

    //头像昵称
    private ImageView imgVHead;
    private TextView textNickName;

    private RelativeLayout layoutMyVip; //我的订单
    private RelativeLayout layoutYouHuiQuan;//优惠券列表
    private RelativeLayout layoutMySave; //浏览记录
    private RelativeLayout layoutMyCare; //我关注的专家
    private RelativeLayout layoutHelp; //帮助中心
    private RelativeLayout layoutMessCenter; //消息中心
    private RelativeLayout layoutSetting; //系统设置
    /**
     * Shown only when a user is loaded and its is_notice value is nonzero; hidden in every other
     * case.
     */
    private ImageView imgVRedPostMyMess; //是否有红点显示，有
    /**
     * The online-service icon and the my-info icon swap places: initViewData shows the service
     * icon when no user data exists and the info icon when it does.
     */
    private ImageView imgVOnLineKeFu;  //在线客服图标
    private ImageView imgVMyInfo;  //我的资料

    private RelativeLayout layoutMyMoneyPackage; //我的钱包


    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }


    /**
     * 功  能：返回 MyFragment 的实例化对象
     * 参  数：MainActivity activity
     * 返回值：BaseFragment
     */
    public static BaseFragment newInstance(MainActivity activity) {
        // parentAct is assigned from a static method, so it is a static field shared by every
        // fragment that reads it, not state owned by this instance.
        parentAct = activity;
        return new MyFragment();
    }

    @Override
    protected int initViewId() {
        // Layout resource whose child views initView looks up through root.
        return R.layout.layout_my;
    }

    /**
     * 功  能：匹配视图
     * 参  数：null
     * 返回值：void
     */
    @Override
    protected void initView() {
        listViewController = (SmartScrollView) root.findViewById( R.id.listViewController );
        listViewController.setScanScrollChangedListener( new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                // loadMore has an empty body here, so reaching the bottom changes nothing.
                loadMore();
            }

            @Override
            public void onScrolledToTop() {
                // Pulling back to the top reloads the header from the current global user data.
                refresh();
            }
        } );

        // Avatar, nickname and the my-info icon share one click branch in onClick.
        imgVHead = root.findViewById( R.id.imgVHead );
        imgVHead.setOnClickListener( this );
        textNickName = root.findViewById( R.id.textNickName );
        textNickName.setOnClickListener( this );

        layoutMyMoneyPackage = root.findViewById(R.id.layoutMyMoneyPackage);
        layoutMyMoneyPackage.setOnClickListener(this);

        //我的订单
        layoutMyVip =(RelativeLayout)root.findViewById( R.id.layoutMyVip );
        layoutMyVip.setOnClickListener( this );
        //优惠券列表
        layoutYouHuiQuan =(RelativeLayout)root.findViewById( R.id.layoutYouHuiQuan );
        layoutYouHuiQuan.setOnClickListener( this );

        //浏览记录
        layoutMySave = root.findViewById( R.id.layoutMySave );
        layoutMySave.setOnClickListener( this );

        //我关注的专家
        layoutMyCare = root.findViewById( R.id.layoutMyCare );
        layoutMyCare.setOnClickListener( this );

        //帮助中心
        layoutHelp = root.findViewById( R.id.layoutHelp );
        layoutHelp.setOnClickListener( this );

        //消息中心
        layoutMessCenter = root.findViewById( R.id.layoutMessCenter );
        layoutMessCenter.setOnClickListener( this );

        //系统设置
        layoutSetting = root.findViewById( R.id.layoutSetting );
        layoutSetting.setOnClickListener( this );

        //消息中心的红点
        imgVRedPostMyMess = (ImageView)root.findViewById(R.id.imgVRedPostMyMess);

        //在线客服
        imgVOnLineKeFu = (ImageView)root.findViewById(R.id.imgVOnLineKeFu);
        //我的资料
        imgVMyInfo = (ImageView)root.findViewById(R.id.imgVMyInfo);
        imgVMyInfo.setOnClickListener(this);

        // Runs last because initViewData touches the icons, the red dot and the header views, all
        // of which must already be looked up.
        refresh();
    }

    @Override
    public void refresh() {
        initViewData();
    }

    @Override
    public void loadMore() {
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }


    @Override
    public void onClick(View v) {
        // The three header views fall through to a single case, so a tap on any of them behaves
        // the same.
        switch (v.getId()){
            case R.id.imgVHead:
            case R.id.imgVMyInfo:
            case R.id.textNickName: {
                // When logged out, this branch opens login without the "please log in first" toast
                // that the other rows show.
                if (parentAct != null) {
                    if (parentAct.isLogined()) {
                        Intent intent = new Intent(parentAct, UserCenterActivityS.class);
                        startActivity(intent);
                    } else {
                        parentAct.openLoginActivity();
                    }
                }
            }
            break;
            case R.id.layoutMyMoneyPackage:{
                if (parentAct != null) {
                    if (parentAct.isLogined()) {
                        Intent intent = new Intent( parentAct, MyMoneyPackageActivityS.class );
                        startActivity( intent );
                    } else {
                        parentAct.openLoginActivity();
                        // The toast is shown after the login screen is requested, so both happen
                        // on the same tap.
                        parentAct.showToast("请您先登录");
                    }
                }
            }
            break;
            case R.id.layoutMySave:{
                if (parentAct != null) {
                    if (parentAct.isLogined()) {
                        Intent intent = new Intent( parentAct, MySaveActivityS.class );
                        startActivity( intent );
                    } else {
                        parentAct.openLoginActivity();
                        parentAct.showToast("请您先登录");
                    }
                }
            }
            break;
            case R.id.layoutMessCenter:{
                if (parentAct != null) {
                    if (parentAct.isLogined()) {
                        Intent intent = new Intent( parentAct, MyLiuYanActivityS.class );
                        startActivity( intent );
                    } else {
                        parentAct.openLoginActivity();
                        parentAct.showToast("请您先登录");
                    }
                }
            }
            break;
            case R.id.layoutHelp:{
                // Help is the only row that opens without a login check.
                Intent intent = new Intent( parentAct, HelpActivityS.class );
                startActivity( intent );
            }
            break;
            case R.id.layoutMyVip:{
                if (parentAct != null) {
                    if (parentAct.isLogined()) {
                        Intent intent = new Intent( parentAct, MyOrderActivitys.class );
                        startActivity( intent );
                    } else {
                        parentAct.openLoginActivity();
                        parentAct.showToast("请您先登录");
                    }
                }
            }
            break;
            case R.id.layoutSetting:{
                if (parentAct != null) {
                    if (parentAct.isLogined()) {
                        Intent intent = new Intent( parentAct, SettingActivityS.class );
                        // Settings is launched through the activity's startActivity, while every
                        // other row uses the fragment's.
                        parentAct.startActivity( intent );
                    } else {
                        parentAct.openLoginActivity();
                        parentAct.showToast("请您先登录");
                    }
                }
            }
            break;
            case R.id.layoutMyCare:{
                if (parentAct != null) {
                    if (parentAct.isLogined()) {
                        Intent intent = new Intent( parentAct, MyCareActivityS.class );
                        startActivity( intent );
                    } else {
                        parentAct.openLoginActivity();
                        parentAct.showToast("请您先登录");
                    }
                }
            }
            break;
            case R.id.layoutYouHuiQuan:{
                if (parentAct != null) {
                    if (parentAct.isLogined()) {
                        Intent intent = new Intent( parentAct, MyYouHuiQuanActivityS.class );
                        startActivity( intent );
                    } else {
                        parentAct.openLoginActivity();
                        parentAct.showToast("请您先登录");
                    }
                }
            }
            break;
        }
    }

    /**
     * First resets the two icons to their logged-out state, so each call starts from the same
     * baseline before user data decides the final state.
     */
    public void initViewData() {
        //默认显示 在线客服图标，隐藏我的资料图标
        imgVOnLineKeFu.setVisibility(View.VISIBLE);
        imgVMyInfo.setVisibility(View.GONE);

        // With no user data, the head image, the nickname prompt and the hidden red dot are set.
        // The method returns before the avatar request.
        if (APPGlobal.UserDataBean == null) {
            imgVHead.setImageResource( R.drawable.icon_nologin_head );
            textNickName.setText( "点击登录" );
            imgVRedPostMyMess.setVisibility(View.GONE);
            return;
        }
        if (textNickName == null) {//该片未初始化完成
            return;
        }
        //判断是否有消息
        if (APPGlobal.UserDataBean == null){
            //不显示红点
            imgVRedPostMyMess.setVisibility(View.GONE);
        }else{
            // A zero is_notice hides the dot; any other value, including negative ones, shows it.
            if (APPGlobal.UserDataBean.getIs_notice() == 0){
                //没有
                imgVRedPostMyMess.setVisibility(View.GONE);
            }else{
                //显示有红点
                imgVRedPostMyMess.setVisibility(View.VISIBLE);
            }
        }
        //有登录信息，显示我的资料图标
        imgVOnLineKeFu.setVisibility(View.GONE);
        // With user data present, the my-info icon replaces the service icon and the nickname
        // shows the user's name.
        imgVMyInfo.setVisibility(View.VISIBLE);
        textNickName.setText( APPGlobal.UserDataBean.getName() );
        // The avatar is fetched only when the image path is not blank. The URL is
        // HttpEngine.HttpHeadUrl with the stored relative path appended, and the picture is
        // cropped to a circle. When the path is blank, imgVHead keeps whatever image it already
        // showed.
        if (!StringUtils.isBlank( APPGlobal.UserDataBean.getImg() )) {
            Glide.with( parentAct )
                    .load( HttpEngine.HttpHeadUrl + APPGlobal.UserDataBean.getImg() )
                    .bitmapTransform( new CropCircleTransformation( parentAct ) ).into( imgVHead );
        }
    }

}
