/*
 * Tests the article page and the photo gallery it opens. Each test logs in a fresh user through
 * TestSupport where one is needed, opens an article by id, taps its controls, and then checks both
 * the screen and the server's own view of the article. The tests rely on the server's fixed
 * articles: 1 is free, 3 and 4 are paid, and 11 carries a page script. The helpers below read back
 * the rendered HTML, icon resources and server state.
 */
package com.britenor.newcfdx;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.britenor.newcfdx.act.BuyVipActivityS;
import com.britenor.newcfdx.act.LoginActivityS;
import com.britenor.newcfdx.act.MessDetailActivityS;
import com.britenor.newcfdx.act.MyMoneyPackageActivityS;
import com.britenor.newcfdx.act.MyWebviewActivity;
import com.britenor.newcfdx.act.PhotoGalleryActivityS;
import com.britenor.newcfdx.act.TeacherCenterActivityS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.util.MyJavaScriptInterface;
import com.google.gson.JsonObject;

import uk.co.senab.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.britenor.newcfdx.Steps.started;
import static com.britenor.newcfdx.Steps.text;
import static com.britenor.newcfdx.Steps.vis;
import static com.britenor.newcfdx.Steps.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article page: what it shows, follow, collect, like, reward, buying a paid article, its page script. */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {

    @Before
    public void pointAtServer() {
        // Clears earlier toasts, so checks on the latest toast see only this test's.
        TestSupport.server();
        ShadowToast.reset();
    }

    /** Opens an article as the lists do and waits until it is shown. */
    static MessDetailActivityS open(int articleId) {
        // The id goes in as a String, the same form the lists use when they open an article.
        Intent intent = new Intent().putExtra("articleId", String.valueOf(articleId));
        MessDetailActivityS page = Robolectric.buildActivity(MessDetailActivityS.class, intent).setup().get();
        // A non-empty writer name is taken as the sign that the article's reply has been shown.
        TestSupport.waitFor(() -> text(page, R.id.textNickName).length() > 0);
        return page;
    }

    static String content(MessDetailActivityS page) {
        // Returns the HTML last passed to loadDataWithBaseURL, which is the body the page was
        // given.
        return shadowOf((WebView) page.findViewById(R.id.webvMessContent)).getLastLoadDataWithBaseURL().data;
    }

    private static int icon(MessDetailActivityS page, int id) {
        // Robolectric records which drawable resource an image came from, so icons are compared by
        // resource id instead of pixels.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static JsonObject serverView(int articleId) {
        // Asks the server directly under the current user's id, so the checks reflect stored state
        // rather than what the screen shows.
        return TestSupport.post("arcdeatil", "id=" + articleId + "&uid=" + APPGlobal.getUserId());
    }

    @Test
    public void readerSeesTheArticleLikesCollectsFollowsAndOpensTheWriter() {
        TestSupport.newLoggedInUser("读者");
        MessDetailActivityS page = open(1);
        assertEquals("下半年市场展望：结构性机会仍是主线", text(page, R.id.textMessTitle));
        assertEquals("陈明远 ● 2025-06-03 08:30", text(page, R.id.textSuoDatetime));
        assertEquals("策略", text(page, R.id.textTag));
        assertEquals(View.GONE, vis(page, R.id.imgVVip));
        assertTrue(content(page).contains("下半年市场仍以结构性机会为主"));

        // The count is read from the screen before tapping, so with likes = 5 the expected values
        // are 6 and then 5 again.
        int likes = Integer.parseInt(text(page, R.id.textPraiseNum));
        page.onClickPraise(null);
        TestSupport.waitFor(() -> text(page, R.id.textPraiseNum).equals(String.valueOf(likes + 1)));
        assertEquals(R.drawable.ic_detail_praise_on, icon(page, R.id.imgvBombtnPraise));
        assertEquals(String.valueOf(likes + 1), serverView(1).getAsJsonObject("arc").get("zan").getAsString());
        page.onClickPraise(null);
        TestSupport.waitFor(() -> text(page, R.id.textPraiseNum).equals(String.valueOf(likes)));
        assertEquals(0, serverView(1).get("zan").getAsInt());

        // Saving flips the icon resource and the server's is_collect between 1 and 0.
        page.onClickAddSave(null);
        TestSupport.waitFor(() -> icon(page, R.id.imgvBombtnSave) == R.drawable.ic_save_on);
        assertEquals(1, serverView(1).get("is_collect").getAsInt());
        page.onClickAddSave(null);
        TestSupport.waitFor(() -> icon(page, R.id.imgvBombtnSave) == R.drawable.ic_save);
        assertEquals(0, serverView(1).get("is_collect").getAsInt());

        // Following flips the button text and the server's is_follow between 1 and 0.
        page.onCliclAddCare(null);
        TestSupport.waitFor(() -> text(page, R.id.textAddCare).equals("已关注"));
        assertEquals(1, serverView(1).get("is_follow").getAsInt());
        page.onCliclAddCare(null);
        TestSupport.waitFor(() -> text(page, R.id.textAddCare).equals("+ 关注"));
        assertEquals(0, serverView(1).get("is_follow").getAsInt());

        // The writer's page gets masterId as an int, here 1 for article 1's writer.
        page.findViewById(R.id.imgVHead).performClick();
        assertEquals(1, started(page, TeacherCenterActivityS.class).getIntExtra("masterId", -1));
        page.onClickRiskRelief(null);
        assertTrue(started(page, MyWebviewActivity.class).getStringExtra("url").endsWith("/protocol/riskTip.html"));
    }

    @Test
    public void loggedOutReaderIsAskedToLogInAndOpenVipLeadsToThePurchase() {
        // No user is logged in by this test, so each of these five controls starts the login
        // screen. started consumes each intent before the next click.
        MessDetailActivityS page = open(3);
        View[] needLogin = {page.findViewById(R.id.imgvBombtnPraise), page.findViewById(R.id.imgvBombtnSave),
                page.findViewById(R.id.textAddCare), page.findViewById(R.id.layoutOpenVip), page.findViewById(R.id.layoutPraise)};
        for (View v : needLogin) {
            v.performClick();
            started(page, LoginActivityS.class);
        }
        // After logging in, the same entry starts the purchase screen, which receives masterId as
        // a String.
        TestSupport.newLoggedInUser("想开通的读者");
        page.findViewById(R.id.layoutOpenVip).performClick();
        assertEquals("1", started(page, BuyVipActivityS.class).getStringExtra("masterId"));
    }

    @Test
    public void paidArticleIsLockedUntilBoughtWithBeansOrCoins() {
        TestSupport.newLoggedInUser("买文章的读者");
        MessDetailActivityS page = open(3);
        // A paid article shows the VIP mark, a prefixed tag and a price of 30. Its body lacks the
        // text that only the full article contains.
        assertEquals(View.VISIBLE, vis(page, R.id.imgVVip));
        assertEquals(" VIP 策略", text(page, R.id.textTag));
        assertEquals("购买文章：", text(page, R.id.textVBtnShang));
        assertEquals("30", text(page, R.id.textVPrice));
        assertEquals(View.VISIBLE, vis(page, R.id.layoutOpenVip));
        assertFalse(content(page).contains("主线一"));
        assertEquals(View.VISIBLE, vis(page, R.id.layoutPraise)); // the buy button
        page.findViewById(R.id.layoutPraise).performClick();
        TestSupport.waitFor(() -> vis(page, R.id.layoutBuyMess) == View.VISIBLE);
        assertEquals("30牛币", text(page, R.id.textPrice));
        // With neither beans nor coins, only recharge is offered.
        assertEquals(View.GONE, vis(page, R.id.btnBuyMess)); // no beans, no coins
        page.findViewById(R.id.btnBuyRecharge).performClick();
        started(page, MyMoneyPackageActivityS.class);

        // 30 beans exactly cover the price of 30. A fresh page is opened so it fetches the new
        // balance.
        TestSupport.server().giveBeans(APPGlobal.getUserId(), 30);
        MessDetailActivityS again = open(3);
        again.findViewById(R.id.layoutPraise).performClick();
        TestSupport.waitFor(() -> vis(again, R.id.layoutBuyMess) == View.VISIBLE);
        assertEquals(View.VISIBLE, vis(again, R.id.btnBuyMess));
        assertEquals("牛豆抵扣（余额：30牛豆）", text(again, R.id.textVNiuDou));
        assertEquals(View.VISIBLE, vis(again, R.id.imgVRadioNiuDou));
        again.findViewById(R.id.btnBuyMess).performClick();
        toast("购买成功");
        TestSupport.waitFor(() -> content(again).contains("主线一"));
        assertEquals(View.GONE, vis(again, R.id.layoutOpenVip));
        // Paying with beans leaves the server's bean balance at 30 - 30 = 0.
        assertEquals("0", TestSupport.post("myprice", "uid=" + APPGlobal.getUserId()).getAsJsonObject("list").get("niudou").getAsString());

        // The coin balance ends at 0 after buying article 4, so its price equals the 12 credited.
        // Beans are now 0, so that option is not clickable.
        TestSupport.creditPaidRecharge(APPGlobal.getUserId(), 12);
        MessDetailActivityS coins = open(4);
        coins.findViewById(R.id.layoutPraise).performClick();
        TestSupport.waitFor(() -> vis(coins, R.id.layoutBuyMess) == View.VISIBLE);
        assertEquals(View.VISIBLE, vis(coins, R.id.btnBuyMess));
        assertFalse(coins.findViewById(R.id.textVNiuDou).isClickable());
        coins.findViewById(R.id.btnBuyMess).performClick();
        // Buying without choosing a method is refused with a toast until the coin balance option
        // is tapped.
        toast("请选择购买方式");
        coins.findViewById(R.id.textVYuE).performClick();
        coins.findViewById(R.id.btnBuyMess).performClick();
        toast("购买成功");
        TestSupport.waitFor(() -> content(coins).contains("确认信号一"));
        assertEquals(0, TestSupport.server().coins(APPGlobal.getUserId()));
        // The balance is checked both on the server and in the app's cached user data.
        assertEquals("0", APPGlobal.UserDataBean.getNiubi());
    }

    @Test
    public void rewardTheArticleWithCoins() {
        TestSupport.newLoggedInUser("打赏的读者");
        MessDetailActivityS page = open(1);
        // On a free article this button rewards instead of buying.
        assertEquals("打赏文章", text(page, R.id.textVBtnShang));
        page.findViewById(R.id.layoutPraise).performClick();
        assertEquals(View.VISIBLE, vis(page, R.id.layoutDaShang));
        assertEquals("0", text(page, R.id.textYuE));
        // With a balance of 0, the pay button is hidden and only recharge can be tapped.
        assertEquals(View.GONE, vis(page, R.id.btnYuECharge)); // too few coins: recharge instead
        page.findViewById(R.id.btnRecharge).performClick();
        started(page, MyMoneyPackageActivityS.class);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, vis(page, R.id.layoutDaShang)); // back closes the panel, not the page
        assertFalse(page.isFinishing());

        // reloadCoins makes the page fetch the new balance of 20 before the panel is opened again.
        TestSupport.creditPaidRecharge(APPGlobal.getUserId(), 20);
        Steps.reloadCoins(page);
        page.findViewById(R.id.layoutPraise).performClick();
        assertEquals("20", text(page, R.id.textYuE));
        // 50 exceeds the 20 held, so recharge shows. 10 fits, so pay shows. Paying leaves 20 - 10
        // = 10 on the server and in the cache.
        page.findViewById(R.id.btnDaShang50).performClick();
        assertEquals(View.VISIBLE, vis(page, R.id.btnRecharge));
        page.findViewById(R.id.btnDaShang10).performClick();
        assertEquals(View.VISIBLE, vis(page, R.id.btnYuECharge));
        page.findViewById(R.id.btnYuECharge).performClick();
        toast("打赏成功，感谢您的支持");
        assertEquals(View.GONE, vis(page, R.id.layoutDaShang));
        assertEquals(10, TestSupport.server().coins(APPGlobal.getUserId()));
        assertEquals("10", APPGlobal.UserDataBean.getNiubi());

        page.findViewById(R.id.layoutPraise).performClick();
        // Each amount goes through a fresh dialog, which closes on confirm. The non-number is
        // ignored, 15 exceeds 10, and 0 sets the label.
        String[] typed = {"十", "15", "0"};
        for (String amount : typed) {
            page.findViewById(R.id.btnDaShangOtherNiuBi).performClick();
            // Every tap opens a new dialog, so the latest one is the one just shown.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.editInputJinE)).setText(amount);
            dialog.findViewById(R.id.textConfirm).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("0牛币", text(page, R.id.btnDaShangOtherNiuBi)); // "十" was ignored, 15 showed recharge, then 0
        page.findViewById(R.id.btnYuECharge).performClick();
        // Paying 0 reaches the server, which refuses it, and the balance stays at 10.
        toast("请选择打赏金额"); // the server's refusal reaches the screen
        assertEquals(10, TestSupport.server().coins(APPGlobal.getUserId()));
    }

    @Test
    public void pageScriptCallsTheInterfaceTheArticleRegistersAndImagesOpenTheGallery() throws Exception {
        MessDetailActivityS page = open(11);
        // The interface name is captured from the article's own HTML, so the test does not depend
        // on a fixed name.
        Matcher call = Pattern.compile("window\\.(\\w+)\\.earnMoney\\(").matcher(content(page));
        assertTrue(call.find());
        WebView web = page.findViewById(R.id.webvMessContent);
        // Robolectric loads no real page, so the finish callback is called by hand. The image hook
        // it injects must use the same captured name.
        shadowOf(web).getWebViewClient().onPageFinished(web, null); // as the loaded page reports
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window." + call.group(1) + ".openImage(this.src,this.name)"));
        // The object registered under that name is the one the script calls.
        MyJavaScriptInterface page2app = (MyJavaScriptInterface) shadowOf(web).getJavascriptInterface(call.group(1));
        assertTrue(MyJavaScriptInterface.class.getMethod("earnMoney", String.class, String.class)
                .isAnnotationPresent(JavascriptInterface.class)); // only annotated methods reach the page
        // Only checked to run without throwing.
        page2app.earnMoney("1", "http://example.invalid/activity");

        String base = TestSupport.server().baseUrl();
        // The gallery gets the article's image URLs in order, with curIndex 1 for c3. With the
        // name noimg, nothing is started.
        page2app.openImage(base + "img/c3.png", "1");
        Intent gallery = started(page, PhotoGalleryActivityS.class);
        assertArrayEquals(new String[]{base + "img/c2.png", base + "img/c3.png"}, gallery.getStringArrayExtra("imgUrls"));
        assertEquals(1, gallery.getIntExtra("curIndex", -1));
        page2app.openImage(base + "img/c2.png", "noimg");
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        PhotoGalleryActivityS photos = Robolectric.buildActivity(PhotoGalleryActivityS.class, gallery).setup().get();
        ViewPager pager = photos.findViewById(R.id.galleryVPager);
        // Opened at index 1 of 2, so the counter reads 2/2. Moving to index 0 reads 1/2.
        assertEquals("2/2", text(photos, R.id.pageTView));
        pager.setCurrentItem(0);
        assertEquals("1/2", text(photos, R.id.pageTView));
        photos.onClickRotate(null);
        // A 90-degree rotation puts -sin(90°) = -1 in MSKEW_X. Counting this across every child
        // the pager keeps built shows that exactly one photo turned.
        float[] m = new float[9];
        int turned = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ((PhotoView) pager.getChildAt(i).findViewById(R.id.photoView)).getDisplayMatrix().getValues(m);
            turned += m[Matrix.MSKEW_X] == -1f ? 1 : 0; // a quarter turn
        }
        assertEquals(1, turned); // only the photo in front turns

        View top = photos.findViewById(R.id.navigationTopLayout), bottom = photos.findViewById(R.id.navigationBottomLayout);
        assertEquals(View.VISIBLE, top.getVisibility());
        // Four idle seconds let the bars hide. Each tap toggles them, with one second allowed for
        // the change.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS); // the bars hide by themselves
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        PhotoView photo = (PhotoView) pager.getChildAt(0).findViewById(R.id.photoView);
        photo.getOnViewTapListener().onViewTap(photo, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        photo.getOnViewTapListener().onViewTap(photo, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, top.getVisibility());
        photos.onClickBack(null);
        assertTrue(photos.isFinishing());
    }
}
