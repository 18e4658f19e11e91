/*
 * Binds followed VIP lecturer rows with the same items_mycarelecture layout as the plain follow
 * list, showing a circular avatar and a display name. getView reuses a recycled row through its
 * ViewHolder tag or inflates a new one, then fills it from the FollowLecVipModel at the position.
 * Glide loads the avatar from HttpEngine.HttpHeadUrl plus the avatar path and crops it to a
 * circle.
 */
package com.britenor.newcfdx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.FollowLecVipModel;
import com.britenor.newcfdx.util.StringUtils;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * @Description 我的关注Vip讲师列表适配器
 */
public class MyCareVipLectureAdapterS extends KBaseAdapter<FollowLecVipModel> {

	public MyCareVipLectureAdapterS(KBaseActivity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.items_mycarelecture, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.imgVHead = (ImageView) convertView.findViewById(R.id.imgVHead);
			viewHolder.textNickName = (TextView) convertView.findViewById(R.id.textNickName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FollowLecVipModel entity = itemList.get(position);
		if (!StringUtils.isBlank(entity.getAvatar())) {
			Glide.with(context).load(HttpEngine.HttpHeadUrl + entity.getAvatar())
					.bitmapTransform(new CropCircleTransformation(context))
					.into(viewHolder.imgVHead);
		} else {
			// Clearing stops a pending load aimed at this reused ImageView before the default head
			// icon is set, so a stale avatar cannot overwrite it.
			Glide.clear(viewHolder.imgVHead);
			viewHolder.imgVHead.setImageResource(R.drawable.icon_nologin_head);
		}
		// Prefers the username and uses the name only when the username is blank.
		if (StringUtils.isBlank(entity.getUsername())) {
			viewHolder.textNickName.setText(entity.getName());
		} else {
			viewHolder.textNickName.setText(entity.getUsername());
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView imgVHead; // 头像
		TextView textNickName; // 昵称
	}
}
