/*
 * Shows a full-screen dialog with eight question and answer pairs joined into one styled block of
 * text. Each title is bold at 18 dip and each answer is plain at 15 dip. When the view is built,
 * populateFaq reports a "faq_click" event, wires the close button and fills the text field. If the
 * string lookup or the text setup throws, the dialog dismisses itself. onStart stretches the
 * window to fill the screen, or dismisses the dialog if the host activity is finishing or
 * destroyed.
 */
package app.withdraw;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.prilelio.pack.games.R;
import com.prilelio.pack.games.utils.http.ApiClient;

import evveria.EventTracker;

public class FaqDialog extends DialogFragment {



    /**
     * Binds the close button and fills the FAQ text with spanned content.
     *
     * @param view root view
     */
    private void populateFaq(View view) {
        // Runs each time onCreateView builds the view, so every rebuild reports the event again.
        ApiClient.getInstance().sendHappenEvent("faq_click", "", "WITHDRAW");
        view.findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);

        // The FAQ is shown in an edit text, and its Resources are used for the string lookups
        // below.
        AppCompatEditText faqText = view.findViewById(R.id.et_faq);

        // Any exception from the lookups or from setText closes the dialog, so a half-built FAQ is
        // never shown.
        try {

            String question1 = faqText.getResources().getString(R.string.faq_question_1);
            String answer1 = faqText.getResources().getString(R.string.faq_answer_1);
            String question2 = faqText.getResources().getString(R.string.faq_question_2);
            String answer2 = faqText.getResources().getString(R.string.faq_answer_2);
            String question3 = faqText.getResources().getString(R.string.faq_question_3);
            String answer3 = faqText.getResources().getString(R.string.faq_answer_3);
            String question4 = faqText.getResources().getString(R.string.faq_question_4);
            String answer4 = faqText.getResources().getString(R.string.faq_answer_4);
            String question5 = faqText.getResources().getString(R.string.faq_question_5);
            String answer5 = faqText.getResources().getString(R.string.faq_answer_5);
            String question6 = faqText.getResources().getString(R.string.faq_question_6);
            String answer6 = faqText.getResources().getString(R.string.faq_answer_6);
            String question7 = faqText.getResources().getString(R.string.faq_question_7);
            String answer7 = faqText.getResources().getString(R.string.faq_answer_7);
            String question8 = faqText.getResources().getString(R.string.faq_question_8);
            String answer8 = faqText.getResources().getString(R.string.faq_answer_8);

            // Spans are attached to index ranges inside this builder, so sections must be appended
            // one after another, in order.
            SpannableStringBuilder sb = new SpannableStringBuilder();

            appendSection(sb, question1, answer1, false); // First block without leading blank lines
            // Later sections start with three newlines, which end the previous answer's line and
            // leave two blank lines before the next question.
            appendSection(sb, question2, answer2, true);
            appendSection(sb, question3, answer3, true);
            appendSection(sb, question4, answer4, true);
            appendSection(sb, question5, answer5, true);
            appendSection(sb, question6, answer6, true);
            appendSection(sb, question7, answer7, true);
            appendSection(sb, question8, answer8, true);

            // Passing the builder itself, not a String, keeps the size and bold spans on the
            // displayed text.
            faqText.setText(sb);

        } catch (Exception exception) {
            dismissAllowingStateLoss();
        }

    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Appends one title and one body. A null or empty title or body is skipped, since
     * TextUtils.isEmpty is true for both. The body gets no trailing newline, so the gap comes from
     * the next call's leading newlines. An exception is logged and the builder keeps whatever was
     * appended before it.
     */
    private void appendSection(SpannableStringBuilder sb, String title, String body, boolean addLeadingNewlines) {
        try {
            if (addLeadingNewlines) {
                // Add extra blank lines before each question block except the first
                sb.append("\n\n\n");
            }

            // Append title in bigger + bold
            if (!TextUtils.isEmpty(title)) {
                // start is read before the append, so the spans cover exactly the title's
                // characters; with (18, true) the size is in dip.
                int start = sb.length();
                sb.append(title);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge, such as the
                // newline below, outside the span.
                sb.setSpan(new AbsoluteSizeSpan(18, true), start, sb.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Added after the spans are set, so the line break is neither large nor bold.
                sb.append("\n");
            }

            // Append description in normal text
            if (!TextUtils.isEmpty(body)) {
                // The body gets only a 15 dip size span, with no bold style.
                int start = sb.length();
                sb.append(body);
                sb.setSpan(new AbsoluteSizeSpan(15, true), start, sb.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            EventTracker.trackEvent("FQA Dialog :" + e.getMessage());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-frame style and DialogTheme must be set in onCreate, before the dialog is
        // created.
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        // getDialog() can be null, for example when the fragment is used as a plain embedded
        // fragment, so the window setup is skipped then.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            // getAttributes returns the window's params; the centered gravity takes effect through
            // setAttributes below.
            wlp.gravity = android.view.Gravity.CENTER;
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setAttributes(wlp);
        }
        View root = inflater.inflate(R.layout.dialog_faq, container);
        // The text is filled before the view is returned, so the FAQ is already in place when the
        // dialog first draws.
        populateFaq(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing runs only while the host activity is alive; otherwise dismissAllowingStateLoss
        // closes the dialog without failing if the state was already saved.
        if (!requireActivity().isFinishing() && !requireActivity().isDestroyed()) {
            final Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                // The layout is set after super.onStart(), when the dialog's window exists;
                // MATCH_PARENT in both directions makes it fill the screen.
                dialog.getWindow().setLayout(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT
                );
                dialog.setCanceledOnTouchOutside(true);
            }
        } else {
            dismissAllowingStateLoss();
        }
    }
}
