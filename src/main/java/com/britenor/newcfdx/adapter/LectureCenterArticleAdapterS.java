/*
 * Binds lecture article rows, each showing a styled title, the author name, the formatted creation
 * time and the praise count. getView inflates items_lecturecenter_art only when no recycled row is
 * passed in, caches its four TextViews in a ViewHolder kept as the view's tag, then fills them
 * from the itemList entry at the position. The title is a SpannableString whose leading VIP and
 * type badges are drawn with RoundBackgroundColorSpan.
 */
package com.britenor.newcfdx.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.model.LectureDetailInfoArclistModel;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.britenor.newcfdx.utilview.RoundBackgroundColorSpan;

/** 
 * @Description 讲师中心文章列表适配器
 */
public class LectureCenterArticleAdapterS extends KBaseAdapter<LectureDetailInfoArclistModel> {
	
	public LectureCenterArticleAdapterS(KBaseActivity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views looked up once; otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.items_lecturecenter_art, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.textTitle = (TextView)convertView.findViewById(R.id.textTitle);
			viewHolder.textLecName = (TextView)convertView.findViewById(R.id.textLecName);
			viewHolder.textDatetime = (TextView)convertView.findViewById(R.id.textDatetime);
			viewHolder.textPraiseNum = (TextView)convertView.findViewById(R.id.textPraiseNum);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		LectureDetailInfoArclistModel entity = itemList.get(position);
		String typeBGColor,typeTextColor;
		String title = entity.getTitle();
		// A type name equal to "活动" gets the purple badge with white text. Any other type gets the
		// grey badge with dark text, including null, because equals is called on the literal.
		if ("活动".equals(entity.getTypename())) {
			typeBGColor = "#7F72DE";
			typeTextColor = "#ffffff";
        } else {
        	typeBGColor = "#DCDCDC";
        	typeTextColor = "#333333";
        }
		SpannableString spannableString;
		// VIP rows start with " VIP ", whose five characters are exactly the 0 to 5 range the
		// yellow badge span covers.
		if (entity.getVip()==1) {
			if (StringUtils.isBlank(entity.getTypename())) {
				spannableString = new SpannableString(" VIP " + title);
				spannableString.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F6CD3F"),Color.parseColor("#ea4609")),
						0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				spannableString = new SpannableString(" VIP " + entity.getTypename() + title);
				spannableString.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F6CD3F"),Color.parseColor("#ea4609")),
						0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The type badge starts right after the VIP prefix and ends where the title
				// begins; with type "活动" it covers 5 to 7 and the title starts at index 7.
				spannableString.setSpan(new RoundBackgroundColorSpan(Color.parseColor(typeBGColor), Color.parseColor(typeTextColor)),
						5, (" VIP "+entity.getTypename()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else {
			if (StringUtils.isBlank(entity.getTypename())) {
				spannableString = new SpannableString(title);
			} else {
				// Without VIP the type badge starts at index 0 and spans the type name's length,
				// so a two-character type covers 0 to 2.
				spannableString = new SpannableString(entity.getTypename() + title);
				spannableString.setSpan(new RoundBackgroundColorSpan(Color.parseColor(typeBGColor),Color.parseColor(typeTextColor)),
						0, entity.getTypename().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		viewHolder.textTitle.setText(spannableString);
		viewHolder.textLecName.setText(entity.getUsername());
		viewHolder.textDatetime.setText(DateUtil.getStringfromDateTime(entity.getCreate_time()));
		// Appending an empty string turns the praise count into text for setText.
		viewHolder.textPraiseNum.setText(entity.getZan()+"");
		return convertView;
	}

	/**
	 * Caches the looked-up views so a recycled row skips findViewById.
	 */
	static class ViewHolder{
		TextView textTitle;
		TextView textLecName;
		TextView textDatetime;
		TextView textPraiseNum;
	}
}
