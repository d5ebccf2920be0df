/*
 * Carries one validation finding as a numeric error type plus a detail string, and turns it into a
 * German message on demand. MailService logs each finding through getErrorMessage before throwing
 * MailValidationException.
 */
package de.privatra.common.mail;

/**
 * Fehlerobjekt bei der Validierung einer Email
 * 
 */
public class MailValidationError {
	
	/** ERROR  10 */
	public static final int MISSING_SUBJECT = 10;
	/** ERROR  15 */
	public static final int MISSING_TO_ADDRESS = 15;
	/** ERROR  20 */
	public static final int INVALID_TO_ADDRESS = 20;
	/** ERROR  25 */
	public static final int MISSING_SENDER_ADDRESS = 25;
	/** ERROR  30 */
	public static final int INVALID_SENDER_ADDRESS = 30;
	/** ERROR  35 */
	public static final int INVALID_REPLY_TO_ADDRESS = 35;
	/** ERROR  40 */
	public static final int MISSING_MAILBODY = 40;
	/** ERROR  45 */
	public static final int MISSING_CONTENT_TYPE = 45;	
	/** ERROR  50 */
	public static final int CONTENT_TYPE_NOT_SUPPORTED = 50;	
	/** ERROR  55 */
	public static final int MISSING_ENCODING = 55;	
	
	/** Art des Fehlers */
	private int errorType;
	
	/** Fehlermeldung */
	private String errorMessage;
	
	/**
	 * errorMessage is only the detail, such as the offending address, not the final text.
	 */
	public MailValidationError(int errorType, String errorMessage) {
		this.errorType = errorType;
		this.errorMessage = errorMessage;
	}

	/**
	 * Only INVALID_TO_ADDRESS, INVALID_SENDER_ADDRESS, INVALID_REPLY_TO_ADDRESS and
	 * CONTENT_TYPE_NOT_SUPPORTED append the stored detail; the other known types ignore it.
	 * Example: type 20 with detail "foo" gives "Ungültig Empfänger Adresse angegeben: foo".
	 */
	public String getErrorMessage() {
		String tErrorMsg;
		switch (errorType) {
			case MISSING_SUBJECT:
				tErrorMsg = "Kein Betreff angegeben.";
				break;
	
			case MISSING_TO_ADDRESS:
				tErrorMsg = "Keine Empfänger Adresse angegeben.";
				break;
	
			case INVALID_TO_ADDRESS:
				tErrorMsg = "Ungültig Empfänger Adresse angegeben: " + errorMessage;
				break;
	
			case MISSING_SENDER_ADDRESS:
				tErrorMsg = "Keine Absender Adresse angegeben.";
				break;
	
			case INVALID_SENDER_ADDRESS:
				tErrorMsg = "Ungültig Absender Adresse angegeben: " + errorMessage;
				break;
	
			case INVALID_REPLY_TO_ADDRESS:
				tErrorMsg = "Ungültige Antwort Adresse angegeben: " + errorMessage;
				break;
	
			case MISSING_MAILBODY:
				tErrorMsg = "Kein Mailtext angegeben.";
				break;
	
			case MISSING_CONTENT_TYPE:
				tErrorMsg = "Der Contenttype wurde nicht gesetzt.";
				break;
	
			case CONTENT_TYPE_NOT_SUPPORTED:
				tErrorMsg = "Ungültiger Contenttype angegeben: " + errorMessage;
				break;
	
			case MISSING_ENCODING:
				tErrorMsg = "Das Encoding wurde nicht gesetzt.";
				break;
	
			// An unknown code, e.g. 99, yields fallback text with the number appended rather than
			// an exception.
			default:
				tErrorMsg = "Undefinierter Fehleryp: " + errorType;
				break;
		}		
		return tErrorMsg;
	}
	
	/**
	 * Returns the same text as getErrorMessage, so the object can be logged or concatenated
	 * directly.
	 */
	@Override
	public String toString() {
		return getErrorMessage();
	}
}
