/*
 * Shows InputFragments in a bare FragmentActivity and checks that the question type picks the
 * keyboard, that the question text is shown and that the typed answer comes back trimmed and tied
 * to its question id. AnswersData then gathers both fragments' answers and is cleared again. Each
 * fragment has to be shown before its view, and so its answer, can be read.
 */
package com.veldavex.sdk.ui.activity.surveys.fragments;

import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.ui.activity.surveys.answer.AnswersData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InputFragmentTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * commitNow adds the fragment synchronously, so getView is not null when this returns; the
     * result is the fragment's answer field.
     */
    private EditText show(InputFragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (EditText) fragment.getView().findViewById(R.id.input_answer_edit);
    }

    @Test
    public void takesTheAnswerAndAnswersDataCollectsIt() {
        // Both are made before either shows, as a pager does.
        InputFragment text = InputFragment.create(new Questions("q1", "Name?", 4), false);
        InputFragment number = InputFragment.create(new Questions("q2", "Age?", 1), true);
        assertEquals(InputType.TYPE_CLASS_TEXT, show(text).getInputType());
        assertEquals("Name?", ((TextView) text.getView().findViewById(R.id.input_question_txt)).getText().toString());
        EditText edit = show(number);
        assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
        assertEquals("Age?", ((TextView) number.getView().findViewById(R.id.input_question_txt)).getText().toString());
        // Before anything is typed, the answer counts as not answered.
        assertFalse(number.getAnswer().isAnswered());
        // The spaces around the number are trimmed, so " 42 " is read as "42".
        edit.setText(" 42 ");
        AnswerResponse answer = number.getAnswer();
        assertEquals("q2", answer.getQuestionId());
        assertEquals("42", answer.getAnswer());
        assertTrue(answer.isAnswered());

        AnswersData data = AnswersData.getInstance();
        data.add(text.getAnswer());
        data.add(answer);
        assertEquals(2, data.getAnswerList().size());
        // AnswersData comes from getInstance, so it is emptied here and these answers do not
        // remain in it.
        data.clear();
        assertTrue(data.getAnswerList().isEmpty());
    }
}
