/*
 * Runs the three REST calls against a local HttpServer whose address is set as the base url before
 * each test and cleared after it. The server saves the method, path and body of the latest request
 * in request and answers with whatever reply holds, so a test changes reply before the call it
 * affects. Each callback stores its argument in got. Background work runs inline but onPostExecute
 * waits on the paused main looper, so result() must idle that looper before got holds the outcome
 * of the call just made.
 */
package com.veldavex.sdk.server.rest;

import com.sun.net.httpserver.HttpServer;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.AnswerResponse;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.model.enums.AnswerType;
import com.veldavex.sdk.server.url.ServerUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SurveyRestTest implements RestGetSurveyIml.Listener, RestSendSurveysIml.Listener,
        RestGetOfferIdSurveyIml.Listener {
    private HttpServer server;
    /**
     * Default reply: one question object of type 1, which the parser reads as NUMERIC.
     */
    private String reply = "{\"questions\":{\"questionId\":\"q\",\"questionText\":\"?\",\"answerType\":1}}";
    private String request;
    /**
     * Latest value a callback handed back: a Questionnaire, a SurveyOffer or an OTException.
     */
    private Object got;

    public void onError(OTException e) { got = e; }
    public void onSuccessful(Questionnaire questionnaire) { got = questionnaire; }
    public void onSuccessful(RestGetOfferIdSurveyIml.SurveyOffer offer) { got = offer; }

    @Before
    public void setUp() throws Exception {
        // The tasks' background work runs at once; onPostExecute waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Port 0 lets the system pick a free port, which is read back below to build the base url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads the body byte by byte to the end of the stream. A GET has no body, so its
            // recorded request ends in a bare space.
            for (int b; (b = in.read()) != -1; ) body.write(b);
            request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body;
            byte[] out = reply.getBytes("UTF-8");
            // An empty reply is sent with length -1, which the JDK server takes as no body; a
            // length of 0 would mean a chunked body instead.
            exchange.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        ServerUrl.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // ServerUrl is static, so resetting it keeps this server's address out of other tests.
        ServerUrl.setBaseUrl(null);
    }

    private Object result() {
        ShadowLooper.idleMainLooper();
        return got;
    }

    private void send() {
        // The first answer's text holds quotes and a backslash, so the posted JSON shows whether
        // they are escaped. The second answer carries two choices.
        List<AnswerResponse> answers = Arrays.asList(new AnswerResponse("q1", AnswerType.TEXT, "say \"hi\" \\"),
                new AnswerResponse(Arrays.asList("a", "b"), "q2", AnswerType.MULTI_PUNCH));
        new RestSendSurveysIml().send(answers, "7", this);
    }

    @Test
    public void loadsSurveysAndSendsAnswers() throws Exception {
        new RestGetSurveyIml().loadSurvey(this);
        assertEquals(AnswerType.NUMERIC, ((Questionnaire) result()).getQuestions().get(0).getType());
        assertEquals("GET /surveys ", request);
        send();
        // The reply to the send call is also parsed as a Questionnaire, so the default reply's
        // question id comes back.
        assertEquals("q", ((Questionnaire) result()).getQuestions().get(0).getQuestionId());
        // The answers go as a multipart field named data. The escaped text becomes a one-element
        // array and the choices a two-element array.
        assertTrue(request, request.startsWith("POST /surveys/7/answers ") && request.contains(
                "name=\"data\"") && request.contains("{\"q1\":[\"say \\\"hi\\\" \\\\\"], \"q2\":[\"a\",\"b\"]}"));
        reply = "{\"redirect_url\":\"http://r\"}";
        new RestGetOfferIdSurveyIml().loadSurvey(this, "7");
        assertEquals("http://r", ((RestGetOfferIdSurveyIml.SurveyOffer) result()).getRedirectUrl());
        assertEquals("GET /surveys/7 ", request);
    }

    @Test
    public void errorsReachOnErrorWithTheirCodes() throws Exception {
        // Text that is not JSON gives 1007, error_desc gives 1008 and an error message gives 1010,
        // each reaching onError.
        String[] replies = {"bad", "{\"error_desc\":\"d\"}", "{\"status\":\"Success\",\"error\":{\"message\":\"m\"}}"};
        int[] codes = {1007, 1008, 1010};
        for (int i = 0; i < codes.length; i++) {
            reply = replies[i];
            new RestGetOfferIdSurveyIml().loadSurvey(this, "7");
            assertEquals(codes[i], ((OTException) result()).getCode());
        }
        // An empty body in reply to the send call is reported as 1010.
        reply = "";
        send();
        assertEquals(1010, ((OTException) result()).getCode());
        // A host that cannot be resolved gives 1005 through onError.
        ServerUrl.setBaseUrl("http://nohost.invalid");
        new RestGetSurveyIml().loadSurvey(this);
        assertEquals(1005, ((OTException) result()).getCode());
        ServerUrl.setBaseUrl(null);
        // With no base url, loadSurvey throws 1001 straight to the caller instead of calling
        // onError.
        try {
            new RestGetSurveyIml().loadSurvey(this);
            fail();
        } catch (OTException e) {
            assertEquals(1001, e.getCode());
        }
    }
}
