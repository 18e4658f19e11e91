/*
 * Builds rows for recommended items whose title is prefixed with rounded badge spans. A VIP flag
 * of 1 adds a " VIP " badge in yellow with orange text. A non-blank type name adds a second badge,
 * coloured by whether it equals "活动". Each row also shows the author name, the formatted creation
 * time and a like count that falls back to "0".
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
import com.britenor.newcfdx.model.RecommendModel;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.britenor.newcfdx.utilview.RoundBackgroundColorSpan;

public class RecommendAdapterS extends KBaseAdapter<RecommendModel> {

    public RecommendAdapterS(KBaseActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates items_recommend once per row view and caches its four text views in the
        // ViewHolder held as the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.items_recommend, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
            viewHolder.textLecName = (TextView) convertView.findViewById(R.id.textLecName);
            viewHolder.textDatetime = (TextView) convertView.findViewById(R.id.textDatetime);
            viewHolder.textPraiseNum = (TextView) convertView.findViewById(R.id.textPraiseNum);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        RecommendModel lectureListModel = itemList.get(position);
        String title = lectureListModel.getTitle();
        SpannableString spannable;
        String bg;
        String text;
        // "活动" gets a purple background with white text, and any other type name gets grey with
        // dark text. These colours are used only when the type name is not blank.
        if ("活动".equals(lectureListModel.getTypename())){
            bg="#7F72DE";
            text="#ffffff";
        }else{
            bg="#DCDCDC";
            text="#333333";
        }
        // Four title layouts follow from the VIP flag and whether a type name is present. The "
        // VIP " prefix is five characters long, so its badge always spans [0,5).
        if(lectureListModel.getVip()==1){
            if (StringUtils.isBlank(lectureListModel.getTypename())){
                String s=" VIP "+title;
                spannable=new SpannableString(s);
                spannable.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F6CD3F"),Color.parseColor("#ea4609")),
                        0,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                String s=" VIP "+lectureListModel.getTypename()+title;
                spannable=new SpannableString(s);
                spannable.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F6CD3F"),Color.parseColor("#ea4609")),
                        0,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The type badge starts at index 5, right after " VIP ", and ends at the length of
                // " VIP " plus the type name. For a two-character name such as "活动" that is [5,7),
                // leaving the title itself unstyled.
                spannable.setSpan(new RoundBackgroundColorSpan(Color.parseColor(bg),Color.parseColor(text)),
                        5,(" VIP "+lectureListModel.getTypename()).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }else{
            // Without VIP the type name starts at index 0, so its badge covers [0, name length). A
            // blank type name leaves the title as plain text.
            if (StringUtils.isBlank(lectureListModel.getTypename())){
                spannable=new SpannableString(title);
            }else {
                String s=lectureListModel.getTypename()+title;
                spannable=new SpannableString(s);
                spannable.setSpan(new RoundBackgroundColorSpan(Color.parseColor(bg),Color.parseColor(text)),
                        0,lectureListModel.getTypename().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        viewHolder.textTitle.setText(spannable);
        viewHolder.textLecName.setText(lectureListModel.getUsername());
        viewHolder.textDatetime.setText(DateUtil.getStringfromDateTime(lectureListModel.getCreate_time()));
        // A blank like count is shown as "0" rather than as an empty field.
        if (StringUtils.isBlank(lectureListModel.getZan())) {
            viewHolder.textPraiseNum.setText("0");
        } else {
            viewHolder.textPraiseNum.setText(lectureListModel.getZan());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView textTitle, textLecName, textDatetime, textPraiseNum;
    }

}
