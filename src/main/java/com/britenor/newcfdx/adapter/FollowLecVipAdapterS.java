/*
 * Binds FollowLecVipModel items into items_followviplec rows, each showing a round avatar and a
 * user name. Views are reused through a ViewHolder kept in the row's tag.
 */
package com.britenor.newcfdx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.FollowLecVipModel;
import com.britenor.newcfdx.util.StringUtils;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class FollowLecVipAdapterS extends KBaseAdapter<FollowLecVipModel> {

    public FollowLecVipAdapterS(KBaseActivity context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.items_followviplec, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imgVHead = (ImageView) convertView.findViewById(R.id.imgVHead);
            viewHolder.textNickName = (TextView) convertView.findViewById(R.id.textNickName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FollowLecVipModel mFollowLecVipModel = itemList.get(position);

        // A non-blank avatar path is joined to HttpEngine.HttpHeadUrl and loaded with a circle
        // crop. Otherwise any pending Glide load on the recycled view is cleared before the
        // default head image is set, so a late load for an earlier item cannot replace it.
        if(!StringUtils.isBlank(mFollowLecVipModel.getAvatar())){
            Glide.with(context)
                    .load(HttpEngine.HttpHeadUrl+mFollowLecVipModel.getAvatar())
                    .bitmapTransform(new CropCircleTransformation(context)) //圆形
                    .into(viewHolder.imgVHead);
        } else {
            Glide.clear(viewHolder.imgVHead);
            viewHolder.imgVHead.setImageResource(R.drawable.icon_nologin_head);
        }

        viewHolder.textNickName.setText(mFollowLecVipModel.getUsername());

        return convertView;
    }

    static class ViewHolder {
        ImageView imgVHead;
        TextView textNickName;
    }
}
