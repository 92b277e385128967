/*
 * Shows one message string in a frameless, centred dialog that fills the screen, and closes it
 * from either of its two buttons. newInstance puts the text into the fragment arguments under
 * "CommonDialog_commonStr". onCreate applies the style, and onCreateView removes the title,
 * inflates the layout and calls bindViews, which reads the text back. If the arguments are
 * missing, the text is empty, or reading it throws, the dialog dismisses itself rather than show
 * an empty message. onStart closes it when the host activity is going away, and otherwise lets a
 * touch outside close it.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.prilelio.pack.games.R;

public class CommonDialog extends DialogFragment {

    /**
     * 确认按钮点击事件，关闭弹窗
     */
    private void onConfirmClicked(View view) {
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
        // a point at which a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    /**
     * 初始化所有控件和事件
     */
    private void bindViews(View view) {
        // 关闭按钮
        view.findViewById(R.id.btn_close).setOnClickListener(this::onCancelClicked);

        view.findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClicked);

        TextView tvContent = view.findViewById(R.id.tv_content);

        try {
            if (getArguments() != null) {
                // The "" default sends a missing key down the empty branch, so the dialog closes
                // instead of showing blank text.
                String content = getArguments().getString("CommonDialog_commonStr", "");
                if (!TextUtils.isEmpty(content)) {
                    tvContent.setText(content);
                } else {
                    dismissAllowingStateLoss();
                }
            } else {
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }
    }


    /**
     * 关闭按钮点击事件，关闭弹窗
     */
    private void onCancelClicked(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * WithdrawCheckDialog uses this factory to report obtain errors. Passing null or an empty
     * string gives a dialog that dismisses itself as soon as its views are bound.
     */
    public static CommonDialog newInstance(String commonStr) {
        CommonDialog dialog = new CommonDialog();
        Bundle args = new Bundle();
        args.putString("CommonDialog_commonStr", commonStr);
        dialog.setArguments(args);
        return dialog;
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
            // The title feature is requested on both the dialog and its window before the layout
            // is inflated, because window features have to be requested before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setAttributes(params);
        }

        View view = inflater.inflate(R.layout.dialog_common, container);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dismissing at this point keeps the dialog from appearing over an activity that is
        // finishing or destroyed, and the return skips the window sizing.
        if (requireActivity().isFinishing() || requireActivity().isDestroyed()) {
            dismissAllowingStateLoss();
            return;
        }
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // MATCH_PARENT on both axes stretches the window across the screen, and the centred
            // gravity set in onCreateView positions the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setCanceledOnTouchOutside(true); // 点击外部关闭
        }
    }
}
