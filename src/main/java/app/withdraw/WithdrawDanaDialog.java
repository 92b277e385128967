/*
 * Collects a DANA phone number and hands it to the confirmation step. bindViews binds the field
 * and error label, registers scroll-on-focus and pre-fills the number from WithdrawCache.getDana.
 * On submit the text is trimmed, stripped of line breaks and validated. A valid number goes into a
 * new KingsObtainReq with the DANA channel id and the optional channelId argument, and is stored
 * with WithdrawCache.setDana. WithdrawCheckDialog then opens on the activity's fragment manager
 * and this dialog closes. A failed check leaves the dialog open with tvError visible.
 */
package app.withdraw;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.prilelio.pack.games.R;
import com.prilelio.pack.games.utils.http.ApiClient;
import com.prilelio.pack.games.utils.http.req.KingsObtainReq;
import com.prilelio.pack.games.utils.http.WithdrawCache;

import evveria.PaymentConfig;
import evveria.FormatUtils;
import evveria.EventTracker;

import java.util.Objects;

public class WithdrawDanaDialog extends DialogFragment {

    /**
     * etPhone and tvError are set in bindViews. Every later step reads them, so they must be bound
     * before bindScrollFocus or prefillAccount runs.
     */
    private AppCompatEditText etPhone;
    private AppCompatTextView tvError;

