/*
 * Shows one article in detail. On creation it reads the article id from the intent, requests the
 * article, and fills a header, a tag line and a WebView whose HTML is built from fixed template
 * strings. The follow, collect and praise buttons each send a request whose type "1" adds and "2"
 * cancels, then update detailData and the matching view in place rather than reloading. Paid VIP
 * articles go through onClickShangBuy, which either opens the inherited reward panel or fetches
 * balances for the buy panel; a successful purchase reloads the article through initData. EventBus
 * login, user-refresh and VIP-order events also trigger reloads, with registration tied to
 * onCreate and onDestroy.
 */
package com.britenor.newcfdx.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.ShareShangBaseActivity;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.event.OrderLectureVipEvent;
import com.britenor.newcfdx.event.RefreshUserEvent;
import com.britenor.newcfdx.event.UserLoginedEvent;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.MessDetailModel;
import com.britenor.newcfdx.model.MyPriceModel;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.HtmlUtils;
import com.britenor.newcfdx.util.MyJavaScriptInterface;
import com.britenor.newcfdx.util.MyWebViewClient;
import com.britenor.newcfdx.util.StatusBarUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.britenor.newcfdx.utilview.RoundBackgroundColorSpan;
import com.bumptech.glide.Glide;

import java.util.Vector;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessDetailActivityS extends ShareShangBaseActivity implements View.OnClickListener {

	@BindView(R.id.textTitle)
	TextView textTitle;
	@BindView(R.id.textMessTitle)
	TextView textMessTitle;
	@BindView(R.id.textTipLink)
	TextView textTipLink;
	@BindView(R.id.imgVHead)
	ImageView imgVHead;
	@BindView(R.id.textNickName)
	TextView textNickName;
	@BindView(R.id.textShortInfo)
	TextView textShortInfo;
	@BindView(R.id.textAddCare)
	TextView textAddCare;
	@BindView(R.id.imgvBombtnPraise)
	ImageView imgvBombtnPraise;
	@BindView(R.id.imgvBombtnSave)
	ImageView imgvBombtnSave;
	@BindView(R.id.textFrom)
	TextView textFrom;
	@BindView(R.id.textTag)
	TextView textTag;
	@BindView(R.id.textPraiseNum)
	TextView textPraiseNum;
	@BindView(R.id.textDayPublishNum)
	TextView textDayPublishNum;
	@BindView(R.id.webvMessContent)
	WebView webvMessContent;
	@BindView(R.id.textPrice)
	TextView textPrice;
	@BindView(R.id.textSuoDatetime)
	TextView textSuoDatetime;
	@BindView(R.id.btnBuyMess)
	Button btnBuyMess;
	@BindView(R.id.layoutListV)
	ScrollView layoutListV;
	@BindView(R.id.layoutBuyMess)
	RelativeLayout layoutBuyMess;
	@BindView(R.id.layoutPraise)
	LinearLayout layoutPraise;
	@BindView(R.id.layoutOpenVip)
	LinearLayout layoutOpenVip;
	@BindView(R.id.layoutRecommendArticle)
	LinearLayout layoutRecommendArticle;
	@BindView(R.id.textRecommendTitle)
	TextView textRecommendTitle;
	@BindView(R.id.imgVVip)
	ImageView imgVVip;
	@BindView(R.id.imgVGuang)
	ImageView imgVGuang;
	@BindView(R.id.textVPrice)
	TextView textVPrice;
	@BindView(R.id.btnBuyRecharge)
	Button btnBuyRecharge;
	@BindView(R.id.imgVRadioNiuDou)
	ImageView imgVRadioNiuDou;
	@BindView(R.id.imgVRadioYuE)
	ImageView imgVRadioYuE;
	@BindView(R.id.textVNiuDou)
	TextView textVNiuDou;
	@BindView(R.id.textVYuE)
	TextView textVYuE;
	@BindView(R.id.textVBtnShang)
	TextView textVBtnShang;
	@BindView(R.id.layoutTitle)
	RelativeLayout layoutTitle;
	/**
	 * Created once in initWebContent and reused on later reloads; it is exposed to page script
	 * under the name caiFuZhiNanObj and also receives the image URLs found in the content.
	 */
	private MyJavaScriptInterface myJavaScriptInterface;
	/**
	 * Page prefix: contentToHtml joins StartHtml0, a font size in px, StartHtml1, a CSS color,
	 * StartHtml2, the article body and endHtml in that order, so each piece ends exactly where the
	 * next value goes. The onBtnClick script in StartHtml2 calls window.caiFuZhiNanObj, which
	 * resolves only because initWebContent registers the interface under that same name.
	 */
	public static final String StartHtml0 = "<html> \n<head> \n<meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />\n<style type=\"text/css\"> \nbody {font-size: ";
	public static final String StartHtml1 = "px; font-family: \"宋体\"; color: ";
	public static final String StartHtml2 = ";}\nimg{max-width:98%;}\np{ word-break:break-all;text-align:left}\n</style> \n</head> \n<body> <script type=\"text/javascript\">   function onBtnClick(activetype,activeid){       window.caiFuZhiNanObj.earnMoney(activetype,activeid);   } </script>\n<div align=\"left|top\">";
	public String endHtml = "</div></body></html>";
	/**
	 * Chosen payment in the buy panel: 0 means none chosen and makes onClickCharge show a toast; 1
	 * is set by the NiuDou radio or preselected when that balance covers the price; 2 is set by
	 * the balance radio.
	 */
	private int selChargeType;
	private String currContent;
	/**
	 * Last article response; null until the first request succeeds, and replaced on every reload.
	 */
	private MessDetailModel detailData;
	/**
	 * Author id from the last response; stays -1 until an article with a non-null arc has loaded,
	 * and onClickTeacherHead passes it as masterId unchanged.
	 */
	private int writer=-1;
	
	/**
	 * initWebContent applies StringUtils.sideTrim with each entry in turn; with zero entries the
	 * content passes on unchanged.
	 */
	private static final String[] OtherRowHtml =new String[]{};
		 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_messdetail);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Binding must come after setContentView and before initTitleHead and initData, since both
		// touch bound views.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		// Inherited id used by the detail, buy, praise and collect requests; a missing extra gives
		// null.
		rewordId = getIntent().getStringExtra("articleId");
		initTitleHead();
		initData();
	}

	public void onClickBack(View v) {
		// Back goes through doFinish, so open overlays close before the activity does.
		doFinish();
	}
	
	public void onClickTeacherHead(View v) {
		Intent intent = new Intent(this, TeacherCenterActivityS.class);
		// The value is -1 if the head is tapped before the article has loaded.
		intent.putExtra("masterId",writer);
		startActivity(intent);
	}

	public void onClickShangBuy(View v) {
		// A purchase can start only when the article is VIP, gmwz is 1 and gmbtn is not 0; every
		// other case opens the reward panel. For a logged-in user the choice then rests on the
		// label initData set: it contains 打赏 when that branch saw a price of 0, so renaming those
		// labels changes where this button leads.
		if (detailData.getArc().getVip().equals("1")) {
			if (detailData.getGmwz() == 1) {
				if (detailData.getGmbtn() == 0) {
					showDaShang();
				} else {
					if (isLogined()) {
						String sShow=textVBtnShang.getText().toString();
						if(sShow.indexOf("打赏")!=-1){
							showDaShang();
						}else{
							requestInitBuyMess();
						}
					} else {
						openLoginActivity();
					}
				}
			} else {
				showDaShang();
			}
		} else {
			showDaShang();
		}
	}

	public void onClickRiskRelief(View v) {
		Intent intent = new Intent(this,MyWebviewActivity.class);
		intent.putExtra("url", "http://203.0.113.10:8889/zgtx/protocol/riskTip.html");
		startActivity(intent);
	}

	public void onCliclAddCare(View v) {
		if (isLogined()) {
			if(detailData!=null){
				// is_follow 0 sends type "1", anything else sends "2"; taps before data arrives do
				// nothing.
				if (detailData.getIs_follow() == 0) {
					requestFollowOrCancel("1");
				} else {
					requestFollowOrCancel("2");
				}
			}
		} else {
			openLoginActivity();
		}
	}

	public void onClickAddSave(View v) {
		if (isLogined()) {
			if(detailData!=null){
				// Same toggle rule as follow, driven by is_collect.
				if (detailData.getIs_collect() == 0) {
					requestCollectOrCancel("1");
				} else {
					requestCollectOrCancel("2");
				}
			}
		} else {
			openLoginActivity();
		}
	}

	public void onClickPraise(View v) {
		if (isLogined()) {
			if(detailData!=null){
				// Same toggle rule, driven by the zan flag.
				if (detailData.getZan() == 0) {
					requestPraiseOrCancel("1");
				} else {
					requestPraiseOrCancel("2");
				}
			}
		} else {
			openLoginActivity();
		}
	}

	public void onClickOpenVip(View v) {
		if (isLogined()) {
			openBuyVipActivity(String.valueOf(detailData.getArc().getWriter()));
		} else {
			openLoginActivity();
		}
	}

	public void onClickNiuDouBuy(View v) {
		// Radio pair: exactly one mark is visible, and selChargeType records which one.
		imgVRadioNiuDou.setVisibility(View.VISIBLE);
		imgVRadioYuE.setVisibility(View.INVISIBLE);
		selChargeType = 1;
	}

	public void onClickYuEBuy(View v) {
		imgVRadioNiuDou.setVisibility(View.INVISIBLE);
		imgVRadioYuE.setVisibility(View.VISIBLE);
		selChargeType = 2;
	}

	public void onClickCharge(View v) {
		// For example, price 30 with selChargeType 1 gives payZb 30 and payNb 0; with 2 it gives
		// payNb 30 and payZb 0.
		int payNb = 0;
		int payZb = 0;
		switch (selChargeType) {
		case 1:
			payZb = detailData.getArc().getPrice();
			break;
		case 2:
			payNb = detailData.getArc().getPrice();
			break;
		}
		// The switch leaves both amounts at 0 when no type is chosen, so this check keeps a
		// zero-amount request from being sent.
		if (selChargeType == 0) {
			showToast("请选择购买方式");
		} else {
			requestBuyShangMess(payNb, payZb, "2");
		}
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Opens the inherited reward panel, sets daShangType to 2 and resets the recharge state with
	 * amount 1 on each call, even if the panel was already open.
	 */
	private void showDaShang() {
		if (!layoutDaShang.isShown()) {
			layoutDaShang.setVisibility(View.VISIBLE);
		}
		daShangType = 2;
		resetRechargeYuE(1);
	}

	@Override
	public void onClickShang(String num) {
	}

	@Override
	public void doFinish() {
		// Closes the topmost overlay first, the reward panel and then the share panel, and
		// finishes only when neither is shown.
		if (layoutDaShang.isShown()) {
			layoutDaShang.setVisibility(View.GONE);
		} else if (layoutShare.isShown()) {
			layoutShare.setVisibility(View.GONE);
		} else {
			this.finish();
		}
	}

	public void initTitleHead() {
		// Draws under the status bar, then pushes the title bar down by its height and switches to
		// dark status icons.
		StatusBarUtil.immersive(this);
		StatusBarUtil.setMargin(this, layoutTitle);
		StatusBarUtil.darkMode(this);
		layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_titleGround));
	}

	private void initData() {
		// Set before the request, so the reward panel type is right even if loading fails.
		daShangType = 2;
		SpannableStringBuilder style = new SpannableStringBuilder("观点建议仅供参考，据此投资，风险自负。股市有风险，入市需谨慎。点击可以查看 风险提示和免责声明");
		String indexStr = "观点建议仅供参考，据此投资，风险自负。股市有风险，入市需谨慎。点击可以查看 风险提示和免责声明";
		// The text is 47 characters and 风险提示 starts at index 38, so 0–38 is grey and 38 to 34+13 =
		// 47, the end, is orange; editing the text means redoing both bounds.
		int indexStart = indexStr.indexOf("风险提示");
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#9c9c9c")), 0, indexStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), indexStart, 34 + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textTipLink.setText(style);

		showProgressDialog("信息获取中……");
		// The user id is sent with the article id so that the reply's is_follow, is_collect and
		// zan flags describe this user.
		appAction.messDetail(this, rewordId, String.valueOf(APPGlobal.getUserId()),new ActionCallbackListener<MessDetailModel>() {
					@Override
					public void onSuccess(MessDetailModel data, String message) {
						dismissProgressDialog();
						detailData = data;
						// A reply without arc leaves every view as it was, with the dialog already
						// dismissed.
						if(detailData.getArc()==null) return;
						
						writer=detailData.getArc().getWriter();
						if (detailData.getArc().getVip().equals("1")) {
							imgVVip.setVisibility(View.VISIBLE);
						} else {
							imgVVip.setVisibility(View.GONE);
						}
						if (detailData.getSource() == 1) {
							imgVGuang.setVisibility(View.VISIBLE);
						} else {
							imgVGuang.setVisibility(View.GONE);
						}
						// dswz 1 shows the praise row and the reward label; the paid VIP branch
						// below may overwrite that label.
						if (detailData.getDswz() == 1) {
							layoutPraise.setVisibility(View.VISIBLE);
							textVBtnShang.setText("打赏文章");
							textVPrice.setVisibility(View.GONE);
						} else {
							layoutPraise.setVisibility(View.GONE);
						}
						// Body choice: a VIP article with gmwz 1 and gmbtn not 0 gets an empty
						// page plus the open-VIP bar. Every other case shows the content, or the
						// description when the content is blank. In that bar, price 0 yields the
						// reward label, and price 50, for example, yields the buy label with 50
						// beside it.
						if (detailData.getArc().getVip().equals("1")) {
							if (detailData.getGmwz() == 1) {
								if (detailData.getGmbtn() == 0) {
									if (StringUtils.isBlank(detailData.getArc().getContent())) {
										initWebContent(detailData.getArc().getDescription());
									} else {
										initWebContent(detailData.getArc().getContent());
									}
									layoutOpenVip.setVisibility(View.GONE);
								} else {
									initWebContent("");
									layoutOpenVip.setVisibility(View.VISIBLE);
									if (detailData.getArc().getPrice() == 0) {
										textVBtnShang.setText("打赏文章");
										textVPrice.setVisibility(View.GONE);
									} else {
										textVBtnShang.setText("购买文章：");
										textVPrice.setVisibility(View.VISIBLE);
										textVPrice.setText(String.valueOf(detailData.getArc().getPrice()));
									}
								}
							} else {
								if (StringUtils.isBlank(detailData.getArc().getContent())) {
									initWebContent(detailData.getArc().getDescription());
								} else {
									initWebContent(detailData.getArc().getContent());
								}
								layoutOpenVip.setVisibility(View.GONE);
							}
						} else {
							if (StringUtils.isBlank(detailData.getArc().getContent())) {
								initWebContent(detailData.getArc().getDescription());
							} else {
								initWebContent(detailData.getArc().getContent());
							}
							layoutOpenVip.setVisibility(View.GONE);
						}
						textSuoDatetime.setText(detailData.getArc().getUsername() + " ● " + DateUtil.getStringfromDateTime(detailData.getArc().getCreate_time()));
						// The avatar is loaded only when its path is not blank; otherwise the
						// image view keeps whatever it held.
						if (!StringUtils.isBlank(detailData.getArc().getAvatar())) {
							Glide.with(MessDetailActivityS.this).load(HttpEngine.HttpHeadUrl + detailData.getArc().getAvatar()).bitmapTransform(new CropCircleTransformation(MessDetailActivityS.this)).into(imgVHead);
						}
						textNickName.setText(detailData.getArc().getUsername());
						textShortInfo.setText(detailData.getArc().getInfo());
						String title=detailData.getArc().getTitle();
						if (StringUtils.isBlank(title)) {
							textMessTitle.setVisibility(View.GONE);
						} else {
							textMessTitle.setVisibility(View.VISIBLE);
							textMessTitle.setText(title);
						}
						if (detailData.getIs_follow() == 0) {
							textAddCare.setText("+ 关注");
							textAddCare.setBackgroundResource(R.drawable.addcare_round);
						} else {
							textAddCare.setText("已关注");
							textAddCare.setBackgroundResource(R.drawable.addedcare_round);
						}

						//收藏和取消收藏图标显示
						if (detailData.getIs_collect() == 0) {
							imgvBombtnSave.setImageResource(R.drawable.ic_save);
						} else {
							imgvBombtnSave.setImageResource(R.drawable.ic_save_on);
						}

						//赞和取消赞图标显示
						if (detailData.getZan() == 0) {
							imgvBombtnPraise.setImageResource(R.drawable.ic_detail_praise);
						} else {
							imgvBombtnPraise.setImageResource(R.drawable.ic_detail_praise_on);
						}

						textFrom.setText(detailData.getArc().getProfit());
						// A null typename becomes "" so that the span lengths below work.
						String tag=detailData.getArc().getTypename() == null ? "" : detailData.getArc().getTypename();
						String colorR="#DCDCDC";
						String colorFont="#333333";
						
						SpannableString stagStr;
						String typeName;
						// The activity tag gets purple with white text; any other tag keeps grey
						// with dark text.
						if(tag.equals("活动")){
							colorR="#7F72DE";
							colorFont="#ffffff";
						}
						// " VIP " is 5 characters, so the VIP badge spans 0–5 and the tag spans 5
						// to the end. With tag 活动, typeName is " VIP 活动" of length 7, giving a
						// second span 5–7. A blank tag leaves just the badge.
						if (detailData.getArc().getVip().equals("1")) {
							typeName=" VIP " + tag;
							if (StringUtils.isBlank(tag)) {
								stagStr = new SpannableString(" VIP " + tag);
								stagStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F6CD3F"), Color.parseColor("#ea4609")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								stagStr = new SpannableString(" VIP " + tag);
								stagStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F6CD3F"), Color.parseColor("#ea4609")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								stagStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor(colorR), Color.parseColor(colorFont)), 5, typeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}else{
							typeName=tag;
							// Non-VIP: the whole tag gets one badge, and a blank typename gives
							// plain text with no span.
							if (StringUtils.isBlank(detailData.getArc().getTypename())) {
								stagStr = new SpannableString(tag);
							} else {
								stagStr = new SpannableString(tag);
								stagStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor(colorR), Color.parseColor(colorFont)), 0, typeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						textTag.setText(stagStr);
						textPraiseNum.setText(detailData.getArc().getZan());

					}

					@Override
					public void onFailure(boolean isError, String message) {
						// Failure keeps earlier views and detailData and only shows the message as
						// a toast.
						dismissProgressDialog();
						showToast(message);
					}
		});
	}

	@SuppressLint("JavascriptInterface")
	private void initWebContent(String content) {
		String ret=content;
		for (int i = 0; i < OtherRowHtml.length; i++) {
			ret = StringUtils.sideTrim(ret, OtherRowHtml[i]);
		}
		// The converted body is kept in currContent and reused for both the page and the image
		// scan.
		currContent = HtmlUtils.zhuanYiHtml(ret);
		webvMessContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在WebView内侧显示
		WebSettings set = webvMessContent.getSettings();
		// JavaScript is needed for the template's onBtnClick. Mixed content is allowed only from
		// API 21, where that setting exists.
		set.setJavaScriptEnabled(true);
		set.setUseWideViewPort(true);
		set.setLoadsImagesAutomatically(true);// 加载网络图片
		set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		if (Build.VERSION.SDK_INT >= 21) {
			set.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		set.setBlockNetworkImage(false);
		set.setDomStorageEnabled(true);
		// Loaded with a null base URL; contentToHtml fixes the font at 18px and the text at black.
		webvMessContent.loadDataWithBaseURL(null, contentToHtml(currContent), "text/html", "UTF-8", null);
		if (myJavaScriptInterface == null) {
			myJavaScriptInterface = new MyJavaScriptInterface(MessDetailActivityS.this);
		}
		webvMessContent.addJavascriptInterface(myJavaScriptInterface, "caiFuZhiNanObj");
		// Every link tap inside the page is swallowed, so the page never navigates away from the
		// article.
		webvMessContent.setWebViewClient(new MyWebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 拦截页面内所有链接跳转
				return true;
			}
		});
		// Runs after the interface exists, since analyseWebViewImg hands its result straight to
		// myJavaScriptInterface.
		analyseWebViewImg(currContent);
	}
 

	private String contentToHtml(String content) {
		StringBuffer strBuf =new StringBuffer();
		// For example, content <p>x</p> yields the template head with font-size 18px and color
		// rgb(0, 0, 0), then <p>x</p>, then the closing tags.
		strBuf
		.append(StartHtml0)
		.append(18)
		.append(StartHtml1)
		.append("rgb(0, 0, 0)")
		.append(StartHtml2)
		.append(content)
		.append(endHtml);
		return strBuf.toString();
	}
	
	private void analyseWebViewImg(String html) {
		String imgTag = "<img";
		// Piece 0 is the text before the first <img, so the loop starts at 1; each later piece
		// begins just after an <img.
		String[] imgReg = html.split(imgTag);
		Vector<String> results = new Vector<String>();
		String suffix;
		for (int len = imgReg.length, i = 1; i < len; i++) {
			String ret = imgReg[i];
			suffix="";
			if (TextUtils.isEmpty(ret)) continue;// 跳过空内容
				int end_a = ret.indexOf("src=");// 判断图片属性结束的位置
				if (end_a != -1) {
					// Takes the attributes before src= with spaces removed; a tag containing
					// name='noimg' is left out.
					String srcAttr = ret.substring(0, end_a).replaceAll(" ", "");
					if (srcAttr.indexOf("name='noimg'") != -1)
						continue;
					// Start is just past src=. The end is the first .jpg, else .png, .gif, .bmp or
					// .jpeg, else " alt=" with no suffix, each searched across the rest of the
					// piece. For  src="img/a.png"> start is 5 and end is the .png index, so the
					// substring "img/a loses its quote and becomes img/a.png.
					int start = (ret.indexOf("src=") + 4);
					int end = ret.indexOf(".jpg");
					suffix=".jpg";
					if (end < 0) {
						end = ret.indexOf(".png");
						suffix=".png";
					}
					if (end < 0) {
						end = ret.indexOf(".gif");
						suffix=".gif";
					}
					if (end < 0) {
						end = ret.indexOf(".bmp");
						suffix=".bmp";
					}
					if (end < 0) {
						end = ret.indexOf(".jpeg");
						suffix=".jpeg";
					}
					if (end < 0) {
						end = ret.indexOf(" alt=");
						suffix="";
					}
					// Pieces with no extension and no alt, or whose match falls before src=, add
					// nothing.
					if (start > 0 && end > 0 && end > start) {
						String url = ret.substring(start, end);
						url = url.replace("\"", "");
						results.add(url+suffix);
					}
				}
		}
		// The array keeps the order in which the images appear in the content.
		String[] src = new String[results.size()];
		for (int j = 0, m = results.size(); j < m; j++)
			src[j] = results.get(j);
		myJavaScriptInterface.setWebViewImgUrls(src);
	}

   

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventPostingThread(UserLoginedEvent event) {
		// Reloads so that the per-user flags reflect the newly logged-in user.
		initData();
	}

	@Override
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventPostingThread(RefreshUserEvent event) {
		// daShangNum must hold a decimal integer, or parseInt throws.
		resetRechargeYuE(Integer.parseInt(daShangNum));
	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventPostingThread(OrderLectureVipEvent event) {
		// initData is asynchronous, so the check below reads the previous reply; an author not yet
		// followed gets a follow request.
		initData();
		if (detailData != null) {
			if (detailData.getIs_follow() == 0) {
				requestFollowOrCancel("1");
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded so that unregistering is skipped when the activity is not registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private void requestInitBuyMess() {
		showProgressDialog("数据加载中……");
		appAction.myPrice(this, String.valueOf(APPGlobal.getUserId()), new ActionCallbackListener<MyPriceModel>() {

			@Override
			public void onSuccess(MyPriceModel data, String message) {
				dismissProgressDialog();
				// Refreshes the global balances first; the panel below then enables each option
				// only if it covers the price.
				APPGlobal.UserDataBean.setMoney(data.getMoney());
				APPGlobal.UserDataBean.setNiubi(data.getNiubi(), MessDetailActivityS.this);
				APPGlobal.UserDataBean.setNiudou(data.getNiudou());
				APPGlobal.UserDataBean.setInvalidTime(data.getInvalidTime());
				Resources res = getResources();
				layoutBuyMess.setVisibility(View.VISIBLE);
				textPrice.setText(detailData.getArc().getPrice() + "牛币");
				textVNiuDou.setText("牛豆抵扣（余额：" + APPGlobal.UserDataBean.getNiudou() + "牛豆）");
				textVYuE.setText("余额支付（余额：" + APPGlobal.UserDataBean.getNiubi() + "牛币）");
				// Balances arrive as strings and are parsed here, and NiuDou is preselected when
				// it covers the price. Example: price 10, niudou 8, niubi 15 leaves NiuDou
				// disabled, makes the balance option clickable and shows the buy button.
				// selChargeType stays as it was, so if it is 0, onClickCharge asks the user to
				// choose.
				if (Integer.parseInt(APPGlobal.UserDataBean.getNiudou()) >= detailData.getArc().getPrice()) {
					imgVRadioNiuDou.setVisibility(View.VISIBLE);
					imgVRadioYuE.setVisibility(View.GONE);
					textVNiuDou.setClickable(true);
					selChargeType = 1;
					textVNiuDou.setTextColor(res.getColor(R.color.radio_on_text));
				} else {
					textVNiuDou.setClickable(false);
				}
				if (Integer.parseInt(APPGlobal.UserDataBean.getNiubi()) >= detailData.getArc().getPrice()) {
					textVYuE.setClickable(true);
				} else {
					textVYuE.setClickable(false);
				}
				// Only when neither balance covers the price is the recharge button shown in place
				// of buy.
				if (Integer.parseInt(APPGlobal.UserDataBean.getNiudou()) < detailData.getArc().getPrice() && Integer.parseInt(APPGlobal.UserDataBean.getNiubi()) < detailData.getArc().getPrice()) {
					btnBuyRecharge.setVisibility(View.VISIBLE);
					btnBuyMess.setVisibility(View.GONE);
				} else {
					btnBuyRecharge.setVisibility(View.GONE);
					btnBuyMess.setVisibility(View.VISIBLE);
					btnBuyMess.setBackgroundResource(R.drawable.buyvip_btnbuy_round);
				}
			}

			@Override
			public void onFailure(boolean isError, String message) {
				dismissProgressDialog();
				showToast(message);
			}
		});
	}

	private void requestBuyShangMess(final int payNb, int payZb, String source) {
		if (isLogined()) {
			showProgressDialog("文章购买请求中……");
			// Sends payNb, source, the article price and payZb as strings; when called from
			// onClickCharge, at most one amount is nonzero.
			appAction.rewardarc(this, String.valueOf(APPGlobal.getUserId()), rewordId, String.valueOf(payNb), source, String.valueOf(detailData.getArc().getPrice()), String.valueOf(payZb), new ActionCallbackListener<String>() {

				@Override
				public void onSuccess(String data, String message) {
					dismissProgressDialog();
					showToast(message);
					layoutBuyMess.setVisibility(View.GONE);
					// payNb is deducted from the global balance locally, then the article reloads
					// to show the unlocked body.
					APPGlobal.UserDataBean.setKouNiubi(payNb, MessDetailActivityS.this);
					initData();
				}

				@Override
				public void onFailure(boolean isError, String message) {
					dismissProgressDialog();
					showToast(message);
				}
			});
		} else {
			openLoginActivity();
		}
	}

	private void requestPraiseOrCancel(final String type) {
		if (isLogined()) {
			showProgressDialog("点赞请求中……");
			appAction.dianzan(this, String.valueOf(APPGlobal.getUserId()), rewordId, type, new ActionCallbackListener<String>() {

						@Override
						public void onSuccess(String data, String message) {
							dismissProgressDialog();
							// The count is parsed from the visible text and changed by one instead
							// of reloading, so that text must stay a plain integer.
							int count=Integer.parseInt(textPraiseNum.getText().toString());
							if (type.equals("1")) {
								detailData.setZan(1);
								++count;
								imgvBombtnPraise.setImageResource(R.drawable.ic_detail_praise_on);
							} else {
								detailData.setZan(0);
								--count;
								imgvBombtnPraise.setImageResource(R.drawable.ic_detail_praise);
							}
							textPraiseNum.setText(String.valueOf(count));
						}

						@Override
						public void onFailure(boolean isError, String message) {
							dismissProgressDialog();
							showToast(message);
						}
					});
		} else {
			openLoginActivity();
		}
	}

	private void requestFollowOrCancel(final String type) {
		if (isLogined()) {
			if (type.equals("1")) {
				showProgressDialog("关注请求中……");
			} else {
				showProgressDialog("取消关注请求中……");
			}
			// Follow targets the author id from arc, not the article id.
			appAction.follow(this, String.valueOf(APPGlobal.getUserId()),
					String.valueOf(detailData.getArc().getWriter()), type, new ActionCallbackListener<String>() {
						@Override
						public void onSuccess(String data, String message) {
							dismissProgressDialog();
							if (type.equals("1")) {
								// The local flag flips so that the next tap on the follow button
								// sends the opposite type.
								detailData.setIs_follow(1);
								textAddCare.setBackgroundResource(R.drawable.addedcare_round);
								textAddCare.setText("已关注");
							} else {
								detailData.setIs_follow(0);
								textAddCare.setText("+ 关注");
								textAddCare.setBackgroundResource(R.drawable.addcare_round);
							}
						}

						@Override
						public void onFailure(boolean isError, String message) {
							dismissProgressDialog();
							showToast(message);
						}
					});
		} else {
			openLoginActivity();
		}
	}

	private void requestCollectOrCancel(final String type) {
		if (isLogined()) {
			if (type.equals("1")) {
				showProgressDialog("收藏请求中……");
			} else {
				showProgressDialog("取消收藏请求中……");
			}
			// Collect targets the article id, unlike follow.
			appAction.collect(this, String.valueOf(APPGlobal.getUserId()), rewordId, type, new ActionCallbackListener<String>() {
						@Override
						public void onSuccess(String data, String message) {
							dismissProgressDialog();
							if (type.equals("1")) {
								// The local flag flips so that the next tap on save sends the
								// opposite type.
								detailData.setIs_collect(1);
								imgvBombtnSave.setImageResource(R.drawable.ic_save_on);
							} else {
								detailData.setIs_collect(0);
								imgvBombtnSave.setImageResource(R.drawable.ic_save);
							}
						}

						@Override
						public void onFailure(boolean isError, String message) {
							dismissProgressDialog();
							showToast(message);
						}
					});
		} else {
			openLoginActivity();
		}
	}
}
