/*
 * Binds followed-lecturer rows showing a circular avatar and a display name. getView inflates
 * items_mycarelecture when no recycled row is passed in, keeps both views in a ViewHolder tag, and
 * fills them from itemList. Avatars load through Glide from HttpEngine.HttpHeadUrl joined with the
 * model's avatar path, then are cropped to a circle.
 */
package com.britenor.newcfdx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.MyCareLectureModel;
import com.britenor.newcfdx.util.StringUtils;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 我的关注讲师列表适配器
 */
public class MyCareLectureAdapterS extends KBaseAdapter<MyCareLectureModel> {

	public MyCareLectureAdapterS(KBaseActivity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.items_mycarelecture, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.imgVHead = (ImageView) convertView
					.findViewById(R.id.imgVHead);
			viewHolder.textNickName = (TextView) convertView
					.findViewById(R.id.textNickName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MyCareLectureModel entity = itemList.get(position);
		if (!StringUtils.isBlank(entity.getAvatar())) {
			Glide.with(context).load(HttpEngine.HttpHeadUrl + entity.getAvatar())
					.bitmapTransform(new CropCircleTransformation(context))
					.into(viewHolder.imgVHead);
		} else {
			// Clearing cancels any Glide load still bound to this recycled ImageView, so an
			// earlier row's avatar cannot arrive later and replace the default head icon.
			Glide.clear(viewHolder.imgVHead);
			viewHolder.imgVHead.setImageResource(R.drawable.icon_nologin_head);
		}
		// The username is shown when present; a blank username falls back to the model's name.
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
