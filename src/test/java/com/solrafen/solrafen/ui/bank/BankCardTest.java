/*
 * Drives the bank-card screens the way a signed-in user would: binding a first card, editing the
 * opening address, changing the card, topping up and withdrawing. Each flow chains screens through
 * await, which takes the next pending start and runs it. Results sent back to a caller go through
 * forResult, which replays the onActivityResult round trip. SMS codes are read from StubServer for
 * the phone that asked for them. The helpers fillCardForm, smsStep and bindCard build on one
 * another, so later tests start from a bound card.
 */
package com.solrafen.solrafen.ui.bank;

import static com.solrafen.solrafen.Screens.next;
import static com.solrafen.solrafen.Screens.start;
import static com.solrafen.solrafen.Screens.texts;
import static com.solrafen.solrafen.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solrafen.solrafen.R;
import com.solrafen.solrafen.Screens;
import com.solrafen.solrafen.util.system.ContextManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    /**
     * The same ID number is used in every form, and the validation test below treats it as valid.
     */
    static final String ID_CARD = "11010519491231002X";

    @Before
    public void setUp() {
        Screens.serve();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Taps the result page's "完成" button (android:onClick="onCompleteClick"). */
    static void complete(ToastActivity done) {
        ((android.view.ViewGroup) done.findViewById(R.id.msg).getParent()).getChildAt(1).performClick();
    }

    /**
     * The toasts are reset first, so the text returned can only come from a toast raised while r
     * ran.
     */
    static String toastAfter(Runnable r) {
        ShadowToast.reset();
        r.run();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits, because many screens fill their text only after a server reply.
     */
    static boolean shows(Activity a, String text) {
        return until(() -> texts(a).contains(text), 10000);
    }

    /** Waits for the screen the app asks for next and starts it. */
    static <T extends Activity> T await() {
        // Waits up to 10 s for any pending start on the application, then hands it to next to be
        // started.
        assertTrue(until(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        return next();
    }

    /**
     * Taps the positive button of the most recent dialog, such as the "no card bound" question or
     * the withdrawal confirmation.
     */
    static void positive() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Starts what `from` asked for a result, lets `act` work in it and hands its result back. */
    static <T extends Activity> T forResult(Activity from, java.util.function.Consumer<T> act) {
        // The latest request for a result is taken first; its intent is what the child gets and
        // what the result is matched against.
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent; // the latest
        // Empties the rest of the for-result record, so the next call of this helper finds only
        // newer requests.
        while (shadowOf(from).getNextStartedActivityForResult() != null) {
            // older plain starts are kept in the same record
        }
        // One plain start is taken off as well, so a later await does not start the same request a
        // second time.
        shadowOf(from).getNextStartedActivity();
        // The child is started from the captured intent, so it gets the same extras the parent
        // sent.
        T child = start(request);
        act.accept(child);
        assertTrue(until(child::isFinishing, 10000));
        // Hands the child's result code and intent back to the parent with the original request.
        // Without this the parent never learns the chosen bank or the new address.
        shadowOf(from).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return child;
    }

    /** Fills the bind/change form (name and ID only when asked) and goes on to the SMS page. */
    static CodeSmsBindBankCardActivity fillCardForm(BindBankCardActivity bind, String people, String cardNo, String bank) {
        // Fields are typed only once the form's container is visible, that is, after the screen
        // has loaded.
        assertTrue(until(() -> bind.findViewById(R.id.totalView).isShown(), 10000));
        // Passing null skips both name and ID, for the change flow, where the holder name is
        // already filled in and the ID row is hidden.
        if (people != null) {
            type(bind, R.id.cardPeople, people);
            type(bind, R.id.idCard, ID_CARD);
        }
        type(bind, R.id.idBank, cardNo);
        click(bind, R.id.bankName);
        forResult(bind, (BankListActivity list) -> {
            ListView banks = list.findViewById(R.id.bankListView);
            // More than one entry must be listed, so position 1 exists before it is tapped.
            assertTrue(until(() -> banks.getCount() > 1, 10000));
            // Position 1 is expected to be the bank passed in, 建设银行 in every call, as the next
            // check confirms.
            banks.performItemClick(null, 1, 1);
        });
        assertEquals(bank, ((TextView) bind.findViewById(R.id.chooseBankName)).getText().toString());
        type(bind, R.id.openAddress, "北京海淀支行");
        click(bind, R.id.next);
        return await();
    }

    /** Sends the SMS code to phone and submits it; returns the result page. */
    static ToastActivity smsStep(CodeSmsBindBankCardActivity sms, String phone) {
        type(sms, R.id.phone, phone);
        click(sms, R.id.sendCode);
        // The send button turning disabled shows the code request went through, so StubServer now
        // holds a code for this phone.
        assertTrue(until(() -> !sms.findViewById(R.id.sendCode).isEnabled(), 10000));
        // The typed code is whatever StubServer recorded for this phone, so it matches what the
        // server will check.
        type(sms, R.id.code, StubServer.smsCode(phone));
        click(sms, R.id.post);
        return await();
    }

    /** A signed-in user binds a card from the empty "my card" screen; returns that screen showing it. */
    static OwnBankCardActivity bindCard(String phone) {
        OwnBankCardActivity own = start(new Intent(ContextManager.getContext(), OwnBankCardActivity.class));
        // the loading progress dialog comes first: wait for the question itself
        assertTrue(until(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
                && own.getString(R.string.hfh_check_you_not_bind_bank_card).equals(
                String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage())), 10000));
        // Accepting the question is what leads on to the bind form.
        positive();
        BindBankCardActivity bind = await();
        // After the flow ends, await is expected to return to OwnBankCardActivity, the screen
        // named in this "from" extra.
        assertEquals(OwnBankCardActivity.class.getName(), bind.getIntent().getStringExtra("from"));
        // This card number ends in 3445, the digits the card screen is expected to show once
        // binding is done.
        ToastActivity done = smsStep(fillCardForm(bind, "张三", "6222020200112233445", "建设银行"), phone);
        assertTrue(shows(done, "恭喜你！银行卡绑定成功！"));
        complete(done);
        OwnBankCardActivity back = await();
        // Only the last four digits are looked for: 3445 of 6222020200112233445.
        assertTrue(shows(back, "3445"));
        return back;
    }

    @Test
    public void bindsACardFromTheEmptyCardScreen() {
        String phone = Screens.signIn();
        OwnBankCardActivity own = bindCard(phone);
        String shown = texts(own);
        // Passing the screen text as the message prints it in full if a check fails.
        assertTrue(shown, shown.contains("建设银行") && shown.contains("北京海淀支行") && shown.contains(phone));
    }

    @Test
    public void changesTheOpeningAddressAndTheCard() {
        String phone = Screens.signIn();
        OwnBankCardActivity own = bindCard(phone);
        click(own, R.id.openAddress);
        forResult(own, (AlterOpenAddressActivity alter) -> {
            TextView address = alter.findViewById(R.id.editText);
            assertEquals("北京海淀支行", address.getText().toString());
            // An empty address must be refused with a toast before a valid one is accepted.
            address.setText("");
            assertEquals(alter.getString(R.string.hfh_please_input_open_address), toastAfter(() -> click(alter, R.id.button)));
            address.setText("上海浦东支行");
            click(alter, R.id.button);
        });
        // The card screen shows the new address from the result forResult handed back, without a
        // new screen.
        assertEquals("上海浦东支行", ((TextView) own.findViewById(R.id.openAddressName)).getText().toString());

        click(own, R.id.changeBankCard);
        BindBankCardActivity change = await();
        // The change form is expected to hide the ID row and fill in the holder name from the
        // bound card.
        assertTrue(until(() -> !change.findViewById(R.id.idCardLayout).isShown()
                && "张三".equals(((TextView) change.findViewById(R.id.cardPeople)).getText().toString()), 10000));
        // The holder and ID are skipped (null), but fillCardForm still types 北京海淀支行 as the opening
        // address for the new card.
        ToastActivity done = smsStep(fillCardForm(change, null, "6222020200998877665", "建设银行"), phone);
        assertTrue(shows(done, "恭喜你！更换银行卡成功"));
        complete(done);
        OwnBankCardActivity back = await();
        assertTrue(shows(back, "7665"));
        // The address shown comes from the change form, so the earlier edit to 上海浦东支行 no longer
        // shows.
        assertTrue(texts(back).contains("北京海淀支行"));
    }

    @Test
    public void changeCardScreenChecksNameAndIdThenGoesToTheChangeSmsStep() {
        Screens.signIn();
        ChangeBankCardActivity change = start(new Intent(ContextManager.getContext(), ChangeBankCardActivity.class)
                .putExtra("from", OwnBankCardActivity.class.getName()));
        CodeSmsBindBankCardActivity sms = fillCardForm(change, "张三", "6222020200998877665", "建设银行");
        // The SMS page opened from the change screen must carry the extra "1" set to 1; the
        // default 0 makes the check fail when it is absent.
        assertEquals(1, sms.getIntent().getIntExtra("1", 0));
    }

    @Test
    public void bindFormAndSmsPageRefuseWhatIsMissing() {
        Screens.signIn();
        BindBankCardActivity bind = start(new Intent(ContextManager.getContext(), BindBankCardActivity.class)
                .putExtra("from", OwnBankCardActivity.class.getName()));
        assertTrue(until(() -> bind.findViewById(R.id.totalView).isShown(), 10000));
        // The fields are filled one at a time, in the order the form checks them: name, ID
        // validity, card number, bank. Each step fills just enough to reach the next refusal.
        assertEquals(bind.getString(R.string.hfh_please_input_get_card_name), toastAfter(() -> click(bind, R.id.next)));
        type(bind, R.id.cardPeople, "张三");
        // This ID differs from ID_CARD only in its last character and is expected to be refused as
        // invalid.
        type(bind, R.id.idCard, "110105194912310021");
        assertEquals("身份证无效，不是合法的身份证号码。", toastAfter(() -> click(bind, R.id.next)));
        type(bind, R.id.idCard, ID_CARD);
        assertEquals(bind.getString(R.string.hfh_please_id), toastAfter(() -> click(bind, R.id.next)));
        type(bind, R.id.idBank, "6222020200112233445");
        assertEquals(bind.getString(R.string.hfh_choose_bank), toastAfter(() -> click(bind, R.id.next)));

        CodeSmsBindBankCardActivity sms = fillCardForm(bind, "张三", "6222020200112233445", "建设银行");
        type(sms, R.id.code, "123456");
        // A code typed before any code was sent is refused.
        assertEquals(sms.getString(R.string.hfh_please_send_code), toastAfter(() -> click(sms, R.id.post)));
        // A five-digit phone number is refused at the send step.
        type(sms, R.id.phone, "12345");
        assertEquals(sms.getString(R.string.hfh_please_right_phone), toastAfter(() -> click(sms, R.id.sendCode)));
    }

    @Test
    public void topUpChecksTheAmountThenValidatesTheCardAndAsksForTheSmsCode() {
        String phone = Screens.signIn();
        TopUpActivity.open(bindCard(phone), com.solrafen.solrafen.ui.mainhome.MainTableActivity.class);
        TopUpActivity top = await();
        // A newly signed-in user starts with a balance of 0.00元.
        assertTrue(shows(top, "0.00元"));
        assertTrue(shows(top, "建设银行"));
        assertEquals(phone, ((TextView) top.findViewById(R.id.bankPhone)).getText().toString());
        // The amount checks run in turn: empty, then 99.9 below the 100 minimum, then 25001 above
        // the 25000 limit.
        assertEquals(top.getString(R.string.hfh_please_input_amt), toastAfter(() -> click(top, R.id.button)));
        type(top, R.id.money, "99.9");
        assertEquals(top.getString(R.string.hfh_less_top_up_100), toastAfter(() -> click(top, R.id.button)));
        type(top, R.id.money, "25001");
        assertEquals(top.getString(R.string.hfh_more_than_25000), toastAfter(() -> click(top, R.id.button)));

        type(top, R.id.money, "100");
        click(top, R.id.button);
        // A first top-up must validate the card through the bank page, so the test waits for that
        // request before forResult reads it.
        assertTrue(until(() -> shadowOf(top).peekNextStartedActivity() != null, 10000));
        // the bank's page reports its text through the web bridge
        forResult(top, (BankWebActivity web) -> web.htmlText(web.getIntent().getStringExtra("data")));
        TopUpSmsCodeActivity sms = await();
        // A code recorded for this phone shows the server sent one when the SMS page opened.
        assertTrue(StubServer.smsCode(phone) != null); // the countdown runs: the code was sent
        assertEquals("100", sms.getIntent().getStringExtra("amt"));
        assertTrue(shows(sms, "建设银行"));
        assertEquals(sms.getString(R.string.hfh_please_input_code), toastAfter(() -> click(sms, R.id.button)));

        // the card is validated now: the order's SMS code comes at once
        type(top, R.id.money, "200");
        // A second top-up with the validated card goes straight to the SMS page, with no bank page
        // in between.
        click(top, R.id.button);
        TopUpSmsCodeActivity direct = await();
        assertTrue(until(() -> StubServer.smsCode(phone) != null, 10000));
        type(direct, R.id.code, StubServer.smsCode(phone));
        ShadowToast.reset();
        click(direct, R.id.button);
        // The test expects this submission to end with the "payment not complete" toast, not a
        // success page.
        assertTrue(until(() -> "支付未完成，请稍后查询".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("200", direct.getIntent().getStringExtra("amt"));
    }

    @Test
    public void withdrawalChecksBalanceShowsTheFeeAndReturnsWhereItCameFrom() {
        String phone = Screens.signIn();
        OwnBankCardActivity own = bindCard(phone);
        // Gives the signed-in user's id the 60000 balance the withdrawal screen is expected to
        // show.
        StubServer.credit(com.solrafen.solrafen.util.PreferencesUtils.getString(own, "id"), 0, 60000);
        WithdrawalActivity.open(own, com.solrafen.solrafen.ui.mainhome.MainTableActivity.class);
        WithdrawalActivity w = await();
        assertTrue(shows(w, "60000.00元"));
        type(w, R.id.money, "100");
        // 100 is a valid amount, so the only refusal left is that no code has been sent yet.
        assertEquals(w.getString(R.string.hfh_please_send_code), toastAfter(() -> click(w, R.id.button)));
        click(w, R.id.sendCode);
        assertTrue(until(() -> !w.findViewById(R.id.sendCode).isEnabled(), 10000));
        type(w, R.id.money, "1.5");
        // Once the code is sent, 1.5 is refused for being below the 100 minimum.
        assertEquals(w.getString(R.string.hfh_less_withdrawal_100), toastAfter(() -> click(w, R.id.button)));
        // Reset so that getLatestAlertDialog returns the dialog raised by this tap and not an
        // earlier one.
        ShadowAlertDialog.reset();
        // 70000 is more than the 60000 balance and is refused by a dialog, not a toast.
        type(w, R.id.money, "70000");
        click(w, R.id.button);
        assertEquals(w.getString(R.string.hfh_withdrawal_too_larger),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(w, R.id.money, "50001");
        // 50001 is within the balance, so the refusal left is the empty code field.
        assertEquals(w.getString(R.string.hfh_please_input_code), toastAfter(() -> click(w, R.id.button)));
        type(w, R.id.code, StubServer.smsCode(phone));
        click(w, R.id.button);
        String confirm = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The confirmation works out 50001.00 - 4.00 fee = 49997.00 paid out.
        assertTrue(confirm, confirm.contains("提现金额50001.00元") && confirm.contains("实际到账49997.00元") && confirm.contains("手续费4.00元"));
        positive();
        ToastActivity done = await();
        assertTrue(shows(done, "恭喜你！50001元提现申请成功"));
        complete(done);
        Activity back = await();
        // The name is compared as a string; this test does not import the main screen class.
        assertEquals("com.solrafen.solrafen.ui.mainhome.MainTableActivity", back.getClass().getName());
        WithdrawalActivity.open(back, com.solrafen.solrafen.ui.mainhome.MainTableActivity.class);
        // Reopening shows 60000 - 50001 = 9999.00 left.
        assertTrue(shows(await(), "9999.00元"));
    }
}
