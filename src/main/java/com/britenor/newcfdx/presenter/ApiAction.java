/*
 * Declares the calls the presenter layer offers to screens: each method takes the calling
 * KBaseActivity and request values, and hands its outcome to an ActionCallbackListener typed with
 * the reply. That reply is a model such as UserDataModel or BuyDyModel, a list of models, or a
 * plain String. No method returns a value, so every result comes back only through the listener.
 */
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

public interface ApiAction {
    /**
     * The reply is a UserDataModel, whose getters fill defaults for absent fields; modifyname
     * hands back the same type.
     */
    public void login(KBaseActivity context,String mobile, String password, ActionCallbackListener<UserDataModel> listener);

    /**
     * id, pagesize, type and timerange are Strings here, whereas the other paged calls take page as an Integer.
     */
    public void FastNews(KBaseActivity context, String id, String pagesize, String type, String timerange, ActionCallbackListener<FastNewsModel> listener);

    /**
     * page is boxed, so a null can be passed where a number is expected.
     */
    public void teacherDetail(KBaseActivity context,String tid,String uid,Integer page,ActionCallbackListener<LectrureDetailModel> listener);

    /**
     * niubi is passed as text while type is an Integer; follow, dianzan and collect instead take
     * type as a String.
     */
    public void messageDs(KBaseActivity context,String uid,String mid,String niubi,Integer type,ActionCallbackListener<String> listener);

    public void follow(KBaseActivity context,String uid ,String tid,String type, ActionCallbackListener<String> listener);

    public void myfollow(KBaseActivity context, String uid, ActionCallbackListener<List<MyCareLectureModel>> listener);

    /**
     * The code argument is text in both register and findPassword, and from is text here as well.
     */
    public void register(KBaseActivity context,String name, String mobile, String password, String code,String from,ActionCallbackListener<String> listener);

    public void findPassword(KBaseActivity context,String mobile, String code,String new_password,ActionCallbackListener<String> listener);

    /**
     * type is an Integer here, unlike the String type taken by niuren, follow and collect.
     */
    public void sendRegCode(KBaseActivity context, String mobile,Integer type, ActionCallbackListener<String> listener);

    public void search(KBaseActivity context, Integer page, String keyword, ActionCallbackListener<List<SearchLecResultModel>> listener);

    public void myTicket(KBaseActivity context, String uid, ActionCallbackListener<List<MyYouHuiQuanModel>> listener);

    public void index(KBaseActivity context, Integer page, ActionCallbackListener<IndexModel> listener);

    /**
     * message, answered, mymessage and followArcList put page before uid, while myCollect and
     * liuShui put uid before page; since one is Integer and the other String, a swap fails to
     * compile, but new calls must follow the matching order.
     */
    public void message(KBaseActivity context, Integer page, String uid, ActionCallbackListener<List<AskAnswerModel>> listener);

    public void answered(KBaseActivity context, Integer page, String uid, ActionCallbackListener<List<MyLiuYanModel>> listener);

    public void mymessage(KBaseActivity context, Integer page, String uid, ActionCallbackListener<List<MyLiuYanModel>> listener);

    public void tuijian(KBaseActivity context, Integer page, ActionCallbackListener<List<RecommendModel>> listener);

    public void niuren(KBaseActivity context, String type, ActionCallbackListener<List<NiuRenModel>> listener);

    public void chooseTea(KBaseActivity context, Integer page, ActionCallbackListener<List<SelLectureModel>> listener);

    public void myDy(KBaseActivity context, String uid, ActionCallbackListener<List<MyOrderModel>> listener);

    public void huoDong(KBaseActivity context, Integer page, ActionCallbackListener<List<ActionModel>> listener);

    /**
     * buyDy takes uid before tid, while teacherDetail takes tid before uid; both are Strings, so
     * swapping them still compiles.
     */
    public void buyDy(KBaseActivity context, String uid, String tid, ActionCallbackListener<BuyDyModel> listener);

    public void dianzan(KBaseActivity context, String uid, String aid, String type, ActionCallbackListener<String> listener);

    /**
     * Eleven positional String parameters, several of them next to each other with the same type.
     * A swapped argument still compiles, so keep callers in exactly this order.
     */
    public void order(KBaseActivity context, String uid, String tid, String qid, String sid, String start_time, String end_time, String ticket, String niudou, String niubi, String from, ActionCallbackListener<String> listener);

    public void vipDy(KBaseActivity context, Integer page, ActionCallbackListener<List<FollowLecVipModel>> listener);

    public void messDetail(KBaseActivity context,String id, String uid, ActionCallbackListener<MessDetailModel> listener);

    public void myPrice(KBaseActivity context, String uid, ActionCallbackListener<MyPriceModel> listener);

    public void modifyname(KBaseActivity context, String uid, String name, ActionCallbackListener<UserDataModel> listener);

    public void allLecture(KBaseActivity context, Integer page, ActionCallbackListener<List<MyCareLectureModel>> listener);

    /**
     * niudouDk and ticketsDk share the order sid then uid; niudouDk replies with one model,
     * ticketsDk with a list.
     */
    public void niudouDk(KBaseActivity context, String sid, String uid, ActionCallbackListener<NiuDouDiKouModel> listener);

    public void followArcList(KBaseActivity context, Integer page, String uid, ActionCallbackListener<List<FollowArcModel>> listener);

    public void myCollect(KBaseActivity context, String uid, Integer page, ActionCallbackListener<List<MySaveModel>> listener);

    public void liuShui(KBaseActivity context, String uid, Integer page, ActionCallbackListener<List<LiuShuiModel>> listener);

    /**
     * Unlike the other calls, the user is passed as an Integer id, matching the type of
     * UserDataModel.getId(), rather than a String uid.
     */
    public void loginOut(KBaseActivity context, Integer userId, ActionCallbackListener<String> listener);

    public void liuYan(KBaseActivity context, String tid, String uid, String content, ActionCallbackListener<String> listener);

    public void collect(KBaseActivity context, String uid, String aid, String type, ActionCallbackListener<String> listener);

    /**
     * Takes the reward amount as a String.
     */
    public void rewardarc(KBaseActivity context, String uid, String aid, String niubi, String type, String amount, String niudou, ActionCallbackListener<String> listener);

    /**
     * Takes a File together with a separate fileKey string, and the reply is only a String.
     */
    public void UploadPic(KBaseActivity context, String uid, String fileKey, File file, ActionCallbackListener<String> listener);

    /**
     * price is text, not a number, and the reply is a WxunifiedOrderModel rather than a String.
     */
    public void wxunifiedOrder(KBaseActivity context, String uid, String price, ActionCallbackListener<WxunifiedOrderModel> listener);

    /**
     * ztDeatil takes its id as an Integer, whereas messDetail takes id as a String; ztList takes
     * nothing besides the context.
     */
    public void ztDeatil(KBaseActivity context, Integer id, ActionCallbackListener<ZtDeatilModel> listener);
    public void ztList(KBaseActivity context, ActionCallbackListener<List<ZtListModel>> listener);

    public void ticketsDk(KBaseActivity context, String sid, String uid, ActionCallbackListener<List<TicketsDiKouModel>> listener);

}
