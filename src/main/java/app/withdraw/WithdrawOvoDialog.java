/*
 * Collects an OVO payout name and phone number in a full-screen dialog, validates them, and passes
 * a filled request on to WithdrawCheckDialog. initViews wires the buttons, binds the view fields,
 * hooks keyboard scrolling and prefills the inputs from WithdrawCache. On submit, the text is
 * cleaned and checked name first, then phone. It is then packed into a KingsObtainReq with the
 * channel id from newInstance and saved back to WithdrawCache. The view fields stay null until
 * initViews runs inside onCreateView.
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

import evveria.FormatUtils;
import evveria.EventTracker;
import evveria.PaymentConfig;

public class WithdrawOvoDialog extends DialogFragment {

  /**
   * Each error label is hidden when its check passes, and submitWithdraw makes it visible only
   * after its validator fails.
   */
  private AppCompatEditText nameInput;
  private AppCompatTextView nameErrorText;
  private AppCompatEditText phoneInput;
  private AppCompatTextView phoneErrorText;

  private void scrollToName(ScrollView scrollView) {
    scrollView.smoothScrollTo(0, nameInput.getBottom());
  }

  /**
   * Only gaining focus scrolls. Posting runs the scroll after the current focus callback returns,
   * so getBottom is read on a later pass of the UI thread.
   */
  private void onNameFocus(ScrollView scrollView, View v, boolean hasFocus) {
    if (!hasFocus) return;
    scrollView.post(() -> scrollToName(scrollView));
  }

  private void scrollToPhone(ScrollView scrollView) {
    scrollView.smoothScrollTo(0, phoneInput.getBottom());
  }

  private void onPhoneFocus(ScrollView scrollView, View v, boolean hasFocus) {
    if (!hasFocus) return;
    scrollView.post(() -> scrollToPhone(scrollView));
  }

  /**
   * Both inputs share one ScrollView, and each listener scrolls to its own input's bottom edge. A
   * failure here is only tracked, so the dialog still works without auto-scroll.
   */
  private void bindScrollFocus(ScrollView scrollView) {
    try {
      nameInput.setOnFocusChangeListener((v, hasFocus) -> {
        onNameFocus(scrollView, v, hasFocus);
      });
      phoneInput.setOnFocusChangeListener((v, hasFocus) -> {
        onPhoneFocus(scrollView, v, hasFocus);
      });
    } catch (Exception e) {
      EventTracker.trackEvent("WithdrawOvoDialog setScrollView error: " + e.getMessage());
    }
  }

  /**
   * Stores the id under the key channelId that submitWithdraw reads. A dialog built without this
   * factory has no arguments, so no channel id is attached.
   */
  public static WithdrawOvoDialog newInstance(int channelId) {
    Bundle args = new Bundle();
    args.putInt("channelId", channelId);
    WithdrawOvoDialog f = new WithdrawOvoDialog();
    f.setArguments(args);
    return f;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.WithdrawDialogStyle);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Window setup errors are tracked and swallowed, so the view is still inflated and returned.
    // SOFT_INPUT_ADJUST_RESIZE resizes the window for the keyboard, and the focus scrolling works
    // within that resized area.
    try {
      Dialog dialog = getDialog();
      if (dialog != null && dialog.getWindow() != null) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      }
    } catch (Exception e) {
      EventTracker.trackEvent("WithdrawOvoDialog onCreateView error: " + e.getMessage());
    }
    View v = inflater.inflate(R.layout.dialog_withdraw_ovo, container);
    initViews(v);
    return v;
  }

  @Override
  public void onStart() {
    super.onStart();
    // If the host activity is finishing or destroyed, the dialog is dismissed without saving state
    // and the window is left unsized.
    if (requireActivity().isFinishing() || requireActivity().isDestroyed()) {
      dismissAllowingStateLoss();
      return;
    }
    Dialog dialog = getDialog();
    if (dialog != null && dialog.getWindow() != null) {
      dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
      dialog.setCanceledOnTouchOutside(true);
    }
  }

  /**
   * The fields must be assigned before bindScrollFocus and restoreSavedInputs, because both of
   * them dereference the fields.
   */
  private void initViews(View v) {
    v.findViewById(R.id.btn_close).setOnClickListener(this::onCancelClick);
    v.findViewById(R.id.btn_submit).setOnClickListener(this::onSubmitClick);
    
    nameInput = v.findViewById(R.id.et_ovo_name);
    nameErrorText = v.findViewById(R.id.tv_ovo_name_error);
    phoneInput = v.findViewById(R.id.et_ovo_number);
    phoneErrorText = v.findViewById(R.id.tv_ovo_number_error);
    
    bindScrollFocus(v.findViewById(R.id.scroll_view));
    restoreSavedInputs();
  }

  private void onCancelClick(View view) {
    dismissAllowingStateLoss();
  }

  private void onSubmitClick(View view) {
    submitWithdraw();
  }

  /**
   * Refills the inputs from WithdrawCache.getOvo, the cache that submitWithdraw writes with
   * setOvo. A blank cached value leaves its field untouched.
   */
  private void restoreSavedInputs() {
    KingsObtainReq r = WithdrawCache.getOvo();
    if (!TextUtils.isEmpty(r.getAc()))
      phoneInput.setText(r.getAc());
    if (!TextUtils.isEmpty(r.getAN()))
      nameInput.setText(r.getAN());
  }

  private void submitWithdraw() {
    String n = nameInput.getText().toString().trim();
    String p = phoneInput.getText().toString().trim();
    
    // Sent on every submit tap, before newline removal and validation, without the input.
    ApiClient.getInstance().sendHappenEvent(PaymentConfig.PaymentMethod.OVO.getLabel(),
        "", "WITHDRAW");
    
    try {
      // trim only strips the ends, so embedded line breaks are removed here. For example,
      // "0812\n345" becomes "0812345" before validation.
      p = p.replaceAll("[\\r\\n]", "");
      n = n.replaceAll("[\\r\\n]", "");
    } catch (Exception e) {
      EventTracker.trackEvent("WithdrawOvoDialog checkNext error:" + e.getMessage());
    }
    
    // Checking stops at the first failing field, so only one error label appears per tap. The
    // validator has already set that label's text.
    if (!validateName(n)) {
      nameErrorText.setVisibility(View.VISIBLE);
      return;
    }
    if (!validatePhone(p)) {
      phoneErrorText.setVisibility(View.VISIBLE);
      return;
    }
    
    // Submit withdraw
    KingsObtainReq q = new KingsObtainReq();
    q.setAc(p);
    q.setAN(n);
    try {
      if (getArguments() != null) {
        // Missing arguments or a negative id leave the channel id unset. newInstance(5) leads to
        // setcId(5), while the -1 default skips the call.
        int channelId = getArguments().getInt("channelId", -1);
        if (channelId > -1) {
          q.setcId(channelId);
        }
      }
    } catch (Exception e) {
      EventTracker.trackEvent("OVO channelId error: " + e.getMessage());
    }
    q.setPp(PaymentConfig.PaymentChannel.OVO.getId());
    // The request is cached only after both checks pass. The confirmation dialog is then shown,
    // and this one is dismissed without saving state.
    WithdrawCache.setOvo(q);
    
    new WithdrawCheckDialog().show(requireActivity().getSupportFragmentManager(), "WithdrawCheckDialog");
    dismissAllowingStateLoss();
  }

  /**
   * An empty name fails with a message joined from two string resources. Any non-empty name
   * passes.
   */
  private Boolean validateName(String n) {
    if (TextUtils.isEmpty(n)) {
      nameErrorText.setText(requireContext().getResources().getString(R.string.please_enter) +
          requireContext().getResources().getString(R.string.account_name));
      return false;
    }
    nameErrorText.setVisibility(View.GONE);
    return true;
  }

  /**
   * Runs three checks in order: non-empty, FormatUtils.isNumeric, then the "08" prefix. A value
   * that passes isNumeric but starts with "62" fails only the prefix check and gets its own
   * message.
   */
  private Boolean validatePhone(String p) {
    if (TextUtils.isEmpty(p)) {
      phoneErrorText.setText(requireContext().getResources().getString(R.string.please_enter) +
          requireContext().getResources().getString(R.string.ovo_number));
      return false;
    }
    if (!FormatUtils.isNumeric(p)) {
      phoneErrorText.setText(requireContext().getResources().getString(R.string.invalid_prefix) +
          requireContext().getResources().getString(R.string.ovo_number) + "\n" + 
          requireContext().getResources().getString(R.string.example_prefix) + 
          requireContext().getResources().getString(R.string.ovo_number_example));
      return false;
    }
    if (!p.startsWith("08")) {
      phoneErrorText.setText(requireContext().getResources().getString(R.string.ovo_number_start_error));
      return false;
    }
    phoneErrorText.setVisibility(View.GONE);
    return true;
  }
}
