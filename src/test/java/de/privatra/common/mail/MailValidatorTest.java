/*
 * Checks MailValidator with a valid template and with templates that break several rules at once.
 * assertErrors compares whole lists, so the expected errors must appear in the order validateMail
 * checks the fields.
 */
package de.privatra.common.mail;

import static de.privatra.common.mail.MailValidationError.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Tests für {@link MailValidator}.
 */
class MailValidatorTest {

	@Test
	void goodTemplateHasNoError() {
		MailTemplate template = new MailHelper().createMailTemplate("von@localhost", "an@localhost", "Betreff", "Text");
		// Two reply addresses, the second with a display name, must both parse.
		template.setReplyToAddressString("a@localhost, Name <b@localhost>");

		assertTrue(MailValidator.validateMail(template).isEmpty());
	}

	@Test
	void invalidValuesAreNamed() {
		// The empty encoding and the PDF content type lead to MISSING_ENCODING and
		// CONTENT_TYPE_NOT_SUPPORTED; subject and text stay unset.
		MailTemplate template = new MailTemplate("", MailTemplate.TYPE_APP_PDF);
		// Only the second address is reported; the valid first one adds no error.
		template.setMailToAddressList(List.of("an@localhost", "keine Adresse"));
		template.setSenderAddress("von@");
		template.setReplyToAddressString("a@localhost, <kaputt");

		assertErrors(template, new MailValidationError(MISSING_SUBJECT, null),
				new MailValidationError(INVALID_TO_ADDRESS, "keine Adresse"),
				new MailValidationError(INVALID_SENDER_ADDRESS, "von@"),
				new MailValidationError(INVALID_REPLY_TO_ADDRESS, "a@localhost, <kaputt"),
				new MailValidationError(MISSING_MAILBODY, null),
				new MailValidationError(CONTENT_TYPE_NOT_SUPPORTED, MailTemplate.TYPE_APP_PDF),
				new MailValidationError(MISSING_ENCODING, null));
	}

	@Test
	void missingValuesAreNamed() {
		MailTemplate template = new MailTemplate("UTF-8", MailTemplate.TYPE_TEXT_XML);
		template.setSubject("Betreff");
		template.getText().append("Text");
		// Clearing the content type gives MISSING_CONTENT_TYPE, while the UTF-8 encoding from the
		// constructor avoids MISSING_ENCODING.
		template.setContentType(null);

		assertErrors(template, new MailValidationError(MISSING_TO_ADDRESS, null),
				new MailValidationError(MISSING_SENDER_ADDRESS, null),
				new MailValidationError(MISSING_CONTENT_TYPE, null));
	}

	private static void assertErrors(MailTemplate template, MailValidationError... expected) {
		// Errors are compared by their messages, not as objects.
		assertEquals(List.of(expected).stream().map(MailValidationError::getErrorMessage).collect(Collectors.toList()),
				MailValidator.validateMail(template).stream().map(MailValidationError::getErrorMessage).collect(Collectors.toList()));
	}
}
