/*
 * Renders lecturer rows with a circular avatar and username, inflated from items_sellecture and
 * reused through a ViewHolder held as the tag. A non-blank avatar path is appended to
 * HttpEngine.HttpHeadUrl and loaded by Glide with a circle crop. A blank path shows the default
 * head image instead.
 */
package com.britenor.newcfdx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.SelLectureModel;
import com.britenor.newcfdx.util.StringUtils;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 讲课老师适配器
 */
public class SelLectureAdapterS extends KBaseAdapter<SelLectureModel> {

    public SelLectureAdapterS(KBaseActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up only when a new row is inflated; recycled rows read the cached
        // holder from the tag.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.items_sellecture,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.imgVHead = (ImageView) convertView.findViewById(R.id.imgVHead);
            viewHolder.textNickName = (TextView) convertView.findViewById(R.id.textNickName);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SelLectureModel selLectureModel = itemList.get(position);
        if (!StringUtils.isBlank(selLectureModel.getAvatar())){
            //加载头像
            Glide.with(context).load(HttpEngine.HttpHeadUrl+selLectureModel.getAvatar())
                    .bitmapTransform(new CropCircleTransformation(context)).into(viewHolder.imgVHead);
        } else {
            // Clearing first drops any unfinished request tied to this reused ImageView, so the
            // default head set next is not replaced by a late image.
            Glide.clear(viewHolder.imgVHead);
            viewHolder.imgVHead.setImageResource(R.drawable.icon_nologin_head);
        }
        viewHolder.textNickName.setText(selLectureModel.getUsername());


        return convertView;
    }

    static class ViewHolder{
        ImageView imgVHead;
        TextView textNickName;
    }
}
