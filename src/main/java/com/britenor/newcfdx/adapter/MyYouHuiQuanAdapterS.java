/*
 * Binds coupon records to list rows, caching each row's child views in a ViewHolder kept as the
 * view's tag. Each row shows the title, a deduction amount prefixed with "抵扣：", a note, and an
 * expiry line. The expiry comes from the stored end time or, when that is 0, from the creation
 * time and the record's day count.
 */
package com.britenor.newcfdx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.model.MyYouHuiQuanModel;
import com.britenor.newcfdx.util.DateUtil;

/**
 * 我的优惠券适配器
 */
public class MyYouHuiQuanAdapterS extends KBaseAdapter<MyYouHuiQuanModel> {

    public MyYouHuiQuanAdapterS(KBaseActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On first use a row is inflated from items_myyouhuiquan and its children are looked up
        // once; recycled rows take the holder back from the tag, so findViewById is not repeated.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.items_myyouhuiquan, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textVQuanName = (TextView) convertView.findViewById(R.id.textVQuanName);
            viewHolder.textVDiKou = (TextView) convertView.findViewById(R.id.textVDiKou);
            viewHolder.btnGotoUse = (Button) convertView.findViewById(R.id.btnGotoUse);
            viewHolder.textVQuanInfo = (TextView) convertView.findViewById(R.id.textVQuanInfo);
            viewHolder.textVTimeOut = (TextView) convertView.findViewById(R.id.textVTimeOut);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyYouHuiQuanModel youHuiQuanModel = itemList.get(position);
        viewHolder.textVQuanName.setText(youHuiQuanModel.getTitle());
        viewHolder.textVDiKou.setText("抵扣："+youHuiQuanModel.getPrice());
        viewHolder.textVQuanInfo.setText(youHuiQuanModel.getMark());



        // An end time of 0 is the case with no stored deadline; any nonzero value is shown
        // directly.
        if(youHuiQuanModel.getEnd_time()==0){
            //没有截止时间：按创建时间加有效天数计算
            String day = DateUtil.formateDateToString(DateUtil.getStringfromDay(youHuiQuanModel.getCreate_time()*1000L));
            String preDayDay = DateUtil.getPreDayDay(day,-youHuiQuanModel.getTime());
            viewHolder.textVTimeOut.setText("有效截止时间："+preDayDay);
        }else{
            // The nonzero end time is passed to getStringfromDateTime as it is, without the 1000
            // scaling used in the other branch.
            viewHolder.textVTimeOut.setText("有效截止时间："+DateUtil.getStringfromDateTime(youHuiQuanModel.getEnd_time()));
        }


        return convertView;
    }

    static class ViewHolder {

        TextView textVQuanName,textVDiKou,textVQuanInfo,textVTimeOut;

        Button btnGotoUse;

    }
}
