/*
 * Turns server JSON into survey models. parseSurvey builds a Questionnaire holding questions, an
 * optional intro, a SurveyEntity of offers or a redirect URL, and parseOfferSurvey builds a
 * SurveyOffer holding questions or a redirect URL. Each public method has a String overload that
 * first wraps the text in a JSONObject. Both reject a response that has none of the keys they
 * recognise, throwing OTException 1010 or 1008 or a JSONException. Questions may arrive as one
 * object or as an array; both private parseQuestions overloads append to a list owned by the
 * caller and then call setAnswerType to fill in each enum type.
 */
package com.veldavex.sdk.server.parser;

import android.text.TextUtils;

import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Answer;
import com.veldavex.sdk.model.Questionnaire;
import com.veldavex.sdk.model.Questions;
import com.veldavex.sdk.model.Survey;
import com.veldavex.sdk.model.SurveyEntity;
import com.veldavex.sdk.model.SurveyIntroduction;
import com.veldavex.sdk.model.enums.AnswerType;
import com.veldavex.sdk.server.rest.RestGetOfferIdSurveyIml;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SurveyJsonParser {

	private static final String KEY_INTRO = "intro";

	private static final String KEY_QUESTIONS = "questions";

	private static final String KEY_SURVEYS = "surveys";
	private static final String KEY_URL = "redirect_url";

	/**
	 * All four entry fields are required; a missing one makes getString throw JSONException, which
	 * aborts the whole parse.
	 */
	private SurveyIntroduction parseIntro(final JSONObject jsonObject)
			throws OTException, JSONException {
		final String entryText = jsonObject.getString("entry_text");
		final String entryTitle = jsonObject.getString("entry_title");
		final String entryBody = jsonObject.getString("entry_body");
		final String entryFooter = jsonObject.getString("entry_footer");

		return new SurveyIntroduction(
				entryText, entryTitle, entryBody, entryFooter);
	}

	/**
	 * Appends one Questions per array element, in order. questionId, questionText and an integer
	 * answerType are required; the answer options are optional, and a question without them keeps
	 * the empty list from the three-argument constructor.
	 */
	private void parseQuestions(final ArrayList<Questions> questions,
								final JSONArray array) throws OTException, JSONException {
		for (int j = 0; j < array.length(); j++) {
			final JSONObject object = array.getJSONObject(j);
			final String questionId = object.getString("questionId");
			final String questionText = object.getString("questionText");
			final int answerType = object.getInt("answerType");

			if (object.has("answer")) {
				final JSONArray answers = object.getJSONArray("answer");
				ArrayList<Answer> answerList = new ArrayList<Answer>();
				for (int i = 0; i < answers.length(); i++) {
					final JSONObject answer = answers.getJSONObject(i);
					final String answerId = answer.getString("answerId");
					final String answerText = answer.getString("answerText");
					answerList.add(new Answer(answerId, answerText));
				}
				questions.add(new Questions(questionId, questionText,
						answerType, answerList));
			} else {
				questions.add(new Questions(questionId, questionText, answerType));
			}

			// Runs after each element and re-maps the whole list, earlier entries included; since
			// the mapping depends only on each stored code, repeating it leaves earlier results
			// unchanged.
			setAnswerType(questions);
		}
	}

	/**
	 * Same parsing as the array overload, for a questions value that is a single object, adding
	 * exactly one entry.
	 */
	private void parseQuestions(final ArrayList<Questions> questions,
								final JSONObject object) throws OTException, JSONException {
		final String questionId = object.getString("questionId");
		final String questionText = object.getString("questionText");
		final int answerType = object.getInt("answerType");

		if (object.has("answer")) {
			final JSONArray answers = object.getJSONArray("answer");
			ArrayList<Answer> answerList = new ArrayList<Answer>();
			for (int i = 0; i < answers.length(); i++) {
				final JSONObject answer = answers.getJSONObject(i);
				final String answerId = answer.getString("answerId");
				final String answerText = answer.getString("answerText");
				answerList.add(new Answer(answerId, answerText));
			}
			questions.add(new Questions(questionId, questionText, answerType,
					answerList));
		} else {
			questions.add(new Questions(questionId, questionText, answerType));
		}
		setAnswerType(questions);
	}

	private void parseSurveys(final ArrayList<Survey> surveys,
							  String iconUrl, final JSONArray surveysJson) throws OTException,
			JSONException {
		// Adds one Survey per array element, in order; each element must carry offer_desc,
		// offer_id, offer_name and payout, otherwise JSONException stops the parse.
		for (int i = 0; i < surveysJson.length(); i++) {
			final JSONObject survey = surveysJson.getJSONObject(i);
			final String offerDesc = survey.getString("offer_desc");
			final String offerId = survey.getString("offer_id");
			final String offerName = survey.getString("offer_name");
			final String payout = survey.getString("payout");
			// surveys without their own icon use the default icon
			final String icon;
			if (!survey.has("offer_custom_icon"))
				icon = iconUrl;
			else
				icon = survey.getString("offer_custom_icon");

			surveys.add(new Survey(offerDesc, offerId, offerName,
					payout, icon));
		}
	}

	/**
	 * Copies the numeric answerType into the enum field by comparing it with each constant's
	 * value. A code matching none of the four leaves type unchanged, which for a freshly parsed
	 * question is null.
	 */
	private void setAnswerType(final ArrayList<Questions> questions) {
		for (int k = 0; k < questions.size(); k++) {
			final Questions question = questions.get(k);

			int type = question.getAnswerType();

			if (type == AnswerType.NUMERIC.getValue())
				question.setType(AnswerType.NUMERIC);
			else if (type == AnswerType.MULTI_PUNCH.getValue())
				question.setType(AnswerType.MULTI_PUNCH);
			else if (type == AnswerType.SINGLE_PUNCH.getValue())
				question.setType(AnswerType.SINGLE_PUNCH);
			else if (type == AnswerType.TEXT.getValue())
				question.setType(AnswerType.TEXT);
		}

	}

	public RestGetOfferIdSurveyIml.SurveyOffer parseOfferSurvey(
			final String jsonString) throws JSONException, OTException {
		final JSONObject jsonObject = new JSONObject(jsonString);
		return parseOfferSurvey(jsonObject);
	}


	public RestGetOfferIdSurveyIml.SurveyOffer parseOfferSurvey(final JSONObject jsonObject)
			throws OTException, JSONException {
		final RestGetOfferIdSurveyIml.SurveyOffer surveyOffer = new RestGetOfferIdSurveyIml.SurveyOffer();
		ArrayList<Questions> questionsList = null;
		// Neither questions nor a redirect URL means an error response. A message inside an error
		// object gives OTException 1010. Otherwise a non-empty error_desc gives 1008, and an
		// absent one (optString yields an empty string) gives JSONException. Example:
		// {"error":{"code":5}} has no message and no error_desc, so it ends in JSONException.
		if (!jsonObject.has("questions") && !jsonObject.has(KEY_URL)) {
			String errorDesc = jsonObject.optString("error_desc");
			if (jsonObject.has("error")) {
				JSONObject messageObj = jsonObject.getJSONObject("error");
				if (messageObj.has("message")) {
					String msg = messageObj.getString("message");
					throw new OTException(1010, msg, ErrorLevel.ERROR);
				}
			}
			if (TextUtils.isEmpty(errorDesc))
				throw new JSONException("Invalid JSON response");
			else
				throw new OTException(1008, errorDesc, ErrorLevel.ERROR);
		} else {
			// When both keys are present, questions win and redirect_url is ignored. A
			// redirect-only response leaves questionsList null, so the SurveyOffer gets a null
			// list.
			if (!jsonObject.has("questions")) {
				if (jsonObject.has(KEY_URL)) {
					String url = jsonObject.getString(KEY_URL);
					surveyOffer.setRedirectUrl(url);
				}
			} else {
				questionsList = new ArrayList<Questions>();

				// getString renders an object or array value as JSON text, and tokenising it again
				// tells which overload to call. A value that is neither, such as a number, leaves
				// the list empty.
				Object object = new JSONTokener(
						jsonObject.getString(KEY_QUESTIONS)).nextValue();
				if (object instanceof JSONObject) {
					parseQuestions(questionsList, jsonObject.getJSONObject(KEY_QUESTIONS));
				} else if (object instanceof JSONArray) {
					parseQuestions(questionsList, jsonObject.getJSONArray(KEY_QUESTIONS));
				}
			}

			surveyOffer.setQuestionsList(questionsList);
			return surveyOffer;
		}
	}

	public Questionnaire parseSurvey(final String jsonString)
			throws JSONException, OTException {
		JSONObject jsonObject = new JSONObject(jsonString);
		return parseSurvey(jsonObject);
	}

	public Questionnaire parseSurvey(final JSONObject jsonObject)
			throws OTException, JSONException {
		ArrayList<Questions> questions = new ArrayList<Questions>();
		final Questionnaire questionnaire = new Questionnaire();
		SurveyEntity surveyEntity = null;

		// Same error scheme as parseOfferSurvey, except that 1010 is thrown only when status
		// equals "Success" and error is present. In that case a missing message throws
		// JSONException instead of falling through to error_desc.
		if (!jsonObject.has(KEY_QUESTIONS) && !jsonObject.has(KEY_SURVEYS)
				&& !jsonObject.has(KEY_URL)) {
			String errorDesc = jsonObject.optString("error_desc");
			if (jsonObject.has("status") && jsonObject.has("error")) {
				if (jsonObject.get("status").equals("Success")) {
					JSONObject messageObj = jsonObject.getJSONObject("error");
					String msg = messageObj.getString("message");
					throw new OTException(1010, msg, ErrorLevel.ERROR);
				}
			}
			if (TextUtils.isEmpty(errorDesc))
				throw new JSONException("Invalid JSON response");
			else
				throw new OTException(1008, errorDesc, ErrorLevel.ERROR);
		} else {
			// Precedence is questions, then surveys, then redirect_url; only the first key present
			// is used.
			if (!jsonObject.has(KEY_QUESTIONS)) {
				if (!jsonObject.has(KEY_SURVEYS)) {
					if (jsonObject.has(KEY_URL)) {
						String url = jsonObject.getString(KEY_URL);
						questionnaire.setRedirectUrl(url);
					}
				} else {
					// currency and default_icon are required alongside surveys; default_icon also
					// serves as the fallback icon for every offer without its own.
					ArrayList<Survey> surveys = new ArrayList<Survey>();
					final JSONArray surveysJson = jsonObject
							.getJSONArray(KEY_SURVEYS);
					final String currency = jsonObject.getString("currency");
					final String iconLink = jsonObject
							.getString("default_icon");
					parseSurveys(surveys, iconLink, surveysJson);
					surveyEntity = new SurveyEntity(surveys, currency, iconLink);
				}
			} else {
				// The intro is optional and is read only when questions are present.
				if (jsonObject.has(KEY_INTRO)) {
					final SurveyIntroduction surveyIntro = parseIntro(jsonObject
							.getJSONObject(KEY_INTRO));
					questionnaire.setSurveyIntro(surveyIntro);
				}

				Object object = new JSONTokener(
						jsonObject.getString(KEY_QUESTIONS)).nextValue();
				if (object instanceof JSONObject) {
					parseQuestions(questions, jsonObject.getJSONObject(KEY_QUESTIONS));
				} else if (object instanceof JSONArray) {
					parseQuestions(questions, jsonObject.getJSONArray(KEY_QUESTIONS));
				}
			}

			// questions is never null here: it stays empty for survey-list or redirect responses.
			// surveyEntity stays null unless the surveys branch ran.
			questionnaire.setQuestions(questions);
			questionnaire.setSurveyEntity(surveyEntity);
			return questionnaire;
		}

	}

}
