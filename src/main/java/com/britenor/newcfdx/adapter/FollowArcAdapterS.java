/*
 * Binds FollowArcModel items into items_followarc rows showing a title, a formatted creation time
 * and a praise count. Views are reused through a ViewHolder stored in the row's tag. VIP items get
 * a gold " VIP " badge drawn over the start of the title with RoundBackgroundColorSpan.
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
import com.britenor.newcfdx.model.FollowArcModel;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.britenor.newcfdx.utilview.RoundBackgroundColorSpan;

public class FollowArcAdapterS  extends KBaseAdapter<FollowArcModel> {

    public FollowArcAdapterS(KBaseActivity context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.items_followarc, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
            viewHolder.textDatetime = (TextView) convertView.findViewById(R.id.textDatetime);  //文章发布时间
            viewHolder.textPraiseNum = (TextView) convertView.findViewById(R.id.textPraiseNum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FollowArcModel mFollowArcModel = itemList.get(position);
        SpannableString ss;
        // The VIP flag is compared here as the string "1". The badge text " VIP " is 5 characters,
        // so the span from 0 to 5 covers exactly the badge and the title starts at index 5.
        if(mFollowArcModel.getVip().equals("1")){
            String title=mFollowArcModel.getTitle();
            ss = new SpannableString(" VIP "+title);
            //设置背景色，设置前景色
            ss.setSpan(new RoundBackgroundColorSpan( Color.parseColor("#F6CD3F"), Color.parseColor("#ea4609")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            ss = new SpannableString(mFollowArcModel.getTitle());
        }
        viewHolder.textTitle.setText(ss);
        viewHolder.textDatetime.setText(DateUtil.getStringfromDateTime(mFollowArcModel.getCreate_time())); //time
        // A blank praise count is shown as "0" instead of an empty field.
        if(StringUtils.isBlank(mFollowArcModel.getZan())){
            viewHolder.textPraiseNum.setText("0");
        }else{
            viewHolder.textPraiseNum.setText(mFollowArcModel.getZan());
        }

        return convertView;
    }

    static class ViewHolder {
        TextView textTitle;
        TextView textLecName;
        TextView textDatetime;
        TextView textPraiseNum;
    }
}
