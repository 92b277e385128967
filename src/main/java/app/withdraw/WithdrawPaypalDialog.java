/*
 * Handles the PayPal input step, mirroring the DANA dialog except for the validation rule and the
 * cache slot. Focusing the field posts a scroll that brings its bottom edge into view, helped by
 * the resize input mode set in onCreateView. On submit the text is trimmed, stripped of line
 * breaks and checked with FormatUtils.isValidEmail. A valid address is written into a new
 * KingsObtainReq together with the PAYPAL channel id and, when non-negative, the channelId
 * argument. A failed check keeps the dialog open with the error label shown. etAccount and tvError
 * are set only in bindViews, and every other method relies on them.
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

/**
 * Dialog that collects a PayPal account (an email address), stores it as the PayPal request in
 * WithdrawCache, opens WithdrawCheckDialog and then closes itself.
 */
public class WithdrawPaypalDialog extends DialogFragment {

    /**
     * Bound in bindViews. Focus handling, pre-fill and submit all read it.
     */
    private AppCompatEditText etAccount;
    private AppCompatTextView tvError;


    /**
     * A failure here is only logged. Input keeps working, just without the automatic scroll.
     */
    private void bindScrollFocus(ScrollView scrollView) {
        try {
            etAccount.setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(scrollView, view, hasFocus));
        } catch (Exception e) {
            EventTracker.trackEvent("WithdrawPaypalDialog setScrollView error: " + e.getMessage());
        }
    }


    /**
     * Runs two checks in order: empty, then email format. There is no prefix rule like the DANA
     * one. On failure only tvError's text is set and the caller makes it visible. On success
     * tvError is hidden, which clears an earlier error.
     */
    private Boolean validateAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            tvError.setText(requireContext().getResources().getString(R.string.withdraw_empty_prefix) + requireContext().getResources().getString(R.string.paypal_account_label));
            return false;
        } else if (!FormatUtils.isValidEmail(account)) {
            // The message is built from four string resources: invalid prefix and account label, a
            // line break, then format prefix and format hint.
            tvError.setText(requireContext().getResources().getString(R.string.withdraw_invalid_prefix) + requireContext().getResources().getString(R.string.paypal_account_label) + "\n" + requireContext().getResources().getString(R.string.withdraw_format_prefix) + requireContext().getResources().getString(R.string.paypal_account_format));
            return false;
        } else {
            tvError.setVisibility(View.GONE);
            return true;
        }
    }


    /**
     * 处理输入框焦点变化事件
     *
     * @param scrollView 滚动容器
     * @param view       当前聚焦的视图
     * @param hasFocus   是否获得焦点
     */
    private void onFocusChanged(ScrollView scrollView, View view, boolean hasFocus) {
        // Only gaining focus schedules a scroll. Losing focus is ignored.
        if (hasFocus) {
            // The post delays the scroll until queued work on the view has run, so the positions
            // it reads are current.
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

        etAccount = view.findViewById(R.id.et_paypal_account);

        tvError = view.findViewById(R.id.tv_paypal_error);

        // 弹窗内的滚动布局
        ScrollView scrollContent = view.findViewById(R.id.scroll_content);

        bindScrollFocus(scrollContent);

        // Must run after etAccount is bound, because it writes into the field.
        prefillAccount();
    }


    /**
     * 关闭按钮点击事件，关闭弹窗
     */
    private void onCancelClicked(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * The id is stored in the arguments. submitWithdraw reads it with a -1 default and sets cId
     * only for values above -1.
     */
    public static WithdrawPaypalDialog newInstance(int channelId) {
        Bundle args = new Bundle();
        args.putInt("channelId", channelId);

        WithdrawPaypalDialog fragment = new WithdrawPaypalDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 滚动视图到输入框位置
     *
     * @param scrollView 滚动容器
     */
    private void scrollToInput(ScrollView scrollView) {
        // Worked example: a field bottom of 900 px in a 600 px scroll view gives a target of 300.
        int bottom = etAccount.getBottom();
        // Scrolling until the bottom edge meets the view's bottom brings the whole field into
        // view, not only its top.
        scrollView.smoothScrollTo(0, bottom - scrollView.getHeight());
    }

    private void prefillAccount() {
        // The result of getPaypal is used without a null check. A cached account that is empty or
        // null leaves the field untouched.
        KingsObtainReq kingsObtainReq = WithdrawCache.getPaypal();
        if (!TextUtils.isEmpty(kingsObtainReq.getAc())) {
            etAccount.setText(kingsObtainReq.getAc());
        }
    }

    private void submitWithdraw() {
        // requireNonNull throws if the editable is null. trim drops whitespace only at the two
        // ends.
        String account = Objects.requireNonNull(etAccount.getText()).toString().trim();

        // Every submit tap is reported, before the text is cleaned or validated, without the text.
        ApiClient.getInstance().sendHappenEvent(PaymentConfig.PaymentMethod.PAYPAL.getLabel(), "", "WITHDRAW");

        try {
            account = account.replaceAll("[\\r\\n]", "");
        } catch (Exception e) {
            EventTracker.trackEvent("WithdrawPaypalDialog checkNext error:" + e.getMessage());
        }
        if (!validateAccount(account)) {
            // validateAccount only writes the text, so the label is shown here.
            tvError.setVisibility(View.VISIBLE);
            return;
        }
        // A fresh request means that only ac, pp and an optional cId reach
        // WithdrawCache.setPaypal.
        KingsObtainReq kingsObtainReq = new KingsObtainReq();
        kingsObtainReq.setAc(account);
        try {
            if (getArguments() != null) {
                int channelId = getArguments().getInt("channelId", -1);
                if (channelId > -1) {
                    kingsObtainReq.setcId(channelId);
                }
            }
        } catch (Exception e) {
            EventTracker.trackEvent("PAYPAL channelId error: " + e.getMessage());
        }
        // WithdrawCheckDialog uses pp to decide which account field to display.
        kingsObtainReq.setPp(PaymentConfig.PaymentChannel.PAYPAL.getId());
        WithdrawCache.setPaypal(kingsObtainReq);

        // Attaching the check dialog to the activity's manager keeps it alive after this dialog
        // dismisses itself on the next line.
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
        // A failure in window setup is logged, and inflation and binding still go ahead.
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.gravity = Gravity.CENTER;
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setAttributes(params);
                // Resize mode shrinks the window when the keyboard opens, which the focus scroll
                // relies on.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } catch (Exception e) {
            EventTracker.trackEvent("WithdrawPaypalDialog onCreateView error: " + e.getMessage());
        }

        View view = inflater.inflate(R.layout.dialog_withdraw_paypal, container);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard skips window sizing and closes the dialog when the host activity is finishing
        // or destroyed.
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
