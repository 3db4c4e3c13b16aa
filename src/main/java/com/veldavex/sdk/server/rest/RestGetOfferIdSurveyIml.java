/*
 * Fetches the survey for one offer over HTTP off the main thread and reports it to a listener.
 * loadSurvey builds the URL from the offer id and starts a RequestAsyncTask. Its doInBackground
 * performs the GET, parses the body into a SurveyOffer and wraps either that or an OTException in
 * a CompositionData. onPostExecute, on the main thread, passes the wrapped value to one of the two
 * listener callbacks. SurveyOffer pairs a redirect URL with the parsed question list.
 */
package com.veldavex.sdk.server.rest;

import android.os.AsyncTask;

import com.veldavex.sdk.error.ErrorBuilder;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.server.parser.SurveyJsonParser;
import com.veldavex.sdk.server.url.ServerUrl;
import com.veldavex.sdk.utils.OTLog;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;

public class RestGetOfferIdSurveyIml extends RestImp {

    public interface Listener {

        void onError(OTException e);

        void onSuccessful(SurveyOffer surveyOffer);

    }

    /**
     * Result of a successful load; the no-argument constructor leaves both fields null until the
     * setters fill them.
     */
    public static class SurveyOffer {

        private String redirectUrl;
        private ArrayList<Questions> questionsList;

        public SurveyOffer() {
        }

        public SurveyOffer(String redirectUrl, ArrayList<Questions> questionsList) {
            this.redirectUrl = redirectUrl;
            this.questionsList = questionsList;
        }

        public ArrayList<Questions> getQuestionsList() {
            return questionsList;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setQuestionsList(ArrayList<Questions> questionsList) {
            this.questionsList = questionsList;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

    }

    /**
     * Loads the survey for the given offer id in the background.
     */
    public RequestAsyncTask loadSurvey(Listener listener, String offerId) throws OTException {
        // An OTException from building the URL reaches the caller directly and no task is started,
        // so the listener only hears about failures inside the task.
        String serverUrl = ServerUrl.buildGetSurveyUrl(offerId);
        RequestAsyncTask requestAsyncTask = new RequestAsyncTask(listener);
        // execute runs doInBackground on a worker thread with serverUrl as params[0]; returning
        // the task lets the caller cancel it, in which case AsyncTask skips onPostExecute and no
        // callback fires.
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
            String serverUrl = params[0];

            // Every failure is returned as a CompositionData instead of thrown, since
            // doInBackground declares no checked exceptions; the specific network and parse types
            // are caught before the final Exception branch.
            try {
                String response = callGetRequestURL(serverUrl);

                SurveyJsonParser surveyJsonParser = new SurveyJsonParser();
                SurveyOffer surveyOffer = surveyJsonParser.parseOfferSurvey(response);

                return new CompositionData(surveyOffer);
            } catch (UnknownHostException e) {
                return new CompositionData(ErrorBuilder.buildError(1005, "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException se) {
                return new CompositionData(ErrorBuilder.buildError(1006, "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException je) {
                return new CompositionData(ErrorBuilder.buildError(1007, je.getMessage(), ErrorLevel.ERROR));
            } catch (OTException te) {
                // An OTException from the request or the parser keeps its own code and message
                // instead of being remapped.
                return new CompositionData(te);
            } catch (Exception e) {
                // Anything not matched above is logged and reported as code 1000 with a fixed
                // message.
                OTLog.d(e.getMessage());
                return new CompositionData(ErrorBuilder.buildError(1000, "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorLevel.ERROR));
            }
        }

        @Override
        protected void onPostExecute(CompositionData result) {
            // A CompositionData built from a SurveyOffer leaves error null, so it takes the
            // success branch and the offer is forwarded as built.
            if(result.getError() != null){
                listener.onError(result.getError());
            } else {
                listener.onSuccessful(result.getSurveyOffer());
            }
        }

        class CompositionData{

            private SurveyOffer surveyOffer;
            private OTException error;

            public CompositionData(OTException error) {
                this.error = error;
            }

            public CompositionData(SurveyOffer surveyOffer) {
                this.surveyOffer = surveyOffer;
            }

            public OTException getError() {
                return error;
            }

            public SurveyOffer getSurveyOffer() {
                return surveyOffer;
            }

            public void setError(OTException error) {
                this.error = error;
            }

            public void setSurveyOffer(SurveyOffer surveyOffer) {
                this.surveyOffer = surveyOffer;
            }

        }

    }

}
