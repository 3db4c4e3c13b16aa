/*
 * Fetches the general survey questionnaire over HTTP off the main thread and hands it to a
 * listener. loadSurvey builds the URL without arguments and starts a RequestAsyncTask. Its
 * doInBackground does the GET and parses the body into a Questionnaire, wrapping either that or an
 * OTException in a CompositionData. onPostExecute then calls onError or onSuccessful on the main
 * thread. Failures map to codes 1005, 1006 and 1007, a passed-through OTException, or 1000.
 */
package com.veldavex.sdk.server.rest;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorBuilder;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.server.parser.SurveyJsonParser;
import com.veldavex.sdk.server.url.ServerUrl;
import com.veldavex.sdk.utils.OTLog;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class RestGetSurveyIml extends RestImp {

    public interface Listener {

        void onError(OTException e);

        void onSuccessful(Questionnaire questionnaire);

    }

    /**
     * Loads the survey in the background.
     */
    public RequestAsyncTask loadSurvey(Listener listener) throws OTException {
        // An OTException from building the URL propagates to the caller before any task exists, so
        // the listener is not called for it.
        String serverUrl = ServerUrl.buildGetSurveyUrl();
        RequestAsyncTask requestAsyncTask = new RequestAsyncTask(listener);
        requestAsyncTask.execute(serverUrl);
        return requestAsyncTask;
    }

    public class RequestAsyncTask extends AsyncTask<String, String, RequestAsyncTask.CompositionData> {

        private Listener listener;

        RequestAsyncTask(Listener listener) {
            this.listener = listener;
        }

        @Override
        protected CompositionData doInBackground(String... params) {
            // Only the first argument is read; loadSurvey passes exactly one URL.
            String serverUrl = params[0];

            try {
                String response = callGetRequestURL(serverUrl);

                SurveyJsonParser surveyJsonParser = new SurveyJsonParser();
                Questionnaire questionnaire = surveyJsonParser.parseSurvey(response);

                return new CompositionData(questionnaire);
            } catch (UnknownHostException e) {
                return new CompositionData(ErrorBuilder.buildError(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException se) {
                return new CompositionData(ErrorBuilder.buildError(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException je) {
                // The parser's own message becomes the error text under code 1007.
                return new CompositionData(ErrorBuilder.buildError(1007, je.getMessage(), ErrorLevel.ERROR));
            } catch (OTException te) {
                return new CompositionData(te);
            } catch (Exception e) {
                OTLog.d(e.getMessage());
                return new CompositionData(ErrorBuilder.buildError(1000, "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorLevel.ERROR));
            }
        }

        @Override
        protected void onPostExecute(CompositionData result) {
            // A CompositionData made from a Questionnaire leaves error null and so takes the
            // success branch.
            if(result.getError() != null){
                listener.onError(result.getError());
            } else {
                listener.onSuccessful(result.getQuestionnaire());
            }
        }

        /**
         * Each constructor sets one outcome and leaves the other null; the object carries the
         * result from the worker thread to onPostExecute.
         */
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
