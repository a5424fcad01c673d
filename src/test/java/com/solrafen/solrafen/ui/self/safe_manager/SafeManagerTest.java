/*
 * Covers password recovery, pay-password reset and bank-card binding through their screens. It
 * also covers controller requests that are called directly rather than through a button. Tests
 * create or sign in an account, read SMS codes from StubServer and drive the screens with type and
 * clicks. loginWorks then checks the outcome by posting a real login.
 */
package com.solrafen.solrafen.ui.self.safe_manager;

import static com.solrafen.solrafen.Screens.*;
import static com.solrafen.solrafen.ui.self.SelfFragmentTest.nextIntent;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.controller.self.safe_manager.BankCardListController;
import com.solrafen.solrafen.controller.self.safe_manager.ForgetPswVerifyMobileController;
import com.solrafen.solrafen.controller.self.safe_manager.ResetPswController;
import com.solrafen.solrafen.ui.login.LoginActivity;
import com.solrafen.solrafen.ui.self.SelfAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Forgot password, pay password reset, add a bank card, the unscreened requests. */
@RunWith(RobolectricTestRunner.class)
public class SafeManagerTest {

    @Before
    public void setUp() {
        serve();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * True when the login reply contains status "1".
     */
    private static boolean loginWorks(String mobile, String pwd) {
        return post("do=user&cmd=login", "userName", mobile, "password", pwd).contains("\"status\":\"1\"");
    }

    @Test
    public void forgotPasswordVerifiesThePhoneThenResetsItWithTheSmsCode() {
        String mobile = newUser("abc12345");
        Activity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_forgetPsw).performClick();
        Activity forget = start(nextIntent(ForgetPswActivity.class));
        // The phone number goes into et_input_psw on this screen; a 7-digit value fails the check
        // with no request.
        type(forget, R.id.et_input_psw, "1390000");
        forget.findViewById(R.id.btn_reset_psw).performClick();
        assertEquals("您输入的手机号有误，请重新输入！", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_input_psw, mobile);
        forget.findViewById(R.id.btn_reset_psw).performClick();
        // Verifying the phone is asynchronous; success starts ResetPswActivity carrying the number
        // as "mobile".
        assertTrue(until(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null, 10000));
        Intent next = nextIntent(ResetPswActivity.class);
        assertEquals(mobile, next.getStringExtra("mobile"));

        Activity reset = start(next);
        // The reset uses the code StubServer recorded for that number; success finishes the screen
        // and opens LoginActivity.
        type(reset, R.id.et_input_verify_code, StubServer.smsCode(mobile));
        type(reset, R.id.et_input_psw, "xyz67890");
        reset.findViewById(R.id.btn_reset_psw_submit).performClick();
        assertTrue(until(reset::isFinishing, 10000));
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        nextIntent(LoginActivity.class);
        assertTrue(loginWorks(mobile, "xyz67890"));
    }

    @Test
    public void payPasswordResetsWithTheSmsCodeToTheBoundMobile() {
        String mobile = signIn();
        Activity pay = start(ResetVerifyPayPswActivity.class);
        // The screen shows the bound number's digits from index 7 onward, which for an 11-digit
        // number are its last four.
        assertTrue(texts(pay).contains(mobile.substring(7)));
        pay.findViewById(R.id.btn_send_verify_code_msg).performClick();
        assertTrue(until(() -> StubServer.smsCode(mobile) != null, 10000));
        type(pay, R.id.et_input_verify_code, StubServer.smsCode(mobile));
        type(pay, R.id.et_input_psw, "135790");
        pay.findViewById(R.id.btn_reset_psw_submit).performClick();
        assertTrue(until(pay::isFinishing, 10000));
        assertEquals("设置支付密码成功", ShadowToast.getTextOfLatestToast());

        Activity set = start(ResetPayPswActivity.class);
        // Submit stays disabled until a pay password is typed; setText fires the screen's text
        // watcher that enables it.
        assertFalse(set.findViewById(R.id.btn_reset_pay_psw_submit).isEnabled());
        type(set, R.id.et_input_pay_psw, "135790");
        assertTrue(set.findViewById(R.id.btn_reset_pay_psw_submit).isEnabled());
    }

    @Test
    public void addBankCardThenTheCardListShowsIt() {
        String mobile = signIn();
        Activity add = start(AddBankCardActivity.class);
        type(add, R.id.et_input_name, "李四");
        // A 4-digit card number is refused; the toast comes back asynchronously, hence the wait.
        type(add, R.id.et_input_bank_card, "6222");
        type(add, R.id.et_input_branch, "北京分行");
        add.findViewById(R.id.btn_add_bank_card_commit).performClick();
        assertTrue(until(() -> "银行卡号不正确".equals(ShadowToast.getTextOfLatestToast()), 10000));
        type(add, R.id.et_input_bank_card, "6222021234567890");
        add.findViewById(R.id.btn_add_bank_card_commit).performClick();
        assertTrue(until(add::isFinishing, 10000));
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());

        // the card list request, answered into the profile screen that has its callback
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SelfAccountActivity.class);
        i.putExtra("userName", mobile);
        SelfAccountActivity account = start(i);
        TextView card = account.findViewById(R.id.tv_bankCard_isbind);
        // Loading the profile already shows the card ending 7890.
        assertTrue(until(() -> card.getText().toString().contains("7890"), 10000));
        // Clearing the label means only the direct bankCardList call can produce the exact "储蓄卡 尾号
        // 7890" text checked next.
        card.setText("");
        new BankCardListController(account).bankCardList();
        assertTrue(until(() -> card.getText().toString().equals("储蓄卡 尾号 7890"), 10000));
    }

    @Test
    public void forgotPasswordRequestsOfTheOlderControllers() {
        String mobile = newUser("abc12345");
        ForgetPswActivity forget = start(ForgetPswActivity.class);
        type(forget, R.id.et_input_psw, mobile);
        // Calls the controllers directly with the forgot-password screen as host; verifying the
        // mobile starts ResetPswActivity with the number.
        new ForgetPswVerifyMobileController(forget).forgetPswVerifyMobile(mobile);
        assertTrue(until(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null, 10000));
        assertEquals(mobile, nextIntent(ResetPswActivity.class).getStringExtra("mobile"));
        new ResetPswController(forget).resetLoginPsw(StubServer.smsCode(mobile), "qwe13579");
        // until polls loginWorks, so each check posts a new login until the new password is
        // accepted or the 10000 ms run out.
        assertTrue(until(() -> loginWorks(mobile, "qwe13579"), 10000));
    }
}
