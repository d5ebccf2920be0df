/*
 * Checks a MailTemplate field by field before sending and collects every problem instead of
 * stopping at the first. validateMail runs a fixed sequence of checks: subject, To list, sender,
 * reply-to, body, content type, encoding. Errors therefore come back in that order, which
 * MailValidatorTest compares against. Single addresses go through strict InternetAddress parsing,
 * while the reply-to string is parsed as a comma-separated list. The class holds no state and is
 * used only through its static method.
 */
package de.privatra.common.mail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * Prüft eine {@link MailTemplate} vor dem Versenden.
 * 
 */
public final class MailValidator {

	/** Contenttypes, die als Mailtext versendet werden können */
	private static final List<String> SUPPORTED_CONTENT_TYPES = Arrays.asList(MailTemplate.TYPE_TEXT_PLAIN,
			MailTemplate.TYPE_TEXT_HTML, MailTemplate.TYPE_TEXT_XML);

	private MailValidator() {
	}

	/**
	 * Validiert die Daten einer Email.
	 * 
	 * @param template zu prüfende Vorlage
	 * @return Alle gefundenen Fehler, eine leere Collection wenn die Vorlage gültig ist.
	 */
	public static Collection<MailValidationError> validateMail(MailTemplate template) {
		// No check returns early, so one call reports all failed fields together.
		Collection<MailValidationError> errors = new ArrayList<MailValidationError>();

		if (isEmpty(template.getSubject())) {
			errors.add(new MailValidationError(MailValidationError.MISSING_SUBJECT, null));
		}

		// Empfänger
		if (template.getMailToAddressList() == null || template.getMailToAddressList().isEmpty()) {
			errors.add(new MailValidationError(MailValidationError.MISSING_TO_ADDRESS, null));
		} else {
			// Each invalid To address adds its own error carrying that address; valid entries in
			// the same list add nothing.
			for (String address : template.getMailToAddressList()) {
				if (!isValidAddress(address)) {
					errors.add(new MailValidationError(MailValidationError.INVALID_TO_ADDRESS, address));
				}
			}
		}

		// Absender
		String sender = template.getSenderAddress();
		// Missing and invalid sender are exclusive: an empty sender is never also parsed.
		if (isEmpty(sender)) {
			errors.add(new MailValidationError(MailValidationError.MISSING_SENDER_ADDRESS, null));
		} else if (!isValidAddress(sender)) {
			errors.add(new MailValidationError(MailValidationError.INVALID_SENDER_ADDRESS, sender));
		}

		// Antwortadressen, durch Komma getrennt
		String replyTo = template.getReplyToAddressString();
		// Reply-to is optional, so null or empty adds no error.
		if (!isEmpty(replyTo)) {
			try {
				// The list parser splits on commas, so "a@localhost, Name <b@localhost>" passes,
				// while "a@localhost, <kaputt" throws and the whole string is reported.
				InternetAddress.parse(replyTo);
			} catch (AddressException e) {
				errors.add(new MailValidationError(MailValidationError.INVALID_REPLY_TO_ADDRESS, replyTo));
			}
		}

		// The body is a character sequence rather than a String, so it is checked by its length.
		if (template.getText() == null || template.getText().length() == 0) {
			errors.add(new MailValidationError(MailValidationError.MISSING_MAILBODY, null));
		}

		String contentType = template.getContentType();
		if (isEmpty(contentType)) {
			errors.add(new MailValidationError(MailValidationError.MISSING_CONTENT_TYPE, null));
		} else if (!SUPPORTED_CONTENT_TYPES.contains(contentType)) {
			errors.add(new MailValidationError(MailValidationError.CONTENT_TYPE_NOT_SUPPORTED, contentType));
		}

		// The encoding is only checked for presence, not for being a known charset.
		if (isEmpty(template.getEncoding())) {
			errors.add(new MailValidationError(MailValidationError.MISSING_ENCODING, null));
		}

		return errors;
	}

	/**
	 * Whitespace-only values count as present.
	 */
	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	private static boolean isValidAddress(String address) {
		try {
			// The true flag requests strict parsing; inputs such as "von@" or "keine Adresse"
			// throw and give false.
			new InternetAddress(address, true);
			return true;
		} catch (AddressException e) {
			return false;
		}
	}
}
