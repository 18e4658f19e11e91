/*
 * Runs the screen for buying a time-limited VIP subscription to one lecturer, paid with a voucher,
 * niudou and the niubi balance. onCreate binds the views, registers for EventBus and requests the
 * lecturer's plans. initData fills the lecturer card and up to four plan buttons, then selects the
 * first plan. Each plan selection stores the price and day count and recomputes the breakdown in
 * resetRechargeYuE, then asks the server for niudou and voucher deductions. Those callbacks update
 * the shared fields ticket, niudou, qid and sid and recompute again. The buy button sends an order
 * whose split repeats the same voucher, then niudou, then niubi order.
 */
package com.britenor.newcfdx.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.event.OrderLectureVipEvent;
import com.britenor.newcfdx.event.RefreshUserEvent;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.BuyDyDyModel;
import com.britenor.newcfdx.model.BuyDyModel;
import com.britenor.newcfdx.model.BuyDyUserModel;
import com.britenor.newcfdx.model.NiuDouDiKouModel;
import com.britenor.newcfdx.model.TicketsDiKouModel;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.StatusBarUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买sVIP服务
 */
public class BuyVipActivityS extends KBaseActivity {

    /**
     * Title bar that initTitleHead offsets for the status bar and paints with the title color.
     */
    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;

    /**
     * Lecturer card views, written only by initData; the avatar is loaded into a circle crop.
     */
    @BindView(R.id.imgVHead)
    ImageView imgVHead;
    @BindView(R.id.textNickName)
    TextView textNickName;
    @BindView(R.id.textCertificateNo)
    TextView textCertificateNo;
    @BindView(R.id.textShortInfo)
    TextView textShortInfo;

    /**
     * Plan buttons; initData makes each one visible only when the plan list has that index and
     * stores the BuyDyDyModel as its tag, which the click handlers read back.
     */
    @BindView(R.id.btnBuyMonth)
    Button btnBuyMonth;
    @BindView(R.id.btnBuyHalfYear)
    Button btnBuyHalfYear;
    @BindView(R.id.btnBuyOneYear)
    Button btnBuyOneYear;
    @BindView(R.id.btnBuyOther)
    Button btnBuyOther;

    @BindView(R.id.layout7Days)
    LinearLayout layout7Days;

    /**
     * Breakdown views that resetRechargeYuE overwrites on every recompute; the niudou callback may
     * also write a "cannot deduct" message into textNiuDou.
     */
    @BindView(R.id.textNiuDou)
    TextView textNiuDou;
    @BindView(R.id.textYouHuiQuan)
    TextView textYouHuiQuan;
    @BindView(R.id.textBuyTotalMoney)
    TextView textBuyTotalMoney;
    @BindView(R.id.textBuyTime)
    TextView textBuyTime;

    /**
     * Only one of btnYuECharge (pay from balance) and btnRecharge (go top up) is made visible by
     * resetRechargeYuE, depending on whether the balance covers the niubi share.
     */
    @BindView(R.id.btnYuECharge)
    Button btnYuECharge;
    @BindView(R.id.btnRecharge)
    Button btnRecharge;

    /**
     * Agreement text with two clickable spans, and the image that shows the isAgree state.
     */
    @BindView(R.id.textVPotocol)
    TextView textVPotocol;
    @BindView(R.id.imgVRadioAgree)
    ImageView imgVRadioAgree;


    // ============================================

    private String masterId = "0";// 讲师id
    /**
     * Day count of the selected plan, set before resetRechargeYuE so the end date uses it: 30, 180
     * or 360, and 0 for the fourth plan.
     */
    private int count;// VIP时间长度(天)

    /**
     * Voucher record id from the first voucher returned, or "0" when the list is empty; sent with
     * the order.
     */
    private String qid = "";// 抵用券记录id
    /**
     * Plan id sent with the order; it is assigned in requestNiuDouDiKou, not in the click
     * handlers.
     */
    private String sid = "";// 所选VIP套餐id

    /**
     * Both dates are recomputed on every resetRechargeYuE call and sent unchanged with the order.
     */
    private String start_time = "";// 开始时间
    private String end_time = "";// 结束时间

    /**
     * Deduction amounts overwritten by the voucher and niudou callbacks; both resetRechargeYuE and
     * requestCreateOrderSubscribe read them.
     */
    private double ticket = 0;// 可抵扣的代金券
    private double niudou = 0;// 可抵扣的牛豆
    private double niubi = 0;// 可抵扣的牛币（余额）

