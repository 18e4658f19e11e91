/*
 * Binds ActionModel items into list rows inflated from items_action, reusing each row's views
 * through a ViewHolder kept in the row's tag. The title is built as a SpannableString whose
 * leading badges are painted with RoundBackgroundColorSpan: first a gold VIP tag, then the type
 * name. The row also shows the user name, the formatted creation time and the praise count.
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
import com.britenor.newcfdx.model.ActionModel;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.britenor.newcfdx.utilview.RoundBackgroundColorSpan;

public class ActionAdapterS extends KBaseAdapter<ActionModel> {

    public ActionAdapterS(KBaseActivity context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are inflated and looked up only when there is no convertView; a recycled row
        // carries its ViewHolder in its tag, so findViewById is not repeated while scrolling.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.items_action, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
            viewHolder.textLecName = (TextView) convertView.findViewById(R.id.textLecName);
            viewHolder.textDatetime = (TextView) convertView.findViewById(R.id.textDatetime);
            viewHolder.textPraiseNum = (TextView) convertView.findViewById(R.id.textPraiseNum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ActionModel actionModel = itemList.get(position);
        String title=actionModel.getTitle();
        // These default badge colors for the type name are kept only when the type name equals
        // "活动"; any other type name switches to a grey background with dark text below.
        String bgColor="#7F72DE";
        String textColor="#ffffff";
        int len=0;

        if(actionModel.getTypename().equals("活动")){

        }else{
            bgColor="#DCDCDC";
            textColor="#333333";
        }

        SpannableString ss=null;
        // VIP rows start with " VIP ", which is 5 characters, so the first span covers indexes 0
        // to 5; a non-blank type name follows it and gets its own span.
        if(actionModel.getVip()==1){
            if(StringUtils.isBlank(actionModel.getTypename())){
                ss = new SpannableString(" VIP "+title);
                //设置背景色，设置前景色
                ss.setSpan(new RoundBackgroundColorSpan( Color.parseColor("#F6CD3F"), Color.parseColor("#ea4609")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                ss = new SpannableString(" VIP "+actionModel.getTypename() +title);
                //设置背景色，设置前景色
                ss.setSpan(new RoundBackgroundColorSpan( Color.parseColor("#F6CD3F"), Color.parseColor("#ea4609")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This is the end of the type-name badge. For a 2-character type name, len is 5 +
                // 2 = 7, so the second span covers indexes 5 to 7 and the title starts at 7.
                len=(" VIP "+actionModel.getTypename()).length();
                ss.setSpan(new RoundBackgroundColorSpan( Color.parseColor(bgColor), Color.parseColor(textColor)),5, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }else{
            if(StringUtils.isBlank(actionModel.getTypename())){
                ss = new SpannableString(title);
            }else{
                // Without the VIP tag the type name starts at index 0, so its badge runs from 0 to
                // the type name's length. For a 2-character name that is 0 to 2.
                ss = new SpannableString(actionModel.getTypename() +title);
                //设置背景色，设置前景色
                ss.setSpan(new RoundBackgroundColorSpan( Color.parseColor(bgColor), Color.parseColor(textColor)), 0, actionModel.getTypename().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        viewHolder.textTitle.setText(ss);
        viewHolder.textLecName.setText(actionModel.getUsername());
        viewHolder.textDatetime.setText(DateUtil.getStringfromDateTime(actionModel.getCreate_time()));
        // A blank praise count is shown as "0" rather than an empty field.
        if(StringUtils.isBlank(actionModel.getZan())){
            viewHolder.textPraiseNum.setText("0");
        }else{
            viewHolder.textPraiseNum.setText(actionModel.getZan());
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
