/*
 * Binds ZtListModel items into item_article rows, reusing views through a ViewHolder stored in the
 * row's tag. Each row shows an optional thumbnail, a title, a description and a formatted creation
 * time. The thumbnail is loaded with Glide from HttpEngine.HttpHeadUrl plus the item's litpic
 * path.
 */
package com.britenor.newcfdx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.ZtListModel;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.bumptech.glide.Glide;

public class ArticleAdapterS extends KBaseAdapter<ZtListModel> {

    public ArticleAdapterS(KBaseActivity context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_article, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imgVArticleIcon = (ImageView) convertView.findViewById(R.id.imgVArticleIcon);
            viewHolder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
            viewHolder.textDescription = (TextView) convertView.findViewById(R.id.textDescription);
            viewHolder.textDatetime = (TextView) convertView.findViewById(R.id.textDatetime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ZtListModel mZtModel = itemList.get(position);

        // Visibility is set in both branches because rows are recycled. A row that hid its icon
        // for an earlier item must show it again. A blank litpic uses GONE, so the icon takes no
        // space.
        if(StringUtils.isBlank(mZtModel.getLitpic())){
            viewHolder.imgVArticleIcon.setVisibility(View.GONE);
        }else{
            viewHolder.imgVArticleIcon.setVisibility(View.VISIBLE);
            // The litpic value is joined to the base URL before loading, so it is expected to be a
            // path relative to that URL.
            Glide.with(context)
                    .load(HttpEngine.HttpHeadUrl+mZtModel.getLitpic())
                    .into(viewHolder.imgVArticleIcon);
        }

        // 无 temparticle 时显示类型名
        if(StringUtils.isBlank(mZtModel.getTemparticle())){
            viewHolder.textTitle.setText(mZtModel.getTypename());
        }else{
            viewHolder.textTitle.setText(mZtModel.getTemparticle());
        }

        viewHolder.textDescription.setText(mZtModel.getDescription());

        viewHolder.textDatetime.setText(DateUtil.getStringfromDateTime(mZtModel.getCreate_time()));

        return convertView;
    }

    static class ViewHolder {
        ImageView imgVArticleIcon;
        TextView textTitle;
        TextView textDescription;
        TextView textDatetime;
    }
}