    /**
     * Account data from the detail response; while it is null, resetRechargeYuE leaves the pay and
     * recharge buttons as they are.
     */
    private BuyDyUserModel user;// 用户账户已有信息
    /**
     * Stored so that callbacks and the user refresh event can recompute without knowing the
     * selected plan.
     */
    private double currMoney;// VIP所需金额（没减抵用金额前）

    /**
     * Set before the order request and cleared in both callbacks, so repeated taps cannot send a
     * second order while one is in flight.
     */
    private boolean isOrderingVip = false;// 是否正在订阅vip
    /**
     * Starts true, so the agreement counts as accepted until the user taps the check image.
     */
    private boolean isAgree = true;// 是否已阅读协议，并同意

    // ========================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_buyvip);

        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must run before initTitleHead and initPotocol, because the @BindView fields stay null
        // until bound.
        ButterKnife.bind(this);
        // Registration lets RefreshUserEvent reach onEventPostingThread; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);

        // ====================================

        masterId = getIntent().getStringExtra("masterId");

        // Both setup steps touch only views, so they can run before any data arrives.
        initTitleHead();
        initPotocol();

        // =======================================

        requestSubscribeDetail();// 网络请求数据
    }

    /**
     * Applies StatusBarUtil's immersive, margin and dark-mode settings to this window and the
     * title bar, then sets the title background color.
     */
    public void initTitleHead() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setMargin(this, layoutTitle);
        StatusBarUtil.darkMode(this);

        layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_titleGround));
    }

    /**
     * 阅读投顾服务订阅协议和风险揭示书
     */
    private void initPotocol() {
        // Span offsets are char indexes into this text: the 7-char prefix puts the first title at
        // 7 to 19 (12 chars), "和" takes 19, and the second title runs 20 to 27 (7 chars). Any
        // change to the text needs new offsets.
        SpannableStringBuilder style = new SpannableStringBuilder("选择支付即同意" + "《投顾产品购买服务协议》" + "和" + "《风险提示书》");

        // 协议链接及其文字颜色
        style.setSpan(new ClickableSpan() {
            // Opens the purchase service agreement page in MyWebviewActivity, which receives the
            // address through the "url" extra.
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BuyVipActivityS.this, MyWebviewActivity.class);
                intent.putExtra("url", "http://203.0.113.10:8889/zgtx/protocol/buyProtocol.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops both the underline and the default link
                // color, so the ForegroundColorSpan below sets the color.
                ds.setUnderlineText(false);// 去除下划线
            }
        }, 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Orange for the same 7 to 19 range as the agreement link.
        style.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x66, 0x00)), 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new ClickableSpan() {
            // Opens the risk notice page the same way; its span covers 20 to 27.
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BuyVipActivityS.this, MyWebviewActivity.class);
                intent.putExtra("url", "http://203.0.113.10:8889/zgtx/protocol/riskTip.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);// 去除下划线
            }
        }, 20, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x66, 0x00)), 20, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, taps are never routed to the ClickableSpans.
        textVPotocol.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        textVPotocol.setText(style);
    }

    // 初始化数据
    private void initData(BuyDyModel mode) {

        // With no teacher, or a null or empty plan list, only a toast is shown and no plan button
        // is set up.
        if (mode.getTeacher() != null) {
            if (!StringUtils.isBlank(mode.getTeacher().getAvatar())) {
                Glide.with(this)
                        .load(HttpEngine.HttpHeadUrl + mode.getTeacher().getAvatar())
                        .bitmapTransform(new CropCircleTransformation(this))
                        .into(imgVHead);
            }

            // 昵称
            textNickName.setText(mode.getTeacher().getName());
            // 简介
            textShortInfo.setText(mode.getTeacher().getInfo());
            // 证书编码
            if (StringUtils.isBlank(mode.getTeacher().getCertificateNo())) {
                textCertificateNo.setVisibility(View.GONE);
            } else {
                textCertificateNo.setVisibility(View.VISIBLE);
                textCertificateNo.setText(mode.getTeacher().getCertificateNo());
            }

            if (mode.getDy() != null) {
                if (mode.getDy().size() <= 0) {
                    showToast("还没有配置此讲师的VIP服务信息");
                    return;
                }

                // 初始化月度V服务
                if (mode.getDy().size() > 0) {
                    // Plan list elements are cast to BuyDyDyModel; index 0 is the month plan, 1
                    // half year, 2 year and 3 the free-form plan. Any later entries are ignored.
                    BuyDyDyModel dymodel = (BuyDyDyModel) mode.getDy().get(0);
                    btnBuyMonth.setVisibility(View.VISIBLE);
                    btnBuyMonth.setText(dymodel.getPrice() + "牛币/30天");
                    // Storing the model in the tag lets onClickBuyMonth read its price and id.
                    btnBuyMonth.setTag(dymodel);

                    count = 30;
                    resetRechargeYuE(dymodel.getPrice());
                    // 默认选择月度服务
                    requestNiuDouDiKou(dymodel.getId());// 牛豆抵扣
                    requestTicketsDiKou(dymodel.getId());// 可用抵用券
                }

                // 初始化半年服务
                if (mode.getDy().size() > 1) {
                    BuyDyDyModel dymodel = (BuyDyDyModel) mode.getDy().get(1);
                    btnBuyHalfYear.setVisibility(View.VISIBLE);
                    btnBuyHalfYear.setText(dymodel.getPrice() + "牛币/180天");
                    btnBuyHalfYear.setTag(dymodel);
                }

                // 初始化年服务
                if (mode.getDy().size() > 2) {
                    BuyDyDyModel dymodel = (BuyDyDyModel) mode.getDy().get(2);
                    btnBuyOneYear.setVisibility(View.VISIBLE);
                    btnBuyOneYear.setText(dymodel.getPrice() + "牛币/360天");
                    btnBuyOneYear.setTag(dymodel);
                }

                // 初始化其它服务
                if (mode.getDy().size() > 3) {
                    BuyDyDyModel dymodel = (BuyDyDyModel) mode.getDy().get(3);
                    btnBuyOther.setVisibility(View.VISIBLE);
                    // The fourth plan's label uses its title rather than a day count.
                    btnBuyOther.setText(dymodel.getTitle() + "/" + dymodel.getPrice() + "牛币");
                    btnBuyOther.setTag(dymodel);
                }
            } else {
                showToast("还没有配置此讲师的VIP服务信息");
            }
        } else {
            showToast("还没有配置此讲师的服务信息");
        }
    }

    public void onClickBack(View v) {
        doFinish();
    }

    // 购买月度VIP
    public void onClickBuyMonth(View v) {
        btnBuyMonth.setBackgroundResource(R.drawable.btn_buyvip_selground);
        btnBuyHalfYear.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnBuyOneYear.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnBuyOther.setBackgroundResource(R.drawable.btn_buyvip_noselground);

        btnBuyMonth.setTextColor(getResources().getColor(R.color.color_btn_buyvip_on));
        btnBuyHalfYear.setTextColor(getResources().getColor(R.color.color_btn_buyvip_off));
        btnBuyOneYear.setTextColor(getResources().getColor(R.color.color_btn_buyvip_off));
        btnBuyOther.setTextColor(getResources().getColor(R.color.color_btn_buyvip_off));

        // 更新数据
        BuyDyDyModel mode = (BuyDyDyModel) v.getTag();

        count = 30;
        resetRechargeYuE(mode.getPrice());

        requestNiuDouDiKou(mode.getId());// 牛豆抵扣
        requestTicketsDiKou(mode.getId());// 可用抵用券
    }

    // 购买半年期VIP
    public void onClickBuyHalfYear(View v) {
        // Same steps as onClickBuyMonth, with a 180-day count.
        btnBuyMonth.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnBuyHalfYear.setBackgroundResource(R.drawable.btn_buyvip_selground);
        btnBuyOneYear.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnBuyOther.setBackgroundResource(R.drawable.btn_buyvip_noselground);

        btnBuyMonth.setTextColor(getResources().getColor(R.color.color_btn_buyvip_off));
        btnBuyHalfYear.setTextColor(getResources().getColor(R.color.color_btn_buyvip_on));
        btnBuyOneYear.setTextColor(getResources().getColor(R.color.color_btn_buyvip_off));
        btnBuyOther.setTextColor(getResources().getColor(R.color.color_btn_buyvip_off));

        // 更新数据
        BuyDyDyModel mode = (BuyDyDyModel) v.getTag();

        count = 180;
        resetRechargeYuE(mode.getPrice());

        requestNiuDouDiKou(mode.getId());// 牛豆抵扣
        requestTicketsDiKou(mode.getId());// 可用抵用券
    }

    // 购买一年期VIP
    public void onClickBuyOneYead(View v) {
        // Same steps as onClickBuyMonth, with a 360-day count.
        btnBuyMonth.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnBuyHalfYear.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnBuyOneYear.setBackgroundResource(R.drawable.btn_buyvip_selground);
        btnBuyOther.setBackgroundResource(R.drawable.btn_buyvip_noselground);

        btnBuyMonth.setTextColor(getResources().getColor(R.color.color_btn_buyvip_off));
        btnBuyHalfYear.setTextColor(getResources().getColor(R.color.color_btn_buyvip_off));
        btnBuyOneYear.setTextColor(getResources().getColor(R.color.color_btn_buyvip_on));
        btnBuyOther.setTextColor(getResources().getColor(R.color.color_btn_buyvip_off));

        // 更新数据
        BuyDyDyModel mode = (BuyDyDyModel) v.getTag();

        count = 360;
        resetRechargeYuE(mode.getPrice());

        requestNiuDouDiKou(mode.getId());// 牛豆抵扣
        requestTicketsDiKou(mode.getId());// 可用抵用券
    }

    // 购买其它时间VIP
    public void onClickBuyOther(View v) {
        // Same steps with count 0, so the end date is computed by DateUtil.getValidity with zero
        // days.
        btnBuyMonth.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnBuyHalfYear.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnBuyOneYear.setBackgroundResource(R.drawable.btn_buyvip_noselground);
        btnBuyOther.setBackgroundResource(R.drawable.btn_buyvip_selground);

        btnBuyMonth.setTextColor(getResources().getColor(R.color.color_btn_buyvip_off));
        btnBuyHalfYear.setTextColor(getResources().getColor(R.color.color_btn_buyvip_off));
        btnBuyOneYear.setTextColor(getResources().getColor(R.color.color_btn_buyvip_off));
        btnBuyOther.setTextColor(getResources().getColor(R.color.color_btn_buyvip_on));

        // 更新数据
        BuyDyDyModel mode = (BuyDyDyModel) v.getTag();

        count = 0;
        resetRechargeYuE(mode.getPrice());

        requestNiuDouDiKou(mode.getId());// 牛豆抵扣
        requestTicketsDiKou(mode.getId());// 可用抵用券
    }

    /**
     * Opens the wallet screen; if a RefreshUserEvent is posted afterwards, the breakdown is
     * recomputed with the new balance.
     */
    public void onClickGoToRecharge(View v) {
        // 去充值界面
        startActivity(new Intent(this, MyMoneyPackageActivityS.class));
    }

    public void onClickBuyVipAction(View v) {
        // Taps are ignored while an order is in flight; without agreement only a toast is shown.
        if (!isOrderingVip) {
            if (isAgree) {
                requestCreateOrderSubscribe();
            } else {
                showToast("请您先同意《投顾产品购买服务协议》和《风险提示书》");
            }
        }
    }

    public void onClickRechargeAgree(View view) {
        // Flips the flag and swaps the check image to match.
        isAgree = !isAgree;
        if (isAgree) {
            imgVRadioAgree.setBackgroundResource(R.drawable.icon_tongyi_on);
        } else {
            imgVRadioAgree.setBackgroundResource(R.drawable.icon_tongyi_off);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void doFinish() {
        finish();
    }


    /**
     * 修改牛币余额界面显示状态
     */
    private void resetRechargeYuE(double currmoney) {
        // Keeps the price so later recomputes can reuse it.
        currMoney = currmoney;
        String textStr = "";

        // 计算开始时间和结束时间
        Date currentTime = new Date(System.currentTimeMillis());
        // The start is today's date string, and the end is the current time moved by count days,
        // e.g. count 30 gives a date 30 days later.
        start_time = DateUtil.getTodayStringDate();
        end_time = DateUtil.formatDateToStr(DateUtil.getValidity(currentTime, count));

        textBuyTime.setText(start_time + "-" + end_time);

        // 检查用户是否登录
        if (APPGlobal.UserDataBean == null) {
            return;
        }

        // =====================================================================

        double tempCurrMoney = 0;// 需要的服务金额
        double tempYouHuiJuan = 0;// 优惠券的用量
        double tempNiuDou = 0;// 牛豆的用量
        double tempNiuBi = 0;// 牛币的用量

        // Allocation order is voucher first, then niudou, then niubi for the rest. Example: price
        // 100, ticket 30, niudou 50 gives voucher 30, remainder 70, niudou 50, niubi 20. With
        // ticket 0 and niudou 120, niudou takes 100 and niubi 0.
        if (ticket > 0) {
            // A voucher at least as large as the price covers it alone, and only the price amount
            // is counted as used.
            if (ticket >= currMoney) {
                tempCurrMoney = 0;
                tempYouHuiJuan = currMoney;
                tempNiuDou = 0;
                tempNiuBi = 0;// 优惠券可以抵现
            } else {
                tempCurrMoney = currMoney - ticket;
                tempYouHuiJuan = ticket;

                // 优惠券不够抵，是否要使用牛豆抵扣
                if (niudou > 0) {
                    if (niudou >= tempCurrMoney) {
                        tempNiuDou = tempCurrMoney;
                        tempCurrMoney = 0;
                        tempNiuBi = 0;
                    } else {
                        tempCurrMoney = tempCurrMoney - niudou;
                        tempNiuDou = niudou;
                        tempNiuBi = tempCurrMoney;
                    }
                } else {
                    tempNiuDou = 0;
                    tempNiuBi = tempCurrMoney;
                }
            }
        } else {
            tempYouHuiJuan = 0;

            // 代金券不可以抵现，是否要使用牛豆抵扣
            if (niudou > 0) {
                if (niudou >= currMoney) {
                    tempNiuDou = currMoney;
                    tempCurrMoney = 0;
                    tempNiuBi = 0;
                } else {
                    tempCurrMoney = currMoney - niudou;
                    tempNiuDou = niudou;
                    tempNiuBi = tempCurrMoney;
                }
            } else {
                tempCurrMoney = currMoney;
                tempNiuDou = 0;
                tempNiuBi = tempCurrMoney;
            }
        }

        // 减去优惠金额
        textStr = "-" + tempYouHuiJuan;
        textYouHuiQuan.setText(textStr);

        // 减去牛豆金额
        textStr = "-" + tempNiuDou;
        textNiuDou.setText(textStr);

        // 显示合计实际抵用金额
        textStr = tempNiuBi + "牛币";
        // With the example above this reads "20.0牛币".
        textBuyTotalMoney.setText(textStr);

        if (user != null) {

            // 牛币余额是否足够支付
            if (user.getNiubi().intValue() >= tempNiuBi) {
                btnYuECharge.setVisibility(View.VISIBLE);
                btnYuECharge.setBackgroundResource(R.drawable.buyvip_btnbuy_round);
                btnRecharge.setVisibility(View.GONE);

            } else {
                btnYuECharge.setVisibility(View.GONE);
                btnRecharge.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * POSTING delivers on the poster's thread, and this handler updates views, so the event must
     * be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(RefreshUserEvent event) {
        // 刷新用户信息后重新计算
        if (user != null) {
            // Copies the global user's niubi into user before recomputing, so the pay/recharge
            // choice reflects the new balance.
            user.setNiubi(Double.valueOf(APPGlobal.UserDataBean.getNiubi()));
        }
        resetRechargeYuE(currMoney);
    }

    /**
     * 请求主播购买动态详情
     */
    private void requestSubscribeDetail() {
        // The dialog is shown before the login check; only the network path dismisses it.
        showProgressDialog("数据请求中……");
        if (isLogined()) {

            appAction.buyDy(
                    BuyVipActivityS.this,
                    String.valueOf(APPGlobal.getUserId()),
                    masterId,
                    new ActionCallbackListener<BuyDyModel>() {
                        @Override
                        public void onSuccess(BuyDyModel data, String message) {
                            dismissProgressDialog();
                            // user is assigned before initData, because initData calls
                            // resetRechargeYuE, which needs it to toggle the pay buttons.
                            user = data.getUser();
                            initData(data);
                        }

                        @Override
                        public void onFailure(boolean is, String errorMessage) {
                            // On failure only the server message is shown; plan buttons and the
                            // breakdown are left as they are.
                            dismissProgressDialog();
                            showToast(errorMessage);
                        }
                    }
            );

        } else {
            openLoginActivity();
        }
    }

    /**
     * 计算牛豆抵扣
     */
    private void requestNiuDouDiKou(String setmealId) {
        if (isLogined()) {
            // sid is set here, so the order carries the plan id of the last niudou request.
            sid = setmealId;

            appAction.niudouDk(
                    BuyVipActivityS.this,
                    setmealId,
                    String.valueOf(APPGlobal.getUserId()),
                    new ActionCallbackListener<NiuDouDiKouModel>() {
                        @Override
                        public void onSuccess(NiuDouDiKouModel data, String message) {
                            // 牛豆抵扣合计计算
                            if (data.getNiudou() > 0) {
                                niudou = data.getNiudou();
                                resetRechargeYuE(currMoney);
                            } else {
                                textNiuDou.setText("不能用牛豆抵扣");
                            }
                        }

                        // Failures are ignored, leaving the previous niudou value in use.
                        @Override
                        public void onFailure(boolean is, String errorMessage) {
                        }
                    }
            );

        } else {
            openLoginActivity();
        }
    }


    /**
     * 计算优惠券抵扣
     */
    private void requestTicketsDiKou(String dyId) {
        if (isLogined()) {

            appAction.ticketsDk(
                    BuyVipActivityS.this,
                    dyId,
                    String.valueOf(APPGlobal.getUserId()),
                    new ActionCallbackListener<List<TicketsDiKouModel>>() {
                        @Override
                        public void onSuccess(List<TicketsDiKouModel> data, String message) {
                            // 代金券
                            if (data.size() > 0) {
                                // Only the first voucher in the list is used; parseDouble throws
                                // NumberFormatException if its price is not numeric.
                                qid = data.get(0).getQid();
                                ticket = Double.parseDouble(data.get(0).getPrice());

                                resetRechargeYuE(currMoney);
                            } else {
                                // An empty list sets ticket to 0 without recomputing, so the shown
                                // breakdown updates on the next recompute.
                                qid = "0";
                                ticket = 0;
                            }
                        }

                        @Override
                        public void onFailure(boolean is, String errorMessage) {
                        }
                    }
            );

        } else {
            openLoginActivity();
        }
    }


    /**
     * 牛币支付，申请购买V服务
     */
    private void requestCreateOrderSubscribe() {
        if (isLogined()) {
            showProgressDialog("订阅中……");
            // Set before the request is sent, so onClickBuyVipAction rejects taps until a callback
            // clears it.
            isOrderingVip = true;

            String ticketsstr = "";// 用券值记录
            String niudoustr = "";// 用牛豆值记录
            String niubistr = "";// 用牛币值记录

            // Repeats the allocation from resetRechargeYuE, but as String.valueOf values, e.g.
            // "30.0", "50.0", "20.0" for the earlier example. The two must be kept in step, or the
            // order will not match what the screen shows.
            if (ticket > 0) {
                if (ticket >= currMoney) {
                    ticketsstr = String.valueOf(currMoney);
                    niudoustr = "0";
                    niubistr = "0";
                } else {
                    ticketsstr = String.valueOf(ticket);
                    double niubi_temp = currMoney - ticket;

                    if (niudou > 0) {
                        if (niudou >= niubi_temp) {
                            niudoustr = String.valueOf(niubi_temp);
                            niubistr = "0";
                        } else {
                            niudoustr = String.valueOf(niudou);
                            niubistr = String.valueOf(niubi_temp - niudou);
                        }
                    } else {
                        niudoustr = "0";
                        niubistr = String.valueOf(niubi_temp);
                    }
                }
            } else {
                if (niudou > 0) {
                    if (niudou >= currMoney) {
                        niudoustr = String.valueOf(currMoney);
                        niubistr = "0";
                    } else {
                        niudoustr = String.valueOf(niudou);
                        niubistr = String.valueOf(currMoney - niudou);
                    }
                } else {
                    niudoustr = "0";
                    niubistr = String.valueOf(currMoney);
                }
            }

            // Sends the user, lecturer, voucher record, plan, dates and the three amounts; the
            // last string argument is passed as the constant "1".
            appAction.order(
                    BuyVipActivityS.this,
                    String.valueOf(APPGlobal.getUserId()),
                    masterId,
                    qid,
                    sid,
                    start_time,
                    end_time,
                    ticketsstr,
                    niudoustr,
                    niubistr,
                    "1",
                    new ActionCallbackListener<String>() {
                        @Override
                        public void onSuccess(String data, String message) {
                            dismissProgressDialog();
                            showToast(message);
                            isOrderingVip = false;
                            // Posts OrderLectureVipEvent so any registered subscriber can react to
                            // the new subscription, then closes this screen.
                            EventBus.getDefault().post(new OrderLectureVipEvent());
                            doFinish();

                        }

                        @Override
                        public void onFailure(boolean is, String errorMessage) {
                            dismissProgressDialog();
                            // Clearing the flag lets the user try the order again after the error
                            // toast.
                            isOrderingVip = false;
                            showToast(errorMessage);
                        }
                    }
            );

        } else {
            openLoginActivity();
        }
    }


}
