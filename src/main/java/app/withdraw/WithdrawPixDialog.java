/*
 * Collects a PIX withdrawal account key, a name and a CPF, checks them, and passes them on as a
 * KingsObtainReq. A popup menu selects the key type, which updates the key's label and hint,
 * clears the key field and records the type in selectedType. On submit, each field is trimmed and
 * stripped of line breaks. The key is then checked against the rules of its type, followed by the
 * name and the CPF, and checking stops at the first field that fails, whose error view is shown.
 * On success the request is stored in WithdrawCache, WithdrawCheckDialog is shown and this dialog
 * closes. When the view is built, the cached request refills the fields, so a reopened dialog
 * shows the earlier input.
 */
package app.withdraw;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.prilelio.pack.games.R;
import com.prilelio.pack.games.utils.http.ApiClient;
import com.prilelio.pack.games.utils.http.req.KingsObtainReq;
import com.prilelio.pack.games.utils.http.WithdrawCache;

import evveria.FormatUtils;
import evveria.ContactUtils;
import evveria.EventTracker;
import evveria.PaymentConfig;

import java.util.Objects;

public class WithdrawPixDialog extends DialogFragment {

    /**
     * Each validator hides its error view on success and submitWithdraw shows it on failure;
     * hintView and titleView both show the label of the current key type.
     */
    private AppCompatTextView hintView, keyErrorText, nameErrorText, cpfErrorText, titleView;
    private AppCompatEditText keyInput, nameInput, cpfInput;
    /**
     * Holds the label of one AccountKeyType, EMAIL at first. The four select methods and
     * restoreFields change it, and both validateKey and the request read it.
     */
    String selectedType = PaymentConfig.AccountKeyType.EMAIL.getLabel();


    private void scrollToKeyInput(ScrollView scrollView) {
        // getBottom is measured in the input's parent coordinates and is used directly as the
        // vertical scroll offset.
        scrollView.smoothScrollTo(0, keyInput.getBottom());
    }

    /**
     * Like the other select methods: closes the popup, relabels the key field and clears it, so a
     * value typed for the previous type is never checked against the new type's rules.
     */
    private void selectPhoneType(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        setPhoneHints();
        keyInput.setText("");
        selectedType = PaymentConfig.AccountKeyType.PHONE.getLabel();
    }

    private void setPhoneHints() {
        String label = requireContext().getResources().getString(R.string.label_phone);
        hintView.setText(label);
        titleView.setText(label);
        keyInput.setHint(R.string.hint_phone);
    }


    /**
     * On failure this only sets the message, and the caller makes it visible. A non-numeric value
     * and a numeric value that ContactUtils rejects get the same message. "XXX" in the format
     * string is replaced by the entered value.
     */
    private Boolean validateCpf(String val) {
        if (TextUtils.isEmpty(val)) {
            // The message is the "please enter" text followed by the field label, with no
            // separator added in code.
            String req = requireContext().getResources().getString(R.string.please_enter);
            String cpf = requireContext().getResources().getString(R.string.label_cpf);
            cpfErrorText.setText(req + cpf);
            return false;
        }
        // A value such as "12ab" fails here and gets the same message as a numeric value that
        // ContactUtils rejects.
        if (FormatUtils.isNumeric(val)) {
            if (!ContactUtils.isValidContact(val)) {
                String errorcpf = requireContext().getResources().getString(R.string.cpf_invalid_format);
                String cpfHint = requireContext().getResources().getString(R.string.hint_cpf);
                String res = requireContext().getResources().getString(R.string.format_prefix);
                // Every occurrence of XXX is replaced, so the entered value appears in the
                // message.
                errorcpf = errorcpf.replace("XXX",val);
                cpfErrorText.setText(errorcpf + "\n" + res + cpfHint);
                return false;
            } else {
                // Error text hidden only on success.
                cpfErrorText.setVisibility(View.GONE);
                return true;
            }
        } else {
            String errorcpf = requireContext().getResources().getString(R.string.cpf_invalid_format);
            String cpfHint = requireContext().getResources().getString(R.string.hint_cpf);
            String res = requireContext().getResources().getString(R.string.format_prefix);
            errorcpf = errorcpf.replace("XXX",val);
            cpfErrorText.setText(errorcpf + "\n" + res + cpfHint);
            return false;

        }
    }


    private void selectCpfType(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        setCpfHints();
        keyInput.setText("");
        selectedType = PaymentConfig.AccountKeyType.CPF.getLabel();
    }

