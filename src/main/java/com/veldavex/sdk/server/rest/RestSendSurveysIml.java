/*
 * Submits a user's answers for one offer and returns the questionnaire the server sends back. send
 * stores the offer id in a field and starts a RequestAsyncTask with the answer list. The task
 * serializes the answers with buildMultipartParams into one JSON object and posts it as the
 * multipart form field "data" to the URL built from that offer id. It then parses the first
 * element of the response into a Questionnaire. onPostExecute reports either that questionnaire or
 * an OTException to the listener on the main thread.
 */
package com.veldavex.sdk.server.rest;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorBuilder;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.model.enums.AnswerType;
import com.veldavex.sdk.server.MultipartUtility;
import com.veldavex.sdk.server.parser.SurveyJsonParser;
import com.veldavex.sdk.server.url.ServerUrl;
import com.veldavex.sdk.utils.OTLog;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RestSendSurveysIml extends RestImp {

    public interface Listener {

        void onError(OTException e);

        void onSuccessful(Questionnaire questionnaire);

    }

    /**
     * Written by send and read on the worker thread only when doInBackground builds the URL, so a
     * second send on the same instance before that point changes the id the earlier task posts to.
     */
    public String offerId;

    /**
     * Builds a JSON object mapping each question id to an array of answer ids. Example: q1
     * multi-punch [a, b] and q2 single c give {"q1":["a","b"], "q2":["c"]}. A multi-punch answer
     * with no ids gives []. Ids and answers are quoted as JSON strings, so a quote or backslash
     * in free text stays inside its value.
     */
    private String buildMultipartParams(List<AnswerResponse> responses) {
        String result = "{";

        for (int i = 0; i < responses.size(); i++) {
            AnswerResponse response = responses.get(i);

            // Only MULTI_PUNCH reads the answers list; any other type is written as a one-element
            // array from getAnswer, so each question's value is an array either way.
            if (response.getAnswerType() == AnswerType.MULTI_PUNCH) {
                String multipunchArray = "";
                for (int j = 0; j < response.getAnswers().size(); j++) {
                    String answerId = response.getAnswers().get(j);
                    String comma = "";
                    // A comma follows every id but the last; for example, ids a, b and c give
                    // "a","b","c".
                    if (j + 1 != response.getAnswers().size()) {
                        comma = ",";
                    }
                    multipunchArray += JSONObject.quote(answerId) + comma;
                }
                result += JSONObject.quote(response.getQuestionId()) + ":" + "[" + multipunchArray + "]";
            }
            else {
                result += JSONObject.quote(response.getQuestionId()) + ":" + "[" + JSONObject.quote(response.getAnswer()) + "]";
            }
            // Entries are joined with ", " and the closing brace is added only after the last
            // entry.
            if (i + 1 != responses.size())
                result += ", ";
            else
                result += "}";
        }

        return result;
    }

    public RequestAsyncTask send(List<AnswerResponse> responses, String offerId, Listener listener) {
        // The id is stored before execute so the task can read it from the field.
        this.offerId = offerId;
        RequestAsyncTask requestAsyncTask = new RequestAsyncTask(listener);
        requestAsyncTask.execute(responses);
        return requestAsyncTask;
    }

    public class RequestAsyncTask extends AsyncTask<List<AnswerResponse>, String, RequestAsyncTask.CompositionData> {

        private Listener listener;

        public RequestAsyncTask(Listener listener) {
            this.listener = listener;
        }

        private static final int MAX_IMAGE_SIZE = 1200;

        @Override
        protected CompositionData doInBackground(List<AnswerResponse>... params) {
            try {
                //prepare data
                List<AnswerResponse> answerResponses = params[0];
                // Serialization runs on the worker thread inside the try, so a failure there is
                // reported through the listener.
                String jsonData = buildMultipartParams(answerResponses);


                String serverUrl = ServerUrl.buildSendSurveysUrl(offerId);
                MultipartUtility multipart = new MultipartUtility(serverUrl, "UTF-8");

                //add jsonData
                multipart.addFormField("data", jsonData);

                List<String> response = multipart.finish();

                // Only the first element of the returned list is parsed; a null or empty list is
                // treated as a failure.
                if (response != null && !response.isEmpty()) {
                    SurveyJsonParser surveyJsonParser = new SurveyJsonParser();
                    Questionnaire questionnaire = surveyJsonParser.parseSurvey(response.get(0));
                    return new CompositionData(questionnaire);
                } else {
                    // A bare Exception has a null message, so it reaches the last catch and is
                    // reported as code 1010 with the fixed fallback text.
                    throw new Exception();
                }
            } catch (UnknownHostException e) {
                return new CompositionData(ErrorBuilder.buildError(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException se) {
                return new CompositionData(ErrorBuilder.buildError(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException je) {
                // Unlike the GET loaders, the parser's message is replaced by a fixed one.
                return new CompositionData(ErrorBuilder.buildError(1007, "The request did not succeed, unable to parse the response", ErrorLevel.ERROR));
            } catch (Exception e) {
                OTLog.d(e.getMessage());
                // With no separate OTException branch, every exception other than the three above
                // ends as code 1010, keeping its own message when it has one.
                String message = e.getMessage() != null ? e.getMessage() : "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.";
                return new CompositionData(ErrorBuilder.buildError(1010, message, ErrorLevel.ERROR));
            }
        }

        @Override
        protected void onPostExecute(CompositionData result) {
            if(result.getError() != null){
                listener.onError(result.getError());
            } else {
                listener.onSuccessful(result.getQuestionnaire());
            }
        }

        class CompositionData{

            private Questionnaire questionnaire;
            private OTException error;

            public CompositionData(OTException error) {
                this.error = error;
            }

            public CompositionData(Questionnaire questionnaire) {
                this.questionnaire = questionnaire;
            }

            public OTException getError() {
                return error;
            }

            public Questionnaire getQuestionnaire() {
                return questionnaire;
            }

            public void setError(OTException error) {
                this.error = error;
            }

            public void setQuestionnaire(Questionnaire questionnaire) {
                this.questionnaire = questionnaire;
            }

        }

    }


}
