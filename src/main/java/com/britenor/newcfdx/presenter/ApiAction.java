package com.britenor.newcfdx.presenter;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.ActionModel;
import com.britenor.newcfdx.model.AskAnswerModel;
import com.britenor.newcfdx.model.BuyDyModel;
import com.britenor.newcfdx.model.FastNewsModel;
import com.britenor.newcfdx.model.FollowArcModel;
import com.britenor.newcfdx.model.FollowLecVipModel;
import com.britenor.newcfdx.model.IndexModel;
import com.britenor.newcfdx.model.LectrureDetailModel;
import com.britenor.newcfdx.model.LiuShuiModel;
import com.britenor.newcfdx.model.MessDetailModel;
import com.britenor.newcfdx.model.MyCareLectureModel;
import com.britenor.newcfdx.model.MyLiuYanModel;
import com.britenor.newcfdx.model.MyOrderModel;
import com.britenor.newcfdx.model.MyPriceModel;
import com.britenor.newcfdx.model.MySaveModel;
import com.britenor.newcfdx.model.MyYouHuiQuanModel;
import com.britenor.newcfdx.model.NiuDouDiKouModel;
import com.britenor.newcfdx.model.NiuRenModel;
import com.britenor.newcfdx.model.RecommendModel;
import com.britenor.newcfdx.model.SearchLecResultModel;
import com.britenor.newcfdx.model.SelLectureModel;
import com.britenor.newcfdx.model.TicketsDiKouModel;
import com.britenor.newcfdx.model.UserDataModel;
import com.britenor.newcfdx.model.WxunifiedOrderModel;
import com.britenor.newcfdx.model.ZtDeatilModel;
import com.britenor.newcfdx.model.ZtListModel;

import java.io.File;
import java.util.List;

/**
 * Every call returns void and delivers its result through the listener, typed to the model that
 * call produces. Callers must handle the outcome there rather than read a return value.
 */
public interface ApiAction {
    /**
     * The login result arrives as a full UserDataModel.
     */
    public void login(KBaseActivity context,String mobile, String password, ActionCallbackListener<UserDataModel> listener);

    /**
     * page and size are Strings here, whereas the other paged calls take page as an Integer.
     */
    public void FastNews(KBaseActivity context, String uid, String token, String page, String size, ActionCallbackListener<FastNewsModel> listener);

    /**
     * mode is boxed, so a null can be passed where a number is expected.
     */
    public void teacherDetail(KBaseActivity context,String uid,String teacher_id,Integer mode,ActionCallbackListener<LectrureDetailModel> listener);

    public void messageDs(KBaseActivity context,String token,String uid,String teacher_id,Integer direction,ActionCallbackListener<String> listener);

    public void follow(KBaseActivity context,String token ,String uid,String teacher_id, ActionCallbackListener<String> listener);

    public void myfollow(KBaseActivity context, String token, ActionCallbackListener<List<MyCareLectureModel>> listener);

    public void register(KBaseActivity context,String name, String mobile, String password, String inviteCode,String code,ActionCallbackListener<String> listener);

    public void findPassword(KBaseActivity context,String mobile, String code,String new_password,ActionCallbackListener<String> listener);

    public void sendRegCode(KBaseActivity context, String mobile,Integer mode, ActionCallbackListener<String> listener);

    /**
     * page is a boxed Integer, so passing null still compiles.
     */
    public void search(KBaseActivity context, Integer page, String token, ActionCallbackListener<List<SearchLecResultModel>> listener);

    public void myTicket(KBaseActivity context, String uid, ActionCallbackListener<List<MyYouHuiQuanModel>> listener);

    public void index(KBaseActivity context, Integer page, ActionCallbackListener<IndexModel> listener);

    public void message(KBaseActivity context, Integer page, String token, ActionCallbackListener<List<AskAnswerModel>> listener);

    public void answered(KBaseActivity context, Integer page, String token, ActionCallbackListener<List<MyLiuYanModel>> listener);

