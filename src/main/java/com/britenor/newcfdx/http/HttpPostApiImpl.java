/*
 * Maps each app-level server call to exactly one HTTP request. Each method replaces the inherited
 * params map with a new one, adds its named values, and passes an action path, getParamHeaderMap()
 * and getParamMap() to httpEngine, using postHandle or getHandle depending on the endpoint.
 * Because params is a single instance field, one call must finish building and sending its map
 * before another call on the same instance starts. Any exception from httpEngine is swallowed and
 * returned as a null ApiResponse, so callers must treat null as failure. FastNews goes to a
 * separate absolute address with no header map, and UploadPic reports its result only through an
 * OkHttp Callback.
 */
package com.britenor.newcfdx.http;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.util.StringUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.Callback;

/**
 * Most Action_ constants are relative paths handed unchanged to httpEngine. Action_FastNews is the
 * only full URL, and it is the only constant used with getHandleData.
 */
public class HttpPostApiImpl extends BaseApiImpl implements HttpPostApi {

    public static final String Action_Index = "index/api/index";//首页

    public static final String Action_ZtList = "index/api/ztlist";//专题列表

    public static final String Action_ZtDeatil = "index/api/ztdeatil";//专题内容

    public static final String Action_SendRegCode = "index/api/send_reg_code";//注册-短信获取验证码

    public static final String Action_Register = "index/api/register";//注册

    public static final String Action_Login = "index/api/login";//登录

    public static final String Action_LoginOut = "index/api/loginOut";//登出

    public static final String Action_FindPwd = "index/api/findpwd";//找回密码

    public static final String Action_ArcDeatil = "index/api/arcdeatil";//文章详细

    public static final String Action_RewardArc = "index/api/rewardarc";//打赏文章

    public static final String Action_Follow = "index/api/follow";//关注接口

    public static final String Action_Collect = "index/api/collect";//收藏接口

    public static final String Action_DianZan = "index/api/dianzan";//点赞

    public static final String Action_NiuRen = "index/api/niuren";//牛人列表

    public static final String Action_Message = "index/api/message";//推送消息

    public static final String Action_TuiJian = "index/api/tuijian";//推荐列表

    public static final String Action_HuoDong = "index/api/huodong";//活动列表

    public static final String Action_ChoosetTea = "index/api/choosetea";//牛人开课列表

    public static final String Action_LiuYan = "index/api/liuyan";//留言

    public static final String Action_FollowArcList = "index/api/followarclist";//关注文章列表

    public static final String Action_VipDy = "index/api/vipdy";//VIP列表

    public static final String Action_Search = "index/api/search";//搜索

    public static final String Action_MyTicket = "index/api/myticket";//可用门票

    public static final String Action_MyCollect = "index/api/mycollect";//我的收藏

    public static final String Action_MyMessage = "index/api/mymessage";//我的消息

    public static final String Action_MyFollow = "index/api/myfollow";//我的关注

    public static final String Action_MessageDs = "index/api/messageDs";//消息打赏

    public static final String Action_TeacherDetail = "index/api/teacherdetail";//牛人详情

    /**
     * This field is not final, so any code can reassign it at runtime, and every later FastNews
     * call will use the new address.
     */
    public static String Action_FastNews = "http://api.fastnews.example/v1/FastList";//快讯

    public static final String Action_MyOrder = "index/api/myDy";//我的订阅

    public static final String Action_ModifyName = "index/api/modifyname";//修改名字

    public static final String Action_MyPrice = "index/api/myprice";//我的牛币

    public static final String Action_LiuShui = "index/api/liushui";//我的流水

    public static final String Action_BuyDy = "index/api/buyDy";//牛币订阅操作

    public static final String Action_NiuDouDk = "index/api/niudouDk";//用牛豆抵金额

    public static final String Action_TicketsDk = "index/api/ticketsDk";//用门票抵金额

    public static final String Action_Order = "index/api/order";//下单操作

    public static final String Action_UploadPic = "index/api/avatar";//上传图片

    public static final String Action_WxunifiedOrder = "index/api/wxunifiedOrder";//微信下单

