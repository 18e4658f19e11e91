/*
 * Binds AskAnswerModel items into items_askanswer rows. Each row shows the answerer's avatar, name
 * and info, the question, the reply and the reply time, plus a follow toggle and a reward icon.
 * Clicks on the toggle and the icon go to one shared OnAdapterClickListener. That listener reads
 * the row's model back from the view tag and calls back into the owning AskAnswerActivityS.
 * Because rows are recycled, the tags and the listener are set again on every bind, so a click
 * always acts on the item now shown.
 */
package com.britenor.newcfdx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.act.AskAnswerActivityS;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.AskAnswerModel;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 问题与回答 Adapter
 */

public class AskAnswerAdapterS extends KBaseAdapter<AskAnswerModel> {

    private OnAdapterClickListener onAdapterClickListener;
    /**
     * Held with its concrete activity type so the click listener can call requestFollowOrCancel
     * and onClickShang on it.
     */
    private AskAnswerActivityS context;

    public AskAnswerAdapterS(AskAnswerActivityS context){
        super(context);
        this.context = context;
        // One listener instance serves every row; it tells the follow view and the reward view
        // apart by view id.
        onAdapterClickListener = new OnAdapterClickListener();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.items_askanswer, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imgVHead = (ImageView) convertView.findViewById(R.id.imgVHead);
            viewHolder.textNickName = (TextView) convertView.findViewById(R.id.textNickName);
            viewHolder.textShortInfo = (TextView) convertView.findViewById(R.id.textShortInfo);
            viewHolder.textAddCare = (TextView) convertView.findViewById(R.id.textAddCare);
            viewHolder.textAsk = (TextView) convertView.findViewById(R.id.textAsk);
            viewHolder.textAnswer = (TextView) convertView.findViewById(R.id.textAnswer);
            viewHolder.textAnswerERTime = (TextView) convertView.findViewById(R.id.textAnswerERTime);
            viewHolder.imgVShang = (ImageView)convertView.findViewById(R.id.imgVShang);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AskAnswerModel mAskAnswerModel = itemList.get(position);

        if(!StringUtils.isBlank(mAskAnswerModel.getAvatar())){
            Glide.with(context)
                    .load(HttpEngine.HttpHeadUrl+mAskAnswerModel.getAvatar())
                    .bitmapTransform(new CropCircleTransformation(context)) //圆形
                    .into(viewHolder.imgVHead);
        } else {
            // Clearing cancels any Glide load still pending on this recycled ImageView. Without
            // it, an earlier item's avatar could arrive late and replace the default head image
            // set next.
            Glide.clear(viewHolder.imgVHead);
            viewHolder.imgVHead.setImageResource(R.drawable.icon_nologin_head);
        }

        viewHolder.textNickName.setText(mAskAnswerModel.getName());
        viewHolder.textShortInfo.setText(mAskAnswerModel.getInfo());

        // An Is_follow value of 0 means not yet followed, so the button offers "+ 关注" with the
        // addcare background. Any other value shows "- 关注" with the addedcare background.
        if(mAskAnswerModel.getIs_follow()==0) {
            viewHolder.textAddCare.setText("+ 关注");
            viewHolder.textAddCare.setBackgroundResource(R.drawable.addcare_round);    //+关注
        } else {
            viewHolder.textAddCare.setText("- 关注");
            viewHolder.textAddCare.setBackgroundResource(R.drawable.addedcare_round);    //- 关注
        }

        viewHolder.textAsk.setText(mAskAnswerModel.getContent());
        viewHolder.textAnswer.setText(mAskAnswerModel.getReply());
        viewHolder.textAnswerERTime.setText(DateUtil.getStringfromDateTime(mAskAnswerModel.getReply_time()));

        //关注或取消关注
        viewHolder.textAddCare.setTag(mAskAnswerModel);
        viewHolder.textAddCare.setOnClickListener(onAdapterClickListener);

        //打赏
        viewHolder.imgVShang.setTag(mAskAnswerModel);
        viewHolder.imgVShang.setOnClickListener(onAdapterClickListener);

        return convertView;
    }

    class OnAdapterClickListener implements android.view.View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.textAddCare:
                   AskAnswerModel mAskAnswerModel= (AskAnswerModel)v.getTag();
                    // The action code follows the current state: "1" is sent when the item is not
                    // followed and "2" otherwise. The model passed along is the one bound to this
                    // row.
                    if(mAskAnswerModel.getIs_follow()==0) {
                        context.requestFollowOrCancel(mAskAnswerModel,"1");
                    }else{
                        context.requestFollowOrCancel(mAskAnswerModel,"2");
                    }
                    break;
                case R.id.imgVShang:   //打赏
                    AskAnswerModel askAnswerShangModel= (AskAnswerModel)v.getTag();
                    // Only the item's id is handed to the activity, converted from its numeric
                    // value to a string.
                    context.onClickShang(String.valueOf(askAnswerShangModel.getId()));
                    break;
            }
        }
    }

    static class ViewHolder {
        ImageView imgVHead;
        TextView textNickName;
        TextView textShortInfo;
        TextView textAddCare;
        TextView textAsk;
        TextView textAnswer;
        TextView textAnswerERTime; //问题回复时间
        ImageView imgVShang;
    }

}
