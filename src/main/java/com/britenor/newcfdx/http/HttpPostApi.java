/*
 * Declares the app's server calls. Each method takes the calling KBaseActivity plus the request
 * fields and hands back an ApiResponse directly. UploadPic alone returns nothing and reports
 * through an OkHttp Callback instead.
 */
package com.britenor.newcfdx.http;

import com.britenor.newcfdx.KBaseActivity;

import java.io.File;

import okhttp3.Callback;

public interface HttpPostApi {

    /**
     * Page numbers are boxed Integers, so a caller can pass null; what is sent for null depends on
     * the implementation.
     */
    ApiResponse index(KBaseActivity context,Integer page);
    ApiResponse huoDong(KBaseActivity context,Integer page);

    //登录
    ApiResponse login(KBaseActivity context,String phone,String password);
    //退出登录接口
    ApiResponse loginOut(KBaseActivity context,Integer uid);

    /**
     * Unlike loginOut, which takes an Integer uid, every later call that has a uid takes it as a
     * String.
     */
    ApiResponse liuShui(KBaseActivity context,String uid,Integer page);
    //我的购买
    ApiResponse myDy(KBaseActivity context,String uid);
    //我的收藏
    ApiResponse myCollect(KBaseActivity context,String uid,Integer page);
    //我的留言
    ApiResponse mymessage(KBaseActivity context,Integer page,String uid);
    //我的关注
    ApiResponse myfollow(KBaseActivity context,String uid);
    //牛豆打赏接口
    ApiResponse niudouDk(KBaseActivity context,String id,String uid);
    //赠送体验券
    ApiResponse ticketsDk(KBaseActivity context,String id,String uid);
    //赠送体验券列表
    ApiResponse myTicket(KBaseActivity context,String uid);
    //牛人列表
    ApiResponse niuren(KBaseActivity context,String type);
    //订单列表
    ApiResponse order(KBaseActivity context,String uid,String tid,String qid,String sid,String startTime,String endTime,String ticket,String niudou,String niubi,String from);
    //点赞
    ApiResponse dianzan(KBaseActivity context,String uid,String aid,String type);
    //主题
    ApiResponse ztList(KBaseActivity context);
    //首页推荐
    ApiResponse tuijian(KBaseActivity context,Integer page);
    //牛人详情
    ApiResponse teacherDetail(KBaseActivity context,String tid,String uid,Integer page);
    //VIP定义
    ApiResponse vipDy(KBaseActivity context,Integer page);

    ApiResponse ztDeatil(KBaseActivity context,Integer id);

    ApiResponse search(KBaseActivity context,Integer page,String key);


    ApiResponse myPrice(KBaseActivity context,String uid);

    ApiResponse buyDy(KBaseActivity context,String uid,String id);

    //收藏
    ApiResponse collect(KBaseActivity context,String uid,String id,String type);

    ApiResponse follow(KBaseActivity context,String uid,String id,String type);

    ApiResponse liuYan(KBaseActivity context,String id,String uid,String mess);

    ApiResponse message(KBaseActivity context,Integer page,String uid);

    ApiResponse messDetail(KBaseActivity context,String id,String uid);

    /**
     * type is an Integer here, while rewardarc takes its type as a String.
     */
    ApiResponse messageDs(KBaseActivity context,String uid,String mid,String niubi,Integer type);

    /*
    * 奖励而已
    * */
    ApiResponse rewardarc(KBaseActivity context,String uid,String aid,String niubi,String type,String amount,String niudou);

    /**
     * The price is passed as a String, so its number format is set by the caller.
     */
    ApiResponse wxunifiedOrder(KBaseActivity context,String uid,String price);

    ApiResponse followArcList(KBaseActivity context,Integer page,String uid);

    ApiResponse modifyname(KBaseActivity context,String uid,String newName);

    ApiResponse chooseTea(KBaseActivity context,Integer page);

    /**
     * 注册
     */
    ApiResponse register(KBaseActivity context,String name,String mobile,String password,String code,String from);
    /*
    * 发送验证码
    * */
    ApiResponse sendRegCode(KBaseActivity context,String phone,Integer type);

    ApiResponse findPassword(KBaseActivity context,String mobile,String code,String newPwd);

    /**
     * Returns nothing; success or failure is reported only through callBack.
     */
    void UploadPic(KBaseActivity context,String uid,String paramName,File file, Callback callBack);

    /**
     * Every argument here is a String, pagesize included, unlike the Integer page taken by the
     * paged calls.
     */
    ApiResponse FastNews(KBaseActivity context,String id,String pagesize,String type,String timerange);
}