    @Override
    public ApiResponse index(KBaseActivity kBaseActivity, Integer page) {
        // Replacing params first keeps keys from an earlier request, such as uid or page, out of
        // this one. Every method below starts the same way.
        params = new HashMap<String, Object>();
        add("page",page);
        try {
            // The header and parameter maps are read only after all add calls, so any new key must
            // be added before this line to be sent.
            return httpEngine.postHandle(kBaseActivity,Action_Index,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            // Failures of any kind, including network errors and runtime exceptions inside
            // httpEngine, reach the caller only as null, with no exception or message.
            return null;
        }
    }

    @Override
    public ApiResponse ztList(KBaseActivity kBaseActivity) {
        params = new HashMap<String, Object>();
        try{
            return httpEngine.postHandle(kBaseActivity,Action_ZtList,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse ztDeatil(KBaseActivity kBaseActivity, Integer id) {
        params = new HashMap<String, Object>();
        add("id",id);
        try{
            return httpEngine.postHandle(kBaseActivity,Action_ZtDeatil,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse sendRegCode(KBaseActivity kBaseActivity, String mobile, Integer type) {
        // The type value is forwarded as given; nothing here checks its range.
        params = new HashMap<String, Object>();
        add("mobile",mobile);
        add("type",type);
        try{
            return httpEngine.postHandle(kBaseActivity,Action_SendRegCode,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse register(KBaseActivity kBaseActivity, String name, String mobile,
                                String password, String code, String from) {
        params = new HashMap<String, Object>();
        add("name",name);
        add("mobile",mobile);
        add("password",password);
        add("code",code);
        add("from",from);
        try{
            return httpEngine.postHandle(kBaseActivity,Action_Register,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse login(KBaseActivity kBaseActivity, String mobile, String password) {
        params = new HashMap<String, Object>();
        add("mobile",mobile);
        add("password",password);
        try{
            return httpEngine.postHandle(kBaseActivity,Action_Login,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse loginOut(KBaseActivity kBaseActivity, Integer uid) {
        params = new HashMap<String, Object>();
        // Unlike every other method, the user id goes under the key "userId", and logout is sent
        // with getHandle rather than postHandle.
        add("userId",uid);
        try{
            return httpEngine.getHandle(kBaseActivity,Action_LoginOut,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse findPassword(KBaseActivity kBaseActivity, String mobile, String code,
                                    String newPwd) {
        params = new HashMap<String, Object>();
        add("mobile",mobile);
        add("code",code);
        // The server expects the new password under "new_password", not the parameter's own name.
        add("new_password",newPwd);
        try{
            return httpEngine.postHandle(kBaseActivity,Action_FindPwd,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse messDetail(KBaseActivity kBaseActivity, String id,String uid) {
        params = new HashMap<String, Object>();
        add("id",id);
        add("uid",uid);
        try{
            return httpEngine.postHandle(kBaseActivity,Action_ArcDeatil,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse rewardarc(KBaseActivity kBaseActivity, String uid, String aid,String niubi,
                                 String type,String amount,String niudou) {
        params = new HashMap<String, Object>();
        add("uid",uid);
        add("aid",aid);
        add("niubi",niubi);
        // from is fixed to the Integer 1 here whatever the caller passes; messageDs sends the
        // String "1" for the same key instead.
        add("from",1);
        add("type",type);
        add("amount",amount);
        add("niudou",niudou);
        try{
            // Although this request carries niubi, amount and niudou values, it goes through
            // getHandle, so those values travel the way getHandle sends parameters.
            return httpEngine.getHandle(kBaseActivity,Action_RewardArc,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse follow(KBaseActivity kBaseActivity, String uid, String tid, String type) {
        params = new HashMap<String, Object>();
        add("uid",uid);
        add("tid",tid);
        add("type",type);
        try{
            // follow, collect and dianzan share one shape: uid, a target id (tid or aid) and a
            // type string, all sent with getHandle.
            return httpEngine.getHandle(kBaseActivity,Action_Follow,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse collect(KBaseActivity kBaseActivity, String uid, String aid, String type) {
        params = new HashMap<String, Object>();
        add("uid",uid);
        add("aid",aid);
        add("type",type);
        try{
            return httpEngine.getHandle(kBaseActivity,Action_Collect,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse dianzan(KBaseActivity kBaseActivity, String uid, String aid, String type) {
        params = new HashMap<String, Object>();
        add("uid",uid);
        add("aid",aid);
        add("type",type);
        try{
            return httpEngine.getHandle(kBaseActivity,Action_DianZan,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse niuren(KBaseActivity kBaseActivity,String type) {
        params = new HashMap<String, Object>();
        add("type",type);
        try{
            // Only type is sent; there is no page key, so paging is not requested for this list.
            return httpEngine.getHandle(kBaseActivity,Action_NiuRen,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse message(KBaseActivity kBaseActivity, Integer page,String uid) {
        params = new HashMap<String, Object>();
        add("page",page);
        add("uid",uid);
        try{
            return httpEngine.getHandle(kBaseActivity,Action_Message,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse tuijian(KBaseActivity kBaseActivity, Integer page) {
        params = new HashMap<String, Object>();
        add("page",page);
        try{
            return httpEngine.getHandle(kBaseActivity,Action_TuiJian,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse huoDong(KBaseActivity kBaseActivity, Integer page) {
        params = new HashMap<String, Object>();
        add("page",page);
        try{
            return httpEngine.getHandle(kBaseActivity,Action_HuoDong,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse chooseTea(KBaseActivity kBaseActivity, Integer page) {
        params = new HashMap<String, Object>();
        add("page",page);
        try{
            return httpEngine.getHandle(kBaseActivity,Action_ChoosetTea,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse liuYan(KBaseActivity kBaseActivity, String tid, String uid, String content) {
        params = new HashMap<String, Object>();
        add("tid",tid);
        add("uid",uid);
        add("content",content);
        try{
            return httpEngine.postHandle(kBaseActivity,Action_LiuYan,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse followArcList(KBaseActivity kBaseActivity, Integer page,String uid) {
        params = new HashMap<String, Object>();
        add("uid",uid);
        add("page",page);
        try{
            return httpEngine.getHandle(kBaseActivity,Action_FollowArcList,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse vipDy(KBaseActivity kBaseActivity, Integer page) {
        params = new HashMap<String, Object>();
        add("page",page);
        try{
            return httpEngine.getHandle(kBaseActivity,Action_VipDy,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse search(KBaseActivity kBaseActivity, Integer page, String key) {
        params = new HashMap<String, Object>();
        add("page",page);
        // The search text is sent under "keyword"; a null key is still added and left to the base
        // class and engine to handle.
        add("keyword",key);
        try{
            return httpEngine.getHandle(kBaseActivity,Action_Search,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse myTicket(KBaseActivity kBaseActivity, String uid) {
        params = new HashMap<String, Object>();
        add("uid",uid);
        try{
            return httpEngine.getHandle(kBaseActivity,Action_MyTicket,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse myCollect(KBaseActivity kBaseActivity, String uid, Integer page) {
        params = new HashMap<String, Object>();
        add("uid",uid);
        add("page",page);
        try{
            return httpEngine.getHandle(kBaseActivity,Action_MyCollect,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }


    @Override
    public ApiResponse mymessage(KBaseActivity kBaseActivity, Integer page, String uid) {
        params = new HashMap<String, Object>();
        add("uid",uid);
        add("page",page);
        try{
            return httpEngine.getHandle(kBaseActivity,Action_MyMessage,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse myfollow(KBaseActivity kBaseActivity, String uid) {
        params = new HashMap<String, Object>();
        add("uid",uid);
        try{
            // This personal list uses postHandle, while myCollect and mymessage above use
            // getHandle.
            return httpEngine.postHandle(kBaseActivity,Action_MyFollow,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse messageDs(KBaseActivity kBaseActivity, String uid,
                                 String mid,String niubi, Integer type) {
        params = new HashMap<String, Object>();
        add("uid",uid);
        add("mid",mid);
        add("niubi",niubi);
        add("type",type);
        // from is the String "1" here, not the Integer used by rewardarc.
        add("from","1");
        try{
            return httpEngine.getHandle(kBaseActivity,Action_MessageDs,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse teacherDetail(KBaseActivity kBaseActivity, String tid,String uid,Integer page) {
        params = new HashMap<String, Object>();
        add("tid",tid);
        add("uid",uid);
        add("page",page);
        try{
            return httpEngine.postHandle(kBaseActivity,Action_TeacherDetail,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }


    //快讯接口不是该平台
    @Override
    public ApiResponse FastNews(KBaseActivity kBaseActivity, String id, String pagesize, String type, String timerange) {
        params=new HashMap<String,Object>();
        // All four values must be non-blank for any of them to be added. For example, with id="5"
        // and pagesize="", none is added and the request goes out with an empty parameter map.
        if (!StringUtils.isBlank(id)&&!StringUtils.isBlank(pagesize)&&!StringUtils.isBlank(type)&&!StringUtils.isBlank(timerange)){
            add("id",id);
            add("pagesize",pagesize);
            add("type",type);
            add("timerange",timerange);
        }
        try{
            // No header map is passed here, so headers that other calls get from
            // getParamHeaderMap() are not sent to this address.
            return httpEngine.getHandleData(kBaseActivity,Action_FastNews,getParamMap());
        }catch (Exception e){
            return null;
        }

    }

    @Override
    public ApiResponse myDy(KBaseActivity kBaseActivity, String uid) {
        params =new HashMap<String,Object>();
        add("uid",uid);
        try {
            // The subscription list is posted to Action_MyOrder; there is no separate myDy action
            // constant.
            return httpEngine.postHandle(kBaseActivity,Action_MyOrder,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse modifyname(KBaseActivity kBaseActivity, String uid, String newName) {
        params =new HashMap<String,Object>();
        add("uid",uid);
        add("name",newName);
        try {
            return httpEngine.postHandle(kBaseActivity,Action_ModifyName,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse myPrice(KBaseActivity kBaseActivity, String uid) {
        params =new HashMap<String,Object>();
        add("uid",uid);
        try {
            return httpEngine.postHandle(kBaseActivity,Action_MyPrice,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse liuShui(KBaseActivity kBaseActivity, String uid, Integer page) {
        params =new HashMap<String,Object>();
        add("uid",uid);
        add("page",page);
        try {
            return httpEngine.postHandle(kBaseActivity,Action_LiuShui,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse buyDy(KBaseActivity kBaseActivity, String uid, String id) {
        params =new HashMap<String,Object>();
        // The id argument is sent as "tid" and uid second; key order in the map does not matter to
        // the request.
        add("tid",id);
        add("uid",uid);
        try {
            return httpEngine.postHandle(kBaseActivity,Action_BuyDy,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse niudouDk(KBaseActivity kBaseActivity, String id, String uid) {
        params =new HashMap<String,Object>();
        // Both deduction calls, this one and ticketsDk, send the product id under "sid" with the
        // same two keys, differing only in action path.
        add("sid",id);//传商品ID
        add("uid",uid);
        try {
            return httpEngine.postHandle(kBaseActivity,Action_NiuDouDk,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse ticketsDk(KBaseActivity kBaseActivity, String id, String uid) {
        params =new HashMap<String,Object>();
        add("sid",id);
        add("uid",uid);
        try {
            return httpEngine.postHandle(kBaseActivity,Action_TicketsDk,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public ApiResponse order(KBaseActivity kBaseActivity, String uid, String tid, String qid,
                             String sid, String startTime, String endTime, String ticket,
                             String niudou, String niubi, String from) {
        // All ten values are added unconditionally, including nulls; any choice between ticket,
        // niudou and niubi deductions is left to the server.
        params =new HashMap<String,Object>();
        add("uid",uid);//用户uid
        add("tid",tid);//门票id
        add("qid",qid);//订阅的期数id
        add("sid",sid);//商品id
        add("start_time",startTime);//开始时间
        add("end_time",endTime);//结束时间
        add("ticket",ticket);//优惠券的id
        add("niudou",niudou);//牛豆是否抵扣
        add("niubi",niubi);//牛币是否抵扣
        add("from",from);//下单来源
        try {
            return httpEngine.postHandle(kBaseActivity,Action_Order,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public void UploadPic(KBaseActivity kBaseActivity, String uid, String paramName, File file, Callback callback) {
        params = new HashMap<String, Object>();
        add("uid",uid);
        // There is no try block here, so exceptions from UploadFileParams reach the caller.
        // Success or failure of the upload itself arrives only through callback, not as a return
        // value.
        httpEngine.UploadFileParams(kBaseActivity,Action_UploadPic,paramName,file,getParamMap(),callback);
    }

    @Override
    public ApiResponse wxunifiedOrder(KBaseActivity kBaseActivity, String uid, String price) {
        params =new HashMap<String,Object>();
        add("uid",uid);
        // price is passed as a String exactly as given, with no formatting or validation here.
        add("price",price);
        try {
            return httpEngine.postHandle(kBaseActivity,Action_WxunifiedOrder,getParamHeaderMap(),getParamMap());
        }catch (Exception e){
            return null;
        }
    }


}
