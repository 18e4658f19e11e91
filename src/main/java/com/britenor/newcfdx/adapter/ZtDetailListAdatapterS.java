/*
 * Builds rows for a topic's article list: a styled title, an optional thumbnail, the author, the
 * creation time and a like count. The title is prefixed with badge spans chosen by two flags, ding
 * and vip, which give four combinations. The "置顶" badge is orange with white text and the VIP
 * badge is yellow with orange text. The thumbnail is hidden when no image path is given.
 */
package com.britenor.newcfdx.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.ZtDeatilListModel;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.britenor.newcfdx.utilview.RoundBackgroundColorSpan;
import com.bumptech.glide.Glide;

public class ZtDetailListAdatapterS extends KBaseAdapter<ZtDeatilListModel> {

    /**
     * Resources of the activity passed to the constructor, fetched once when the adapter is built.
     */
    private Resources resources;

    public ZtDetailListAdatapterS(KBaseActivity context) {
        super(context);
        resources = context.getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated from items_ztdetaillist once, and their five child views are cached in
        // the ViewHolder stored as the tag.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.items_ztdetaillist,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.imgVMessIcon = (ImageView) convertView.findViewById(R.id.imgVMessIcon);
            viewHolder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
            viewHolder.textLecName = (TextView) convertView.findViewById(R.id.textLecName);
            viewHolder.textDatetime = (TextView) convertView.findViewById(R.id.textDatetime);
            viewHolder.textPraiseNum = (TextView) convertView.findViewById(R.id.textPraiseNum);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ZtDeatilListModel ztDetailListModel = itemList.get(position);
        String title = ztDetailListModel.getTitle();
        SpannableString spannable;
        // Span bounds are character indices into the prefixed string, so they depend on the exact
        // prefix text built in each branch.
        if(ztDetailListModel.getDing()==1){
            if(ztDetailListModel.getVip()==1){
                // " VIP " fills indices 0 to 5 and "置顶" follows at 5 to 7. The spans [0,5) and
                // [5,7) therefore form two adjacent badges before the title.
                String s=" VIP 置顶"+title;
                spannable=new SpannableString(s);
                spannable.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F6CD3F"),Color.parseColor("#ea4609")),
                        0,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //置顶添加圆角背景
                spannable.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#ea4609"),Color.parseColor("#ffffff")),
                        5,7,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                // When the row is pinned without VIP, "置顶" opens the string, so its two characters
                // span [0,2).
                String s="置顶"+title;
                spannable=new SpannableString(s);
                spannable.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#ea4609"),Color.parseColor("#ffffff")),
                        0,2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }else{
            // When the row is not pinned, only the VIP flag matters: it gets the same [0,5) badge,
            // and otherwise the title is shown unstyled.
            if(ztDetailListModel.getVip()==1){
                String s=" VIP "+title;
                spannable=new SpannableString(s);
                spannable.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F6CD3F"),Color.parseColor("#ea4609")),
                        0,5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                spannable=new SpannableString(title);
            }
        }
        // Visibility is set in both branches because a recycled row may have been hidden by an
        // earlier item with no image.
        if (StringUtils.isBlank(ztDetailListModel.getLitpic())) {
            viewHolder.imgVMessIcon.setVisibility(View.GONE);
        } else{
            viewHolder.imgVMessIcon.setVisibility(View.VISIBLE);
            //加载图片
            Glide.with(context).load(HttpEngine.HttpHeadUrl+ztDetailListModel.getLitpic()).into(viewHolder.imgVMessIcon);
        }
        viewHolder.textTitle.setText(spannable);
        viewHolder.textLecName.setText(ztDetailListModel.getUsername());
        viewHolder.textDatetime.setText(DateUtil.getStringfromDateTime(ztDetailListModel.getCreate_time()));
        // A blank like count is shown as "0" so the field never appears empty.
        if (StringUtils.isBlank(ztDetailListModel.getZan())) {
            viewHolder.textPraiseNum.setText("0");
        } else {
            viewHolder.textPraiseNum.setText(ztDetailListModel.getZan());
        }

        return convertView;
    }

    static class ViewHolder {
        TextView textTitle, textLecName, textDatetime, textPraiseNum;
        ImageView imgVMessIcon;
    }
}
