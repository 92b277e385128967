/*
 * Confirms a withdrawal request that an earlier dialog has already stored. It shows the cached
 * balance, today's date and the account, name and cf values of WithdrawCache.selectedRequest.
 * Pressing the button sends that request through ApiClient.obtain and disables the button until an
 * answer arrives. Both callbacks post their UI work to the main handler. On failure the button is
 * re-enabled and the message appears in a child CommonDialog, or in a Toast if that cannot be
 * shown. On success the pending group is swapped for the success group and the button is rebound
 * to close the dialog. bindViews dereferences WithdrawCache.userInfo and selectedRequest without
 * checks, so both must be set before the view is created.
 */
package app.withdraw;

import app.callback.ObtainCallback;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;

import com.prilelio.pack.games.R;
import com.prilelio.pack.games.ui.a.WithdrawAct;
import com.prilelio.pack.games.ui.v.TouchDownTextView;
import com.prilelio.pack.games.utils.http.ApiClient;
import com.prilelio.pack.games.utils.http.resp.KingsObtainResp;
import com.prilelio.pack.games.utils.http.WithdrawCache;

import evveria.PaymentConfig;
import evveria.FormatUtils;
import evveria.EventTracker;
import evveria.MainHandler;

import json.JsonCodec;

public class WithdrawCheckDialog extends DialogFragment {

    /**
     * Held as a field because the obtain callbacks re-enable it later, and showSuccess replaces
     * its click listener.
     */
    private TouchDownTextView tvObtain;
    /**
     * The two groups are the alternate states of the layout. showSuccess hides the pending group
     * and reveals the success group.
     */
    private Group pendingGroup;
    private Group successGroup;

    /**
     * 点击了领取按钮
     */
    private void onObtainClicked(View view) {
        obtainCash();
    }

    /**
     * 初始化所有控件和事件
     */
    private void bindViews(View view) {
        // 关闭按钮
        view.findViewById(R.id.btn_close).setOnClickListener(this::onCancelClicked);
        tvObtain = view.findViewById(R.id.btn_confirm);

        pendingGroup = view.findViewById(R.id.group_pending);
        successGroup = view.findViewById(R.id.group_success);
        AppCompatTextView tvBalance = view.findViewById(R.id.tv_amount);
        LinearLayoutCompat llDate = view.findViewById(R.id.ll_date);
        LinearLayoutCompat llName = view.findViewById(R.id.ll_name);
        LinearLayoutCompat llAccount = view.findViewById(R.id.ll_account);
        LinearLayoutCompat llCf = view.findViewById(R.id.ll_cf);
        TextView tvDate = view.findViewById(R.id.tv_date);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvAccount = view.findViewById(R.id.tv_account);
        TextView tvCf = view.findViewById(R.id.tv_cf);
        String obtainAmountStr;
        // The label is the getSy prefix directly followed by the formatted geteB amount. The
        // string concatenates to empty only when both parts are empty strings, so the else branch
        // rarely applies.
        obtainAmountStr = WithdrawCache.userInfo.getSy() + FormatUtils.formatCurrency(WithdrawCache.userInfo.geteB());
        if (!TextUtils.isEmpty(obtainAmountStr)) {
            tvBalance.setText(obtainAmountStr);
        } else {
            tvBalance.setVisibility(View.GONE);
        }
        String date = FormatUtils.getCurrentDate();
        if (!TextUtils.isEmpty(date)) {
            tvDate.setText(date);
        } else {
            llDate.setVisibility(View.GONE);
        }
        String account = "";
        // The pp channel id decides which field holds the account. PIX and PAG_BANK show getAE,
        // and every other channel shows getAc, which is where the DANA and PayPal dialogs store
        // the typed text.
        int channelId = WithdrawCache.selectedRequest.getPp();
        if (PaymentConfig.PaymentChannel.PIX.getId() != channelId && PaymentConfig.PaymentChannel.PAG_BANK.getId() != channelId) {
            account = WithdrawCache.selectedRequest.getAc();
        } else {
            account = WithdrawCache.selectedRequest.getAE();
        }
        if (!TextUtils.isEmpty(account)) {
            tvAccount.setText(account);
        } else {
            llAccount.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty is true for both null and "", so a name or cf that is missing from the
        // request hides its whole row instead of showing an empty label.
        String name = WithdrawCache.selectedRequest.getAN();
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        } else {
            llName.setVisibility(View.GONE);
        }
        String cf = WithdrawCache.selectedRequest.getCF();
        if (!TextUtils.isEmpty(cf)) {
            tvCf.setText(cf);
        } else {
            llCf.setVisibility(View.GONE);
        }
        // The obtain listener is attached only after every view has been looked up, so a tap
        // cannot reach obtainCash before the fields are set.
        tvObtain.setOnClickListener(this::onObtainClicked);
    }

    /**
     * 关闭按钮点击事件，关闭弹窗
     */
    private void onCancelClicked(View view) {
        dismissAllowingStateLoss();
    }

    private void obtainCash() {
        // The full request, serialized with Gson, is logged before it is sent.
        EventTracker.trackEvent("obtain --------------> " + JsonCodec.getGson().toJson(WithdrawCache.selectedRequest));
        // Disabling the button keeps repeated taps from sending duplicate obtain requests. Both
        // the error path and showSuccess enable it again.
        tvObtain.setEnabled(false);
        tvObtain.setClickable(false);
        ApiClient.getInstance().obtain(WithdrawCache.selectedRequest, new ObtainCallback() {
            @Override
            public void onSuccess(KingsObtainResp resp) {
                postShowSuccess();
            }

            // Runs on the main looper because onError reaches it only through MainHandler.
            void showError(String error) {
                tvObtain.setEnabled(true);
                tvObtain.setClickable(true);
                try {
                    // The child fragment manager ties the message dialog to this dialog. If show
                    // throws, for example after state has been saved, the same text falls back to
                    // a short Toast.
                    CommonDialog.newInstance(error).show(getChildFragmentManager(), "CommonDialog");
                } catch (Exception e) {
                    Toast.makeText(tvObtain.getContext(), error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                // Posting to the main handler moves the view updates onto the main thread,
                // whatever thread delivers the callback.
                MainHandler.getMainHandler().post(() -> showError(error));
            }
        });
    }


    /**
     * 领取成功后点击按钮，关闭弹窗
     */
    private void onDoneClicked(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Same pattern as onError: the success UI work is posted to the main thread.
     */
    private void postShowSuccess() {
        MainHandler.getMainHandler().post(this::showSuccess);
    }

    private void showSuccess() {
        tvObtain.setEnabled(true);
        tvObtain.setClickable(true);
        // INVISIBLE instead of GONE keeps the space of the pending views reserved, so the layout
        // does not shift when the success views appear.
        pendingGroup.setVisibility(View.INVISIBLE);
        successGroup.setVisibility(View.VISIBLE);
        // Only a WithdrawAct host is notified, and none once the dialog was closed. Other hosts
        // just see the dialog switch.
        if (getActivity() instanceof WithdrawAct) {
            ((WithdrawAct) getActivity()).obtainSuccess();
        }
        // After a success the same button closes the dialog instead of sending the request again.
        tvObtain.setOnClickListener(this::onDoneClicked);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BaseDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setAttributes(params);
        }

        View view = inflater.inflate(R.layout.dialog_withdraw_check, container);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This guard matches the one in CommonDialog: no window setup runs when the activity is
        // finishing or destroyed.
        if (requireActivity().isFinishing() || requireActivity().isDestroyed()) {
            dismissAllowingStateLoss();
            return;
        }
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setCanceledOnTouchOutside(true);
        }
    }
}
