/*
 * Binds saved-article rows that can be swiped open to reveal a cancel button. Tapping the row body
 * starts MessDetailActivityS with the article id. Tapping cancel closes the swipe and, for a
 * logged-in user, asks the server to remove the save, dropping the item from itemList once the
 * server confirms. Each row's SwipeListLayout reports status changes to a MyOnSlipStatusListener,
 * which uses the shared sets field to track open rows and close the others when one opens.
 * setItemCollection lets other code remove an item by article id.
 */
package com.britenor.newcfdx.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.britenor.newcfdx.act.MessDetailActivityS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.http.ActionCallbackListener;
import com.britenor.newcfdx.model.MySaveModel;
import com.britenor.newcfdx.util.DateUtil;
import com.britenor.newcfdx.util.StringUtils;
import com.britenor.newcfdx.utilview.RoundBackgroundColorSpan;
import com.britenor.newcfdx.utilview.SwipeListLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * @Description 我的收藏列表内侧滑删除适配器
 */
public class MySaveAdapterS extends KBaseAdapter<MySaveModel> {

    private OnAdapterClickListener onAdapterClickListener; // 正文与取消收藏点击事件监听
    /**
     * Cached from the activity so each bind can look up the praise count colour.
     */
    private Resources resources;

    public MySaveAdapterS(KBaseActivity context) {
        super(context);
        resources = context.getResources();
        onAdapterClickListener = new OnAdapterClickListener();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.items_mysave, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textVMessTitle = (TextView) convertView
                    .findViewById(R.id.textVMessTitle);
            viewHolder.textDateTime = (TextView) convertView
                    .findViewById(R.id.textDateTime);
            viewHolder.layoutPraise = (LinearLayout) convertView
                    .findViewById(R.id.layoutPraise);
            viewHolder.imgVPraise = (ImageView) convertView
                    .findViewById(R.id.imgVPraise);
            viewHolder.textPraiseNum = (TextView) convertView
                    .findViewById(R.id.textPraiseNum);
            viewHolder.imgVMessIcon = (ImageView) convertView
                    .findViewById(R.id.imgVMessIcon);
            viewHolder.layoutMess = (RelativeLayout) convertView.findViewById(R.id.layoutMess);
            viewHolder.tv_cancelSave = (TextView) convertView.findViewById(R.id.tv_cancelSave);
            viewHolder.sll_main = (SwipeListLayout) convertView.findViewById(R.id.sll_main);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MySaveModel dataEntity = itemList.get(position);
        // The row body carries its model as a tag so the shared listener knows which article to
        // open.
        viewHolder.layoutMess.setTag(dataEntity);
        viewHolder.layoutMess.setOnClickListener(onAdapterClickListener);
        String title = dataEntity.getTitle();
        // VIP rows show the title after a " VIP " badge spanning the first five characters. Other
        // rows show the title, or the description when the title is blank.
        if (dataEntity.getVip() == 1) {
            SpannableString spannableString = new SpannableString(" VIP " + title);
            spannableString.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F6CD3F"), Color.parseColor("#ea4609")),
                    0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.textVMessTitle.setText(spannableString);
        } else {
            if (StringUtils.isBlank(dataEntity.getTitle())) {
                viewHolder.textVMessTitle.setText(dataEntity.getDescription());
            } else {
                viewHolder.textVMessTitle.setText(dataEntity.getTitle());
            }
        }
        viewHolder.textDateTime.setText(DateUtil.getStringfromDateTime(dataEntity.getCreate_time()));
        // The praise icon and count colour are set to the same fixed values on every bind,
        // whatever the model holds.
        viewHolder.imgVPraise.setBackgroundResource(R.drawable.ic_nopraise);
        viewHolder.textPraiseNum.setText(String.valueOf(dataEntity.getZan()));
        viewHolder.textPraiseNum.setTextColor(resources.getColor(R.color.color_homelistitem_praiseNum));

        // The cancel button gets two keyed tags, the row's SwipeListLayout and its model, so one
        // click can close that row and delete that item.
        viewHolder.tv_cancelSave.setTag(R.id.tag_first,viewHolder.sll_main);
        viewHolder.tv_cancelSave.setTag(R.id.tag_second,dataEntity);
        viewHolder.tv_cancelSave.setOnClickListener(onAdapterClickListener);
        // A new status listener tied to this row's SwipeListLayout is attached on every bind.
        viewHolder.sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(viewHolder.sll_main));
        return convertView;
    }

    /**
     * Removes the first item whose aid matches and refreshes the list. The loop stops right after
     * the removal; if no item matches, nothing changes.
     */
    public void setItemCollection(int aid){
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            MySaveModel bean = itemList.get(i);
            if (bean.getAid() == aid) {
                itemList.remove(bean);
                notifyDataSetChanged();
                break;
            }
        }
    }

    class OnAdapterClickListener implements View.OnClickListener {
        public OnAdapterClickListener() {}

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layoutMess:
                    MySaveModel dataEntity = (MySaveModel) view.getTag();
                    // 跳转到详情页面
                    Intent intent = new Intent(context, MessDetailActivityS.class);
                    // The article id is passed as a String under the "articleId" extra.
                    intent.putExtra("articleId", String.valueOf(dataEntity.getAid()));
                    context.startActivity(intent);
                    break;
                case R.id.tv_cancelSave:
                    SwipeListLayout swipeView = (SwipeListLayout) view.getTag(R.id.tag_first);
                    // The row is closed before the request is sent, so the swipe state is reset
                    // whatever the server answers.
                    swipeView.setStatus(SwipeListLayout.Status.Close, true);
                    MySaveModel bean = (MySaveModel) view.getTag(R.id.tag_second);
                    delCollection(bean);
                    break;
            }
        }
    }

    // 取消收藏
    private void delCollection(final MySaveModel bean){
        // Without a login no request is made, and the login screen opens instead.
        if (context.isLogined()) {
            context.showProgressDialog("取消收藏请求中……");
            // The collect call carries the user id, the article id and the action code "2" for
            // this removal. The progress dialog is dismissed in both callbacks.
            context.appAction.collect(context, String.valueOf(APPGlobal.getUserId()), String.valueOf(bean.getAid()),
                    "2", new ActionCallbackListener<String>() {
                        @Override
                        public void onSuccess(String data, String message) {
                            context.dismissProgressDialog();
                            // The item is removed only after the server confirms; a failed request
                            // leaves the list unchanged and shows the returned message as a toast.
                            itemList.remove(bean);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(boolean isNetworkError, String message) {
                            context.dismissProgressDialog();
                            context.showToast(message);
                        }
                    });
        } else {
            context.openLoginActivity();
        }
    }

    /**
     * Shared by every row listener: holds the swipe layouts currently open so that only the newest
     * one stays open.
     */
    public Set<SwipeListLayout> sets = new HashSet();

    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {

            // On Open, the rows recorded as open are closed and removed before this row is added.
            // Any other status removes this row from the set if it is there.
            if (status == SwipeListLayout.Status.Open) {
                //若有其他的item的状态为Open，则Close，然后移除
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        @Override
        public void onStartCloseAnimation() {

        }

        @Override
        public void onStartOpenAnimation() {

        }
    }

    /**
     * layoutMess is the tappable row body, tv_cancelSave is the button revealed by swiping, and
     * sll_main is the swipe container passed to the status listener.
     */
    static class ViewHolder {
        TextView textVMessTitle; //文章标题
        TextView textDateTime; // 发布时间
        LinearLayout layoutPraise; // 点赞布局
        ImageView imgVPraise; // 点赞图标
        TextView textPraiseNum; // 点赞数量
        ImageView imgVMessIcon; // 文章图标
        RelativeLayout layoutMess;
        TextView tv_cancelSave;
        SwipeListLayout sll_main;
    }
}
