/*
 * Shows lecturer search results as rows with a circular avatar, a name and short info. A non-blank
 * avatar path is appended to HttpEngine.HttpHeadUrl, loaded with Glide and cropped to a circle.
 * Rows without an avatar get a fixed placeholder image.
 */
package com.britenor.newcfdx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.SearchLecResultModel;
import com.britenor.newcfdx.util.StringUtils;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SearchLecResultAdapterS extends KBaseAdapter<SearchLecResultModel> {

    public SearchLecResultAdapterS(KBaseActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates items_searchteacher_result once per row view and keeps its children in a
        // ViewHolder set as the tag, so recycled rows skip the lookups.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.items_searchteacher_result,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.imgVHead = (ImageView) convertView.findViewById(R.id.imgVHead);
            viewHolder.textNickName = (TextView) convertView.findViewById(R.id.textNickName);
            viewHolder.textShortInfo = (TextView) convertView.findViewById(R.id.textShortInfo);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SearchLecResultModel searchLecResultModel = itemList.get(position);
        if (!StringUtils.isBlank(searchLecResultModel.getAvatar())){
            //加载头像
            Glide.with(context).load(HttpEngine.HttpHeadUrl+searchLecResultModel.getAvatar())
                    .bitmapTransform(new CropCircleTransformation(context)).into(viewHolder.imgVHead);
        } else {
            // Any Glide load still pending on the recycled ImageView is cancelled first. Otherwise
            // an earlier row's avatar could finish loading over the placeholder.
            Glide.clear(viewHolder.imgVHead);
            viewHolder.imgVHead.setImageResource(R.drawable.icon_nologin_head);
        }
        // Both text fields are set on every call so that a recycled row never keeps the previous
        // result's name or info.
        viewHolder.textNickName.setText(searchLecResultModel.getName());
        viewHolder.textShortInfo.setText(searchLecResultModel.getInfo());


        return convertView;
    }

    static class ViewHolder{
        ImageView imgVHead;
        TextView textNickName,textShortInfo;
    }
}
