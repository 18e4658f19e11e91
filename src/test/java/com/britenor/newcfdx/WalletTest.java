/*
 * Robolectric tests of the wallet screen, run against the shared stub API server that TestSupport
 * starts. Each test logs in a new user and opens the wallet from the My tab. It then drives the
 * recharge flow through the WeChat stub, which always answers "not paid" unless a test changes the
 * answer. Before each test, the WeChat stub's static records are cleared, because they would
 * otherwise carry over from earlier tests.
 */
package com.britenor.newcfdx;

import android.content.Intent;
import android.view.View;

import com.britenor.newcfdx.act.HistoryBillActivityS;
import com.britenor.newcfdx.act.MyMoneyPackageActivityS;
import com.britenor.newcfdx.act.MyWebviewActivity;
import com.britenor.newcfdx.model.UserDataModel;
import com.britenor.newcfdx.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.britenor.newcfdx.Steps.openFromMyTab;
import static com.britenor.newcfdx.Steps.paidRecharge;
import static com.britenor.newcfdx.Steps.started;
import static com.britenor.newcfdx.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void pointAtServer() {
        TestSupport.server();
        // WXAPIFactory keeps the last pay request and registered app id in static fields for the
        // whole run, so clearing them here makes the later asserts see only this test's calls.
        WXAPIFactory.resetForTests();
    }

    @Test
    public void walletShowsBalancesAndRechargeGoesToWeChatUnpaid() {
        UserDataModel user = TestSupport.newLoggedInUser("钱包用户");
        ActivityController<MyMoneyPackageActivityS> walletController = openFromMyTab(R.id.layoutMyMoneyPackage, MyMoneyPackageActivityS.class);
        MyMoneyPackageActivityS wallet = walletController.get();
        // The balances arrive from the server on the app's pool threads, so this polls until the
        // expiry line is filled in before the zero balances of a new user are checked.
        TestSupport.waitFor(() -> text(wallet, R.id.textNiuDouTimeOut).contains("过期"));
        assertEquals("0", text(wallet, R.id.textYuENiuBi));
        assertEquals("0", text(wallet, R.id.textYuENiuDou));
        assertEquals("当前牛豆12月31日过期", text(wallet, R.id.textNiuDouTimeOut));

        wallet.onClickRecharge(null);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.layoutRecharge).getVisibility());
        // Pressing recharge before a payment method is chosen gives the first toast. The first
        // onClickRechargeAgree leaves the agreement unaccepted and the second accepts it, as the
        // two asserted toasts show.
        wallet.findViewById(R.id.btnRecharge68).performClick();
        wallet.onClickReChargeAction(null);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        wallet.onClickSelWxRecharge(null);
        wallet.onClickRechargeAgree(null);
        wallet.onClickReChargeAction(null);
        assertEquals("请您先同意《微信支付代扣服务协议》", ShadowToast.getTextOfLatestToast());
        wallet.onClickRechargeAgree(null);
        wallet.onClickReChargeAction(null);
        // The WeChat stub posts its answer's startActivity to the main looper, so the pay screen
        // shows up only after waitFor idles the looper.
        TestSupport.waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        ActivityController<WXPayEntryActivity> pay = Robolectric.buildActivity(WXPayEntryActivity.class, started(wallet, WXPayEntryActivity.class)).setup();
        assertEquals("支付请求中……", ShadowToast.getTextOfLatestToast());
        // The prepay id is the one from the server's order for 68, passed through the app into the
        // PayReq.
        assertTrue(WXAPIFactory.getLastPayReq().prepayId.startsWith("wx"));
        // An always-true condition just idles the main looper once, which runs the stub's posted
        // startActivity of the answer intent.
        TestSupport.waitFor(() -> true);
        Intent answer = shadowOf(pay.get()).getNextStartedActivity();
        // The answer goes to the open pay screen as a new intent, as a single-top start would
        // deliver it. It carries errCode -1, so the page and toast read as a failure.
        pay.newIntent(answer);
        assertTrue(text(pay.get(), R.id.txtv_pageResult).startsWith("支付失败！"));
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.get().isFinishing());
        // WeChat's answer may also start a new pay screen, which has no order to send
        WXPayEntryActivity answered = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertTrue(text(answered, R.id.txtv_pageResult).startsWith("支付失败！"));
        assertTrue(answered.isFinishing());
        // The order was never reported paid, so the server credited no coins.
        assertEquals(0, TestSupport.server().coins(user.getId()));
        walletController.destroy();
    }

    @Test
    public void paidRechargeIsReadAgainAndHistoryAndPagesOpen() {
        UserDataModel user = TestSupport.newLoggedInUser("充值用户");
        ActivityController<MyMoneyPackageActivityS> walletController = openFromMyTab(R.id.layoutMyMoneyPackage, MyMoneyPackageActivityS.class);
        MyMoneyPackageActivityS wallet = walletController.get();
        TestSupport.waitFor(() -> text(wallet, R.id.textYuENiuBi).equals("0"));
        ActivityController<WXPayEntryActivity> pay = paidRecharge(wallet, R.id.btnRecharge108);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.get().isFinishing());
        assertEquals(View.GONE, wallet.findViewById(R.id.layoutRecharge).getVisibility());
        // After the paid answer, the wallet reads the balance from the server again. It polls
        // because that read is asynchronous, and 108 yuan gives 108 coins.
        TestSupport.waitFor(() -> text(wallet, R.id.textYuENiuBi).equals("108"));
        assertEquals(108, TestSupport.server().coins(user.getId()));

        wallet.onClikcHistoryBill(null);
        started(wallet, HistoryBillActivityS.class);
        wallet.onClickWxChargeProtocol(null);
        assertTrue(started(wallet, MyWebviewActivity.class).getStringExtra("url").endsWith("/protocol/wpayDeduct.html"));
        wallet.onClickService(null);
        assertTrue(shadowOf(wallet).getNextStartedActivity().getStringExtra("url").endsWith("/wap/help"));
        walletController.destroy();
    }

    @Test
    public void weChatRefreshBroadcastRegistersTheApp() {
        // This is the broadcast WeChat sends to ask apps to refresh. The idle that follows lets
        // the app's receiver run and register its app id with the stub.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        TestSupport.waitFor(() -> true);
        assertEquals(WXPayEntryActivity.WX_APP_ID, WXAPIFactory.getRegisteredAppId());
    }
}
