/*
 * Renders a ranked list of people, where each row shows a rank marker, a circular avatar, a name
 * and one count. The first three positions show medal drawables instead of numbers. Which count
 * appears depends on type, which setItems stores along with the list before the redraw; getView
 * reads it for every row.
 */
package com.britenor.newcfdx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.NiuRenModel;
import com.britenor.newcfdx.util.StringUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 牛人榜适配器
 */
public class NiuRenBangAdapterS extends KBaseAdapter<NiuRenModel> {

    /**
     * Chooses the count column: 1 shows the follow figures and 2 shows getArczan(). It is assigned
     * through setItems.
     */
    private int type;

    public NiuRenBangAdapterS(KBaseActivity context) {
        super(context);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Each row view is inflated once and its children are cached in a ViewHolder stored as the
        // tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.items_niurenbang,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.textVIndex = (TextView) convertView.findViewById(R.id.textVIndex);
            viewHolder.imgVHead = (ImageView) convertView.findViewById(R.id.imgVHead);
            viewHolder.textVName = (TextView) convertView.findViewById(R.id.textVName);
            viewHolder.textVPaiseOrCareNum = (TextView) convertView.findViewById(R.id.textVPaiseOrCareNum);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NiuRenModel niuRenModel = itemList.get(position);

        // Rank comes only from the position, so the list must already be in ranking order when it
        // is set.
        switch (position){
            case 0:
                //position为0且背景为金牌
                viewHolder.textVIndex.setText("");
                viewHolder.textVIndex.setBackgroundResource(R.drawable.ic_pai_jin);
                break;
            case 1:
                //position为1且背景为银牌
                viewHolder.textVIndex.setText("");
                viewHolder.textVIndex.setBackgroundResource(R.drawable.ic_pai_yin);
                break;
            case 2:
                //position为2且背景为铜牌
                viewHolder.textVIndex.setText("");
                viewHolder.textVIndex.setBackgroundResource(R.drawable.ic_pai_tong);
                break;
            // Positions from 3 upward show a 1-based number, so position 3 shows "4". The
            // background is cleared because a recycled row may still carry a medal drawable from
            // an earlier position.
            default:
                //position为其余正常显示，背景为空
                viewHolder.textVIndex.setText(String.valueOf(position+1));
                viewHolder.textVIndex.setBackground(null);
                break;
        }

        //判断头像有无
        if (!StringUtils.isBlank(niuRenModel.getAvatar())){
            //有的话设置头像
            Glide.with(context).load(HttpEngine.HttpHeadUrl+niuRenModel.getAvatar())
                    .bitmapTransform(new CropCircleTransformation(context)).into(viewHolder.imgVHead);
        } else {
            // Clearing cancels any Glide request still pending on this recycled ImageView. This
            // stops a previous row's avatar from finishing later and covering the placeholder.
            Glide.clear(viewHolder.imgVHead);
            viewHolder.imgVHead.setImageResource(R.drawable.icon_nologin_head);
        }

        viewHolder.textVName.setText(niuRenModel.getName());

        // Any type other than 1 or 2 leaves the count text unset.
        switch (type){
            case 1:
                viewHolder.textVPaiseOrCareNum.setText(String.valueOf(niuRenModel.getFollow()+niuRenModel.getXufollow()));
                break;
            case 2:
                viewHolder.textVPaiseOrCareNum.setText(String.valueOf(niuRenModel.getArczan()));
                break;
        }


        return convertView;
    }

    /**
     * Replaces the list reference and records the new type before calling notifyDataSetChanged.
     * Because of that order, every row redrawn by the notify already sees the matching count
     * column.
     */
    public void setItems(List<NiuRenModel> itemList,int type) {
        this.itemList.clear();
        this.itemList = itemList;
        this.type = type;
        notifyDataSetChanged();
    }

    static class ViewHolder {

        TextView textVIndex,textVName,textVPaiseOrCareNum;

        ImageView imgVHead;
    }
}
