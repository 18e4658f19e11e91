/*
 * Feeds the home list: row 0 is a header holding a banner and four top buttons, and every later
 * row shows one IndexArticleModel with an optional thumbnail, a title led by colored badges,
 * author, time and like count. Both kinds share one row layout, and getView switches between them
 * by toggling the header and item containers' visibility, so any recycled view can serve either
 * position. The header forwards button clicks through one shared inner listener to a
 * HomeTopBtnsOnClickListener that the owner sets, and hands the banner view to that same callback
 * each time row 0 is bound.
 */
package com.britenor.newcfdx.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.model.IndexArticleModel;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.britenor.newcfdx.utilview.RoundBackgroundColorSpan;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;

public class HomeListAdapterS extends KBaseAdapter<IndexArticleModel>{

	private Resources resources;
	/**
	 * Read by both the click handler and the row 0 bind; a new value set through the setter takes
	 * effect on the next click and the next header bind.
	 */
	private HomeTopBtnsOnClickListener homeTopBtnsOnClickListener;

	public HomeListAdapterS(KBaseActivity context) {
		super(context);
		resources = context.getResources();
		// One listener instance serves all four top buttons and tells them apart by view id in
		// onClick.
		onTopBtnsClickListener = new OnTopBtnsClickListener();
	}
	