    public void mymessage(KBaseActivity context, Integer page, String token, ActionCallbackListener<List<MyLiuYanModel>> listener);

    public void tuijian(KBaseActivity context, Integer page, ActionCallbackListener<List<RecommendModel>> listener);

    public void niuren(KBaseActivity context, String uid, ActionCallbackListener<List<NiuRenModel>> listener);

    public void chooseTea(KBaseActivity context, Integer page, ActionCallbackListener<List<SelLectureModel>> listener);

    public void myDy(KBaseActivity context, String uid, ActionCallbackListener<List<MyOrderModel>> listener);

    public void huoDong(KBaseActivity context, Integer page, ActionCallbackListener<List<ActionModel>> listener);

    public void buyDy(KBaseActivity context, String teacher_id, String uid, ActionCallbackListener<BuyDyModel> listener);

    public void dianzan(KBaseActivity context, String arcid, String uid, String udid, ActionCallbackListener<String> listener);

    /**
     * Eleven positional String parameters, several of them next to each other with the same type.
     * A swapped argument still compiles, so keep callers in exactly this order. money is passed as
     * text.
     */
    public void order(KBaseActivity context, String ticket_id, String phone, String id, String udid, String pay_type, String name, String money, String uid, String address, String arcid, ActionCallbackListener<String> listener);

    /**
     * uid is an Integer here, unlike the String uid of the other calls. It matches the type
     * returned by UserDataModel.getId.
     */
    public void vipDy(KBaseActivity context, Integer uid, ActionCallbackListener<List<FollowLecVipModel>> listener);

    public void messDetail(KBaseActivity context,String id, String uid, ActionCallbackListener<MessDetailModel> listener);

    public void myPrice(KBaseActivity context, String uid, ActionCallbackListener<MyPriceModel> listener);

    /**
     * The result is a whole UserDataModel, not just the new name.
     */
    public void modifyname(KBaseActivity context, String name, String uid, ActionCallbackListener<UserDataModel> listener);

    public void allLecture(KBaseActivity context, Integer from, ActionCallbackListener<List<MyCareLectureModel>> listener);

    public void niudouDk(KBaseActivity context, String uid, String token, ActionCallbackListener<NiuDouDiKouModel> listener);

    public void followArcList(KBaseActivity context, Integer page, String params, ActionCallbackListener<List<FollowArcModel>> listener);

    public void myCollect(KBaseActivity context, String token, Integer page, ActionCallbackListener<List<MySaveModel>> listener);

    public void liuShui(KBaseActivity context, String token, Integer mode, ActionCallbackListener<List<LiuShuiModel>> listener);

    public void loginOut(KBaseActivity context, Integer type, ActionCallbackListener<String> listener);

    public void liuYan(KBaseActivity context, String message, String token, String uid, ActionCallbackListener<String> listener);

    /**
     * Takes tokenOrUid and uid as separate arguments.
     */
    public void collect(KBaseActivity context, String tokenOrUid, String uid, String id, ActionCallbackListener<String> listener);

    /**
     * Takes tokenOrUid, uid and token separately, and the reward amount num as a String.
     */
    public void rewardarc(KBaseActivity context, String tokenOrUid, String uid, String token, String num, String id, String _lecture_id, ActionCallbackListener<String> listener);

    /**
     * Sends a File rather than a path or URL.
     */
    public void UploadPic(KBaseActivity context, String tokenOrUid, String uid, File pic, ActionCallbackListener<String> listener);

    public void wxunifiedOrder(KBaseActivity context, String token, String uid, ActionCallbackListener<WxunifiedOrderModel> listener);

    public void ztDeatil(KBaseActivity context, Integer id, ActionCallbackListener<ZtDeatilModel> listener);
    /**
     * Takes no page or id, unlike ztDeatil.
     */
    public void ztList(KBaseActivity context, ActionCallbackListener<List<ZtListModel>> listener);

    public void ticketsDk(KBaseActivity context, String token, String uid, ActionCallbackListener<List<TicketsDiKouModel>> listener);

}
