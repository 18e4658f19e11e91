/*
 * Runs the app's server requests off the UI thread and delivers their results back to it. Most
 * public methods submit a task to one background worker, make a blocking request through
 * HttpPostApi, and post the outcome through a Handler to the thread that built this object. On
 * success the response's data string is either mapped whole to a model, or one named member
 * ("list", "info", "user", "order") is pulled out and mapped to a model or a list. On failure the
 * server message goes to onFailure. Because a single worker runs the tasks, they start one after
 * another in submission order. login caches the user JSON in preferences, and modifyname later
 * rewrites the name inside that cached copy.
 */
package com.britenor.newcfdx.presenter;

import android.content.Context;
import android.os.Handler;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.http.ApiResponse;
import com.britenor.newcfdx.http.HttpPostApi;
import com.britenor.newcfdx.http.HttpPostApiImpl;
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
import com.britenor.newcfdx.util.PreferenceUtil;
import com.britenor.newcfdx.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiAction on top of BaseActionImpl, which supplies the JSONToObj and readJson2Array
 * mappers used in the posted callbacks. The context given to the constructor goes to that base
 * class. Each request method uses its own KBaseActivity argument, both for the HTTP call and, in
 * login and modifyname, for PreferenceUtil.
 */
public class ApiActionImpl extends BaseActionImpl implements ApiAction {

    /**
     * This single worker is shared by all calls on this instance. One request is in flight at a
     * time, and later ones queue in submission order, because the shared HttpPostApiImpl keeps
     * each request's parameters and headers in instance fields.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * The no-argument Handler binds to the Looper of the thread running the field initializers,
     * which is the thread that constructs this object. Every listener callback in this class runs
     * on that thread. Build the object on the main thread when callbacks must touch views. On a
     * thread with no Looper, this constructor throws a RuntimeException.
     */
    private Handler handler = new Handler();
    /**
     * Holds one HTTP client per instance. Apart from UploadPic, its methods return an ApiResponse
     * directly, and they are called on the single worker thread.
     */
    private HttpPostApi api = new HttpPostApiImpl();


    /**
     * The executor, handler and api fields are created during this constructor. Where it is called
     * therefore decides which thread receives the callbacks.
     */
    public ApiActionImpl(Context context) {
        super(context);
    }


