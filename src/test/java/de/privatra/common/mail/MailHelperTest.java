/*
 * Checks that MailHelper builds templates whose encoding and content type come either from its
 * default configuration or from a template handed to it. Also checks that resetTemplate clears
 * subject, sender, recipients and text but keeps encoding and content type.
 */
package de.privatra.common.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Tests für {@link MailHelper} und {@link MailTemplate}.
 */
class MailHelperTest {

	@Test
	void templateTakesEncodingAndContentTypeFromProperties() {
		MailTemplate template = new MailHelper().createMailTemplate("von@localhost", "an@localhost", "Betreff", "Text");

		assertEquals("text/plain; charset=ISO-8859-15", template.getContentTypeWithEncoding());
		assertEquals("von@localhost", template.getSenderAddress());
		assertEquals(List.of("an@localhost"), template.getMailToAddressList());
		assertEquals("Betreff", template.getSubject());
		// The text is a builder-like sequence, so it is compared through toString.
		assertEquals("Text", template.getText().toString());

		template.resetTemplate();
		assertNull(template.getSubject());
		assertNull(template.getSenderAddress());
		assertTrue(template.getMailToAddressList().isEmpty());
		assertEquals(0, template.getText().length());
		assertEquals("text/plain; charset=ISO-8859-15", template.getContentTypeWithEncoding());
	}

	@Test
	void templateFromGivenTemplateOrNullForMissingArgument() {
		MailHelper helper = new MailHelper(new MailTemplate("UTF-8", MailTemplate.TYPE_TEXT_HTML));

		assertEquals("text/html; charset=UTF-8", helper.createMailTemplate("v@localhost", "a@localhost", "B", "T").getContentTypeWithEncoding());
		// A null sender makes createMailTemplate return null instead of a template.
		assertNull(helper.createMailTemplate(null, "a@localhost", "B", "T"));
	}
}
