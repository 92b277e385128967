/*
 * Shows the user's support chat in a full-screen dialog and sends new messages to the server.
 * bindViews wires the views and starts the first load. loadMessages asks ApiClient for the
 * conversation and hands the answer to showMessages on the main thread. showMessages refills the
 * one list that the adapter shares and scrolls to the newest row. A send clears the input and,
 * because the send call reports nothing back, schedules another loadMessages half a second later.
 */
package app.withdraw;

import app.callback.ChatCallback;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelio.pack.games.R;
import com.prilelio.pack.games.utils.http.ApiClient;
import com.prilelio.pack.games.utils.http.resp.KingsGetChatResp;

import evveria.EventTracker;
import evveria.MainHandler;

import java.util.ArrayList;
import java.util.Objects;

import obleDor.ChatAdapter;

/**
 * Full-screen support chat: the messages from ApiClient.getChat, shown by ChatAdapter, and an
 * input whose trimmed text ApiClient.sendChat sends. Empty text sends nothing.
 */
public class ChatDialog extends DialogFragment {

    /**
     * The adapter is built on this same list, so it is only ever cleared and refilled in place and
     * never replaced; a new list would leave the adapter showing the old one.
     */
    private final ArrayList messages = new ArrayList();
    private ChatAdapter adapter;
    private RecyclerView chatList;
    private AppCompatEditText chatInput;

    /**
     * 初始化所有控件和事件
     */
    private void bindViews(View view) {
        view.findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
        view.findViewById(R.id.btn_send).setOnClickListener(this::onSendClick);
        chatInput = view.findViewById(R.id.et_chat);
        chatList = view.findViewById(R.id.rv_chat);
        chatList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new ChatAdapter(messages);
        chatList.setAdapter(adapter);
        // The first load starts once the adapter is attached, so the rows from the answer have
        // somewhere to go.
        loadMessages();
    }

    private void loadMessages() {
        ApiClient.getInstance().getChat(new ChatCallback() {
            @Override
            public void onSuccess(KingsGetChatResp resp) {
                // The answer arrives off the main thread, so the RecyclerView is only touched from
                // the posted task.
                MainHandler.getMainHandler().post(() -> showMessages(resp));
            }

            @Override
            public void onError(String str) {
                // A failed load is only tracked; the rows already shown stay as they are.
                EventTracker.trackEvent("ChatDialog getChat error: " + str);
            }
        });
    }

    private void showMessages(KingsGetChatResp resp) {
        // Clearing first makes each load replace the list rather than append to it, so reloading
        // after a send never repeats a message.
        messages.clear();
        if (resp.getMg() != null) {
            messages.addAll(resp.getMg());
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Shows the newest message, which is last: with 4 messages the list scrolls to
            // position 3. The check keeps an empty answer from asking for position -1.
            chatList.scrollToPosition(messages.size() - 1);
        }
    }

    private void onSendClick(View view) {
        // Text made only of spaces trims to "" and is dropped below, and the input keeps it as
        // typed.
        String text = Objects.requireNonNull(chatInput.getText()).toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ApiClient.getInstance().sendChat(text);
        chatInput.setText("");
        // sendChat reports nothing back, so the list is reloaded a moment later, by when the
        // server has the message.
        MainHandler.getMainHandler().postDelayed(this::loadMessages, 500);
    }

    private void onCloseClick(View view) {
        // Unlike dismiss, this also works after the activity has saved its state, with no
        // exception.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.WithdrawDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // This is done here, before the inflated view becomes the dialog's content, because a
            // window feature can no longer be requested after that.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
            // Resizes the window when the keyboard opens, so the input and the newest rows stay
            // above it.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        View view = inflater.inflate(R.layout.dialog_chat, container);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dialog shown over an activity that is going away is closed at once instead of being
        // laid out.
        if (requireActivity().isFinishing() || requireActivity().isDestroyed()) {
            dismissAllowingStateLoss();
            return;
        }
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // super.onStart has already shown the dialog, so this full-screen size replaces the
            // window's default wrap size.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setCanceledOnTouchOutside(true);
        }
    }
}
