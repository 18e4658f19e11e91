/*
 * Binds one account-record row per LiuShuiModel for a list view, reusing row views through a
 * ViewHolder stored as each row's tag. getView sets the title from the record's mark and a plain
 * time line, then lets the record type pick a source label for the time line and a signed amount
 * split across two text views. The inflater and itemList it reads are inherited from KBaseAdapter,
 * which gets the activity through the constructor.
 */
package com.britenor.newcfdx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.model.LiuShuiModel;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.StringUtils;

public class HistoryBillAdapterS extends KBaseAdapter<LiuShuiModel>{

	public HistoryBillAdapterS(KBaseActivity context) {
		super(context);
	}
	
	/**
	 * Every bind writes all four text views, textBill in every branch of the type switch, so a
	 * recycled row never shows fields of the record it held before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A row view is inflated only when the list has none to recycle; its views are looked up
		// once and kept in the tag, and later binds read them back instead of searching the layout
		// again.
		if (convertView == null) {
			// Passing parent with attachToRoot false gives the row layout params from the parent
			// without adding it there; the list view adds the row itself.
			convertView = inflater.inflate(R.layout.item_historybill, parent, false);
			holder = new ViewHolder();
			holder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
			holder.textBill = (TextView) convertView.findViewById(R.id.textBill);
			holder.textInfoAndTime = (TextView) convertView.findViewById(R.id.textInfoAndTime);
			holder.textNiuDou = (TextView) convertView.findViewById(R.id.textNiuDou);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LiuShuiModel model = itemList.get(position);
		// A blank mark falls back to the fixed placeholder text, so a recycled row never keeps
		// another record's title.
		if(StringUtils.isBlank(model.getMark())){
			holder.textTitle.setText("暂无说明");
		}else{
			holder.textTitle.setText(model.getMark());
		}
		// This plain time only survives for unknown types; types 1 to 5 overwrite textInfoAndTime
		// below and format create_time without this blank check.
		if(StringUtils.isBlank(model.getCreate_time())){
			holder.textInfoAndTime.setText("");
		}else{
			holder.textInfoAndTime.setText(DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
		}
		// A recycled row must not keep the bean amount of another record.
		holder.textNiuDou.setText("");
		// Type picks the label and sign. Type 2 (消费) shows amounts with "-". Types 1, 3, 4 and 5
		// show them with "+". Any other type shows no amount.
		switch (model.getType()) {
			// getFrom picks the label in front of the time: 1, 2 and 3 each get their own label
			// and any other value gets the bare type label. The same four-way choice repeats in
			// every type case below with that type's wording.
			case 1://充值
				switch (model.getFrom()) {
					case 1:
						holder.textInfoAndTime.setText("安卓充值 . "+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
					case 2:
						holder.textInfoAndTime.setText("ios充值 . "+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
					case 3:
						holder.textInfoAndTime.setText("线下充值 ."+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
					default:
						holder.textInfoAndTime.setText("充值 ."+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
				}
				// With niudou and money both above zero, textBill takes money with 牛币 and
				// textNiuDou takes niudou with 牛豆; with only niudou above zero, textBill takes
				// niudou and textNiuDou stays cleared; otherwise textBill takes money, even when
				// it is zero. For example niudou 20 and money 0 put the niudou value between "+"
				// and 牛豆 in textBill.
				if(model.getNiudou() > 0 && model.getMoney() > 0){
					holder.textBill.setText("+"+model.getMoney()+"牛币");
					holder.textNiuDou.setText("+"+model.getNiudou()+"牛豆");
				}else if(model.getNiudou() > 0){
					holder.textBill.setText("+"+model.getNiudou()+"牛豆");
				}else{
					holder.textBill.setText("+"+model.getMoney()+"牛币");
				}
				break;
			case 2://消费
				switch (model.getFrom()) {
					case 1:
						holder.textInfoAndTime.setText("安卓消费 ● "+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
					case 2:
						holder.textInfoAndTime.setText("ios消费 ● "+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
					case 3:
						holder.textInfoAndTime.setText("线下消费 ● "+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
					default:
						holder.textInfoAndTime.setText("消费 ● " + DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
				}
				// Same branch order as type 1 with only the sign changed; these split rules are
				// copied into all five type cases, so a change to them must be made in each.
				if(model.getNiudou() > 0 && model.getMoney() > 0){
					holder.textBill.setText("-"+model.getMoney()+"牛币");
					holder.textNiuDou.setText("-"+model.getNiudou()+"牛豆");
				}else if(model.getNiudou() > 0){
					holder.textBill.setText("-"+model.getNiudou()+"牛豆");
				}else{
					holder.textBill.setText("-"+model.getMoney()+"牛币");
				}
				break;
			case 3://提现/退费
				switch (model.getFrom()) {
					case 1:
						holder.textInfoAndTime.setText("安卓提现/退费 ● "+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
					case 2:
						holder.textInfoAndTime.setText("ios提现/退费 ● "+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
					case 3:
						holder.textInfoAndTime.setText("线下提现/退费 ● "+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
					default:
						holder.textInfoAndTime.setText("提现/退费 ● " + DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
				}
				if(model.getNiudou() > 0 && model.getMoney() > 0){
					holder.textBill.setText("+"+model.getMoney()+"牛币");
					holder.textNiuDou.setText("+"+model.getNiudou()+"牛豆");
				}else if(model.getNiudou() > 0){
					holder.textBill.setText("+"+model.getNiudou()+"牛豆");
				}else{
					holder.textBill.setText("+"+model.getMoney()+"牛币");
				}
				break;
			case 4://线下
				switch (model.getFrom()) {
					case 1:
						holder.textInfoAndTime.setText("安卓/线下 ● "+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
					case 2:
						holder.textInfoAndTime.setText("ios/线下 ● "+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
					// Only in type 4 does from value 3 get the 系统 label instead of the offline one
					// used by the other types.
					case 3:
						holder.textInfoAndTime.setText("系统/线下 ● "+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
					default:
						holder.textInfoAndTime.setText("线下 ● " + DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
				}
				if(model.getNiudou() > 0 && model.getMoney() > 0){
					holder.textBill.setText("+"+model.getMoney()+"牛币");
					holder.textNiuDou.setText("+"+model.getNiudou()+"牛豆");
				}else if(model.getNiudou() > 0){
					holder.textBill.setText("+"+model.getNiudou()+"牛豆");
				}else{
					holder.textBill.setText("+"+model.getMoney()+"牛币");
				}
				break;
			case 5://退订
				switch (model.getFrom()) {
					case 1:
						holder.textInfoAndTime.setText("安卓退订 ● "+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
					case 2:
						holder.textInfoAndTime.setText("ios退订 ● "+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
					case 3:
						holder.textInfoAndTime.setText("线下退订 ● "+DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
					default:
						holder.textInfoAndTime.setText("退订 ● " + DateUtil.timeStamp2Date(model.getCreate_time(), "yyyy-MM-dd HH:mm"));
						break;
				}
				if(model.getNiudou() > 0 && model.getMoney() > 0){
					holder.textBill.setText("+"+model.getMoney()+"牛币");
					holder.textNiuDou.setText("+"+model.getNiudou()+"牛豆");
				}else if(model.getNiudou() > 0){
					holder.textBill.setText("+"+model.getNiudou()+"牛豆");
				}else{
					holder.textBill.setText("+"+model.getMoney()+"牛币");
				}
				break;
			// Unknown types keep only the title and the plain time set above, with no amount.
			default:
				// textBill must be cleared here as well, since unlike textNiuDou it is not reset
				// before the switch.
				holder.textBill.setText("");
				break;
		}
		return convertView;
	}

	/**
	 * Caches the four row views found at inflation; it lives in the row's tag and holds no record
	 * data.
	 */
	static class ViewHolder {
		TextView textTitle;			//说明
		TextView textBill;
		TextView textInfoAndTime;	//时间、充值等
		TextView textNiuDou;
	}
}