    /**
     * If the listener cannot be set, the error is only logged. The field still works, but without
     * the automatic scroll.
     */
    private void bindScrollFocus(ScrollView scrollView) {
        try {
            etPhone.setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(scrollView, view, hasFocus));
        } catch (Exception e) {
            EventTracker.trackEvent("WithdrawDanaDialog setScrollView error: " + e.getMessage());
        }
    }

    /**
     * Checks run in order: empty, then FormatUtils.isValidPhone, then the "08" prefix. The prefix
     * message therefore only appears for input that passed the format check. On failure only the
     * text of tvError is set, and the caller makes it visible.
     */
    private Boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            tvError.setText(requireContext().getResources().getString(R.string.withdraw_empty_prefix) + requireContext().getResources().getString(R.string.dana_account_label));
            return false;
        } else if (!FormatUtils.isValidPhone(phone)) {
            // The message is joined from four string resources: the invalid prefix and the account
            // label, a line break, then the format prefix and the expected-format hint.
            tvError.setText(requireContext().getResources().getString(R.string.withdraw_invalid_prefix) + requireContext().getResources().getString(R.string.dana_account_label) + "\n" + requireContext().getResources().getString(R.string.withdraw_format_prefix) + requireContext().getResources().getString(R.string.dana_account_format));
            return false;
        } else if (!phone.startsWith("08")) {
            tvError.setText(requireContext().getResources().getString(R.string.dana_phone_prefix_error));
            return false;
        }
        // A passing check also hides an error left visible by an earlier failed submit.
        tvError.setVisibility(View.GONE);
        return true;
    }

    /**
     * 处理输入框焦点变化事件
     *
     * @param scrollView 滚动容器
     * @param view       当前聚焦的视图
     * @param hasFocus   是否获得焦点
     */
    private void onFocusChanged(ScrollView scrollView, View view, boolean hasFocus) {
        // Only gaining focus triggers a scroll. Losing focus does nothing.
        if (hasFocus) {
            // Posting defers the scroll until work already queued on the view has run, so
            // getBottom and getHeight are read after that work.
            scrollView.post(() -> scrollToInput(scrollView));
        }
    }

    /**
     * 点击了下一步按钮
     */
    private void onNextClicked(View view) {
        submitWithdraw();
    }

    /**
     * 初始化所有控件和事件
     */
    private void bindViews(View view) {
        // 关闭按钮
        view.findViewById(R.id.btn_close).setOnClickListener(this::onCancelClicked);

        // 下一步按钮
        view.findViewById(R.id.btn_confirm).setOnClickListener(this::onNextClicked);

        etPhone = view.findViewById(R.id.et_dana_phone);

        tvError = view.findViewById(R.id.tv_dana_error);

        // 弹窗内的滚动布局
        ScrollView scrollContent = view.findViewById(R.id.scroll_content);

        bindScrollFocus(scrollContent);

        prefillAccount();
    }


    /**
     * 关闭按钮点击事件，关闭弹窗
     */
    private void onCancelClicked(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * The id is read back in submitWithdraw with a default of -1, and cId is set only when it is
     * above -1. A negative id therefore leaves cId unset.
     */
    public static WithdrawDanaDialog newInstance(int channelId) {
        Bundle args = new Bundle();
        args.putInt("channelId", channelId);

        WithdrawDanaDialog fragment = new WithdrawDanaDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 滚动视图到输入框位置
     *
     * @param scrollView 滚动容器
     */
    private void scrollToInput(ScrollView scrollView) {
        // Worked example: if the field's bottom is at 900 px in a 600 px tall scroll view, the
        // target is 300. That puts the field's bottom edge at the bottom of the visible area.
        int bottom = etPhone.getBottom();
        scrollView.smoothScrollTo(0, bottom - scrollView.getHeight());
    }

    private void prefillAccount() {
        KingsObtainReq kingsObtainReq = WithdrawCache.getDana();
        // getDana is dereferenced directly, so it must return a request object. Only a non-empty
        // cached account replaces the field text.
        if (!TextUtils.isEmpty(kingsObtainReq.getAc())) {
            etPhone.setText(kingsObtainReq.getAc());
        }
    }

    private void submitWithdraw() {
        // requireNonNull throws if the editable is null. trim removes surrounding whitespace,
        // including line breaks at the ends.
        String phone = Objects.requireNonNull(etPhone.getText()).toString().trim();

        // Every submit tap is reported, before the text is cleaned or validated, without the text.
        ApiClient.getInstance().sendHappenEvent(PaymentConfig.PaymentMethod.DANA.getLabel(), "", "WITHDRAW");

        try {
            // This also removes CR and LF inside the text, which trim leaves in place: a pasted
            // "0812\n3456" becomes "08123456".
            phone = phone.replaceAll("[\\r\\n]", "");
        } catch (Exception e) {
            EventTracker.trackEvent("WithdrawDanaDialog checkNext error:" + e.getMessage());
        }
        if (!validatePhone(phone)) {
            // validatePhone only sets the error text on failure, so the label is made visible
            // here.
            tvError.setVisibility(View.VISIBLE);
            return;
        }
        // A new request is built on each submit, so only ac, pp and, when present, cId are set on
        // what gets cached.
        KingsObtainReq kingsObtainReq = new KingsObtainReq();
        kingsObtainReq.setAc(phone);
        try {
            if (getArguments() != null) {
                int channelId = getArguments().getInt("channelId", -1);
                if (channelId > -1) {
                    kingsObtainReq.setcId(channelId);
                }
            }
        } catch (Exception e) {
            EventTracker.trackEvent("DANA channelId error: " + e.getMessage());
        }
        // WithdrawCheckDialog reads pp to choose whether to display getAc or getAE as the account.
        kingsObtainReq.setPp(PaymentConfig.PaymentChannel.DANA.getId());
        WithdrawCache.setDana(kingsObtainReq);

        // The check dialog is attached to the activity's fragment manager rather than this
        // fragment's child manager, so dismissing this dialog on the next line does not remove it.
        new WithdrawCheckDialog().show(requireActivity().getSupportFragmentManager(), "WithdrawCheckDialog");
        dismissAllowingStateLoss();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BaseDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup failures are only logged, and the layout is still inflated and bound.
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.gravity = Gravity.CENTER;
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setAttributes(params);
                // Resize mode shrinks the window when the keyboard opens, which is what gives the
                // focus scroll room to move the field into view.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } catch (Exception e) {
            EventTracker.trackEvent("WithdrawDanaDialog onCreateView error: " + e.getMessage());
        }

        View view = inflater.inflate(R.layout.dialog_withdraw_dana, container);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same finishing-or-destroyed guard as the other dialogs in this package.
        if (requireActivity().isFinishing() || requireActivity().isDestroyed()) {
            dismissAllowingStateLoss();
            return;
        }
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setCanceledOnTouchOutside(true); // 点击外部关闭
        }
    }
}
