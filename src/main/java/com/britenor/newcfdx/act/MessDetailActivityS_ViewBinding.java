/*
 * Binds the message-detail screen's views to MessDetailActivityS fields, on top of the bindings
 * made by ShareShangBaseActivity_ViewBinding. The constructor runs the base binding first and then
 * looks up each of this class's views by id under the same root. Unbind works in reverse: it
 * clears this class's fields and then hands over to the base unbind. Each lookup uses
 * ButterKnife's required-view helper, so a view that is absent from the layout, or of another
 * type, fails at construction instead of leaving a null field.
 */
package com.britenor.newcfdx.act;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.britenor.newcfdx.R;
import com.britenor.newcfdx.ShareShangBaseActivity_ViewBinding;

public class MessDetailActivityS_ViewBinding extends ShareShangBaseActivity_ViewBinding {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private MessDetailActivityS target;

    @UiThread
    public MessDetailActivityS_ViewBinding(MessDetailActivityS target) {
        // Searches from the window's decor view, which holds the views only after the activity has
        // set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessDetailActivityS_ViewBinding(MessDetailActivityS target, View source) {
        // The base binding runs first, against the same root, so its fields are set before the
        // lookups below; if it throws, none of the fields below are assigned.
        super(target, source);
        this.target = target;

        // The string passed with each id names the field in the error the helper raises when that
        // view is missing; the class argument is the type the found view is cast to.
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
        target.layoutListV = Utils.findRequiredViewAsType(source, R.id.layoutListV, "field 'layoutListV'", ScrollView.class);
        target.imgVHead = Utils.findRequiredViewAsType(source, R.id.imgVHead, "field 'imgVHead'", ImageView.class);
        target.textAddCare = Utils.findRequiredViewAsType(source, R.id.textAddCare, "field 'textAddCare'", TextView.class);
        target.textNickName = Utils.findRequiredViewAsType(source, R.id.textNickName, "field 'textNickName'", TextView.class);
        target.imgVGuang = Utils.findRequiredViewAsType(source, R.id.imgVGuang, "field 'imgVGuang'", ImageView.class);
        target.imgVVip = Utils.findRequiredViewAsType(source, R.id.imgVVip, "field 'imgVVip'", ImageView.class);
        target.textDayPublishNum = Utils.findRequiredViewAsType(source, R.id.textDayPublishNum, "field 'textDayPublishNum'", TextView.class);
        target.textShortInfo = Utils.findRequiredViewAsType(source, R.id.textShortInfo, "field 'textShortInfo'", TextView.class);
        target.textFrom = Utils.findRequiredViewAsType(source, R.id.textFrom, "field 'textFrom'", TextView.class);
        target.textMessTitle = Utils.findRequiredViewAsType(source, R.id.textMessTitle, "field 'textMessTitle'", TextView.class);
        target.textSuoDatetime = Utils.findRequiredViewAsType(source, R.id.textSuoDatetime, "field 'textSuoDatetime'", TextView.class);
        // The message body is bound as a WebView, so the view under this id in the layout must be
        // a WebView or binding fails.
        target.webvMessContent = Utils.findRequiredViewAsType(source, R.id.webvMessContent, "field 'webvMessContent'", WebView.class);
        target.textTipLink = Utils.findRequiredViewAsType(source, R.id.textTipLink, "field 'textTipLink'", TextView.class);
        target.textRecommendTitle = Utils.findRequiredViewAsType(source, R.id.textRecommendTitle, "field 'textRecommendTitle'", TextView.class);
        target.layoutRecommendArticle = Utils.findRequiredViewAsType(source, R.id.layoutRecommendArticle, "field 'layoutRecommendArticle'", LinearLayout.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        target.imgvBombtnSave = Utils.findRequiredViewAsType(source, R.id.imgvBombtnSave, "field 'imgvBombtnSave'", ImageView.class);
        target.imgvBombtnPraise = Utils.findRequiredViewAsType(source, R.id.imgvBombtnPraise, "field 'imgvBombtnPraise'", ImageView.class);
        target.layoutOpenVip = Utils.findRequiredViewAsType(source, R.id.layoutOpenVip, "field 'layoutOpenVip'", LinearLayout.class);
        target.textTag = Utils.findRequiredViewAsType(source, R.id.textTag, "field 'textTag'", TextView.class);
        target.textPraiseNum = Utils.findRequiredViewAsType(source, R.id.textPraiseNum, "field 'textPraiseNum'", TextView.class);
        target.layoutPraise = Utils.findRequiredViewAsType(source, R.id.layoutPraise, "field 'layoutPraise'", LinearLayout.class);
        target.textVBtnShang = Utils.findRequiredViewAsType(source, R.id.textVBtnShang, "field 'textVBtnShang'", TextView.class);
        target.textVPrice = Utils.findRequiredViewAsType(source, R.id.textVPrice, "field 'textVPrice'", TextView.class);
        // The lookups do not depend on each other; their order matters only in that the first
        // missing view stops the constructor and leaves the later fields unset.
        target.layoutBuyMess = Utils.findRequiredViewAsType(source, R.id.layoutBuyMess, "field 'layoutBuyMess'", RelativeLayout.class);
        target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
        target.textVNiuDou = Utils.findRequiredViewAsType(source, R.id.textVNiuDou, "field 'textVNiuDou'", TextView.class);
        target.imgVRadioNiuDou = Utils.findRequiredViewAsType(source, R.id.imgVRadioNiuDou, "field 'imgVRadioNiuDou'", ImageView.class);
        target.textVYuE = Utils.findRequiredViewAsType(source, R.id.textVYuE, "field 'textVYuE'", TextView.class);
        target.imgVRadioYuE = Utils.findRequiredViewAsType(source, R.id.imgVRadioYuE, "field 'imgVRadioYuE'", ImageView.class);
        target.btnBuyMess = Utils.findRequiredViewAsType(source, R.id.btnBuyMess, "field 'btnBuyMess'", Button.class);
        target.btnBuyRecharge = Utils.findRequiredViewAsType(source, R.id.btnBuyRecharge, "field 'btnBuyRecharge'", Button.class);
    }

    @Override
    public void unbind() {
        // Reads the field into a local and nulls it before clearing the views, so a second call
        // finds null and throws instead of clearing twice.
        MessDetailActivityS target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each field the constructor assigned, in the same order, so the activity keeps no
        // view references after unbinding.
        target.layoutTitle = null;
        target.layoutListV = null;
        target.imgVHead = null;
        target.textAddCare = null;
        target.textNickName = null;
        target.imgVGuang = null;
        target.imgVVip = null;
        target.textDayPublishNum = null;
        target.textShortInfo = null;
        target.textFrom = null;
        target.textMessTitle = null;
        target.textSuoDatetime = null;
        target.webvMessContent = null;
        target.textTipLink = null;
        target.textRecommendTitle = null;
        target.layoutRecommendArticle = null;
        target.textTitle = null;
        target.imgvBombtnSave = null;
        target.imgvBombtnPraise = null;
        target.layoutOpenVip = null;
        target.textTag = null;
        target.textPraiseNum = null;
        target.layoutPraise = null;
        target.textVBtnShang = null;
        target.textVPrice = null;
        target.layoutBuyMess = null;
        target.textPrice = null;
        target.textVNiuDou = null;
        target.imgVRadioNiuDou = null;
        target.textVYuE = null;
        target.imgVRadioYuE = null;
        target.btnBuyMess = null;
        target.btnBuyRecharge = null;

        // The base unbind runs last, the reverse of the constructor, which called super first.
        super.unbind();
    }
}
