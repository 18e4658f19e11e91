/*
 * Binds message rows: the asker's circular avatar, name and info, a follow toggle, the question
 * and, when present, the reply with its time. One OnAdapterClickListener instance serves every
 * row. Each clickable view carries its row's MyLiuYanModel as a tag, and clicks are passed to the
 * owning MyLiuYanActivityS, which runs the follow request or the reward action. getView rewrites
 * these tags on every bind, so a recycled view points at the row it currently shows.
 */
package com.britenor.newcfdx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.act.MyLiuYanActivityS;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.MyLiuYanModel;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * @Description 我的留言列表适配器
 */
public class MyLiuYanAdapterS extends KBaseAdapter<MyLiuYanModel> {
	/**
	 * Kept with the activity's concrete type because the click listener calls
	 * requestFollowOrCancel and onClickShang on it.
	 */
	private MyLiuYanActivityS context;
	private OnAdapterClickListener onAdapterClickListener;

	public MyLiuYanAdapterS(MyLiuYanActivityS context) {
		super(context);
		this.context = context;
		// Created once and shared by all rows; the row data comes from the clicked view's tag, not
		// from the listener.
		onAdapterClickListener = new OnAdapterClickListener();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.items_askanswer, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.imgVHead = (ImageView) convertView
					.findViewById(R.id.imgVHead);
			viewHolder.textNickName = (TextView) convertView
					.findViewById(R.id.textNickName);
			viewHolder.textShortInfo = (TextView) convertView
					.findViewById(R.id.textShortInfo);
			viewHolder.textAddCare = (TextView) convertView
					.findViewById(R.id.textAddCare);
			viewHolder.textAsk = (TextView) convertView
					.findViewById(R.id.textAsk);
			viewHolder.textAnswer = (TextView) convertView
					.findViewById(R.id.textAnswer);
			viewHolder.viewLineReply = convertView
					.findViewById(R.id.viewLineReply);
			viewHolder.layoutReplyTimeShang = (RelativeLayout) convertView.
					findViewById(R.id.layoutReplyTimeShang);
			viewHolder.textAnswerERTime = (TextView) convertView
					.findViewById(R.id.textAnswerERTime);
			viewHolder.imgVShang = (ImageView) convertView.findViewById(R.id.imgVShang);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MyLiuYanModel entity = itemList.get(position);
		if (!StringUtils.isBlank(entity.getAvatar())) {
			Glide.with(context).load(HttpEngine.HttpHeadUrl + entity.getAvatar())
					.bitmapTransform(new CropCircleTransformation(context))
					.into(viewHolder.imgVHead);
		} else {
			// Cancels any Glide request left on this reused ImageView so the default head icon is
			// not replaced by an older row's avatar.
			Glide.clear(viewHolder.imgVHead);
			viewHolder.imgVHead.setImageResource(R.drawable.icon_nologin_head);
		}
		viewHolder.textNickName.setText(entity.getName());
		viewHolder.textShortInfo.setText(entity.getInfo());
		// is_follow 0 means not yet followed: the button reads "+ 关注" on addcare_round. Any other
		// value shows "- 关注" on addedcare_round.
		if (entity.getIs_follow()==0) {
			viewHolder.textAddCare.setText("+ 关注");
			viewHolder.textAddCare.setBackgroundResource(R.drawable.addcare_round);
		} else {
			viewHolder.textAddCare.setText("- 关注");
			viewHolder.textAddCare.setBackgroundResource(R.drawable.addedcare_round);
		}
		viewHolder.textAsk.setText(entity.getContent());
		// A blank reply hides the divider, the answer text and the reply time/reward layout
		// together. Both branches set all three visibilities because a recycled row may still
		// carry the other state.
		if (StringUtils.isBlank(entity.getReply())) {
			viewHolder.viewLineReply.setVisibility(View.GONE);
			viewHolder.textAnswer.setVisibility(View.GONE);
			viewHolder.layoutReplyTimeShang.setVisibility(View.GONE);
		} else {
			viewHolder.viewLineReply.setVisibility(View.VISIBLE);
			viewHolder.textAnswer.setVisibility(View.VISIBLE);
			viewHolder.layoutReplyTimeShang.setVisibility(View.VISIBLE);
			viewHolder.textAnswer.setText(entity.getReply());
			viewHolder.textAnswerERTime.setText(DateUtil.getStringfromDateTime(entity.getReply_time()));
		}
		// Tags are refreshed on every bind so a recycled button hands the listener this row's
		// model rather than the one it was first built for.
		viewHolder.textAddCare.setTag(entity);
		viewHolder.textAddCare.setOnClickListener(onAdapterClickListener);
		viewHolder.imgVShang.setTag(entity);
		viewHolder.imgVShang.setOnClickListener(onAdapterClickListener);
		return convertView;
	}

	class OnAdapterClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.textAddCare:
					MyLiuYanModel liuYanModel = (MyLiuYanModel) view.getTag();
					// The action code sent follows the button state: "1" when the row is not
					// followed, "2" when it is.
					if (liuYanModel.getIs_follow()==0) {
						context.requestFollowOrCancel(liuYanModel,"1");
					} else {
						context.requestFollowOrCancel(liuYanModel,"2");
					}
					break;
				case R.id.imgVShang:
					MyLiuYanModel liuYanShangModel = (MyLiuYanModel) view.getTag();
					// The reward action receives the row's id converted to a String.
					context.onClickShang(String.valueOf(liuYanShangModel.getId()));
					break;
			}
		}
	}

	static class ViewHolder {
		ImageView imgVHead; // 头像
		TextView textNickName; // 昵称
		TextView textShortInfo; // 讲师简介
		TextView textAddCare; // 加关注按钮
		TextView textAsk;	// 提问
		TextView textAnswer;	// 回答
		View viewLineReply;	// 回复内容之前灰线
		/**
		 * Wraps the reply time and the reward icon; it is shown or hidden together with the reply.
		 */
		RelativeLayout layoutReplyTimeShang;
		TextView textAnswerERTime;	// 回答时间
		ImageView imgVShang; // 赏
	}
}
