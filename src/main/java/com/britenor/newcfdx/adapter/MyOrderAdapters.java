/*
 * Binds order rows: the lecturer's avatar, name and info, the subscribed date range, the plan
 * length, the amount charged and the two deduction lines. getView inflates items_myorder for new
 * rows, caches eight views in a ViewHolder stored as the tag, then fills them from the
 * MyOrderModel at the position. Avatar loading and the default head icon follow the same Glide
 * pattern as the other list adapters.
 */
package com.britenor.newcfdx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.MyOrderModel;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * @Description 我的订单列表适配器
 */
public class MyOrderAdapters extends KBaseAdapter<MyOrderModel> {

	public MyOrderAdapters(KBaseActivity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.items_myorder, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.imgVHead = (ImageView)convertView.findViewById(R.id.imgVHead);
			viewHolder.textNickName = (TextView)convertView.findViewById(R.id.textNickName);
			viewHolder.textShortInfo = (TextView)convertView.findViewById(R.id.textShortInfo);
			viewHolder.textTimeDis = (TextView)convertView.findViewById(R.id.textTimeDis);
			viewHolder.textVOrderDay = (TextView)convertView.findViewById(R.id.textVOrderDay);
			viewHolder.textVChargePrice = (TextView)convertView.findViewById(R.id.textVChargePrice);
			viewHolder.textVQuanKou = (TextView)convertView.findViewById(R.id.textVQuanKou);
			viewHolder.textVDouKou = (TextView)convertView.findViewById(R.id.textVDouKou);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MyOrderModel entity = itemList.get(position);
		if (!StringUtils.isBlank(entity.getAvatar())) {
			Glide.with(context).load(HttpEngine.HttpHeadUrl + entity.getAvatar())
					.bitmapTransform(new CropCircleTransformation(context))
					.into(viewHolder.imgVHead);
		} else {
			// Clears any Glide load still targeting this recycled ImageView before showing the
			// default head, so a late image cannot replace it.
			Glide.clear(viewHolder.imgVHead);
			viewHolder.imgVHead.setImageResource(R.drawable.icon_nologin_head);
		}
		viewHolder.textNickName.setText(entity.getName());
		viewHolder.textShortInfo.setText(entity.getInfo());
		// The start and end timestamps are each formatted as yyyy-MM-dd and joined with " 至 " into
		// one range string.
		viewHolder.textTimeDis.setText(DateUtil.timeStamp2Date(entity.getStart_time(),"yyyy-MM-dd")
				+" 至 "+DateUtil.timeStamp2Date(entity.getEnd_time(),"yyyy-MM-dd"));
		// time_type maps to the plan length: 1 is 30 days, 2 is 180 days and 3 is 360 days. Any
		// other value shows the "***天" placeholder.
		switch (entity.getTime_type()) {
			case 1:
				viewHolder.textVOrderDay.setText("30天");
				break;
			case 2:
				viewHolder.textVOrderDay.setText("180天");
				break;
			case 3:
				viewHolder.textVOrderDay.setText("360天");
				break;
			default:
				viewHolder.textVOrderDay.setText("***天");
				break;
		}
		// The charged amount is the order amount minus the niudou deduction: amount 100 with
		// niudou 20 shows "80牛币". The ticket value is only displayed and is not subtracted here.
		viewHolder.textVChargePrice.setText((entity.getAmount()-entity.getNiudou())+"牛币");
		viewHolder.textVQuanKou.setText("优惠券抵扣："+entity.getTicket());
		viewHolder.textVDouKou.setText("牛豆抵扣："+entity.getNiudou());
		return convertView;
	}
	
	/**
	 * Holds the eight row views looked up once at inflation so rebinding a recycled row only sets
	 * their content.
	 */
	static class ViewHolder{
		ImageView imgVHead; //头像
		TextView textNickName; // 昵称
		TextView textShortInfo; // 讲师简介
		TextView textTimeDis; // 时间区间
		TextView textVOrderDay; // vip时间
		TextView textVChargePrice; // 讲师充值扣款
		TextView textVQuanKou; // 优惠券抵扣
		TextView textVDouKou; // 牛豆抵扣
	}
}