    /**
     * Only emptiness is checked; the caller has already trimmed the value, so a name made only of
     * spaces arrives empty and is rejected.
     */
    private Boolean validateName(String val) {
        if (TextUtils.isEmpty(val)) {
            String req = requireContext().getResources().getString(R.string.please_enter);
            String name = requireContext().getResources().getString(R.string.label_name);
            nameErrorText.setText(req + name);
            return false;
        } else {
            nameErrorText.setVisibility(View.GONE);
            return true;
        }
    }


    /**
     * Only the rules for the type in selectedType apply. EMAIL needs FormatUtils.isValidEmail, CPF must be
     * numeric and pass ContactUtils, PHONE must be numeric, and EVB only needs to be
     * non-empty. The error text is hidden only on success, and the caller shows it on failure.
     */
    private Boolean validateKey(String val) {

        if (PaymentConfig.AccountKeyType.EMAIL.getLabel().equalsIgnoreCase(selectedType)) {
            if (TextUtils.isEmpty(val)) {
                String req = requireContext().getResources().getString(R.string.please_enter);
                String email = requireContext().getResources().getString(R.string.label_email);
                keyErrorText.setText(req + email);
                return false;
            } else if (!FormatUtils.isValidEmail(val)) {
                String errorEmail = requireContext().getResources().getString(R.string.invalid_prefix);
                String email = requireContext().getResources().getString(R.string.label_email);
                String res = requireContext().getResources().getString(R.string.format_prefix);
                String emailHint = requireContext().getResources().getString(R.string.hint_email);
                keyErrorText.setText(errorEmail + email + "\n" + res + emailHint);
                return false;
            }
        }

        if (PaymentConfig.AccountKeyType.CPF.getLabel().equalsIgnoreCase(selectedType)) {
            if (TextUtils.isEmpty(val)) {
                String req = requireContext().getResources().getString(R.string.please_enter);
                String cpf = requireContext().getResources().getString(R.string.label_cpf);
                keyErrorText.setText(req + cpf);
                return false;
            } else if (!FormatUtils.isNumeric(val) || !ContactUtils.isValidContact(val)) {
                String errorCpf = requireContext().getResources().getString(R.string.cpf_invalid_format);
                String cpfHint = requireContext().getResources().getString(R.string.hint_cpf);
                String res = requireContext().getResources().getString(R.string.format_prefix);
                errorCpf = errorCpf.replace("XXX",val);
                keyErrorText.setText(errorCpf + "\n" + res + cpfHint);
                return false;
            }
        }

        if (PaymentConfig.AccountKeyType.PHONE.getLabel().equalsIgnoreCase(selectedType)) {
            if (TextUtils.isEmpty(val)) {
                String req = requireContext().getResources().getString(R.string.please_enter);
                String pNumber = requireContext().getResources().getString(R.string.label_phone);
                keyErrorText.setText(req + pNumber);
                return false;
            } else if (!FormatUtils.isNumeric(val)) {
                String phoneError = requireContext().getResources().getString(R.string.invalid_prefix);
                String pNumber = requireContext().getResources().getString(R.string.label_phone);
                String res = requireContext().getResources().getString(R.string.format_prefix);
                String phoneHint = requireContext().getResources().getString(R.string.hint_phone);
                keyErrorText.setText(phoneError + pNumber + "\n" + res + phoneHint);
                return false;
            }
        }

        if (PaymentConfig.AccountKeyType.EVB.getLabel().equalsIgnoreCase(selectedType)) {
            if (TextUtils.isEmpty(val)) {
                String req = requireContext().getResources().getString(R.string.please_enter);
                String key = requireContext().getResources().getString(R.string.label_evb);
                keyErrorText.setText(req + key);
                return false;
            }
        }

        // A selectedType matching none of the four labels, such as an unknown value restored from
        // the cache, reaches here and passes with any key, including an empty one.
        keyErrorText.setVisibility(View.GONE);
        return true;

    }


