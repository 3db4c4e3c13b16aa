/*
 * Checks the survey parser on JSON built in place: question lists given as an array or as one
 * object, answer types mapped from numbers, survey walls with their own or a default icon, replies
 * holding only a redirect, and which error field wins. Where the two entry points should agree,
 * parseSurvey and parseOfferSurvey get the same input. The helper error turns each outcome into
 * one number, so a single assertion covers an OTException code, a JSONException and a parse that
 * succeeds.
 */
package com.veldavex.sdk.server.parser;

import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.model.Survey;
import com.veldavex.sdk.model.enums.AnswerType;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SurveyJsonParserTest {
    private final SurveyJsonParser parser = new SurveyJsonParser();

    /**
     * Builds one question whose id is "q" plus the type and whose answerType is that number.
     * answers is spliced in raw, so it must be empty or start with a comma: q(2, "") gives
     * {"questionId":"q2","questionText":"?","answerType":2}.
     */
    private static String q(int type, String answers) {
        return "{\"questionId\":\"q" + type + "\",\"questionText\":\"?\",\"answerType\":" + type + answers + "}";
    }

    @Test
    public void questionsAsArrayOrObjectWithTheirTypes() throws Exception {
        String answers = ",\"answer\":[{\"answerId\":\"a\",\"answerText\":\"A\"},{\"answerId\":\"b\",\"answerText\":\"B\"}]";
        List<Questions> list = parser.parseSurvey("{\"questions\":[" + q(1, answers) + "," + q(2, "") + ","
                + q(3, "") + "," + q(4, "") + "," + q(9, "") + "]}").getQuestions();
        assertEquals(2, list.get(0).getAnswer().size());
        // A question without an "answer" key gets an empty list, not null.
        assertTrue(list.get(1).getAnswer().isEmpty());
        // Expected types by position for the numbers 1, 2, 3, 4 and 9. The number 9 maps to no
        // type and yields null rather than failing the parse.
        AnswerType[] types = {AnswerType.NUMERIC, AnswerType.MULTI_PUNCH, AnswerType.SINGLE_PUNCH, AnswerType.TEXT, null};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], list.get(i).getType());
        }
        // Here "questions" is a single object, not an array, and still gives a list of one.
        list = parser.parseOfferSurvey("{\"questions\":" + q(4, answers) + "}").getQuestionsList();
        assertEquals(1, list.size());
        assertEquals(2, list.get(0).getAnswer().size());
        assertEquals(AnswerType.TEXT, list.get(0).getType());
    }

    @Test
    public void surveyIconsAndRedirectAlone() throws Exception {
        String s = "{\"offer_desc\":\"D\",\"offer_id\":\"7\",\"offer_name\":\"N\",\"payout\":\"1.5\"";
        // The first survey has its own offer_custom_icon and keeps it; the second has none and
        // falls back to the wall's default_icon.
        Questionnaire wall = parser.parseSurvey("{\"currency\":\"pts\",\"default_icon\":\"def\",\"surveys\":["
                + s + ",\"offer_custom_icon\":\"own\"}," + s + "}]}");
        List<Survey> surveys = wall.getSurveyEntity().getSurveys();
        assertEquals("pts", wall.getSurveyEntity().getCurrency());
        assertEquals("own", surveys.get(0).getIconUrl());
        assertEquals("def", surveys.get(1).getIconUrl());

        Questionnaire redirect = parser.parseSurvey("{\"redirect_url\":\"r\"}");
        assertEquals("r", redirect.getRedirectUrl());
        // A reply with only redirect_url gives an empty question list and a null survey entity.
        assertTrue(redirect.getQuestions().isEmpty());
        assertNull(redirect.getSurveyEntity());
        assertEquals("r", parser.parseOfferSurvey("{\"redirect_url\":\"r\"}").getRedirectUrl());
    }

    /**
     * Returns the OTException code, 0 for a JSONException and -1 when parsing succeeds.
     */
    private int error(String json, boolean offer) throws Exception {
        try {
            if (offer) parser.parseOfferSurvey(json); else parser.parseSurvey(json);
        } catch (OTException e) {
            return e.getCode();
        } catch (JSONException e) {
            return 0;
        }
        return -1;
    }

    @Test
    public void errorMessageBeforeErrorDescBeforeJsonException() throws Exception {
        for (boolean offer : new boolean[]{false, true}) {
            // error.message gives 1010 even with status Success and an error_desc present.
            // error_desc alone gives 1008. An empty error_desc raises no OTException and ends in a
            // JSONException, read as 0.
            assertEquals(1010, error("{\"status\":\"Success\",\"error\":{\"message\":\"m\"},\"error_desc\":\"d\"}", offer));
            assertEquals(1008, error("{\"error_desc\":\"d\"}", offer));
            assertEquals(0, error("{\"error_desc\":\"\"}", offer));
        }
    }
}
