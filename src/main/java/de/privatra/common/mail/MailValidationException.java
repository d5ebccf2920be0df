/*
 * Checked exception that sendMail throws when validation finds errors; it carries only a summary,
 * and the single errors go to the log.
 */
package de.privatra.common.mail;

/**
 * Exception fuer Absenden einer E-Mail
 * 
 */
public class MailValidationException extends Exception {
	private static final long serialVersionUID = -4898407976006607660L;
	
	public MailValidationException(){	
	}
	
	public MailValidationException(String errorMessage) {
		super(errorMessage);
	}
	
}
