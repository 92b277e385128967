/*
 * RecyclerView adapter that shows chat messages, using one of two row layouts for each item.
 * getItemViewType casts each element to KingsGetChatMgResp and maps its t field to a view type.
 * onCreateViewHolder inflates the layout and holder that match that type, and onBindViewHolder
 * fills in the message and time text. The adapter keeps the caller's list by reference, so later
 * changes to that list appear once the caller notifies the adapter.
 */
package obleDor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelio.pack.games.R;
import com.prilelio.pack.games.utils.http.resp.KingsGetChatMgResp;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter {
    /**
     * Row holder for TYPE_SENDER. Both holders look up the same two view IDs, so each inflated
     * layout must contain both, or bind hits a null view.
     */
    public static class TextMessageHolder extends RecyclerView.ViewHolder {
        final AppCompatTextView messageText;
        final AppCompatTextView timeText;

        public TextMessageHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.cpPakPePc);
            timeText = itemView.findViewById(R.id.pekruSSck);
        }

        public void bind(String message, String time) {
            messageText.setText(message);
            timeText.setText(time);
        }
    }

    public static class OtherMessageHolder extends RecyclerView.ViewHolder {
        final AppCompatTextView messageText;
        final AppCompatTextView timeText;

        public OtherMessageHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.cpPakPePc);
            timeText = itemView.findViewById(R.id.pekruSSck);
        }

        public void bind(String message, String time) {
            messageText.setText(message);
            timeText.setText(time);
        }
    }

    private final ArrayList messages;

    public ChatAdapter(ArrayList messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type defaults to TYPE_RECEIVER (1), and only t == 1 switches it to TYPE_SENDER (0).
        // Example: t of 1 gives 0, while t of 0 or 2 gives 1.
        int type = ChatAdapter.TYPE_RECEIVER;
        // Every list element must be a KingsGetChatMgResp, or this cast throws ClassCastException.
        KingsGetChatMgResp bean = (KingsGetChatMgResp) messages.get(position);
        if (1 == bean.getT()) {
            type = ChatAdapter.TYPE_SENDER;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KingsGetChatMgResp bean = (KingsGetChatMgResp) messages.get(position);
        // The holder class was fixed in onCreateViewHolder. Both branches bind the same msg and cD
        // fields, and only the holder class differs.
        if (holder instanceof ChatAdapter.TextMessageHolder) {
            ((ChatAdapter.TextMessageHolder) holder).bind(bean.getMsg(), bean.getcD());
        } else if (holder instanceof ChatAdapter.OtherMessageHolder) {
            ((ChatAdapter.OtherMessageHolder) holder).bind(bean.getMsg(), bean.getcD());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // TYPE_SENDER gets layout pekruSSck with TextMessageHolder. Any other value, TYPE_RECEIVER
        // included, falls through to zenleRel with OtherMessageHolder. attachToRoot is false
        // because RecyclerView attaches the row itself.
        if (viewType == ChatAdapter.TYPE_SENDER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pekruSSck, parent, false);
            viewHolder = new ChatAdapter.TextMessageHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zenleRel, parent, false);
            viewHolder = new ChatAdapter.OtherMessageHolder(view);
        }
        return viewHolder;
    }

    /**
     * These values are compared only inside this class, so getItemViewType and onCreateViewHolder
     * must agree on them.
     */
    private static final int TYPE_SENDER = 0;
    private static final int TYPE_RECEIVER = 1;
}
