/*
 * Checks DialogPayQuiz on a bare Robolectric activity by typing into its answer box and clicking
 * apply. An empty answer or a wrong product only gives a toast, and the callback stays uncalled.
 * The right product, read back from the quiz's own text, calls the callback once.
 */
package com.mycompany.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogPayQuizTest {

    /** The product that the quiz shows, read from its "a X b = " text. */
    private static int shownAnswer(DialogPayQuiz quiz) {
        String[] parts = quiz.quizView.getText().toString().split(" ");
        // For a text such as "6 X 7 = " the split on spaces gives 6, X, 7 and =, so parts 0 and 2
        // multiply to 42.
        return Integer.parseInt(parts[0]) * Integer.parseInt(parts[2]);
    }

    private static void answer(DialogPayQuiz quiz, String text) {
        quiz.editText.setText(text);
        quiz.applyView.performClick();
        // Idling the main looper runs the work the click posted, so the toast and the callback
        // count are final when the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void quizAcceptsOnlyTheRightProduct() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda count its calls, because a local captured by a
        // lambda must stay effectively final.
        int[] applied = {0};
        DialogPayQuiz quiz = new DialogPayQuiz(activity, () -> applied[0]++);
        quiz.show();

        answer(quiz, "");
        assertEquals("Nothing here", ShadowToast.getTextOfLatestToast());

        int right = shownAnswer(quiz);
        answer(quiz, String.valueOf(right + 1));
        assertEquals(0, applied[0]);
        assertEquals("The correct answer is " + right, ShadowToast.getTextOfLatestToast());
        assertEquals("", quiz.editText.getText().toString());

        // The product is read again here instead of reusing right, so the check holds even if a
        // wrong answer put a new question up.
        answer(quiz, String.valueOf(shownAnswer(quiz)));
        assertEquals(1, applied[0]);
    }
}
