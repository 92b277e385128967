/*
 * Collects a PagBank account, account name and CPF in a full-screen dialog, validates them, and
 * forwards a filled request to WithdrawCheckDialog. initViews binds the six view fields, wires
 * close and submit, hooks keyboard scrolling and prefills from WithdrawCache.getPagBank.
 * Submitting trims and strips line breaks, then validates account, name and CPF in that order,
 * stopping at the first failure. A valid form becomes a KingsObtainReq with the optional channel
 * id and the PAG_BANK channel; it is cached with setPagBank, and this dialog gives way to the
 * check dialog.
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
import evveria.ContactUtils;
import evveria.EventTracker;
import evveria.PaymentConfig;

public class WithdrawPagBankDialog extends DialogFragment {

  /**
   * These fields are null until initViews runs, and every click and focus handler dereferences
   * them.
   */
  private AppCompatEditText accountInput;
  private AppCompatTextView accountErrorText;
  private AppCompatEditText nameInput;
  private AppCompatTextView nameErrorText;
  private AppCompatEditText cpfInput;
  private AppCompatTextView cpfErrorText;

  private void scrollToAccount(ScrollView scrollView) {
    scrollView.smoothScrollTo(0, accountInput.getBottom());
  }

  /**
   * Ignores focus loss. The scroll is posted so it runs after the focus callback rather than
   * inside it.
   */
  private void onAccountFocus(ScrollView scrollView, View v, boolean hasFocus) {
    if (!hasFocus) return;
    scrollView.post(() -> scrollToAccount(scrollView));
  }

  private void scrollToName(ScrollView scrollView) {
    scrollView.smoothScrollTo(0, nameInput.getBottom());
  }

  private void onNameFocus(ScrollView scrollView, View v, boolean hasFocus) {
    if (!hasFocus) return;
    scrollView.post(() -> scrollToName(scrollView));
  }

  private void scrollToCpf(ScrollView scrollView) {
    scrollView.smoothScrollTo(0, cpfInput.getBottom());
  }

  private void onCpfFocus(ScrollView scrollView, View v, boolean hasFocus) {
    if (!hasFocus) return;
    scrollView.post(() -> scrollToCpf(scrollView));
  }

  /**
   * Three listeners share one ScrollView, and each scrolls to its own input's bottom. If binding
   * throws, the error is tracked and later inputs may be left without scrolling.
   */
  private void bindScrollFocus(ScrollView scrollView) {
    try {
      accountInput.setOnFocusChangeListener((v, hasFocus) -> {
        onAccountFocus(scrollView, v, hasFocus);
      });
      nameInput.setOnFocusChangeListener((v, hasFocus) -> {
        onNameFocus(scrollView, v, hasFocus);
      });
      cpfInput.setOnFocusChangeListener((v, hasFocus) -> {
        onCpfFocus(scrollView, v, hasFocus);
      });
    } catch (Exception e) {
      EventTracker.trackEvent("WithdrawPagBankDialog setScrollView error: " + e.getMessage());
    }
  }

  /**
   * submitWithdraw reads the channelId key with a -1 default, so only ids of 0 or more reach the
   * request.
   */
  public static WithdrawPagBankDialog newInstance(int channelId) {
    Bundle args = new Bundle();
    args.putInt("channelId", channelId);
    WithdrawPagBankDialog f = new WithdrawPagBankDialog();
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
    // Any exception while adjusting the window is tracked, and inflation still proceeds. The
    // ADJUST_RESIZE soft input mode lets the keyboard shrink the window for the scroll-to-field
    // behaviour.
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
      EventTracker.trackEvent("WithdrawPagBankDialog onCreateView error: " + e.getMessage());
    }
    View v = inflater.inflate(R.layout.dialog_withdraw_pag_bank, container);
    initViews(v);
    return v;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Skips window sizing and dismisses without saving state when the activity is going away.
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
   * Assignment must precede bindScrollFocus and restoreSavedInputs, which use the fields right
   * away.
   */
  private void initViews(View v) {
    v.findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
    v.findViewById(R.id.btn_submit).setOnClickListener(this::onSubmitClick);
    
    accountInput = v.findViewById(R.id.et_pag_bank_account);
    accountErrorText = v.findViewById(R.id.tv_pag_bank_account_error);
    nameInput = v.findViewById(R.id.et_pag_bank_name);
    nameErrorText = v.findViewById(R.id.tv_pag_bank_name_error);
    cpfInput = v.findViewById(R.id.et_cpf);
    cpfErrorText = v.findViewById(R.id.tv_cpf_error);
    
    bindScrollFocus(v.findViewById(R.id.scroll_view));
    restoreSavedInputs();
  }

  private void onCloseClick(View view) {
    dismissAllowingStateLoss();
  }

  private void onSubmitClick(View view) {
    submitWithdraw();
  }

  /**
   * Only non-empty cached values overwrite the inflated fields. A request cached with just a name
   * refills the name alone.
   */
  private void restoreSavedInputs() {
    KingsObtainReq r = WithdrawCache.getPagBank();
    if (!TextUtils.isEmpty(r.getAE()))
      accountInput.setText(r.getAE());
    if (!TextUtils.isEmpty(r.getAN()))
      nameInput.setText(r.getAN());
    if (!TextUtils.isEmpty(r.getCF()))
      cpfInput.setText(r.getCF());
  }

  private void submitWithdraw() {
    String a = accountInput.getText().toString().trim();
    String n = nameInput.getText().toString().trim();
    String c = cpfInput.getText().toString().trim();
    
    // Sent on every submit tap, before newline removal and validation, without the input.
    ApiClient.getInstance().sendHappenEvent(PaymentConfig.PaymentMethod.PAG_BANK.getLabel(),
        "", "WITHDRAW");
    
    try {
      // Removes line breaks left inside the text after trim. For example, "12\n34" becomes "1234".
      a = a.replaceAll("[\\r\\n]", "");
      n = n.replaceAll("[\\r\\n]", "");
      c = c.replaceAll("[\\r\\n]", "");
    } catch (Exception e) {
      EventTracker.trackEvent("WithdrawPagBankDialog checkNext error:" + e.getMessage());
    }
    
    // The order is account, then name, then CPF. With an empty account and a bad CPF, only the
    // account error shows on this tap.
    if (!validateAccount(a)) {
      accountErrorText.setVisibility(View.VISIBLE);
      return;
    }
    if (!validateName(n)) {
      nameErrorText.setVisibility(View.VISIBLE);
      return;
    }
    if (!validateCpf(c)) {
      cpfErrorText.setVisibility(View.VISIBLE);
      return;
    }
    
    // Submit withdraw
    KingsObtainReq q = new KingsObtainReq();
    q.setAE(a);
    q.setAN(n);
    q.setCF(c);
    try {
      if (getArguments() != null) {
        // A missing or negative id leaves the channel id unset on the request. newInstance(7) sets
        // it to 7.
        int channelId = getArguments().getInt("channelId", -1);
        if (channelId > -1) {
          q.setcId(channelId);
        }
      }
    } catch (Exception e) {
      EventTracker.trackEvent("PAG_BANK channelId error: " + e.getMessage());
    }
    q.setPp(PaymentConfig.PaymentChannel.PAG_BANK.getId());
    // Caching happens only for a fully valid form, before the check dialog is shown and this one
    // is dismissed.
    WithdrawCache.setPagBank(q);
    
    new WithdrawCheckDialog().show(requireActivity().getSupportFragmentManager(), "WithdrawCheckDialog");
    dismissAllowingStateLoss();
  }

  /**
   * An empty value gets a please-enter message. A value that fails FormatUtils.isValidAccount gets
   * an invalid message plus an example on a second line.
   */
  private Boolean validateAccount(String a) {
    if (TextUtils.isEmpty(a)) {
      accountErrorText.setText(requireContext().getResources().getString(R.string.please_enter) +
          requireContext().getResources().getString(R.string.pag_bank_account));
      return false;
    }
    if (!FormatUtils.isValidAccount(a)) {
      accountErrorText.setText(requireContext().getResources().getString(R.string.invalid_prefix) + 
          requireContext().getResources().getString(R.string.pag_bank_account) + "\n" + 
          requireContext().getResources().getString(R.string.example_prefix) + 
          requireContext().getResources().getString(R.string.pag_bank_account_example));
      return false;
    }
    accountErrorText.setVisibility(View.GONE);
    return true;
  }

  /**
   * Any non-empty name passes. An empty one gets a message built from two string resources.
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
   * The CPF must be non-empty and must pass both FormatUtils.isNumeric and
   * ContactUtils.isValidContact. On failure, "XXX" in the cpf_invalid text is replaced by the
   * entered value, and an example follows on a new line.
   */
  private Boolean validateCpf(String c) {
    if (TextUtils.isEmpty(c)) {
      cpfErrorText.setText(requireContext().getResources().getString(R.string.please_enter) +
          requireContext().getResources().getString(R.string.cpf));
      return false;
    }
    if (!FormatUtils.isNumeric(c) || !ContactUtils.isValidContact(c)) {
      cpfErrorText.setText(requireContext().getResources().getString(R.string.cpf_invalid).replace("XXX", c) + "\n" + 
          requireContext().getResources().getString(R.string.example_prefix) + 
          requireContext().getResources().getString(R.string.cpf_example));
      return false;
    }
    cpfErrorText.setVisibility(View.GONE);
    return true;
  }
}
