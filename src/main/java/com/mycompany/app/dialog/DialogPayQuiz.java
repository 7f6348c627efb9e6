/*
 * Shows a bottom dialog with a one-line multiplication question and calls the apply listener only
 * after the user enters the correct product. makeQuiz stores the expected product in answer and
 * writes the question into quizView. checkAnswer compares the typed number against answer, and an
 * empty or wrong entry keeps the dialog open. The keyboard action and the apply button both reach
 * checkAnswer through a posted task guarded by the shared processing flag. dismiss releases the
 * views and drops the listener.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;

import java.util.Locale;
import java.util.Random;

public class DialogPayQuiz extends MyDialogBottom {

    public Context context;
    public DialogSetFull.DialogApplyListener applyListener;
    /**
     * Set while a posted checkAnswer is still pending, so a second key action or tap before it
     * runs is ignored. The editor handler and the button handler share this flag.
     */
    public boolean processing;
    /**
     * Product the user must type. Each makeQuiz call replaces it.
     */
    public int answer;

    public TextView titleView;
    public MyLineText infoView;
    public TextView quizView;
    public MyEditText editText;
    public MyLineText applyView;


    public DialogPayQuiz(Activity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity);
        context = getContext();
        applyListener = listener;

        View dialogView = View.inflate(context, R.layout.dialog_pay_quiz, null);
        titleView = dialogView.findViewById(R.id.title_view);
        infoView = dialogView.findViewById(R.id.info_view);
        quizView = dialogView.findViewById(R.id.quiz_view);
        editText = dialogView.findViewById(R.id.edit_text);
        applyView = dialogView.findViewById(R.id.apply_view);
        // Colors are fixed color ints chosen from the app-wide dark mode flag at construction
        // time. They do not follow a mode change while the dialog is open.
        if (MainApp.isDarkMode) {
            titleView.setTextColor(-328966);
            infoView.setTextColor(-328966);
            quizView.setTextColor(-328966);
            editText.setTextColor(-328966);
            applyView.setBackgroundResource(R.drawable.selector_normal_dark);
            applyView.setTextColor(-328966);
        } else {
            titleView.setTextColor(-16777216);
            infoView.setTextColor(-16777216);
            quizView.setTextColor(-16777216);
            editText.setTextColor(-16777216);
            applyView.setBackgroundResource(R.drawable.selector_normal);
            applyView.setTextColor(-14784824);
        }

        makeQuiz();
        editText.setSelectAllOnFocus(true);
        editText.requestFocus();
        // The keyboard is requested after 200 ms. The null checks cover a dismiss inside that
        // window, because dismiss nulls both context and editText.
        editText.postDelayed(() -> {
            if (context == null || editText == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }, 200);

        // Any editor action submits, whatever its action id. Returning true consumes the event,
        // including while a check is pending.
        editText.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (editText == null) {
                return true;
            }
            if (processing) {
                return true;
            }
            processing = true;
            editText.post(() -> {
                checkAnswer(DialogPayQuiz.this);
                processing = false;
            });
            return true;
        });
        applyView.setOnClickListener(v -> {
            if (applyView == null) {
                return;
            }
            if (processing) {
                return;
            }
            processing = true;
            applyView.post(() -> {
                checkAnswer(DialogPayQuiz.this);
                processing = false;
            });

        });

        setContentView(dialogView);
    }

    /**
     * A correct answer only calls onApply, so closing the dialog is left to the listener or the
     * caller.
     */
    public static void checkAnswer(DialogPayQuiz quiz) {
        if (quiz.editText == null) {
            return;
        }
        String str = MainUtil.getEditText(quiz.editText, true);
        if (TextUtils.isEmpty(str)) {
            MainUtil.showToast(quiz.context, R.string.empty);
            return;
        }
        // A wrong answer shows the correct product, clears the field and draws a new question, so
        // each question gets one attempt. For 4 X 6 with input 25, the toast reports 24.
        if (MainUtil.parseInt(str) != quiz.answer) {
            String answer = String.format(Locale.US, quiz.context.getString(R.string.correct_answer), quiz.answer);
            MainUtil.showToastText(0, quiz.context, answer);
            quiz.editText.setText(null);
            quiz.makeQuiz();
            return;
        }

        if (quiz.applyListener != null) {
            quiz.applyListener.onApply();
        }
    }

    @Override
    public final void dismiss() {
        // Because context is cleared below, a repeated dismiss returns here without calling the
        // superclass again.
        dialogShown = false;
        if (context == null) {
            return;
        }
        if (infoView != null) {
            infoView.release();
            infoView = null;
        }
        if (editText != null) {
            editText.release();
            editText = null;
        }
        if (applyView != null) {
            applyView.release();
            applyView = null;
        }

        context = null;
        applyListener = null;
        titleView = null;
        quizView = null;

        super.dismiss();
    }

    // Builds a random multiplication of two digits between 2 and 8
    public final void makeQuiz() {
        if (quizView == null) {
            return;
        }
        // nextInt(7) gives 0..6, so each operand is 2..8 and the modulo leaves it unchanged. On a
        // tie the second operand is redrawn only once, so equal operands can still occur, for
        // example 5 X 5 = with answer 25.
        int val1 = (int) ((new Random().nextInt(7) + 2) % 10);
        int val2 = (int) ((new Random().nextInt(7) + 2) % 10);
        if (val1 == val2) {
            val2 = (int) ((new Random().nextInt(7) + 2) % 10);
        }
        answer = val1 * val2;
        String temp = val1 + " X " + val2 + " = ";
        quizView.setText(temp);
    }
}