    private void submitWithdraw() {
        // requireNonNull throws if an input returns null text; trim removes only leading and
        // trailing whitespace.
        String key = Objects.requireNonNull(keyInput.getText())
                .toString()
                .trim();
        String n = Objects.requireNonNull(nameInput.getText())
                .toString()
                .trim();
        String cf = Objects.requireNonNull(cpfInput.getText())
                .toString()
                .trim();
        // The event is sent before validation, so failed attempts are reported as well, with the
        // current key type.
        ApiClient.getInstance().sendHappenEvent(PaymentConfig.PaymentMethod.PIX.getLabel(),
                "type=" + selectedType, "WITHDRAW");

        try {
            // Removes CR and LF characters inside the values that trim leaves. If this throws, the
            // error is logged and the unstripped values go on to validation.
            key = key.replaceAll("[\\r\\n]", "");
            n = n.replaceAll("[\\r\\n]", "");
            cf = cf.replaceAll("[\\r\\n]", "");
        } catch (Exception e) {
            EventTracker.trackEvent("WithdrawPixDialog checkNext error:"+e.getMessage());
        }

        // Checks run in the order key, name, CPF; the first failure shows only its own error, and
        // the fields after it are not checked.
        if (!validateKey(key)) {
            keyErrorText.setVisibility(View.VISIBLE);
            return;
        }


        if (!validateName(n)) {
            nameErrorText.setVisibility(View.VISIBLE);
            return;
        }

        if (!validateCpf(cf)) {
            cpfErrorText.setVisibility(View.VISIBLE);
            return;
        }

        // The request is built only after all three checks pass, and it carries the selected type
        // along with the three values.
        KingsObtainReq req = new KingsObtainReq();
        req.setAE(key);
        req.setpB(selectedType);
        req.setAN(n);
        req.setCF(cf);
        try {
            if (getArguments() != null) {
                // A missing argument gives -1, and only non-negative ids are set on the request.
                int channelId = getArguments().getInt("channelId", -1);
                if (channelId > -1) req.setcId(channelId);
            }
        } catch (Exception ex) {
            EventTracker.trackEvent("PIX channelId error: " + ex.getMessage());
        }
        req.setPp(PaymentConfig.PaymentChannel.PIX.getId());
        // Caching lets restoreFields refill this form the next time it opens.
        WithdrawCache.setPix(req);

        // The next dialog goes on the activity's fragment manager rather than this fragment's
        // child manager, so dismissing this dialog does not remove it.
        new WithdrawCheckDialog().show(
                requireActivity().getSupportFragmentManager(), "WithdrawCheckDialog");
        dismissAllowingStateLoss();
    }

    private void setEmailHints() {
        String label = requireContext().getResources().getString(R.string.label_email);
        hintView.setText(label);
        titleView.setText(label);
        keyInput.setHint(R.string.hint_email);
    }

