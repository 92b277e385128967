/*
 * Drives the withdraw screen's channel dialogs under Robolectric against the RewardServer that the
 * class shares, then checks what the dialogs show and what the server recorded. Each test starts
 * the app as a new user through Host.launchApp, taps a channel entry, fills the form, submits and
 * confirms in the WithdrawCheckDialog. The helpers run the main looper until a fragment with the
 * expected tag has a view, or until a condition holds. Server data is read through the uId stored
 * at launch, so orders and events of other tests on the same server are never counted.
 */
package app.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prilelio.pack.games.Host;
import com.prilelio.pack.games.WithServer;
import com.prilelio.pack.games.R;
import com.prilelio.pack.games.ui.a.WithdrawAct;

import evveria.SharedPrefs;

import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawDialogsTest extends WithServer {
    private WithdrawAct activity;
    private String uId;

    @Before
    public void launch() {
        activity = Host.launchApp();
        // launchApp clears USER_UID before the activity starts, so the value read here is the uId
        // that the launch's own login stored; every server lookup below is filtered by it.
        uId = SharedPrefs.getString("USER_UID", "");
    }

    /**
     * Waits up to Host.waitUntil's ten seconds for the tagged fragment to be attached with a view.
     * The lambda only yields a boolean, so the fragment is looked up again to return its view.
     * Channel dialogs are tagged with the channel's label, other dialogs with their class name.
     */
    private View shown(String tag) {
        Host.waitUntil(tag, () -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Taps the channel's entry on the withdraw screen and returns its dialog's view. */
    private View open(String channel) {
        LinearLayout channels = activity.findViewById(R.id.ll_channels);
        // Finds the entry by its label text, so each child of ll_channels must be a TextView; a
        // name that no child carries clicks nothing, and shown then times out.
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (channel.equals(((TextView) channels.getChildAt(i)).getText().toString())) {
                channels.getChildAt(i).performClick();
            }
        }
        return shown(channel);
    }

    private static void type(View dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Confirms in the check dialog and waits for its success state. */
    private static View confirm(View check) {
        check.findViewById(R.id.btn_confirm).performClick();
        // The success state appears only after the server's answer to the confirm reaches the main
        // looper, which waitUntil keeps running.
        Host.waitUntil("the success state", () -> check.findViewById(R.id.tv_check_success).getVisibility() == View.VISIBLE);
        return check;
    }

    /** Submits the form, confirms in the check dialog and waits for its success state. */
    private View submitAndConfirm(View form, int submit) {
        form.findViewById(submit).performClick();
        // The check dialog is reached by its tag, since the form's submit opens it as a separate
        // fragment.
        return confirm(shown("WithdrawCheckDialog"));
    }

    /** Waits for the happen event that the channel's submit sends and returns its detail. */
    private String submitEventDetail(String channel) {
        // An event belongs to this submit when its uId is the test user's and its en is the
        // channel label; its et field carries the detail returned below.
        Predicate<JsonObject> submit = e -> uId.equals(e.get("uId").getAsString()) && channel.equals(e.get("en").getAsString());
        Host.waitUntil("the submit event", () -> server.happenEvents().stream().anyMatch(submit));
        // findFirst takes the earliest matching event; the stream was already shown to hold one by
        // the wait above.
        return server.happenEvents().stream().filter(submit).findFirst().get().get("et").getAsString();
    }

    private JsonObject onlyOrder() {
        // Exactly one order is required, so the assertions that follow can't read an order left by
        // an earlier step.
        assertEquals(1, server.orders(uId).size());
        return server.orders(uId).get(0);
    }

    @Test
    public void pixWithdrawalReachesSuccessAndTheRecords() {
        View pix = open("PIX");
        type(pix, R.id.et_key, "ana@example.com");
        type(pix, R.id.et_name, "Ana Silva");
        type(pix, R.id.et_cpf, "52998224725");
        pix.findViewById(R.id.btn_submit).performClick();
        View check = shown("WithdrawCheckDialog");
        // "$5" is a new user's whole balance, so the withdrawal takes all of it and the balance
        // checked below falls to "$0".
        assertEquals("$5", text(check, R.id.tv_amount));
        assertEquals("ana@example.com", text(check, R.id.tv_account));
        assertEquals("52998224725", text(check, R.id.tv_cf));
        confirm(check);
        // Once the success state shows, the pending label must be hidden, not merely covered.
        assertEquals(View.INVISIBLE, check.findViewById(R.id.tv_check_pending).getVisibility());

        JsonObject order = onlyOrder();
        assertEquals("PIX", order.get("pM").getAsString());
        // "E" is the key type that an email key yields without any pick, and the submit event
        // below carries the same letter as "type=E".
        assertEquals("E", order.get("pB").getAsString());
        assertEquals("Ana Silva", order.get("AN").getAsString());
        assertEquals("type=E", submitEventDetail("PIX"));
        Host.waitUntil("the new balance", () -> "$0".equals(text(activity.getWindow().getDecorView(), R.id.tv_balance)));

        activity.findViewById(R.id.btn_records).performClick();
        RecyclerView records = shown("WithdrawRecordDialog").findViewById(R.id.rv_withdraw_records);
        // The list fills only after the records request answers; one row is expected because this
        // user has made one order.
        Host.waitUntil("the record", () -> records.getChildCount() == 1);
        View row = records.getChildAt(0);
        assertEquals("Email: ana@example.com", text(row, R.id.aPaSPP));
        assertEquals("In review", text(row, R.id.erkcrrap));
        assertEquals("CPF: 52998224725", text(row, R.id.ckepepap));
    }

    @Test
    public void pagBankWithdrawalReachesTheServer() {
        View form = open("PAGBANK");
        type(form, R.id.et_pag_bank_account, "12345678-9");
        type(form, R.id.et_pag_bank_name, "Ana Silva");
        type(form, R.id.et_cpf, "52998224725");
        submitAndConfirm(form, R.id.btn_submit);
        JsonObject order = onlyOrder();
        assertEquals("PAGBANK", order.get("pM").getAsString());
        assertEquals("12345678-9", order.get("AE").getAsString());
        assertEquals("52998224725", order.get("CF").getAsString());
        // The PAGBANK, OVO, DANA and PAYPAL submits send an empty detail, unlike PIX's key type.
        assertEquals("", submitEventDetail("PAGBANK"));
    }

    @Test
    public void ovoWithdrawalReachesTheServer() {
        View form = open("OVO");
        type(form, R.id.et_ovo_name, "Budi");
        type(form, R.id.et_ovo_number, "081234567890");
        View check = submitAndConfirm(form, R.id.btn_submit);
        assertEquals("081234567890", text(check, R.id.tv_account));
        assertEquals("Budi", text(check, R.id.tv_name));
        JsonObject order = onlyOrder();
        assertEquals("OVO", order.get("pM").getAsString());
        assertEquals("081234567890", order.get("Ac").getAsString());
        assertEquals("Budi", order.get("AN").getAsString());
        assertEquals("", submitEventDetail("OVO"));
    }

    @Test
    public void danaWithdrawalReachesTheServer() {
        View form = open("DANA");
        type(form, R.id.et_dana_phone, "081234567890");
        // The DANA and PAYPAL forms submit through btn_confirm, not btn_submit, which is why
        // submitAndConfirm takes the button id.
        submitAndConfirm(form, R.id.btn_confirm);
        assertEquals("081234567890", onlyOrder().get("Ac").getAsString());
        assertEquals("", submitEventDetail("DANA"));
    }

    @Test
    public void paypalWithdrawalReachesTheServer() {
        View form = open("PAYPAL");
        type(form, R.id.et_paypal_account, "ana@example.com");
        submitAndConfirm(form, R.id.btn_confirm);
        JsonObject order = onlyOrder();
        assertEquals("PAYPAL", order.get("pM").getAsString());
        assertEquals("ana@example.com", order.get("Ac").getAsString());
        assertEquals("", submitEventDetail("PAYPAL"));
    }

    /** Picks a key type from the PIX dialog's popup. */
    private static void pickKeyType(View pix, int item) {
        pix.findViewById(R.id.btn_key_type).performClick();
        // The key type menu is a PopupWindow; Robolectric's application shadow exposes the latest
        // one, and its item is clicked by id.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    private String keyError(View pix, String key) {
        type(pix, R.id.et_key, key);
        pix.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.VISIBLE, pix.findViewById(R.id.tv_key_error).getVisibility());
        return text(pix, R.id.tv_key_error);
    }

    @Test
    public void pixKeyIsCheckedByItsType() {
        View pix = open("PIX");
        // Email is the key type before any pick; "ana@example" lacks a domain ending and is
        // refused.
        assertEquals("Invalid email\nFormat: name@example.com", keyError(pix, "ana@example"));
        pickKeyType(pix, R.id.item_cpf);
        assertEquals("CPF", text(pix, R.id.tv_key_title));
        // 52998224726 differs from the accepted 52998224725 only in its last digit, yet it is
        // refused.
        assertEquals("The CPF 52998224726 is not valid.\nFormat: 11 digits, such as 52998224725",
                keyError(pix, "52998224726"));
        pickKeyType(pix, R.id.item_phone);
        // The hyphen breaks the digits-only rule for phone keys.
        assertEquals("Invalid phone number\nFormat: digits only, such as 11987654321", keyError(pix, "11-98765"));
        pickKeyType(pix, R.id.item_evb);
        // An empty random key gets a prompt, not a format message.
        assertEquals("Please enter random key (EVP)", keyError(pix, ""));
        // None of the refused submits may have opened the check dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("WithdrawCheckDialog"));
    }

    @Test
    public void pixShowsFirstFailingFieldAndSendsNothing() {
        View pix = open("PIX");
        type(pix, R.id.et_key, "ana@example.com");
        type(pix, R.id.et_name, "");
        type(pix, R.id.et_cpf, "52998224726");
        // The name is empty and the CPF is invalid at once, yet only the name error shows: the
        // check stops at the first failing field.
        pix.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter name", text(pix, R.id.tv_name_error));
        assertEquals(View.VISIBLE, pix.findViewById(R.id.tv_name_error).getVisibility());
        assertEquals(View.GONE, pix.findViewById(R.id.tv_cpf_error).getVisibility());

        type(pix, R.id.et_name, "Ana Silva");
        // With the name fixed, its error hides and the next failing field, the CPF, reports.
        pix.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.GONE, pix.findViewById(R.id.tv_name_error).getVisibility());
        assertEquals("The CPF 52998224726 is not valid.\nFormat: 11 digits, such as 52998224725",
                text(pix, R.id.tv_cpf_error));
        // Runs the looper for a second, so that a request already sent would have arrived before
        // absence is asserted.
        Host.settle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("WithdrawCheckDialog"));
        assertTrue(server.orders(uId).isEmpty());
    }

    @Test
    public void danaAndOvoNumbersMustStartWith08() {
        View dana = open("DANA");
        // "12345" fails the 10 to 13 digit length rule before the prefix is checked.
        type(dana, R.id.et_dana_phone, "12345");
        dana.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Invalid DANA phone number\nFormat: 10 to 13 digits, such as 081234567890", text(dana, R.id.tv_dana_error));
        // "6281234567890" has 13 digits, so it passes the length rule and fails only the 08
        // prefix.
        type(dana, R.id.et_dana_phone, "6281234567890");
        dana.findViewById(R.id.btn_confirm).performClick();
        assertEquals("The DANA phone number must start with 08.", text(dana, R.id.tv_dana_error));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DANA")).dismiss();

        View ovo = open("OVO");
        type(ovo, R.id.et_ovo_name, "Budi");
        // Ten digits starting with 62 meet the OVO length but not its prefix.
        type(ovo, R.id.et_ovo_number, "6281234567");
        ovo.findViewById(R.id.btn_submit).performClick();
        assertEquals("The OVO number must start with 08.", text(ovo, R.id.tv_ovo_number_error));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("WithdrawCheckDialog"));
    }

    @Test
    public void refusedObtainShowsServerMessageAndEnablesButton() {
        // The first PIX withdrawal takes the whole $5, which leaves the second one below the PIX
        // minimum of $1.0.
        View first = open("PIX");
        type(first, R.id.et_key, "ana@example.com");
        type(first, R.id.et_name, "Ana Silva");
        type(first, R.id.et_cpf, "52998224725");
        View done = submitAndConfirm(first, R.id.btn_submit);
        // btn_confirm in the success state closes the dialog; the wait keeps the next open from
        // finding the old fragment.
        done.findViewById(R.id.btn_confirm).performClick();
        Host.waitUntil("the check dialog to close", () ->
                activity.getSupportFragmentManager().findFragmentByTag("WithdrawCheckDialog") == null);

        View again = open("PIX");
        // The reopened form still holds the name from the first submit, so the second submit needs
        // no typing.
        assertEquals("Ana Silva", text(again, R.id.et_name));
        again.findViewById(R.id.btn_submit).performClick();
        View check = shown("WithdrawCheckDialog");
        check.findViewById(R.id.btn_confirm).performClick();
        // The check dialog is captured here because the server's message is shown in a child
        // fragment of it.
        Fragment checkDialog = activity.getSupportFragmentManager().findFragmentByTag("WithdrawCheckDialog");
        Host.waitUntil("the server's message", () -> {
            Fragment common = checkDialog.getChildFragmentManager().findFragmentByTag("CommonDialog");
            return common != null && common.getView() != null;
        });
        View common = checkDialog.getChildFragmentManager().findFragmentByTag("CommonDialog").getView();
        assertEquals("Balance $0.0 is below the PIX minimum of $1.0.", text(common, R.id.tv_content));
        // After the refusal the confirm button is enabled again, so the user can retry.
        assertTrue(check.findViewById(R.id.btn_confirm).isEnabled());
        // The refused request adds no second order.
        assertEquals(1, server.orders(uId).size());
    }

    /** Confirms in the check dialog and closes it before the server's answer can arrive. */
    private void confirmAndClose() {
        View check = shown("WithdrawCheckDialog");
        check.findViewById(R.id.btn_confirm).performClick();
        // Close is clicked before the looper runs, so the server's answer to the confirm arrives
        // after the dialog is gone; executePendingTransactions removes the fragment at once.
        check.findViewById(R.id.btn_close).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void answersAfterTheCheckDialogClosedAreTakenQuietly() {
        open("DANA");
        type(shown("DANA"), R.id.et_dana_phone, "081234567890");
        shown("DANA").findViewById(R.id.btn_confirm).performClick();
        confirmAndClose();
        // Waits for the order on the server, then settles so that its answer lands on the closed
        // dialog.
        Host.waitUntil("the order", () -> server.orders(uId).size() == 1);
        Host.settle();

        // Confirm is clicked without typing, since the reopened form keeps the earlier number; the
        // balance is now $0, so the server refuses it.
        open("DANA").findViewById(R.id.btn_confirm).performClick();
        confirmAndClose();
        // With the check dialog closed, the refusal reaches the user as a toast rather than as a
        // CommonDialog.
        Host.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Balance $0.0 is below the DANA minimum of $3.0.", ShadowToast.getTextOfLatestToast());
    }

    /** Focuses the form's field and says whether the field then lies wholly in its scroll view. */
    private boolean fieldShownOnFocus(View form, int field) {
        ScrollView scroll = form.findViewById(R.id.scroll_content);
        View input = form.findViewById(field);
        input.requestFocus();
        // Advancing the looper clock a second lets the scroll that the focus starts run to its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No frame is drawn here, so the finished smooth scroll is applied by hand.
        scroll.computeScroll();
        // The field counts as shown when it lies wholly within the scroll window: with scrollY 100
        // and height 200, its top must be at least 100 and its bottom at most 300.
        return input.getTop() >= scroll.getScrollY() && input.getBottom() <= scroll.getScrollY() + scroll.getHeight();
    }

    /** A short screen stands in for a window that the keyboard has resized. */
    @Test
    @Config(qualifiers = "w360dp-h200dp")
    public void focusedAccountFieldScrollsIntoView() {
        // The 200dp height leaves the form taller than the window, so the field is reachable only
        // by scrolling.
        assertTrue(fieldShownOnFocus(open("PAYPAL"), R.id.et_paypal_account));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PAYPAL")).dismiss();
        assertTrue(fieldShownOnFocus(open("DANA"), R.id.et_dana_phone));
    }

    @Test
    public void faqShowsTheEightQuestions() {
        activity.findViewById(R.id.btn_faq).performClick();
        // The FAQ arrives as one text holding every question and answer, in order.
        String faq = text(shown("FaqDialog"), R.id.et_faq);
        assertTrue(faq.startsWith(activity.getString(R.string.faq_question_1)));
        assertTrue(faq.contains(activity.getString(R.string.faq_question_8)));
        assertTrue(faq.endsWith(activity.getString(R.string.faq_answer_8)));
    }
}
