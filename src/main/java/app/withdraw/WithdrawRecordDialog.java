/*
 * Shows a full-screen list of withdrawal transactions read from WithdrawCache, with a close
 * button. Opening the dialog sends a record_click event from initViews. The list is a copy taken
 * when the view is created, so later cache changes do not reach an open dialog.
 */
package app.withdraw;

import obleDor.TransactionAdapter;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelio.pack.games.R;
import com.prilelio.pack.games.utils.http.ApiClient;
import com.prilelio.pack.games.utils.http.WithdrawCache;

import evveria.FormatUtils;

import java.util.ArrayList;

public class WithdrawRecordDialog extends DialogFragment {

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
    // Unlike the input dialogs, window setup here is not wrapped in a try block and sets no soft
    // input mode.
    Dialog dialog = getDialog();
    if (dialog != null && dialog.getWindow() != null) {
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
      params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
      dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      dialog.getWindow().setAttributes(params);
    }
    View v = inflater.inflate(R.layout.dialog_withdraw_record, container);
    initViews(v);
    return v;
  }

  @Override
  public void onStart() {
    super.onStart();
    // A finishing or destroyed host leads to dismissal without saving state, before any window
    // sizing.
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

  private void initViews(View v) {
    // Fires on each view creation, including when the view is recreated.
    ApiClient.getInstance().sendHappenEvent("record_click", "", "WITHDRAW");
    v.findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
    
    RecyclerView rv = v.findViewById(R.id.rv_withdraw_records);
    rv.setLayoutManager(new LinearLayoutManager(requireActivity()));
    // The spacing is computed per child view, so only rows after the first are pushed down.
    rv.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect,
          @NonNull View view,
          @NonNull RecyclerView parent,
          @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Views for which parent.getChildAdapterPosition(view) is above 0 get a 12dp top offset. All others
        // keep zero offsets.
        if (parent.getChildAdapterPosition(view) > 0) {
          // dpToPx converts 12dp to pixels for the current display.
          outRect.set(0, FormatUtils.dpToPx(requireActivity(), 12f), 0, 0);
        }
      }
    });
    
    // Copies the cached collection into a new list, so the adapter's list is separate from the
    // cache's collection.
    ArrayList transactionList = new ArrayList<>(WithdrawCache.getTransactions());
    rv.setAdapter(new TransactionAdapter(transactionList));
  }

  private void onCloseClick(View view) {
    dismissAllowingStateLoss();
  }
}