    /**
     * Serves as the template for most methods below. The worker makes the request and waits for
     * it. A null listener or a null response ends the task silently. A successful response has its
     * data mapped on the handler thread, and a failed one sends the server message to onFailure
     * with false as the first argument. Here the whole data string becomes one IndexModel for the
     * given page.
     */
    @Override
    public void index(final KBaseActivity context, final Integer page, final ActionCallbackListener<IndexModel> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // This call blocks the single worker, so any request submitted later waits until
                // this one returns. page is passed through unchanged and may be null.
                final ApiResponse apiResponse = api.index(context, page);
                // The request has already been sent by this point, so a null listener only throws
                // the result away. A null response produces no callback of either kind, and the
                // caller hears nothing back.
                if (listener == null || apiResponse == null) {
                    return;
                }
                // isSuccess alone picks the branch. In both branches the second listener argument
                // is the server's message text.
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The mapping runs on the handler thread, not on the worker. Heavy
                            // parsing here therefore costs time on the thread that receives the
                            // callback.
                            IndexModel model = JSONToObj(apiResponse.getData(), IndexModel.class);
                            listener.onSuccess(model, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Every failure callback in this class passes false as its first
                            // argument, whether the failure came from the server or from local
                            // parsing.
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches a list with no paging argument. The data is expected to be a JSON object whose
     * "list" member holds the array. For example, a data string of {"list":[{..},{..}]} yields a
     * list of two ZtListModel items.
     */
    @Override
    public void ztList(final KBaseActivity context, final ActionCallbackListener<List<ZtListModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.ztList(context);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // value stays null if the data is not a JSON object or lacks "list",
                            // because the JSONException is ignored. The blank check below then
                            // turns that case into a failure.
                            String value = null;
                            try {
                                JSONObject object = new JSONObject(apiResponse.getData());
                                // With the org.json JSONObject that Android ships, getString
                                // returns a non-string value as its JSON text. An array member
                                // therefore comes back as text like "[{...}]", and readJson2Array
                                // can parse it. A missing key throws JSONException.
                                value = object.getString("list");
                            } catch (JSONException e) {

                            }
                            // A null value from a failed parse and a blank value both end here.
                            // The listener then gets the fixed local text "数据错误" instead of the
                            // server's message, and onSuccess is skipped.
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            // The array text is mapped by the inherited readJson2Array. The server
                            // message still travels with the mapped list as the second argument.
                            List<ZtListModel> list = readJson2Array(value, ZtListModel.class);
                            listener.onSuccess(list, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests one item by id and maps the whole data string to a single ZtDeatilModel. Unlike the
     * list methods, there is no blank check or member extraction.
     */
    @Override
    public void ztDeatil(final KBaseActivity context, final Integer id, final ActionCallbackListener<ZtDeatilModel> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.ztDeatil(context, id);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Whatever JSONToObj returns for this data is passed straight to
                            // onSuccess. No null check is made before the call.
                            ZtDeatilModel model = JSONToObj(apiResponse.getData(), ZtDeatilModel.class);
                            listener.onSuccess(model, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks the server to send a code to mobile. type is forwarded unchanged for the server to
     * interpret. The response data is not read.
     */
    @Override
    public void sendRegCode(final KBaseActivity context, final String mobile, final Integer type, final ActionCallbackListener<String> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.sendRegCode(context, mobile, type);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The result argument is fixed text. Callers wanting server-side
                            // detail must read the second argument, which carries the server
                            // message.
                            listener.onSuccess("获取验证码成功", apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Forwards all six registration fields unchanged. No local validation happens here, so empty
     * or malformed values reach the server, and its reply decides success.
     */
    @Override
    public void register(final KBaseActivity context, final String name, final String mobile, final String password, final String code, final String from, final ActionCallbackListener<String> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.register(context, name, mobile, password, code, from);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // As with the other action-only calls, success carries fixed text as
                            // the result, and the response data is ignored.
                            listener.onSuccess("注册成功", apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Logs in and, on success, takes the "user" member of the data. That member is stored in
     * preferences under "LocalUserBean" and mapped to UserDataModel for the listener. modifyname
     * later reads and rewrites the same key.
     */
    @Override
    public void login(final KBaseActivity context, final String mobile, final String password, final ActionCallbackListener<UserDataModel> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.login(context, mobile, password);
                if (listener == null || listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // value stays null when the data is not an object or has no "user".
                            // That null is then what gets written to preferences and handed to
                            // JSONToObj below.
                            String value = null;
                            try {
                                JSONObject object = new JSONObject(apiResponse.getData());
                                value = object.getString("user");
                            } catch (JSONException e) {

                            }
                            // The preference write happens before onSuccess. Code run from the
                            // listener can therefore already read the new cached user. Both steps
                            // run on the handler thread.
                            new PreferenceUtil(context).putString("LocalUserBean", value);
                            // The model is built from the same "user" text that was just cached.
                            // The cache and the returned object start out identical.
                            listener.onSuccess(JSONToObj(value, UserDataModel.class), apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });

    }

    /**
     * Sends the logout for userId and reports fixed success text. This method does not clear the
     * "LocalUserBean" entry that login wrote.
     */
    @Override
    public void loginOut(final KBaseActivity context, final Integer userId, final ActionCallbackListener<String> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.loginOut(context, userId);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The response data is not read on success. Only the server message is
                            // passed along, next to the fixed result text.
                            listener.onSuccess("退出成功", apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Forwards mobile, the received code and new_password unchanged. The server decides whether
     * the code matches, and its message is what onFailure shows when it does not.
     */
    @Override
    public void findPassword(final KBaseActivity context, final String mobile, final String code, final String new_password, final ActionCallbackListener<String> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.findPassword(context, mobile, code, new_password);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess("密码找回成功", apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Maps the whole data string of one message, chosen by id and uid, to a MessDetailModel. There
     * is no blank check first.
     */
    @Override
    public void messDetail(final KBaseActivity context, final String id, final String uid, final ActionCallbackListener<MessDetailModel> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.messDetail(context, id, uid);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(JSONToObj(apiResponse.getData(), MessDetailModel.class), apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Forwards all six reward values as strings without parsing or range checks. Any numeric
     * meaning of amount, niubi or niudou is left to the server. Success yields the fixed result
     * "succ".
     */
    @Override
    public void rewardarc(final KBaseActivity context, final String uid, final String aid, final String niubi, final String type, final String amount, final String niudou, final ActionCallbackListener<String> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.rewardarc(context, uid, aid, niubi, type, amount, niudou);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // "succ" is a fixed marker. The listener cannot learn anything about
                            // the reward from the result argument beyond success.
                            listener.onSuccess("succ", apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a follow request for uid and tid, with type forwarded as given. Success yields "succ",
     * and no response data is read.
     */
    @Override
    public void follow(final KBaseActivity context, final String uid, final String tid, final String type, final ActionCallbackListener<String> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.follow(context, uid, tid, type);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess("succ", apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a collect request for uid and aid, with type forwarded unchanged. The reply is reduced
     * to "succ" or the server's failure message.
     */
    @Override
    public void collect(final KBaseActivity context, final String uid, final String aid, final String type, final ActionCallbackListener<String> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.collect(context, uid, aid, type);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess("succ", apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Same action-only shape as collect, sent through api.dianzan with uid, aid and type. Only
     * success or failure is reported back.
     */
    @Override
    public void dianzan(final KBaseActivity context, final String uid, final String aid, final String type, final ActionCallbackListener<String> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.dianzan(context, uid, aid, type);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess("succ", apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the array from the "info" member instead of "list". A response that puts its array
     * under another key fails with "数据错误".
     */
    @Override
    public void niuren(final KBaseActivity context, final String type, final ActionCallbackListener<List<NiuRenModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.niuren(context, type);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = null;
                            try {
                                JSONObject object = new JSONObject(apiResponse.getData());
                                value = object.getString("info");
                            } catch (JSONException e) {

                            }
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            // readJson2Array maps the "info" array text to NiuRenModel items. The
                            // server message goes alongside as the second argument.
                            List<NiuRenModel> list = readJson2Array(value, NiuRenModel.class);
                            listener.onSuccess(list, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Pages through entries for uid. The array is taken from the "info" member and mapped to
     * AskAnswerModel.
     */
    @Override
    public void message(final KBaseActivity context, final Integer page, final String uid, final ActionCallbackListener<List<AskAnswerModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.message(context, page, uid);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = null;
                            try {
                                JSONObject object = new JSONObject(apiResponse.getData());
                                value = object.getString("info");
                            } catch (JSONException e) {

                            }
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            // For example, an "info" of [{..},{..},{..}] gives a three-item
                            // AskAnswerModel list to onSuccess.
                            List<AskAnswerModel> list = readJson2Array(value, AskAnswerModel.class);
                            listener.onSuccess(list, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Pages a list read from "list" and mapped to RecommendModel. The page value is forwarded
     * unchanged.
     */
    @Override
    public void tuijian(final KBaseActivity context, final Integer page, final ActionCallbackListener<List<RecommendModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.tuijian(context, page);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = null;
                            try {
                                JSONObject object = new JSONObject(apiResponse.getData());
                                value = object.getString("list");
                            } catch (JSONException e) {

                            }
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            List<RecommendModel> list = readJson2Array(value, RecommendModel.class);
                            listener.onSuccess(list, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Pages a list read from "list" into ActionModel. A missing "list" and a blank value both give
     * the "数据错误" failure.
     */
    @Override
    public void huoDong(final KBaseActivity context, final Integer page, final ActionCallbackListener<List<ActionModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.huoDong(context, page);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = null;
                            try {
                                JSONObject object = new JSONObject(apiResponse.getData());
                                value = object.getString("list");
                            } catch (JSONException e) {

                            }
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            List<ActionModel> list = readJson2Array(value, ActionModel.class);
                            listener.onSuccess(list, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Pages a list read from "list" into SelLectureModel. allLecture sends this same request but
     * maps the result to another model.
     */
    @Override
    public void chooseTea(final KBaseActivity context, final Integer page, final ActionCallbackListener<List<SelLectureModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.chooseTea(context, page);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = null;
                            try {
                                JSONObject object = new JSONObject(apiResponse.getData());
                                value = object.getString("list");
                            } catch (JSONException e) {

                            }
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            List<SelLectureModel> list = readJson2Array(value, SelLectureModel.class);
                            listener.onSuccess(list, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts content from uid to tid and reports "succ" on success. The content text is passed
     * through as given.
     */
    @Override
    public void liuYan(final KBaseActivity context, final String tid, final String uid, final String content, final ActionCallbackListener<String> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.liuYan(context, tid, uid, content);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess("succ", apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Pages the items for uid. The array comes from "list" and is mapped to FollowArcModel.
     */
    @Override
    public void followArcList(final KBaseActivity context, final Integer page, final String uid, final ActionCallbackListener<List<FollowArcModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.followArcList(context, page, uid);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = null;
                            try {
                                JSONObject object = new JSONObject(apiResponse.getData());
                                value = object.getString("list");
                            } catch (JSONException e) {

                            }
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            List<FollowArcModel> list = readJson2Array(value, FollowArcModel.class);
                            listener.onSuccess(list, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Pages a list from the "list" member, mapped to FollowLecVipModel. No user id is sent with
     * this request.
     */
    @Override
    public void vipDy(final KBaseActivity context, final Integer page, final ActionCallbackListener<List<FollowLecVipModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.vipDy(context, page);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = null;
                            try {
                                JSONObject object = new JSONObject(apiResponse.getData());
                                value = object.getString("list");
                            } catch (JSONException e) {

                            }
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            List<FollowLecVipModel> list = readJson2Array(value, FollowLecVipModel.class);
                            listener.onSuccess(list, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends keyword and page unchanged. The matches come from the "info" member as
     * SearchLecResultModel items.
     */
    @Override
    public void search(final KBaseActivity context, final Integer page, final String keyword, final ActionCallbackListener<List<SearchLecResultModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.search(context, page, keyword);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = null;
                            try {
                                JSONObject object = new JSONObject(apiResponse.getData());
                                value = object.getString("info");
                            } catch (JSONException e) {

                            }
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            List<SearchLecResultModel> list = readJson2Array(value, SearchLecResultModel.class);
                            listener.onSuccess(list, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the items for uid, taking the array from "info" and mapping it to MyYouHuiQuanModel.
     * There is no paging argument.
     */
    @Override
    public void myTicket(final KBaseActivity context, final String uid, final ActionCallbackListener<List<MyYouHuiQuanModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.myTicket(context, uid);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = null;
                            try {
                                JSONObject object = new JSONObject(apiResponse.getData());
                                value = object.getString("info");
                            } catch (JSONException e) {

                            }
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            List<MyYouHuiQuanModel> list = readJson2Array(value, MyYouHuiQuanModel.class);
                            listener.onSuccess(list, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike the other list methods, this one posts a single task after the request returns,
     * whatever the outcome. Success is then checked inside that task on the handler thread.
     */
    @Override
    public void myCollect(final KBaseActivity context, final String uid, final Integer page, final ActionCallbackListener<List<MySaveModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.myCollect(context, uid, page);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the server message is reported and parsing is skipped. A
                        // success goes on to read the "list" member.
                        if (!apiResponse.isSuccess()) {
                            listener.onFailure(false, apiResponse.getMessage());
                            return;
                        }
                        String value = null;
                        try {
                            JSONObject object = new JSONObject(apiResponse.getData());
                            value = object.getString("list");
                        } catch (JSONException e) {

                        }
                        if (StringUtils.isBlank(value)) {
                            listener.onFailure(false, "数据错误");
                            return;
                        }
                        // The array from "list" becomes MySaveModel items. A missing or blank
                        // member was already routed to "数据错误" above.
                        List<MySaveModel> list = readJson2Array(value, MySaveModel.class);
                        listener.onSuccess(list, apiResponse.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Sends the same api.message request that message uses, with the same page and uid. The "info"
     * array is mapped to MyLiuYanModel instead of AskAnswerModel.
     */
    @Override
    public void answered(final KBaseActivity context, final Integer page, final String uid, final ActionCallbackListener<List<MyLiuYanModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // With identical arguments, this and message fetch the same server data. Only the
                // local model type differs.
                final ApiResponse apiResponse = api.message(context, page, uid);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = null;
                            try {
                                JSONObject object = new JSONObject(apiResponse.getData());
                                value = object.getString("info");
                            } catch (JSONException e) {

                            }
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            List<MyLiuYanModel> list = readJson2Array(value, MyLiuYanModel.class);
                            listener.onSuccess(list, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Pages entries for uid through api.mymessage. The "info" array is mapped to MyLiuYanModel, as
     * in answered.
     */
    @Override
    public void mymessage(final KBaseActivity context, final Integer page, final String uid, final ActionCallbackListener<List<MyLiuYanModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.mymessage(context, page, uid);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = null;
                            try {
                                JSONObject object = new JSONObject(apiResponse.getData());
                                value = object.getString("info");
                            } catch (JSONException e) {

                            }
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            List<MyLiuYanModel> list = readJson2Array(value, MyLiuYanModel.class);
                            listener.onSuccess(list, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the list for uid from the "info" member, mapped to MyCareLectureModel.
     */
    @Override
    public void myfollow(final KBaseActivity context, final String uid, final ActionCallbackListener<List<MyCareLectureModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.myfollow(context, uid);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = null;
                            try {
                                JSONObject object = new JSONObject(apiResponse.getData());
                                value = object.getString("info");
                            } catch (JSONException e) {

                            }
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            List<MyCareLectureModel> list = readJson2Array(value, MyCareLectureModel.class);
                            listener.onSuccess(list, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Reuses the chooseTea request for the given page and reads its "list" member. The items are
     * mapped to MyCareLectureModel rather than SelLectureModel.
     */
    @Override
    public void allLecture(final KBaseActivity context, final Integer page, final ActionCallbackListener<List<MyCareLectureModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // Because this is api.chooseTea, a server-side change to that request affects both
                // chooseTea and allLecture.
                final ApiResponse apiResponse = api.chooseTea(context, page);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = null;
                            try {
                                JSONObject object = new JSONObject(apiResponse.getData());
                                value = object.getString("list");
                            } catch (JSONException e) {

                            }
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            List<MyCareLectureModel> list = readJson2Array(value, MyCareLectureModel.class);
                            listener.onSuccess(list, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Forwards uid, mid, niubi and type unchanged and reports "succ" on success. The response data
     * is not read.
     */
    @Override
    public void messageDs(final KBaseActivity context, final String uid, final String mid, final String niubi, final Integer type, final ActionCallbackListener<String> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.messageDs(context, uid, mid, niubi, type);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess("succ", apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Maps the whole data string to LectrureDetailModel. It first checks that the data is not
     * blank, so an empty payload becomes "数据错误" before parsing.
     */
    @Override
    public void teacherDetail(final KBaseActivity context, final String tid, final String uid, final Integer page, final ActionCallbackListener<LectrureDetailModel> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.teacherDetail(context, tid, uid, page);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The data string is used directly, with no member extraction. Its top
                            // level must therefore match LectrureDetailModel.
                            final String value = apiResponse.getData();
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            LectrureDetailModel model = JSONToObj(value, LectrureDetailModel.class);
                            listener.onSuccess(model, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Forwards id, pagesize, type and timerange as strings. The whole data string is mapped to one
     * FastNewsModel, without a blank check.
     */
    @Override
    public void FastNews(final KBaseActivity context, final String id, final String pagesize, final String type, final String timerange, final ActionCallbackListener<FastNewsModel> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.FastNews(context, id, pagesize, type, timerange);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(JSONToObj(apiResponse.getData(), FastNewsModel.class), apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * The listener check comes before the upload here. A null listener therefore means nothing is
     * uploaded, while the other methods send their request first. Results arrive through an OkHttp
     * Callback instead of a returned ApiResponse.
     */
    @Override
    public void UploadPic(final KBaseActivity context, final String uid, final String fileKey, final File file, final ActionCallbackListener<String> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }

                // The Callback's methods run on whichever thread OkHttp uses. Each one re-posts to
                // the handler, so the listener still runs on the handler's thread.
                api.UploadPic(context, uid, fileKey, file, new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The IOException message goes to the listener as is.
                                // Throwable.getMessage can be null, so callers may receive a null
                                // failure text.
                                listener.onFailure(false, e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The body is read here on OkHttp's worker thread, not on the handler's
                        // thread. OkHttp's body string() reads and closes the body, so it can be
                        // read only once.
                        final String body = response.body().string();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Any response that arrives goes to onSuccess, with the raw body
                                // text as the result and a fixed "succ" message.
                                listener.onSuccess(body, "succ");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Takes the array from the "order" member of the data and maps it to MyOrderModel items. Blank
     * data, non-object data and a missing "order" each end in "数据错误".
     */
    @Override
    public void myDy(final KBaseActivity context, final String uid, final ActionCallbackListener<List<MyOrderModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.myDy(context, uid);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = apiResponse.getData();
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            List<MyOrderModel> list = null;
                            try {
                                // The parse and onSuccess share one try. A JSONException from the
                                // JSONObject constructor or getString therefore skips onSuccess
                                // and falls to the catch.
                                list = readJson2Array(new JSONObject(value).getString("order"), MyOrderModel.class);
                                listener.onSuccess(list, apiResponse.getMessage());
                            } catch (JSONException e) {
                                listener.onFailure(false, "数据错误");
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * The server call only confirms the rename. The new name is applied locally to the cached
     * "LocalUserBean" JSON, and the listener's model is built from that merged copy rather than
     * from the response data.
     */
    @Override
    public void modifyname(final KBaseActivity context, final String uid, final String name, final ActionCallbackListener<UserDataModel> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.modifyname(context, uid, name);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Update the cached user with the new name
                            PreferenceUtil preferenceUtil = new PreferenceUtil(context);
                            // "{}" is the fallback when nothing is cached, for example before any
                            // login has stored a user.
                            String jsonStr=preferenceUtil.getString("LocalUserBean", "{}");
                            // This start value matters when the cached text does not parse. The
                            // constructor then throws before put runs, so jsonObject stays this
                            // empty object, and "{}" is what gets written back and returned.
                            JSONObject jsonObject=new JSONObject();
                            try {
                                jsonObject=new JSONObject(jsonStr);
                                // Only "name" changes, and every other cached field is kept. For
                                // example, a cached {"id":5,"name":"a"} renamed to "b" becomes
                                // {"id":5,"name":"b"}.
                                jsonObject.put("name",name);
                            } catch (JSONException e) {
                            }
                            // The whole entry is overwritten with the merged text, so readers of
                            // "LocalUserBean" see the new name at once.
                            preferenceUtil.putString("LocalUserBean",jsonObject.toString());
                            listener.onSuccess(JSONToObj(jsonObject.toString(), UserDataModel.class), apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the "list" member of the data but maps it as one MyPriceModel, not as a list. Blank
     * data or a failed member read becomes "数据错误".
     */
    @Override
    public void myPrice(final KBaseActivity context, final String uid, final ActionCallbackListener<MyPriceModel> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.myPrice(context, uid);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = apiResponse.getData();
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            MyPriceModel model = null;
                            try {
                                // getString turns whatever sits under "list" into text. JSONToObj
                                // then receives that text, whether it is an object or something
                                // else.
                                model = JSONToObj(new JSONObject(value).getString("list"), MyPriceModel.class);
                                listener.onSuccess(model, apiResponse.getMessage());
                            } catch (JSONException e) {
                                listener.onFailure(false, "数据错误");
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Pages the records for uid. The array comes from "list" and becomes LiuShuiModel items, and
     * blank data or a parse error becomes "数据错误".
     */
    @Override
    public void liuShui(final KBaseActivity context, final String uid, final Integer page, final ActionCallbackListener<List<LiuShuiModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.liuShui(context, uid, page);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = apiResponse.getData();
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            List<LiuShuiModel> list = null;
                            try {
                                list = readJson2Array(new JSONObject(value).getString("list"), LiuShuiModel.class);
                                listener.onSuccess(list, apiResponse.getMessage());
                            } catch (JSONException e) {
                                listener.onFailure(false, "数据错误");
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends uid and tid and maps the whole data string to BuyDyModel, after a blank check. The
     * result can feed niudouDk, ticketsDk and order.
     */
    @Override
    public void buyDy(final KBaseActivity context, final String uid, final String tid, final ActionCallbackListener<BuyDyModel> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.buyDy(context, uid, tid);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = apiResponse.getData();
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            BuyDyModel model = JSONToObj(value, BuyDyModel.class);
                            listener.onSuccess(model, apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });

    }

    /**
     * Before any parsing, branches on whether the raw data text contains a marker substring. If it
     * does not, the "user" member is mapped to NiuDouDiKouModel. If it does, an empty model is
     * reported as success.
     */
    @Override
    public void niudouDk(final KBaseActivity context, final String sid, final String uid, final ActionCallbackListener<NiuDouDiKouModel> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.niudouDk(context, sid, uid);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value;
                            try {
                                // Data containing "不能用" means no deduction is available; report an empty model
                                if (apiResponse.getData().indexOf("不能用") == -1) {
                                    // A non-object payload or a missing "user" throws
                                    // JSONException here, and the catch below turns it into
                                    // "数据错误".
                                    value = new JSONObject(apiResponse.getData()).getString("user");
                                    NiuDouDiKouModel model = JSONToObj(value, NiuDouDiKouModel.class);
                                    listener.onSuccess(model, apiResponse.getMessage());
                                } else {
                                    // Callers get a default-constructed model here instead of a
                                    // failure. They must tell "none available" apart by that
                                    // model's content, not by which callback fires.
                                    listener.onSuccess(new NiuDouDiKouModel(), apiResponse.getMessage());
                                }
                            } catch (JSONException e) {
                                listener.onFailure(false, "数据错误");
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Takes the array under "info" from the data and maps it to TicketsDiKouModel items. Blank
     * data is reported as "数据错误" first.
     */
    @Override
    public void ticketsDk(final KBaseActivity context, final String sid, final String uid, final ActionCallbackListener<List<TicketsDiKouModel>> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.ticketsDk(context, sid, uid);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = apiResponse.getData();
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            List<TicketsDiKouModel> list = null;
                            try {
                                list = readJson2Array(new JSONObject(value).getString("info"), TicketsDiKouModel.class);
                                listener.onSuccess(list, apiResponse.getMessage());
                            } catch (JSONException e) {
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Forwards all eleven order values as strings, unchanged and unchecked. The server decides
     * validity, for example of the time range or the amounts used. Success gives "succ", and the
     * data is ignored.
     */
    @Override
    public void order(final KBaseActivity context, final String uid, final String tid, final String qid, final String sid, final String start_time, final String end_time, final String ticket, final String niudou, final String niubi, final String from, final ActionCallbackListener<String> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.order(context, uid, tid, qid, sid, start_time, end_time, ticket, niudou, niubi, from);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any order details in the response data are not passed on. The
                            // listener gets only the fixed result and the server's message.
                            listener.onSuccess("succ", apiResponse.getMessage());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends uid and price as given. The "info" member of the data is mapped to a single
     * WxunifiedOrderModel, while blank data is reported as "数据错误".
     */
    @Override
    public void wxunifiedOrder(final KBaseActivity context, final String uid, final String price, final ActionCallbackListener<WxunifiedOrderModel> listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final ApiResponse apiResponse = api.wxunifiedOrder(context, uid, price);
                if (listener == null || apiResponse == null) {
                    return;
                }
                if (apiResponse.isSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String value = apiResponse.getData();
                            if (StringUtils.isBlank(value)) {
                                listener.onFailure(false, "数据错误");
                                return;
                            }
                            WxunifiedOrderModel model = null;
                            try {
                                // The model comes from the "info" text alone. Other members of the
                                // response data are not read.
                                model = JSONToObj(new JSONObject(value).getString("info"), WxunifiedOrderModel.class);
                                listener.onSuccess(model, apiResponse.getMessage());
                            } catch (JSONException e) {
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(false, apiResponse.getMessage());
                        }
                    });
                }
            }
        });
    }

}