    private void scrollToNameOnFocus(ScrollView scrollView, View ignoredV, boolean hasFocus) {
        // post queues the scroll, so it runs after the current focus-change callback has returned.
        if (hasFocus) scrollView.post(() -> scrollToName(scrollView));
    }


    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }


    private void selectEmailType(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        setEmailHints();
        keyInput.setText("");
        selectedType = PaymentConfig.AccountKeyType.EMAIL.getLabel();
    }


    /**
     * Builds a new focusable popup on each tap; each item's handler closes it, and the transparent
     * background together with outside touches lets a tap elsewhere close it.
     */
    private void showTypeMenu(View anchor) {
        View popupView = LayoutInflater.from(anchor.getContext())
                .inflate(R.layout.popup_key_type, null);

        PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        View emailItem = popupView.findViewById(R.id.item_email);
        emailItem.setOnClickListener(v -> selectEmailType(popupWindow, v));

        View cpfItem = popupView.findViewById(R.id.item_cpf);
        cpfItem.setOnClickListener(v -> selectCpfType(popupWindow, v));

        View phoneItem = popupView.findViewById(R.id.item_phone);
        phoneItem.setOnClickListener(v -> selectPhoneType(popupWindow, v));

        View evbItem = popupView.findViewById(R.id.item_evb);
        evbItem.setOnClickListener(v -> selectEvbType(popupWindow, v));

        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        // The menu appears below the type button.
        popupWindow.showAsDropDown(anchor);
    }


    private void selectEvbType(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        setEvbHints();
        keyInput.setText("");
        selectedType = PaymentConfig.AccountKeyType.EVB.getLabel();
    }


    /**
     * channelId goes into the arguments, which survive fragment recreation; submitWithdraw reads
     * it back from there.
     */
    public static WithdrawPixDialog newInstance(int channelId) {
        Bundle args = new Bundle();
        args.putInt("channelId", channelId);
        WithdrawPixDialog fragment = new WithdrawPixDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void scrollToCpfOnFocus(ScrollView scrollView, View ignoredV, boolean hasFocus) {
        if (hasFocus) scrollView.post(() -> scrollToCpf(scrollView));
    }

    private void scrollToKeyOnFocus(ScrollView scrollView, View ignoredV, boolean hasFocus) {
        if (hasFocus) scrollView.post(() -> scrollToKeyInput(scrollView));
    }


    private void setEvbHints() {
        String label = requireContext().getResources().getString(R.string.label_evb);
        hintView.setText(label);
        titleView.setText(label);
        keyInput.setHint(R.string.hint_evb);
    }


    private void setCpfHints() {
        String label = requireContext().getResources().getString(R.string.label_cpf);
        hintView.setText(label);
        titleView.setText(label);
        keyInput.setHint(R.string.hint_cpf);
    }


    private void scrollToCpf(ScrollView scrollView) {
        scrollView.smoothScrollTo(0, cpfInput.getBottom());
    }

    private void scrollToName(ScrollView scrollView) {
        scrollView.smoothScrollTo(0, nameInput.getBottom());
    }

    /**
     * Each input scrolls to itself when it gains focus; a failure while setting the listeners is
     * logged and the form works without the scrolling.
     */
    private void setupScrollOnFocus(ScrollView scrollView) {
        try {
            keyInput.setOnFocusChangeListener((v, hasFocus) -> scrollToKeyOnFocus(scrollView, v, hasFocus));
            nameInput.setOnFocusChangeListener((v, hasFocus) -> scrollToNameOnFocus(scrollView, v, hasFocus));
            cpfInput.setOnFocusChangeListener((v, hasFocus) -> scrollToCpfOnFocus(scrollView, v, hasFocus));
        } catch (Exception e) {
            EventTracker.trackEvent("WithdrawPixDialog setScrollView error: " + e.getMessage());
        }
    }

    private void onSubmitClick(View view) {
        submitWithdraw();
    }


    /**
     * The click listeners only fire after this method returns, so the fields they use are assigned
     * by then; restoreFields runs last because it writes into those views.
     */
    private void bindViews(View view) {
        view.findViewById(R.id.btn_close).setOnClickListener(v -> onCloseClick(v));
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> onSubmitClick(v));
        view.findViewById(R.id.btn_key_type).setOnClickListener(v -> showTypeMenu(v));

        hintView = view.findViewById(R.id.tv_key_hint);
        titleView =  view.findViewById(R.id.tv_key_title);
        keyInput = view.findViewById(R.id.et_key);
        keyErrorText = view.findViewById(R.id.tv_key_error);
        nameInput = view.findViewById(R.id.et_name);
        nameErrorText = view.findViewById(R.id.tv_name_error);
        cpfInput = view.findViewById(R.id.et_cpf);
        cpfErrorText = view.findViewById(R.id.tv_cpf_error);

        setupScrollOnFocus(view.findViewById(R.id.scroll_view));

        restoreFields();
    }

    private void restoreFields() {
        // Only non-empty cached values replace the defaults from the layout.
        KingsObtainReq req = WithdrawCache.getPix();
        if (!TextUtils.isEmpty(req.getAE())) keyInput.setText(req.getAE());
        if (!TextUtils.isEmpty(req.getpB())) {
            // When the cached type is empty, selectedType stays EMAIL but setEmailHints is not
            // called, so the layout's own labels remain; a type matching none of the four labels
            // is kept without changing any label.
            selectedType = req.getpB();
            if (PaymentConfig.AccountKeyType.EMAIL.getLabel().equalsIgnoreCase(selectedType)) {
                setEmailHints();
            }
            if (PaymentConfig.AccountKeyType.CPF.getLabel().equalsIgnoreCase(selectedType)) {
                setCpfHints();
            }
            if (PaymentConfig.AccountKeyType.PHONE.getLabel().equalsIgnoreCase(selectedType)) {
                setPhoneHints();
            }
            if (PaymentConfig.AccountKeyType.EVB.getLabel().equalsIgnoreCase(selectedType)) {
                setEvbHints();
            }
        }
        if (!TextUtils.isEmpty(req.getAN())) nameInput.setText(req.getAN());
        if (!TextUtils.isEmpty(req.getCF())) cpfInput.setText(req.getCF());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
                wlp.gravity = android.view.Gravity.CENTER;
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setAttributes(wlp);
                // ADJUST_RESIZE shrinks the window when the soft keyboard opens, which gives the
                // ScrollView room to bring the focused field into view.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            }
        }catch (Exception e){
            // A failure in the window setup is only logged, and the form is still inflated and
            // bound.
            EventTracker.trackEvent("WithdrawPixDialog onCreateView error: "+e.getMessage());
        }
        View view = inflater.inflate(R.layout.dialog_withdraw_pix, container);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same guard as above: while the activity is alive the window fills the screen and outside
        // touches cancel the dialog; otherwise the dialog dismisses without a state check.
        if (!requireActivity().isFinishing() && !requireActivity().isDestroyed()) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            dialog.setCanceledOnTouchOutside(true);
        } }else {
            dismissAllowingStateLoss();
        }
    }
}
