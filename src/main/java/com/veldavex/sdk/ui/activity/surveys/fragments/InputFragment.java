/*
 * Shows one survey question with a text or number input field and turns what the user typed into
 * an AnswerResponse. create stores the question and the numeric flag in the fragment arguments.
 * onCreateView reads the question to start a response keyed by its id and type, and onViewCreated
 * binds the field and the question text. getAnswer reads the bound field and that response, so it
 * can only be called once the view has been created.
 */
package com.veldavex.sdk.ui.activity.surveys.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questions;

public class InputFragment extends BaseFragment {

    public static String QUESTION_KEY = "input_question_key";
    public static String NUMERIC_TYPE_KEY = "input_numeric_type_key";
    /**
     * Rebuilt on every onCreateView, so a recreated view starts with a fresh response.
     */
    private AnswerResponse answer;
    private EditText editText;

    public static InputFragment create(Questions question, boolean numberInputType) {
        InputFragment fragment = new InputFragment();
        Bundle args = new Bundle();
        // Each fragment keeps its own question in its arguments, which also survive recreation.
        args.putSerializable(QUESTION_KEY, question);
        args.putBoolean(NUMERIC_TYPE_KEY, numberInputType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AnswerResponse getAnswer() {
        // Hides the keyboard before reading the answer; with no focused view there is no window
        // token to pass, so this step is skipped.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Trimming makes whitespace-only input empty: for example, "  " becomes "", which is
        // stored while the answered flag is left unchanged.
        String input = editText.getText().toString().trim();
        answer.setAnswer(input);
        if (!input.isEmpty()) {
            answer.setAnswered(true);
        }
        return answer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Questions question = (Questions) getArguments().getSerializable(QUESTION_KEY);
        answer = new AnswerResponse(question.getQuestionId(),
                question.getType());
        return inflater.inflate(R.layout.ot_input_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean numeric = getArguments().getBoolean(NUMERIC_TYPE_KEY);
        TextView textView = (TextView) view.findViewById(R.id.input_question_txt);
        editText = (EditText) view.findViewById(R.id.input_answer_edit);
        // A numeric question gets TYPE_CLASS_NUMBER, which brings up a digit keyboard; any other
        // question gets a plain text keyboard.
        if (!numeric) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        textView.setText(((Questions) getArguments().getSerializable(QUESTION_KEY)).getQuestionText());
    }

}
