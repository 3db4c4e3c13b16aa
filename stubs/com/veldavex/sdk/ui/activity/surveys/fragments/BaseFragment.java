// Stand-in for the VeldaVex SDK's BaseFragment: a survey question page that returns its answer.
package com.veldavex.sdk.ui.activity.surveys.fragments;

import android.support.v4.app.Fragment;

import com.veldavex.sdk.model.AnswerResponse;

public abstract class BaseFragment extends Fragment {

    /**
     * Returns the answer given on this page.
     */
    public abstract AnswerResponse getAnswer();
}