	/**
	 * Each case checks for null because clicks can arrive before setHomeTopBtnsOnClickListener
	 * is called.
	 */
	class OnTopBtnsClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Each button id maps to one callback: layoutRecommend to onClickRecommend,
			// layoutTeacher to onClickNiuRen, layoutAction to onClickAction and layoutAskAnswer to
			// onClickLiuYan; clicks from any other view are ignored.
			switch (v.getId()) {
				case R.id.layoutRecommend:
					if (homeTopBtnsOnClickListener != null) {
						homeTopBtnsOnClickListener.onClickRecommend();
					}
					break;
				case R.id.layoutTeacher:
					if (homeTopBtnsOnClickListener != null) {
						homeTopBtnsOnClickListener.onClickNiuRen();
					}
					break;
				case R.id.layoutAction:
					if (homeTopBtnsOnClickListener != null) {
						homeTopBtnsOnClickListener.onClickAction();
					}
					break;
				case R.id.layoutAskAnswer:
					if (homeTopBtnsOnClickListener != null) {
						homeTopBtnsOnClickListener.onClickLiuYan();
					}
					break;
			}

		}

	}

	
	/**
	 * Created once in the constructor and attached to the header buttons on each row 0 bind, so
	 * rebinding never creates new listeners.
	 */
	private OnTopBtnsClickListener onTopBtnsClickListener;
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Header and article views alike are looked up once at inflation, since one layout holds
		// both.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.items_homelist, parent, false);
			holder = new ViewHolder();
			holder.imgVMessIcon = (ImageView) convertView.findViewById(R.id.imgVMessIcon);
			holder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
			holder.textLecName = (TextView) convertView.findViewById(R.id.textLecName);
			holder.textDatetime = (TextView) convertView.findViewById(R.id.textDatetime);

			holder.layoutPraise = (LinearLayout) convertView.findViewById(R.id.layoutPraise);
			holder.imgVPraise = (ImageView) convertView.findViewById(R.id.imgVPraise);
			holder.textPraiseNum = (TextView) convertView.findViewById(R.id.textPraiseNum);
			holder.convenientBanner = (ConvenientBanner) convertView.findViewById(R.id.convenientBanner);
			holder.layoutHomeTopBtns = (LinearLayout) convertView.findViewById(R.id.layoutHomeTopBtns);
			holder.layoutRecommend = (LinearLayout) convertView.findViewById(R.id.layoutRecommend);
			holder.layoutTeacher = (LinearLayout) convertView.findViewById(R.id.layoutTeacher);
			holder.layoutAction = (LinearLayout) convertView.findViewById(R.id.layoutAction);
			holder.layoutAskAnswer = (LinearLayout) convertView.findViewById(R.id.layoutAskAnswer);
			holder.layoutItem = (RelativeLayout) convertView.findViewById(R.id.layoutItem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position 0 is always the header, so the model at index 0 of itemList is never read and
		// article data starts at index 1.
		if(position == 0){
			holder.layoutHomeTopBtns.setVisibility(View.VISIBLE);
			holder.layoutRecommend.setOnClickListener(onTopBtnsClickListener);
			holder.layoutTeacher.setOnClickListener(onTopBtnsClickListener);
			holder.layoutAction.setOnClickListener(onTopBtnsClickListener);
			holder.layoutAskAnswer.setOnClickListener(onTopBtnsClickListener);
			// The banner goes to the callback on every bind of row 0, not only the first, so
			// initHomeBannerView runs again whenever the list rebinds the header.
			homeTopBtnsOnClickListener.initHomeBannerView(holder.convenientBanner);
			// Icon and item container are hidden so a recycled article row shows only the header.
			holder.imgVMessIcon.setVisibility(View.GONE);
			holder.layoutItem.setVisibility(View.GONE);
		}else{
			// This branch must undo the header state, because the recycled view may have served
			// row 0: header hidden, item shown.
			holder.layoutHomeTopBtns.setVisibility(View.GONE);
			holder.layoutItem.setVisibility(View.VISIBLE);
			IndexArticleModel model = itemList.get(position);
			// Both branches set the icon's visibility, so a recycled row never keeps a previous
			// thumbnail showing; Glide loads the thumb source into the icon.
			if(StringUtils.isBlank(model.getThumb())){
				holder.imgVMessIcon.setVisibility(View.GONE);
			}else{
				holder.imgVMessIcon.setVisibility(View.VISIBLE);
				Glide.with(context).load(model.getThumb()).into(holder.imgVMessIcon);
			}
			String title = model.getTitle();
			String typeBgColor;	//背景颜色
			String typeTextColor; //文字颜色
			// Only the typename 活动 gets the purple badge with white text; every other non-blank
			// typename gets the grey badge with dark text.
			if ("活动".equals(model.getTypename())) {
				typeBgColor = "#7F72DE";
				typeTextColor = "#ffffff";
			} else {
				typeBgColor = "#DCDCDC";
				typeTextColor = "#333333";
			}
			SpannableString spStr;
			// The title is built as badge text followed by the title, with spans over the badges
			// only: VIP when vip is 1, 置顶 when ding is 1, then the typename when it is not blank.
			// Offsets come from the prefix lengths: " VIP " is 5 chars and " VIP 置顶" is 7. For
			// example ding 1, vip 1 and typename 活动 give spans 0 to 5, 5 to 7 and 7 to 9, and the
			// title after offset 9 stays plain.
			if(model.getDing() == 1){	//置顶
				if(model.getVip() == 1){
					if(StringUtils.isBlank(model.getTypename())){
						spStr = new SpannableString(" VIP 置顶" + title);
						// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of
						// the badge.
						spStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F6CD3F"), Color.parseColor("#ea4609")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	//VIP前缀
						spStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#ea4609"), Color.parseColor("#ffffff")), 5, (" VIP 置顶").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	//置顶
					}else{
						spStr = new SpannableString(" VIP 置顶" + model.getTypename() + title);
						spStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F6CD3F"), Color.parseColor("#ea4609")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	//VIP前缀
						spStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#ea4609"), Color.parseColor("#ffffff")), 5, (" VIP 置顶").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	//置顶
						// The end offset is recomputed from the same prefix plus typename, so it
						// always lands on the first character of the title.
						spStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor(typeBgColor), Color.parseColor(typeTextColor)), (" VIP 置顶").length(), (" VIP 置顶" + model.getTypename()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	//类型
					}
				}else{
					if(StringUtils.isBlank(model.getTypename())){
						spStr = new SpannableString("置顶" + title);
						spStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#ea4609"), Color.parseColor("#ffffff")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	//置顶前缀
					}else{
						spStr = new SpannableString("置顶" + model.getTypename() + title);
						spStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#ea4609"), Color.parseColor("#ffffff")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	//置顶前缀
						spStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor(typeBgColor), Color.parseColor(typeTextColor)), 2, ("置顶" + model.getTypename()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	//类型
					}
				}
			}else{
				if(model.getVip() == 1){
					if(StringUtils.isBlank(model.getTypename())){
						spStr = new SpannableString(" VIP " + title);
						spStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F6CD3F"), Color.parseColor("#ea4609")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	//VIP前缀
					}else{
						spStr = new SpannableString(" VIP " + model.getTypename() + title);
						spStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F6CD3F"), Color.parseColor("#ea4609")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	//VIP前缀
						spStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor(typeBgColor), Color.parseColor(typeTextColor)), 5, (" VIP " + model.getTypename()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	//类型
					}
				}else{
					if(StringUtils.isBlank(model.getTypename())){
						// With no ding, no vip and a blank typename the title is shown with no
						// badge at all.
						spStr = new SpannableString(title);
					}else{
						spStr = new SpannableString(model.getTypename() + title);
						spStr.setSpan(new RoundBackgroundColorSpan(Color.parseColor(typeBgColor), Color.parseColor(typeTextColor)), 0, model.getTypename().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	//类型
					}
				}
			}
			holder.textTitle.setText(spStr);
			holder.textLecName.setText(model.getUsername());
			holder.textDatetime.setText(DateUtil.getStringfromDateTime(model.getCreate_time()));

			// The like count is a string shown as it is; a blank value shows 0 instead of leaving
			// a recycled row's count.
			if(StringUtils.isBlank(model.getZan())){
				holder.textPraiseNum.setText("0");
			}else{
				holder.textPraiseNum.setText(model.getZan());
			}
		}
		return convertView;
	}

	/**
	 * Holds both the header views and the article views, since one inflated layout serves every
	 * position.
	 */
	static class ViewHolder {
		ImageView imgVMessIcon;			//消息图片
		TextView textTitle;
		TextView textLecName;
		TextView textDatetime;
		LinearLayout layoutPraise;
		ImageView imgVPraise;
		TextView textPraiseNum;
		ConvenientBanner convenientBanner;
		LinearLayout layoutHomeTopBtns;	//首页顶部4个按钮
		LinearLayout layoutRecommend;
		LinearLayout layoutTeacher;
		LinearLayout layoutAction;
		LinearLayout layoutAskAnswer;
		RelativeLayout layoutItem;
	}
	
	/**
	 * Sets the header callback used by the top buttons and the banner. Call it before the list
	 * first shows row 0.
	 */
	public void setHomeTopBtnsOnClickListener(HomeTopBtnsOnClickListener homeTopBtnsOnClickListener) {
		this.homeTopBtnsOnClickListener = homeTopBtnsOnClickListener;
	}
	
	/**
	 * Callbacks for the header row: initHomeBannerView receives the ConvenientBanner of row 0 to
	 * fill, and each click method matches one top button as mapped in OnTopBtnsClickListener.
	 */
	public interface HomeTopBtnsOnClickListener{
		void initHomeBannerView(View view);
		void onClickNiuRen();
		void onClickRecommend();
		void onClickAction();
		void onClickLiuYan();
	}
	
}
